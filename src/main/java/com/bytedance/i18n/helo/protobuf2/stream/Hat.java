/*
 * Holds an immutable protobuf message with an int32 type, two strings, a nested RichContent and a
 * string-to-string map on tags 1 to 5, and converts it to and from the wire format through the
 * Wire library. ProtoAdapter_Hat.decode fills a Builder tag by tag and builds once the message
 * ends. Bytes under any other tag are kept as unknown fields, so they survive a decode followed by
 * an encode. equals and hashCode include those bytes, while redact drops them.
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
import java.util.Map;

import okio.ByteString;

public final class Hat extends Message<Hat, Hat.Builder> {
    public static final ProtoAdapter<Hat> ADAPTER = new ProtoAdapter_Hat();

    public static final Integer DEFAULT_HAT_TYPE = 0;

    public static final String DEFAULT_TITLE = "";

    public static final String DEFAULT_LINK = "";

    public static final long serialVersionUID = 0L;

    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer hat_type;

    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String title;

    @WireField(
            tag = 3,
            adapter = "com.bytedance.i18n.helo.protobuf2.stream.RichContent#ADAPTER"
    )
    public final RichContent rich_content;

    /**
     * Tag 4 holds a map, so each entry is written as its own tag-4 record carrying a string key
     * and a string value, through the map adapter held by ProtoAdapter_Hat.
     */
    @WireField(
            tag = 4,
            keyAdapter = "com.squareup.wire.ProtoAdapter#STRING",
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final Map<String, String> extra;

    @WireField(
            tag = 5,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String link;

    public Hat(Integer hat_type, String title, RichContent rich_content, Map<String, String> extra, String link) {
        this(hat_type, title, rich_content, extra, link, ByteString.EMPTY);
    }

    public Hat(Integer hat_type, String title, RichContent rich_content, Map<String, String> extra, String link, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.hat_type = hat_type;
        this.title = title;
        this.rich_content = rich_content;
        // Unlike the other fields, extra is not stored as the passed object but replaced by the
        // result of Internal.immutableCopyOf.
        this.extra = Internal.immutableCopyOf("extra", extra);
        this.link = link;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof Hat)) return false;
        Hat o = (Hat)other;
        // Unknown bytes are compared first, so Hats with equal known fields but different
        // preserved bytes are unequal; nullable fields use Internal.equals, while extra is
        // compared with its own equals and no null check.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(hat_type, o.hat_type)
                && Internal.equals(title, o.title)
                && Internal.equals(rich_content, o.rich_content)
                && extra.equals(o.extra)
                && Internal.equals(link, o.link);
    }

    @Override
    public int hashCode() {
        // The hashCode field is a cache inherited from Message, and 0 means not yet computed, so a
        // hash that really comes out as 0 is recomputed on every call.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (hat_type != null ? hat_type.hashCode() : 0);
            result = result * 37 + (title != null ? title.hashCode() : 0);
            result = result * 37 + (rich_content != null ? rich_content.hashCode() : 0);
            result = result * 37 + extra.hashCode();
            result = result * 37 + (link != null ? link.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.hat_type = hat_type;
        builder.title = title;
        builder.rich_content = rich_content;
        builder.extra = Internal.copyOf(extra);
        builder.link = link;
        // Carrying the unknown bytes over lets build() put them back, so a message rebuilt from
        // its builder keeps the tags this class does not read.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (hat_type != null) builder.append(", hat_type=").append(hat_type);
        if (title != null) builder.append(", title=").append(title);
        if (rich_content != null) builder.append(", rich_content=").append(rich_content);
        if (!extra.isEmpty()) builder.append(", extra=").append(extra);
        if (link != null) builder.append(", link=").append(link);
        // Each present field adds a ", name=value" piece, and the first two characters are then
        // replaced by "Hat{"; with only title "x" this gives "Hat{title=x}", and with nothing set
        // the empty buffer becomes "Hat{}".
        return builder.replace(0, 2, "Hat{").append('}').toString();
    }

    public static final class ProtoAdapter_Hat extends ProtoAdapter<Hat> {
        public final ProtoAdapter<Map<String, String>> extra = ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, ProtoAdapter.STRING);

        public ProtoAdapter_Hat() {
            super(FieldEncoding.LENGTH_DELIMITED, Hat.class);
        }

        @Override
        public int encodedSize(Hat value) {
            // This must add up exactly what encode writes, with the same adapters and tags, plus
            // the length of the unknown bytes that encode appends unchanged.
            return ProtoAdapter.INT32.encodedSizeWithTag(1, value.hat_type)
                    + ProtoAdapter.STRING.encodedSizeWithTag(2, value.title)
                    + RichContent.ADAPTER.encodedSizeWithTag(3, value.rich_content)
                    + extra.encodedSizeWithTag(4, value.extra)
                    + ProtoAdapter.STRING.encodedSizeWithTag(5, value.link)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, Hat value) throws IOException {
            ProtoAdapter.INT32.encodeWithTag(writer, 1, value.hat_type);
            ProtoAdapter.STRING.encodeWithTag(writer, 2, value.title);
            RichContent.ADAPTER.encodeWithTag(writer, 3, value.rich_content);
            extra.encodeWithTag(writer, 4, value.extra);
            ProtoAdapter.STRING.encodeWithTag(writer, 5, value.link);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public Hat decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // The token marks where this message starts and is handed back to
            // endMessageAndGetUnknownFields after nextTag reports -1 at the end.
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1;) {
                switch (tag) {
                    case 1: builder.hat_type(ProtoAdapter.INT32.decode(reader)); break;
                    case 2: builder.title(ProtoAdapter.STRING.decode(reader)); break;
                    case 3: builder.rich_content(RichContent.ADAPTER.decode(reader)); break;
                    // Map records are merged into the builder's map with putAll, so several tag-4
                    // records add up and a repeated key keeps its last value; the scalar cases
                    // overwrite, so a repeated tag keeps its last value.
                    case 4: builder.extra.putAll(extra.decode(reader)); break;
                    case 5: builder.link(ProtoAdapter.STRING.decode(reader)); break;
                    default: {
                        reader.readUnknownField(tag);
                    }
                }
            }
            builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
            return builder.build();
        }

        @Override
        public Hat redact(Hat value) {
            Builder builder = value.newBuilder();
            // rich_content is the only nested message, so its redaction is delegated to
            // RichContent's adapter; the other fields stay as they are.
            if (builder.rich_content != null) builder.rich_content = RichContent.ADAPTER.redact(builder.rich_content);
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    public static final class Builder extends Message.Builder<Hat, Builder> {
        public Integer hat_type;

        public String title;

        public RichContent rich_content;

        public Map<String, String> extra;

        public String link;

        public Builder() {
            // Starting with an empty mutable map lets decode call putAll on extra without a null
            // check.
            extra = Internal.newMutableMap();
        }

        public Builder hat_type(Integer hat_type) {
            this.hat_type = hat_type;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder rich_content(RichContent rich_content) {
            this.rich_content = rich_content;
            return this;
        }

        /**
         * Unlike the other setters, this one runs Internal.checkElementsNotNull on the map and
         * then keeps the caller's map object itself; it is declared to throw Throwable, so callers
         * must catch or declare that.
         */
        public Builder extra(Map<String, String> extra) throws Throwable {
            Internal.checkElementsNotNull(extra);
            this.extra = extra;
            return this;
        }

        public Builder link(String link) {
            this.link = link;
            return this;
        }

        @Override
        public Hat build() {
            return new Hat(hat_type, title, rich_content, extra, link, super.buildUnknownFields());
        }
    }
}
