package com.bytedance.i18n.helo.protobuf2.stream;
import com.squareup.wire.Message;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;
import java.util.List;

/**
 * Immutable message: each field is a boxed type, and null means the field was absent on the wire.
 * To change a value, use newBuilder(), edit the copy and build it again.
 */
public final class Article extends Message<Article, Article.Builder> {
  /**
   * The tag number, not the Java name, identifies a field in encoded bytes. Renaming is harmless,
   * but changing or reusing a tag makes this class misread data encoded with the old number.
   */
  @WireField(
      adapter = "com.bytedance.i18n.helo.protobuf2.stream.ActionControl#ADAPTER",
      tag = 1
  )
  public final ActionControl action_control;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 2
  )
  public final String app_transCode_rule;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 3
  )
  public final String article_class;

  /**
   * As an Integer, null (absent) stays distinct from 0. Callers that unbox without a null check
   * will throw when the sender omitted the field.
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      tag = 4
  )
  public final Integer article_status;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 5
  )
  public final String article_status_text;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 6
  )
  public final String article_sub_class;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      tag = 7
  )
  public final Integer article_type;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 8
  )
  public final String article_url;

  @WireField(
      adapter = "com.bytedance.i18n.helo.protobuf2.stream.Author#ADAPTER",
      tag = 9
  )
  public final Author author;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      tag = 10
  )
  public final Integer ban_comment;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#DOUBLE",
      tag = 11
  )
  public final Double behot_time;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      tag = 12
  )
  public final Integer bury_count;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      tag = 13
  )
  public final Integer comment_count;

  /**
   * This is an INT32 flag rather than a BOOL, so any integer can arrive. Do not assume only 0 and
   * 1.
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      tag = 14
  )
  public final Integer delete;

  /**
   * Boolean can be null as well as false. An absent value is not the same as an explicit false.
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#BOOL",
      tag = 15
  )
  public final Boolean detail_content_fold;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#BOOL",
      tag = 16
  )
  public final Boolean detail_load_url_silenced;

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

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#BOOL",
      tag = 21
  )
  public final Boolean enable_video_share_download;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      tag = 22
  )
  public final Integer favorite_count;

  /**
   * Repeated field: each element is encoded as its own tag-23 entry, and order is preserved. An
   * empty list encodes nothing.
   */
  @WireField(
      adapter = "com.bytedance.i18n.helo.protobuf2.stream.Gallery#ADAPTER",
      label = WireField.Label.REPEATED,
      tag = 23
  )
  public final List<Gallery> gallery;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 24
  )
  public final String gallery_mark;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      tag = 25
  )
  public final Integer group_flags;

  /**
   * INT64 is stored as Long. Narrowing it to int or an INT32 adapter would silently truncate ids
   * above 2^31-1, e.g. 4294967296 would become 0.
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT64",
      tag = 26
  )
  public final Long group_id;

  @WireField(
      adapter = "com.bytedance.i18n.helo.protobuf2.stream.GroupPermission#ADAPTER",
      tag = 27
  )
  public final GroupPermission group_permission_config;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      tag = 28
  )
  public final Integer group_source;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#BOOL",
      tag = 29
  )
  public final Boolean has_edit_permission;

  @WireField(
      adapter = "com.bytedance.i18n.helo.protobuf2.stream.Image#ADAPTER",
      label = WireField.Label.REPEATED,
      tag = 30
  )
  public final List<Image> image_list;

  /**
   * These are INT64 like group_id and item_id. Keep them as Long when passing them around.
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT64",
      tag = 31
  )
  public final Long impr_id;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT64",
      tag = 32
  )
  public final Long impression_count;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT64",
      tag = 33
  )
  public final Long item_id;

  /**
   * large_image reuses the Image adapter from image_list (tag 30). It is a single optional
   * message, while image_list is repeated.
   */
  @WireField(
      adapter = "com.bytedance.i18n.helo.protobuf2.stream.Image#ADAPTER",
      tag = 34
  )
  public final Image large_image;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      tag = 35
  )
  public final Integer like_count;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      tag = 36
  )
  public final Integer list_style;

  // Copies every field into a new Builder; list and map fields are copied so the builder can change them.
  @Override
  public Builder newBuilder() {
    // Assignment order is irrelevant. Every field is copied independently, and none depends on
    // another.
    Builder builder = new Builder();
    builder.action_control = action_control;
    builder.app_transCode_rule = app_transCode_rule;
    builder.article_class = article_class;
    builder.article_status = article_status;
    builder.article_status_text = article_status_text;
    builder.article_sub_class = article_sub_class;
    builder.article_type = article_type;
    builder.article_url = article_url;
    // Nested messages are shared by reference, not copied. Because they are immutable, a Builder
    // edit replaces the reference rather than changing the original.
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
    // Without the copy, a list mutation through the builder would either fail or leak into this
    // message.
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
    // The trailing underscore exists because "abstract" is a Java keyword. The wire name is still
    // the one bound to its tag.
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
    // Carries over tags this class does not declare, so a decode, rebuild and re-encode round trip
    // keeps fields a newer sender added. Dropping this call would silently lose that data.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

}
