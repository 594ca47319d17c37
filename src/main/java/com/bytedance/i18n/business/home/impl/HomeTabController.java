/*
 * Bound as the HomeTabFactory service, it builds BuzzHomeTabFragment instances and recognizes them
 * with instanceof. The refresh method delegates to the category store held by LastCategoryModel.
 */
package com.bytedance.i18n.business.home.impl;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.bytedance.i18n.business.home.api.HomeTabFactory;
import com.bytedance.i18n.service.ServiceBinding;
import com.ss.android.buzz.home.BuzzHomeTabFragment;
import com.ss.android.buzz.home.HomeTag;
import com.ss.android.buzz.category2.LastCategoryModel;

@ServiceBinding(HomeTabFactory.class)
public final class HomeTabController implements HomeTabFactory {
    @Override // com.bytedance.i18n.business.home.api.HomeTabFactory
    public void refresh() {
        LastCategoryModel.INSTANCE.getCategoryStore().refresh();
    }

    @Override // com.bytedance.i18n.business.home.api.HomeTabFactory
    public boolean isHomeFragment(Fragment fragment) {
        // Subclasses of BuzzHomeTabFragment also count, and a null fragment yields false.
        return fragment instanceof BuzzHomeTabFragment;
    }

    @Override // com.bytedance.i18n.business.home.api.HomeTabFactory
    public Fragment createFragment(Bundle bundle, HomeTag homeTag) {
        BuzzHomeTabFragment buzzHomeTabFragment = new BuzzHomeTabFragment();
        // Arguments are attached before the fragment is returned, so they are in place before any
        // transaction adds it. The HomeTag is then registered as the tab scroll listener.
        buzzHomeTabFragment.setArguments(bundle);
        buzzHomeTabFragment.setTabScrollListener(homeTag);
        return buzzHomeTabFragment;
    }
}
