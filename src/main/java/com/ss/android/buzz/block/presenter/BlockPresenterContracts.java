/*
 * Groups two view contracts for blocking. A list view is told of removals, per-user block state
 * and a full list to show. A single-user view is shown loading and told of block or unblock
 * results.
 */
package com.ss.android.buzz.block.presenter;

import com.ss.android.buzz.block.model.BlockActionContract;
import com.ss.android.buzz.block.model.BlockActionContract.BlockUser;

import java.util.ArrayList;

public interface BlockPresenterContracts {

  public interface BlockListView {
    void onItemRemoved(BlockUser blockUser);

    void setBlockState(boolean isBlocked, BlockUser user);

    void showBlockList(ArrayList<BlockActionContract> arrayList);
  }

  public interface BlockUserView {
    void hideLoading();

    void onUserBlocked(BlockUser blockUser);

    void onUserUnblocked(BlockUser blockUser);

    void showLoading();
  }
}
