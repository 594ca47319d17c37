package com.bytedance.i18n.helo.protobuf2.stream;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;
import java.util.List;
import java.util.Map;

public final class Article extends Message<Article, Article.Builder> {
    public static final ProtoAdapter<Article> ADAPTER = new ProtoAdapter_Article();
    /**
     * Tag numbers identify fields on the wire. Changing or reusing one makes data that was already
     * encoded decode into the wrong field.
     */
    @WireField(adapter = "com.bytedance.i18n.helo.protobuf2.stream.ActionControl#ADAPTER", tag = 1)
    public final ActionControl action_control;
    @WireField(adapter = "com.bytedance.i18n.helo.protobuf2.stream.Author#ADAPTER", tag = 9)
    public final Author author;
    /**
     * Repeated fields are held as lists. In the builder they start as empty lists rather than
     * null.
     */
    @WireField(adapter = "com.bytedance.i18n.helo.protobuf2.stream.Gallery#ADAPTER", label = WireField.Label.REPEATED, tag = 23)
    public final List<Gallery> gallery;
    @WireField(adapter = "com.bytedance.i18n.helo.protobuf2.stream.GroupPermission#ADAPTER", tag = 27)
    public final GroupPermission group_permission_config;
    @WireField(adapter = "com.bytedance.i18n.helo.protobuf2.stream.Image#ADAPTER", label = WireField.Label.REPEATED, tag = 30)
    public final List<Image> image_list;
    @WireField(adapter = "com.bytedance.i18n.helo.protobuf2.stream.Image#ADAPTER", tag = 34)
    public final Image large_image;
    @WireField(adapter = "com.bytedance.i18n.helo.protobuf2.stream.LocationInfo#ADAPTER", tag = 37)
    public final LocationInfo location_info;
    @WireField(adapter = "com.bytedance.i18n.helo.protobuf2.stream.Topic#ADAPTER", tag = 66)
    public final Topic forum;
    @WireField(adapter = "com.bytedance.i18n.helo.protobuf2.stream.Topic#ADAPTER", label = WireField.Label.REPEATED, tag = 67)
    public final List<Topic> forum_list;
    @WireField(adapter = "com.bytedance.i18n.helo.protobuf2.stream.RichContent#ADAPTER", tag = 69)
    public final RichContent rich_content;
    @WireField(adapter = "com.bytedance.i18n.helo.protobuf2.stream.Subscription#ADAPTER", tag = 71)
    public final Subscription subscription;
    /**
     * This field refers back to Article. One article can carry another as root_item, and encoding,
     * decoding and redaction all recurse through Article.ADAPTER to handle it.
     */
    @WireField(adapter = "com.bytedance.i18n.helo.protobuf2.stream.Article#ADAPTER", tag = 78)
    public final Article root_item;
    @WireField(adapter = "com.bytedance.i18n.helo.protobuf2.stream.KeyWords#ADAPTER", tag = 79)
    public final KeyWords key_words;
    @WireField(adapter = "com.bytedance.i18n.helo.protobuf2.stream.Image#ADAPTER", tag = 80)
    public final Image middle_image;
    @WireField(adapter = "com.bytedance.i18n.helo.protobuf2.stream.Video#ADAPTER", tag = 81)
    public final Video video;
    @WireField(adapter = "com.bytedance.i18n.helo.protobuf2.stream.Label#ADAPTER", tag = 92)
    public final Label label;
    @WireField(adapter = "com.bytedance.i18n.helo.protobuf2.stream.Comment#ADAPTER", label = WireField.Label.REPEATED, tag = 94)
    public final List<Comment> top_comments;
    @WireField(adapter = "com.bytedance.i18n.helo.protobuf2.stream.Tag#ADAPTER", tag = 96)
    public final Tag article_tag;
    @WireField(adapter = "com.bytedance.i18n.helo.protobuf2.stream.Topic#ADAPTER", tag = 97)
    public final Topic interest_forum;
    @WireField(adapter = "com.bytedance.i18n.helo.protobuf2.stream.Vote#ADAPTER", tag = 103)
    public final Vote vote_info;
    @WireField(adapter = "com.bytedance.i18n.helo.protobuf2.stream.Song#ADAPTER", tag = 104)
    public final Song song_item;
    @WireField(adapter = "com.bytedance.i18n.helo.protobuf2.stream.PgcPartner#ADAPTER", tag = 105)
    public final PgcPartner pgc_partner;
    @WireField(adapter = "com.bytedance.i18n.helo.protobuf2.stream.UrlPreview#ADAPTER", label = WireField.Label.REPEATED, tag = 106)
    public final List<UrlPreview> url_preview_list;
    @WireField(adapter = "com.bytedance.i18n.helo.protobuf2.stream.SuperTopicPreview#ADAPTER", label = WireField.Label.REPEATED, tag = 107)
    public final List<SuperTopicPreview> forum_preview_list;
    @WireField(adapter = "com.bytedance.i18n.helo.protobuf2.stream.Topic#ADAPTER", tag = 108)
    public final Topic root_forum;
    @WireField(adapter = "com.bytedance.i18n.helo.protobuf2.stream.Effect#ADAPTER", label = WireField.Label.REPEATED, tag = 109)
    public final List<Effect> effect_info;
    @WireField(adapter = "com.bytedance.i18n.helo.protobuf2.stream.Image#ADAPTER", tag = 111)
    public final Image cover_gif;
    @WireField(adapter = "com.bytedance.i18n.helo.protobuf2.stream.HashTag#ADAPTER", tag = 115)
    public final HashTag hashtag_info;

    /**
     * This adapter produces redacted copies of an Article. Each nested message and each repeated
     * element is passed through its own type's adapter, so what gets removed is decided by those
     * adapters.
     */
    public static final class ProtoAdapter_Article extends ProtoAdapter<Article> {

        @Override
        public Article redact(Article article) {
            // Redaction works on a builder and returns a new Article. Assigning builder fields
            // leaves this article's final fields as they were.
            Builder builder = article.newBuilder();
            ActionControl action_control = builder.action_control;
            // Singular message fields are optional and may be null. Only a present value is
            // redacted, and an absent one stays null. Every block below follows this pattern.
            if (action_control != null) {
                builder.action_control = ActionControl.ADAPTER.redact(action_control);
            }
            Author author = builder.author;
            if (author != null) {
                builder.author = Author.ADAPTER.redact(author);
            }
            // Each element of a repeated field is replaced by its redacted form. An empty list
            // stays empty, and no null check is needed because the builder starts every list as an
            // empty list.
            Internal.redactElements(builder.gallery, Gallery.ADAPTER);
            GroupPermission group_permission_config = builder.group_permission_config;
            if (group_permission_config != null) {
                builder.group_permission_config = GroupPermission.ADAPTER.redact(group_permission_config);
            }
            // Image.ADAPTER also redacts large_image, middle_image, cover_gif and
            // floating_player_cover. A change to Image redaction affects all of these fields
            // together.
            Internal.redactElements(builder.image_list, Image.ADAPTER);
            Image large_image = builder.large_image;
            if (large_image != null) {
                builder.large_image = Image.ADAPTER.redact(large_image);
            }
            LocationInfo location_info = builder.location_info;
            if (location_info != null) {
                builder.location_info = LocationInfo.ADAPTER.redact(location_info);
            }
            // Topic.ADAPTER is shared by forum, forum_list, interest_forum, root_forum,
            // super_group and recommend_forum_list. All six are redacted by the same rules.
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
            // root_item is itself an Article, so redaction recurses through this same adapter. The
            // recursion goes as deep as the chain of nested root items in the message being
            // redacted.
            Article root_item = builder.root_item;
            if (root_item != null) {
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
            // top_comments and star_comments both hold Comment elements and go through the same
            // Comment.ADAPTER.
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
            // sames, audio_comment_list and dislike_words are redacted element by element, just
            // like the other repeated message fields.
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
            // share_download_video is redacted with the same Video adapter as video.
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
            // recommend_forum_list holds Topic elements and is redacted with Topic.ADAPTER, like
            // forum_list.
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
            // star_comments uses Comment.ADAPTER, the same adapter as top_comments.
            Internal.redactElements(builder.star_comments, Comment.ADAPTER);
            Topic super_group = builder.super_group;
            if (super_group != null) {
                builder.super_group = Topic.ADAPTER.redact(super_group);
            }
            Image floating_player_cover = builder.floating_player_cover;
            if (floating_player_cover != null) {
                builder.floating_player_cover = Image.ADAPTER.redact(floating_player_cover);
            }
            // Unknown fields have no adapter here, so they cannot be redacted one by one. They are
            // dropped entirely instead of being passed through unredacted.
            builder.clearUnknownFields();
            // The unknown fields were just cleared, so the redacted Article built here carries
            // none.
            return builder.build();
        }
    }

    /**
     * Scalar fields use boxed types so that null can mean "not set". Lists and maps start as fresh
     * mutable empty collections, so callers can add to them directly without a null check.
     */
    public static final class Builder extends Message.Builder<Article, Builder> {
        /**
         * The trailing underscore is needed because abstract is a reserved word in Java.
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
         * Each builder creates its own empty lists and maps, so two builders never share a
         * collection unless a setter hands them the same one.
         */
        public List<Gallery> gallery = Internal.newMutableList();
        public List<Image> image_list = Internal.newMutableList();
        public List<String> bottom_left_buttons = Internal.newMutableList();
        public List<Topic> forum_list = Internal.newMutableList();
        /**
         * display_tag and the other map fields keep one value per key. Putting an existing key
         * again replaces the earlier value.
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
        /**
         * dynamic_banner_patterns maps Long keys to Long values. Autoboxing happens on every put
         * and get.
         */
        public Map<Long, Long> dynamic_banner_patterns = Internal.newMutableMap();
        public List<Comment> star_comments = Internal.newMutableList();

        /**
         * Setters return this so calls can be chained. They store the argument as given, and
         * passing null clears the field back to "not set".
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

        public Builder audio_comment_list(List<AudioComment> audio_comment_list) {
            // A null list or a list holding a null element is rejected here with a
            // NullPointerException, before anything is stored. A bad value therefore never reaches
            // build() or encoding. The list reference is stored as is, without copying, so later
            // changes the caller makes to that list are seen by this builder.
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

        /**
         * behot_time is a Double, while publish_time and modify_time are Long. Passing a Long
         * where a Double is expected does not compile without conversion.
         */
        public Builder behot_time(Double behot_time) {
            this.behot_time = behot_time;
            return this;
        }

        public Builder bottom_left_buttons(List<String> bottom_left_buttons) {
            // Same rule as the other list setters: a null list or null entry is rejected, and the
            // caller's list is kept by reference.
            Internal.checkElementsNotNull(bottom_left_buttons);
            this.bottom_left_buttons = bottom_left_buttons;
            return this;
        }

        public Builder bottom_right_buttons(List<String> bottom_right_buttons) {
            // Same rule as bottom_left_buttons: a null list or null entry is rejected, and the
            // caller's list is kept by reference.
            Internal.checkElementsNotNull(bottom_right_buttons);
            this.bottom_right_buttons = bottom_right_buttons;
            return this;
        }

        @Override
        public Article build() {
            return new Article(this, super.buildUnknownFields());
        }

        public Builder bury_count(Integer bury_count) {
            this.bury_count = bury_count;
            return this;
        }

        /**
         * The null check applies to the map itself and also to its keys and values. The declared
         * throws Throwable means every caller must catch or declare Throwable.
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

        /**
         * cell_type is a Long, unlike most numeric fields here, which are Integer. Values passed
         * in must be boxed as Long, not Integer.
         */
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

        /**
         * cover_gif takes an Image, the same type as large_image and middle_image, and is redacted
         * through Image.ADAPTER.
         */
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

        /**
         * The setter is named delete, the same as the field, because delete is not a reserved word
         * in Java.
         */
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
    }
}
