package com.bytedance.i18n.helo.protobuf2.stream;
import com.squareup.wire.Message;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;
import java.util.List;

/**
 * Immutable Wire message: every field is final and null means the field was absent on the wire.
 * Each field's identity in the encoding is its tag number, not its Java name. Renaming a field
 * leaves the bytes unchanged, but changing or reusing a tag makes old and new payloads misread
 * each other.
 */
public final class Article extends Message<Article, Article.Builder> {
    /**
     * The adapter string is resolved by name at runtime as "class#static field". It must keep
     * naming an existing ProtoAdapter constant, or encoding and decoding this message fails when
     * the adapter is looked up.
     */
    @WireField(
            tag = 1,
            adapter = "com.bytedance.i18n.helo.protobuf2.stream.ActionControl#ADAPTER"
    )
    public final ActionControl action_control;

    /**
     * Strings use proto string encoding, which is UTF-8 with a length prefix. Null means the field
     * was not sent, which differs from an empty string that was sent.
     */
    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String app_transCode_rule;

    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String article_class;

    /**
     * Scalars are boxed so that "not sent" (null) stays distinct from 0. Code that unboxes this
     * value must handle null first.
     */
    @WireField(
            tag = 4,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer article_status;

    @WireField(
            tag = 5,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String article_status_text;

    @WireField(
            tag = 6,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String article_sub_class;

    @WireField(
            tag = 7,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer article_type;

    @WireField(
            tag = 8,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String article_url;

    @WireField(
            tag = 9,
            adapter = "com.bytedance.i18n.helo.protobuf2.stream.Author#ADAPTER"
    )
    public final Author author;

    @WireField(
            tag = 10,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer ban_comment;

    /**
     * A proto double is 8 bytes on the wire. Equality goes through Double.equals, so NaN equals
     * NaN while 0.0 and -0.0 are unequal, unlike the == operator.
     */
    @WireField(
            tag = 11,
            adapter = "com.squareup.wire.ProtoAdapter#DOUBLE"
    )
    public final Double behot_time;

    /**
     * 点踩数
     */
    @WireField(
            tag = 12,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer bury_count;

    @WireField(
            tag = 13,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer comment_count;

    @WireField(
            tag = 14,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer delete;

    @WireField(
            tag = 15,
            adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    )
    public final Boolean detail_content_fold;

    @WireField(
            tag = 16,
            adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    )
    public final Boolean detail_load_url_silenced;

    @WireField(
            tag = 17,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer detail_type;

    /**
     * 喜欢数
     */
    @WireField(
            tag = 18,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer digg_count;

    /**
     * Same double rules as behot_time: two messages whose values differ only in the sign of zero
     * do not compare equal.
     */
    @WireField(
            tag = 19,
            adapter = "com.squareup.wire.ProtoAdapter#DOUBLE"
    )
    public final Double display_time;

    @WireField(
            tag = 20,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String display_url;

    @WireField(
            tag = 21,
            adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    )
    public final Boolean enable_video_share_download;

    @WireField(
            tag = 22,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer favorite_count;

    /**
     * Repeated field: equals calls gallery.equals directly without a null guard, so this list must
     * never be null. An absent field has to be an empty list, and element order counts toward
     * equality.
     */
    @WireField(
            tag = 23,
            adapter = "com.bytedance.i18n.helo.protobuf2.stream.Gallery#ADAPTER",
            label = WireField.Label.REPEATED
    )
    public final List<Gallery> gallery;

    @WireField(
            tag = 24,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String gallery_mark;

    @WireField(
            tag = 25,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer group_flags;

    /**
     * INT64 maps to Long. Values outside the 32-bit range survive only because the Java type is
     * Long. Narrowing this to Integer would truncate ids such as 4294967296, which needs 33 bits.
     */
    @WireField(
            tag = 26,
            adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    public final Long group_id;

    @WireField(
            tag = 27,
            adapter = "com.bytedance.i18n.helo.protobuf2.stream.GroupPermission#ADAPTER"
    )
    public final GroupPermission group_permission_config;

    @WireField(
            tag = 28,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer group_source;

    @WireField(
            tag = 29,
            adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    )
    public final Boolean has_edit_permission;

    /**
     * Like gallery, this list is compared without a null check, so it must be an empty list rather
     * than null. Two lists holding the same images in a different order are unequal.
     */
    @WireField(
            tag = 30,
            adapter = "com.bytedance.i18n.helo.protobuf2.stream.Image#ADAPTER",
            label = WireField.Label.REPEATED
    )
    public final List<Image> image_list;

    /**
     * INT32 and INT64 are plain varints. Any negative value, for example -1, encodes as 10 bytes
     * on the wire regardless of the Java type.
     */
    @WireField(
            tag = 31,
            adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    public final Long impr_id;

    @WireField(
            tag = 32,
            adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    public final Long impression_count;

    @WireField(
            tag = 33,
            adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    public final Long item_id;

    /**
     * A single nested message, unlike image_list. It is null when absent and is compared through
     * the Image type's own equals.
     */
    @WireField(
            tag = 34,
            adapter = "com.bytedance.i18n.helo.protobuf2.stream.Image#ADAPTER"
    )
    public final Image large_image;

    @WireField(
            tag = 35,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer like_count;

    @WireField(
            tag = 36,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer list_style;

    /**
     * Two articles are equal only if their unknown fields and every declared field match. A field
     * added to the class but not to this chain would be ignored by equality, so each new field
     * needs a matching line here.
     */
    @Override
    public boolean equals(Object other) {
        // Identity shortcut: skips the long field-by-field walk when both references point to the
        // same object.
        if (other == this) return true;
        // instanceof is false for null, so equals(null) returns false here instead of throwing.
        // The class is final, so no subclass can break symmetry.
        if (!(other instanceof Article)) return false;
        Article o = (Article) other;
        // Unknown fields are compared first. Two messages that decode to the same known values but
        // carried different tags unknown to this schema are still unequal. The && chain stops at
        // the first mismatch, so the order affects only cost, never the result. Internal.equals
        // treats two nulls as equal and null versus non-null as unequal. The repeated fields are
        // compared with plain List.equals and depend on never being null.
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
}
