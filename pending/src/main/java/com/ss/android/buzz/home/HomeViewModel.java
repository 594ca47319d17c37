package com.ss.android.buzz.home;

import androidx.lifecycle.ae;
import androidx.lifecycle.ap;

import com.bytedance.i18n.service.ServiceFactory;
import com.ss.android.buzz.category.CategoryItem;
import com.ss.android.buzz.viewmodel.FeedItemStoreContract;

import java.util.List;

public final class HomeViewModel extends ap {
    public final ae<List<CategoryItem>> liveData = new ae<>();

    public final ae<List<CategoryItem>> getLiveData() {
        return this.liveData;
    }

    public final void loadBuzzData() {
        // Looks up the feed store service on every call and hands it this model's list holder.
        ServiceFactory.getService(FeedItemStoreContract.class).observeItems(getLiveData());
    }

    public final void clearData() {
        // Passes null rather than an empty list, so observers of the list must accept null.
        getLiveData().b((List<CategoryItem>) null);
    }
}
