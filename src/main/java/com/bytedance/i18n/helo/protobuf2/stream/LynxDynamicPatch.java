/*
 * Holds an immutable protobuf message of five optional, nullable fields (an int64, three strings
 * and a bool) and converts it to and from the protobuf binary format. Builder collects values and
 * build() attaches any unknown-field bytes, while newBuilder() copies a message back into a
 * Builder. The nested adapter writes tags 1 to 5 in order followed by the preserved unknown bytes,
 * and reads tags in any order into a Builder. Its redact keeps every field but drops the unknown
 * bytes.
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

public final class LynxDynamicPatch extends Message<LynxDynamicPatch, LynxDynamicPatch.Builder> {
    /**
     * The one adapter handed to the Message superclass by every constructor; size, encode, decode
     * and redact for this type all run through it.
     */
    public static final ProtoAdapter<LynxDynamicPatch> ADAPTER = new ProtoAdapter_LynxDynamicPatch();

    public static final Long DEFAULT_HEIGHT = 0L;

    public static final String DEFAULT_PACKAGE_ID = "";

    public static final String DEFAULT_CARD_ID = "";

    public static final String DEFAULT_RAW_DATA = "";

    public static final Boolean DEFAULT_NEED_REUSE = false;

    public static final long serialVersionUID = 0L;

    @WireField(
        adapter = "com.squareup.wire.ProtoAdapter#INT64",
        tag = 1
    )
    public final Long height;

    @WireField(
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        tag = 2
    )
    public final String package_id;

    @WireField(
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        tag = 3
    )
    public final String card_id;

    /**
     * lynx dynamic raw data
     */
    @WireField(
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        tag = 4
    )
    public final String raw_data;

    @WireField(
        adapter = "com.squareup.wire.ProtoAdapter#BOOL",
        tag = 5
    )
    public final Boolean need_reuse;

    public LynxDynamicPatch(Long height, String package_id, String card_id, String raw_data,
                            Boolean need_reuse) {
        this(height, package_id, card_id, raw_data, need_reuse, ByteString.EMPTY);
    }

    public LynxDynamicPatch(Long height, String package_id, String card_id, String raw_data,
                            Boolean need_reuse, ByteString unknownFields) {
        // Message keeps the adapter and the unknown bytes, which back unknownFields() and are
        // written out again after the known fields.
        super(ADAPTER, unknownFields);
        this.height = height;
        this.package_id = package_id;
        this.card_id = card_id;
        this.raw_data = raw_data;
        this.need_reuse = need_reuse;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.height = height;
        builder.package_id = package_id;
        builder.card_id = card_id;
        builder.raw_data = raw_data;
        builder.need_reuse = need_reuse;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof LynxDynamicPatch)) return false;
        LynxDynamicPatch o = (LynxDynamicPatch) other;
        // Unknown bytes are compared as well, so two patches with equal fields but different
        // unrecognised wire data are not equal; Internal.equals counts two nulls as equal.
        return unknownFields().equals(o.unknownFields())
            && Internal.equals(height, o.height)
            && Internal.equals(package_id, o.package_id)
            && Internal.equals(card_id, o.card_id)
            && Internal.equals(raw_data, o.raw_data)
            && Internal.equals(need_reuse, o.need_reuse);
    }

    @Override
    public int hashCode() {
        // Cached in the inherited hashCode field with 0 meaning not yet computed, so a message
        // whose hash truly is 0 is recomputed on each call; the result stays the same because
        // every field is final.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (height != null ? height.hashCode() : 0);
            result = result * 37 + (package_id != null ? package_id.hashCode() : 0);
            result = result * 37 + (card_id != null ? card_id.hashCode() : 0);
            result = result * 37 + (raw_data != null ? raw_data.hashCode() : 0);
            result = result * 37 + (need_reuse != null ? need_reuse.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (height != null) builder.append(", height=").append(height);
        if (package_id != null) builder.append(", package_id=").append(package_id);
        if (card_id != null) builder.append(", card_id=").append(card_id);
        if (raw_data != null) builder.append(", raw_data=").append(raw_data);
        if (need_reuse != null) builder.append(", need_reuse=").append(need_reuse);
        // Each non-null field added ", name=value", and replace swaps the leading ", " for the
        // prefix: height=5 and card_id="c" give "LynxDynamicPatch{height=5, card_id=c}". With
        // every field null the buffer is empty, replace clamps its end to length 0, and the text
        // is "LynxDynamicPatch{}".
        return builder.replace(0, 2, "LynxDynamicPatch{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<LynxDynamicPatch, Builder> {
        public Long height;

        public String package_id;

        public String card_id;

        public String raw_data;

        public Boolean need_reuse;

        public Builder height(Long height) {
            this.height = height;
            return this;
        }

        public Builder package_id(String package_id) {
            this.package_id = package_id;
            return this;
        }

        public Builder card_id(String card_id) {
            this.card_id = card_id;
            return this;
        }

        public Builder raw_data(String raw_data) {
            this.raw_data = raw_data;
            return this;
        }

        public Builder need_reuse(Boolean need_reuse) {
            this.need_reuse = need_reuse;
            return this;
        }

        @Override
        public LynxDynamicPatch build() {
            return new LynxDynamicPatch(height, package_id, card_id, raw_data, need_reuse, super.buildUnknownFields());
        }
    }

    public static final class ProtoAdapter_LynxDynamicPatch extends ProtoAdapter<LynxDynamicPatch> {
        public ProtoAdapter_LynxDynamicPatch() {
            super(FieldEncoding.LENGTH_DELIMITED, LynxDynamicPatch.class);
        }

        @Override
        public int encodedSize(LynxDynamicPatch value) {
            // Must equal the bytes encode writes, since an enclosing message uses it as this one's
            // length prefix. For example, height=1 alone costs 2 bytes (key 8, value 1) and
            // raw_data="ab" alone costs 4 (key 34, length 2, two bytes of text), plus the unknown
            // bytes.
            return ProtoAdapter.INT64.encodedSizeWithTag(1, value.height)
                + ProtoAdapter.STRING.encodedSizeWithTag(2, value.package_id)
                + ProtoAdapter.STRING.encodedSizeWithTag(3, value.card_id)
                + ProtoAdapter.STRING.encodedSizeWithTag(4, value.raw_data)
                + ProtoAdapter.BOOL.encodedSizeWithTag(5, value.need_reuse)
                + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, LynxDynamicPatch value) throws IOException {
            ProtoAdapter.INT64.encodeWithTag(writer, 1, value.height);
            ProtoAdapter.STRING.encodeWithTag(writer, 2, value.package_id);
            ProtoAdapter.STRING.encodeWithTag(writer, 3, value.card_id);
            ProtoAdapter.STRING.encodeWithTag(writer, 4, value.raw_data);
            ProtoAdapter.BOOL.encodeWithTag(writer, 5, value.need_reuse);
            // Unknown bytes go last, so tags this class does not recognise survive a decode and
            // re-encode.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public LynxDynamicPatch decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // The token from beginMessage must be passed to endMessageAndGetUnknownFields after
            // the loop, which closes this message and returns the unrecognised fields the reader
            // kept.
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1;) {
                switch (tag) {
                    // Tags may come in any order, and a repeated tag overwrites the builder field,
                    // so the last value read wins.
                    case 1: builder.height(ProtoAdapter.INT64.decode(reader)); break;
                    case 2: builder.package_id(ProtoAdapter.STRING.decode(reader)); break;
                    case 3: builder.card_id(ProtoAdapter.STRING.decode(reader)); break;
                    case 4: builder.raw_data(ProtoAdapter.STRING.decode(reader)); break;
                    case 5: builder.need_reuse(ProtoAdapter.BOOL.decode(reader)); break;
                    default: {
                        // Reading past an unknown field keeps the loop aligned on the next tag
                        // while the reader holds those bytes.
                        reader.readUnknownField(tag);
                    }
                }
            }
            builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
            return builder.build();
        }

        @Override
        public LynxDynamicPatch redact(LynxDynamicPatch value) {
            // No field here is marked redacted, so only the unknown bytes are removed.
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
