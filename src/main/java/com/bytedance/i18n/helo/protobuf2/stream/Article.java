/*
 * Defines the Article protocol buffer message for the Wire runtime: tags 1 to 189, with no field
 * for 74 or 121, plus unrecognized tags kept as raw unknown-field bytes. Values enter through
 * Builder setters or through ProtoAdapter_Article.decode, which fills a Builder tag by tag.
 * Builder.build then hands the builder to the constructor, which freezes every list and map.
 * Encoding goes through an adapter that Wire builds from the @WireField annotations, and
 * newBuilder turns a message back into a Builder for edits and for redact. equals, hashCode and
 * toString visit every field and recurse into nested messages, including the nested Article in
 * root_item.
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
import java.util.List;
import java.util.Map;
import okio.ByteString;

/**
 * Immutable once built: every field is public and final, and a null singular field means its tag
 * was absent on the wire or never set on the Builder. Repeated and map fields are never null after
 * construction. That is why equals, hashCode and toString call methods on them directly, while
 * scalar and message fields go through null checks first. The class is final, so the instanceof
 * test in equals only ever matches other Article objects.
 */
public final class Article extends Message<Article, Article.Builder> {
    /**
     * One public constant per string field, named after the field in upper case; abstract_ keeps
     * its trailing underscore in the constant name too. The instance fields are never filled from
     * these constants: a Builder field stays null until something sets it, and the constructor
     * copies that null through unchanged.
     */
    public static final String DEFAULT_ABSTRACT_ = "";
    public static final String DEFAULT_APP_TRANSCODE_RULE = "";
    public static final String DEFAULT_ARTICLE_CLASS = "";
    public static final String DEFAULT_ARTICLE_DESCRIPTION = "";
    public static final String DEFAULT_ARTICLE_STATUS_TEXT = "";
    public static final String DEFAULT_ARTICLE_SUB_CLASS = "";
    public static final String DEFAULT_ARTICLE_URL = "";
    public static final String DEFAULT_CATEGORY_PARAMETER = "";
    public static final String DEFAULT_CLIENT_CARD_LOG_EXTRA = "";
    public static final String DEFAULT_COM_SCORE_TRACK_URL = "";
    public static final String DEFAULT_CONTENT = "";
    public static final String DEFAULT_COUPON_PROPS = "";
    public static final String DEFAULT_DATA_URL = "";
    public static final String DEFAULT_DESCRIPTION = "";
    public static final String DEFAULT_DISPLAY_TEXT = "";
    public static final String DEFAULT_DISPLAY_URL = "";
    public static final String DEFAULT_DISTANCE = "";
    public static final String DEFAULT_DURATION = "";
    public static final String DEFAULT_EVENTS_PROPS = "";
    public static final String DEFAULT_EVENT_NAME = "";
    public static final String DEFAULT_FANS_BROADCAST_LINK = "";
    public static final String DEFAULT_GALLERY_MARK = "";
    public static final String DEFAULT_GREET_TEXT = "";
    public static final String DEFAULT_IMAGE_MARK = "";
    public static final String DEFAULT_INFO_PRE_ROLL_AD = "";
    public static final String DEFAULT_LANGUAGE = "";
    public static final String DEFAULT_LOG_EXTRA = "";
    public static final String DEFAULT_LOG_PB = "";
    public static final String DEFAULT_MICROBLOG_PROPS = "";
    public static final String DEFAULT_OPEN_URL = "";
    public static final String DEFAULT_ORIGINAL_URL = "";
    public static final String DEFAULT_ORIGIN_DOMAIN = "";
    public static final String DEFAULT_POST_VIDEO_AD = "";
    public static final String DEFAULT_PUBLISH_TIME_TEXT = "";
    public static final String DEFAULT_RAW_AD_DATA = "";
    public static final String DEFAULT_RICH_TITLE = "";
    public static final String DEFAULT_SHARE_IMAGE_URL = "";
    public static final String DEFAULT_SHARE_LOCALIZATION = "";
    public static final String DEFAULT_SHARE_URL = "";
    public static final String DEFAULT_SHORT_CONTENT = "";
    public static final String DEFAULT_SILENCE_LOAD_URL = "";
    public static final String DEFAULT_SOURCE = "";
    public static final String DEFAULT_SOURCE_LANGUAGE = "";
    public static final String DEFAULT_STREAM_PRE_ROLL_AD = "";
    public static final String DEFAULT_TEMPLATE_MD5 = "";
    public static final String DEFAULT_TEMPLATE_TYPE = "";
    public static final String DEFAULT_TEMPLATE_URL = "";
    public static final String DEFAULT_TITLE = "";
    public static final String DEFAULT_UGC_DESCRIPTION = "";
    public static final String DEFAULT_URL = "";
    public static final String DEFAULT_USER_LABEL_INFO = "";
    public static final String DEFAULT_WEATHER = "";
    /**
     * Serialization version for the Java object form of the message. Java compares it when it
     * reads a serialized instance back, so changing it makes instances written with the old value
     * unreadable.
     */
    public static final long serialVersionUID = 0L;
    public static final ProtoAdapter<Article> ADAPTER = new ProtoAdapter_Article();
    /**
     * Numeric and boolean defaults, all zero or false, boxed to match the boxed field types. An
     * unset field is null, not equal to its constant: Internal.equals(null, 0) is false, so equals
     * keeps an absent value apart from an explicit zero.
     */
    public static final Integer DEFAULT_ARTICLE_STATUS = 0;
    public static final Integer DEFAULT_ARTICLE_TYPE = 0;
    public static final Integer DEFAULT_BAN_COMMENT = 0;
    /**
     * Boxed 0.0. Under Double.equals, 0.0 and -0.0 compare unequal, so a field holding -0.0 does
     * not match this constant.
     */
    public static final Double DEFAULT_BEHOT_TIME = 0.0D;
    public static final Integer DEFAULT_BURY_COUNT = 0;
    public static final Integer DEFAULT_COMMENT_COUNT = 0;
    public static final Integer DEFAULT_DELETE = 0;
    public static final Boolean DEFAULT_DETAIL_CONTENT_FOLD = false;
    public static final Boolean DEFAULT_DETAIL_LOAD_URL_SILENCED = false;
    public static final Integer DEFAULT_DETAIL_TYPE = 0;
    public static final Integer DEFAULT_DIGG_COUNT = 0;
    public static final Double DEFAULT_DISPLAY_TIME = 0.0D;
    public static final Boolean DEFAULT_ENABLE_VIDEO_SHARE_DOWNLOAD = false;
    public static final Integer DEFAULT_FAVORITE_COUNT = 0;
    public static final Integer DEFAULT_GROUP_FLAGS = 0;
    public static final Long DEFAULT_GROUP_ID = 0L;
    public static final Integer DEFAULT_GROUP_SOURCE = 0;
    public static final Boolean DEFAULT_HAS_EDIT_PERMISSION = false;
    public static final Long DEFAULT_IMPR_ID = 0L;
    public static final Long DEFAULT_IMPRESSION_COUNT = 0L;
    public static final Long DEFAULT_ITEM_ID = 0L;
    public static final Integer DEFAULT_LIKE_COUNT = 0;
    public static final Integer DEFAULT_LIST_STYLE = 0;
    public static final Long DEFAULT_MEDIA_ID = 0L;
    public static final Integer DEFAULT_PRELOAD_WEB = 0;
    public static final Long DEFAULT_PUBLISH_TIME = 0L;
    public static final Integer DEFAULT_READ_COUNT = 0;
    public static final Long DEFAULT_RECOMMEND_COUNT = 0L;
    public static final Integer DEFAULT_REPOST_COUNT = 0;
    public static final Integer DEFAULT_REPOST_LAYER = 0;
    public static final Integer DEFAULT_SHARE_COUNT = 0;
    public static final Boolean DEFAULT_SHOW_ACTION_BUTTON = false;
    public static final Boolean DEFAULT_SHOW_AUDIO_COMMENT = false;
    public static final Integer DEFAULT_SHOW_OPTION_BUTTON = 0;
    public static final Integer DEFAULT_SMART_VIEW_TYPE = 0;
    public static final Integer DEFAULT_TOOLBAR_TYPE = 0;
    public static final Integer DEFAULT_USER_BURY = 0;
    public static final Integer DEFAULT_USER_DIGG = 0;
    public static final Integer DEFAULT_USER_LIKE = 0;
    public static final Integer DEFAULT_USER_REPIN = 0;
    public static final Integer DEFAULT_VIEW_COUNT = 0;
    public static final Boolean DEFAULT_AVATAR_CLICKABLE = false;
    public static final Boolean DEFAULT_ENABLE_WATERMARK = false;
    public static final Integer DEFAULT_NEARBY_HOT = 0;
    public static final Integer DEFAULT_SUBSCRIPTION_BAR_DISPLAY = 0;
    public static final Integer DEFAULT_USER_SUBSCRIPTION = 0;
    public static final Integer DEFAULT_CAMPAIGN_RECALL = 0;
    public static final Integer DEFAULT_VIDEO_STYLE = 0;
    public static final Integer DEFAULT_VIDEO_COUNT = 0;
    public static final Boolean DEFAULT_ENABLE_POST_PATCH_AD = false;
    public static final Integer DEFAULT_DETAIL_ORIGINAL_DELAY = 0;
    public static final Long DEFAULT_MODIFY_TIME = 0L;
    public static final Long DEFAULT_ID = 0L;
    public static final Integer DEFAULT_LOADMORE_CATEGORY = 0;
    public static final Integer DEFAULT_SUB_STYLE = 0;
    public static final Integer DEFAULT_CELL_HEIGHT = 0;
    public static final Long DEFAULT_REFRESH_INTERVAL = 0L;
    public static final Integer DEFAULT_AGGR_TYPE = 0;
    public static final Integer DEFAULT_REPIN_COUNT = 0;
    public static final Long DEFAULT_CREATIVE_ID = 0L;
    public static final Integer DEFAULT_FANS_BROADCAST = 0;
    public static final Boolean DEFAULT_DROPPED = false;
    public static final Boolean DEFAULT_IMAGE_HAS_EXPAND = false;
    public static final Integer DEFAULT_GALLERY_IMAGES_COUNT = 0;
    public static final Integer DEFAULT_SAVE_STATE = 0;
    public static final Integer DEFAULT_PIN_STATUS = 0;
    public static final Boolean DEFAULT_MARK_READ = false;
    public static final Boolean DEFAULT_MARK_NEED_PUSH = false;
    public static final Integer DEFAULT_REPLAY_STATUS = 0;
    public static final Long DEFAULT_CELL_TYPE = 0L;
    public static final Integer DEFAULT_GROUP_AD_NATIVE_TYPE = 0;
    public static final Boolean DEFAULT_CONTAINS_GROUP_AD = false;
    public static final Integer DEFAULT_AD_DISPLAY_TYPE = 0;
    public static final Integer DEFAULT_INITIAL_ARTICLE_STATUS = 0;
    /**
     * Blank finals, assigned once in the static block below instead of inline. Java requires
     * exactly one assignment each during class initialization, and the block reads some of them,
     * so the block's assignment order matters.
     */
    public static final Double DEFAULT_FONT_SIZE;
    public static final Integer DEFAULT_USER_GREET;
    public static final Integer DEFAULT_SHOW_HELO_ICON;
    public static final Boolean DEFAULT_IS_GIF_VIDEO;
    public static final Boolean DEFAULT_COVER_GLASS_EFFECT;
    public static final Integer DEFAULT_VIDEO_INTERACTIVE_STYLE;
    public static final Integer DEFAULT_PK_VALUE;
    /**
     * Tag 1, a nested message read and written by ActionControl.ADAPTER. Like every singular
     * field, a second occurrence of the tag replaces the first in decode instead of merging with
     * it. redact swaps a non-null value for ActionControl.ADAPTER.redact of it.
     */
    @WireField(adapter = "com.bytedance.i18n.helo.protobuf2.stream.ActionControl#ADAPTER", tag = 1)
    public final ActionControl action_control;
    /**
     * Scalar fields name a built-in Wire adapter such as STRING, INT32, INT64, DOUBLE or BOOL. The
     * same adapter must be called in the matching case of decode; otherwise the annotation-driven
     * encoder and the hand-written decoder disagree about the wire type.
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 2)
    public final String app_transCode_rule;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 3)
    public final String article_class;
    /**
     * INT32 is written as a varint. A negative value is sign-extended to 64 bits, so it always
     * takes ten bytes on the wire, while small non-negative values take one.
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 4)
    public final Integer article_status;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 5)
    public final String article_status_text;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 6)
    public final String article_sub_class;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 7)
    public final Integer article_type;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 8)
    public final String article_url;
    /**
     * Tag 9, nested Author. Equality and hashing call Author's own equals and hashCode, so any
     * change in how Author compares also changes how two Articles compare.
     */
    @WireField(adapter = "com.bytedance.i18n.helo.protobuf2.stream.Author#ADAPTER", tag = 9)
    public final Author author;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 10)
    public final Integer ban_comment;
    /**
     * Tag 11, a DOUBLE, which protobuf writes as a fixed 64-bit value: always eight bytes plus the
     * tag. Double.equals compares bit patterns, so NaN equals NaN here but 0.0 and -0.0 differ.
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#DOUBLE", tag = 11)
    public final Double behot_time;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 12)
    public final Integer bury_count;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 13)
    public final Integer comment_count;
    /**
     * Tag 14, INT32. Absent and 0 stay distinct: null passes through the constructor as null,
     * while an explicit 0 is kept, compared, and printed by toString.
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 14)
    public final Integer delete;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#BOOL", tag = 15)
    public final Boolean detail_content_fold;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#BOOL", tag = 16)
    public final Boolean detail_load_url_silenced;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 17)
    public final Integer detail_type;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 18)
    public final Integer digg_count;
    /**
     * Tag 19, DOUBLE, handled the same way as tag 11. DEFAULT_FONT_SIZE is assigned the same boxed
     * 0.0 object as this field's default.
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#DOUBLE", tag = 19)
    public final Double display_time;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 20)
    public final String display_url;
    /**
     * BOOL is a one-byte varint holding 0 or 1 on the wire. The boxed field has three states,
     * null, false and true, and all three hash differently.
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#BOOL", tag = 21)
    public final Boolean enable_video_share_download;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 22)
    public final Integer favorite_count;
    /**
     * Tag 23, repeated Gallery. Each occurrence of tag 23 on the wire appends one element in
     * decode, so the list order is the wire order. When no element was sent the list is empty,
     * never null.
     */
    @WireField(adapter = "com.bytedance.i18n.helo.protobuf2.stream.Gallery#ADAPTER", label = WireField.Label.REPEATED, tag = 23)
    public final List<Gallery> gallery;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 24)
    public final String gallery_mark;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 25)
    public final Integer group_flags;
    /**
     * Tag 26, INT64 boxed as Long. In hashCode a Long contributes (int)(v ^ (v >>> 32)), so -1L
     * contributes 0 exactly like null, while equals still tells the two apart.
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT64", tag = 26)
    public final Long group_id;
    @WireField(adapter = "com.bytedance.i18n.helo.protobuf2.stream.GroupPermission#ADAPTER", tag = 27)
    public final GroupPermission group_permission_config;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 28)
    public final Integer group_source;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#BOOL", tag = 29)
    public final Boolean has_edit_permission;
    /**
     * Tag 30, repeated Image. The same Image adapter serves the singular large_image,
     * middle_image, cover_gif and floating_player_cover fields, so a change to Image's encoding
     * affects all five.
     */
    @WireField(adapter = "com.bytedance.i18n.helo.protobuf2.stream.Image#ADAPTER", label = WireField.Label.REPEATED, tag = 30)
    public final List<Image> image_list;
    /**
     * INT64 is a plain varint, not zigzag, so a negative value costs ten bytes just as it does for
     * INT32.
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT64", tag = 31)
    public final Long impr_id;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT64", tag = 32)
    public final Long impression_count;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT64", tag = 33)
    public final Long item_id;
    /**
     * Tag 34, a single Image. Its value is shared by reference with any Builder made from this
     * message through newBuilder.
     */
    @WireField(adapter = "com.bytedance.i18n.helo.protobuf2.stream.Image#ADAPTER", tag = 34)
    public final Image large_image;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 35)
    public final Integer like_count;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 36)
    public final Integer list_style;
    /**
     * Tag 37, nested LocationInfo. redact replaces it with the LocationInfo adapter's redacted
     * copy when it is non-null.
     */
    @WireField(adapter = "com.bytedance.i18n.helo.protobuf2.stream.LocationInfo#ADAPTER", tag = 37)
    public final LocationInfo location_info;
    /**
     * Tag 38, STRING, written length-prefixed as UTF-8. toString prints its full text when it is
     * non-null.
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 38)
    public final String log_extra;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 39)
    public final String log_pb;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT64", tag = 40)
    public final Long media_id;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 41)
    public final Integer preload_web;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT64", tag = 42)
    public final Long publish_time;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 43)
    public final Integer read_count;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT64", tag = 44)
    public final Long recommend_count;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 45)
    public final Integer repost_count;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 46)
    public final Integer repost_layer;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 47)
    public final Integer share_count;
    /**
     * Tag 48, STRING. Like every singular string here, a later tag-48 record in the same input
     * overwrites an earlier one during decode.
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 48)
    public final String share_url;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#BOOL", tag = 49)
    public final Boolean show_action_button;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#BOOL", tag = 50)
    public final Boolean show_audio_comment;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 51)
    public final Integer show_option_button;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 52)
    public final String silence_load_url;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 53)
    public final Integer smart_view_type;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 54)
    public final String source;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 55)
    public final String title;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 56)
    public final Integer toolbar_type;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 57)
    public final String url;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 58)
    public final Integer user_bury;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 59)
    public final Integer user_digg;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 60)
    public final Integer user_like;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 61)
    public final Integer user_repin;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 62)
    public final Integer view_count;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#BOOL", tag = 63)
    public final Boolean avatar_clickable;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#BOOL", tag = 64)
    public final Boolean enable_watermark;
    /**
     * Tag 65, repeated STRING with one wire record per element. The Builder setter passes a whole
     * list through Internal.checkElementsNotNull, while decode appends each decoded string
     * directly.
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.REPEATED, tag = 65)
    public final List<String> bottom_left_buttons;
    /**
     * Tag 66, one Topic. The same Topic adapter also reads forum_list, interest_forum, root_forum,
     * recommend_forum_list and super_group, six fields in all.
     */
    @WireField(adapter = "com.bytedance.i18n.helo.protobuf2.stream.Topic#ADAPTER", tag = 66)
    public final Topic forum;
    /**
     * Tag 67, repeated Topic. It stays separate from the singular forum at tag 66: decode adds to
     * this list only for tag 67.
     */
    @WireField(adapter = "com.bytedance.i18n.helo.protobuf2.stream.Topic#ADAPTER", label = WireField.Label.REPEATED, tag = 67)
    public final List<Topic> forum_list;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 68)
    public final Integer nearby_hot;
    @WireField(adapter = "com.bytedance.i18n.helo.protobuf2.stream.RichContent#ADAPTER", tag = 69)
    public final RichContent rich_content;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 70)
    public final String rich_title;
    /**
     * Tag 71, nested Subscription. It differs from the INT32 fields at tags 72 and 73, whose names
     * are similar but which hold plain numbers.
     */
    @WireField(adapter = "com.bytedance.i18n.helo.protobuf2.stream.Subscription#ADAPTER", tag = 71)
    public final Subscription subscription;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 72)
    public final Integer subscription_bar_display;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 73)
    public final Integer user_subscription;
    /**
     * Tag 75, a map from string to string; no field takes tag 74, so decode sends a tag-74 value
     * to the default case and keeps it as an unknown field. On the wire each map entry is its own
     * record under tag 75. decode merges each entry with putAll, so when a key repeats, the later
     * value is the one kept.
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", keyAdapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 75)
    public final Map<String, String> display_tag;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 76)
    public final String user_label_info;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 77)
    public final Integer campaign_recall;
    /**
     * Tag 78 holds another Article, so the type is recursive. decode, redact, equals, hashCode and
     * toString all descend into it, and their cost grows with the depth of the root_item chain.
     */
    @WireField(adapter = "com.bytedance.i18n.helo.protobuf2.stream.Article#ADAPTER", tag = 78)
    public final Article root_item;
    @WireField(adapter = "com.bytedance.i18n.helo.protobuf2.stream.KeyWords#ADAPTER", tag = 79)
    public final KeyWords key_words;
    @WireField(adapter = "com.bytedance.i18n.helo.protobuf2.stream.Image#ADAPTER", tag = 80)
    public final Image middle_image;
    /**
     * Tag 81, nested Video. share_download_video at tag 153 uses the same Video adapter.
     */
    @WireField(adapter = "com.bytedance.i18n.helo.protobuf2.stream.Video#ADAPTER", tag = 81)
    public final Video video;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 82)
    public final Integer video_style;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 83)
    public final Integer video_count;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 84)
    public final String description;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 85)
    public final String stream_pre_roll_ad;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 86)
    public final String info_pre_roll_ad;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#BOOL", tag = 87)
    public final Boolean enable_post_patch_ad;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 88)
    public final String post_video_ad;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 89)
    public final String image_mark;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 90)
    public final String display_text;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 91)
    public final Integer detail_original_delay;
    /**
     * Tag 92, nested Label, redacted through Label.ADAPTER like the other single message fields.
     */
    @WireField(adapter = "com.bytedance.i18n.helo.protobuf2.stream.Label#ADAPTER", tag = 92)
    public final Label label;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 93)
    public final String open_url;
    /**
     * Tag 94, repeated Comment. star_comments at tag 184 has the same element type but is a
     * separate list: decode routes each Comment by its tag.
     */
    @WireField(adapter = "com.bytedance.i18n.helo.protobuf2.stream.Comment#ADAPTER", label = WireField.Label.REPEATED, tag = 94)
    public final List<Comment> top_comments;
    /**
     * Tag 95. The trailing underscore exists only in the Java name, and toString prints the field
     * as abstract= without it.
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 95)
    public final String abstract_;
    /**
     * Tag 96, nested Tag message, redacted through Tag.ADAPTER when it is non-null.
     */
    @WireField(adapter = "com.bytedance.i18n.helo.protobuf2.stream.Tag#ADAPTER", tag = 96)
    public final Tag article_tag;
    @WireField(adapter = "com.bytedance.i18n.helo.protobuf2.stream.Topic#ADAPTER", tag = 97)
    public final Topic interest_forum;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 98)
    public final String origin_domain;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 99)
    public final String share_image_url;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 100)
    public final String original_url;
    /**
     * Tag 101, repeated STRING, the counterpart of tag 65. Equality compares the two lists with
     * List.equals, so element order matters.
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.REPEATED, tag = 101)
    public final List<String> bottom_right_buttons;
    /**
     * From here on the annotations put the tag first and span several lines. Attribute order has
     * no effect; the tag and adapter must still agree with the matching case in decode.
     */
    @WireField(
        tag = 102,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String publish_time_text;
    @WireField(
        tag = 103,
        adapter = "com.bytedance.i18n.helo.protobuf2.stream.Vote#ADAPTER"
    )
    public final Vote vote_info;
    /**
     * Tag 104, nested Song, stored by reference and redacted through Song.ADAPTER.
     */
    @WireField(
        tag = 104,
        adapter = "com.bytedance.i18n.helo.protobuf2.stream.Song#ADAPTER"
    )
    public final Song song_item;
    @WireField(
        tag = 105,
        adapter = "com.bytedance.i18n.helo.protobuf2.stream.PgcPartner#ADAPTER"
    )
    public final PgcPartner pgc_partner;
    /**
     * Tag 106, repeated UrlPreview. redact runs each element through UrlPreview.ADAPTER inside the
     * builder's copied list.
     */
    @WireField(
        tag = 106,
        adapter = "com.bytedance.i18n.helo.protobuf2.stream.UrlPreview#ADAPTER",
        label = WireField.Label.REPEATED
    )
    public final List<UrlPreview> url_preview_list;
    /**
     * Tag 107. The element type is SuperTopicPreview, not Topic, even though the field name
     * resembles the Topic-typed forum fields.
     */
    @WireField(
        tag = 107,
        adapter = "com.bytedance.i18n.helo.protobuf2.stream.SuperTopicPreview#ADAPTER",
        label = WireField.Label.REPEATED
    )
    public final List<SuperTopicPreview> forum_preview_list;
    @WireField(
        tag = 108,
        adapter = "com.bytedance.i18n.helo.protobuf2.stream.Topic#ADAPTER"
    )
    public final Topic root_forum;
    /**
     * Tag 109, repeated Effect, empty when absent, and included in the hash through the List hash
     * rule.
     */
    @WireField(
        tag = 109,
        adapter = "com.bytedance.i18n.helo.protobuf2.stream.Effect#ADAPTER",
        label = WireField.Label.REPEATED
    )
    public final List<Effect> effect_info;
    @WireField(
        tag = 110,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String distance;
    @WireField(
        tag = 111,
        adapter = "com.bytedance.i18n.helo.protobuf2.stream.Image#ADAPTER"
    )
    public final Image cover_gif;
    /**
     * Tag 112, repeated Same. Like the other message lists, each element is redacted in place in
     * the builder's copy.
     */
    @WireField(
        tag = 112,
        adapter = "com.bytedance.i18n.helo.protobuf2.stream.Same#ADAPTER",
        label = WireField.Label.REPEATED
    )
    public final List<Same> sames;
    /**
     * Tag 113, INT64. In hashCode it folds to 32 bits like the other Long fields.
     */
    @WireField(
        tag = 113,
        adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    public final Long modify_time;
    /**
     * Tag 114, nested GroupModifyStatus, shared by reference with builders made from this message.
     */
    @WireField(
        tag = 114,
        adapter = "com.bytedance.i18n.helo.protobuf2.stream.GroupModifyStatus#ADAPTER"
    )
    public final GroupModifyStatus group_modify_status;
    @WireField(
        tag = 115,
        adapter = "com.bytedance.i18n.helo.protobuf2.stream.HashTag#ADAPTER"
    )
    public final HashTag hashtag_info;
    /**
     * Tag 116, repeated AudioComment, with one element appended per tag-116 record in decode.
     */
    @WireField(
        tag = 116,
        adapter = "com.bytedance.i18n.helo.protobuf2.stream.AudioComment#ADAPTER",
        label = WireField.Label.REPEATED
    )
    public final List<AudioComment> audio_comment_list;
    @WireField(
        tag = 117,
        adapter = "com.bytedance.i18n.helo.protobuf2.stream.Live#ADAPTER"
    )
    public final Live live;
    @WireField(
        tag = 118,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String coupon_props;
    @WireField(
        tag = 119,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String events_props;
    @WireField(
        tag = 120,
        adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    public final Long id;
    /**
     * Tag 122 follows tag 120 directly. No field takes tag 121, so decode hands a tag-121 value to
     * readUnknownField, and it comes back out of encode only as an unknown field.
     */
    @WireField(
        tag = 122,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String weather;
    @WireField(
        tag = 123,
        adapter = "com.bytedance.i18n.helo.protobuf2.stream.MoreButton#ADAPTER"
    )
    public final MoreButton more_button;
    @WireField(
        tag = 124,
        adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer loadmore_category;
    @WireField(
        tag = 125,
        adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer sub_style;
    @WireField(
        tag = 126,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String category_parameter;
    /**
     * Tag 127, nested Question, redacted through Question.ADAPTER when it is non-null.
     */
    @WireField(
        tag = 127,
        adapter = "com.bytedance.i18n.helo.protobuf2.stream.Question#ADAPTER"
    )
    public final Question question;
    @WireField(
        tag = 128,
        adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer cell_height;
    @WireField(
        tag = 129,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String template_url;
    @WireField(
        tag = 130,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String template_md5;
    @WireField(
        tag = 131,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String data_url;
    @WireField(
        tag = 132,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String event_name;
    /**
     * Tag 133, INT64 boxed as Long, so a value larger than the int range can still be held.
     */
    @WireField(
        tag = 133,
        adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    public final Long refresh_interval;
    @WireField(
        tag = 134,
        adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer aggr_type;
    @WireField(
        tag = 135,
        adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer repin_count;
    @WireField(
        tag = 136,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String content;
    @WireField(
        tag = 137,
        adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    public final Long creative_id;
    @WireField(
        tag = 138,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String duration;
    @WireField(
        tag = 139,
        adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer fans_broadcast;
    @WireField(
        tag = 140,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String fans_broadcast_link;
    @WireField(
        tag = 141,
        adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    )
    public final Boolean dropped;
    @WireField(
        tag = 142,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String com_score_track_url;
    @WireField(
        tag = 143,
        adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    )
    public final Boolean image_has_expand;
    @WireField(
        tag = 144,
        adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer gallery_images_count;
    @WireField(
        tag = 145,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String client_card_log_extra;
    /**
     * Tag 146, repeated DislikeWord, with each element redacted by DislikeWord.ADAPTER.
     */
    @WireField(
        tag = 146,
        adapter = "com.bytedance.i18n.helo.protobuf2.stream.DislikeWord#ADAPTER",
        label = WireField.Label.REPEATED
    )
    public final List<DislikeWord> dislike_words;
    /**
     * Tag 147, a second map from string to string with its own adapter instance in
     * ProtoAdapter_Article. Like display_tag, each wire entry is merged into the builder's map
     * with putAll.
     */
    @WireField(
        tag = 147,
        keyAdapter = "com.squareup.wire.ProtoAdapter#STRING",
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final Map<String, String> buzzqa;
    /**
     * Tag 148, INT32. It is null when absent, distinct from 0 in equals and toString, though both
     * add 0 to the hash.
     */
    @WireField(
        tag = 148,
        adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer save_state;
    @WireField(
        tag = 149,
        adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer pin_status;
    @WireField(
        tag = 150,
        adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    )
    public final Boolean mark_read;
    @WireField(
        tag = 151,
        adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    )
    public final Boolean mark_need_push;
    @WireField(
        tag = 152,
        adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer replay_status;
    /**
     * Tag 153, a second Video alongside video at tag 81. The two are redacted and hashed
     * independently.
     */
    @WireField(
        tag = 153,
        adapter = "com.bytedance.i18n.helo.protobuf2.stream.Video#ADAPTER"
    )
    public final Video share_download_video;
    @WireField(
        tag = 154,
        adapter = "com.bytedance.i18n.helo.protobuf2.stream.ShortUrl#ADAPTER"
    )
    public final ShortUrl short_url_info;
    @WireField(
        tag = 155,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String ugc_description;
    @WireField(
        tag = 156,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String microblog_props;
    /**
     * Tag 157, INT64, even though most other enumeration-like fields here use INT32.
     */
    @WireField(
        tag = 157,
        adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    public final Long cell_type;
    @WireField(
        tag = 158,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String language;
    @WireField(
        tag = 159,
        adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer group_ad_native_type;
    @WireField(
        tag = 160,
        adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    )
    public final Boolean contains_group_ad;
    @WireField(
        tag = 161,
        adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer ad_display_type;
    @WireField(
        tag = 162,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String raw_ad_data;
    @WireField(
        tag = 163,
        adapter = "com.bytedance.i18n.helo.protobuf2.stream.ArticleTips#ADAPTER"
    )
    public final ArticleTips article_tips;
    @WireField(
        tag = 164,
        adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer initial_article_status;
    /**
     * Tag 165, a nested message of type TopicBackgound, spelled as declared; its adapter is named
     * the same way in decode and redact.
     */
    @WireField(
        tag = 165,
        adapter = "com.bytedance.i18n.helo.protobuf2.stream.TopicBackgound#ADAPTER"
    )
    public final TopicBackgound forum_card_background;
    @WireField(
        tag = 166,
        adapter = "com.bytedance.i18n.helo.protobuf2.stream.RealTimeReason#ADAPTER"
    )
    public final RealTimeReason real_time_reason;
    /**
     * Tag 167, repeated INT32 boxed as Integer, with each decoded value appended. Its hash
     * contribution follows the List rule: for [2, 3] it is (31 + 2) * 31 + 3 = 1026.
     */
    @WireField(
        tag = 167,
        adapter = "com.squareup.wire.ProtoAdapter#INT32",
        label = WireField.Label.REPEATED
    )
    public final List<Integer> line_words;
    /**
     * Tag 168, DOUBLE. Its default constant is the same Double object as DEFAULT_DISPLAY_TIME, set
     * in the static block.
     */
    @WireField(
        tag = 168,
        adapter = "com.squareup.wire.ProtoAdapter#DOUBLE"
    )
    public final Double font_size;
    @WireField(
        tag = 169,
        adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer user_greet;
    @WireField(
        tag = 170,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String greet_text;
    @WireField(
        tag = 171,
        adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer show_helo_icon;
    @WireField(
        tag = 172,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String article_description;
    @WireField(
        tag = 173,
        adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    )
    public final Boolean is_gif_video;
    @WireField(
        tag = 174,
        adapter = "com.bytedance.i18n.helo.protobuf2.stream.FansSticker#ADAPTER"
    )
    public final FansSticker fans_sticker;
    /**
     * Tag 175, repeated Topic. It is a fourth Topic-typed field alongside forum, interest_forum
     * and root_forum, plus forum_list; each is filled only by its own tag.
     */
    @WireField(
        tag = 175,
        adapter = "com.bytedance.i18n.helo.protobuf2.stream.Topic#ADAPTER",
        label = WireField.Label.REPEATED
    )
    public final List<Topic> recommend_forum_list;
    @WireField(
        tag = 176,
        adapter = "com.bytedance.i18n.helo.protobuf2.stream.LinkDetail#ADAPTER"
    )
    public final LinkDetail link_detail;
    @WireField(
        tag = 177,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String short_content;
    @WireField(
        tag = 178,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String template_type;
    @WireField(
        tag = 179,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String share_localization;
    @WireField(
        tag = 180,
        adapter = "com.bytedance.i18n.helo.protobuf2.stream.ItemStrategy#ADAPTER"
    )
    public final ItemStrategy item_strategy;
    @WireField(
        tag = 181,
        adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    )
    public final Boolean cover_glass_effect;
    /**
     * Tag 182, a map from int64 to int64. Its hash is the sum over entries of key hash XOR value
     * hash, so {1: 1} hashes to 0, the same as an empty map, while {1: 2} gives 1 ^ 2 = 3.
     */
    @WireField(
        tag = 182,
        keyAdapter = "com.squareup.wire.ProtoAdapter#INT64",
        adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    public final Map<Long, Long> dynamic_banner_patterns;
    @WireField(
        tag = 183,
        adapter = "com.bytedance.i18n.helo.protobuf2.stream.Hat#ADAPTER"
    )
    public final Hat hat;
    /**
     * Tag 184, repeated Comment, kept apart from top_comments at tag 94.
     */
    @WireField(
        tag = 184,
        adapter = "com.bytedance.i18n.helo.protobuf2.stream.Comment#ADAPTER",
        label = WireField.Label.REPEATED
    )
    public final List<Comment> star_comments;
    @WireField(
        tag = 185,
        adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer video_interactive_style;
    @WireField(
        tag = 186,
        adapter = "com.bytedance.i18n.helo.protobuf2.stream.Topic#ADAPTER"
    )
    public final Topic super_group;
    @WireField(
        tag = 187,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String source_language;
    @WireField(
        tag = 188,
        adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer pk_value;
    /**
     * Tag 189, the highest tag. In hashCode it is the only field added without a trailing multiply
     * by 37.
     */
    @WireField(
        tag = 189,
        adapter = "com.bytedance.i18n.helo.protobuf2.stream.Image#ADAPTER"
    )
    public final Image floating_player_cover;

    // Remaining defaults reuse the zero/false values above
    static {
        // DEFAULT_FONT_SIZE ends up as the very same boxed 0.0 as DEFAULT_DISPLAY_TIME, so an
        // identity comparison between the two constants also holds.
        DEFAULT_FONT_SIZE = DEFAULT_DISPLAY_TIME;
        DEFAULT_USER_GREET = DEFAULT_INITIAL_ARTICLE_STATUS;
        // Reads DEFAULT_USER_GREET, assigned one statement earlier. Reading a blank final before
        // it is assigned does not compile, so this statement cannot move above that one.
        DEFAULT_SHOW_HELO_ICON = DEFAULT_USER_GREET;
        DEFAULT_IS_GIF_VIDEO = DEFAULT_CONTAINS_GROUP_AD;
        // Reads DEFAULT_IS_GIF_VIDEO from the statement before, which in turn took the boxed false
        // of DEFAULT_CONTAINS_GROUP_AD.
        DEFAULT_COVER_GLASS_EFFECT = DEFAULT_IS_GIF_VIDEO;
        DEFAULT_VIDEO_INTERACTIVE_STYLE = DEFAULT_SHOW_HELO_ICON;
        // Last link of the Integer chain: through the statements above, this default resolves to
        // the boxed 0 of DEFAULT_INITIAL_ARTICLE_STATUS.
        DEFAULT_PK_VALUE = DEFAULT_VIDEO_INTERACTIVE_STYLE;
    }

    /**
     * Called by Builder.build with the builder's unknown fields, though it is public and can be
     * called directly. Singular fields are taken as they are, null included; nested messages are
     * stored by reference. Each list and map goes through Internal.immutableCopyOf, whose first
     * argument is the field's name.
     */
    public Article(Article.Builder builder, ByteString unknownFields) {
        // Gives Message the adapter and the raw unknown-field bytes. unknownFields() later returns
        // these bytes, and equals and hashCode read them before any declared field.
        super(ADAPTER, unknownFields);
        this.action_control = builder.action_control;
        this.app_transCode_rule = builder.app_transCode_rule;
        this.article_class = builder.article_class;
        this.article_status = builder.article_status;
        this.article_status_text = builder.article_status_text;
        this.article_sub_class = builder.article_sub_class;
        this.article_type = builder.article_type;
        this.article_url = builder.article_url;
        this.author = builder.author;
        this.ban_comment = builder.ban_comment;
        this.behot_time = builder.behot_time;
        this.bury_count = builder.bury_count;
        this.comment_count = builder.comment_count;
        this.delete = builder.delete;
        this.detail_content_fold = builder.detail_content_fold;
        this.detail_load_url_silenced = builder.detail_load_url_silenced;
        this.detail_type = builder.detail_type;
        this.digg_count = builder.digg_count;
        this.display_time = builder.display_time;
        this.display_url = builder.display_url;
        this.enable_video_share_download = builder.enable_video_share_download;
        this.favorite_count = builder.favorite_count;
        // The builder's mutable list is not stored. Internal.immutableCopyOf produces the list
        // this message keeps, so changing builder.gallery after build() leaves this message
        // unchanged.
        this.gallery = Internal.immutableCopyOf("gallery", builder.gallery);
        this.gallery_mark = builder.gallery_mark;
        this.group_flags = builder.group_flags;
        this.group_id = builder.group_id;
        this.group_permission_config = builder.group_permission_config;
        this.group_source = builder.group_source;
        this.has_edit_permission = builder.has_edit_permission;
        this.image_list = Internal.immutableCopyOf("image_list", builder.image_list);
        this.impr_id = builder.impr_id;
        this.impression_count = builder.impression_count;
        this.item_id = builder.item_id;
        this.large_image = builder.large_image;
        this.like_count = builder.like_count;
        this.list_style = builder.list_style;
        this.location_info = builder.location_info;
        this.log_extra = builder.log_extra;
        this.log_pb = builder.log_pb;
        this.media_id = builder.media_id;
        this.preload_web = builder.preload_web;
        this.publish_time = builder.publish_time;
        this.read_count = builder.read_count;
        this.recommend_count = builder.recommend_count;
        this.repost_count = builder.repost_count;
        this.repost_layer = builder.repost_layer;
        this.share_count = builder.share_count;
        this.share_url = builder.share_url;
        this.show_action_button = builder.show_action_button;
        this.show_audio_comment = builder.show_audio_comment;
        this.show_option_button = builder.show_option_button;
        this.silence_load_url = builder.silence_load_url;
        this.smart_view_type = builder.smart_view_type;
        this.source = builder.source;
        this.title = builder.title;
        this.toolbar_type = builder.toolbar_type;
        this.url = builder.url;
        this.user_bury = builder.user_bury;
        this.user_digg = builder.user_digg;
        this.user_like = builder.user_like;
        this.user_repin = builder.user_repin;
        this.view_count = builder.view_count;
        this.avatar_clickable = builder.avatar_clickable;
        this.enable_watermark = builder.enable_watermark;
        this.bottom_left_buttons = Internal.immutableCopyOf("bottom_left_buttons", builder.bottom_left_buttons);
        this.forum = builder.forum;
        this.forum_list = Internal.immutableCopyOf("forum_list", builder.forum_list);
        this.nearby_hot = builder.nearby_hot;
        this.rich_content = builder.rich_content;
        this.rich_title = builder.rich_title;
        this.subscription = builder.subscription;
        this.subscription_bar_display = builder.subscription_bar_display;
        this.user_subscription = builder.user_subscription;
        // Maps get the same treatment as lists: the frozen display_tag replaces the builder's
        // mutable map.
        this.display_tag = Internal.immutableCopyOf("display_tag", builder.display_tag);
        this.user_label_info = builder.user_label_info;
        this.campaign_recall = builder.campaign_recall;
        // Nested messages, including this recursive Article, are stored by reference, not copied.
        this.root_item = builder.root_item;
        this.key_words = builder.key_words;
        this.middle_image = builder.middle_image;
        this.video = builder.video;
        this.video_style = builder.video_style;
        this.video_count = builder.video_count;
        this.description = builder.description;
        this.stream_pre_roll_ad = builder.stream_pre_roll_ad;
        this.info_pre_roll_ad = builder.info_pre_roll_ad;
        this.enable_post_patch_ad = builder.enable_post_patch_ad;
        this.post_video_ad = builder.post_video_ad;
        this.image_mark = builder.image_mark;
        this.display_text = builder.display_text;
        this.detail_original_delay = builder.detail_original_delay;
        this.label = builder.label;
        this.open_url = builder.open_url;
        this.top_comments = Internal.immutableCopyOf("top_comments", builder.top_comments);
        this.abstract_ = builder.abstract_;
        this.article_tag = builder.article_tag;
        this.interest_forum = builder.interest_forum;
        this.origin_domain = builder.origin_domain;
        this.share_image_url = builder.share_image_url;
        this.original_url = builder.original_url;
        this.bottom_right_buttons = Internal.immutableCopyOf("bottom_right_buttons", builder.bottom_right_buttons);
        this.publish_time_text = builder.publish_time_text;
        this.vote_info = builder.vote_info;
        this.song_item = builder.song_item;
        this.pgc_partner = builder.pgc_partner;
        this.url_preview_list = Internal.immutableCopyOf("url_preview_list", builder.url_preview_list);
        this.forum_preview_list = Internal.immutableCopyOf("forum_preview_list", builder.forum_preview_list);
        this.root_forum = builder.root_forum;
        this.effect_info = Internal.immutableCopyOf("effect_info", builder.effect_info);
        this.distance = builder.distance;
        this.cover_gif = builder.cover_gif;
        this.sames = Internal.immutableCopyOf("sames", builder.sames);
        this.modify_time = builder.modify_time;
        this.group_modify_status = builder.group_modify_status;
        this.hashtag_info = builder.hashtag_info;
        this.audio_comment_list = Internal.immutableCopyOf("audio_comment_list", builder.audio_comment_list);
        this.live = builder.live;
        this.coupon_props = builder.coupon_props;
        this.events_props = builder.events_props;
        this.id = builder.id;
        this.weather = builder.weather;
        this.more_button = builder.more_button;
        this.loadmore_category = builder.loadmore_category;
        this.sub_style = builder.sub_style;
        this.category_parameter = builder.category_parameter;
        this.question = builder.question;
        this.cell_height = builder.cell_height;
        this.template_url = builder.template_url;
        this.template_md5 = builder.template_md5;
        this.data_url = builder.data_url;
        this.event_name = builder.event_name;
        this.refresh_interval = builder.refresh_interval;
        this.aggr_type = builder.aggr_type;
        this.repin_count = builder.repin_count;
        this.content = builder.content;
        this.creative_id = builder.creative_id;
        this.duration = builder.duration;
        this.fans_broadcast = builder.fans_broadcast;
        this.fans_broadcast_link = builder.fans_broadcast_link;
        this.dropped = builder.dropped;
        this.com_score_track_url = builder.com_score_track_url;
        this.image_has_expand = builder.image_has_expand;
        this.gallery_images_count = builder.gallery_images_count;
        this.client_card_log_extra = builder.client_card_log_extra;
        this.dislike_words = Internal.immutableCopyOf("dislike_words", builder.dislike_words);
        this.buzzqa = Internal.immutableCopyOf("buzzqa", builder.buzzqa);
        this.save_state = builder.save_state;
        this.pin_status = builder.pin_status;
        this.mark_read = builder.mark_read;
        this.mark_need_push = builder.mark_need_push;
        this.replay_status = builder.replay_status;
        this.share_download_video = builder.share_download_video;
        this.short_url_info = builder.short_url_info;
        this.ugc_description = builder.ugc_description;
        this.microblog_props = builder.microblog_props;
        this.cell_type = builder.cell_type;
        this.language = builder.language;
        this.group_ad_native_type = builder.group_ad_native_type;
        this.contains_group_ad = builder.contains_group_ad;
        this.ad_display_type = builder.ad_display_type;
        this.raw_ad_data = builder.raw_ad_data;
        this.article_tips = builder.article_tips;
        this.initial_article_status = builder.initial_article_status;
        this.forum_card_background = builder.forum_card_background;
        this.real_time_reason = builder.real_time_reason;
        this.line_words = Internal.immutableCopyOf("line_words", builder.line_words);
        this.font_size = builder.font_size;
        this.user_greet = builder.user_greet;
        this.greet_text = builder.greet_text;
        this.show_helo_icon = builder.show_helo_icon;
        this.article_description = builder.article_description;
        this.is_gif_video = builder.is_gif_video;
        this.fans_sticker = builder.fans_sticker;
        this.recommend_forum_list = Internal.immutableCopyOf("recommend_forum_list", builder.recommend_forum_list);
        this.link_detail = builder.link_detail;
        this.short_content = builder.short_content;
        this.template_type = builder.template_type;
        this.share_localization = builder.share_localization;
        this.item_strategy = builder.item_strategy;
        this.cover_glass_effect = builder.cover_glass_effect;
        this.dynamic_banner_patterns = Internal.immutableCopyOf("dynamic_banner_patterns", builder.dynamic_banner_patterns);
        this.hat = builder.hat;
        this.star_comments = Internal.immutableCopyOf("star_comments", builder.star_comments);
        this.video_interactive_style = builder.video_interactive_style;
        this.super_group = builder.super_group;
        this.source_language = builder.source_language;
        this.pk_value = builder.pk_value;
        // Every final field must be assigned in this constructor, so the compiler rejects a newly
        // added field that has no assignment here.
        this.floating_player_cover = builder.floating_player_cover;
    }

    // Copies every field into a new Builder; list and map fields are copied so the builder can change them.
    @Override
    public Builder newBuilder() {
        // A fresh Builder, so edits made through it never reach this message.
        Builder builder = new Builder();
        // Singular fields are copied by reference; a nested message such as author ends up shared
        // between this message and the builder.
        builder.action_control = action_control;
        builder.app_transCode_rule = app_transCode_rule;
        builder.article_class = article_class;
        builder.article_status = article_status;
        builder.article_status_text = article_status_text;
        builder.article_sub_class = article_sub_class;
        builder.article_type = article_type;
        builder.article_url = article_url;
        builder.author = author;
        builder.ban_comment = ban_comment;
        builder.behot_time = behot_time;
        builder.bury_count = bury_count;
        builder.comment_count = comment_count;
        builder.delete = delete;
        builder.detail_content_fold = detail_content_fold;
        builder.detail_load_url_silenced = detail_load_url_silenced;
        builder.detail_type = detail_type;
        builder.digg_count = digg_count;
        builder.display_time = display_time;
        builder.display_url = display_url;
        builder.enable_video_share_download = enable_video_share_download;
        builder.favorite_count = favorite_count;
        // Internal.copyOf gives the builder a mutable copy of the immutable list. redact relies on
        // this when it redacts list elements in place.
        builder.gallery = Internal.copyOf(gallery);
        builder.gallery_mark = gallery_mark;
        builder.group_flags = group_flags;
        builder.group_id = group_id;
        builder.group_permission_config = group_permission_config;
        builder.group_source = group_source;
        builder.has_edit_permission = has_edit_permission;
        builder.image_list = Internal.copyOf(image_list);
        builder.impr_id = impr_id;
        builder.impression_count = impression_count;
        builder.item_id = item_id;
        builder.large_image = large_image;
        builder.like_count = like_count;
        builder.list_style = list_style;
        builder.location_info = location_info;
        builder.log_extra = log_extra;
        builder.log_pb = log_pb;
        builder.media_id = media_id;
        builder.preload_web = preload_web;
        builder.publish_time = publish_time;
        builder.read_count = read_count;
        builder.recommend_count = recommend_count;
        builder.repost_count = repost_count;
        builder.repost_layer = repost_layer;
        builder.share_count = share_count;
        builder.share_url = share_url;
        builder.show_action_button = show_action_button;
        builder.show_audio_comment = show_audio_comment;
        builder.show_option_button = show_option_button;
        builder.silence_load_url = silence_load_url;
        builder.smart_view_type = smart_view_type;
        builder.source = source;
        builder.title = title;
        builder.toolbar_type = toolbar_type;
        builder.url = url;
        builder.user_bury = user_bury;
        builder.user_digg = user_digg;
        builder.user_like = user_like;
        builder.user_repin = user_repin;
        builder.view_count = view_count;
        builder.avatar_clickable = avatar_clickable;
        builder.enable_watermark = enable_watermark;
        builder.bottom_left_buttons = Internal.copyOf(bottom_left_buttons);
        builder.forum = forum;
        builder.forum_list = Internal.copyOf(forum_list);
        builder.nearby_hot = nearby_hot;
        builder.rich_content = rich_content;
        builder.rich_title = rich_title;
        builder.subscription = subscription;
        builder.subscription_bar_display = subscription_bar_display;
        builder.user_subscription = user_subscription;
        builder.display_tag = Internal.copyOf(display_tag);
        builder.user_label_info = user_label_info;
        builder.campaign_recall = campaign_recall;
        // The nested Article is shared, not deep-copied; a Builder made from it is only created if
        // redact later descends into it.
        builder.root_item = root_item;
        builder.key_words = key_words;
        builder.middle_image = middle_image;
        builder.video = video;
        builder.video_style = video_style;
        builder.video_count = video_count;
        builder.description = description;
        builder.stream_pre_roll_ad = stream_pre_roll_ad;
        builder.info_pre_roll_ad = info_pre_roll_ad;
        builder.enable_post_patch_ad = enable_post_patch_ad;
        builder.post_video_ad = post_video_ad;
        builder.image_mark = image_mark;
        builder.display_text = display_text;
        builder.detail_original_delay = detail_original_delay;
        builder.label = label;
        builder.open_url = open_url;
        builder.top_comments = Internal.copyOf(top_comments);
        builder.abstract_ = abstract_;
        builder.article_tag = article_tag;
        builder.interest_forum = interest_forum;
        builder.origin_domain = origin_domain;
        builder.share_image_url = share_image_url;
        builder.original_url = original_url;
        builder.bottom_right_buttons = Internal.copyOf(bottom_right_buttons);
        builder.publish_time_text = publish_time_text;
        builder.vote_info = vote_info;
        builder.song_item = song_item;
        builder.pgc_partner = pgc_partner;
        builder.url_preview_list = Internal.copyOf(url_preview_list);
        builder.forum_preview_list = Internal.copyOf(forum_preview_list);
        builder.root_forum = root_forum;
        builder.effect_info = Internal.copyOf(effect_info);
        builder.distance = distance;
        builder.cover_gif = cover_gif;
        builder.sames = Internal.copyOf(sames);
        builder.modify_time = modify_time;
        builder.group_modify_status = group_modify_status;
        builder.hashtag_info = hashtag_info;
        builder.audio_comment_list = Internal.copyOf(audio_comment_list);
        builder.live = live;
        builder.coupon_props = coupon_props;
        builder.events_props = events_props;
        builder.id = id;
        builder.weather = weather;
        builder.more_button = more_button;
        builder.loadmore_category = loadmore_category;
        builder.sub_style = sub_style;
        builder.category_parameter = category_parameter;
        builder.question = question;
        builder.cell_height = cell_height;
        builder.template_url = template_url;
        builder.template_md5 = template_md5;
        builder.data_url = data_url;
        builder.event_name = event_name;
        builder.refresh_interval = refresh_interval;
        builder.aggr_type = aggr_type;
        builder.repin_count = repin_count;
        builder.content = content;
        builder.creative_id = creative_id;
        builder.duration = duration;
        builder.fans_broadcast = fans_broadcast;
        builder.fans_broadcast_link = fans_broadcast_link;
        builder.dropped = dropped;
        builder.com_score_track_url = com_score_track_url;
        builder.image_has_expand = image_has_expand;
        builder.gallery_images_count = gallery_images_count;
        builder.client_card_log_extra = client_card_log_extra;
        builder.dislike_words = Internal.copyOf(dislike_words);
        builder.buzzqa = Internal.copyOf(buzzqa);
        builder.save_state = save_state;
        builder.pin_status = pin_status;
        builder.mark_read = mark_read;
        builder.mark_need_push = mark_need_push;
        builder.replay_status = replay_status;
        builder.share_download_video = share_download_video;
        builder.short_url_info = short_url_info;
        builder.ugc_description = ugc_description;
        builder.microblog_props = microblog_props;
        builder.cell_type = cell_type;
        builder.language = language;
        builder.group_ad_native_type = group_ad_native_type;
        builder.contains_group_ad = contains_group_ad;
        builder.ad_display_type = ad_display_type;
        builder.raw_ad_data = raw_ad_data;
        builder.article_tips = article_tips;
        builder.initial_article_status = initial_article_status;
        builder.forum_card_background = forum_card_background;
        builder.real_time_reason = real_time_reason;
        builder.line_words = Internal.copyOf(line_words);
        builder.font_size = font_size;
        builder.user_greet = user_greet;
        builder.greet_text = greet_text;
        builder.show_helo_icon = show_helo_icon;
        builder.article_description = article_description;
        builder.is_gif_video = is_gif_video;
        builder.fans_sticker = fans_sticker;
        builder.recommend_forum_list = Internal.copyOf(recommend_forum_list);
        builder.link_detail = link_detail;
        builder.short_content = short_content;
        builder.template_type = template_type;
        builder.share_localization = share_localization;
        builder.item_strategy = item_strategy;
        builder.cover_glass_effect = cover_glass_effect;
        builder.dynamic_banner_patterns = Internal.copyOf(dynamic_banner_patterns);
        builder.hat = hat;
        builder.star_comments = Internal.copyOf(star_comments);
        builder.video_interactive_style = video_interactive_style;
        builder.super_group = super_group;
        builder.source_language = source_language;
        builder.pk_value = pk_value;
        builder.floating_player_cover = floating_player_cover;
        // Carries the unknown bytes over. Without this, a message rebuilt from the builder would
        // lose tags such as 74 and 121 and then compare unequal to this one.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    /**
     * Compares the unknown fields first, then every declared field in declaration order, stopping
     * at the first difference.
     */
    @Override
    public boolean equals(Object other) {
        // Identity short-cut; it also makes the comparison cheap when root_item points at the same
        // object.
        if (other == this) return true;
        // instanceof is false for null, so equals(null) returns false here.
        if (!(other instanceof Article)) return false;
        Article o = (Article) other;
        // Scalars and messages use Internal.equals, which treats two nulls as equal; lists and
        // maps call equals directly because the constructor never leaves them null. Two messages
        // that differ only in their unknown bytes are unequal.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(action_control, o.action_control)
                && Internal.equals(app_transCode_rule, o.app_transCode_rule)
                && Internal.equals(article_class, o.article_class)
                && Internal.equals(article_status, o.article_status)
                && Internal.equals(article_status_text, o.article_status_text)
                && Internal.equals(article_sub_class, o.article_sub_class)
                && Internal.equals(article_type, o.article_type)
                && Internal.equals(article_url, o.article_url)
                && Internal.equals(author, o.author)
                && Internal.equals(ban_comment, o.ban_comment)
                && Internal.equals(behot_time, o.behot_time)
                && Internal.equals(bury_count, o.bury_count)
                && Internal.equals(comment_count, o.comment_count)
                && Internal.equals(delete, o.delete)
                && Internal.equals(detail_content_fold, o.detail_content_fold)
                && Internal.equals(detail_load_url_silenced, o.detail_load_url_silenced)
                && Internal.equals(detail_type, o.detail_type)
                && Internal.equals(digg_count, o.digg_count)
                && Internal.equals(display_time, o.display_time)
                && Internal.equals(display_url, o.display_url)
                && Internal.equals(enable_video_share_download, o.enable_video_share_download)
                && Internal.equals(favorite_count, o.favorite_count)
                && gallery.equals(o.gallery)
                && Internal.equals(gallery_mark, o.gallery_mark)
                && Internal.equals(group_flags, o.group_flags)
                && Internal.equals(group_id, o.group_id)
                && Internal.equals(group_permission_config, o.group_permission_config)
                && Internal.equals(group_source, o.group_source)
                && Internal.equals(has_edit_permission, o.has_edit_permission)
                && image_list.equals(o.image_list)
                && Internal.equals(impr_id, o.impr_id)
                && Internal.equals(impression_count, o.impression_count)
                && Internal.equals(item_id, o.item_id)
                && Internal.equals(large_image, o.large_image)
                && Internal.equals(like_count, o.like_count)
                && Internal.equals(list_style, o.list_style)
                && Internal.equals(location_info, o.location_info)
                && Internal.equals(log_extra, o.log_extra)
                && Internal.equals(log_pb, o.log_pb)
                && Internal.equals(media_id, o.media_id)
                && Internal.equals(preload_web, o.preload_web)
                && Internal.equals(publish_time, o.publish_time)
                && Internal.equals(read_count, o.read_count)
                && Internal.equals(recommend_count, o.recommend_count)
                && Internal.equals(repost_count, o.repost_count)
                && Internal.equals(repost_layer, o.repost_layer)
                && Internal.equals(share_count, o.share_count)
                && Internal.equals(share_url, o.share_url)
                && Internal.equals(show_action_button, o.show_action_button)
                && Internal.equals(show_audio_comment, o.show_audio_comment)
                && Internal.equals(show_option_button, o.show_option_button)
                && Internal.equals(silence_load_url, o.silence_load_url)
                && Internal.equals(smart_view_type, o.smart_view_type)
                && Internal.equals(source, o.source)
                && Internal.equals(title, o.title)
                && Internal.equals(toolbar_type, o.toolbar_type)
                && Internal.equals(url, o.url)
                && Internal.equals(user_bury, o.user_bury)
                && Internal.equals(user_digg, o.user_digg)
                && Internal.equals(user_like, o.user_like)
                && Internal.equals(user_repin, o.user_repin)
                && Internal.equals(view_count, o.view_count)
                && Internal.equals(avatar_clickable, o.avatar_clickable)
                && Internal.equals(enable_watermark, o.enable_watermark)
                && bottom_left_buttons.equals(o.bottom_left_buttons)
                && Internal.equals(forum, o.forum)
                && forum_list.equals(o.forum_list)
                && Internal.equals(nearby_hot, o.nearby_hot)
                && Internal.equals(rich_content, o.rich_content)
                && Internal.equals(rich_title, o.rich_title)
                && Internal.equals(subscription, o.subscription)
                && Internal.equals(subscription_bar_display, o.subscription_bar_display)
                && Internal.equals(user_subscription, o.user_subscription)
                && display_tag.equals(o.display_tag)
                && Internal.equals(user_label_info, o.user_label_info)
                && Internal.equals(campaign_recall, o.campaign_recall)
                && Internal.equals(root_item, o.root_item)
                && Internal.equals(key_words, o.key_words)
                && Internal.equals(middle_image, o.middle_image)
                && Internal.equals(video, o.video)
                && Internal.equals(video_style, o.video_style)
                && Internal.equals(video_count, o.video_count)
                && Internal.equals(description, o.description)
                && Internal.equals(stream_pre_roll_ad, o.stream_pre_roll_ad)
                && Internal.equals(info_pre_roll_ad, o.info_pre_roll_ad)
                && Internal.equals(enable_post_patch_ad, o.enable_post_patch_ad)
                && Internal.equals(post_video_ad, o.post_video_ad)
                && Internal.equals(image_mark, o.image_mark)
                && Internal.equals(display_text, o.display_text)
                && Internal.equals(detail_original_delay, o.detail_original_delay)
                && Internal.equals(label, o.label)
                && Internal.equals(open_url, o.open_url)
                && top_comments.equals(o.top_comments)
                && Internal.equals(abstract_, o.abstract_)
                && Internal.equals(article_tag, o.article_tag)
                && Internal.equals(interest_forum, o.interest_forum)
                && Internal.equals(origin_domain, o.origin_domain)
                && Internal.equals(share_image_url, o.share_image_url)
                && Internal.equals(original_url, o.original_url)
                && bottom_right_buttons.equals(o.bottom_right_buttons)
                && Internal.equals(publish_time_text, o.publish_time_text)
                && Internal.equals(vote_info, o.vote_info)
                && Internal.equals(song_item, o.song_item)
                && Internal.equals(pgc_partner, o.pgc_partner)
                && url_preview_list.equals(o.url_preview_list)
                && forum_preview_list.equals(o.forum_preview_list)
                && Internal.equals(root_forum, o.root_forum)
                && effect_info.equals(o.effect_info)
                && Internal.equals(distance, o.distance)
                && Internal.equals(cover_gif, o.cover_gif)
                && sames.equals(o.sames)
                && Internal.equals(modify_time, o.modify_time)
                && Internal.equals(group_modify_status, o.group_modify_status)
                && Internal.equals(hashtag_info, o.hashtag_info)
                && audio_comment_list.equals(o.audio_comment_list)
                && Internal.equals(live, o.live)
                && Internal.equals(coupon_props, o.coupon_props)
                && Internal.equals(events_props, o.events_props)
                && Internal.equals(id, o.id)
                && Internal.equals(weather, o.weather)
                && Internal.equals(more_button, o.more_button)
                && Internal.equals(loadmore_category, o.loadmore_category)
                && Internal.equals(sub_style, o.sub_style)
                && Internal.equals(category_parameter, o.category_parameter)
                && Internal.equals(question, o.question)
                && Internal.equals(cell_height, o.cell_height)
                && Internal.equals(template_url, o.template_url)
                && Internal.equals(template_md5, o.template_md5)
                && Internal.equals(data_url, o.data_url)
                && Internal.equals(event_name, o.event_name)
                && Internal.equals(refresh_interval, o.refresh_interval)
                && Internal.equals(aggr_type, o.aggr_type)
                && Internal.equals(repin_count, o.repin_count)
                && Internal.equals(content, o.content)
                && Internal.equals(creative_id, o.creative_id)
                && Internal.equals(duration, o.duration)
                && Internal.equals(fans_broadcast, o.fans_broadcast)
                && Internal.equals(fans_broadcast_link, o.fans_broadcast_link)
                && Internal.equals(dropped, o.dropped)
                && Internal.equals(com_score_track_url, o.com_score_track_url)
                && Internal.equals(image_has_expand, o.image_has_expand)
                && Internal.equals(gallery_images_count, o.gallery_images_count)
                && Internal.equals(client_card_log_extra, o.client_card_log_extra)
                && dislike_words.equals(o.dislike_words)
                && buzzqa.equals(o.buzzqa)
                && Internal.equals(save_state, o.save_state)
                && Internal.equals(pin_status, o.pin_status)
                && Internal.equals(mark_read, o.mark_read)
                && Internal.equals(mark_need_push, o.mark_need_push)
                && Internal.equals(replay_status, o.replay_status)
                && Internal.equals(share_download_video, o.share_download_video)
                && Internal.equals(short_url_info, o.short_url_info)
                && Internal.equals(ugc_description, o.ugc_description)
                && Internal.equals(microblog_props, o.microblog_props)
                && Internal.equals(cell_type, o.cell_type)
                && Internal.equals(language, o.language)
                && Internal.equals(group_ad_native_type, o.group_ad_native_type)
                && Internal.equals(contains_group_ad, o.contains_group_ad)
                && Internal.equals(ad_display_type, o.ad_display_type)
                && Internal.equals(raw_ad_data, o.raw_ad_data)
                && Internal.equals(article_tips, o.article_tips)
                && Internal.equals(initial_article_status, o.initial_article_status)
                && Internal.equals(forum_card_background, o.forum_card_background)
                && Internal.equals(real_time_reason, o.real_time_reason)
                && line_words.equals(o.line_words)
                && Internal.equals(font_size, o.font_size)
                && Internal.equals(user_greet, o.user_greet)
                && Internal.equals(greet_text, o.greet_text)
                && Internal.equals(show_helo_icon, o.show_helo_icon)
                && Internal.equals(article_description, o.article_description)
                && Internal.equals(is_gif_video, o.is_gif_video)
                && Internal.equals(fans_sticker, o.fans_sticker)
                && recommend_forum_list.equals(o.recommend_forum_list)
                && Internal.equals(link_detail, o.link_detail)
                && Internal.equals(short_content, o.short_content)
                && Internal.equals(template_type, o.template_type)
                && Internal.equals(share_localization, o.share_localization)
                && Internal.equals(item_strategy, o.item_strategy)
                && Internal.equals(cover_glass_effect, o.cover_glass_effect)
                && dynamic_banner_patterns.equals(o.dynamic_banner_patterns)
                && Internal.equals(hat, o.hat)
                && star_comments.equals(o.star_comments)
                && Internal.equals(video_interactive_style, o.video_interactive_style)
                && Internal.equals(super_group, o.super_group)
                && Internal.equals(source_language, o.source_language)
                && Internal.equals(pk_value, o.pk_value)
                && Internal.equals(floating_player_cover, o.floating_player_cover);
    }

    // Lazily computes the hash code from all fields and caches it.
    @Override
    public int hashCode() {
        // this.hashCode is the cache field inherited from Message, and 0 marks "not computed yet".
        // A message whose hash really comes out as 0 is therefore recomputed on every call, with
        // the same result.
        int hash = this.hashCode;
        if (hash == 0) {
            // Seeds the hash with the unknown fields. equals compares them too, so equal messages
            // still get equal hashes.
            int hash2 = unknownFields().hashCode() * 37;
            ActionControl actionControl = this.action_control;
            // Used only on the last field, as the contribution of an absent value.
            int i = 0;
            // Each step adds one field's hash, with null counting as 0, and multiplies by 37. For
            // example, a running value of 10 followed by an Integer holding 3 becomes (10 + 3) *
            // 37 = 481. int overflow wraps as Java defines; it changes only the number, not the
            // rule.
            hash = (hash2 + (actionControl != null ? actionControl.hashCode() : 0)) * 37;
            String str = this.app_transCode_rule;
            hash = (hash + (str != null ? str.hashCode() : 0)) * 37;
            str = this.article_class;
            hash = (hash + (str != null ? str.hashCode() : 0)) * 37;
            Integer num = this.article_status;
            // Integer.hashCode is the value itself, so article_status 0 and absent both add 0
            // here.
            hash = (hash + (num != null ? num.hashCode() : 0)) * 37;
            str = this.article_status_text;
            hash = (hash + (str != null ? str.hashCode() : 0)) * 37;
            str = this.article_sub_class;
            hash = (hash + (str != null ? str.hashCode() : 0)) * 37;
            num = this.article_type;
            hash = (hash + (num != null ? num.hashCode() : 0)) * 37;
            str = this.article_url;
            hash = (hash + (str != null ? str.hashCode() : 0)) * 37;
            Author author = this.author;
            hash = (hash + (author != null ? author.hashCode() : 0)) * 37;
            num = this.ban_comment;
            hash = (hash + (num != null ? num.hashCode() : 0)) * 37;
            Double d = this.behot_time;
            // Double.hashCode folds the 64 bits together: 0.0 adds 0, while -0.0 adds
            // Integer.MIN_VALUE.
            hash = (hash + (d != null ? d.hashCode() : 0)) * 37;
            num = this.bury_count;
            hash = (hash + (num != null ? num.hashCode() : 0)) * 37;
            num = this.comment_count;
            hash = (hash + (num != null ? num.hashCode() : 0)) * 37;
            num = this.delete;
            hash = (hash + (num != null ? num.hashCode() : 0)) * 37;
            Boolean bool = this.detail_content_fold;
            // Boolean.hashCode is 1231 for true and 1237 for false, so false and null give
            // different hashes.
            hash = (hash + (bool != null ? bool.hashCode() : 0)) * 37;
            bool = this.detail_load_url_silenced;
            hash = (hash + (bool != null ? bool.hashCode() : 0)) * 37;
            num = this.detail_type;
            hash = (hash + (num != null ? num.hashCode() : 0)) * 37;
            num = this.digg_count;
            hash = (hash + (num != null ? num.hashCode() : 0)) * 37;
            d = this.display_time;
            hash = (hash + (d != null ? d.hashCode() : 0)) * 37;
            str = this.display_url;
            hash = (hash + (str != null ? str.hashCode() : 0)) * 37;
            bool = this.enable_video_share_download;
            hash = (hash + (bool != null ? bool.hashCode() : 0)) * 37;
            num = this.favorite_count;
            hash = (hash + (num != null ? num.hashCode() : 0)) * 37;
            // Lists are never null, so there is no check. An empty list adds 1 under the List hash
            // rule, not 0.
            hash = (hash + this.gallery.hashCode()) * 37;
            str = this.gallery_mark;
            hash = (hash + (str != null ? str.hashCode() : 0)) * 37;
            num = this.group_flags;
            hash = (hash + (num != null ? num.hashCode() : 0)) * 37;
            Long l = this.group_id;
            // For group_id 5 this adds 5; for -1 it adds 0, the same as an absent value.
            hash = (hash + (l != null ? l.hashCode() : 0)) * 37;
            GroupPermission groupPermission = this.group_permission_config;
            hash = (hash + (groupPermission != null ? groupPermission.hashCode() : 0)) * 37;
            num = this.group_source;
            hash = (hash + (num != null ? num.hashCode() : 0)) * 37;
            bool = this.has_edit_permission;
            hash = (hash + (bool != null ? bool.hashCode() : 0)) * 37;
            hash = (hash + this.image_list.hashCode()) * 37;
            l = this.impr_id;
            hash = (hash + (l != null ? l.hashCode() : 0)) * 37;
            l = this.impression_count;
            hash = (hash + (l != null ? l.hashCode() : 0)) * 37;
            l = this.item_id;
            hash = (hash + (l != null ? l.hashCode() : 0)) * 37;
            Image image = this.large_image;
            hash = (hash + (image != null ? image.hashCode() : 0)) * 37;
            num = this.like_count;
            hash = (hash + (num != null ? num.hashCode() : 0)) * 37;
            num = this.list_style;
            hash = (hash + (num != null ? num.hashCode() : 0)) * 37;
            LocationInfo locationInfo = this.location_info;
            hash = (hash + (locationInfo != null ? locationInfo.hashCode() : 0)) * 37;
            str = this.log_extra;
            hash = (hash + (str != null ? str.hashCode() : 0)) * 37;
            str = this.log_pb;
            hash = (hash + (str != null ? str.hashCode() : 0)) * 37;
            l = this.media_id;
            hash = (hash + (l != null ? l.hashCode() : 0)) * 37;
            num = this.preload_web;
            hash = (hash + (num != null ? num.hashCode() : 0)) * 37;
            l = this.publish_time;
            hash = (hash + (l != null ? l.hashCode() : 0)) * 37;
            num = this.read_count;
            hash = (hash + (num != null ? num.hashCode() : 0)) * 37;
            l = this.recommend_count;
            hash = (hash + (l != null ? l.hashCode() : 0)) * 37;
            num = this.repost_count;
            hash = (hash + (num != null ? num.hashCode() : 0)) * 37;
            num = this.repost_layer;
            hash = (hash + (num != null ? num.hashCode() : 0)) * 37;
            num = this.share_count;
            hash = (hash + (num != null ? num.hashCode() : 0)) * 37;
            str = this.share_url;
            hash = (hash + (str != null ? str.hashCode() : 0)) * 37;
            bool = this.show_action_button;
            hash = (hash + (bool != null ? bool.hashCode() : 0)) * 37;
            bool = this.show_audio_comment;
            hash = (hash + (bool != null ? bool.hashCode() : 0)) * 37;
            num = this.show_option_button;
            hash = (hash + (num != null ? num.hashCode() : 0)) * 37;
            str = this.silence_load_url;
            hash = (hash + (str != null ? str.hashCode() : 0)) * 37;
            num = this.smart_view_type;
            hash = (hash + (num != null ? num.hashCode() : 0)) * 37;
            str = this.source;
            hash = (hash + (str != null ? str.hashCode() : 0)) * 37;
            str = this.title;
            hash = (hash + (str != null ? str.hashCode() : 0)) * 37;
            num = this.toolbar_type;
            hash = (hash + (num != null ? num.hashCode() : 0)) * 37;
            str = this.url;
            hash = (hash + (str != null ? str.hashCode() : 0)) * 37;
            num = this.user_bury;
            hash = (hash + (num != null ? num.hashCode() : 0)) * 37;
            num = this.user_digg;
            hash = (hash + (num != null ? num.hashCode() : 0)) * 37;
            num = this.user_like;
            hash = (hash + (num != null ? num.hashCode() : 0)) * 37;
            num = this.user_repin;
            hash = (hash + (num != null ? num.hashCode() : 0)) * 37;
            num = this.view_count;
            hash = (hash + (num != null ? num.hashCode() : 0)) * 37;
            bool = this.avatar_clickable;
            hash = (hash + (bool != null ? bool.hashCode() : 0)) * 37;
            bool = this.enable_watermark;
            hash = (hash + (bool != null ? bool.hashCode() : 0)) * 37;
            hash = (hash + this.bottom_left_buttons.hashCode()) * 37;
            Topic topic = this.forum;
            hash = (hash + (topic != null ? topic.hashCode() : 0)) * 37;
            hash = (hash + this.forum_list.hashCode()) * 37;
            num = this.nearby_hot;
            hash = (hash + (num != null ? num.hashCode() : 0)) * 37;
            RichContent richContent = this.rich_content;
            hash = (hash + (richContent != null ? richContent.hashCode() : 0)) * 37;
            str = this.rich_title;
            hash = (hash + (str != null ? str.hashCode() : 0)) * 37;
            Subscription subscription = this.subscription;
            hash = (hash + (subscription != null ? subscription.hashCode() : 0)) * 37;
            num = this.subscription_bar_display;
            hash = (hash + (num != null ? num.hashCode() : 0)) * 37;
            num = this.user_subscription;
            hash = (hash + (num != null ? num.hashCode() : 0)) * 37;
            // Map hashCode sums key hash XOR value hash per entry, so the entry order in the map
            // does not affect this step.
            hash = (hash + this.display_tag.hashCode()) * 37;
            str = this.user_label_info;
            hash = (hash + (str != null ? str.hashCode() : 0)) * 37;
            num = this.campaign_recall;
            hash = (hash + (num != null ? num.hashCode() : 0)) * 37;
            Article article = this.root_item;
            // Recurses into the nested Article, which computes and caches its own hash on first
            // use.
            hash = (hash + (article != null ? article.hashCode() : 0)) * 37;
            KeyWords keyWords = this.key_words;
            hash = (hash + (keyWords != null ? keyWords.hashCode() : 0)) * 37;
            image = this.middle_image;
            hash = (hash + (image != null ? image.hashCode() : 0)) * 37;
            Video video = this.video;
            hash = (hash + (video != null ? video.hashCode() : 0)) * 37;
            num = this.video_style;
            hash = (hash + (num != null ? num.hashCode() : 0)) * 37;
            num = this.video_count;
            hash = (hash + (num != null ? num.hashCode() : 0)) * 37;
            str = this.description;
            hash = (hash + (str != null ? str.hashCode() : 0)) * 37;
            str = this.stream_pre_roll_ad;
            hash = (hash + (str != null ? str.hashCode() : 0)) * 37;
            str = this.info_pre_roll_ad;
            hash = (hash + (str != null ? str.hashCode() : 0)) * 37;
            bool = this.enable_post_patch_ad;
            hash = (hash + (bool != null ? bool.hashCode() : 0)) * 37;
            str = this.post_video_ad;
            hash = (hash + (str != null ? str.hashCode() : 0)) * 37;
            str = this.image_mark;
            hash = (hash + (str != null ? str.hashCode() : 0)) * 37;
            str = this.display_text;
            hash = (hash + (str != null ? str.hashCode() : 0)) * 37;
            num = this.detail_original_delay;
            hash = (hash + (num != null ? num.hashCode() : 0)) * 37;
            Label label = this.label;
            hash = (hash + (label != null ? label.hashCode() : 0)) * 37;
            str = this.open_url;
            hash = (hash + (str != null ? str.hashCode() : 0)) * 37;
            hash = (hash + this.top_comments.hashCode()) * 37;
            str = this.abstract_;
            hash = (hash + (str != null ? str.hashCode() : 0)) * 37;
            Tag tag = this.article_tag;
            hash = (hash + (tag != null ? tag.hashCode() : 0)) * 37;
            topic = this.interest_forum;
            hash = (hash + (topic != null ? topic.hashCode() : 0)) * 37;
            str = this.origin_domain;
            hash = (hash + (str != null ? str.hashCode() : 0)) * 37;
            str = this.share_image_url;
            hash = (hash + (str != null ? str.hashCode() : 0)) * 37;
            str = this.original_url;
            hash = (hash + (str != null ? str.hashCode() : 0)) * 37;
            hash = (hash + this.bottom_right_buttons.hashCode()) * 37;
            str = this.publish_time_text;
            hash = (hash + (str != null ? str.hashCode() : 0)) * 37;
            Vote vote = this.vote_info;
            hash = (hash + (vote != null ? vote.hashCode() : 0)) * 37;
            Song song = this.song_item;
            hash = (hash + (song != null ? song.hashCode() : 0)) * 37;
            PgcPartner pgcPartner = this.pgc_partner;
            hash = (hash + (pgcPartner != null ? pgcPartner.hashCode() : 0)) * 37;
            hash = (hash + this.url_preview_list.hashCode()) * 37;
            hash = (hash + this.forum_preview_list.hashCode()) * 37;
            topic = this.root_forum;
            hash = (hash + (topic != null ? topic.hashCode() : 0)) * 37;
            hash = (hash + this.effect_info.hashCode()) * 37;
            str = this.distance;
            hash = (hash + (str != null ? str.hashCode() : 0)) * 37;
            image = this.cover_gif;
            hash = (hash + (image != null ? image.hashCode() : 0)) * 37;
            hash = (hash + this.sames.hashCode()) * 37;
            l = this.modify_time;
            hash = (hash + (l != null ? l.hashCode() : 0)) * 37;
            GroupModifyStatus groupModifyStatus = this.group_modify_status;
            hash = (hash + (groupModifyStatus != null ? groupModifyStatus.hashCode() : 0)) * 37;
            HashTag hashTag = this.hashtag_info;
            hash = (hash + (hashTag != null ? hashTag.hashCode() : 0)) * 37;
            hash = (hash + this.audio_comment_list.hashCode()) * 37;
            Live live = this.live;
            hash = (hash + (live != null ? live.hashCode() : 0)) * 37;
            str = this.coupon_props;
            hash = (hash + (str != null ? str.hashCode() : 0)) * 37;
            str = this.events_props;
            hash = (hash + (str != null ? str.hashCode() : 0)) * 37;
            l = this.id;
            hash = (hash + (l != null ? l.hashCode() : 0)) * 37;
            str = this.weather;
            hash = (hash + (str != null ? str.hashCode() : 0)) * 37;
            MoreButton moreButton = this.more_button;
            hash = (hash + (moreButton != null ? moreButton.hashCode() : 0)) * 37;
            num = this.loadmore_category;
            hash = (hash + (num != null ? num.hashCode() : 0)) * 37;
            num = this.sub_style;
            hash = (hash + (num != null ? num.hashCode() : 0)) * 37;
            str = this.category_parameter;
            hash = (hash + (str != null ? str.hashCode() : 0)) * 37;
            Question question = this.question;
            hash = (hash + (question != null ? question.hashCode() : 0)) * 37;
            num = this.cell_height;
            hash = (hash + (num != null ? num.hashCode() : 0)) * 37;
            str = this.template_url;
            hash = (hash + (str != null ? str.hashCode() : 0)) * 37;
            str = this.template_md5;
            hash = (hash + (str != null ? str.hashCode() : 0)) * 37;
            str = this.data_url;
            hash = (hash + (str != null ? str.hashCode() : 0)) * 37;
            str = this.event_name;
            hash = (hash + (str != null ? str.hashCode() : 0)) * 37;
            l = this.refresh_interval;
            hash = (hash + (l != null ? l.hashCode() : 0)) * 37;
            num = this.aggr_type;
            hash = (hash + (num != null ? num.hashCode() : 0)) * 37;
            num = this.repin_count;
            hash = (hash + (num != null ? num.hashCode() : 0)) * 37;
            str = this.content;
            hash = (hash + (str != null ? str.hashCode() : 0)) * 37;
            l = this.creative_id;
            hash = (hash + (l != null ? l.hashCode() : 0)) * 37;
            str = this.duration;
            hash = (hash + (str != null ? str.hashCode() : 0)) * 37;
            num = this.fans_broadcast;
            hash = (hash + (num != null ? num.hashCode() : 0)) * 37;
            str = this.fans_broadcast_link;
            hash = (hash + (str != null ? str.hashCode() : 0)) * 37;
            bool = this.dropped;
            hash = (hash + (bool != null ? bool.hashCode() : 0)) * 37;
            str = this.com_score_track_url;
            hash = (hash + (str != null ? str.hashCode() : 0)) * 37;
            bool = this.image_has_expand;
            hash = (hash + (bool != null ? bool.hashCode() : 0)) * 37;
            num = this.gallery_images_count;
            hash = (hash + (num != null ? num.hashCode() : 0)) * 37;
            str = this.client_card_log_extra;
            hash = (hash + (str != null ? str.hashCode() : 0)) * 37;
            hash = (hash + this.dislike_words.hashCode()) * 37;
            hash = (hash + this.buzzqa.hashCode()) * 37;
            num = this.save_state;
            hash = (hash + (num != null ? num.hashCode() : 0)) * 37;
            num = this.pin_status;
            hash = (hash + (num != null ? num.hashCode() : 0)) * 37;
            bool = this.mark_read;
            hash = (hash + (bool != null ? bool.hashCode() : 0)) * 37;
            bool = this.mark_need_push;
            hash = (hash + (bool != null ? bool.hashCode() : 0)) * 37;
            num = this.replay_status;
            hash = (hash + (num != null ? num.hashCode() : 0)) * 37;
            video = this.share_download_video;
            hash = (hash + (video != null ? video.hashCode() : 0)) * 37;
            ShortUrl shortUrl = this.short_url_info;
            hash = (hash + (shortUrl != null ? shortUrl.hashCode() : 0)) * 37;
            str = this.ugc_description;
            hash = (hash + (str != null ? str.hashCode() : 0)) * 37;
            str = this.microblog_props;
            hash = (hash + (str != null ? str.hashCode() : 0)) * 37;
            l = this.cell_type;
            hash = (hash + (l != null ? l.hashCode() : 0)) * 37;
            str = this.language;
            hash = (hash + (str != null ? str.hashCode() : 0)) * 37;
            num = this.group_ad_native_type;
            hash = (hash + (num != null ? num.hashCode() : 0)) * 37;
            bool = this.contains_group_ad;
            hash = (hash + (bool != null ? bool.hashCode() : 0)) * 37;
            num = this.ad_display_type;
            hash = (hash + (num != null ? num.hashCode() : 0)) * 37;
            str = this.raw_ad_data;
            hash = (hash + (str != null ? str.hashCode() : 0)) * 37;
            ArticleTips articleTips = this.article_tips;
            hash = (hash + (articleTips != null ? articleTips.hashCode() : 0)) * 37;
            num = this.initial_article_status;
            hash = (hash + (num != null ? num.hashCode() : 0)) * 37;
            TopicBackgound topicBackgound = this.forum_card_background;
            hash = (hash + (topicBackgound != null ? topicBackgound.hashCode() : 0)) * 37;
            RealTimeReason realTimeReason = this.real_time_reason;
            hash = (hash + (realTimeReason != null ? realTimeReason.hashCode() : 0)) * 37;
            hash = (hash + this.line_words.hashCode()) * 37;
            d = this.font_size;
            hash = (hash + (d != null ? d.hashCode() : 0)) * 37;
            num = this.user_greet;
            hash = (hash + (num != null ? num.hashCode() : 0)) * 37;
            str = this.greet_text;
            hash = (hash + (str != null ? str.hashCode() : 0)) * 37;
            num = this.show_helo_icon;
            hash = (hash + (num != null ? num.hashCode() : 0)) * 37;
            str = this.article_description;
            hash = (hash + (str != null ? str.hashCode() : 0)) * 37;
            bool = this.is_gif_video;
            hash = (hash + (bool != null ? bool.hashCode() : 0)) * 37;
            FansSticker fansSticker = this.fans_sticker;
            hash = (hash + (fansSticker != null ? fansSticker.hashCode() : 0)) * 37;
            hash = (hash + this.recommend_forum_list.hashCode()) * 37;
            LinkDetail linkDetail = this.link_detail;
            hash = (hash + (linkDetail != null ? linkDetail.hashCode() : 0)) * 37;
            str = this.short_content;
            hash = (hash + (str != null ? str.hashCode() : 0)) * 37;
            str = this.template_type;
            hash = (hash + (str != null ? str.hashCode() : 0)) * 37;
            str = this.share_localization;
            hash = (hash + (str != null ? str.hashCode() : 0)) * 37;
            ItemStrategy itemStrategy = this.item_strategy;
            hash = (hash + (itemStrategy != null ? itemStrategy.hashCode() : 0)) * 37;
            bool = this.cover_glass_effect;
            hash = (hash + (bool != null ? bool.hashCode() : 0)) * 37;
            hash = (hash + this.dynamic_banner_patterns.hashCode()) * 37;
            Hat hat = this.hat;
            hash = (hash + (hat != null ? hat.hashCode() : 0)) * 37;
            hash = (hash + this.star_comments.hashCode()) * 37;
            num = this.video_interactive_style;
            hash = (hash + (num != null ? num.hashCode() : 0)) * 37;
            topic = this.super_group;
            hash = (hash + (topic != null ? topic.hashCode() : 0)) * 37;
            str = this.source_language;
            hash = (hash + (str != null ? str.hashCode() : 0)) * 37;
            num = this.pk_value;
            hash = (hash + (num != null ? num.hashCode() : 0)) * 37;
            image = this.floating_player_cover;
            // The last field is added without the trailing multiply. i is still 0 here, so an
            // absent floating_player_cover adds nothing.
            hash += image != null ? image.hashCode() : i;
            // Written only in this branch; later calls return the cached value without walking the
            // fields again.
            this.hashCode = hash;
        }
        return hash;
    }

    @Override
    public String toString() {
        // Collects a ", name=value" piece for each present field, in declaration order. A scalar
        // or message prints only when non-null and a list or map only when non-empty, so an
        // explicit 0 prints while an empty list does not.
        StringBuilder builder = new StringBuilder();
        // Example: with only article_status 3 and title x set, the buffer becomes ",
        // article_status=3, title=x", and the final string is Article{article_status=3, title=x}.
        if (action_control != null) builder.append(", action_control=").append(action_control);
        if (app_transCode_rule != null) builder.append(", app_transCode_rule=").append(app_transCode_rule);
        if (article_class != null) builder.append(", article_class=").append(article_class);
        if (article_status != null) builder.append(", article_status=").append(article_status);
        if (article_status_text != null) builder.append(", article_status_text=").append(article_status_text);
        if (article_sub_class != null) builder.append(", article_sub_class=").append(article_sub_class);
        if (article_type != null) builder.append(", article_type=").append(article_type);
        if (article_url != null) builder.append(", article_url=").append(article_url);
        if (author != null) builder.append(", author=").append(author);
        if (ban_comment != null) builder.append(", ban_comment=").append(ban_comment);
        if (behot_time != null) builder.append(", behot_time=").append(behot_time);
        if (bury_count != null) builder.append(", bury_count=").append(bury_count);
        if (comment_count != null) builder.append(", comment_count=").append(comment_count);
        if (delete != null) builder.append(", delete=").append(delete);
        if (detail_content_fold != null) builder.append(", detail_content_fold=").append(detail_content_fold);
        if (detail_load_url_silenced != null) builder.append(", detail_load_url_silenced=").append(detail_load_url_silenced);
        if (detail_type != null) builder.append(", detail_type=").append(detail_type);
        if (digg_count != null) builder.append(", digg_count=").append(digg_count);
        if (display_time != null) builder.append(", display_time=").append(display_time);
        if (display_url != null) builder.append(", display_url=").append(display_url);
        if (enable_video_share_download != null) builder.append(", enable_video_share_download=").append(enable_video_share_download);
        if (favorite_count != null) builder.append(", favorite_count=").append(favorite_count);
        // Lists print through their own toString, which in turn calls toString on each element
        // message.
        if (!gallery.isEmpty()) builder.append(", gallery=").append(gallery);
        if (gallery_mark != null) builder.append(", gallery_mark=").append(gallery_mark);
        if (group_flags != null) builder.append(", group_flags=").append(group_flags);
        if (group_id != null) builder.append(", group_id=").append(group_id);
        if (group_permission_config != null) builder.append(", group_permission_config=").append(group_permission_config);
        if (group_source != null) builder.append(", group_source=").append(group_source);
        if (has_edit_permission != null) builder.append(", has_edit_permission=").append(has_edit_permission);
        if (!image_list.isEmpty()) builder.append(", image_list=").append(image_list);
        if (impr_id != null) builder.append(", impr_id=").append(impr_id);
        if (impression_count != null) builder.append(", impression_count=").append(impression_count);
        if (item_id != null) builder.append(", item_id=").append(item_id);
        if (large_image != null) builder.append(", large_image=").append(large_image);
        if (like_count != null) builder.append(", like_count=").append(like_count);
        if (list_style != null) builder.append(", list_style=").append(list_style);
        if (location_info != null) builder.append(", location_info=").append(location_info);
        if (log_extra != null) builder.append(", log_extra=").append(log_extra);
        if (log_pb != null) builder.append(", log_pb=").append(log_pb);
        if (media_id != null) builder.append(", media_id=").append(media_id);
        if (preload_web != null) builder.append(", preload_web=").append(preload_web);
        if (publish_time != null) builder.append(", publish_time=").append(publish_time);
        if (read_count != null) builder.append(", read_count=").append(read_count);
        if (recommend_count != null) builder.append(", recommend_count=").append(recommend_count);
        if (repost_count != null) builder.append(", repost_count=").append(repost_count);
        if (repost_layer != null) builder.append(", repost_layer=").append(repost_layer);
        if (share_count != null) builder.append(", share_count=").append(share_count);
        if (share_url != null) builder.append(", share_url=").append(share_url);
        if (show_action_button != null) builder.append(", show_action_button=").append(show_action_button);
        if (show_audio_comment != null) builder.append(", show_audio_comment=").append(show_audio_comment);
        if (show_option_button != null) builder.append(", show_option_button=").append(show_option_button);
        if (silence_load_url != null) builder.append(", silence_load_url=").append(silence_load_url);
        if (smart_view_type != null) builder.append(", smart_view_type=").append(smart_view_type);
        if (source != null) builder.append(", source=").append(source);
        if (title != null) builder.append(", title=").append(title);
        if (toolbar_type != null) builder.append(", toolbar_type=").append(toolbar_type);
        if (url != null) builder.append(", url=").append(url);
        if (user_bury != null) builder.append(", user_bury=").append(user_bury);
        if (user_digg != null) builder.append(", user_digg=").append(user_digg);
        if (user_like != null) builder.append(", user_like=").append(user_like);
        if (user_repin != null) builder.append(", user_repin=").append(user_repin);
        if (view_count != null) builder.append(", view_count=").append(view_count);
        if (avatar_clickable != null) builder.append(", avatar_clickable=").append(avatar_clickable);
        if (enable_watermark != null) builder.append(", enable_watermark=").append(enable_watermark);
        if (!bottom_left_buttons.isEmpty()) builder.append(", bottom_left_buttons=").append(bottom_left_buttons);
        if (forum != null) builder.append(", forum=").append(forum);
        if (!forum_list.isEmpty()) builder.append(", forum_list=").append(forum_list);
        if (nearby_hot != null) builder.append(", nearby_hot=").append(nearby_hot);
        if (rich_content != null) builder.append(", rich_content=").append(rich_content);
        if (rich_title != null) builder.append(", rich_title=").append(rich_title);
        if (subscription != null) builder.append(", subscription=").append(subscription);
        if (subscription_bar_display != null) builder.append(", subscription_bar_display=").append(subscription_bar_display);
        if (user_subscription != null) builder.append(", user_subscription=").append(user_subscription);
        if (!display_tag.isEmpty()) builder.append(", display_tag=").append(display_tag);
        if (user_label_info != null) builder.append(", user_label_info=").append(user_label_info);
        if (campaign_recall != null) builder.append(", campaign_recall=").append(campaign_recall);
        // Prints the nested Article in full, including its own root_item, so the output grows with
        // the depth of the chain.
        if (root_item != null) builder.append(", root_item=").append(root_item);
        if (key_words != null) builder.append(", key_words=").append(key_words);
        if (middle_image != null) builder.append(", middle_image=").append(middle_image);
        if (video != null) builder.append(", video=").append(video);
        if (video_style != null) builder.append(", video_style=").append(video_style);
        if (video_count != null) builder.append(", video_count=").append(video_count);
        if (description != null) builder.append(", description=").append(description);
        if (stream_pre_roll_ad != null) builder.append(", stream_pre_roll_ad=").append(stream_pre_roll_ad);
        if (info_pre_roll_ad != null) builder.append(", info_pre_roll_ad=").append(info_pre_roll_ad);
        if (enable_post_patch_ad != null) builder.append(", enable_post_patch_ad=").append(enable_post_patch_ad);
        if (post_video_ad != null) builder.append(", post_video_ad=").append(post_video_ad);
        if (image_mark != null) builder.append(", image_mark=").append(image_mark);
        if (display_text != null) builder.append(", display_text=").append(display_text);
        if (detail_original_delay != null) builder.append(", detail_original_delay=").append(detail_original_delay);
        if (label != null) builder.append(", label=").append(label);
        if (open_url != null) builder.append(", open_url=").append(open_url);
        if (!top_comments.isEmpty()) builder.append(", top_comments=").append(top_comments);
        // The label drops the underscore of the Java field name.
        if (abstract_ != null) builder.append(", abstract=").append(abstract_);
        if (article_tag != null) builder.append(", article_tag=").append(article_tag);
        if (interest_forum != null) builder.append(", interest_forum=").append(interest_forum);
        if (origin_domain != null) builder.append(", origin_domain=").append(origin_domain);
        if (share_image_url != null) builder.append(", share_image_url=").append(share_image_url);
        if (original_url != null) builder.append(", original_url=").append(original_url);
        if (!bottom_right_buttons.isEmpty()) builder.append(", bottom_right_buttons=").append(bottom_right_buttons);
        if (publish_time_text != null) builder.append(", publish_time_text=").append(publish_time_text);
        if (vote_info != null) builder.append(", vote_info=").append(vote_info);
        if (song_item != null) builder.append(", song_item=").append(song_item);
        if (pgc_partner != null) builder.append(", pgc_partner=").append(pgc_partner);
        if (!url_preview_list.isEmpty()) builder.append(", url_preview_list=").append(url_preview_list);
        if (!forum_preview_list.isEmpty()) builder.append(", forum_preview_list=").append(forum_preview_list);
        if (root_forum != null) builder.append(", root_forum=").append(root_forum);
        if (!effect_info.isEmpty()) builder.append(", effect_info=").append(effect_info);
        if (distance != null) builder.append(", distance=").append(distance);
        if (cover_gif != null) builder.append(", cover_gif=").append(cover_gif);
        if (!sames.isEmpty()) builder.append(", sames=").append(sames);
        if (modify_time != null) builder.append(", modify_time=").append(modify_time);
        if (group_modify_status != null) builder.append(", group_modify_status=").append(group_modify_status);
        if (hashtag_info != null) builder.append(", hashtag_info=").append(hashtag_info);
        if (!audio_comment_list.isEmpty()) builder.append(", audio_comment_list=").append(audio_comment_list);
        if (live != null) builder.append(", live=").append(live);
        if (coupon_props != null) builder.append(", coupon_props=").append(coupon_props);
        if (events_props != null) builder.append(", events_props=").append(events_props);
        if (id != null) builder.append(", id=").append(id);
        if (weather != null) builder.append(", weather=").append(weather);
        if (more_button != null) builder.append(", more_button=").append(more_button);
        if (loadmore_category != null) builder.append(", loadmore_category=").append(loadmore_category);
        if (sub_style != null) builder.append(", sub_style=").append(sub_style);
        if (category_parameter != null) builder.append(", category_parameter=").append(category_parameter);
        if (question != null) builder.append(", question=").append(question);
        if (cell_height != null) builder.append(", cell_height=").append(cell_height);
        if (template_url != null) builder.append(", template_url=").append(template_url);
        if (template_md5 != null) builder.append(", template_md5=").append(template_md5);
        if (data_url != null) builder.append(", data_url=").append(data_url);
        if (event_name != null) builder.append(", event_name=").append(event_name);
        if (refresh_interval != null) builder.append(", refresh_interval=").append(refresh_interval);
        if (aggr_type != null) builder.append(", aggr_type=").append(aggr_type);
        if (repin_count != null) builder.append(", repin_count=").append(repin_count);
        if (content != null) builder.append(", content=").append(content);
        if (creative_id != null) builder.append(", creative_id=").append(creative_id);
        if (duration != null) builder.append(", duration=").append(duration);
        if (fans_broadcast != null) builder.append(", fans_broadcast=").append(fans_broadcast);
        if (fans_broadcast_link != null) builder.append(", fans_broadcast_link=").append(fans_broadcast_link);
        if (dropped != null) builder.append(", dropped=").append(dropped);
        if (com_score_track_url != null) builder.append(", com_score_track_url=").append(com_score_track_url);
        if (image_has_expand != null) builder.append(", image_has_expand=").append(image_has_expand);
        if (gallery_images_count != null) builder.append(", gallery_images_count=").append(gallery_images_count);
        if (client_card_log_extra != null) builder.append(", client_card_log_extra=").append(client_card_log_extra);
        if (!dislike_words.isEmpty()) builder.append(", dislike_words=").append(dislike_words);
        if (!buzzqa.isEmpty()) builder.append(", buzzqa=").append(buzzqa);
        if (save_state != null) builder.append(", save_state=").append(save_state);
        if (pin_status != null) builder.append(", pin_status=").append(pin_status);
        if (mark_read != null) builder.append(", mark_read=").append(mark_read);
        if (mark_need_push != null) builder.append(", mark_need_push=").append(mark_need_push);
        if (replay_status != null) builder.append(", replay_status=").append(replay_status);
        if (share_download_video != null) builder.append(", share_download_video=").append(share_download_video);
        if (short_url_info != null) builder.append(", short_url_info=").append(short_url_info);
        if (ugc_description != null) builder.append(", ugc_description=").append(ugc_description);
        if (microblog_props != null) builder.append(", microblog_props=").append(microblog_props);
        if (cell_type != null) builder.append(", cell_type=").append(cell_type);
        if (language != null) builder.append(", language=").append(language);
        if (group_ad_native_type != null) builder.append(", group_ad_native_type=").append(group_ad_native_type);
        if (contains_group_ad != null) builder.append(", contains_group_ad=").append(contains_group_ad);
        if (ad_display_type != null) builder.append(", ad_display_type=").append(ad_display_type);
        if (raw_ad_data != null) builder.append(", raw_ad_data=").append(raw_ad_data);
        if (article_tips != null) builder.append(", article_tips=").append(article_tips);
        if (initial_article_status != null) builder.append(", initial_article_status=").append(initial_article_status);
        if (forum_card_background != null) builder.append(", forum_card_background=").append(forum_card_background);
        if (real_time_reason != null) builder.append(", real_time_reason=").append(real_time_reason);
        if (!line_words.isEmpty()) builder.append(", line_words=").append(line_words);
        if (font_size != null) builder.append(", font_size=").append(font_size);
        if (user_greet != null) builder.append(", user_greet=").append(user_greet);
        if (greet_text != null) builder.append(", greet_text=").append(greet_text);
        if (show_helo_icon != null) builder.append(", show_helo_icon=").append(show_helo_icon);
        if (article_description != null) builder.append(", article_description=").append(article_description);
        if (is_gif_video != null) builder.append(", is_gif_video=").append(is_gif_video);
        if (fans_sticker != null) builder.append(", fans_sticker=").append(fans_sticker);
        if (!recommend_forum_list.isEmpty()) builder.append(", recommend_forum_list=").append(recommend_forum_list);
        if (link_detail != null) builder.append(", link_detail=").append(link_detail);
        if (short_content != null) builder.append(", short_content=").append(short_content);
        if (template_type != null) builder.append(", template_type=").append(template_type);
        if (share_localization != null) builder.append(", share_localization=").append(share_localization);
        if (item_strategy != null) builder.append(", item_strategy=").append(item_strategy);
        if (cover_glass_effect != null) builder.append(", cover_glass_effect=").append(cover_glass_effect);
        if (!dynamic_banner_patterns.isEmpty()) builder.append(", dynamic_banner_patterns=").append(dynamic_banner_patterns);
        if (hat != null) builder.append(", hat=").append(hat);
        if (!star_comments.isEmpty()) builder.append(", star_comments=").append(star_comments);
        if (video_interactive_style != null) builder.append(", video_interactive_style=").append(video_interactive_style);
        if (super_group != null) builder.append(", super_group=").append(super_group);
        if (source_language != null) builder.append(", source_language=").append(source_language);
        if (pk_value != null) builder.append(", pk_value=").append(pk_value);
        // With no field present the buffer is empty. StringBuilder.replace clamps the end index to
        // the length, so the result is Article{} instead of an exception.
        if (floating_player_cover != null) builder.append(", floating_player_cover=").append(floating_player_cover);
        // Swap the leading ", " separator for the type name prefix.
        return builder.replace(0, 2, "Article{").append('}').toString();
    }

    public static final class ProtoAdapter_Article extends ProtoAdapter<Article> {
        /**
         * Map adapters for the three map fields, built once per adapter instance and reused for
         * every decoded entry.
         */
        public final ProtoAdapter<Map<String, String>> display_tag;

        public final ProtoAdapter<Map<String, String>> buzzqa;

        public final ProtoAdapter<Map<Long, Long>> dynamic_banner_patterns;

        public ProtoAdapter_Article() {
            // LENGTH_DELIMITED because an embedded Article, as in root_item, is written as a
            // length prefix followed by its bytes.
            super(FieldEncoding.LENGTH_DELIMITED, Article.class);
            // Each map entry on the wire is a small message with the key and value; this adapter
            // reads one entry per record into a map.
            this.display_tag = ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, ProtoAdapter.STRING);
            this.buzzqa = ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, ProtoAdapter.STRING);
            this.dynamic_banner_patterns = ProtoAdapter.newMapAdapter(ProtoAdapter.INT64, ProtoAdapter.INT64);
        }

        // Sizes and writes each field by the tag and adapter its WireField annotation names.
        private ProtoAdapter<Article> fieldsAdapter;

        /**
         * Builds the annotation-driven adapter on first use and returns the same instance
         * afterwards.
         */
        private ProtoAdapter<Article> fieldsAdapter() {
            if (fieldsAdapter == null) {
                // Not built in the constructor, which runs during Article's class initialization.
                // By the time an encode call reaches this line, the class has finished
                // initializing.
                fieldsAdapter = ProtoAdapter.Companion.newMessageAdapter(Article.class);
            }
            return fieldsAdapter;
        }

        @Override
        public int encodedSize(Article value) {
            // Must report exactly the byte count encode writes, because a parent message writes
            // this length as the prefix before the bytes.
            return fieldsAdapter().encodedSize(value);
        }

        @Override
        public void encode(ProtoWriter writer, Article value) throws IOException {
            // Writes the known fields from their annotations and then the stored unknown fields,
            // so tags 74 and 121 survive a decode-then-encode round trip.
            fieldsAdapter().encode(writer, value);
        }

        // Reads each tagged field into a Builder; unknown tags are kept as unknown fields.
        @Override
        public Article decode(ProtoReader reader) throws IOException {
            // A fresh Builder collects values as tags arrive. A field whose tag never appears
            // stays null, and its list or map stays empty.
            Builder builder = new Builder();
            // The token must be passed to endMessageAndGetUnknownFields after the loop; it pairs
            // the end of reading with this beginning.
            long token = reader.beginMessage();
            // nextTag returns -1 at the end of this message's bytes, not at the end of the whole
            // input, so nested decodes such as root_item stop at their own boundary.
            for (int tag; (tag = reader.nextTag()) != -1;) {
                switch (tag) {
                    // Singular cases call the setter, so if a tag appears twice the later value
                    // wins. For tag 1, a second ActionControl replaces the first instead of
                    // merging with it.
                    case 1: builder.action_control(ActionControl.ADAPTER.decode(reader)); break;
                    case 2: builder.app_transCode_rule(ProtoAdapter.STRING.decode(reader)); break;
                    case 3: builder.article_class(ProtoAdapter.STRING.decode(reader)); break;
                    case 4: builder.article_status(ProtoAdapter.INT32.decode(reader)); break;
                    case 5: builder.article_status_text(ProtoAdapter.STRING.decode(reader)); break;
                    case 6: builder.article_sub_class(ProtoAdapter.STRING.decode(reader)); break;
                    case 7: builder.article_type(ProtoAdapter.INT32.decode(reader)); break;
                    case 8: builder.article_url(ProtoAdapter.STRING.decode(reader)); break;
                    case 9: builder.author(Author.ADAPTER.decode(reader)); break;
                    case 10: builder.ban_comment(ProtoAdapter.INT32.decode(reader)); break;
                    case 11: builder.behot_time(ProtoAdapter.DOUBLE.decode(reader)); break;
                    case 12: builder.bury_count(ProtoAdapter.INT32.decode(reader)); break;
                    case 13: builder.comment_count(ProtoAdapter.INT32.decode(reader)); break;
                    case 14: builder.delete(ProtoAdapter.INT32.decode(reader)); break;
                    case 15: builder.detail_content_fold(ProtoAdapter.BOOL.decode(reader)); break;
                    case 16: builder.detail_load_url_silenced(ProtoAdapter.BOOL.decode(reader)); break;
                    case 17: builder.detail_type(ProtoAdapter.INT32.decode(reader)); break;
                    case 18: builder.digg_count(ProtoAdapter.INT32.decode(reader)); break;
                    case 19: builder.display_time(ProtoAdapter.DOUBLE.decode(reader)); break;
                    case 20: builder.display_url(ProtoAdapter.STRING.decode(reader)); break;
                    case 21: builder.enable_video_share_download(ProtoAdapter.BOOL.decode(reader)); break;
                    case 22: builder.favorite_count(ProtoAdapter.INT32.decode(reader)); break;
                    // Repeated cases append straight to the builder list; two tag-23 records
                    // produce a two-element gallery in wire order.
                    case 23: builder.gallery.add(Gallery.ADAPTER.decode(reader)); break;
                    case 24: builder.gallery_mark(ProtoAdapter.STRING.decode(reader)); break;
                    case 25: builder.group_flags(ProtoAdapter.INT32.decode(reader)); break;
                    case 26: builder.group_id(ProtoAdapter.INT64.decode(reader)); break;
                    case 27: builder.group_permission_config(GroupPermission.ADAPTER.decode(reader)); break;
                    case 28: builder.group_source(ProtoAdapter.INT32.decode(reader)); break;
                    case 29: builder.has_edit_permission(ProtoAdapter.BOOL.decode(reader)); break;
                    case 30: builder.image_list.add(Image.ADAPTER.decode(reader)); break;
                    case 31: builder.impr_id(ProtoAdapter.INT64.decode(reader)); break;
                    case 32: builder.impression_count(ProtoAdapter.INT64.decode(reader)); break;
                    case 33: builder.item_id(ProtoAdapter.INT64.decode(reader)); break;
                    case 34: builder.large_image(Image.ADAPTER.decode(reader)); break;
                    case 35: builder.like_count(ProtoAdapter.INT32.decode(reader)); break;
                    case 36: builder.list_style(ProtoAdapter.INT32.decode(reader)); break;
                    case 37: builder.location_info(LocationInfo.ADAPTER.decode(reader)); break;
                    case 38: builder.log_extra(ProtoAdapter.STRING.decode(reader)); break;
                    case 39: builder.log_pb(ProtoAdapter.STRING.decode(reader)); break;
                    case 40: builder.media_id(ProtoAdapter.INT64.decode(reader)); break;
                    case 41: builder.preload_web(ProtoAdapter.INT32.decode(reader)); break;
                    case 42: builder.publish_time(ProtoAdapter.INT64.decode(reader)); break;
                    case 43: builder.read_count(ProtoAdapter.INT32.decode(reader)); break;
                    case 44: builder.recommend_count(ProtoAdapter.INT64.decode(reader)); break;
                    case 45: builder.repost_count(ProtoAdapter.INT32.decode(reader)); break;
                    case 46: builder.repost_layer(ProtoAdapter.INT32.decode(reader)); break;
                    case 47: builder.share_count(ProtoAdapter.INT32.decode(reader)); break;
                    case 48: builder.share_url(ProtoAdapter.STRING.decode(reader)); break;
                    case 49: builder.show_action_button(ProtoAdapter.BOOL.decode(reader)); break;
                    case 50: builder.show_audio_comment(ProtoAdapter.BOOL.decode(reader)); break;
                    case 51: builder.show_option_button(ProtoAdapter.INT32.decode(reader)); break;
                    case 52: builder.silence_load_url(ProtoAdapter.STRING.decode(reader)); break;
                    case 53: builder.smart_view_type(ProtoAdapter.INT32.decode(reader)); break;
                    case 54: builder.source(ProtoAdapter.STRING.decode(reader)); break;
                    case 55: builder.title(ProtoAdapter.STRING.decode(reader)); break;
                    case 56: builder.toolbar_type(ProtoAdapter.INT32.decode(reader)); break;
                    case 57: builder.url(ProtoAdapter.STRING.decode(reader)); break;
                    case 58: builder.user_bury(ProtoAdapter.INT32.decode(reader)); break;
                    case 59: builder.user_digg(ProtoAdapter.INT32.decode(reader)); break;
                    case 60: builder.user_like(ProtoAdapter.INT32.decode(reader)); break;
                    case 61: builder.user_repin(ProtoAdapter.INT32.decode(reader)); break;
                    case 62: builder.view_count(ProtoAdapter.INT32.decode(reader)); break;
                    case 63: builder.avatar_clickable(ProtoAdapter.BOOL.decode(reader)); break;
                    case 64: builder.enable_watermark(ProtoAdapter.BOOL.decode(reader)); break;
                    case 65: builder.bottom_left_buttons.add(ProtoAdapter.STRING.decode(reader)); break;
                    case 66: builder.forum(Topic.ADAPTER.decode(reader)); break;
                    case 67: builder.forum_list.add(Topic.ADAPTER.decode(reader)); break;
                    case 68: builder.nearby_hot(ProtoAdapter.INT32.decode(reader)); break;
                    case 69: builder.rich_content(RichContent.ADAPTER.decode(reader)); break;
                    case 70: builder.rich_title(ProtoAdapter.STRING.decode(reader)); break;
                    case 71: builder.subscription(Subscription.ADAPTER.decode(reader)); break;
                    case 72: builder.subscription_bar_display(ProtoAdapter.INT32.decode(reader)); break;
                    case 73: builder.user_subscription(ProtoAdapter.INT32.decode(reader)); break;
                    // Each tag-75 record is one map entry, decoded by the instance map adapter and
                    // merged in. For entries k=a and then k=b, the map ends up with k=b.
                    case 75: builder.display_tag.putAll(this.display_tag.decode(reader)); break;
                    case 76: builder.user_label_info(ProtoAdapter.STRING.decode(reader)); break;
                    case 77: builder.campaign_recall(ProtoAdapter.INT32.decode(reader)); break;
                    // Decodes the nested Article with the same adapter, recursing once per level
                    // of root_item.
                    case 78: builder.root_item(Article.ADAPTER.decode(reader)); break;
                    case 79: builder.key_words(KeyWords.ADAPTER.decode(reader)); break;
                    case 80: builder.middle_image(Image.ADAPTER.decode(reader)); break;
                    case 81: builder.video(Video.ADAPTER.decode(reader)); break;
                    case 82: builder.video_style(ProtoAdapter.INT32.decode(reader)); break;
                    case 83: builder.video_count(ProtoAdapter.INT32.decode(reader)); break;
                    case 84: builder.description(ProtoAdapter.STRING.decode(reader)); break;
                    case 85: builder.stream_pre_roll_ad(ProtoAdapter.STRING.decode(reader)); break;
                    case 86: builder.info_pre_roll_ad(ProtoAdapter.STRING.decode(reader)); break;
                    case 87: builder.enable_post_patch_ad(ProtoAdapter.BOOL.decode(reader)); break;
                    case 88: builder.post_video_ad(ProtoAdapter.STRING.decode(reader)); break;
                    case 89: builder.image_mark(ProtoAdapter.STRING.decode(reader)); break;
                    case 90: builder.display_text(ProtoAdapter.STRING.decode(reader)); break;
                    case 91: builder.detail_original_delay(ProtoAdapter.INT32.decode(reader)); break;
                    case 92: builder.label(Label.ADAPTER.decode(reader)); break;
                    case 93: builder.open_url(ProtoAdapter.STRING.decode(reader)); break;
                    case 94: builder.top_comments.add(Comment.ADAPTER.decode(reader)); break;
                    case 95: builder.abstract_(ProtoAdapter.STRING.decode(reader)); break;
                    case 96: builder.article_tag(Tag.ADAPTER.decode(reader)); break;
                    case 97: builder.interest_forum(Topic.ADAPTER.decode(reader)); break;
                    case 98: builder.origin_domain(ProtoAdapter.STRING.decode(reader)); break;
                    case 99: builder.share_image_url(ProtoAdapter.STRING.decode(reader)); break;
                    case 100: builder.original_url(ProtoAdapter.STRING.decode(reader)); break;
                    case 101: builder.bottom_right_buttons.add(ProtoAdapter.STRING.decode(reader)); break;
                    case 102: builder.publish_time_text(ProtoAdapter.STRING.decode(reader)); break;
                    case 103: builder.vote_info(Vote.ADAPTER.decode(reader)); break;
                    case 104: builder.song_item(Song.ADAPTER.decode(reader)); break;
                    case 105: builder.pgc_partner(PgcPartner.ADAPTER.decode(reader)); break;
                    case 106: builder.url_preview_list.add(UrlPreview.ADAPTER.decode(reader)); break;
                    case 107: builder.forum_preview_list.add(SuperTopicPreview.ADAPTER.decode(reader)); break;
                    case 108: builder.root_forum(Topic.ADAPTER.decode(reader)); break;
                    case 109: builder.effect_info.add(Effect.ADAPTER.decode(reader)); break;
                    case 110: builder.distance(ProtoAdapter.STRING.decode(reader)); break;
                    case 111: builder.cover_gif(Image.ADAPTER.decode(reader)); break;
                    case 112: builder.sames.add(Same.ADAPTER.decode(reader)); break;
                    case 113: builder.modify_time(ProtoAdapter.INT64.decode(reader)); break;
                    case 114: builder.group_modify_status(GroupModifyStatus.ADAPTER.decode(reader)); break;
                    case 115: builder.hashtag_info(HashTag.ADAPTER.decode(reader)); break;
                    case 116: builder.audio_comment_list.add(AudioComment.ADAPTER.decode(reader)); break;
                    case 117: builder.live(Live.ADAPTER.decode(reader)); break;
                    case 118: builder.coupon_props(ProtoAdapter.STRING.decode(reader)); break;
                    case 119: builder.events_props(ProtoAdapter.STRING.decode(reader)); break;
                    case 120: builder.id(ProtoAdapter.INT64.decode(reader)); break;
                    case 122: builder.weather(ProtoAdapter.STRING.decode(reader)); break;
                    case 123: builder.more_button(MoreButton.ADAPTER.decode(reader)); break;
                    case 124: builder.loadmore_category(ProtoAdapter.INT32.decode(reader)); break;
                    case 125: builder.sub_style(ProtoAdapter.INT32.decode(reader)); break;
                    case 126: builder.category_parameter(ProtoAdapter.STRING.decode(reader)); break;
                    case 127: builder.question(Question.ADAPTER.decode(reader)); break;
                    case 128: builder.cell_height(ProtoAdapter.INT32.decode(reader)); break;
                    case 129: builder.template_url(ProtoAdapter.STRING.decode(reader)); break;
                    case 130: builder.template_md5(ProtoAdapter.STRING.decode(reader)); break;
                    case 131: builder.data_url(ProtoAdapter.STRING.decode(reader)); break;
                    case 132: builder.event_name(ProtoAdapter.STRING.decode(reader)); break;
                    case 133: builder.refresh_interval(ProtoAdapter.INT64.decode(reader)); break;
                    case 134: builder.aggr_type(ProtoAdapter.INT32.decode(reader)); break;
                    case 135: builder.repin_count(ProtoAdapter.INT32.decode(reader)); break;
                    case 136: builder.content(ProtoAdapter.STRING.decode(reader)); break;
                    case 137: builder.creative_id(ProtoAdapter.INT64.decode(reader)); break;
                    case 138: builder.duration(ProtoAdapter.STRING.decode(reader)); break;
                    case 139: builder.fans_broadcast(ProtoAdapter.INT32.decode(reader)); break;
                    case 140: builder.fans_broadcast_link(ProtoAdapter.STRING.decode(reader)); break;
                    case 141: builder.dropped(ProtoAdapter.BOOL.decode(reader)); break;
                    case 142: builder.com_score_track_url(ProtoAdapter.STRING.decode(reader)); break;
                    case 143: builder.image_has_expand(ProtoAdapter.BOOL.decode(reader)); break;
                    case 144: builder.gallery_images_count(ProtoAdapter.INT32.decode(reader)); break;
                    case 145: builder.client_card_log_extra(ProtoAdapter.STRING.decode(reader)); break;
                    case 146: builder.dislike_words.add(DislikeWord.ADAPTER.decode(reader)); break;
                    // Same merge rule as display_tag, using the separate buzzqa adapter field.
                    case 147: builder.buzzqa.putAll(buzzqa.decode(reader)); break;
                    case 148: builder.save_state(ProtoAdapter.INT32.decode(reader)); break;
                    case 149: builder.pin_status(ProtoAdapter.INT32.decode(reader)); break;
                    case 150: builder.mark_read(ProtoAdapter.BOOL.decode(reader)); break;
                    case 151: builder.mark_need_push(ProtoAdapter.BOOL.decode(reader)); break;
                    case 152: builder.replay_status(ProtoAdapter.INT32.decode(reader)); break;
                    case 153: builder.share_download_video(Video.ADAPTER.decode(reader)); break;
                    case 154: builder.short_url_info(ShortUrl.ADAPTER.decode(reader)); break;
                    case 155: builder.ugc_description(ProtoAdapter.STRING.decode(reader)); break;
                    case 156: builder.microblog_props(ProtoAdapter.STRING.decode(reader)); break;
                    case 157: builder.cell_type(ProtoAdapter.INT64.decode(reader)); break;
                    case 158: builder.language(ProtoAdapter.STRING.decode(reader)); break;
                    case 159: builder.group_ad_native_type(ProtoAdapter.INT32.decode(reader)); break;
                    case 160: builder.contains_group_ad(ProtoAdapter.BOOL.decode(reader)); break;
                    case 161: builder.ad_display_type(ProtoAdapter.INT32.decode(reader)); break;
                    case 162: builder.raw_ad_data(ProtoAdapter.STRING.decode(reader)); break;
                    case 163: builder.article_tips(ArticleTips.ADAPTER.decode(reader)); break;
                    case 164: builder.initial_article_status(ProtoAdapter.INT32.decode(reader)); break;
                    case 165: builder.forum_card_background(TopicBackgound.ADAPTER.decode(reader)); break;
                    case 166: builder.real_time_reason(RealTimeReason.ADAPTER.decode(reader)); break;
                    // One Integer per record, appended in order to line_words.
                    case 167: builder.line_words.add(ProtoAdapter.INT32.decode(reader)); break;
                    case 168: builder.font_size(ProtoAdapter.DOUBLE.decode(reader)); break;
                    case 169: builder.user_greet(ProtoAdapter.INT32.decode(reader)); break;
                    case 170: builder.greet_text(ProtoAdapter.STRING.decode(reader)); break;
                    case 171: builder.show_helo_icon(ProtoAdapter.INT32.decode(reader)); break;
                    case 172: builder.article_description(ProtoAdapter.STRING.decode(reader)); break;
                    case 173: builder.is_gif_video(ProtoAdapter.BOOL.decode(reader)); break;
                    case 174: builder.fans_sticker(FansSticker.ADAPTER.decode(reader)); break;
                    case 175: builder.recommend_forum_list.add(Topic.ADAPTER.decode(reader)); break;
                    case 176: builder.link_detail(LinkDetail.ADAPTER.decode(reader)); break;
                    case 177: builder.short_content(ProtoAdapter.STRING.decode(reader)); break;
                    case 178: builder.template_type(ProtoAdapter.STRING.decode(reader)); break;
                    case 179: builder.share_localization(ProtoAdapter.STRING.decode(reader)); break;
                    case 180: builder.item_strategy(ItemStrategy.ADAPTER.decode(reader)); break;
                    case 181: builder.cover_glass_effect(ProtoAdapter.BOOL.decode(reader)); break;
                    // Keys and values are INT64. A repeated key keeps the later value, as with the
                    // string maps.
                    case 182: builder.dynamic_banner_patterns.putAll(this.dynamic_banner_patterns.decode(reader)); break;
                    case 183: builder.hat(Hat.ADAPTER.decode(reader)); break;
                    case 184: builder.star_comments.add(Comment.ADAPTER.decode(reader)); break;
                    case 185: builder.video_interactive_style(ProtoAdapter.INT32.decode(reader)); break;
                    case 186: builder.super_group(Topic.ADAPTER.decode(reader)); break;
                    case 187: builder.source_language(ProtoAdapter.STRING.decode(reader)); break;
                    case 188: builder.pk_value(ProtoAdapter.INT32.decode(reader)); break;
                    case 189: builder.floating_player_cover(Image.ADAPTER.decode(reader)); break;
                    default: {
                        // Tags with no case here, including 74, 121 and any tag outside 1 to 189,
                        // are recorded as unknown fields instead of failing the decode.
                        reader.readUnknownField(tag);
                    }
                }
            }
            // Must run after the loop: it closes the message opened by beginMessage and hands over
            // the bytes recorded by readUnknownField.
            builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
            // build() freezes the collected lists and maps through the constructor.
            return builder.build();
        }

        /**
         * Returns a copy in which every nested message, single or in a list, has passed through
         * its own adapter's redact, and the unknown fields are dropped. Strings, numbers,
         * booleans, the string and int lists and the three maps are carried over unchanged.
         */
        @Override
        public Article redact(Article article) {
            // newBuilder supplies mutable copies of the lists, so the in-place element redaction
            // below never touches the source message.
            Builder builder = article.newBuilder();
            ActionControl action_control = builder.action_control;
            // Only a present message is redacted; an absent one stays null.
            if (action_control != null) {
                builder.action_control = ActionControl.ADAPTER.redact(action_control);
            }
            Author author = builder.author;
            if (author != null) {
                builder.author = Author.ADAPTER.redact(author);
            }
            // Replaces each Gallery element in the builder's list with its redacted form; an empty
            // list is left as it is.
            Internal.redactElements(builder.gallery, Gallery.ADAPTER);
            GroupPermission group_permission_config = builder.group_permission_config;
            if (group_permission_config != null) {
                builder.group_permission_config = GroupPermission.ADAPTER.redact(group_permission_config);
            }
            Internal.redactElements(builder.image_list, Image.ADAPTER);
            Image large_image = builder.large_image;
            if (large_image != null) {
                builder.large_image = Image.ADAPTER.redact(large_image);
            }
            LocationInfo location_info = builder.location_info;
            if (location_info != null) {
                builder.location_info = LocationInfo.ADAPTER.redact(location_info);
            }
            Topic forum = builder.forum;
            if (forum != null) {
                builder.forum = Topic.ADAPTER.redact(forum);
            }
            Internal.redactElements(builder.forum_list, Topic.ADAPTER);
            RichContent rich_content = builder.rich_content;
            if (rich_content != null) {
                builder.rich_content = RichContent.ADAPTER.redact(rich_content);
            }
            Subscription subscription = builder.subscription;
            if (subscription != null) {
                builder.subscription = Subscription.ADAPTER.redact(subscription);
            }
            Article root_item = builder.root_item;
            if (root_item != null) {
                // Recursive: the nested Article is redacted by this same method, level by level
                // down the chain.
                builder.root_item = Article.ADAPTER.redact(root_item);
            }
            KeyWords key_words = builder.key_words;
            if (key_words != null) {
                builder.key_words = KeyWords.ADAPTER.redact(key_words);
            }
            Image middle_image = builder.middle_image;
            if (middle_image != null) {
                builder.middle_image = Image.ADAPTER.redact(middle_image);
            }
            Video video = builder.video;
            if (video != null) {
                builder.video = Video.ADAPTER.redact(video);
            }
            Label label = builder.label;
            if (label != null) {
                builder.label = Label.ADAPTER.redact(label);
            }
            Internal.redactElements(builder.top_comments, Comment.ADAPTER);
            Tag article_tag = builder.article_tag;
            if (article_tag != null) {
                builder.article_tag = Tag.ADAPTER.redact(article_tag);
            }
            Topic interest_forum = builder.interest_forum;
            if (interest_forum != null) {
                builder.interest_forum = Topic.ADAPTER.redact(interest_forum);
            }
            Vote vote_info = builder.vote_info;
            if (vote_info != null) {
                builder.vote_info = Vote.ADAPTER.redact(vote_info);
            }
            Song song_item = builder.song_item;
            if (song_item != null) {
                builder.song_item = Song.ADAPTER.redact(song_item);
            }
            PgcPartner pgc_partner = builder.pgc_partner;
            if (pgc_partner != null) {
                builder.pgc_partner = PgcPartner.ADAPTER.redact(pgc_partner);
            }
            Internal.redactElements(builder.url_preview_list, UrlPreview.ADAPTER);
            Internal.redactElements(builder.forum_preview_list, SuperTopicPreview.ADAPTER);
            Topic root_forum = builder.root_forum;
            if (root_forum != null) {
                builder.root_forum = Topic.ADAPTER.redact(root_forum);
            }
            Internal.redactElements(builder.effect_info, Effect.ADAPTER);
            Image cover_gif = builder.cover_gif;
            if (cover_gif != null) {
                builder.cover_gif = Image.ADAPTER.redact(cover_gif);
            }
            Internal.redactElements(builder.sames, Same.ADAPTER);
            GroupModifyStatus group_modify_status = builder.group_modify_status;
            if (group_modify_status != null) {
                builder.group_modify_status = GroupModifyStatus.ADAPTER.redact(group_modify_status);
            }
            HashTag hashtag_info = builder.hashtag_info;
            if (hashtag_info != null) {
                builder.hashtag_info = HashTag.ADAPTER.redact(hashtag_info);
            }
            Internal.redactElements(builder.audio_comment_list, AudioComment.ADAPTER);
            Live live = builder.live;
            if (live != null) {
                builder.live = Live.ADAPTER.redact(live);
            }
            MoreButton more_button = builder.more_button;
            if (more_button != null) {
                builder.more_button = MoreButton.ADAPTER.redact(more_button);
            }
            Question question = builder.question;
            if (question != null) {
                builder.question = Question.ADAPTER.redact(question);
            }
            Internal.redactElements(builder.dislike_words, DislikeWord.ADAPTER);
            Video share_download_video = builder.share_download_video;
            if (share_download_video != null) {
                builder.share_download_video = Video.ADAPTER.redact(share_download_video);
            }
            ShortUrl short_url_info = builder.short_url_info;
            if (short_url_info != null) {
                builder.short_url_info = ShortUrl.ADAPTER.redact(short_url_info);
            }
            ArticleTips article_tips = builder.article_tips;
            if (article_tips != null) {
                builder.article_tips = ArticleTips.ADAPTER.redact(article_tips);
            }
            TopicBackgound forum_card_background = builder.forum_card_background;
            if (forum_card_background != null) {
                builder.forum_card_background = TopicBackgound.ADAPTER.redact(forum_card_background);
            }
            RealTimeReason real_time_reason = builder.real_time_reason;
            if (real_time_reason != null) {
                builder.real_time_reason = RealTimeReason.ADAPTER.redact(real_time_reason);
            }
            FansSticker fans_sticker = builder.fans_sticker;
            if (fans_sticker != null) {
                builder.fans_sticker = FansSticker.ADAPTER.redact(fans_sticker);
            }
            Internal.redactElements(builder.recommend_forum_list, Topic.ADAPTER);
            LinkDetail link_detail = builder.link_detail;
            if (link_detail != null) {
                builder.link_detail = LinkDetail.ADAPTER.redact(link_detail);
            }
            ItemStrategy item_strategy = builder.item_strategy;
            if (item_strategy != null) {
                builder.item_strategy = ItemStrategy.ADAPTER.redact(item_strategy);
            }
            Hat hat = builder.hat;
            if (hat != null) {
                builder.hat = Hat.ADAPTER.redact(hat);
            }
            Internal.redactElements(builder.star_comments, Comment.ADAPTER);
            Topic super_group = builder.super_group;
            if (super_group != null) {
                builder.super_group = Topic.ADAPTER.redact(super_group);
            }
            Image floating_player_cover = builder.floating_player_cover;
            if (floating_player_cover != null) {
                builder.floating_player_cover = Image.ADAPTER.redact(floating_player_cover);
            }
            // Unknown fields have no adapter to redact them with, so they are dropped entirely.
            builder.clearUnknownFields();
            // Builds a new immutable Article from the redacted builder; the source message is left
            // unchanged.
            return builder.build();
        }
    }

    /**
     * Mutable staging object. Fields can be set directly or through the chained setters, and
     * build() can be called more than once, each call producing its own Article from the builder's
     * current state.
     */
    public static final class Builder extends Message.Builder<Article, Builder> {
        /**
         * Singular fields start as null, meaning absent. They are declared in name order, which
         * has no effect on encoding; the tag numbers come from the annotations on Article.
         */
        public String abstract_;
        public ActionControl action_control;
        public Integer ad_display_type;
        public Integer aggr_type;
        public String app_transCode_rule;
        public String article_class;
        public String article_description;
        public Integer article_status;
        public String article_status_text;
        public String article_sub_class;
        public Tag article_tag;
        public ArticleTips article_tips;
        public Integer article_type;
        public String article_url;
        public Author author;
        public Boolean avatar_clickable;
        public Integer ban_comment;
        public Double behot_time;
        public Integer bury_count;
        public Integer campaign_recall;
        public String category_parameter;
        public Integer cell_height;
        public Long cell_type;
        public String client_card_log_extra;
        public String com_score_track_url;
        public Integer comment_count;
        public Boolean contains_group_ad;
        public String content;
        public String coupon_props;
        public Image cover_gif;
        public Boolean cover_glass_effect;
        public Long creative_id;
        public String data_url;
        public Integer delete;
        public String description;
        public Boolean detail_content_fold;
        public Boolean detail_load_url_silenced;
        public Integer detail_original_delay;
        public Integer detail_type;
        public Integer digg_count;
        public String display_text;
        public Double display_time;
        public String display_url;
        public String distance;
        public Boolean dropped;
        public String duration;
        public Boolean enable_post_patch_ad;
        public Boolean enable_video_share_download;
        public Boolean enable_watermark;
        public String event_name;
        public String events_props;
        public Integer fans_broadcast;
        public String fans_broadcast_link;
        public FansSticker fans_sticker;
        public Integer favorite_count;
        public Image floating_player_cover;
        public Double font_size;
        public Topic forum;
        public TopicBackgound forum_card_background;
        public Integer gallery_images_count;
        public String gallery_mark;
        public String greet_text;
        public Integer group_ad_native_type;
        public Integer group_flags;
        public Long group_id;
        public GroupModifyStatus group_modify_status;
        public GroupPermission group_permission_config;
        public Integer group_source;
        public Boolean has_edit_permission;
        public HashTag hashtag_info;
        public Hat hat;
        public Long id;
        public Boolean image_has_expand;
        public String image_mark;
        public Long impr_id;
        public Long impression_count;
        public String info_pre_roll_ad;
        public Integer initial_article_status;
        public Topic interest_forum;
        public Boolean is_gif_video;
        public Long item_id;
        public ItemStrategy item_strategy;
        public KeyWords key_words;
        public Label label;
        public String language;
        public Image large_image;
        public Integer like_count;
        public LinkDetail link_detail;
        public Integer list_style;
        public Live live;
        public Integer loadmore_category;
        public LocationInfo location_info;
        public String log_extra;
        public String log_pb;
        public Boolean mark_need_push;
        public Boolean mark_read;
        public Long media_id;
        public String microblog_props;
        public Image middle_image;
        public Long modify_time;
        public MoreButton more_button;
        public Integer nearby_hot;
        public String open_url;
        public String origin_domain;
        public String original_url;
        public PgcPartner pgc_partner;
        public Integer pin_status;
        public Integer pk_value;
        public String post_video_ad;
        public Integer preload_web;
        public Long publish_time;
        public String publish_time_text;
        public Question question;
        public String raw_ad_data;
        public Integer read_count;
        public RealTimeReason real_time_reason;
        public Long recommend_count;
        public Long refresh_interval;
        public Integer repin_count;
        public Integer replay_status;
        public Integer repost_count;
        public Integer repost_layer;
        public RichContent rich_content;
        public String rich_title;
        public Topic root_forum;
        public Article root_item;
        public Integer save_state;
        public Integer share_count;
        public Video share_download_video;
        public String share_image_url;
        public String share_localization;
        public String share_url;
        public String short_content;
        public ShortUrl short_url_info;
        public Boolean show_action_button;
        public Boolean show_audio_comment;
        public Integer show_helo_icon;
        public Integer show_option_button;
        public String silence_load_url;
        public Integer smart_view_type;
        public Song song_item;
        public String source;
        public String source_language;
        public String stream_pre_roll_ad;
        public Integer sub_style;
        public Subscription subscription;
        public Integer subscription_bar_display;
        public Topic super_group;
        public String template_md5;
        public String template_type;
        public String template_url;
        public String title;
        public Integer toolbar_type;
        public String ugc_description;
        public String url;
        public Integer user_bury;
        public Integer user_digg;
        public Integer user_greet;
        public String user_label_info;
        public Integer user_like;
        public Integer user_repin;
        public Integer user_subscription;
        public Video video;
        public Integer video_count;
        public Integer video_interactive_style;
        public Integer video_style;
        public Integer view_count;
        public Vote vote_info;
        public String weather;
        /**
         * Repeated and map fields start as empty mutable collections, so decode can add to them
         * without a null check.
         */
        public List<Gallery> gallery = Internal.newMutableList();
        public List<Image> image_list = Internal.newMutableList();
        public List<String> bottom_left_buttons = Internal.newMutableList();
        public List<Topic> forum_list = Internal.newMutableList();
        /**
         * Filled entry by entry through putAll in decode, or replaced wholesale by the display_tag
         * setter.
         */
        public Map<String, String> display_tag = Internal.newMutableMap();
        public List<Comment> top_comments = Internal.newMutableList();
        public List<String> bottom_right_buttons = Internal.newMutableList();
        public List<UrlPreview> url_preview_list = Internal.newMutableList();
        public List<SuperTopicPreview> forum_preview_list = Internal.newMutableList();
        public List<Effect> effect_info = Internal.newMutableList();
        public List<Same> sames = Internal.newMutableList();
        public List<AudioComment> audio_comment_list = Internal.newMutableList();
        public List<DislikeWord> dislike_words = Internal.newMutableList();
        public Map<String, String> buzzqa = Internal.newMutableMap();
        public List<Integer> line_words = Internal.newMutableList();
        public List<Topic> recommend_forum_list = Internal.newMutableList();
        public Map<Long, Long> dynamic_banner_patterns = Internal.newMutableMap();
        public List<Comment> star_comments = Internal.newMutableList();

        /**
         * Singular setters store the value as given, null included, and return this so calls can
         * be chained.
         */
        public Builder abstract_(String abstract_) {
            this.abstract_ = abstract_;
            return this;
        }

        public Builder action_control(ActionControl action_control) {
            this.action_control = action_control;
            return this;
        }

        public Builder ad_display_type(Integer ad_display_type) {
            this.ad_display_type = ad_display_type;
            return this;
        }

        public Builder aggr_type(Integer aggr_type) {
            this.aggr_type = aggr_type;
            return this;
        }

        public Builder app_transCode_rule(String app_transCode_rule) {
            this.app_transCode_rule = app_transCode_rule;
            return this;
        }

        public Builder article_class(String article_class) {
            this.article_class = article_class;
            return this;
        }

        public Builder article_description(String article_description) {
            this.article_description = article_description;
            return this;
        }

        public Builder article_status(Integer article_status) {
            this.article_status = article_status;
            return this;
        }

        public Builder article_status_text(String article_status_text) {
            this.article_status_text = article_status_text;
            return this;
        }

        public Builder article_sub_class(String article_sub_class) {
            this.article_sub_class = article_sub_class;
            return this;
        }

        public Builder article_tag(Tag article_tag) {
            this.article_tag = article_tag;
            return this;
        }

        public Builder article_tips(ArticleTips article_tips) {
            this.article_tips = article_tips;
            return this;
        }

        public Builder article_type(Integer article_type) {
            this.article_type = article_type;
            return this;
        }

        public Builder article_url(String article_url) {
            this.article_url = article_url;
            return this;
        }

        /**
         * List setters pass the list through Internal.checkElementsNotNull and then keep the
         * caller's own list object, not a copy. Changes the caller makes before build() show up in
         * the built Article.
         */
        public Builder audio_comment_list(List<AudioComment> audio_comment_list) {
            Internal.checkElementsNotNull(audio_comment_list);
            this.audio_comment_list = audio_comment_list;
            return this;
        }

        public Builder author(Author author) {
            this.author = author;
            return this;
        }

        public Builder avatar_clickable(Boolean avatar_clickable) {
            this.avatar_clickable = avatar_clickable;
            return this;
        }

        public Builder ban_comment(Integer ban_comment) {
            this.ban_comment = ban_comment;
            return this;
        }

        public Builder behot_time(Double behot_time) {
            this.behot_time = behot_time;
            return this;
        }

        public Builder bottom_left_buttons(List<String> bottom_left_buttons) {
            Internal.checkElementsNotNull(bottom_left_buttons);
            this.bottom_left_buttons = bottom_left_buttons;
            return this;
        }

        public Builder bottom_right_buttons(List<String> bottom_right_buttons) {
            Internal.checkElementsNotNull(bottom_right_buttons);
            this.bottom_right_buttons = bottom_right_buttons;
            return this;
        }

        @Override
        public Article build() {
            // super.buildUnknownFields() supplies the bytes added through addUnknownFields, either
            // by decode or by newBuilder.
            return new Article(this, super.buildUnknownFields());
        }

        public Builder bury_count(Integer bury_count) {
            this.bury_count = bury_count;
            return this;
        }

        /**
         * Map setters declare throws Throwable, so any caller of buzzqa, display_tag or
         * dynamic_banner_patterns must catch or declare Throwable.
         */
        public Builder buzzqa(Map<String, String> buzzqa) throws Throwable {
            Internal.checkElementsNotNull(buzzqa);
            this.buzzqa = buzzqa;
            return this;
        }

        public Builder campaign_recall(Integer campaign_recall) {
            this.campaign_recall = campaign_recall;
            return this;
        }

        public Builder category_parameter(String category_parameter) {
            this.category_parameter = category_parameter;
            return this;
        }

        public Builder cell_height(Integer cell_height) {
            this.cell_height = cell_height;
            return this;
        }

        public Builder cell_type(Long cell_type) {
            this.cell_type = cell_type;
            return this;
        }

        public Builder client_card_log_extra(String client_card_log_extra) {
            this.client_card_log_extra = client_card_log_extra;
            return this;
        }

        public Builder com_score_track_url(String com_score_track_url) {
            this.com_score_track_url = com_score_track_url;
            return this;
        }

        public Builder comment_count(Integer comment_count) {
            this.comment_count = comment_count;
            return this;
        }

        public Builder contains_group_ad(Boolean contains_group_ad) {
            this.contains_group_ad = contains_group_ad;
            return this;
        }

        public Builder content(String content) {
            this.content = content;
            return this;
        }

        public Builder coupon_props(String coupon_props) {
            this.coupon_props = coupon_props;
            return this;
        }

        public Builder cover_gif(Image cover_gif) {
            this.cover_gif = cover_gif;
            return this;
        }

        public Builder cover_glass_effect(Boolean cover_glass_effect) {
            this.cover_glass_effect = cover_glass_effect;
            return this;
        }

        public Builder creative_id(Long creative_id) {
            this.creative_id = creative_id;
            return this;
        }

        public Builder data_url(String data_url) {
            this.data_url = data_url;
            return this;
        }

        public Builder delete(Integer delete) {
            this.delete = delete;
            return this;
        }

        public Builder description(String description) {
            this.description = description;
            return this;
        }

        public Builder detail_content_fold(Boolean detail_content_fold) {
            this.detail_content_fold = detail_content_fold;
            return this;
        }

        public Builder enable_video_share_download(Boolean enable_video_share_download) {
            this.enable_video_share_download = enable_video_share_download;
            return this;
        }

        public Builder detail_load_url_silenced(Boolean detail_load_url_silenced) {
            this.detail_load_url_silenced = detail_load_url_silenced;
            return this;
        }

        public Builder detail_type(Integer detail_type) {
            this.detail_type = detail_type;
            return this;
        }

        public Builder digg_count(Integer digg_count) {
            this.digg_count = digg_count;
            return this;
        }

        public Builder display_time(Double display_time) {
            this.display_time = display_time;
            return this;
        }

        public Builder display_url(String display_url) {
            this.display_url = display_url;
            return this;
        }

        public Builder favorite_count(Integer favorite_count) {
            this.favorite_count = favorite_count;
            return this;
        }

        public Builder enable_watermark(Boolean enable_watermark) {
            this.enable_watermark = enable_watermark;
            return this;
        }

        public Builder forum(Topic forum) {
            this.forum = forum;
            return this;
        }

        /**
         * Replaces the whole map with the caller's map object; entries that decode or earlier
         * calls added are no longer referenced.
         */
        public Builder display_tag(Map<String, String> display_tag) throws Throwable {
            Internal.checkElementsNotNull(display_tag);
            this.display_tag = display_tag;
            return this;
        }

        public Builder enable_post_patch_ad(Boolean enable_post_patch_ad) {
            this.enable_post_patch_ad = enable_post_patch_ad;
            return this;
        }

        public Builder display_text(String display_text) {
            this.display_text = display_text;
            return this;
        }

        public Builder detail_original_delay(Integer detail_original_delay) {
            this.detail_original_delay = detail_original_delay;
            return this;
        }

        public Builder effect_info(List<Effect> effect_info) {
            Internal.checkElementsNotNull(effect_info);
            this.effect_info = effect_info;
            return this;
        }

        public Builder distance(String distance) {
            this.distance = distance;
            return this;
        }

        public Builder events_props(String events_props) {
            this.events_props = events_props;
            return this;
        }

        public Builder event_name(String event_name) {
            this.event_name = event_name;
            return this;
        }

        public Builder duration(String duration) {
            this.duration = duration;
            return this;
        }

        public Builder fans_broadcast(Integer fans_broadcast) {
            this.fans_broadcast = fans_broadcast;
            return this;
        }

        public Builder fans_broadcast_link(String fans_broadcast_link) {
            this.fans_broadcast_link = fans_broadcast_link;
            return this;
        }

        public Builder dropped(Boolean dropped) {
            this.dropped = dropped;
            return this;
        }

        public Builder dislike_words(List<DislikeWord> dislike_words) {
            Internal.checkElementsNotNull(dislike_words);
            this.dislike_words = dislike_words;
            return this;
        }

        public Builder font_size(Double font_size) {
            this.font_size = font_size;
            return this;
        }

        public Builder fans_sticker(FansSticker fans_sticker) {
            this.fans_sticker = fans_sticker;
            return this;
        }

        /**
         * The keys and values are boxed Long, so the map can hold null only if something bypasses
         * this setter; the check runs before the store.
         */
        public Builder dynamic_banner_patterns(Map<Long, Long> dynamic_banner_patterns) throws Throwable {
            Internal.checkElementsNotNull(dynamic_banner_patterns);
            this.dynamic_banner_patterns = dynamic_banner_patterns;
            return this;
        }

        public Builder floating_player_cover(Image floating_player_cover) {
            this.floating_player_cover = floating_player_cover;
            return this;
        }

        public Builder forum_card_background(TopicBackgound forum_card_background) {
            this.forum_card_background = forum_card_background;
            return this;
        }

        public Builder forum_list(List<Topic> forum_list) {
            Internal.checkElementsNotNull(forum_list);
            this.forum_list = forum_list;
            return this;
        }

        public Builder forum_preview_list(List<SuperTopicPreview> forum_preview_list) {
            Internal.checkElementsNotNull(forum_preview_list);
            this.forum_preview_list = forum_preview_list;
            return this;
        }

        public Builder gallery(List<Gallery> gallery) {
            Internal.checkElementsNotNull(gallery);
            this.gallery = gallery;
            return this;
        }

        public Builder gallery_images_count(Integer gallery_images_count) {
            this.gallery_images_count = gallery_images_count;
            return this;
        }

        public Builder gallery_mark(String gallery_mark) {
            this.gallery_mark = gallery_mark;
            return this;
        }

        public Builder greet_text(String greet_text) {
            this.greet_text = greet_text;
            return this;
        }

        public Builder group_ad_native_type(Integer group_ad_native_type) {
            this.group_ad_native_type = group_ad_native_type;
            return this;
        }

        public Builder group_flags(Integer group_flags) {
            this.group_flags = group_flags;
            return this;
        }

        public Builder group_id(Long group_id) {
            this.group_id = group_id;
            return this;
        }

        public Builder group_modify_status(GroupModifyStatus group_modify_status) {
            this.group_modify_status = group_modify_status;
            return this;
        }

        public Builder group_permission_config(GroupPermission group_permission_config) {
            this.group_permission_config = group_permission_config;
            return this;
        }

        public Builder group_source(Integer group_source) {
            this.group_source = group_source;
            return this;
        }

        public Builder has_edit_permission(Boolean has_edit_permission) {
            this.has_edit_permission = has_edit_permission;
            return this;
        }

        public Builder hashtag_info(HashTag hashtag_info) {
            this.hashtag_info = hashtag_info;
            return this;
        }

        public Builder hat(Hat hat) {
            this.hat = hat;
            return this;
        }

        public Builder id(Long id) {
            this.id = id;
            return this;
        }

        public Builder image_has_expand(Boolean image_has_expand) {
            this.image_has_expand = image_has_expand;
            return this;
        }

        public Builder image_list(List<Image> image_list) {
            Internal.checkElementsNotNull(image_list);
            this.image_list = image_list;
            return this;
        }

        public Builder image_mark(String image_mark) {
            this.image_mark = image_mark;
            return this;
        }

        public Builder impr_id(Long impr_id) {
            this.impr_id = impr_id;
            return this;
        }

        public Builder impression_count(Long impression_count) {
            this.impression_count = impression_count;
            return this;
        }

        public Builder info_pre_roll_ad(String info_pre_roll_ad) {
            this.info_pre_roll_ad = info_pre_roll_ad;
            return this;
        }

        public Builder initial_article_status(Integer initial_article_status) {
            this.initial_article_status = initial_article_status;
            return this;
        }

        public Builder interest_forum(Topic interest_forum) {
            this.interest_forum = interest_forum;
            return this;
        }

        public Builder is_gif_video(Boolean is_gif_video) {
            this.is_gif_video = is_gif_video;
            return this;
        }

        public Builder item_id(Long item_id) {
            this.item_id = item_id;
            return this;
        }

        public Builder item_strategy(ItemStrategy item_strategy) {
            this.item_strategy = item_strategy;
            return this;
        }

        public Builder key_words(KeyWords key_words) {
            this.key_words = key_words;
            return this;
        }

        public Builder label(Label label) {
            this.label = label;
            return this;
        }

        public Builder language(String language) {
            this.language = language;
            return this;
        }

        public Builder large_image(Image large_image) {
            this.large_image = large_image;
            return this;
        }

        public Builder like_count(Integer like_count) {
            this.like_count = like_count;
            return this;
        }

        /**
         * Replaces the list outright; decode instead appends one value per tag-167 record.
         */
        public Builder line_words(List<Integer> line_words) {
            Internal.checkElementsNotNull(line_words);
            this.line_words = line_words;
            return this;
        }

        public Builder link_detail(LinkDetail link_detail) {
            this.link_detail = link_detail;
            return this;
        }

        public Builder list_style(Integer list_style) {
            this.list_style = list_style;
            return this;
        }

        public Builder live(Live live) {
            this.live = live;
            return this;
        }

        public Builder loadmore_category(Integer loadmore_category) {
            this.loadmore_category = loadmore_category;
            return this;
        }

        public Builder location_info(LocationInfo location_info) {
            this.location_info = location_info;
            return this;
        }

        public Builder log_extra(String log_extra) {
            this.log_extra = log_extra;
            return this;
        }

        public Builder log_pb(String log_pb) {
            this.log_pb = log_pb;
            return this;
        }

        public Builder mark_need_push(Boolean mark_need_push) {
            this.mark_need_push = mark_need_push;
            return this;
        }

        public Builder mark_read(Boolean mark_read) {
            this.mark_read = mark_read;
            return this;
        }

        public Builder media_id(Long media_id) {
            this.media_id = media_id;
            return this;
        }

        public Builder microblog_props(String microblog_props) {
            this.microblog_props = microblog_props;
            return this;
        }

        public Builder middle_image(Image middle_image) {
            this.middle_image = middle_image;
            return this;
        }

        public Builder modify_time(Long modify_time) {
            this.modify_time = modify_time;
            return this;
        }

        public Builder more_button(MoreButton more_button) {
            this.more_button = more_button;
            return this;
        }

        public Builder nearby_hot(Integer nearby_hot) {
            this.nearby_hot = nearby_hot;
            return this;
        }

        public Builder open_url(String open_url) {
            this.open_url = open_url;
            return this;
        }

        public Builder origin_domain(String origin_domain) {
            this.origin_domain = origin_domain;
            return this;
        }

        public Builder original_url(String original_url) {
            this.original_url = original_url;
            return this;
        }

        public Builder pgc_partner(PgcPartner pgc_partner) {
            this.pgc_partner = pgc_partner;
            return this;
        }

        public Builder pin_status(Integer pin_status) {
            this.pin_status = pin_status;
            return this;
        }

        public Builder pk_value(Integer pk_value) {
            this.pk_value = pk_value;
            return this;
        }

        public Builder post_video_ad(String post_video_ad) {
            this.post_video_ad = post_video_ad;
            return this;
        }

        public Builder preload_web(Integer preload_web) {
            this.preload_web = preload_web;
            return this;
        }

        public Builder publish_time(Long publish_time) {
            this.publish_time = publish_time;
            return this;
        }

        public Builder publish_time_text(String publish_time_text) {
            this.publish_time_text = publish_time_text;
            return this;
        }

        public Builder question(Question question) {
            this.question = question;
            return this;
        }

        public Builder raw_ad_data(String raw_ad_data) {
            this.raw_ad_data = raw_ad_data;
            return this;
        }

        public Builder read_count(Integer read_count) {
            this.read_count = read_count;
            return this;
        }

        public Builder real_time_reason(RealTimeReason real_time_reason) {
            this.real_time_reason = real_time_reason;
            return this;
        }

        public Builder recommend_count(Long recommend_count) {
            this.recommend_count = recommend_count;
            return this;
        }

        /**
         * Stores the caller's list, like the other list setters; build() later passes it through
         * Internal.immutableCopyOf.
         */
        public Builder recommend_forum_list(List<Topic> recommend_forum_list) {
            Internal.checkElementsNotNull(recommend_forum_list);
            this.recommend_forum_list = recommend_forum_list;
            return this;
        }

        public Builder refresh_interval(Long refresh_interval) {
            this.refresh_interval = refresh_interval;
            return this;
        }

        public Builder repin_count(Integer repin_count) {
            this.repin_count = repin_count;
            return this;
        }

        public Builder replay_status(Integer replay_status) {
            this.replay_status = replay_status;
            return this;
        }

        public Builder repost_count(Integer repost_count) {
            this.repost_count = repost_count;
            return this;
        }

        public Builder repost_layer(Integer repost_layer) {
            this.repost_layer = repost_layer;
            return this;
        }

        public Builder rich_content(RichContent rich_content) {
            this.rich_content = rich_content;
            return this;
        }

        public Builder rich_title(String rich_title) {
            this.rich_title = rich_title;
            return this;
        }

        public Builder root_forum(Topic root_forum) {
            this.root_forum = root_forum;
            return this;
        }

        /**
         * An Article must be fully built before it can be passed here, and its fields are final,
         * so a root_item chain cannot loop back on itself. The recursive methods therefore always
         * reach the end of the chain.
         */
        public Builder root_item(Article root_item) {
            this.root_item = root_item;
            return this;
        }

        /**
         * Same pattern as the other list setters: the elements are checked, then the caller's list
         * is kept.
         */
        public Builder sames(List<Same> sames) {
            Internal.checkElementsNotNull(sames);
            this.sames = sames;
            return this;
        }

        public Builder save_state(Integer save_state) {
            this.save_state = save_state;
            return this;
        }

        public Builder share_count(Integer share_count) {
            this.share_count = share_count;
            return this;
        }

        public Builder share_download_video(Video share_download_video) {
            this.share_download_video = share_download_video;
            return this;
        }

        public Builder share_image_url(String share_image_url) {
            this.share_image_url = share_image_url;
            return this;
        }

        public Builder share_localization(String share_localization) {
            this.share_localization = share_localization;
            return this;
        }

        public Builder share_url(String share_url) {
            this.share_url = share_url;
            return this;
        }

        public Builder short_content(String short_content) {
            this.short_content = short_content;
            return this;
        }

        public Builder short_url_info(ShortUrl short_url_info) {
            this.short_url_info = short_url_info;
            return this;
        }

        public Builder show_action_button(Boolean show_action_button) {
            this.show_action_button = show_action_button;
            return this;
        }

        public Builder show_audio_comment(Boolean show_audio_comment) {
            this.show_audio_comment = show_audio_comment;
            return this;
        }

        public Builder show_helo_icon(Integer show_helo_icon) {
            this.show_helo_icon = show_helo_icon;
            return this;
        }

        public Builder show_option_button(Integer show_option_button) {
            this.show_option_button = show_option_button;
            return this;
        }

        public Builder silence_load_url(String silence_load_url) {
            this.silence_load_url = silence_load_url;
            return this;
        }

        public Builder smart_view_type(Integer smart_view_type) {
            this.smart_view_type = smart_view_type;
            return this;
        }

        public Builder song_item(Song song_item) {
            this.song_item = song_item;
            return this;
        }

        public Builder source(String source) {
            this.source = source;
            return this;
        }

        public Builder source_language(String source_language) {
            this.source_language = source_language;
            return this;
        }

        /**
         * Replaces star_comments only; top_comments keeps whatever it held.
         */
        public Builder star_comments(List<Comment> star_comments) {
            Internal.checkElementsNotNull(star_comments);
            this.star_comments = star_comments;
            return this;
        }

        public Builder stream_pre_roll_ad(String stream_pre_roll_ad) {
            this.stream_pre_roll_ad = stream_pre_roll_ad;
            return this;
        }

        public Builder sub_style(Integer sub_style) {
            this.sub_style = sub_style;
            return this;
        }

        public Builder subscription(Subscription subscription) {
            this.subscription = subscription;
            return this;
        }

        public Builder subscription_bar_display(Integer subscription_bar_display) {
            this.subscription_bar_display = subscription_bar_display;
            return this;
        }

        public Builder super_group(Topic super_group) {
            this.super_group = super_group;
            return this;
        }

        public Builder template_md5(String template_md5) {
            this.template_md5 = template_md5;
            return this;
        }

        public Builder template_type(String template_type) {
            this.template_type = template_type;
            return this;
        }

        public Builder template_url(String template_url) {
            this.template_url = template_url;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder toolbar_type(Integer toolbar_type) {
            this.toolbar_type = toolbar_type;
            return this;
        }

        /**
         * Replaces top_comments only; star_comments keeps whatever it held.
         */
        public Builder top_comments(List<Comment> top_comments) {
            Internal.checkElementsNotNull(top_comments);
            this.top_comments = top_comments;
            return this;
        }

        public Builder ugc_description(String ugc_description) {
            this.ugc_description = ugc_description;
            return this;
        }

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        /**
         * Stores the caller's list; redact later modifies only the builder's own copy made through
         * newBuilder.
         */
        public Builder url_preview_list(List<UrlPreview> url_preview_list) {
            Internal.checkElementsNotNull(url_preview_list);
            this.url_preview_list = url_preview_list;
            return this;
        }

        public Builder user_bury(Integer user_bury) {
            this.user_bury = user_bury;
            return this;
        }

        public Builder user_digg(Integer user_digg) {
            this.user_digg = user_digg;
            return this;
        }

        /**
         * Accepts null to mark the field absent; its default constant is never applied
         * automatically.
         */
        public Builder user_greet(Integer user_greet) {
            this.user_greet = user_greet;
            return this;
        }

        public Builder user_label_info(String user_label_info) {
            this.user_label_info = user_label_info;
            return this;
        }

        public Builder user_like(Integer user_like) {
            this.user_like = user_like;
            return this;
        }

        public Builder user_repin(Integer user_repin) {
            this.user_repin = user_repin;
            return this;
        }

        public Builder user_subscription(Integer user_subscription) {
            this.user_subscription = user_subscription;
            return this;
        }

        public Builder video(Video video) {
            this.video = video;
            return this;
        }

        public Builder video_count(Integer video_count) {
            this.video_count = video_count;
            return this;
        }

        public Builder video_interactive_style(Integer video_interactive_style) {
            this.video_interactive_style = video_interactive_style;
            return this;
        }

        public Builder video_style(Integer video_style) {
            this.video_style = video_style;
            return this;
        }

        public Builder view_count(Integer view_count) {
            this.view_count = view_count;
            return this;
        }

        public Builder vote_info(Vote vote_info) {
            this.vote_info = vote_info;
            return this;
        }

        /**
         * Last setter. Like the others it only stores the value; nothing is checked until build()
         * runs the constructor.
         */
        public Builder weather(String weather) {
            this.weather = weather;
            return this;
        }
    }
}
