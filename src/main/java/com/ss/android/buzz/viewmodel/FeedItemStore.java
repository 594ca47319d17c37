/*
 * FeedItemStoreContract whose getCategoryItems returns a new empty list for either refresh value.
 * Its observeCategoryItems ignores the observer, so nothing is ever posted to it.
 */
package com.ss.android.buzz.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.ss.android.buzz.category.CategoryItem;

import java.util.ArrayList;
import java.util.List;

public final class FeedItemStore implements FeedItemStoreContract {
    @Override // com.ss.android.buzz.viewmodel.FeedItemStoreContract
    public List<CategoryItem> getCategoryItems(boolean refresh) {
        // A fresh list on each call, so one caller's changes never reach another caller.
        return new ArrayList();
    }

    @Override // com.ss.android.buzz.viewmodel.FeedItemStoreContract
    public void observeCategoryItems(MutableLiveData<List<CategoryItem>> observer) {
    }
}
