/*
 * Holds an immutable protobuf message of three int32 fields and one string on tags 1 to 4, and
 * converts it through ProtoAdapter_HotTrendInfo and the Wire library. encode writes the tags in
 * ascending order followed by the preserved unknown bytes, and encodedSize must add up to the same
 * count. decode collects fields into a Builder until the reader reports the end of the message.
 * Any field may be null, and equals, hashCode and toString treat null as absent.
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

public final class HotTrendInfo extends Message<HotTrendInfo, HotTrendInfo.Builder> {
    public static final ProtoAdapter<HotTrendInfo> ADAPTER = new ProtoAdapter_HotTrendInfo();

    public static final Integer DEFAULT_TREND_TYPE = 0;

    public static final Integer DEFAULT_RANK = 0;

    public static final String DEFAULT_FORUM_NAME = "";

    public static final Integer DEFAULT_PREFIX_TYPE = 0;

    public static final long serialVersionUID = 0L;

    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer trend_type;

    /**
     * 排名
     */
    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer rank;

    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String forum_name;

    @WireField(
            tag = 4,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer prefix_type;

    /**
     * This builds a message with no unknown bytes, for values made in code rather than read from
     * the wire.
     */
    public HotTrendInfo(Integer trend_type, Integer rank, String forum_name, Integer prefix_type) {
        this(trend_type, rank, forum_name, prefix_type, ByteString.EMPTY);
    }

    public HotTrendInfo(Integer trend_type, Integer rank, String forum_name, Integer prefix_type, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.trend_type = trend_type;
        this.rank = rank;
        this.forum_name = forum_name;
        this.prefix_type = prefix_type;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof HotTrendInfo)) return false;
        HotTrendInfo o = (HotTrendInfo)other;
        // All four fields are nullable and compared with Internal.equals; unknown bytes take part
        // as well, so a decoded message and one built with the same values can differ.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(trend_type, o.trend_type)
                && Internal.equals(rank, o.rank)
                && Internal.equals(forum_name, o.forum_name)
                && Internal.equals(prefix_type, o.prefix_type);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            // Fields are folded in order, each step multiplying by 37 and adding the field's hash
            // or 0; with unknown-field hash u and only rank 5 set, the result is
            // ((u*37)*37+5)*37*37.
            result = result * 37 + (trend_type != null ? trend_type.hashCode() : 0);
            result = result * 37 + (rank != null ? rank.hashCode() : 0);
            result = result * 37 + (forum_name != null ? forum_name.hashCode() : 0);
            result = result * 37 + (prefix_type != null ? prefix_type.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.trend_type = trend_type;
        builder.rank = rank;
        builder.forum_name = forum_name;
        builder.prefix_type = prefix_type;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (trend_type != null) builder.append(", trend_type=").append(trend_type);
        if (rank != null) builder.append(", rank=").append(rank);
        if (forum_name != null) builder.append(", forum_name=").append(forum_name);
        if (prefix_type != null) builder.append(", prefix_type=").append(prefix_type);
        // With trend_type 1 and forum_name "a", the buffer reads ", trend_type=1, forum_name=a"
        // and becomes "HotTrendInfo{trend_type=1, forum_name=a}".
        return builder.replace(0, 2, "HotTrendInfo{").append('}').toString();
    }

    public static final class ProtoAdapter_HotTrendInfo extends ProtoAdapter<HotTrendInfo> {
        public ProtoAdapter_HotTrendInfo() {
            super(FieldEncoding.LENGTH_DELIMITED, HotTrendInfo.class);
        }

        @Override
        public int encodedSize(HotTrendInfo value) {
            // rank and the two type fields are int32, so a negative value costs a tag byte plus a
            // 10-byte varint, 11 bytes, while rank 5 costs 2.
            return ProtoAdapter.INT32.encodedSizeWithTag(1, value.trend_type)
                    + ProtoAdapter.INT32.encodedSizeWithTag(2, value.rank)
                    + ProtoAdapter.STRING.encodedSizeWithTag(3, value.forum_name)
                    + ProtoAdapter.INT32.encodedSizeWithTag(4, value.prefix_type)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, HotTrendInfo value) throws IOException {
            ProtoAdapter.INT32.encodeWithTag(writer, 1, value.trend_type);
            ProtoAdapter.INT32.encodeWithTag(writer, 2, value.rank);
            ProtoAdapter.STRING.encodeWithTag(writer, 3, value.forum_name);
            ProtoAdapter.INT32.encodeWithTag(writer, 4, value.prefix_type);
            // Unknown bytes are appended after tag 4 as captured, so their count must match the
            // unknownFields().size() term in encodedSize.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public HotTrendInfo decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            // The loop ends when nextTag returns -1; a repeated tag overwrites the builder field,
            // so the last occurrence wins.
            for (int tag; (tag = reader.nextTag()) != -1;) {
                switch (tag) {
                    case 1: builder.trend_type(ProtoAdapter.INT32.decode(reader)); break;
                    case 2: builder.rank(ProtoAdapter.INT32.decode(reader)); break;
                    case 3: builder.forum_name(ProtoAdapter.STRING.decode(reader)); break;
                    case 4: builder.prefix_type(ProtoAdapter.INT32.decode(reader)); break;
                    default: {
                        // Tags above 4 are kept by the reader and handed back by
                        // endMessageAndGetUnknownFields below.
                        reader.readUnknownField(tag);
                    }
                }
            }
            builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
            return builder.build();
        }

        @Override
        public HotTrendInfo redact(HotTrendInfo value) {
            // The copy keeps all four fields and loses only the unknown bytes.
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    /**
     * Fields can be set directly or through the chained setters, each of which returns this for
     * chaining.
     */
    public static final class Builder extends Message.Builder<HotTrendInfo, Builder> {
        public Integer trend_type;

        public Integer rank;

        public String forum_name;

        public Integer prefix_type;

        public Builder() {
        }

        public Builder trend_type(Integer trend_type) {
            this.trend_type = trend_type;
            return this;
        }

        /**
         * 排名
         */
        public Builder rank(Integer rank) {
            this.rank = rank;
            return this;
        }

        public Builder forum_name(String forum_name) {
            this.forum_name = forum_name;
            return this;
        }

        public Builder prefix_type(Integer prefix_type) {
            this.prefix_type = prefix_type;
            return this;
        }

        @Override
        public HotTrendInfo build() {
            // Values pass through without checks, so unset fields stay null in the built message.
            return new HotTrendInfo(trend_type, rank, forum_name, prefix_type, super.buildUnknownFields());
        }
    }
}
