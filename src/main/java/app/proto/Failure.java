/*
 * Immutable failure record pairing a timestamp (tag 1) with a reason (tag 3), built through
 * FailureBuilder; each reason carries the integer code returned by getCode.
 */
package app.proto;

public final class Failure {
    /**
     * Enumeration of possible reason variants.
     */
    public enum FailureReason implements app.schema.ProtoEnum {
        /**
         * Codes run from 0 to 6 in declaration order; REASON_UNKNOWN, code 0, is what a builder
         * holds when no reason is set.
         */
        REASON_UNKNOWN(0),
        MESSAGE_TOO_OLD(1),
        CACHE_FULL(2),
        PAYLOAD_TOO_BIG(3),
        MAX_RETRIES_REACHED(4),
        INVALID_PAYLOD(5),
        SERVER_ERROR(6);

        private final int code;

        FailureReason(int code) {
            this.code = code;
        }

        @Override
        public int getCode() {
            return code;
        }
    }

    private final long timestamp;
    private final FailureReason reason;

    Failure(long timestamp, FailureReason reason) {
        this.timestamp = timestamp;
        this.reason = reason;
    }

    @app.schema.ProtoField(tag = 1)
    public long getTimestamp() {
        return this.timestamp;
    }

    @app.schema.ProtoField(tag = 3)
    public FailureReason getReason() {
        return this.reason;
    }

    public static final FailureBuilder builder() {
        return new FailureBuilder();
    }

    private static final Failure DEFAULT = new FailureBuilder().build();

    public static final class FailureBuilder {
        private long timestamp;
        private FailureReason reason;

        /**
         * Unset fields build as timestamp 0 and REASON_UNKNOWN, so the reason is null only after
         * an explicit setReason(null).
         */
        FailureBuilder() {
            this.timestamp = 0L;
            this.reason = FailureReason.REASON_UNKNOWN;
        }

        public FailureBuilder setTimestamp(long timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        public FailureBuilder setReason(FailureReason reason) {
            this.reason = reason;
            return this;
        }

        /**
         * The builder can be reused, and each call copies its current values into a new Failure.
         */
        public Failure build() {
            return new Failure(this.timestamp, this.reason);
        }
    }
}
