/*
 * Defines a strategy that either opens a template editor or builds its fragment from template, UI,
 * statistics and next-strategy inputs. The default implementation ignores every argument.
 */
package com.bytedance.i18n.ugc.mv

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.service.ServiceBinding
import com.ss.android.article.ugc.bean.UgcVETemplateParams
import com.ss.android.article.ugc.bean.ui.UgcUIParams
import com.ss.android.framework.statistic.EventParamHelper

interface UgcPageStrategy {
    /**
     * Unlike createFragment, it also takes a pass-through bundle and returns nothing.
     */
    fun openEditor(activity: FragmentActivity, params: UgcVETemplateParams, uiParams: UgcUIParams, passThroughBundle: Bundle, eventParamHelper: EventParamHelper, nextStrategyName: String)

    fun createFragment(activity: FragmentActivity, params: UgcVETemplateParams, uiParams: UgcUIParams, eventParamHelper: EventParamHelper, nextStrategyName: String): Fragment

    /**
     * Annotated as a ServiceBinding for UgcPageStrategy, and its openEditor does nothing.
     */
    @ServiceBinding(UgcPageStrategy::class)
    class DefaultUgcPageStrategy : UgcPageStrategy {
        override fun openEditor(activity: FragmentActivity, params: UgcVETemplateParams, uiParams: UgcUIParams, passThroughBundle: Bundle, eventParamHelper: EventParamHelper, nextStrategyName: String) {}

        override fun createFragment(
            activity: FragmentActivity,
            params: UgcVETemplateParams,
            uiParams: UgcUIParams,
            eventParamHelper: EventParamHelper,
            nextStrategyName: String
        ): Fragment {
            // A new, empty Fragment, and none of the inputs reach it.
            return Fragment()
        }

    }
}
