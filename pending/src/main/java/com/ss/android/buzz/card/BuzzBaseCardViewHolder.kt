/*
 * Forwards a feed item's recycler callbacks to its presenter: attach resets and resumes it, detach
 * pauses it, and recycle releases and then refreshes it. Both bind paths bind the data first and
 * then call onBind. An itemView that is a VisibilityListener also gets visibility calls and a
 * reset on recycle. mPresenter is lateinit and must be assigned before the first callback.
 */
package com.ss.android.buzz.card

import android.view.View
import com.bytedance.i18n.android.feed.card.base.CardConfig
import com.bytedance.i18n.android.feed.engine.model.FeedCard
import com.ss.android.buzz.analyse.AnalyseEventInfo
import com.ss.android.buzz.card.CardContract.CardPresenter
import com.ss.android.buzz.feed.FeedViewHolder
import com.ss.android.buzz.feed.analyse.FeedAnalyser
import com.ss.android.buzz.util.VisibilityListener

abstract class BuzzBaseCardViewHolder<Data : FeedCard, IPresenter : CardPresenter<Data, Config>, Config : CardConfig>(
    itemView: View,
    val feedAnalyse: FeedAnalyser? = null,
    val analyseParams: AnalyseEventInfo? = null
) : FeedViewHolder<Data>(itemView) {
    lateinit var mPresenter: IPresenter
    override fun onAttach() {
        mPresenter.onReset()
        mPresenter.onResume()
        (itemView as? VisibilityListener)?.onHide()
    }

    override fun onDetach() {
        mPresenter.onPause()
        (itemView as? VisibilityListener)?.onShow()
    }

    override fun onRecycle() {
        mPresenter.release()
        mPresenter.refresh()
        (itemView as? VisibilityListener)?.reset()
    }

    open fun bindData(data: Data) {
        mPresenter.bindData(data)
        mPresenter.onBind()
    }

    override fun bindData(data: Data, payloads: Any?) {
        mPresenter.bind(data, payloads)
        mPresenter.onBind()
    }
}
