/*
 * Fetches recommended users through the Kotlin suspend-function signature as Java sees it: a
 * trailing Continuation and an Object return. It also takes a UserCallback typed to
 * RecommendUserItemModel.
 */
package com.bytedance.i18n.business.category.tab;

import com.ss.android.bean.nativeprofile.RecommendUserItemModel;
import com.ss.android.framework.statistic.EventParamHelper;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Kol推荐派发接口
 */
public interface KolUserRecommender {

    public interface UserCallback<T> {

        void onResult(T value);

    }

    Object fetchRecommendUsers(
            String recommendInfo,
            EventParamHelper helper,
            KolUserRecommender.UserCallback<RecommendUserItemModel> callback,
            Continuation<? super Unit> continuation);

}
