/*
 * Immutable notice with a name (tag 1) and a list of Failure records (tag 2), built through
 * NoticeBuilder, which starts with an empty name and an empty list.
 */
package app.proto;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Notice {
    private final String name;
    private final List<Failure> failures;

    Notice(String name, List<Failure> failures) {
        this.name = name;
        this.failures = failures;
    }

    @app.schema.ProtoField(tag = 2)
    public List<Failure> getFailures() {
        return this.failures;
    }

    @app.schema.ProtoField(tag = 1)
    public String getName() {
        return this.name;
    }

    public static final NoticeBuilder builder() {
        return new NoticeBuilder();
    }

    private static final Notice DEFAULT = new NoticeBuilder().build();

    public static final class NoticeBuilder {
        private String name;
        private List<Failure> failures;

        NoticeBuilder() {
            this.name = "";
            this.failures = new ArrayList<>();
        }

        /**
         * The given list is kept as it is, not copied; passing null makes build throw, because
         * Collections.unmodifiableList rejects null.
         */
        public NoticeBuilder setFailures(List<Failure> failures) {
            this.failures = failures;
            return this;
        }

        public NoticeBuilder setName(String name) {
            this.name = name;
            return this;
        }

        /**
         * The failures list is wrapped read-only without a copy, so the built Notice reflects
         * later changes made to that list by the builder or by the caller of setFailures.
         */
        public Notice build() {
            return new Notice(
                    this.name,
                    Collections.unmodifiableList(this.failures)
            );
        }
    }
}
