/*
 * Groups two listener contracts for following. One covers a loaded follow list and per-user follow
 * changes; the other covers a follow result and refresh requests.
 */
package com.ss.android.buzz.follow;

import com.ss.android.buzz.follow.model.FollowUser;

import java.util.ArrayList;

public interface FollowActionCallbacks {

  interface FollowListCallback {

    void onFollowListLoaded(ArrayList<FollowUser> followUsers);

    void onFollowStateChanged(boolean isFollow, FollowUser followUser);

    void onFollowUpdated(boolean isFollow, FollowUser followUser);
  }

  interface FollowRefreshCallback {

    void onFollowResult(boolean isSuccess, FollowUser followUser);

    void onRefresh();
  }
}
