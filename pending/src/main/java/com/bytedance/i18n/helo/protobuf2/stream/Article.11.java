package com.bytedance.i18n.helo.protobuf2.stream;
import com.squareup.wire.Message;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;
import java.util.List;
import java.util.Map;

/**
 * Immutable Wire message for one feed item. Each field's wire identity is its tag number, not its
 * name or its position in this file. Renumbering a tag breaks decoding of data already encoded
 * with the old number; reordering the declarations changes nothing on the wire.
 */
public final class Article extends Message<Article, Article.Builder> {
    /**
     * Every tag shown here is 16 or above, so each field key takes two bytes on the wire. For
     * example, tag 21 as a varint gives key (21 << 3) | 0 = 168, which needs two varint bytes
     * because it is above 127. Keys stay at two bytes up to tag 2047.
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#BOOL",
            tag = 21
    )
    public final Boolean enable_video_share_download;

    /**
     * Boxed types let null stand for an absent field, distinct from false or 0. Null fields are
     * not written at all. Readers must null-check before unboxing, or they get a
     * NullPointerException.
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#BOOL",
            tag = 16
    )
    public final Boolean detail_load_url_silenced;

    /**
     * INT32 is a plain varint, not zigzag. A value like 300 takes two bytes, but any negative
     * value takes ten, because it is sign-extended to 64 bits before encoding.
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            tag = 17
    )
    public final Integer detail_type;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            tag = 18
    )
    public final Integer digg_count;

    /**
     * DOUBLE is written as a fixed 8-byte value whatever its magnitude, so 0.5 costs the same as
     * 1e300. NaN and infinities round-trip unchanged.
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#DOUBLE",
            tag = 19
    )
    public final Double display_time;

    /**
     * STRING is encoded as UTF-8 behind a length prefix. The prefix counts bytes, not chars, so
     * non-ASCII text is longer on the wire than its length().
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 20
    )
    public final String display_url;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            tag = 22
    )
    public final Integer favorite_count;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#BOOL",
            tag = 64
    )
    public final Boolean enable_watermark;

    /**
     * A nested message is written length-delimited under tag 66 using Topic's own adapter. Null
     * leaves it out entirely, which is different from an empty Topic.
     */
    @WireField(
            adapter = "com.bytedance.i18n.helo.protobuf2.stream.Topic#ADAPTER",
            tag = 66
    )
    public final Topic forum;

    /**
     * Map fields go on the wire as repeated key/value entries under one tag. When a key appears
     * twice in the input, the later entry wins under protobuf rules. Neither keys nor values may
     * be null.
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            keyAdapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 75
    )
    public final Map<String, String> display_tag;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#BOOL",
            tag = 87
    )
    public final Boolean enable_post_patch_ad;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 90
    )
    public final String display_text;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            tag = 91
    )
    public final Integer detail_original_delay;
    /**
     * Repeated message fields are never packed, so each Effect gets its own tag-109 entry.
     * Decoding keeps their order. An empty list writes nothing and cannot be told apart from an
     * absent field.
     */
    @WireField(
            adapter = "com.bytedance.i18n.helo.protobuf2.stream.Effect#ADAPTER",
            label = WireField.Label.REPEATED,
            tag = 109
    )
    public final List<Effect> effect_info;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 110
    )
    public final String distance;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 119
    )
    public final String events_props;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 132
    )
    public final String event_name;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 138
    )
    public final String duration;
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            tag = 139
    )
    public final Integer fans_broadcast;
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 140
    )
    public final String fans_broadcast_link;
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#BOOL",
            tag = 141
    )
    public final Boolean dropped;
    /**
     * Same repeated-message rule as effect_info: one tag-146 entry per DislikeWord, in order. An
     * empty list is not encoded.
     */
    @WireField(
            adapter = "com.bytedance.i18n.helo.protobuf2.stream.DislikeWord#ADAPTER",
            label = WireField.Label.REPEATED,
            tag = 146
    )
    public final List<DislikeWord> dislike_words;
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#DOUBLE",
            tag = 168
    )
    public final Double font_size;
    @WireField(
            adapter = "com.bytedance.i18n.helo.protobuf2.stream.FansSticker#ADAPTER",
            tag = 174
    )
    public final FansSticker fans_sticker;
    /**
     * Both keys and values use INT64 varints, so a negative key or value costs ten bytes, the same
     * as in the INT32 case above. An entry with a repeated key overwrites the earlier one on
     * decode.
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT64",
            keyAdapter = "com.squareup.wire.ProtoAdapter#INT64",
            tag = 182
    )
    public final Map<Long, Long> dynamic_banner_patterns;
    /**
     * Tag 189 with the length-delimited wire type gives key 189 * 8 + 2 = 1514. That still fits in
     * two varint bytes, since it is below 16384.
     */
    @WireField(
            adapter = "com.bytedance.i18n.helo.protobuf2.stream.Image#ADAPTER",
            tag = 189
    )
    public final Image floating_player_cover;

    /**
     * Mutable builder for Article. Its fields are public, so code that assigns them directly skips
     * the null checks done in the collection setters. Every setter returns this, so calls can be
     * chained.
     */
    public static final class Builder extends Message.Builder<Article, Builder> {
        public Boolean enable_video_share_download;

        public Boolean detail_load_url_silenced;

        public Integer detail_type;

        public Integer digg_count;

        public Double display_time;

        public String display_url;

        public Integer favorite_count;

        public Boolean enable_watermark;

        public Topic forum;

        public Boolean enable_post_patch_ad;

        public String display_text;

        public Integer detail_original_delay;
        public String distance;
        public String events_props;
        public String event_name;
        public String duration;
        public Integer fans_broadcast;
        public String fans_broadcast_link;
        public Boolean dropped;
        public Double font_size;
        public FansSticker fans_sticker;
        public Image floating_player_cover;
        public TopicBackgound forum_card_background;
        /**
         * Collections start empty rather than null. Code that appends to them without calling a
         * setter first therefore never hits a null list or map.
         */
        public List<Gallery> gallery = Internal.newMutableList();
        public List<Topic> forum_list = Internal.newMutableList();
        public Map<String, String> display_tag = Internal.newMutableMap();
        public List<Effect> effect_info = Internal.newMutableList();
        public List<DislikeWord> dislike_words = Internal.newMutableList();
        public Map<Long, Long> dynamic_banner_patterns = Internal.newMutableMap();

        /**
         * Scalar setters take null to clear a value set earlier; the field is then left out when
         * encoded. They do no validation.
         */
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
         * Unlike the other setters, this one declares Throwable, so every caller must catch or
         * rethrow it. A null map, or any null key or value, is rejected before assignment, and the
         * field keeps its old map.
         */
        public Builder display_tag(Map<String, String> display_tag) throws Throwable {
            // Runs before the assignment, so a failed check leaves the builder unchanged.
            Internal.checkElementsNotNull(display_tag);
            // The caller's map is stored by reference, not copied. Changes the caller makes to it
            // later are still visible to this builder.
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

        /**
         * Rejects a null list or any null element before storing. The caller's list is kept by
         * reference, so editing it after this call changes what the builder holds.
         */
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

        /**
         * Same contract as effect_info: no null list or elements, and the list is stored by
         * reference.
         */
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
         * Declares Throwable like display_tag. A null map, key or value is refused before
         * assignment, so the Long entries can be unboxed safely when encoded.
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

        /**
         * A null list or a null Topic inside it is rejected before storing. Replacing the list
         * drops anything added earlier to the initial empty list.
         */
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

        /**
         * Same rule as forum_list. The previous Gallery list, including anything appended to it,
         * is discarded rather than merged.
         */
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

        /**
         * Rejects a null list or null Image elements. The list is kept by reference, not copied.
         */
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
         * The elements are boxed Integers, so a null entry would fail when unboxed during
         * encoding. The check rejects it up front instead.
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
         * Same contract as forum_list: no null list or elements, and the list is stored by
         * reference.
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
         * Takes an already built Article, so one message can nest inside another. Because a built
         * Article cannot be changed afterwards, it cannot end up containing itself, and nesting
         * forms a finite tree.
         */
        public Builder root_item(Article root_item) {
            this.root_item = root_item;
            return this;
        }

        /**
         * A null list or any null Same entry is rejected before it replaces the current list.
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
         * Comment lists reject null lists and null elements. The assigned list replaces any
         * earlier one rather than adding to it.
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
         * Same rule as star_comments: null is refused and the previous list is replaced, not
         * merged.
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
         * Rejects a null list or null UrlPreview entries. The caller's list is kept by reference,
         * not copied.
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

        public Builder weather(String weather) {
            this.weather = weather;
            return this;
        }
    }
}
