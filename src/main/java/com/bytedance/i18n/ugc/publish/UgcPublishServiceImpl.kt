package com.bytedance.i18n.ugc.publish

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.service.ServiceBinding
import com.bytedance.i18n.ugc.bean.IUgcPublishParams
import com.bytedance.i18n.ugc.publish.container.ui.UgcPublishActivity
import com.bytedance.i18n.ugc.publish.container.ui.UgcPublishFragment
import com.ss.android.article.ugc.bean.UgcTraceParams
import com.ss.android.article.ugc.bean.ui.UgcUIParams
import com.ss.android.framework.statistic.EventParamHelper

/**
 * The publish page: its own screen (UgcPublishActivity) or, inside another page (the entrance's
 * text and poll tabs), its fragment.
 */
@ServiceBinding(UgcPublishService::class)
class UgcPublishServiceImpl : UgcPublishService {
    override fun publish(
        activity: FragmentActivity,
        traceParams: UgcTraceParams,
        publishParams: IUgcPublishParams,
        bundle: Bundle,
        helper: EventParamHelper
    ) {
        activity.startActivity(UgcPublishActivity.createIntent(activity, traceParams, publishParams, bundle, helper))
    }

    override fun createFragment(
        activity: FragmentActivity,
        traceParams: UgcTraceParams,
        publishParams: IUgcPublishParams,
        uiParams: UgcUIParams,
        helper: EventParamHelper
    ): Fragment = UgcPublishFragment.createFragment(activity, traceParams, publishParams, uiParams, helper)
}
