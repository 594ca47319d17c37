/*
 * Handles route links whose host2 is enter_ugc_template by opening the UGC template editor. It
 * reads the effect_id query parameter and builds trace parameters marked as a VE template video
 * clicked by link. It then asks the UgcPageStrategy service to open the editor with a
 * template-select next strategy.
 */
package com.bytedance.i18n.business.ugc

import android.content.Context
import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.router.RouteParam
import com.bytedance.i18n.router.impl.RouteHandler
import com.bytedance.i18n.service.ServiceBinding
import com.bytedance.i18n.service.ServiceFactory
import com.bytedance.i18n.ugc.mv.UgcPageStrategy
import com.ss.android.article.ugc.UgcType
import com.ss.android.article.ugc.bean.UgcTraceParams
import com.ss.android.article.ugc.bean.UgcVETemplateParams
import com.ss.android.article.ugc.bean.ui.UgcUIParams
import com.ss.android.framework.statistic.EventParamHelper

@ServiceBinding(RouteHandler::class)
class UgcRouterHandler : RouteHandler {
    /**
     * Only the host2 value is matched; the path and query are not checked here.
     */
    override fun canHandle(routeParam: RouteParam) = routeParam.host2 == "enter_ugc_template"

    override fun openPackage(
        context: Context,
        routeParam: RouteParam,
    ): Boolean {
        openTemplateSelect(context, routeParam.uri)
        // True is returned after the call whether or not an editor opened, for example when the
        // context is not a FragmentActivity.
        return true
    }

    // Opens the template editor for the effect id given in the link
    private fun openTemplateSelect(
        context: Context,
        uri: Uri
    ){
        // Null when the link has no effect_id, and the null is passed on unchanged to
        // UgcVETemplateParams.
        val effectId = uri.getQueryParameter("effect_id")
        val traceParam = UgcTraceParams(
            ugcType = UgcType.VE_TEMPLATE_VIDEO,
            clickBy = "link"
        )
        val mEventParamHelper = EventParamHelper(
            null,
            "UgcRouterHandler"
        )
        val ugcPageStrategy = ServiceFactory.getService(UgcPageStrategy::class.java)
        (context as? FragmentActivity)?.let{
            ugcPageStrategy.openEditor(
                activity = it,
                params = UgcVETemplateParams(
                    effectId = effectId,
                ),
                uiParams = UgcUIParams(),
                passThroughBundle = Bundle().apply {
                    // The trace parameters go in the pass-through bundle under the key trace_param
                    // for the next screens to read.
                    putParcelable("trace_param", traceParam)
                },
                eventParamHelper = mEventParamHelper,
                nextStrategyName = "com.bytedance.i18n.ugc.strategy.mv.TemplateSelectNextStrategy"
            )
        }
    }
}
