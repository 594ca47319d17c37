package com.ss.android.buzz.viewmodel;

import androidx.lifecycle.ae;

import com.ss.android.buzz.category.CategoryItem;

import java.util.List;

public interface FeedItemStoreContract {
  /**
   * Refers to FeedItemStoreHolder, which has no methods and does not implement this contract.
   */
  public static final FeedItemStoreHolder INSTANCE = FeedItemStoreHolder.INSTANCE;

  List<CategoryItem> getCategoryItems(boolean refresh);

  void observeCategoryItems(ae<List<CategoryItem>> observer);

  public final class FeedItemStoreHolder {
    public static final FeedItemStoreHolder INSTANCE = new FeedItemStoreHolder();
  }
}
