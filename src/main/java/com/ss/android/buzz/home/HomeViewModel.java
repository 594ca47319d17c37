/*
 * ViewModel that holds the home category list. loadBuzzData asks the FeedItemStoreContract service
 * to feed category items into the LiveData, and clearData resets it.
 */
package com.ss.android.buzz.home;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.bytedance.i18n.service.ServiceFactory;
import com.ss.android.buzz.category.CategoryItem;
import com.ss.android.buzz.viewmodel.FeedItemStoreContract;

import java.util.List;

public final class HomeViewModel extends ViewModel {
    public final MutableLiveData<List<CategoryItem>> liveData = new MutableLiveData<>();

    public final MutableLiveData<List<CategoryItem>> getLiveData() {
        return this.liveData;
    }

    public final void loadBuzzData() {
        ServiceFactory.getService(FeedItemStoreContract.class).observeCategoryItems(getLiveData());
    }

    public final void clearData() {
        // postValue may be called from any thread and delivers on the main thread, so observers
        // receive null rather than an empty list.
        getLiveData().postValue((List<CategoryItem>) null);
    }
}
