/*
 * Immutable window of two longs, begin under tag 1 and finish under tag 2, created through
 * WindowBuilder, where both default to 0.
 */
package app.proto;

public final class Window2 {
    private final long begin;
    private final long finish;

    Window2(long begin, long finish) {
        this.begin = begin;
        this.finish = finish;
    }

    @app.schema.ProtoField(tag = 2)
    public long getFinish() {
        return this.finish;
    }

    @app.schema.ProtoField(tag = 1)
    public long getBegin() {
        return this.begin;
    }

    public static final WindowBuilder builder() {
        return new WindowBuilder();
    }

    private static final Window2 DEFAULT = new WindowBuilder().build();

    public static final class WindowBuilder {
        private long begin;
        private long finish;

        WindowBuilder() {
            this.begin = 0L;
            this.finish = 0L;
        }

        public WindowBuilder setFinish(long finish) {
            this.finish = finish;
            return this;
        }

        public WindowBuilder setBegin(long begin) {
            this.begin = begin;
            return this;
        }

        /**
         * Builds from the builder's current values; setBegin and setFinish may be called in any
         * order or not at all.
         */
        public Window2 build() {
            return new Window2(this.begin, this.finish);
        }
    }
}
