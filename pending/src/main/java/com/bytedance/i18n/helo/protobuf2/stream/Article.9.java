package com.bytedance.i18n.helo.protobuf2.stream;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.WireField;

import java.io.IOException;
import java.util.List;

/**
 * Immutable Wire message. Each field is identified on the wire by its tag number, not its name.
 * Renaming a field keeps stored bytes readable, but changing a tag or an adapter's wire type does
 * not. Scalars are boxed so a field absent from the input can stay null.
 */
public final class Article extends Message<Article, Article.Builder> {
  public static final ProtoAdapter<Article> ADAPTER = new ProtoAdapter_Article();

  @WireField(
      tag = 1,
      adapter = "com.bytedance.i18n.helo.protobuf2.stream.ActionControl#ADAPTER"
  )
  public final ActionControl action_control;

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
   * INT32 is a varint, and negative values are sign-extended to 64 bits. So 1 encodes in one byte,
   * while -1 takes ten.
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
   * DOUBLE uses the fixed 64-bit wire type, always eight bytes whatever the value. Switching to an
   * integer adapter would make bytes already written under this tag unreadable.
   */
  @WireField(
      tag = 11,
      adapter = "com.squareup.wire.ProtoAdapter#DOUBLE"
  )
  public final Double behot_time;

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

  /**
   * Held as an Integer, not a Boolean, so any int32 value decodes here, not just 0 and 1.
   */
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

  @WireField(
      tag = 18,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer digg_count;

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
   * Repeated: a message may carry zero or more tag-23 records, each adding one element.
   */
  @WireField(
      tag = 23,
      label = WireField.Label.REPEATED,
      adapter = "com.bytedance.i18n.helo.protobuf2.stream.Gallery#ADAPTER"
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
   * INT64 varint. A value such as 3000000000 exceeds the INT32 maximum of 2147483647, so narrowing
   * this adapter would corrupt larger ids.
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
   * Repeated list of the same Image type used singly by large_image at tag 34; each tag-30 record
   * adds one element.
   */
  @WireField(
      tag = 30,
      label = WireField.Label.REPEATED,
      adapter = "com.bytedance.i18n.helo.protobuf2.stream.Image#ADAPTER"
  )
  public final List<Image> image_list;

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
   * A single Image, so a second tag-34 record replaces the first instead of adding to a list.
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

  /**
   * Decoding adapter for Article. Sub-messages are handed to their own types' ADAPTER constants,
   * and scalars to Wire's built-in adapters.
   */
  public static final class ProtoAdapter_Article extends ProtoAdapter<Article> {

    // Reads each tagged field into a Builder; unknown tags are kept as unknown fields.
    @Override
    public Article decode(ProtoReader reader) throws IOException {
      // Fields may arrive in any order and any number of times. The builder absorbs them all, and
      // build runs only after the whole message is read.
      Builder builder = new Builder();
      // The token marks where this message's bytes end. It must go back to
      // endMessageAndGetUnknownFields after the loop, once per beginMessage. Otherwise the reader
      // loses its place in the enclosing message when this Article is nested.
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message's own bytes, not the end of the whole
      // stream, so a nested decode stops at its own boundary. For an empty message the loop runs
      // zero times, and the result has every field unset.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // Singular field: every occurrence calls the setter again, and a Wire builder setter
          // assigns. So a tag sent twice keeps its last value, and a nested message is replaced
          // rather than merged with the earlier copy.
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
          // Repeated field: each tag-23 record appends one Gallery in arrival order, with no
          // de-duplication.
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
          // Repeated string: each tag-65 record appends one entry, and empty strings are kept as
          // entries.
          case 65: builder.bottom_left_buttons.add(ProtoAdapter.STRING.decode(reader)); break;
          case 66: builder.forum(Topic.ADAPTER.decode(reader)); break;
          case 67: builder.forum_list.add(Topic.ADAPTER.decode(reader)); break;
          case 68: builder.nearby_hot(ProtoAdapter.INT32.decode(reader)); break;
          case 69: builder.rich_content(RichContent.ADAPTER.decode(reader)); break;
          case 70: builder.rich_title(ProtoAdapter.STRING.decode(reader)); break;
          case 71: builder.subscription(Subscription.ADAPTER.decode(reader)); break;
          case 72: builder.subscription_bar_display(ProtoAdapter.INT32.decode(reader)); break;
          case 73: builder.user_subscription(ProtoAdapter.INT32.decode(reader)); break;
          // Map field: each occurrence on the wire carries one key/value entry, and putAll merges
          // them one at a time. If a key arrives twice, the later value replaces the earlier one.
          case 75: builder.display_tag.putAll(this.display_tag.decode(reader)); break;
          case 76: builder.user_label_info(ProtoAdapter.STRING.decode(reader)); break;
          case 77: builder.campaign_recall(ProtoAdapter.INT32.decode(reader)); break;
          // root_item is decoded with this same adapter, so decoding recurses one level for every
          // Article nested inside another.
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
          // Same one-entry-per-occurrence merge as display_tag; a repeated key keeps its last
          // value.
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
          // Repeated int32: each decode call yields one value, appended in wire order.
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
          case 182: builder.dynamic_banner_patterns.putAll(this.dynamic_banner_patterns.decode(reader)); break;
          case 183: builder.hat(Hat.ADAPTER.decode(reader)); break;
          case 184: builder.star_comments.add(Comment.ADAPTER.decode(reader)); break;
          case 185: builder.video_interactive_style(ProtoAdapter.INT32.decode(reader)); break;
          case 186: builder.super_group(Topic.ADAPTER.decode(reader)); break;
          case 187: builder.source_language(ProtoAdapter.STRING.decode(reader)); break;
          case 188: builder.pk_value(ProtoAdapter.INT32.decode(reader)); break;
          case 189: builder.floating_player_cover(Image.ADAPTER.decode(reader)); break;
          // Any tag without a case lands here, including gaps such as 74 and 121. readUnknownField
          // consumes the value so the next nextTag call moves forward. It also keeps the value for
          // endMessageAndGetUnknownFields.
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      // Unknown fields are attached after the loop, so re-encoding this Article still carries tags
      // this class does not model.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }
  }
}
