/*
 * Gson model for one page of blocked users: the user list, whether more exist, and the last id,
 * all read through getters. Absent keys leave hasMore false, lastId 0 and blockUsers null.
 */
package com.ss.android.buzz.block.model;

import com.google.gson.annotations.SerializedName;
import com.ss.android.buzz.block.model.BlockActionContract.BlockUser;

import java.util.ArrayList;

public final class BlockUserList {
  @SerializedName("has_more")
  public boolean hasMore;
  @SerializedName("blocking_users")
  public ArrayList<BlockUser> blockUsers;
  @SerializedName("last_id")
  public long lastId;

  public final long getLastId() {
    return this.lastId;
  }

  public final boolean isHasMore() {
    return this.hasMore;
  }

  public final ArrayList<BlockUser> getBlockUsers() {
    return this.blockUsers;
  }
}
