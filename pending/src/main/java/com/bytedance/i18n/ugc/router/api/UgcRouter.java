package com.bytedance.i18n.ugc.router.api;

import androidx.fragment.app.FragmentActivity;

import com.bytedance.i18n.ugc.bean.IUgcPublishParams;
import com.ss.android.article.ugc.bean.UgcRepostBundle;
import com.ss.android.article.ugc.bean.UgcTraceParams;
import com.ss.android.framework.statistic.EventParamHelper;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Each route takes a trailing Continuation and returns either its result or a suspension marker,
 * following the Kotlin coroutine calling convention. All routes share trace, event and router
 * parameters. Publish routes add publish params and repost adds a repost bundle.
 */
public interface UgcRouter {
    Object openDefault(FragmentActivity fragmentActivity, UgcTraceParams ugcTraceParams, EventParamHelper eventParamHelper, UgcRouterParams ugcRouterParams, Continuation<? super Unit> continuation);

    Object openPublish(FragmentActivity fragmentActivity, UgcTraceParams ugcTraceParams, IUgcPublishParams iUgcPublishParams, EventParamHelper eventParamHelper, UgcRouterParams ugcRouterParams, Continuation<? super Unit> continuation);

    Object openPublishDraft(FragmentActivity fragmentActivity, UgcTraceParams ugcTraceParams, IUgcPublishParams iUgcPublishParams, EventParamHelper eventParamHelper, UgcRouterParams ugcRouterParams, Continuation<? super Unit> continuation);

    Object openRepost(FragmentActivity fragmentActivity, UgcTraceParams ugcTraceParams, UgcRepostBundle ugcRepostBundle, EventParamHelper eventParamHelper, UgcRouterParams ugcRouterParams, Continuation<? super Unit> continuation);
}
