package com.ss.android.buzz.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.ss.android.buzz.category.CategoryItem;

import java.util.List;

public interface FeedItemStoreContract {
  /**
   * Refers to FeedItemStoreHolder, which has no methods and does not implement this contract.
   */
  public static final FeedItemStoreHolder INSTANCE = FeedItemStoreHolder.INSTANCE;

  List<CategoryItem> getCategoryItems(boolean refresh);

  void observeCategoryItems(MutableLiveData<List<CategoryItem>> observer);

  /**
   * Loads the categories again from the server, with no observer: the store keeps the new list,
   * which getCategoryItems(false) then answers.
   */
  default void refresh() {
    observeCategoryItems(null);
  }

  public final class FeedItemStoreHolder {
    public static final FeedItemStoreHolder INSTANCE = new FeedItemStoreHolder();
  }
}
