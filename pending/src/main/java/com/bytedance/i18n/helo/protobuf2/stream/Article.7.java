package com.bytedance.i18n.helo.protobuf2.stream;
import com.squareup.wire.Message;
import com.squareup.wire.WireField;
import java.util.List;

/**
 * Wire message for one feed item. Each field's tag number and adapter fix its binary encoding, so
 * a tag must never be reused or renumbered once data has been written with it. Scalar fields are
 * boxed types, so null means the field was absent, which is not the same as zero, false or an
 * empty string.
 */
public final class Article extends Message<Article, Article.Builder> {

  /**
   * Nested message field. It is decoded by ActionControl's own adapter, and null means the tag did
   * not appear.
   */
  @WireField(
      adapter = "com.bytedance.i18n.helo.protobuf2.stream.ActionControl#ADAPTER",
      tag = 1
  )
  public final ActionControl action_control;

  /**
   * STRING values are UTF-8 on the wire. A field that is present but empty decodes to "", not
   * null.
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 2
  )
  public final String app_transCode_rule;

  /**
   * Tag 3 string. The name is kept exactly as it appears in the message.
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 3
  )
  public final String article_class;

  /**
   * INT32 on the wire is a varint, so a negative value here takes ten bytes instead of at most
   * five.
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      tag = 4
  )
  public final Integer article_status;

  /**
   * 文章状态描述
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 5
  )
  public final String article_status_text;

  /**
   * Separate tag from article_class. The two strings are independent.
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 6
  )
  public final String article_sub_class;

  /**
   * Boxed Integer, where absent decodes to null.
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      tag = 7
  )
  public final Integer article_type;

  /**
   * 文章URL
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 8
  )
  public final String article_url;

  /**
   * Nested Author message. Null means no author record was sent.
   */
  @WireField(
      adapter = "com.bytedance.i18n.helo.protobuf2.stream.Author#ADAPTER",
      tag = 9
  )
  public final Author author;

  /**
   * INT32, not BOOL, so any integer can arrive here. Callers must not assume the only values are 0
   * and 1.
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      tag = 10
  )
  public final Integer ban_comment;

  /**
   * DOUBLE is always encoded as eight fixed bytes. Null means absent, so a present 0.0 can still
   * be told apart from no value.
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#DOUBLE",
      tag = 11
  )
  public final Double behot_time;

  /**
   * 踩的数目
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      tag = 12
  )
  public final Integer bury_count;

  /**
   * 评论数
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      tag = 13
  )
  public final Integer comment_count;

  /**
   * Stored as an INT32 counter-style value, not a Boolean. Callers must compare the number instead
   * of treating it as a flag.
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      tag = 14
  )
  public final Integer delete;

  /**
   * A Boolean has three states: null for absent, false, and true. Code reading it must handle null
   * before unboxing, or it throws a NullPointerException.
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#BOOL",
      tag = 15
  )
  public final Boolean detail_content_fold;

  /**
   * Tri-state Boolean like detail_content_fold.
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#BOOL",
      tag = 16
  )
  public final Boolean detail_load_url_silenced;

  /**
   * INT32 value whose meaning is not defined here. Any integer that arrives is kept as is.
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      tag = 17
  )
  public final Integer detail_type;

  /**
   * 赞数量
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      tag = 18
  )
  public final Integer digg_count;

  /**
   * Same DOUBLE encoding as behot_time, with eight fixed bytes and null for absent.
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#DOUBLE",
      tag = 19
  )
  public final Double display_time;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 20
  )
  public final String display_url;

  /**
   * Tri-state Boolean. Absent and false are different states.
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#BOOL",
      tag = 21
  )
  public final Boolean enable_video_share_download;

  /**
   * INT32 counter. Values beyond the int range cannot be represented in this field.
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      tag = 22
  )
  public final Integer favorite_count;

  /**
   * Repeated message field. Each Gallery is written as its own tag-23 record, and decoding keeps
   * the order in which they appear. toString relies on this list being non-null.
   */
  @WireField(
      adapter = "com.bytedance.i18n.helo.protobuf2.stream.Gallery#ADAPTER",
      label = WireField.Label.REPEATED,
      tag = 23
  )
  public final List<Gallery> gallery;

  /**
   * Plain STRING. An empty string is a present value and prints in toString, while null does not.
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 24
  )
  public final String gallery_mark;

  /**
   * INT32 stored whole. This class does not split it into bits.
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      tag = 25
  )
  public final Integer group_flags;

  /**
   * INT64 maps to a Java Long, so the full signed 64-bit range is kept without truncation. Compare
   * these values with equals, not ==, because they are boxed.
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT64",
      tag = 26
  )
  public final Long group_id;

  /**
   * The Java field name differs from the message type name. Only the tag and adapter decide how it
   * is encoded.
   */
  @WireField(
      adapter = "com.bytedance.i18n.helo.protobuf2.stream.GroupPermission#ADAPTER",
      tag = 27
  )
  public final GroupPermission group_permission_config;

  /**
   * INT32 value, with null when absent.
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      tag = 28
  )
  public final Integer group_source;

  /**
   * 是否拥有编辑权限
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#BOOL",
      tag = 29
  )
  public final Boolean has_edit_permission;

  /**
   * Repeated Image list. It uses the same adapter as large_image, but each element is a separate
   * tag-30 record. An empty list encodes to nothing at all.
   */
  @WireField(
      adapter = "com.bytedance.i18n.helo.protobuf2.stream.Image#ADAPTER",
      label = WireField.Label.REPEATED,
      tag = 30
  )
  public final List<Image> image_list;

  /**
   * Boxed Long. A missing id is null, not 0, so unboxing it directly throws a
   * NullPointerException.
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT64",
      tag = 31
  )
  public final Long impr_id;

  /**
   * INT64 counter, so it can hold counts beyond the int range.
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT64",
      tag = 32
  )
  public final Long impression_count;

  /**
   * Has the same INT64 encoding as group_id. The two are separate tags and are never derived from
   * each other in this class.
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT64",
      tag = 33
  )
  public final Long item_id;

  /**
   * Single Image under its own tag. It is independent of image_list, so setting one never fills
   * the other.
   */
  @WireField(
      adapter = "com.bytedance.i18n.helo.protobuf2.stream.Image#ADAPTER",
      tag = 34
  )
  public final Image large_image;

  /**
   * INT32 counter with null when absent.
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      tag = 35
  )
  public final Integer like_count;

  /**
   * INT32 value, with null when absent.
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      tag = 36
  )
  public final Integer list_style;

  /**
   * Lists only fields that carry a value: non-null scalars and messages, and non-empty repeated
   * lists. Output follows the append order below, not the tag order. For example, if only
   * article_type is 3 and title is "Hi", the builder holds ", article_type=3, title=Hi" and the
   * result is "Article{article_type=3, title=Hi}". If nothing is set, the builder is empty;
   * replace clamps the end index to the length 0, so the result is "Article{}" and no exception is
   * thrown. String values are appended as they are, without quoting or escaping.
   */
  @Override
  public String toString() {
    // Every append adds a leading ", " so no element needs to know whether it is first. The two
    // leading characters are replaced once all fields have been appended.
    StringBuilder builder = new StringBuilder();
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
    // Repeated fields are tested with isEmpty and no null check, so they must never be null here.
    // An empty list is treated like an unset field and left out.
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
    // The Java field carries a trailing underscore because abstract is a reserved word, but the
    // label printed is the plain name "abstract".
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
    // Last append. The ", " prefix is only rewritten after this, so fields appended later are
    // still formatted correctly.
    if (floating_player_cover != null) builder.append(", floating_player_cover=").append(floating_player_cover);
    // Swap the leading ", " separator for the type name prefix.
    return builder.replace(0, 2, "Article{").append('}').toString();
  }
}
