/*
 * Implements UgcRouter with four suspend-style entry points, each returning Unit.INSTANCE at once
 * without reading any argument. No screen is opened and the continuation is never stored or
 * resumed. Because Unit is returned rather than the coroutine suspension marker, a Kotlin caller
 * continues immediately as if the call had finished.
 */
package com.bytedance.i18n.ugc.router.impl2;

import androidx.fragment.app.FragmentActivity;

import com.bytedance.i18n.ugc.bean.IUgcPublishParams;
import com.bytedance.i18n.ugc.router.api.UgcRouter;
import com.bytedance.i18n.ugc.router.api.UgcRouterParams;
import com.ss.android.article.ugc.bean.UgcRepostBundle;
import com.ss.android.article.ugc.bean.UgcTraceParams;
import com.ss.android.framework.statistic.EventParamHelper;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class UgcRouterImpl implements UgcRouter {
    @Override
    public Object openDefault(FragmentActivity fragmentActivity, UgcTraceParams ugcTraceParams, EventParamHelper eventParamHelper, UgcRouterParams ugcRouterParams, Continuation<? super Unit> continuation) {
        // Returning Unit directly completes this call synchronously.
        return Unit.INSTANCE;
    }

    @Override
    public Object openPublish(FragmentActivity fragmentActivity, UgcTraceParams ugcTraceParams, IUgcPublishParams iUgcPublishParams, EventParamHelper eventParamHelper, UgcRouterParams ugcRouterParams, Continuation<? super Unit> continuation) {
        // Same immediate Unit result; the publish params are not read.
        return Unit.INSTANCE;
    }

    @Override
    public Object openPublishDraft(FragmentActivity fragmentActivity, UgcTraceParams ugcTraceParams, IUgcPublishParams iUgcPublishParams, EventParamHelper eventParamHelper, UgcRouterParams ugcRouterParams, Continuation<? super Unit> continuation) {
        // Same immediate Unit result for the draft variant.
        return Unit.INSTANCE;
    }

    @Override
    public Object openRepost(FragmentActivity fragmentActivity, UgcTraceParams ugcTraceParams, UgcRepostBundle ugcRepostBundle, EventParamHelper eventParamHelper, UgcRouterParams ugcRouterParams, Continuation<? super Unit> continuation) {
        // Same immediate Unit result; the repost bundle is not read.
        return Unit.INSTANCE;
    }
}
