/*
 * Supplies the parts of a KOL recommendation list: the repository config, the root view and its
 * layout resource id, a view-holder factory, the presenter built from these, and a dialog.
 */
package com.bytedance.i18n.business.category.tab;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.ss.android.buzz.home.category.follow.kolrecommend.KolRecommendContract;
import com.ss.android.buzz.home.category.follow.kolrecommend.data.FollowItem;
import com.ss.android.buzz.home.category.follow.kolrecommend.data.KolRecommendRepository;
import com.ss.android.buzz.home.category.follow.kolrecommend.presenter.PresenterConfig;
import com.ss.android.framework.statistic.EventParamHelper;

/**
 * kol推荐列表的逻辑抽离接口
 */
public interface KolRecommendDelegate {

    KolRecommendRepository getConfig();

    View createView(ViewGroup parent);

    /**
     * Takes a View2 of the type createHolderFactory returns and a repository of the type getConfig
     * returns. It also takes tracking params, presenter settings and the owning fragment.
     */
    KolRecommendContract.Presenter<FollowItem> createAdapter(
            KolRecommendContract.View2<FollowItem> holderFactory,
            EventParamHelper eventParamHelper,
            KolRecommendRepository config,
            PresenterConfig presenterConfig,
            Fragment fragment);

    KolRecommendContract.View2<FollowItem> createHolderFactory(Context context);

    DialogFragment getDialog();

    int getLayoutRes();



}
