/*
 * Immutable top-level message with a Window2 header, a list of Notice items, a Body2 and a label
 * under tags 1 to 4, assembled by MessageBuilder and turned into bytes by ProtoEncoder.
 */
package app.proto;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.encoding.ProtoEncoder;

public final class Message2 {
    private final Window2 header;
    private final List<Notice> items;
    private final Body2 body;
    private final String label;

    Message2(Window2 header, List<Notice> items, Body2 body, String label) {
        this.header = header;
        this.items = items;
        this.body = body;
        this.label = label;
    }

    @app.schema.ProtoField(tag = 4)
    public String getLabel() {
        return this.label;
    }

    @app.schema.ProtoField(tag = 3)
    public Body2 getBody() {
        return this.body;
    }

    @app.schema.ProtoField(tag = 2)
    public List<Notice> getItems() {
        return this.items;
    }

    @app.schema.ProtoField(tag = 1)
    public Window2 getHeader() {
        return this.header;
    }

    /**
     * Encoding of this message is left entirely to ProtoEncoder.encode.
     */
    public byte[] toBytes() {
        return ProtoEncoder.encode(this);
    }

    public static final MessageBuilder builder() {
        return new MessageBuilder();
    }

    private static final Message2 EMPTY = new MessageBuilder().build();

    public static final class MessageBuilder {
        private Window2 header;
        private List<Notice> items;
        private Body2 body;
        private String label;

        /**
         * Header and body start as null, items as an empty list and the label as an empty string;
         * addItem appends items in call order.
         */
        MessageBuilder() {
            this.header = null;
            this.items = new ArrayList<>();
            this.body = null;
            this.label = "";
        }

        public MessageBuilder setLabel(String label) {
            this.label = label;
            return this;
        }

        public MessageBuilder setBody(Body2 body) {
            this.body = body;
            return this;
        }

        public MessageBuilder addItem(Notice item) {
            this.items.add(item);
            return this;
        }

        public MessageBuilder setHeader(Window2 header) {
            this.header = header;
            return this;
        }

        /**
         * Items are copied before being wrapped read-only, so later addItem calls on the same
         * builder do not reach a message already built, and the message's list rejects changes.
         */
        public Message2 build() {
            return new Message2(
                    this.header,
                    Collections.unmodifiableList(new ArrayList<>(this.items)),
                    this.body,
                    this.label
            );
        }
    }
}
