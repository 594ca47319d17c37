/*
 * Shows one share-guide overlay at a time on top of rootView, driven by EventBus events while the
 * owning fragment is alive. Registration happens in the constructor and is undone when the
 * fragment lifecycle reaches ON_DESTROY. A ShareGuideEvent or a UGC CardListEvent picks a guide
 * type. getOrCreateGuideView then inflates or reuses the view for that type, and showGuideView
 * adds it to rootView, binds the article and records it in guideViews. The view's dismiss callback
 * later clears that record and removes the view.
 */
package com.ss.android.buzz.ug.guide

import android.util.SparseArray
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.ss.android.application.app.core.BaseApplication
import com.ss.android.application.article.share.common.ShareAppChecker
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.BuzzSPModel
import com.ss.android.buzz.eventbus.CardListEvent
import com.ss.android.buzz.eventbus.LocalDataType
import com.ss.android.buzz.section.share.ShareGuideEvent
import com.ss.android.buzz.ug.guide.view.BaseFeedGuideView
import com.ss.android.buzz.ug.guide.view.LifeCallBack
import com.ss.android.framework.statistic.ErrorReporter
import com.ss.android.framework.statistic.EventParamHelper
import com.bytedance.i18n.android.feed.engine.card.FeedCard2
import id.co.quavinia.R
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 *
 * 该类负责管理分享指示浮层的展示
 */
class UgShareGuideManager(fragment: Fragment, val rootView: ViewGroup, private val eventParamHelper: EventParamHelper) : LifecycleObserver {

    /**
     * Holds the guide currently on screen. showGuideView only adds to it when it is empty, so it
     * never has more than one entry, and the dismiss callback clears it.
     */
    private val guideViews = ArrayList<BaseFeedGuideView>()

    //关闭分享提示的开关 默认开启
    private var enabled = true

    /**
     * Keeps one inflated view per guide type, keyed by GUIDE_PRESYSTEM or GUIDE_UGC, so later
     * shows reuse it instead of inflating again.
     */
    private val guideViewCache = SparseArray<BaseFeedGuideView>()

    private var layoutInflater: LayoutInflater? = null

    companion object {
        //指定气泡状态
        private const val GUIDE_PRESYSTEM = 0

        private const val GUIDE_UGC = 1
    }


    private val isUgcShareGuideEnabled: Boolean
        get() = BuzzSPModel.ugcShareGuideEnable.value

    init {
        fragment.lifecycle.addObserver(this)
        layoutInflater = LayoutInflater.from(fragment.context)

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun releaseEvent() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /***
     * 检查是否能展示气泡的有效性
     */
    private fun canShowGuide(): Boolean {
        // A guide shows only when none is on screen, the manager is enabled and ShareAppChecker
        // reports that sharing is possible.
        return guideViews.isEmpty() && enabled && ShareAppChecker.canShare(BaseApplication.getInst())
    }

    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }


    private fun inflateGuideView(layoutResId: Int): BaseFeedGuideView? {
        val view = layoutInflater?.inflate(layoutResId, rootView, false)
        return if (view is BaseFeedGuideView) view else null
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShareGuideEvent(event: ShareGuideEvent) {
        // canShowGuide is checked inside showGuideView, so the view may be inflated and cached
        // here even when nothing ends up shown.
        getOrCreateGuideView(GUIDE_PRESYSTEM)?.let {
            showGuideView(it, event.articleModel, event.eventParamHelper)
        }
    }


    private fun getOrCreateGuideView(type: Int): BaseFeedGuideView? {

        if (guideViewCache.contains(type)) {
            return guideViewCache.get(type)
        }

        val view = when (type) {
            GUIDE_PRESYSTEM -> inflateGuideView(R.layout.pd)
            GUIDE_UGC -> inflateGuideView(R.layout.a3d)
            else -> inflateGuideView(R.layout.pd)
        }

        guideViewCache.put(type, view)
        return view
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGetPostInfoEvent(event: CardListEvent) {
        if (canShowGuide() && event.dataType == LocalDataType.UGC && isUgcShareGuideEnabled) {
            getOrCreateGuideView(GUIDE_UGC)?.let {
                // Only the first card of the list is considered, and only when it is a FeedCard2.
                // The manager's own eventParamHelper is passed, not one taken from the event.
                val articleModeList = event.dataList.map { it.model }
                if (articleModeList.isNotEmpty()) {
                    val cell = articleModeList[0]
                    if (cell is FeedCard2) {
                        showGuideView(it, cell.articleModel, eventParamHelper)
                    }
                }

            }
        }
    }

    private fun showGuideView(view: BaseFeedGuideView, articleModel: ArticleModel, eventParamHelper: EventParamHelper) {
        if (canShowGuide()) {
            // A cached view can still be a child of rootView. Removing it first avoids the
            // exception addView throws for a view that already has a parent, and re-adding fires
            // its attach listener, which starts the slide-in.
            if (rootView.indexOfChild(view) != -1) {
                rootView.removeView(view)
            }

            rootView.addView(view)

            view.bind(articleModel, eventParamHelper)

            guideViews.add(view)

            view.setLifeCallBack(object : LifeCallBack {
                override fun onGuideDismissed(view: BaseFeedGuideView) {
                    guideViews.clear()
                    try {
                        // Removal is posted to run after the current callback returns. An
                        // exception raised while posting is reported to ErrorReporter rather than
                        // thrown.
                        rootView.post { rootView.removeView(view) }
                    } catch (e: Exception) {
                        ErrorReporter.report(Exception("UgShareGuideManager view.parent is null$e"))
                    }
                }

            })
        }
    }
}
