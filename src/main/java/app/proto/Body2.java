/*
 * Immutable message holding one Interval under tag 1, built through BodyBuilder, whose content
 * stays null until setContent is called.
 */
package app.proto;

public final class Body2 {
    private final Interval content;

    Body2(Interval content) {
        this.content = content;
    }

    @app.schema.ProtoField(tag = 1)
    public Interval getContent() {
        return this.content;
    }

    public static final BodyBuilder builder() {
        return new BodyBuilder();
    }

    private static final Body2 DEFAULT = new BodyBuilder().build();

    public static final class BodyBuilder {
        private Interval content;

        BodyBuilder() {
            this.content = null;
        }

        public BodyBuilder setContent(Interval content) {
            this.content = content;
            return this;
        }

        /**
         * Each call makes a new Body2 that shares the builder's current Interval.
         */
        public Body2 build() {
            return new Body2(this.content);
        }
    }
}
