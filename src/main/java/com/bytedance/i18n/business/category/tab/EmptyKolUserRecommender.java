/*
 * No-op KolUserRecommender: fetchRecommendUsers ignores every argument and never invokes the
 * callback.
 */
package com.bytedance.i18n.business.category.tab;

import com.ss.android.bean.nativeprofile.RecommendUserItemModel;
import com.ss.android.framework.statistic.EventParamHelper;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class EmptyKolUserRecommender implements KolUserRecommender {
  @Override
  public Object fetchRecommendUsers(String triggerParam, EventParamHelper eventParamHelper,
      UserCallback<RecommendUserItemModel> callback, Continuation<? super Unit> continuation) {
    // Returning Unit.INSTANCE rather than a suspension marker tells a coroutine caller that the
    // call finished at once.
    return Unit.INSTANCE;
  }
}
