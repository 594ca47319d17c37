/*
 * Holds an immutable protobuf message with two optional strings, title at tag 1 and open_url at
 * tag 2, together with its Wire adapter for size, encoding, decoding and redaction. Builder and
 * newBuilder() move values between the immutable message and a mutable form, carrying along any
 * unknown-field bytes read from the wire.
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

public final class MoreButton extends Message<MoreButton, MoreButton.Builder> {
    public static final ProtoAdapter<MoreButton> ADAPTER = new ProtoAdapter_MoreButton();

    public static final String DEFAULT_TITLE = "";

    public static final String DEFAULT_OPEN_URL = "";

    public static final long serialVersionUID = 0L;

    @WireField(
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        tag = 1
    )
    public final String title;

    @WireField(
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        tag = 2
    )
    public final String open_url;

    /**
     * Same as passing ByteString.EMPTY: a button with no unknown fields.
     */
    public MoreButton(String title, String open_url) {
        this(title, open_url, ByteString.EMPTY);
    }

    public MoreButton(String title, String open_url, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.title = title;
        this.open_url = open_url;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.title = title;
        builder.open_url = open_url;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof MoreButton)) return false;
        MoreButton o = (MoreButton) other;
        // Both strings and the unknown bytes must match; through Internal.equals, null equals only
        // null.
        return unknownFields().equals(o.unknownFields())
            && Internal.equals(title, o.title)
            && Internal.equals(open_url, o.open_url);
    }

    @Override
    public int hashCode() {
        // Cached in the inherited hashCode field, with 0 meaning not computed. The result is
        // u*37*37 + hash(title)*37 + hash(open_url), where u is the unknown bytes' hash and a null
        // string adds 0, so it is u*1369 when both strings are null.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (title != null ? title.hashCode() : 0);
            result = result * 37 + (open_url != null ? open_url.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (title != null) builder.append(", title=").append(title);
        if (open_url != null) builder.append(", open_url=").append(open_url);
        // replace turns the leading ", " into the prefix, so title="More" with open_url null
        // prints "MoreButton{title=More}".
        return builder.replace(0, 2, "MoreButton{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<MoreButton, Builder> {
        public String title;

        public String open_url;

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder open_url(String open_url) {
            this.open_url = open_url;
            return this;
        }

        @Override
        public MoreButton build() {
            return new MoreButton(title, open_url, super.buildUnknownFields());
        }
    }

    public static final class ProtoAdapter_MoreButton extends ProtoAdapter<MoreButton> {
        public ProtoAdapter_MoreButton() {
            super(FieldEncoding.LENGTH_DELIMITED, MoreButton.class);
        }

        @Override
        public int encodedSize(MoreButton value) {
            // Matches the bytes encode writes; title="More" alone costs 6 bytes (key 10, length 4,
            // four bytes of text), plus the unknown bytes.
            return ProtoAdapter.STRING.encodedSizeWithTag(1, value.title)
                + ProtoAdapter.STRING.encodedSizeWithTag(2, value.open_url)
                + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, MoreButton value) throws IOException {
            ProtoAdapter.STRING.encodeWithTag(writer, 1, value.title);
            ProtoAdapter.STRING.encodeWithTag(writer, 2, value.open_url);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public MoreButton decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            // nextTag returns -1 at the end of this message; a repeated title or open_url tag
            // overwrites, so the last value wins.
            for (int tag; (tag = reader.nextTag()) != -1;) {
                switch (tag) {
                    case 1: builder.title(ProtoAdapter.STRING.decode(reader)); break;
                    case 2: builder.open_url(ProtoAdapter.STRING.decode(reader)); break;
                    default: {
                        // Unknown tags are skipped but kept by the reader for re-encoding.
                        reader.readUnknownField(tag);
                    }
                }
            }
            builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
            return builder.build();
        }

        @Override
        public MoreButton redact(MoreButton value) {
            // Both strings are kept; only the unknown bytes are dropped.
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
