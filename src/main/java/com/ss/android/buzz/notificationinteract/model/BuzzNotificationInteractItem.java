/*
 * Gson model of one interaction notification, with nested models for the acting user and the
 * attached media thumbnail. The boxed msgId, createTime, type and iconType start at 0 and keep
 * that value when their keys are absent. Other object fields stay null when absent.
 */
package com.ss.android.buzz.notificationinteract.model;

import com.google.gson.annotations.SerializedName;

public final class BuzzNotificationInteractItem {

  @SerializedName("msg_id")
  public Long msgId = 0L;

  @SerializedName("create_time")
  public Long createTime = 0L;

  @SerializedName("link")
  public String link;

  /**
   * A primitive, so an absent status key leaves 0 rather than null.
   */
  @SerializedName("status")
  public long status;

  @SerializedName("log_pb")
  public String logPb;

  @SerializedName("user")
  public BuzzInteractUser user;

  @SerializedName("content")
  public String content;

  @SerializedName("content_media")
  public BuzzInteractContentMedia contentMedia;

  @SerializedName("type")
  public Integer type = 0;

  @SerializedName("icon_type")
  public Integer iconType = 0;

  public final BuzzInteractUser getUser() {
    return user;
  }

  public static final class BuzzInteractUser {

    /**
     * Boxed with no default, so it is null when the user_id key is absent; unboxing it then would
     * throw.
     */
    @SerializedName("user_id")
    public Long userId;

    @SerializedName("user_auth_info")
    public String userVerify;

    @SerializedName("screen_name")
    public String screenName;

    @SerializedName("avatar_url")
    public String avatarUrl;

    /**
     * Boxed, so a missing has_follow key leaves null, which is distinct from false.
     */
    @SerializedName("has_follow")
    public Boolean hasFollowed;

    @SerializedName("pendant")
    public String pendant;

    @SerializedName("link")
    public String link;

    public final String getScreenName() {
      return screenName;
    }

    public final Long getUserId() {
      return userId;
    }

    public final String getAvatarUrl() {
      return avatarUrl;
    }

    public final Boolean getHasFollowed() {
      return hasFollowed;
    }
  }

  public static final class BuzzInteractContentMedia {

    @SerializedName("ref_thumb_url")
    public String refThumbUrl;
  }
}
