package com.ss.android.buzz.follow.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Gson maps the "items" JSON array into FollowUser objects. getItems returns null when the array
 * is absent.
 */
public final class FollowListResponse {

  @SerializedName("items")
  public ArrayList<FollowUser> items;

  public final ArrayList<FollowUser> getItems() {
    return this.items;
  }
}
