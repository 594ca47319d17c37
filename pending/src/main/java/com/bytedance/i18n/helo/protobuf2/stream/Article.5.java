package com.bytedance.i18n.helo.protobuf2.stream;

import com.squareup.wire.Message;
import com.squareup.wire.WireField;
import java.util.List;

public final class Article extends Message<Article, Article.Builder> {
    @WireField(adapter = "com.bytedance.i18n.helo.protobuf2.stream.ActionControl#ADAPTER", tag = 1)
    public final ActionControl action_control;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 2)
    public final String app_transCode_rule;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 3)
    public final String article_class;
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
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#DOUBLE", tag = 11)
    public final Double behot_time;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 12)
    public final Integer bury_count;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 13)
    public final Integer comment_count;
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
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#DOUBLE", tag = 19)
    public final Double display_time;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 20)
    public final String display_url;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#BOOL", tag = 21)
    public final Boolean enable_video_share_download;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 22)
    public final Integer favorite_count;
    @WireField(adapter = "com.bytedance.i18n.helo.protobuf2.stream.Gallery#ADAPTER", label = WireField.Label.REPEATED, tag = 23)
    public final List<Gallery> gallery;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 24)
    public final String gallery_mark;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 25)
    public final Integer group_flags;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT64", tag = 26)
    public final Long group_id;
    @WireField(adapter = "com.bytedance.i18n.helo.protobuf2.stream.GroupPermission#ADAPTER", tag = 27)
    public final GroupPermission group_permission_config;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 28)
    public final Integer group_source;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#BOOL", tag = 29)
    public final Boolean has_edit_permission;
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

    // Lazily computes the hash code from all fields and caches it.
    @Override
    public int hashCode() {
        int hash = this.hashCode;
        if (hash == 0) {
            int hash2 = unknownFields().hashCode() * 37;
            ActionControl actionControl = this.action_control;
            int i = 0;
            hash = (hash2 + (actionControl != null ? actionControl.hashCode() : 0)) * 37;
            String str = this.app_transCode_rule;
            hash = (hash + (str != null ? str.hashCode() : 0)) * 37;
            str = this.article_class;
            hash = (hash + (str != null ? str.hashCode() : 0)) * 37;
            Integer num = this.article_status;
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
            hash = (hash + (d != null ? d.hashCode() : 0)) * 37;
            num = this.bury_count;
            hash = (hash + (num != null ? num.hashCode() : 0)) * 37;
            num = this.comment_count;
            hash = (hash + (num != null ? num.hashCode() : 0)) * 37;
            num = this.delete;
            hash = (hash + (num != null ? num.hashCode() : 0)) * 37;
            Boolean bool = this.detail_content_fold;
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
            hash = (hash + this.gallery.hashCode()) * 37;
            str = this.gallery_mark;
            hash = (hash + (str != null ? str.hashCode() : 0)) * 37;
            num = this.group_flags;
            hash = (hash + (num != null ? num.hashCode() : 0)) * 37;
            Long l = this.group_id;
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
            hash = (hash + this.display_tag.hashCode()) * 37;
            str = this.user_label_info;
            hash = (hash + (str != null ? str.hashCode() : 0)) * 37;
            num = this.campaign_recall;
            hash = (hash + (num != null ? num.hashCode() : 0)) * 37;
            Article article = this.root_item;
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
            hash += image != null ? image.hashCode() : i;
            this.hashCode = hash;
        }
        return hash;
    }
}
