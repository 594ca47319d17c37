/*
 * Turns the shared detail title bar into the challenge page's bar by adding sharing. bind must run
 * first: it stores the header model and event helper and sets the title text. Until then,
 * onShareClick does nothing. A share builds ShareContent from the model, tags the event parameters
 * by whether the item is a song, and hands everything to the DetailActionHelper that the base
 * class obtained.
 */
package com.bytedance.i18n.business.ugc.challenge.ugcdetail.view

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import com.ss.android.buzz.BuzzSettings
import com.ss.android.buzz.ShareSwitches
import com.ss.android.detailaction.DetailActionHelper
import com.ss.android.detailaction.DetailActionParams
import com.ss.android.framework.statistic.EventDefine
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.share.ShareContent
import id.co.quavinia.R

class BuzzUgcChallengeDetailToolBar @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0) : BuzzBaseUgcDetailTitleView(context, attrs, defStyleAttr) {

    private var viewCache16: HashMap<Int, View>? = null
    /**
     * Model from the latest bind; stays null until bind is called.
     */
    var shareBean: ChallengeDetailHeaderModel? = null

    fun bind(bean: ChallengeDetailHeaderModel, actionHelper: DetailActionHelper, eventParamHelper: EventParamHelper) {
        shareBean = bean
        this.eventParamHelper = eventParamHelper
        (findCachedViewById(R.id.tv_title) as TextView).text = bean.getTitle()
    }

    override fun onShareClick() {
        shareBean?.also {
            share(it, EventDefine.SharePosition.BUZZ_UGC_CHALLENGE_SHARE)
        }
    }

    private fun share(bean: ChallengeDetailHeaderModel, position: DetailActionParams) {
        // Sharing needs an Activity, so with any other context the click does nothing.
        context?.also {
            if (context is Activity) {
                val shareBase = ShareContent(bean.getTitle(), null, bean.getContent(), null, 0, 0, "", 0, bean.buildShareUrl())
                shareBase.setSourceType(0)
                actionHelper?.share(context as Activity, shareBase, bean.getId(), bean.getId(), false, position,
                        ShareSwitches(), eventParamHelper?.also {
                    it.putParam("enter_from", "click_category")
                    it.putParam("share_type", if (bean.getType() == "song") "music" else "prop")
                    it.putParam("category_name", if (bean.getType() == "song") "524" else "525")
                    it.putParam("View Channel", if (bean.getType() == "song") "524" else "525")
                }, BuzzSettings.waterMarkStrategy.value.ugcChallengeEnableWatermark,
                        shareModel = bean)
            }
        }

    }
    /**
     * Keeps its own map in viewCache16 instead of the base class's map, and creates it on first
     * use.
     */
    override fun findCachedViewById(resId: Int): View {
        val viewCache = viewCache16 ?: HashMap<Int, View>().also {
            viewCache16 = it
        }
        var result: View? = viewCache[resId]
        if (result == null) {
            result = findViewById<View>(resId)!!
            viewCache[resId] = result
        }
        return result
    }


}
