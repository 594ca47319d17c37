/*
 * Stands in for the recommendation delegate when no real implementation is present. Only the
 * layout and dialog accessors return values, and every factory or repository call throws
 * IllegalAccessException with the one shared message below. Callers must treat the -1 layout as a
 * sentinel and avoid the throwing methods.
 */
package com.ss.android.buzz.follow

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import com.bytedance.i18n.business.category.tab.KolRecommendDelegate
import com.ss.android.buzz.home.category.follow.kolrecommend.KolRecommendContract.Presenter
import com.ss.android.buzz.home.category.follow.kolrecommend.KolRecommendContract.View2
import com.ss.android.buzz.home.category.follow.kolrecommend.data.FollowItem
import com.ss.android.buzz.home.category.follow.kolrecommend.data.KolRecommendRepository
import com.ss.android.buzz.home.category.follow.kolrecommend.presenter.PresenterConfig
import com.ss.android.framework.statistic.EventParamHelper

class FollowNoopModule : KolRecommendDelegate {

    companion object {

        private const val NOT_SUPPORT_EXCEPTION =
            "this action is not supported in noop module! please depends on impl module."
    }

    /**
     * -1 is never a valid resource ID, so inflating it fails; callers can only use it to detect
     * this module.
     */
    override fun getLayoutRes(): Int {
        return -1
    }

    /**
     * A new, bare DialogFragment is returned on each call, carrying no layout or arguments of its
     * own.
     */
    override fun getDialog(): DialogFragment {
        return DialogFragment()
    }

    /**
     * This and every method below always throw, so any call crashes unless the caller catches it.
     */
    override fun getConfig(): KolRecommendRepository {
        throw IllegalAccessException(NOT_SUPPORT_EXCEPTION)
    }

    override fun createView(parent: ViewGroup): View {
        throw IllegalAccessException(NOT_SUPPORT_EXCEPTION)
    }

    override fun createHolderFactory(context: Context): View2<FollowItem> {
        throw IllegalAccessException(NOT_SUPPORT_EXCEPTION)
    }

    override fun createAdapter(view: View2<FollowItem>, eventParamHelper: EventParamHelper, repository: KolRecommendRepository, config: PresenterConfig, fragment: Fragment): Presenter<FollowItem> {
        throw IllegalAccessException(NOT_SUPPORT_EXCEPTION)
    }
}
