/*
 * Gson-mapped user record with an id, name, avatar URL, auth info string and service type, each
 * read through a getter except the auth info. It is declared as a StatusCodeFilter.
 */
package com.ss.android.buzz.follow.model;

import com.google.gson.annotations.SerializedName;
import com.ss.android.buzz.StatusCodeFilter;

public final class FollowUser implements StatusCodeFilter {

  @SerializedName("user_id")
  public long uid;
  @SerializedName("name")
  public String name;
  @SerializedName("avatar_url")
  public String avatarUrl;
  /**
   * Holds user_auth_info as a raw string, with no getter.
   */
  @SerializedName("user_auth_info")
  public String authorInfoStr;
  @SerializedName("service_type")
  public int serviceType;

  public final long getUid() {
    return this.uid;
  }

  public final String getName() {
    return this.name;
  }

  public final String getAvatarUrl() {
    return this.avatarUrl;
  }

  public final int getServiceType() {
    return this.serviceType;
  }
}
