/*
 * View model for a KOL user recommendation list. It binds a header view and shows the list for a
 * KOLScene, given tracking params and an activity. It exposes action events, loading state, the
 * list and the tab index as MutableLiveData, and offers refresh and release.
 */
package com.bytedance.i18n.business.category.tab;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;

import com.ss.android.buzz.home.category.follow.KOLScene;
import com.ss.android.buzz.home.category.follow.kolrecommend.data.KolRecommendList;

import java.util.Map;

/**
 * kol用户推荐列表VM接口
 */
public interface KolRecommendViewModel {
    void bindHeader(View recommendHeader);

    void show(KOLScene scene, Map<String, String> trackParams, FragmentActivity activity);

    MutableLiveData<CategoryInfo> getActionEvent();

    MutableLiveData<Boolean> getLoading();

    MutableLiveData<KolRecommendList> getRecommendList();

    MutableLiveData<Integer> getTabIndex();

    View getRootView();

    void refresh();

    void release();
}
