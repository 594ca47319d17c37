/*
 * Holds an immutable protobuf message with an int32 type on tag 1 and a string title on tag 2, and
 * moves it to and from the wire format through ProtoAdapter_Head and the Wire library. Decoding
 * fills a Builder tag by tag and builds once the reader reaches the end of the message. Tags other
 * than 1 and 2 are kept as unknown bytes, written back after the known fields and counted by
 * equals and hashCode.
 */
package com.bytedance.i18n.helo.protobuf2.stream;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;

import okio.ByteString;

public final class Head extends Message<Head, Head.Builder> {
    public static final ProtoAdapter<Head> ADAPTER = new ProtoAdapter_Head();

    public static final Integer DEFAULT_HEAD_TYPE = 0;

    public static final String DEFAULT_TITLE = "";

    public static final long serialVersionUID = 0L;

    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer head_type;

    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String title;

    public Head(Integer head_type, String title) {
        this(head_type, title, ByteString.EMPTY);
    }

    public Head(Integer head_type, String title, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.head_type = head_type;
        this.title = title;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof Head)) return false;
        Head o = (Head)other;
        // Two Heads with the same type and title still differ if their preserved unknown bytes
        // differ.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(head_type, o.head_type)
                && Internal.equals(title, o.title);
    }

    @Override
    public int hashCode() {
        // The value is cached in Message's hashCode field, with 0 meaning not computed; with
        // unknown-field hash u, head_type 1 and no title, the result is (u*37+1)*37.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (head_type != null ? head_type.hashCode() : 0);
            result = result * 37 + (title != null ? title.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.head_type = head_type;
        builder.title = title;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (head_type != null) builder.append(", head_type=").append(head_type);
        if (title != null) builder.append(", title=").append(title);
        // The leading ", " is swapped for "Head{", so head_type 3 with no title gives
        // "Head{head_type=3}".
        return builder.replace(0, 2, "Head{").append('}').toString();
    }

    public static final class ProtoAdapter_Head extends ProtoAdapter<Head> {
        public ProtoAdapter_Head() {
            super(FieldEncoding.LENGTH_DELIMITED, Head.class);
        }

        @Override
        public int encodedSize(Head value) {
            // This must equal the bytes encode writes: with head_type 1 and title "ab", tag 1
            // takes a tag byte plus a one-byte varint (2), and tag 2 takes a tag byte, a length
            // byte and two characters (4), so 6 plus any unknown bytes.
            return ProtoAdapter.INT32.encodedSizeWithTag(1, value.head_type)
                    + ProtoAdapter.STRING.encodedSizeWithTag(2, value.title)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, Head value) throws IOException {
            ProtoAdapter.INT32.encodeWithTag(writer, 1, value.head_type);
            ProtoAdapter.STRING.encodeWithTag(writer, 2, value.title);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public Head decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            // nextTag returns -1 at the end of this message; a tag seen twice keeps its last
            // value, since each case just calls the setter.
            for (int tag; (tag = reader.nextTag()) != -1;) {
                switch (tag) {
                    case 1: builder.head_type(ProtoAdapter.INT32.decode(reader)); break;
                    case 2: builder.title(ProtoAdapter.STRING.decode(reader)); break;
                    default: {
                        reader.readUnknownField(tag);
                    }
                }
            }
            builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
            return builder.build();
        }

        @Override
        public Head redact(Head value) {
            // No field is altered here; redaction only drops the unknown bytes.
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    public static final class Builder extends Message.Builder<Head, Builder> {
        public Integer head_type;

        public String title;

        public Builder() {
        }

        public Builder head_type(Integer head_type) {
            this.head_type = head_type;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        @Override
        public Head build() {
            // Whatever addUnknownFields collected, from decode or from newBuilder, goes into the
            // new message.
            return new Head(head_type, title, super.buildUnknownFields());
        }
    }
}
