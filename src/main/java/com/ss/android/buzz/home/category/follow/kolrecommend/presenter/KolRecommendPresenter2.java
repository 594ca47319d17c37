package com.ss.android.buzz.home.category.follow.kolrecommend.presenter;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Presenter contract whose only member is a boolean result subscription.
 */
public interface KolRecommendPresenter2 {
    /**
     * Registers a callback that receives a boolean result.
     * @param callback Call back function
     */
    void observeResult(Function1<? super Boolean, Unit> callback);
}
