/*
 * Tab banner view built on ShadowLayout, so the layout it inflates is drawn with the rounded
 * shadow and clip. It is also a CoroutineScope whose context ContextHelper builds from the given
 * Context.
 */
package com.ss.android.buzz.home.banner.tabbanner

import android.content.Context
import android.util.AttributeSet
import com.ss.android.buzz.ug.entrance.EntranceViewModel
import com.ss.android.buzz.ug.layout.RewardTaskInfo
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.uilib.base.ContextHelper
import id.co.quavinia.R
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.CoroutineContext

class TabBannerActivityEntranceView
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) :
    ShadowLayout(context, attrs, defStyleAttr), CoroutineScope {

    override val coroutineContext: CoroutineContext = ContextHelper.createCoroutineContext(context)

    // Both lateinit properties must be assigned before their first read, or the read throws.
    lateinit var tabBannerInfo: RewardTaskInfo

    lateinit var floatingBallViewModel: EntranceViewModel

    var show = false

    companion object {
        const val TAG = "TabBannerActivityEntranceView"
    }

    val eventParamHelper = EventParamHelper(
        null,
        TAG
    )

    init {
        inflate(context, R.layout.a2h, this)
    }
}
