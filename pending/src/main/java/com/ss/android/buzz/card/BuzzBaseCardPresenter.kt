/*
 * Drives one feed card: bindData or bind stores the card model, copies its article parameters into
 * the shared EventParamHelper and hands the data to the view. onBind then enables the view and
 * subscribes the presenter to the config's lifecycle, so that lifecycle's ON_DESTROY calls
 * release. onResume and onPause register and unregister a view that is a BuzzFeatureHook. Section
 * actions arrive through onAction and can be passed on to registered observers. onShow and
 * reportShowEvent read mModel, so one of the bind calls must run before them.
 */
package com.ss.android.buzz.card

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.bytedance.i18n.android.feed.card.base.CardConfig
import com.bytedance.i18n.android.feed.engine.model.FeedCard
import com.ss.android.buzz.ArticleCache
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.BuzzFeatureHook
import com.ss.android.buzz.account.AccountHelper
import com.ss.android.buzz.card.CardContract.BuzzCard
import com.ss.android.buzz.card.CardContract.CardPresenter
import com.ss.android.buzz.event.BuzzEventLogger
import com.ss.android.buzz.event.BuzzEvents
import com.ss.android.buzz.event.send
import com.ss.android.buzz.feed.component.action.ActionObserver
import com.ss.android.buzz.section.placeholder.BuzzCommentAction
import com.ss.android.buzz.section.placeholder.BuzzSectionAction
import com.ss.android.buzz.util.extensions.openDetailFromFeedItem
import com.ss.android.framework.statistic.asyncevent.EventDispatcher
import com.ss.android.framework.statistic.EventParamHelper

abstract class BuzzBaseCardPresenter<
    D : FeedCard,
    P : CardPresenter<D, Config>,
    V : BuzzCard<D, Config, P>,
    Config : CardConfig>(
    val mView: V,
    val mEventParamHelper: EventParamHelper,
    var mConfig: Config
) : LifecycleObserver, CardPresenter<D, Config>, ActionObserver<BuzzSectionAction> {
    /**
     * This is lateinit, so reading it before bindData or bind throws
     * UninitializedPropertyAccessException; handleAction reaches it only for a BuzzCommentAction
     * with needReportShow set.
     */
    lateinit var mModel: D

    lateinit var sourceImprId: String

    final override val cardConfig: Config get() = mConfig

    /**
     * This is read once at construction, so the presenter stays on the lifecycle of the first
     * config's owner even if mConfig is replaced later.
     */
    val mLifeSubject: Lifecycle = mConfig.lifecycleOwner.lifecycle

    final override val mObserverList: ArrayList<ActionObserver<BuzzSectionAction>> = ArrayList()

    var resumed = false

    final override fun addObserver(observer: ActionObserver<BuzzSectionAction>) {
        // Membership is checked with equals, so an observer added twice still gets one onAction
        // call per notifyObservers.
        if (!mObserverList.contains(observer)) {
            mObserverList.add(observer)
        }
    }

    open fun handleAction(action: BuzzSectionAction) {
        // The checks short-circuit in order, so mModel is read only for a comment action that asks
        // for a show report.
        if (action is BuzzCommentAction && action.needReportShow && isModelVisible) {
            reportShowEvent()
        }
    }

    fun notifyObservers(action: BuzzSectionAction) {
        mObserverList.forEach { it.onAction(action) }
    }

    override fun onAction(data: BuzzSectionAction) {
        handleAction(data)
    }

    final override fun removeObserver(observer: ActionObserver<BuzzSectionAction>) {
        mObserverList.remove(observer)
    }

    init {
        // The view starts disabled and stays that way until a bind is followed by onBind.
        mView.setViewEnabled(false)
    }

    override fun refresh() {
        mView.refreshView()
    }

    override fun onReset() {
        // do nothing by default
    }

    override fun bindData(data: D) {
        sourceImprId = data.impr_Id
        BuzzEventLogger.putArticleParams(mEventParamHelper, data.article, data.moduleType)
        mView.bindData(data)
        this.mModel = data
    }

    override fun bind(data: D, payloads: Any?) {
        sourceImprId = data.impr_Id
        BuzzEventLogger.putArticleParams(mEventParamHelper, data.article, data.moduleType)
        mView.bindDataWithPayload(data, payloads)
        this.mModel = data
    }

    override fun onBind() {
        mView.setViewEnabled(true)
        // A Lifecycle ignores an observer it already holds, so binding the same presenter again
        // does not subscribe it twice.
        mLifeSubject.addObserver(this)
    }

    override fun onResume() {
        resumed = true
        if (mView is BuzzFeatureHook) {
            mConfig.featureHookRegistry.register(mView)
        }
    }

    override fun onPause() {
        resumed = false
        if (mView is BuzzFeatureHook) {
            mConfig.featureHookRegistry.unregister(mView)
        }
    }

    /**
     * This runs on the owner's ON_DESTROY and can also be called directly; it drops action
     * observers, unsubscribes from the lifecycle and removes a BuzzFeatureHook view from the
     * registry.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    override fun release() {
        mObserverList.clear()
        mLifeSubject.removeObserver(this)
        if (mView is BuzzFeatureHook) {
            mConfig.featureHookRegistry.remove(mView)
        }
    }

    override fun onShow() {
        if (isModelVisible) {
            val article = this.mModel.article
            // The article is cached under its groupId before the detail is opened from the feed
            // item.
            ArticleCache.cacheArticle(article.groupId, article, true)
            mModel.openDetailFromFeedItem(
                mView.ctx,
                mEventParamHelper,
                mConfig.extraParams
            )
            reportShowEvent()
            notifyObservers(BuzzCommentAction())
        }
    }

    /**
     * Any articleStatus other than 0 counts as visible; the getter dereferences mModel, so a bind
     * must come before it.
     */
    private val isModelVisible get() = mModel.article.articleStatus != 0

    fun reportShowEvent() {
        // The value is stored in the shared helper, so log_pb also goes out with any later event
        // built from mEventParamHelper.
        mEventParamHelper.put("log_pb", this.mModel.article.logPb)
        EventDispatcher.sendEventInContext(mView.ctx, BuzzEvents.GroupClick(mEventParamHelper))
        if (mModel.article.hat != null) {
            reportHeaderShow(mModel.article)
        }
    }

    private fun reportHeaderShow(articleModel: ArticleModel) {
        // header_type comes from the hat's header_content extra parsed as an Int, with -1 when it
        // is absent or not numeric, e.g. "3" gives 3 and "x" gives -1; is_mine is 1 only when the
        // article user's userId equals AccountHelper.userId.
        send(BuzzEvents.HeaderGroupClick(mEventParamHelper, header_type = BuzzEvents.HeaderShow.getHeaderTypeName(articleModel.hat?.extra?.get("header_content")?.toIntOrNull() ?: -1), is_mine = if (articleModel.user?.userId == AccountHelper.userId) 1 else 0, title_type = articleModel.hat?.hatType))
    }
}
