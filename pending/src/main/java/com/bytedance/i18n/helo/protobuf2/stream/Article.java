package com.bytedance.i18n.helo.protobuf2.stream;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import java.util.List;
import java.util.Map;

/**
 * Immutable proto2 message, read from and written to the protobuf wire format through ADAPTER.
 * Scalar fields use boxed types so that null can mean the field was absent. A field sent with
 * exactly its DEFAULT_ value is a different case from an absent one.
 */
public final class Article extends Message<Article, Builder> {
    /**
     * Each DEFAULT_ constant is the declared default for the matching field. It is kept apart from
     * the field so that "absent" (null) and "explicitly default" stay distinguishable.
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
     * Message is Serializable. Changing this value makes instances serialized under the old value
     * fail to deserialize with InvalidClassException.
     */
    public static final long serialVersionUID = 0L;
    /**
     * This single shared adapter encodes and decodes Article. The WireField annotations name
     * adapters by the string "class name#field name", and root_item refers to this field that way.
     * Renaming this field, the class or the package means updating those strings too, because the
     * compiler does not check them.
     */
    public static final ProtoAdapter<Article> ADAPTER = new ProtoAdapter_Article();
    public static final Integer DEFAULT_ARTICLE_STATUS;
    public static final Integer DEFAULT_ARTICLE_TYPE;
    public static final Integer DEFAULT_BAN_COMMENT;
    public static final Double DEFAULT_BEHOT_TIME;
    public static final Integer DEFAULT_BURY_COUNT;
    public static final Integer DEFAULT_COMMENT_COUNT;
    public static final Integer DEFAULT_DELETE;
    public static final Boolean DEFAULT_DETAIL_CONTENT_FOLD;
    public static final Boolean DEFAULT_DETAIL_LOAD_URL_SILENCED;
    public static final Integer DEFAULT_DETAIL_TYPE;
    public static final Integer DEFAULT_DIGG_COUNT;
    public static final Double DEFAULT_DISPLAY_TIME;
    public static final Boolean DEFAULT_ENABLE_VIDEO_SHARE_DOWNLOAD;
    public static final Integer DEFAULT_FAVORITE_COUNT;
    public static final Integer DEFAULT_GROUP_FLAGS;
    public static final Long DEFAULT_GROUP_ID;
    public static final Integer DEFAULT_GROUP_SOURCE;
    public static final Boolean DEFAULT_HAS_EDIT_PERMISSION;
    public static final Long DEFAULT_IMPR_ID;
    public static final Long DEFAULT_IMPRESSION_COUNT;
    public static final Long DEFAULT_ITEM_ID;
    public static final Integer DEFAULT_LIKE_COUNT;
    public static final Integer DEFAULT_LIST_STYLE;
    public static final Long DEFAULT_MEDIA_ID;
    public static final Integer DEFAULT_PRELOAD_WEB;
    public static final Long DEFAULT_PUBLISH_TIME;
    public static final Integer DEFAULT_READ_COUNT;
    public static final Long DEFAULT_RECOMMEND_COUNT;
    public static final Integer DEFAULT_REPOST_COUNT;
    public static final Integer DEFAULT_REPOST_LAYER;
    public static final Integer DEFAULT_SHARE_COUNT;
    public static final Boolean DEFAULT_SHOW_ACTION_BUTTON;
    public static final Boolean DEFAULT_SHOW_AUDIO_COMMENT;
    public static final Integer DEFAULT_SHOW_OPTION_BUTTON;
    public static final Integer DEFAULT_SMART_VIEW_TYPE;
    public static final Integer DEFAULT_TOOLBAR_TYPE;
    public static final Integer DEFAULT_USER_BURY;
    public static final Integer DEFAULT_USER_DIGG;
    public static final Integer DEFAULT_USER_LIKE;
    public static final Integer DEFAULT_USER_REPIN;
    public static final Integer DEFAULT_VIEW_COUNT;
    public static final Boolean DEFAULT_AVATAR_CLICKABLE;
    public static final Boolean DEFAULT_ENABLE_WATERMARK;
    public static final Integer DEFAULT_NEARBY_HOT;
    public static final Integer DEFAULT_SUBSCRIPTION_BAR_DISPLAY;
    public static final Integer DEFAULT_USER_SUBSCRIPTION;
    public static final Integer DEFAULT_CAMPAIGN_RECALL;
    public static final Integer DEFAULT_VIDEO_STYLE;
    public static final Integer DEFAULT_VIDEO_COUNT;
    public static final Boolean DEFAULT_ENABLE_POST_PATCH_AD;
    public static final Integer DEFAULT_DETAIL_ORIGINAL_DELAY;
    public static final Long DEFAULT_MODIFY_TIME;
    public static final Long DEFAULT_ID;
    public static final Integer DEFAULT_LOADMORE_CATEGORY;
    public static final Integer DEFAULT_SUB_STYLE;
    public static final Integer DEFAULT_CELL_HEIGHT;
    public static final Long DEFAULT_REFRESH_INTERVAL;
    public static final Integer DEFAULT_AGGR_TYPE;
    public static final Integer DEFAULT_REPIN_COUNT;
    public static final Long DEFAULT_CREATIVE_ID;
    public static final Integer DEFAULT_FANS_BROADCAST;
    public static final Boolean DEFAULT_DROPPED;
    public static final Boolean DEFAULT_IMAGE_HAS_EXPAND;
    public static final Integer DEFAULT_GALLERY_IMAGES_COUNT;
    public static final Integer DEFAULT_SAVE_STATE;
    public static final Integer DEFAULT_PIN_STATUS;
    public static final Boolean DEFAULT_MARK_READ;
    public static final Boolean DEFAULT_MARK_NEED_PUSH;
    public static final Integer DEFAULT_REPLAY_STATUS;
    public static final Long DEFAULT_CELL_TYPE;
    public static final Integer DEFAULT_GROUP_AD_NATIVE_TYPE;
    public static final Boolean DEFAULT_CONTAINS_GROUP_AD;
    public static final Integer DEFAULT_AD_DISPLAY_TYPE;
    public static final Integer DEFAULT_INITIAL_ARTICLE_STATUS;
    public static final Double DEFAULT_FONT_SIZE;
    public static final Integer DEFAULT_USER_GREET;
    public static final Integer DEFAULT_SHOW_HELO_ICON;
    public static final Boolean DEFAULT_IS_GIF_VIDEO;
    public static final Boolean DEFAULT_COVER_GLASS_EFFECT;
    public static final Integer DEFAULT_VIDEO_INTERACTIVE_STYLE;
    public static final Integer DEFAULT_PK_VALUE;
    /**
     * A field is identified in encoded bytes by its tag number, not by its name or its position in
     * the class. If a tag changes, data already encoded under the old tag no longer maps to this
     * field. Tags here run from 1 to 101, and 74 is not used by any field.
     */
    @WireField(adapter = "com.bytedance.i18n.helo.protobuf2.stream.ActionControl#ADAPTER", tag = 1)
    public final ActionControl action_control;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 2)
    public final String app_transCode_rule;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 3)
    public final String article_class;
    /**
     * INT32 fields are varint encoded. A negative value is sign-extended to 64 bits and always
     * takes ten bytes. Values from 0 to 127 take one byte, and 128 to 16383 take two.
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
    @WireField(adapter = "com.bytedance.i18n.helo.protobuf2.stream.Author#ADAPTER", tag = 9)
    public final Author author;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 10)
    public final Integer ban_comment;
    /**
     * DOUBLE fields take a fixed eight bytes whatever their value. behot_time and display_time are
     * doubles, while publish_time (tag 42) is an INT64 varint.
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#DOUBLE", tag = 11)
    public final Double behot_time;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 12)
    public final Integer bury_count;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 13)
    public final Integer comment_count;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 14)
    public final Integer delete;
    /**
     * BOOL fields have three states: null, false and true. Unboxing a null into a boolean throws
     * NullPointerException. Boolean.TRUE.equals(field) treats null the same as false.
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#BOOL", tag = 15)
    public final Boolean detail_content_fold;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#BOOL", tag = 16)
    public final Boolean detail_load_url_silenced;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 17)
    public final Integer detail_type;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 18)
    public final Integer digg_count;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#DOUBLE", tag = 19)
    public final Double display_time;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 20)
    public final String display_url;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#BOOL", tag = 21)
    public final Boolean enable_video_share_download;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 22)
    public final Integer favorite_count;
    /**
     * Each Gallery is written as its own tag-23 record, and decoding keeps the records in the
     * order received. Repeated fields are appended, so two separate runs of tag 23 in one message
     * give one combined list.
     */
    @WireField(adapter = "com.bytedance.i18n.helo.protobuf2.stream.Gallery#ADAPTER", label = WireField.Label.REPEATED, tag = 23)
    public final List<Gallery> gallery;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 24)
    public final String gallery_mark;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 25)
    public final Integer group_flags;
    /**
     * INT64 ids such as group_id and item_id fit a Java long exactly. Converting one to double
     * loses precision above 2^53 (9,007,199,254,740,992). For example, 2^53 + 1 comes back as
     * 2^53.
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
     * image_list, large_image (34) and middle_image (80) share the Image adapter but are
     * independent fields. Nothing here ties an entry of one to another.
     */
    @WireField(adapter = "com.bytedance.i18n.helo.protobuf2.stream.Image#ADAPTER", label = WireField.Label.REPEATED, tag = 30)
    public final List<Image> image_list;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT64", tag = 31)
    public final Long impr_id;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT64", tag = 32)
    public final Long impression_count;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT64", tag = 33)
    public final Long item_id;
    @WireField(adapter = "com.bytedance.i18n.helo.protobuf2.stream.Image#ADAPTER", tag = 34)
    public final Image large_image;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 35)
    public final Integer like_count;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 36)
    public final Integer list_style;
    @WireField(adapter = "com.bytedance.i18n.helo.protobuf2.stream.LocationInfo#ADAPTER", tag = 37)
    public final LocationInfo location_info;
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
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.REPEATED, tag = 65)
    public final List<String> bottom_left_buttons;
    @WireField(adapter = "com.bytedance.i18n.helo.protobuf2.stream.Topic#ADAPTER", tag = 66)
    public final Topic forum;
    @WireField(adapter = "com.bytedance.i18n.helo.protobuf2.stream.Topic#ADAPTER", label = WireField.Label.REPEATED, tag = 67)
    public final List<Topic> forum_list;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 68)
    public final Integer nearby_hot;
    @WireField(adapter = "com.bytedance.i18n.helo.protobuf2.stream.RichContent#ADAPTER", tag = 69)
    public final RichContent rich_content;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 70)
    public final String rich_title;
    @WireField(adapter = "com.bytedance.i18n.helo.protobuf2.stream.Subscription#ADAPTER", tag = 71)
    public final Subscription subscription;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 72)
    public final Integer subscription_bar_display;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 73)
    public final Integer user_subscription;
    /**
     * This is a map field. On the wire, each entry is a nested record with the key as field 1 and
     * the value as field 2, both strings here. If the same key arrives twice, the later entry
     * replaces the earlier one.
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", keyAdapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 75)
    public final Map<String, String> display_tag;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 76)
    public final String user_label_info;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 77)
    public final Integer campaign_recall;
    /**
     * root_item is itself an Article, so decoding it is recursive. Each nested level adds stack
     * depth, so a long chain of root_item values nested inside one another can exhaust the stack.
     * Only a null root_item ends the chain.
     */
    @WireField(adapter = "com.bytedance.i18n.helo.protobuf2.stream.Article#ADAPTER", tag = 78)
    public final Article root_item;
    @WireField(adapter = "com.bytedance.i18n.helo.protobuf2.stream.KeyWords#ADAPTER", tag = 79)
    public final KeyWords key_words;
    @WireField(adapter = "com.bytedance.i18n.helo.protobuf2.stream.Image#ADAPTER", tag = 80)
    public final Image middle_image;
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
    @WireField(adapter = "com.bytedance.i18n.helo.protobuf2.stream.Label#ADAPTER", tag = 92)
    public final Label label;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 93)
    public final String open_url;
    @WireField(adapter = "com.bytedance.i18n.helo.protobuf2.stream.Comment#ADAPTER", label = WireField.Label.REPEATED, tag = 94)
    public final List<Comment> top_comments;
    /**
     * The trailing underscore is there because abstract is a reserved word in Java.
     * DEFAULT_ABSTRACT_ follows the same spelling. Encoding uses only tag 95, so the Java name has
     * no effect on the bytes.
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 95)
    public final String abstract_;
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
     * bottom_right_buttons (tag 101) has the same type as bottom_left_buttons (tag 65). The two
     * lists are decoded separately and may differ in length.
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.REPEATED, tag = 101)
    public final List<String> bottom_right_buttons;
}
