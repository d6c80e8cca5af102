/*
 * Immutable pair of start and end longs exposed under tags 1 and 2, created only through
 * IntervalBuilder because the constructor is package-private.
 */
package app.proto;

/**
 * Interval with start and end values.
 */
public final class Interval {
    private final long start;
    private final long end;

    Interval(long start, long end) {
        this.start = start;
        this.end = end;
    }

    @app.schema.ProtoField(tag = 1)
    public long getStart() {
        return this.start;
    }

    @app.schema.ProtoField(tag = 2)
    public long getEnd() {
        return this.end;
    }

    public static final IntervalBuilder builder() {
        return new IntervalBuilder();
    }

    private static final Interval DEFAULT = new IntervalBuilder().build();

    public static final class IntervalBuilder {
        private long start;
        private long end;

        /**
         * Both bounds default to 0, so an unset builder yields a zero-length interval; build
         * accepts any start and end in any order.
         */
        IntervalBuilder() {
            this.start = 0L;
            this.end = 0L;
        }

        public IntervalBuilder setStart(long start) {
            this.start = start;
            return this;
        }

        public IntervalBuilder setEnd(long end) {
            this.end = end;
            return this;
        }

        /**
         * Values are copied at call time, so later setter calls do not change an Interval already
         * built.
         */
        public Interval build() {
            return new Interval(this.start, this.end);
        }
    }
}
