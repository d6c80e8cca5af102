/*
 * Holds one int id, set in a static initializer, so callers read it at run time.
 */
package app.resources;

public final class ResourceIdBlockF {
    public static final int resourceId;
    static {
        resourceId = 2131821148;
    }
}
