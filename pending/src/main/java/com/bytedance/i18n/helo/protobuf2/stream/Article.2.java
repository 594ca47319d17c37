package com.bytedance.i18n.helo.protobuf2.stream;

import com.squareup.wire.Message;
import com.squareup.wire.WireField;
import java.util.List;
import java.util.Map;

/**
 * Immutable message whose fields are matched to the encoded bytes only by tag number, not by name
 * or position in this class. A tag must never change or move to a field of another type, or bytes
 * already written decode into the wrong field. The tags here run from 92 to 189, with 121 absent.
 */
public final class Article extends Message<Article, Article.Builder> {
    /**
     * The adapter is named by a string and looked up at run time, so the compiler does not catch a
     * rename or move of Label or its ADAPTER field. Every tag in this class is 16 or higher, so
     * every key takes two bytes. For example, tag 92 as a length-delimited field gives (92 << 3) |
     * 2 = 738, a two-byte varint.
     */
    @WireField(
        tag = 92,
        adapter = "com.bytedance.i18n.helo.protobuf2.stream.Label#ADAPTER"
    )
    public final Label label;

    /**
     * Strings travel as a length prefix followed by UTF-8 bytes. An empty string is still written
     * as a key plus a zero length, while null writes nothing.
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
     * Each element is written as its own length-delimited entry under tag 106. Order in the list
     * is kept on decode, and duplicates are kept as separate entries.
     */
    @WireField(
        tag = 106,
        adapter = "com.bytedance.i18n.helo.protobuf2.stream.UrlPreview#ADAPTER",
        label = WireField.Label.REPEATED
    )
    public final List<UrlPreview> url_preview_list;

    @WireField(
        tag = 107,
        adapter = "com.bytedance.i18n.helo.protobuf2.stream.SuperTopicPreview#ADAPTER",
        label = WireField.Label.REPEATED
    )
    public final List<SuperTopicPreview> forum_preview_list;

    /**
     * Topic's adapter is shared with recommend_forum_list and super_group, so a change to Topic
     * alters how all three decode.
     */
    @WireField(
        tag = 108,
        adapter = "com.bytedance.i18n.helo.protobuf2.stream.Topic#ADAPTER"
    )
    public final Topic root_forum;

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

    /**
     * Image's adapter is shared with floating_player_cover, so a change to Image affects both
     * fields.
     */
    @WireField(
        tag = 111,
        adapter = "com.bytedance.i18n.helo.protobuf2.stream.Image#ADAPTER"
    )
    public final Image cover_gif;

    @WireField(
        tag = 112,
        adapter = "com.bytedance.i18n.helo.protobuf2.stream.Same#ADAPTER",
        label = WireField.Label.REPEATED
    )
    public final List<Same> sames;

    /**
     * INT64 is a plain varint, so any negative time costs 10 bytes. The type is boxed so that null
     * can stand for a field that was never set.
     */
    @WireField(
        tag = 113,
        adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    public final Long modify_time;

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

    /**
     * Like every other scalar here, id is boxed, so a reader must handle null rather than assume
     * 0.
     */
    @WireField(
        tag = 120,
        adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    public final Long id;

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

    /**
     * INT32 negatives are sign-extended to 64 bits before varint encoding, so -1 takes 10 bytes,
     * the same as an INT64.
     */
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

    /**
     * BOOL is written as a one-byte varint holding 0 or 1. Null here means the field was absent,
     * which is not the same as false.
     */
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

    @WireField(
        tag = 146,
        adapter = "com.bytedance.i18n.helo.protobuf2.stream.DislikeWord#ADAPTER",
        label = WireField.Label.REPEATED
    )
    public final List<DislikeWord> dislike_words;

    /**
     * Map entries travel as repeated key/value pairs. Under protobuf map rules, when the same key
     * arrives twice the later value wins.
     */
    @WireField(
        tag = 147,
        keyAdapter = "com.squareup.wire.ProtoAdapter#STRING",
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final Map<String, String> buzzqa;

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
     * This field has no PACKED label, so each element is written with its own key. Three values
     * cost three 2-byte keys for tag 167 plus their varints. A protobuf decoder still accepts this
     * field in packed or unpacked form.
     */
    @WireField(
        tag = 167,
        adapter = "com.squareup.wire.ProtoAdapter#INT32",
        label = WireField.Label.REPEATED
    )
    public final List<Integer> line_words;

    /**
     * DOUBLE always encodes as 8 fixed bytes, whatever the value.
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
     * Both key and value are INT64 varints. A value from 0 to 127 takes one byte, but a negative
     * key or value takes the full 10 bytes.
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

    @WireField(
        tag = 189,
        adapter = "com.bytedance.i18n.helo.protobuf2.stream.Image#ADAPTER"
    )
    public final Image floating_player_cover;
}
