package app.resids;

public final class StringIds {

    /**
     * A compile-time constant, so callers inline this value when compiled.
     */
    public static final int onlyId = 2131034118;

}
