/*
 * Defines an immutable protobuf message of fifteen optional fields, two of them nested messages
 * (Image and Forum), together with the Wire adapter that converts it to and from bytes. Callers
 * fill a Builder and call build(), or take a copy of an existing message through newBuilder(). The
 * adapter's encode writes the fields in tag order 1 to 15 and then any unknown-field bytes that
 * decode kept. decode reads tags until the reader reports the end of the message, sends each known
 * tag to a Builder setter, and buffers every other tag so it survives a re-encode. Forum is a
 * smaller message with three fields that follows the same pattern and is carried as tag 10.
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

/**
 * Every field may be null, and a null field takes up no bytes on the wire. equals and hashCode
 * also cover the unknown-field bytes passed to the constructor, so two messages with equal fields
 * but different unknown bytes are not equal.
 */
public final class HotWordsData extends Message<HotWordsData, HotWordsData.Builder> {
    public static final ProtoAdapter<HotWordsData> ADAPTER = new ProtoAdapter_HotWordsData();
    /**
     * These constants have no initializers, so the static block must assign each of them exactly
     * once. build() passes the Builder fields straight through and never fills an unset field with
     * one of these values, so an unset field stays null.
     */
    public static final Integer DEFAULT_CREATE_TIME;
    public static final Long DEFAULT_HEAT;
    public static final String DEFAULT_ICON_URL = "";
    public static final Long DEFAULT_ID;
    public static final Long DEFAULT_IMPRESSION_ID;
    public static final Boolean DEFAULT_IS_TOP;
    public static final String DEFAULT_LINK = "";
    public static final Integer DEFAULT_PREFIX_TYPE;
    public static final Long DEFAULT_TALK_COUNT;
    public static final Integer DEFAULT_TAG_TYPE;
    public static final String DEFAULT_TEXT = "";
    public static final Integer DEFAULT_TREND_TYPE;
    public static final Long DEFAULT_VIEWS_COUNT;
    public static final long serialVersionUID = 0;
    /**
     * Fields are declared in alphabetical order, but the tag number fixes each field's identity on
     * the wire. encodedSize, encode and decode must all use tag 6 for create_time, and likewise
     * the matching tag for every other field.
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 6)
    public final Integer create_time;
    /**
     * The string names the nested message's adapter as class#field. encode, encodedSize and decode
     * use that adapter directly as Image.ADAPTER.
     */
    @WireField(adapter = "com.bytedance.i18n.helo.protobuf2.stream.Image#ADAPTER", tag = 8)
    public final Image display_image;
    /**
     * The $ is the binary-name separator for the nested Forum class, which is the form reflection
     * expects.
     */
    @WireField(adapter = "com.bytedance.i18n.helo.protobuf2.stream.HotWordsData$Forum#ADAPTER", tag = 10)
    public final Forum forum;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT64", tag = 4)
    public final Long heat;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 14)
    public final String icon_url;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT64", tag = 5)
    public final Long id;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT64", tag = 7)
    public final Long impression_id;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#BOOL", tag = 11)
    public final Boolean is_top;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 9)
    public final String link;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 15)
    public final Integer prefix_type;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT64", tag = 12)
    public final Long talk_count;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 2)
    public final Integer tag_type;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 1)
    public final String text;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 3)
    public final Integer trend_type;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT64", tag = 13)
    public final Long views_count;

    static {
        // Each default is a boxed zero or FALSE. Several constants share one boxed object:
        // DEFAULT_HEAT and DEFAULT_ID both hold heatDefault, and DEFAULT_PREFIX_TYPE reuses
        // createTimeDefault.
        Integer typeDefault = 0;
        DEFAULT_TAG_TYPE = typeDefault;
        DEFAULT_TREND_TYPE = typeDefault;
        Long heatDefault = 0L;
        DEFAULT_HEAT = heatDefault;
        DEFAULT_ID = heatDefault;
        Integer createTimeDefault = 0;
        DEFAULT_CREATE_TIME = createTimeDefault;
        Long countDefault = 0L;
        DEFAULT_IMPRESSION_ID = countDefault;
        Boolean isTopDefault = Boolean.FALSE;
        DEFAULT_IS_TOP = isTopDefault;
        DEFAULT_TALK_COUNT = countDefault;
        DEFAULT_VIEWS_COUNT = countDefault;
        DEFAULT_PREFIX_TYPE = createTimeDefault;
    }

    /**
     * LENGTH_DELIMITED means that when this message sits inside another, it is written as a length
     * prefix followed by the bytes from encode. The prefix is taken from encodedSize, so the two
     * methods must agree.
     */
    public static final class ProtoAdapter_HotWordsData extends ProtoAdapter<HotWordsData> {
        public ProtoAdapter_HotWordsData() {
            super(FieldEncoding.LENGTH_DELIMITED, HotWordsData.class);
        }

        @Override
        public int encodedSize(HotWordsData hotWordsData) {
            // The size is the sum of each field's size including its tag key, plus the raw unknown
            // bytes. A null field adds 0, so a message with every field null and no unknown bytes
            // has size 0. Any field added to encode must be added here too, or a parent's length
            // prefix will not match the bytes that follow it.
            return ProtoAdapter.STRING.encodedSizeWithTag(1, hotWordsData.text) + ProtoAdapter.INT32.encodedSizeWithTag(2, hotWordsData.tag_type) + ProtoAdapter.INT32.encodedSizeWithTag(3, hotWordsData.trend_type) + ProtoAdapter.INT64.encodedSizeWithTag(4, hotWordsData.heat) + ProtoAdapter.INT64.encodedSizeWithTag(5, hotWordsData.id) + ProtoAdapter.INT32.encodedSizeWithTag(6, hotWordsData.create_time) + ProtoAdapter.INT64.encodedSizeWithTag(7, hotWordsData.impression_id) + Image.ADAPTER.encodedSizeWithTag(8, hotWordsData.display_image) + ProtoAdapter.STRING.encodedSizeWithTag(9, hotWordsData.link) + Forum.ADAPTER.encodedSizeWithTag(10, hotWordsData.forum) + ProtoAdapter.BOOL.encodedSizeWithTag(11, hotWordsData.is_top) + ProtoAdapter.INT64.encodedSizeWithTag(12, hotWordsData.talk_count) + ProtoAdapter.INT64.encodedSizeWithTag(13, hotWordsData.views_count) + ProtoAdapter.STRING.encodedSizeWithTag(14, hotWordsData.icon_url) + ProtoAdapter.INT32.encodedSizeWithTag(15, hotWordsData.prefix_type) + hotWordsData.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter protoWriter, HotWordsData hotWordsData) throws IOException {
            // Fields are written in ascending tag order, and encodeWithTag writes nothing for a
            // null value.
            ProtoAdapter.STRING.encodeWithTag(protoWriter, 1, hotWordsData.text);
            // INT32 sign-extends negative values to a ten-byte varint, so a negative tag_type
            // costs more bytes than a small positive one. encodedSize counts those bytes through
            // the same adapter.
            ProtoAdapter.INT32.encodeWithTag(protoWriter, 2, hotWordsData.tag_type);
            ProtoAdapter.INT32.encodeWithTag(protoWriter, 3, hotWordsData.trend_type);
            ProtoAdapter.INT64.encodeWithTag(protoWriter, 4, hotWordsData.heat);
            ProtoAdapter.INT64.encodeWithTag(protoWriter, 5, hotWordsData.id);
            ProtoAdapter.INT32.encodeWithTag(protoWriter, 6, hotWordsData.create_time);
            ProtoAdapter.INT64.encodeWithTag(protoWriter, 7, hotWordsData.impression_id);
            Image.ADAPTER.encodeWithTag(protoWriter, 8, hotWordsData.display_image);
            ProtoAdapter.STRING.encodeWithTag(protoWriter, 9, hotWordsData.link);
            Forum.ADAPTER.encodeWithTag(protoWriter, 10, hotWordsData.forum);
            ProtoAdapter.BOOL.encodeWithTag(protoWriter, 11, hotWordsData.is_top);
            ProtoAdapter.INT64.encodeWithTag(protoWriter, 12, hotWordsData.talk_count);
            ProtoAdapter.INT64.encodeWithTag(protoWriter, 13, hotWordsData.views_count);
            ProtoAdapter.STRING.encodeWithTag(protoWriter, 14, hotWordsData.icon_url);
            ProtoAdapter.INT32.encodeWithTag(protoWriter, 15, hotWordsData.prefix_type);
            // The unknown bytes are appended raw after the known fields. Tags this class does not
            // declare therefore survive a decode followed by an encode, although they move to the
            // end of the message.
            protoWriter.writeBytes(hotWordsData.unknownFields());
        }

        @Override
        public HotWordsData decode(ProtoReader protoReader) throws IOException {
            // A fresh Builder starts with every field null, so a tag missing from the input stays
            // null in the result instead of taking a DEFAULT_ value.
            Builder builder = new Builder();
            // The token from beginMessage marks this message's bounds. It must be passed back to
            // endMessageAndGetUnknownFields once nextTag returns -1, the reader's end-of-message
            // signal.
            long beginMessage = protoReader.beginMessage();
            while (true) {
                int nextTag = protoReader.nextTag();
                if (nextTag == -1) {
                    builder.addUnknownFields(protoReader.endMessageAndGetUnknownFields(beginMessage));
                    return builder.build();
                }
                // If a tag repeats, its setter runs again and the later value replaces the earlier
                // one. For display_image and forum, the second nested message replaces the first
                // outright rather than merging into it.
                switch (nextTag) {
                    case 1:
                        builder.text(ProtoAdapter.STRING.decode(protoReader));
                        break;
                    case 2:
                        builder.tag_type(ProtoAdapter.INT32.decode(protoReader));
                        break;
                    case 3:
                        builder.trend_type(ProtoAdapter.INT32.decode(protoReader));
                        break;
                    case 4:
                        builder.heat(ProtoAdapter.INT64.decode(protoReader));
                        break;
                    case 5:
                        builder.id(ProtoAdapter.INT64.decode(protoReader));
                        break;
                    case 6:
                        builder.create_time(ProtoAdapter.INT32.decode(protoReader));
                        break;
                    case 7:
                        builder.impression_id(ProtoAdapter.INT64.decode(protoReader));
                        break;
                    case 8:
                        builder.display_image(Image.ADAPTER.decode(protoReader));
                        break;
                    case 9:
                        builder.link(ProtoAdapter.STRING.decode(protoReader));
                        break;
                    case 10:
                        builder.forum(Forum.ADAPTER.decode(protoReader));
                        break;
                    case 11:
                        builder.is_top(ProtoAdapter.BOOL.decode(protoReader));
                        break;
                    case 12:
                        builder.talk_count(ProtoAdapter.INT64.decode(protoReader));
                        break;
                    case 13:
                        builder.views_count(ProtoAdapter.INT64.decode(protoReader));
                        break;
                    case 14:
                        builder.icon_url(ProtoAdapter.STRING.decode(protoReader));
                        break;
                    case 15:
                        builder.prefix_type(ProtoAdapter.INT32.decode(protoReader));
                        break;
                    default:
                        // Any tag outside 1 to 15 is consumed here and buffered by the reader. For
                        // example, a tag-16 varint is skipped now, returned at message end inside
                        // the unknown-field ByteString, and written back by encode after tag 15.
                        protoReader.readUnknownField(nextTag);
                        break;
                }
            }
        }

        @Override
        public HotWordsData redact(HotWordsData hotWordsData) {
            // The copy keeps every current value, so scalar and string fields pass through
            // unchanged. Only the nested messages go through their own adapters' redact, and the
            // unknown bytes are dropped.
            Builder builder = hotWordsData.newBuilder();
            Image image = builder.display_image;
            // The null check guards the nested redact call, which receives the value directly; an
            // absent display_image or forum stays null.
            if (image != null) {
                builder.display_image = Image.ADAPTER.redact(image);
            }
            Forum forum = builder.forum;
            if (forum != null) {
                builder.forum = Forum.ADAPTER.redact(forum);
            }
            // Clearing the unknown bytes means the redacted message holds only the fifteen
            // declared fields.
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    /**
     * This form is for values with no unknown bytes, and it passes ByteString.EMPTY to the full
     * constructor.
     */
    public HotWordsData(String text, Integer tag_type, Integer trend_type, Long heat, Long id, Integer create_time, Long impression_id, Image display_image, String link, Forum forum, Boolean is_top, Long talk_count, Long views_count, String icon_url, Integer prefix_type) {
        this(text, tag_type, trend_type, heat, id, create_time, impression_id, display_image, link, forum, is_top, talk_count, views_count, icon_url, prefix_type, ByteString.EMPTY);
    }

    public HotWordsData(String text, Integer tag_type, Integer trend_type, Long heat, Long id, Integer create_time, Long impression_id, Image display_image, String link, Forum forum, Boolean is_top, Long talk_count, Long views_count, String icon_url, Integer prefix_type, ByteString byteString) {
        // Message stores the adapter and the unknown bytes. The assignments below keep each
        // reference as given, with no null checks and no defaults.
        super(ADAPTER, byteString);
        this.text = text;
        this.tag_type = tag_type;
        this.trend_type = trend_type;
        this.heat = heat;
        this.id = id;
        this.create_time = create_time;
        this.impression_id = impression_id;
        this.display_image = display_image;
        this.link = link;
        this.forum = forum;
        this.is_top = is_top;
        this.talk_count = talk_count;
        this.views_count = views_count;
        this.icon_url = icon_url;
        this.prefix_type = prefix_type;
    }

    @Override // com.squareup.wire.Message
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.text = this.text;
        builder.tag_type = this.tag_type;
        builder.trend_type = this.trend_type;
        builder.heat = this.heat;
        builder.id = this.id;
        builder.create_time = this.create_time;
        builder.impression_id = this.impression_id;
        builder.display_image = this.display_image;
        builder.link = this.link;
        builder.forum = this.forum;
        builder.is_top = this.is_top;
        builder.talk_count = this.talk_count;
        builder.views_count = this.views_count;
        builder.icon_url = this.icon_url;
        builder.prefix_type = this.prefix_type;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        // An object always equals itself; after that, the instanceof test also rejects null.
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof HotWordsData)) {
            return false;
        }
        HotWordsData hotWordsData = (HotWordsData) obj;
        // Unknown bytes are compared first, then each field with Internal.equals. That treats two
        // nulls as equal and a null against a value as unequal.
        return unknownFields().equals(hotWordsData.unknownFields()) && Internal.equals(this.text, hotWordsData.text) && Internal.equals(this.tag_type, hotWordsData.tag_type) && Internal.equals(this.trend_type, hotWordsData.trend_type) && Internal.equals(this.heat, hotWordsData.heat) && Internal.equals(this.id, hotWordsData.id) && Internal.equals(this.create_time, hotWordsData.create_time) && Internal.equals(this.impression_id, hotWordsData.impression_id) && Internal.equals(this.display_image, hotWordsData.display_image) && Internal.equals(this.link, hotWordsData.link) && Internal.equals(this.forum, hotWordsData.forum) && Internal.equals(this.is_top, hotWordsData.is_top) && Internal.equals(this.talk_count, hotWordsData.talk_count) && Internal.equals(this.views_count, hotWordsData.views_count) && Internal.equals(this.icon_url, hotWordsData.icon_url) && Internal.equals(this.prefix_type, hotWordsData.prefix_type);
    }

    @Override // java.lang.Object
    public int hashCode() {
        // hashCode is a cache field inherited from Message, where 0 means not yet computed. A
        // message whose real hash is 0 is therefore recomputed on every call.
        int cached = this.hashCode;
        if (cached != 0) {
            return cached;
        }
        // The hash is a polynomial. It starts from the unknown-fields hash, and for each field in
        // tag order it adds the field's hash (0 for null) and then multiplies by 37. int overflow
        // simply wraps.
        int afterText = ((unknownFields().hashCode() * 37) + (this.text != null ? this.text.hashCode() : 0)) * 37;
        Integer tagType = this.tag_type;
        // This holds prefix_type's share of the hash. It stays 0 when prefix_type is null, the
        // same null rule every other field follows.
        int prefixTypeHash = 0;
        int afterTagType = (afterText + (tagType != null ? tagType.hashCode() : 0)) * 37;
        Integer trendType = this.trend_type;
        int afterTrendType = (afterTagType + (trendType != null ? trendType.hashCode() : 0)) * 37;
        Long heat = this.heat;
        int afterHeat = (afterTrendType + (heat != null ? heat.hashCode() : 0)) * 37;
        Long id = this.id;
        int afterId = (afterHeat + (id != null ? id.hashCode() : 0)) * 37;
        Integer createTime = this.create_time;
        int afterCreateTime = (afterId + (createTime != null ? createTime.hashCode() : 0)) * 37;
        Long impressionId = this.impression_id;
        int afterImpressionId = (afterCreateTime + (impressionId != null ? impressionId.hashCode() : 0)) * 37;
        Image image = this.display_image;
        int afterDisplayImage = (afterImpressionId + (image != null ? image.hashCode() : 0)) * 37;
        String link = this.link;
        int afterLink = (afterDisplayImage + (link != null ? link.hashCode() : 0)) * 37;
        Forum forum = this.forum;
        int afterForum = (afterLink + (forum != null ? forum.hashCode() : 0)) * 37;
        Boolean isTop = this.is_top;
        int afterIsTop = (afterForum + (isTop != null ? isTop.hashCode() : 0)) * 37;
        Long talkCount = this.talk_count;
        int afterTalkCount = (afterIsTop + (talkCount != null ? talkCount.hashCode() : 0)) * 37;
        Long viewsCount = this.views_count;
        int afterViewsCount = (afterTalkCount + (viewsCount != null ? viewsCount.hashCode() : 0)) * 37;
        String iconUrl = this.icon_url;
        int afterIconUrl = (afterViewsCount + (iconUrl != null ? iconUrl.hashCode() : 0)) * 37;
        Integer prefixType = this.prefix_type;
        if (prefixType != null) {
            prefixTypeHash = prefixType.hashCode();
        }
        // The last field is added without a trailing *37, which gives the same shape as Forum's
        // hash.
        int result = afterIconUrl + prefixTypeHash;
        this.hashCode = result;
        return result;
    }

    @Override // java.lang.Object
    public String toString() {
        // Each non-null field is appended with a leading ", ", and null fields are skipped, so the
        // output shows only the fields that are set.
        StringBuilder sb = new StringBuilder();
        if (this.text != null) {
            sb.append(", text=");
            sb.append(this.text);
        }
        if (this.tag_type != null) {
            sb.append(", tag_type=");
            sb.append(this.tag_type);
        }
        if (this.trend_type != null) {
            sb.append(", trend_type=");
            sb.append(this.trend_type);
        }
        if (this.heat != null) {
            sb.append(", heat=");
            sb.append(this.heat);
        }
        if (this.id != null) {
            sb.append(", id=");
            sb.append(this.id);
        }
        if (this.create_time != null) {
            sb.append(", create_time=");
            sb.append(this.create_time);
        }
        if (this.impression_id != null) {
            sb.append(", impression_id=");
            sb.append(this.impression_id);
        }
        if (this.display_image != null) {
            sb.append(", display_image=");
            sb.append(this.display_image);
        }
        if (this.link != null) {
            sb.append(", link=");
            sb.append(this.link);
        }
        if (this.forum != null) {
            sb.append(", forum=");
            sb.append(this.forum);
        }
        if (this.is_top != null) {
            sb.append(", is_top=");
            sb.append(this.is_top);
        }
        if (this.talk_count != null) {
            sb.append(", talk_count=");
            sb.append(this.talk_count);
        }
        if (this.views_count != null) {
            sb.append(", views_count=");
            sb.append(this.views_count);
        }
        if (this.icon_url != null) {
            sb.append(", icon_url=");
            sb.append(this.icon_url);
        }
        if (this.prefix_type != null) {
            sb.append(", prefix_type=");
            sb.append(this.prefix_type);
        }
        // replace swaps the first two characters, the leading ", ", for the class prefix. For
        // example, text "hi" and heat 5 build ", text=hi, heat=5", which becomes
        // "HotWordsData{text=hi, heat=5}". With every field null the buffer is empty, replace
        // clamps its end to length 0, and the result is "HotWordsData{}".
        StringBuilder replace = sb.replace(0, 2, "HotWordsData{");
        replace.append('}');
        return replace.toString();
    }

    /**
     * The Builder is a mutable staging area with public fields. Nothing is validated, so any mix
     * of null and set fields builds, and decode, newBuilder and redact all write to these fields.
     */
    public static final class Builder extends Message.Builder<HotWordsData, Builder> {
        public Integer create_time;
        public Image display_image;
        public Forum forum;
        public Long heat;
        public String icon_url;
        public Long id;
        public Long impression_id;
        public Boolean is_top;
        public String link;
        public Integer prefix_type;
        public Integer tag_type;
        public Long talk_count;
        public String text;
        public Integer trend_type;
        public Long views_count;

        /**
         * Each setter stores the value as given and returns this for chaining. Passing null clears
         * a previously set field.
         */
        public Builder create_time(Integer create_time) {
            this.create_time = create_time;
            return this;
        }

        public Builder display_image(Image display_image) {
            this.display_image = display_image;
            return this;
        }

        public Builder forum(Forum forum) {
            this.forum = forum;
            return this;
        }

        public Builder heat(Long heat) {
            this.heat = heat;
            return this;
        }

        public Builder icon_url(String icon_url) {
            this.icon_url = icon_url;
            return this;
        }

        public Builder id(Long id) {
            this.id = id;
            return this;
        }

        public Builder impression_id(Long impression_id) {
            this.impression_id = impression_id;
            return this;
        }

        public Builder is_top(Boolean is_top) {
            this.is_top = is_top;
            return this;
        }

        public Builder link(String link) {
            this.link = link;
            return this;
        }

        public Builder prefix_type(Integer prefix_type) {
            this.prefix_type = prefix_type;
            return this;
        }

        public Builder tag_type(Integer tag_type) {
            this.tag_type = tag_type;
            return this;
        }

        public Builder talk_count(Long talk_count) {
            this.talk_count = talk_count;
            return this;
        }

        public Builder text(String text) {
            this.text = text;
            return this;
        }

        public Builder trend_type(Integer trend_type) {
            this.trend_type = trend_type;
            return this;
        }

        public Builder views_count(Long views_count) {
            this.views_count = views_count;
            return this;
        }

        @Override // com.squareup.wire.Message.Builder
        public HotWordsData build() {
            // Arguments go in constructor order, which is tag order and not the alphabetical field
            // order above. buildUnknownFields gathers the bytes added through addUnknownFields, as
            // decode and newBuilder do.
            return new HotWordsData(this.text, this.tag_type, this.trend_type, this.heat, this.id, this.create_time, this.impression_id, this.display_image, this.link, this.forum, this.is_top, this.talk_count, this.views_count, this.icon_url, this.prefix_type, super.buildUnknownFields());
        }
    }

    /**
     * Forum is a nested message with three optional fields, carried as tag 10 of HotWordsData. It
     * follows the outer class's rules for null fields, unknown bytes, equality and caching.
     */
    public static final class Forum extends Message<Forum, Forum.Builder> {
        public static final ProtoAdapter<Forum> ADAPTER = new ProtoAdapter_Forum();
        public static final Long DEFAULT_ID;
        public static final Integer DEFAULT_INNER_FORUM_TYPE;
        public static final Long DEFAULT_TALK_COUNT;
        public static final long serialVersionUID = 0;
        @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT64", tag = 1)
        public final Long id;
        @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 2)
        public final Integer inner_forum_type;
        @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT64", tag = 3)
        public final Long talk_count;

        static {
            // One boxed zero serves both Long defaults. DEFAULT_INNER_FORUM_TYPE needs an Integer,
            // so it is boxed separately.
            Long zero = 0L;
            DEFAULT_ID = zero;
            DEFAULT_INNER_FORUM_TYPE = 0;
            DEFAULT_TALK_COUNT = zero;
        }

        /**
         * This form is for values with no unknown bytes; the result has empty unknown fields.
         */
        public Forum(Long id, Integer inner_forum_type, Long talk_count) {
            this(id, inner_forum_type, talk_count, ByteString.EMPTY);
        }

        public Forum(Long id, Integer inner_forum_type, Long talk_count, ByteString byteString) {
            super(ADAPTER, byteString);
            this.id = id;
            this.inner_forum_type = inner_forum_type;
            this.talk_count = talk_count;
        }

        @Override // com.squareup.wire.Message
        public Builder newBuilder() {
            Builder builder = new Builder();
            builder.id = this.id;
            builder.inner_forum_type = this.inner_forum_type;
            builder.talk_count = this.talk_count;
            builder.addUnknownFields(unknownFields());
            return builder;
        }

        @Override // java.lang.Object
        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof Forum)) {
                return false;
            }
            Forum forum = (Forum) obj;
            // The check order matches the outer equals: unknown bytes first, then each field
            // compared null-safely.
            return unknownFields().equals(forum.unknownFields()) && Internal.equals(this.id, forum.id) && Internal.equals(this.inner_forum_type, forum.inner_forum_type) && Internal.equals(this.talk_count, forum.talk_count);
        }

        @Override // java.lang.Object
        public int hashCode() {
            // A cached value of 0 counts as not computed, so a Forum whose true hash is 0 is
            // recomputed on each call.
            int cached = this.hashCode;
            if (cached != 0) {
                return cached;
            }
            // With unknown-fields hash u, the result is ((u*37 + hash(id))*37 +
            // hash(inner_forum_type))*37 + hash(talk_count). For example, with u = 0, id 1,
            // inner_forum_type 2 and talk_count 3: ((0+1)*37+2)*37+3 = 39*37+3 = 1446.
            int partial = (((unknownFields().hashCode() * 37) + (this.id != null ? this.id.hashCode() : 0)) * 37) + (this.inner_forum_type != null ? this.inner_forum_type.hashCode() : 0);
            Long talkCount = this.talk_count;
            int result = partial * 37 + (talkCount != null ? talkCount.hashCode() : 0);
            this.hashCode = result;
            return result;
        }

        @Override // java.lang.Object
        public String toString() {
            // The leading-separator trick from the outer toString applies here: only id 7 set
            // gives ", id=7", which becomes "Forum{id=7}", and all null gives "Forum{}".
            StringBuilder sb = new StringBuilder();
            if (this.id != null) {
                sb.append(", id=");
                sb.append(this.id);
            }
            if (this.inner_forum_type != null) {
                sb.append(", inner_forum_type=");
                sb.append(this.inner_forum_type);
            }
            if (this.talk_count != null) {
                sb.append(", talk_count=");
                sb.append(this.talk_count);
            }
            StringBuilder replace = sb.replace(0, 2, "Forum{");
            replace.append('}');
            return replace.toString();
        }

        /**
         * The Builder holds mutable public fields that decode and newBuilder fill directly. Unset
         * fields stay null.
         */
        public static final class Builder extends Message.Builder<Forum, Builder> {
            public Long id;
            public Integer inner_forum_type;
            public Long talk_count;

            public Builder id(Long id) {
                this.id = id;
                return this;
            }

            public Builder inner_forum_type(Integer inner_forum_type) {
                this.inner_forum_type = inner_forum_type;
                return this;
            }

            public Builder talk_count(Long talk_count) {
                this.talk_count = talk_count;
                return this;
            }

            @Override // com.squareup.wire.Message.Builder
            public Forum build() {
                // buildUnknownFields supplies whatever bytes decode or newBuilder added, or empty
                // bytes if none were added.
                return new Forum(this.id, this.inner_forum_type, this.talk_count, super.buildUnknownFields());
            }
        }

        /**
         * Forum is length-delimited too, so when it is written as tag 10 its encodedSize becomes
         * the length prefix in front of its encode output.
         */
        public static final class ProtoAdapter_Forum extends ProtoAdapter<Forum> {
            public ProtoAdapter_Forum() {
                super(FieldEncoding.LENGTH_DELIMITED, Forum.class);
            }

            @Override
            public int encodedSize(Forum forum) {
                // For example, with only id = 1 set: one key byte for tag 1 plus one varint byte
                // for the value gives 2, and the null fields and empty unknown bytes add 0.
                return ProtoAdapter.INT64.encodedSizeWithTag(1, forum.id) + ProtoAdapter.INT32.encodedSizeWithTag(2, forum.inner_forum_type) + ProtoAdapter.INT64.encodedSizeWithTag(3, forum.talk_count) + forum.unknownFields().size();
            }

            @Override
            public void encode(ProtoWriter protoWriter, Forum forum) throws IOException {
                ProtoAdapter.INT64.encodeWithTag(protoWriter, 1, forum.id);
                ProtoAdapter.INT32.encodeWithTag(protoWriter, 2, forum.inner_forum_type);
                ProtoAdapter.INT64.encodeWithTag(protoWriter, 3, forum.talk_count);
                // As in the outer adapter, unknown bytes go after the three known fields so a
                // round trip keeps them.
                protoWriter.writeBytes(forum.unknownFields());
            }

            @Override
            public Forum decode(ProtoReader protoReader) throws IOException {
                Builder builder = new Builder();
                long beginMessage = protoReader.beginMessage();
                while (true) {
                    int nextTag = protoReader.nextTag();
                    // This is the outer decode loop written as an if chain. Tag 3 lands in the
                    // final else because the test before it is nextTag != 3, and every other
                    // unmatched tag is skipped as unknown.
                    if (nextTag != -1) {
                        if (nextTag == 1) {
                            builder.id(ProtoAdapter.INT64.decode(protoReader));
                        } else if (nextTag == 2) {
                            builder.inner_forum_type(ProtoAdapter.INT32.decode(protoReader));
                        } else if (nextTag != 3) {
                            protoReader.readUnknownField(nextTag);
                        } else {
                            builder.talk_count(ProtoAdapter.INT64.decode(protoReader));
                        }
                    } else {
                        builder.addUnknownFields(protoReader.endMessageAndGetUnknownFields(beginMessage));
                        return builder.build();
                    }
                }
            }

            @Override
            public Forum redact(Forum forum) {
                // Forum has no nested messages, so redaction only drops the unknown bytes; id,
                // inner_forum_type and talk_count are kept.
                Builder builder = forum.newBuilder();
                builder.clearUnknownFields();
                return builder.build();
            }
        }
    }
}
