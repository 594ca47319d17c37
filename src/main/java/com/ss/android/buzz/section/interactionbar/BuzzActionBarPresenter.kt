/*
 * Presents the interaction bar of one feed or detail item, covering like (dig), bury,
 * favorite/download, comment, share and repost. A tap enters through doActionWithFlags and reaches
 * handleAction, which checks network and deletion state, changes the shared BuzzActionModel,
 * redraws the view, posts EventBus state events, sends tracking events and finally hands a
 * BuzzSectionAction to every registered observer. restoreState or applyState must run first,
 * because it assigns the lateinit mModel that the action handlers and subscribers read and seeds
 * eventParamHelper with keys that later events carry. reset registers the @Subscribe handlers and
 * clear unregisters them, so dialog, refresh and comment-count events only arrive between those
 * calls.
 */
package com.ss.android.buzz.section.interactionbar

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.SystemClock
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import com.bytedance.common.utility.collection.CollectionUtils
import com.bytedance.i18n.business.framework.legacy.service.config.LegacyConfig
import com.bytedance.i18n.business.video.facade.service.api.VideoFacadeService
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.application.app.core.PageVisitRecorder
import com.ss.android.application.app.core.AppData
import com.ss.android.application.app.core.SpipeData
import com.ss.android.application.app.permission.AppPermissions
import com.ss.android.application.article.video.api.IVideoDownloadUtils
import com.ss.android.application.image.saver.ImageSaver
import com.ss.android.application.social.fetcher.GifDownloadService
import com.ss.android.application.social.fetcher.GifUrlUtils
import com.ss.android.application.social.fetcher.ImageUrlPair
import com.ss.android.article.ugc.UgcType
import com.ss.android.article.ugc.bean.TitleRichContent
import com.ss.android.article.ugc.bean.UgcRepostBundle
import com.ss.android.article.ugc.service.IUgcAccountStatusService
import com.ss.android.article.ugc.service.IUgcRepostService
import com.ss.android.buzz.ArticleCache
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.BuzzSPModel
import com.ss.android.buzz.BzImage
import com.ss.android.buzz.RichSpan
import com.ss.android.buzz.account.AccountServiceHolder
import com.ss.android.buzz.event.BuzzEventLogger
import com.ss.android.buzz.event.BuzzEventSender
import com.ss.android.buzz.event.EventWrapper
import com.ss.android.buzz.event.BuzzEvent.BuryEvent as BuryActionEvent
import com.ss.android.buzz.event.BuzzEvent.DiggEvent as DigActionEvent
import com.ss.android.buzz.event.BuzzEvent.CancelBuryEvent as UnburyActionEvent
import com.ss.android.buzz.event.BuzzEvent.CancelDiggEvent as UndigActionEvent
import com.ss.android.buzz.event.BuzzEvents.RtBury as BuryEvent
import com.ss.android.buzz.event.tracking.CommentClickEvent
import com.ss.android.buzz.event.tracking.DigClickEvent
import com.ss.android.buzz.event.tracking.DigEvent
import com.ss.android.buzz.event.tracking.DownloadResultEvent
import com.ss.android.buzz.event.tracking.DownloadStartEvent
import com.ss.android.buzz.event.tracking.FavoriteEvent
import com.ss.android.buzz.event.tracking.FavoriteLongImageEvent
import com.ss.android.buzz.event.tracking.RepostClickEvent
import com.ss.android.buzz.event.tracking.RepostTypeEvent
import com.ss.android.buzz.event.tracking.UnburyEvent
import com.ss.android.buzz.event.tracking.UndigEvent
import com.ss.android.buzz.event.tracking.UnfavoriteEvent
import com.ss.android.buzz.eventbus.BuzzEvent
import com.ss.android.buzz.eventbus.BuzzFavorDialogEvent
import com.ss.android.buzz.eventbus.BuzzRefreshEvent
import com.ss.android.buzz.eventbus.BuzzRepostDialogEvent
import com.ss.android.buzz.feed.component.follow.FollowStateCache
import com.ss.android.buzz.feed.component.action.ActionObserver
import com.ss.android.buzz.findActivity
import com.ss.android.buzz.immersive.view.BuzzDarkFullscreenActionBarView
import com.ss.android.buzz.login.userguide.UserGuideController
import com.ss.android.buzz.login.userguide.UserAction
import com.ss.android.buzz.stripRangedText
import com.ss.android.buzz.section.action.BuryAction
import com.ss.android.buzz.section.placeholder.BuzzCommentAction
import com.ss.android.buzz.section.placeholder.BuzzPositionAction
import com.ss.android.buzz.section.placeholder.BuzzSectionAction
import com.ss.android.buzz.section.action.CommentClickAction
import com.ss.android.buzz.section.action.DigAction
import com.ss.android.buzz.section.action.DoubleClickDigAction
import com.ss.android.buzz.section.action.DownloadAction
import com.ss.android.buzz.section.action.RepostAction
import com.ss.android.buzz.section.action.ShareAction
import com.ss.android.buzz.section.interactionbar.IBuzzActionBarContract.ActionType
import com.ss.android.buzz.section.repost.RepostOptionsDialogFragment
import com.ss.android.buzz.setting.FeedBusinessConfigSp
import com.ss.android.buzz.uggather.home.update.UpdateActionExecutor
import com.ss.android.buzz.uggather.home.update.UpdateActionRepository
import com.ss.android.buzz.util.RelationshipViewUtils
import com.ss.android.buzz.util.extensions.getArticleWaterMakerMaterial
import com.ss.android.buzz.util.extensions.openDetailFromInteractionBar
import com.ss.android.buzz.util.extensions.buildSpipeItem
import com.ss.android.buzz.video.VideoCoreModel
import com.ss.android.detailaction.DetailActionHelper
import com.ss.android.detailaction.DetailActionParams
import com.ss.android.framework.image.manager.ImageDownloadHelper
import com.ss.android.framework.image.service.DownloadCallback
import com.ss.android.framework.permission.PermissionCallback
import com.ss.android.framework.statistic.asyncevent.AsyncEvent
import com.ss.android.framework.statistic.asyncevent.EventDispatcher
import com.ss.android.framework.statistic.EventDefine
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.network.threadpool.ThreadPools
import com.ss.android.network.utils.NetworkUtils
import com.ss.android.share.ShareContent
import com.ss.android.uilib.base.ContextHelper
import com.ss.android.uilib.toast.ToastUtils
import com.ss.android.utils.app.AppIntentFactory
import id.co.quavinia.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import java.io.File
import kotlin.math.max

/**
 * The constructor takes the view, the bar config and the tracking helper; the init block below
 * disables the view until reset enables it, and gives the view this presenter and the config
 * locale.
 */
open class BuzzActionBarPresenter(
    mView: IBuzzActionBarContract.ActionBarView,
    mConfig: BuzzActionBarConfig,
    mEventParamHelper: EventParamHelper
) : IBuzzActionBarContract.ActionBarPresenter {

    @JvmField val mObserverList: ArrayList<ActionObserver<BuzzSectionAction>> = ArrayList()
    override fun getMObserverList() = mObserverList

    private val view: IBuzzActionBarContract.ActionBarView = mView

    /**
     * Assigned only by restoreState. Reading it earlier throws
     * UninitializedPropertyAccessException, so restoreState or applyState must run before any tap
     * or subscribed event reaches this presenter.
     */
    open lateinit var mModel: BuzzActionModel

    private var config: BuzzActionBarConfig = mConfig

    /**
     * Set through setVisible. It picks the VideoCoreModel position that dispatchPositionAction
     * reports, and dialog events flagged fromNavigationBar are handled only while it is true.
     */
    var isDetailPage: Boolean = false
    override fun setVisible(visible: Boolean) { isDetailPage = visible }

    /**
     * Dialog events flagged fromSecondaryBar are ignored unless this is true.
     */
    open var isFullscreen: Boolean = false

    /**
     * Index into the article's galleryList for the single-image paths: refresh, the photo-viewer
     * download and photo-viewer sharing. clear sets it to -1, and collectFirstImage and the
     * photo-viewer download branch then skip the image because they require position >= 0.
     */
    var position: Int = 0
    override fun setCount(count: Int) { position = count }

    private val CLICK_FROM_MULTI_DOWNLOAD = 1

    private val CLICK_FROM_SINGLE_DOWNLOAD = 2

    private val CLICK_FROM_SECTION_DOWNLOAD = 3

    open var useLikeCallback: Boolean = false

    /**
     * When useLikeCallback is true, notifyDigChanged calls this instead of sending dig or undig
     * tracking events; a null callback then sends nothing.
     */
    open var likeCallback: ((isDig: Boolean) -> Unit)? = null

    open var useCommentFilter: Boolean = false

    /**
     * When useCommentFilter is true, handleCommentFilter returns this callback's answer instead of
     * opening the detail page; a null callback or a null answer counts as true.
     */
    open var commentFilter: ((article: ArticleModel?) -> Boolean?)? = null

    /**
     * Receives numeric action codes with the item's spipe data after dig, bury and favorite
     * changes, and opens the share panel in openShare.
     */
    private val detailActionHelper: DetailActionHelper = ServiceFactory.getService(DetailActionHelper::class.java)

    open var useRepostCallback: Boolean = false

    /**
     * When useRepostCallback is true, sendRepostClickEvent calls this with false instead of
     * sending RepostClickEvent.
     */
    open var repostCallback: ((isRepostedToProfile: Boolean) -> Unit)? = null

    open var useEventOverride: Boolean = false

    /**
     * When useEventOverride is true, send passes each event here instead of to EventDispatcher; a
     * null override drops the event.
     */
    open var eventOverride: ((context: Context, event: AsyncEvent) -> Unit)? = null

    /**
     * Shared, mutable tracking parameters. Methods put keys such as is_followed, like_by, network,
     * download_position or repost_type before building events, so each event carries whatever
     * earlier calls left here.
     */
    val eventParamHelper: EventParamHelper = mEventParamHelper

    /**
     * Becomes true in restoreState. refresh returns early until then, which keeps it from reading
     * the unassigned mModel.
     */
    private var isBound: Boolean = false

    /**
     * True when the reposted original's delete field equals 1; a null repostArticle gives false.
     * It blocks reposting in checkRepostAllowed and suppresses RepostTypeEvent, and isActionActive
     * reports this value.
     */
    var isRepostBlocked: Boolean = false
    override fun isActionActive() = isRepostBlocked

    /**
     * Runs during construction, so the view is disabled and bound to this presenter before any
     * state arrives.
     */
    init {
        view.setVEnabled(false)
        view.setPresenter(this)
        view.setLocale(config.locale)
    }

    /**
     * extraData is ignored; binding is the same as restoreState.
     */
    override fun applyState(data: BuzzActionModel, extraData: Any?) {
        restoreState(data)
    }

    /**
     * Order matters here: tracking keys are written before the view binds, mModel is assigned
     * before refresh reads it, and the final EventWrapper post announces the bound article to
     * subscribers.
     */
    override fun restoreState(model: BuzzActionModel) {
        isBound = true
        reportModelState(model)
        bindConfig(config)
        isRepostBlocked = model.cacheArticle?.repostArticle?.delete == 1
        view.bindState(model)
        mModel = model
        refresh()
        EventBus.getDefault().post(EventWrapper(model.cacheArticle))
    }

    private fun bindConfig(config: BuzzActionBarConfig) {
    }

    /**
     * Entry point for taps. A logged-out user first sees a guide, but only for action types that
     * userActionFor maps, only when the guide controller says it should show, and never for a
     * double tap. The action then runs from the guide callback, and it is dropped when no
     * AppCompatActivity is current. In every other case handleAction runs at once.
     */
    override fun doActionWithFlags(
        actionType: ActionType,
        actionParams: DetailActionParams?,
        isLongImg: Boolean?,
        isDoubleClick: Boolean
    ) {
        val spipeData = SpipeData.instance()
        if (!spipeData.isLogin() && isUserActionAvailable(actionType) && !isDoubleClick) {
            val userAction = userActionFor(actionType)
            if (userAction != null) {
                val activity = AppData.inst().currentActivity as? AppCompatActivity
                if (activity != null) {
                    // When this lambda fires is up to UserGuideController; handleAction runs from
                    // it with the same arguments.
                    ServiceFactory.getService(UserGuideController::class.java).showGuide(activity, userAction) {
                        handleAction(actionType, actionParams, isLongImg, isDoubleClick)
                    }
                }
            }
        } else {
            handleAction(actionType, actionParams, isLongImg, isDoubleClick)
        }
    }

    override fun doActionWithId(
        actionType: ActionType,
        isActionDone: Boolean,
        count: Long
    ) {
        view.doActionWithCount(ActionType.SHARE_VIEW, isActionDone, count)
    }

    /**
     * The unchecked cast lets an observer of a supertype share the list. The contains check keeps
     * an observer from being registered twice, so it receives each action once.
     */
    override fun addObserver(observer: ActionObserver<in BuzzSectionAction>) {
        if (!mObserverList.contains(observer as ActionObserver<BuzzSectionAction>)) {
            mObserverList.add(observer)
        }
    }

    override fun removeObserver(observer: ActionObserver<in BuzzSectionAction>) {
        mObserverList.remove(observer as ActionObserver<BuzzSectionAction>)
    }

    /**
     * Enables the view and registers for EventBus. The isRegistered check lets reset be called
     * repeatedly, because greenrobot EventBus throws when the same subscriber registers twice.
     */
    override fun reset() {
        view.setVEnabled(true)
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    /**
     * Undoes reset: position -1 makes the gallery paths skip the image, observers are dropped and
     * the subscribed handlers stop receiving events.
     */
    override fun clear() {
        position = -1
        mObserverList.clear()
        EventBus.getDefault().unregister(this)
    }

    /**
     * An invisible bar becomes GONE, so it takes no layout space.
     */
    override fun setEnabledStates(isVisible: Boolean, isEnabled: Boolean) {
        view.setVEnabled(isEnabled)
        view.setVVisibility(if (isVisible) View.VISIBLE else View.GONE)
    }

    /**
     * Each change sends two events to the view context, an action event and a tracking event;
     * isBury chooses the bury pair or the cancel pair.
     */
    open fun sendBuryEvent(isBury: Boolean) {
        if (isBury) {
            EventDispatcher.sendEventInContext(view.ctx, BuryActionEvent(eventParamHelper))
            EventDispatcher.sendEventInContext(view.ctx, BuryEvent(eventParamHelper))
        } else {
            EventDispatcher.sendEventInContext(view.ctx, UnburyActionEvent(eventParamHelper))
            EventDispatcher.sendEventInContext(view.ctx, UnburyEvent(eventParamHelper))
        }
    }

    /**
     * Recomputes only the favorite icon from what is already on disk, and does nothing before
     * restoreState or when the view theme is not 1. With mediaType 1 the download status of the
     * video's .mp4 decides. Otherwise the gallery image at position is looked up, a static image
     * by its URL key and a GIF by uri plus .gif. The first hit sets the icon to favorited and
     * returns; no hit clears it.
     */
    override fun refresh() {
        if (!isBound || view.theme != 1) {
            return
        }
        if (mModel.mediaType == 1) {
            val fileDownloadUtils =
                ServiceFactory.getService(VideoFacadeService::class.java).downloadUtils
            // The status key is the video id with .mp4 appended by appendMp4.
            if (fileDownloadUtils.getDownloadStatus(appendMp4(mModel.cacheArticle?.video?.id)) ==
                IVideoDownloadUtils.FILEDOWNLOADSTATUS.FULL_DOWNLOAD
            ) {
                setFavoriteState(true)
                return
            }
        } else {
            val urls = ArrayList<String>()
            val gifs = ArrayList<BzImage>()
            mModel.cacheArticle?.let { collectFirstImage(it, urls, gifs) }
            for (url in urls) {
                // For articleType 66 the key is the URL followed by groupId, the same key
                // downloadGifOrImage builds and passes on as the saved file's key.
                val fileKey = if (mModel.cacheArticle?.articleType == 66) url + mModel.groupId else url
                if (ImageDownloadHelper.getInstance(view.ctx).isDownloaded(fileKey)) {
                    setFavoriteState(true)
                    return
                }
            }
            for (gif in gifs) {
                // GIFs use uri plus .gif, the same key that downloadSingleGif checks and downloads
                // under.
                if (ImageDownloadHelper.getInstance(view.ctx).isDownloaded(gif.uri + ".gif")) {
                    setFavoriteState(true)
                    return
                }
            }
        }
        setFavoriteState(false)
    }

    /**
     * Gate used before the actions. No network fails with a toast. A deleted article (delete
     * equals 1) fails only when isToSelect is true, so a user can still undo a like, bury or
     * favorite on a deleted item but cannot add one. A null article passes.
     */
    private fun checkActionAvailable(isToSelect: Boolean, article: ArticleModel?): Boolean {
        if (!NetworkUtils.isNetworkAvailable(view.ctx)) {
            ToastUtils.show(view.ctx.getString(R.string.network_unavailable), Toast.LENGTH_SHORT)
            return false
        }
        if (article != null && article.delete == 1 && isToSelect) {
            ToastUtils.show(R.string.article_deleted, Toast.LENGTH_SHORT)
            return false
        }
        return true
    }

    /**
     * Returns whether openComment should dispatch BuzzCommentAction. Without a filter it opens the
     * detail page from the interaction bar and returns true; the builder asks for the comment
     * input when commentNum is zero or less and for the comment section otherwise. With the filter
     * on, nothing is opened here; useCommentFilter is true at that point, so a null result yields
     * true.
     */
    open fun handleCommentFilter(article: ArticleModel?): Boolean {
        if (useCommentFilter) {
            return commentFilter?.invoke(article) ?: useCommentFilter
        }
        mModel.openDetailFromInteractionBar(
            view.ctx,
            eventParamHelper,
            config.extras
        ) {
            if (mModel.commentNum <= 0) {
                withParam("open_input", true)
            } else {
                withParam("section", "comment")
            }
        }
        return true
    }

    open fun send(context: Context, event: AsyncEvent) {
        if (useEventOverride) {
            eventOverride?.invoke(context, event)
            return
        }
        EventDispatcher.sendEventInContext(context, event)
    }

    /**
     * Only a BuzzEventSubtype carries a comment count. It overwrites commentNum and redraws the
     * comment button with the new number; other event kinds are not handled here.
     */
    open fun handleActionEvent(event: BuzzEvent) {
        if (event is BuzzEvent.BuzzEventSubtype) {
            mModel.commentNum = event.commentCount
            view.doAction(
                ActionType.COMMENT_VIEW,
                mModel.commentNum,
                false,
                mModel.userAction,
                true
            )
        }
    }

    /**
     * EventBus delivers every BuzzEvent posted while this presenter is registered, including
     * events for other items, so the groupId check keeps only this bar's item. It runs on the main
     * thread because handling redraws the view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onActionEvent(event: BuzzEvent) {
        if (event.groupId != mModel.groupId) {
            return
        }
        handleActionEvent(event)
    }

    /**
     * With a null filename the template yields "null.mp4".
     */
    fun appendMp4(filename: String?): String {
        return "$filename.mp4"
    }

    /**
     * Sent only on the way to favoriting, while userFavorite is still false. It tells observers
     * whether the tap came from the detail action bar or the feed action bar.
     */
    private fun dispatchPositionAction() {
        if (!mModel.userFavorite) {
            val position: VideoCoreModel.Position =
                if (isDetailPage) VideoCoreModel.Position.BuzzDetailActionBar
                else VideoCoreModel.Position.BuzzFeedActionBar
            dispatchAction(BuzzPositionAction(position))
        }
    }

    /**
     * Observers are called in list order on the caller's thread.
     */
    open fun dispatchAction(buzzAction: BuzzSectionAction) {
        mObserverList.forEach {
            it.onAction(buzzAction)
        }
    }

    /*默认分享*/
    private fun doFastRepost(reportClick: Boolean = true) {
        // Fast repost. Only after the availability check passes, it records with_comment from the
        // repost config (0 when unset) and the follow state, optionally sends a without_text
        // RepostTypeEvent, then starts the repost with isFastRepost true.
        if (checkActionAvailable(true, mModel.cacheArticle)) {
            eventParamHelper.put(
                "with_comment", BuzzSPModel.buzzCommentRepostConfig.value.repostWithComment ?: 0
            )
            reportFollowState()
            if (reportClick) {
                sendRepostClick(true)
            }
            openRepostDialog(true)
        }
    }

    /**
     * Unlike doFastRepost this runs no availability check itself. handleAction and the
     * options-dialog callback check first, while onRepostInActionDialogEvent calls it directly.
     * The result is whatever openRepostDialog returns.
     */
    private fun repost(reportClick: Boolean = true): Boolean {
        eventParamHelper.put(
            "with_comment", BuzzSPModel.buzzCommentRepostConfig.value.repostWithComment ?: 0
        )
        reportFollowState()
        if (reportClick) {
            sendRepostClick(false)
        }
        return openRepostDialog(false)
    }

    /**
     * RepostTypeEvent is sent only when comments are enabled, reposting is not blocked and an
     * article is bound. repost_type stays in eventParamHelper for later events.
     */
    private fun sendRepostClick(isFastRepost: Boolean) {
        if (mModel.userAction.enableComment && !isRepostBlocked && mModel.cacheArticle != null) {
            eventParamHelper.put("repost_type", if (isFastRepost) "without_text" else "with_text")
            EventDispatcher.sendEvent(RepostTypeEvent(eventParamHelper))
        }
    }

    /**
     * The tracking events are sent for the target state before refreshBuryCounts flips userBury,
     * so !userBury here is the new state. It returns true in all cases.
     */
    private fun toggleBury(): Boolean {
        sendBuryEvent(!mModel.userBury)
        refreshBuryCounts()
        return true
    }

    /**
     * Saves one static image unless url is blank or the keyed file already exists. In those cases
     * callback is not invoked, so this image does not trigger the favorite toggle. When
     * AppPermissions reports permission 5 missing, it is requested only if context is an Activity,
     * and a denial does nothing.
     */
    private fun downloadGifOrImage(
        context: Context,
        url: String,
        model: BuzzActionModel,
        callback: () -> Unit
    ) {
        var fileKey = url
        if (model.cacheArticle?.articleType == 66) {
            fileKey = url + model.groupId
        }
        if (!url.isBlank()) {
            val downloadHelper = ImageDownloadHelper.getInstance(context)
            if (!downloadHelper.isDownloaded(fileKey)) {
                if (AppPermissions.hasPermission(5)) {
                    setFavoriteAndSave(context, url, fileKey, callback)
                } else {
                    val activity = context as? Activity
                    if (activity != null) {
                        AppPermissions.requestPermissions(activity, object : PermissionCallback {
                            override fun onGranted() {
                                setFavoriteAndSave(context, url, fileKey, callback)
                            }

                            override fun onDenied(permission: List<String>) {
                            }
                        }, 5)
                    }
                }
            }
        }
    }

    /**
     * Starts the favorite and download flow and returns the DownloadAction for handleAction to
     * dispatch. The action is returned at once, before any permission result or download outcome.
     * downloadPosition defaults to the stored value, so the put only changes the key when a dialog
     * event passes its own sourceName. The current activity is preferred as context so that the
     * permission request has an Activity.
     */
    private fun handleFav(
        isDownloadAll: Boolean = false,
        reportClick: Boolean = true,
        isLongImg: Boolean? = null,
        downloadPosition: String? = eventParamHelper.getString("download_position")
    ): BuzzSectionAction {
        eventParamHelper.put("download_position", downloadPosition)
        val action = DownloadAction()
        val context: Context = AppData.inst().currentActivity ?: view.ctx
        if (AppPermissions.hasPermission(5)) {
            sendLoginAndDownload(mModel, eventParamHelper, context, isDownloadAll, reportClick, isLongImg, downloadPosition)
        } else {
            val activity = context as? Activity
            if (activity != null) {
                AppPermissions.requestPermissions(activity, object : PermissionCallback {
                    override fun onGranted() {
                        sendLoginAndDownload(mModel, eventParamHelper, context, isDownloadAll, reportClick, isLongImg, downloadPosition)
                    }

                    override fun onDenied(permission: List<String>) {
                    }
                }, 5)
            }
        }
        return action
    }

    /**
     * Does nothing without a bound article, yet returns true in all cases. Water-mark use comes
     * from the model, and the bar position from the config.
     */
    private fun openShare(activity: Activity, actionParams: DetailActionParams?): Boolean {
        val article = mModel.cacheArticle
        if (article != null) {
            detailActionHelper.share(
                activity,
                article,
                getShareContent(),
                actionParams,
                config.mActionBarPosition.position,
                eventParamHelper,
                mModel.useWaterMarkConfig
            )
        }
        return true
    }

    /**
     * Performs one action and then dispatches its BuzzSectionAction to observers. An early return
     * (no network, deleted article or saving forbidden) skips the dispatch. REPOST creates its
     * action before checkRepostAllowed, so observers are told even when the check refuses, but not
     * when the old-style availability check fails.
     */
    private fun handleAction(
        actionType: ActionType,
        actionParams: DetailActionParams?,
        isLongImg: Boolean?,
        isDoubleClick: Boolean
    ) {
        var buzzAction: BuzzSectionAction? = null
        val article = mModel.cacheArticle
        when (actionType) {
            ActionType.LIKE_VIEW -> {
                // isToSelect is the like target, so removing a like still works on a deleted
                // article.
                if (!checkActionAvailable(!mModel.userDig, article)) {
                    return
                }
                buzzAction = if (isDoubleClick) {
                    DoubleClickDigAction()
                } else {
                    DigAction()
                }
                // isToDig is captured before toggleDig flips userDig. notifyDigState sends its
                // tracking before the login requirement below is resolved.
                val isToDig = !mModel.userDig
                notifyDigState(isDoubleClick, isToDig)
                // With loginBeforeLike set, the toggle and the DigClickEvent wait for
                // requireLogin's callback. Without a FragmentActivity the like is not toggled,
                // though the DigAction is still dispatched.
                if (FeedBusinessConfigSp.loginBeforeLike.value) {
                    val activity = AppData.inst().currentActivity as? FragmentActivity
                    if (activity != null) {
                        AccountServiceHolder.requireLogin(activity, "like button") {
                            if (isToDig) {
                                sendDigClickEvent()
                            }
                            toggleDig(isDoubleClick)
                        }
                    }
                } else {
                    toggleDig(isDoubleClick)
                }
            }
            ActionType.FAV_VIEW -> {
                if (!checkActionAvailable(!mModel.userFavorite, article)) {
                    return
                }
                // The icon is drawn as favorited before handleFav runs, so it changes at once. The
                // counts change later, in toggleFavorite, once a download or save begins.
                if (!mModel.userAction.resolveEnableSave()) {
                    ToastUtils.show(R.string.download_forbidden, Toast.LENGTH_SHORT)
                    return
                }
                setFavoriteState(true)
                buzzAction = handleFav(isLongImg = isLongImg)
            }
            ActionType.COMMENT_VIEW -> {
                if (!checkActionAvailable(true, article)) {
                    return
                }
                buzzAction = CommentClickAction()
                // The result is not used; CommentClickAction is dispatched even when comments are
                // disabled.
                checkCommentAllowed()
            }
            ActionType.SHARE_VIEW -> {
                if (!checkActionAvailable(true, article)) {
                    return
                }
                buzzAction = ShareAction()
                val activity = AppData.inst().currentActivity
                if (activity != null) {
                    // in_animation_state is recorded only when the view is a BuzzActionBarViewV2.
                    val actionBarView: AbsBuzzActionBarView? = view as? BuzzActionBarViewV2
                    if (actionBarView != null) {
                        eventParamHelper.put("in_animation_state", actionBarView.isInAnimation())
                    }
                    openShare(activity, config.sharePagePosition)
                }
            }
            ActionType.REPOST -> {
                buzzAction = RepostAction()
                // checkRepostAllowed shows its own toast when repost permission or the blocked
                // flag refuses. The new style opens the options dialog anchored to the repost
                // button and leaves availability checks to its callback; the old style checks
                // availability here and goes straight to the normal repost.
                if (checkRepostAllowed()) {
                    sendRepostClickEvent()
                    if (BuzzSPModel.useNewRepostStyle.value) {
                        openRepostDialogView(article)
                    } else {
                        if (!checkActionAvailable(true, article)) {
                            return
                        }
                        repost(false)
                    }
                }
            }
            ActionType.BURY_VIEW -> {
                if (!checkActionAvailable(!mModel.userBury, article)) {
                    return
                }
                buzzAction = BuryAction()
                toggleBury()
            }
            else -> {
            }
        }
        buzzAction?.let { dispatchAction(it) }
    }

    /**
     * Only FAV_VIEW maps to a guide action, so the logged-out guide in doActionWithFlags applies
     * to downloads alone.
     */
    private fun userActionFor(type: ActionType): UserAction? {
        return when (type) {
            ActionType.FAV_VIEW -> UserAction.DOWNLOAD
            else -> null
        }
    }

    /**
     * Follow state and the CommentClickEvent are sent before the permission check, so a click is
     * recorded even when comments are disabled and the toast shows.
     */
    private fun checkCommentAllowed(): Boolean {
        reportFollowState()
        sendCommentClickEvent()
        if (!mModel.userAction.enableComment) {
            ToastUtils.show(R.string.comment_forbidden, Toast.LENGTH_SHORT)
            return false
        }
        openComment()
        return true
    }

    /**
     * Three outcomes by bar position. The article detail bar posts OpenComment and stops. The
     * photo viewer and video fullscreen bars do nothing. Any other position runs
     * handleCommentFilter, caches the article with a true flag, and dispatches
     * BuzzCommentAction(false) only when the filter result is true.
     */
    private fun openComment() {
        if (config.mActionBarPosition == BuzzActionBarPosition.ARTICAL_DETAIL) {
            EventBus.getDefault().post(
                BuzzEvent.OpenComment(mModel.groupId, mModel.itemId, false)
            )
            return
        }
        if (config.mActionBarPosition != BuzzActionBarPosition.PHOTO_VIEWER &&
            config.mActionBarPosition != BuzzActionBarPosition.VIDEO_FULLSCREEN
        ) {
            val isHandled = handleCommentFilter(mModel.cacheArticle)
            mModel.cacheArticle?.let { ArticleCache.cacheArticle(it.groupId, it, true) }
            if (isHandled) {
                dispatchAction(BuzzCommentAction(false))
            }
        }
    }

    /**
     * like_by stays in eventParamHelper and travels with the dig events sent afterwards.
     */
    private fun reportLikeBy(isDoubleClick: Boolean) {
        val source = if (isDoubleClick) "double_click" else "click_button"
        eventParamHelper.put("like_by", source)
    }

    /**
     * Follow state and like_by are written before notifyDigChanged builds its events, so those
     * events carry them.
     */
    private fun notifyDigState(isDoubleClick: Boolean, isToDig: Boolean) {
        reportFollowState()
        reportLikeBy(isDoubleClick)
        notifyDigChanged(isToDig)
    }

    /**
     * Redraws only the favorite icon with the current favoriteNum and never changes model fields.
     * It does nothing unless the view theme is 1.
     */
    fun setFavoriteState(isFav: Boolean) {
        if (view.theme != 1) {
            return
        }
        view.doAction(
            ActionType.FAV_VIEW,
            mModel.favoriteNum,
            isFav,
            mModel.userAction,
            false
        )
    }

    private fun sendLoginAndDownload(
        model: BuzzActionModel,
        eventParamHelper: EventParamHelper,
        context: Context,
        isDownloadAll: Boolean,
        reportClick: Boolean,
        isLongImg: Boolean?,
        downloadPosition: String?
    ): Boolean {
        // login_status is 1 when logged in and 0 otherwise, recorded before any check so failed
        // attempts carry it too.
        eventParamHelper.put("login_status", if (AccountServiceHolder.isLogin()) 1 else 0)
        reportFollowState()

        val isToFavorite = !model.userFavorite
        // Availability is checked against the reposted original when there is one, since its
        // gallery is what gets downloaded.
        val article = model.cacheArticle?.repostArticle ?: model.cacheArticle
        if (!checkActionAvailable(isToFavorite, article)) {
            return false
        }
        // Only the move to favorite counts for the update guide and records a download page visit.
        if (isToFavorite) {
            showUpdateGuideIfNeeded()
            PageVisitRecorder.record(1, "download")
        }

        // With mediaType 1 nothing is downloaded here: it dispatches BuzzPositionAction and
        // toggles the favorite at once.
        if (mModel.mediaType == 1) {
            dispatchPositionAction()
            toggleFavorite(context, model, isDownloadAll, reportClick, isLongImg)
            return true
        }

        val httpUrl = ArrayList<String>()
        val gifArray = ArrayList<BzImage>()
        // prepare the target url list
        if (isPhotoViewerFor(isDownloadAll)) {
            // In the photo viewer, unless downloading all, only the gallery image at position is
            // taken; a negative or out-of-range position takes nothing.
            val count = article?.galleryList?.size ?: 0
            if (position >= 0 && count > position && article != null) {
                val image = article.galleryList?.get(position)?.image
                if (image != null) {
                    if (image.isGif) {
                        gifArray.add(image)
                    } else {
                        image.urlList?.firstOrNull()?.url?.let {
                            httpUrl.add(it)
                        }
                    }
                }
            }
        } else if (article != null) {
            // Otherwise every gallery item is taken: GIFs go to gifArray, and each static image
            // contributes its first URL when it has one.
            article.galleryList?.forEach { item ->
                if (item.image?.isGif == true) {
                    item.image?.let {
                        gifArray.add(it)
                    }
                } else {
                    item.image?.urlList?.firstOrNull()?.url?.let {
                        httpUrl.add(it)
                    }
                }
            }
        }
        // Any network type other than WIFI is reported as 4g.
        val webType = if (NetworkUtils.getNetworkType(context) == NetworkUtils.NetworkType.WIFI) "wifi" else "4g"
        eventParamHelper.put("network", webType)
        val downloadEvent = DownloadStartEvent(eventParamHelper)
        // All images of one tap share this flag, so toggleFavorite runs at most once however many
        // downloads start. It runs only when some download actually starts. If every file is
        // already on disk, the model's favorite state is not flipped here. The toggle updates the
        // bar, so it runs on the main thread.
        GlobalScope.launch(ContextHelper.from(context) + ThreadPools.ioDispatcher()) {
            var isFavoriteUpdated = false
            val onDownloadStart: () -> Unit = {
                if (!isFavoriteUpdated) {
                    isFavoriteUpdated = true
                    GlobalScope.launch(ContextHelper.from(context) + Dispatchers.Main) { toggleFavorite(context, model, isDownloadAll, reportClick, isLongImg) }
                }
            }
            // DownloadStartEvent is sent once per tap, before any file check, even if every file
            // turns out to be on disk already.
            EventDispatcher.sendEventInContext(context, downloadEvent)
            for (url in httpUrl) {
                downloadGifOrImage(context, url, model, onDownloadStart)
            }
            if (gifArray.isNotEmpty()) {
                downloadGifs(gifArray, model, context, isDownloadAll, reportClick, onDownloadStart)
            }
        }
        return true
    }

    /**
     * Resolves GIF download URLs on an IO coroutine. If every GIF has urlWithLogo, those are used.
     * Otherwise, when the value passed as userWatermark (callers pass reportClick) is false, GIFs
     * without a first URL are dropped and the first URLs used. Otherwise the GIF service is asked
     * for items by the joined uris, and a null result downloads nothing.
     */
    private fun downloadGifs(
        gifUrls: List<BzImage>,
        model: BuzzActionModel,
        context: Context,
        download: Boolean,
        userWatermark: Boolean,
        callback: () -> Unit
    ) {
        CoroutineScope(ContextHelper.from(context) + ThreadPools.ioDispatcher()).launch {
            val gifDownloadUrls: List<ImageUrlPair>? =
                if (allHaveGifUrl(gifUrls)) {
                    gifUrls.map {
                        ImageUrlPair(it.uri, it.urlWithLogo ?: "")
                    }.toList()
                } else if (!userWatermark) {
                    gifUrls.filter {
                        !it.getFirstUrl().isNullOrEmpty()
                    }.map {
                        ImageUrlPair(it.uri, it.getFirstUrl() ?: "")
                    }.toList()
                } else {
                    val uris = gifUrls.map { it.uri }
                    ServiceFactory.getService(GifDownloadService::class.java)
                        .fetchGifItems(GifUrlUtils.joinUris(uris), "download_gif")
                }
            gifDownloadUrls?.forEach {
                downloadSingleGif(it, model, context, download, callback)
            }
        }
    }

    /**
     * An empty list returns false, so the urlWithLogo branch needs at least one GIF. A null or
     * empty urlWithLogo on any GIF also returns false.
     */
    private fun allHaveGifUrl(gifs: List<BzImage>): Boolean {
        if (CollectionUtils.isEmpty(gifs)) {
            return false
        }
        for (gif in gifs) {
            if (TextUtils.isEmpty(gif.urlWithLogo)) {
                return false
            }
        }
        return true
    }

    /**
     * Flips the favorite flag and keeps the counters in step: favoriteNum and the cached article's
     * downloadCount both rise by one on favorite and fall by one on unfavorite. Example:
     * favoriteNum 7 and not favorited gives 8 and favorited. Tracking is sent only with
     * reportClick set, using FavoriteLongImageEvent for long images. Action code 4 or 5 then goes
     * to detailActionHelper.
     */
    private fun toggleFavorite(
        context: Context,
        model: BuzzActionModel,
        isDownloadAll: Boolean,
        reportClick: Boolean,
        isLongImg: Boolean?
    ) {
        model.userFavorite = !model.userFavorite
        val actionCode: Int
        if (model.userFavorite) {
            if (reportClick) {
                if (isLongImg == true) {
                    EventDispatcher.sendEventInContext(context, FavoriteLongImageEvent(eventParamHelper))
                } else {
                    EventDispatcher.sendEventInContext(context, FavoriteEvent(eventParamHelper))
                }
            }
            actionCode = 4
            model.favoriteNum = model.favoriteNum + 1
            model.cacheArticle?.let { it.downloadCount = it.downloadCount + 1 }
        } else {
            if (reportClick) {
                EventDispatcher.sendEventInContext(context, UnfavoriteEvent(eventParamHelper))
            }
            actionCode = 5
            model.favoriteNum = model.favoriteNum - 1
            model.cacheArticle?.let { it.downloadCount = it.downloadCount - 1 }
        }
        // The photo viewer bar is not redrawn here. FavoriteStateChanged then broadcasts the new
        // state for this item with this bar's source tag.
        if (config.mActionBarPosition != BuzzActionBarPosition.PHOTO_VIEWER) {
            view.doAction(ActionType.FAV_VIEW, mModel.favoriteNum, model.userFavorite, mModel.userAction, true)
        }
        EventBus.getDefault().post(
            BuzzEvent.FavoriteStateChanged(mModel.groupId, mModel.itemId, mModel.userFavorite, config.sourceTag())
        )
        EventBus.getDefault().post(EventWrapper(model.cacheArticle))
        detailActionHelper.onAction(actionCode, model.buildSpipeItem())
    }

    /**
     * Skips a GIF already saved under uri plus .gif, and also skips when the model is not
     * favorited and download is false. Otherwise callback runs before the download is queued, so
     * the toggle counts a started download, not a finished one. The download runs on the image
     * dispatcher.
     */
    private fun downloadSingleGif(
        gifItem: ImageUrlPair,
        model: BuzzActionModel,
        context: Context,
        download: Boolean,
        callback: () -> Unit
    ) {
        if (!ImageDownloadHelper.getInstance(context).isDownloaded(gifItem.uri + ".gif") &&
            (model.userFavorite || download)
        ) {
            callback()
            GlobalScope.launch(ThreadPools.imageDispatcher()) {
                val downloadCallback = object : DownloadCallback {
                    // Set when the callback object is created, just before the download is
                    // requested, so the reported duration covers the whole request.
                    private var startTimeMillis: Long = System.currentTimeMillis()

                    // Success triggers a media scan of the file, a toast naming its folder and a
                    // success result event.
                    override fun onSuccess(file: File) {
                        AppIntentFactory.notifyMediaScanner(context, file.absolutePath)
                        val message = context.getString(R.string.download_successful, file.parent)
                        ToastUtils.show(message, Toast.LENGTH_SHORT)
                        sendDownloadResultEvent(eventParamHelper, startTimeMillis, true, file)
                    }

                    override fun onFailed(url: String?, e: Throwable?) {
                        super.onFailed(url, e)
                        ToastUtils.show(R.string.download_failed, Toast.LENGTH_SHORT)
                        sendDownloadResultEvent(eventParamHelper, startTimeMillis, false)
                    }
                }
                ImageDownloadHelper.getInstance(context).download(
                    findActivity(context),
                    gifItem.url(),
                    gifItem.uri + ".gif",
                    downloadCallback,
                    true
                )
            }
        }
    }

    /**
     * callBack runs before saving, so the favorite toggle happens when the save begins, whatever
     * its outcome. Success scans the file, toasts its folder and sends a success result; failure
     * toasts and sends a failed result.
     */
    private fun setFavoriteAndSave(
        context: Context,
        httpUrl: String,
        imgKey: String,
        callBack: () -> Unit
    ) {
        callBack()
        val callback = object : ImageSaver.Callback {
            private var startTimeMillis: Long = 0

            override fun onStart() {
                startTimeMillis = System.currentTimeMillis()
            }

            override fun onFailed(error: Int) {
                ToastUtils.show(R.string.download_failed, Toast.LENGTH_SHORT)
                sendDownloadResultEvent(
                    eventParamHelper,
                    startTimeMillis,
                    false
                )
            }

            override fun onSuccess(imgDir: File) {
                AppIntentFactory.notifyMediaScanner(context, imgDir.absolutePath)
                val message =
                    context.getString(
                        R.string.download_successful,
                        imgDir.parent
                    )
                ToastUtils.show(
                    message, Toast.LENGTH_SHORT
                )
                sendDownloadResultEvent(
                    eventParamHelper,
                    startTimeMillis,
                    true,
                    imgDir
                )
            }
        }
        // The saver gets water-mark material for this URL, the download directory and the file
        // path for imgKey, the same key that refresh and downloadGifOrImage test with
        // isDownloaded.
        ServiceFactory.getService(ImageSaver::class.java).save(
            context,
            callback,
            mModel.getArticleWaterMakerMaterial(context, httpUrl),
            ImageDownloadHelper.getInstance(context).downloadDir(),
            ImageDownloadHelper.getInstance(context).getFilePath(imgKey)
        )
    }

    /**
     * Speed is bytes per second: size times 1000 over elapsed milliseconds. Example: a
     * 2,000,000-byte file in 500 ms gives 4,000,000. Zero duration gives 0 instead of dividing by
     * zero, and a missing file counts as size 0. position and network come from keys set earlier
     * by handleFav and sendLoginAndDownload.
     */
    private fun sendDownloadResultEvent(
        eventParamHelper: EventParamHelper,
        stateTimeMills: Long,
        isSuccess: Boolean,
        file: File? = null
    ) {
        val duration = System.currentTimeMillis() - stateTimeMills
        val event = DownloadResultEvent(eventParamHelper)
        val params = mutableMapOf<String, Any?>()
        BuzzEventLogger.appendCommonParams(eventParamHelper, params)
        params.putAll(
            mapOf(
                "result" to if (isSuccess) "success" else "fail",
                "duration" to duration,
                "position" to eventParamHelper.getString("download_position", ""),
                "network" to eventParamHelper.getString("network", ""),
                "size" to (file?.length() ?: 0L),
                "speed" to if (0L == duration) {
                    0L
                } else {
                    (file?.length() ?: 0L) * 1000 / duration
                }
            )
        )
        event.combineMap(params)
        EventDispatcher.sendEvent(event)
    }

    /**
     * Counts moves to favorite in downloadActionCount. Once the count is at least 1 and the
     * key_action guide should show, the guide runs and the count stops rising; otherwise each call
     * adds one. Example: the first favorite moves 0 to 1 with no guide, and the next may show it.
     * Needs a FragmentActivity from the current activity or the view's context; without one
     * nothing happens.
     */
    private fun showUpdateGuideIfNeeded() {
        var activity: Activity? = AppData.inst().currentActivity
        if (activity == null) {
            activity = view.ctx as? Activity
        }
        if (activity is FragmentActivity) {
            val guide = ServiceFactory.getService(UpdateActionRepository::class.java).getAction("key_action")
            if (guide != null && guide.shouldShow() && BuzzSPModel.downloadActionCount.value >= 1) {
                ServiceFactory.getService(UpdateActionExecutor::class.java).execute(guide)
            } else {
                BuzzSPModel.downloadActionCount.value = BuzzSPModel.downloadActionCount.value + 1
            }
        }
    }

    /**
     * True only for an action type with a guide action whose guide the controller wants to show.
     */
    private fun isUserActionAvailable(type: ActionType): Boolean {
        val userAction = userActionFor(type)
        if (userAction != null) {
            return ServiceFactory.getService(UserGuideController::class.java).shouldShowGuide(userAction)
        }
        return false
    }

    /*刷新点踩数量*/
    private fun refreshBuryCounts() {
        // Mirror of toggleDig. A bury raises buryNum and, if the item was liked, removes the like
        // and lowers digNum, floored at 0. Example: 5 likes with the user's like and 2 buries
        // gives 4 likes, 3 buries and no like. An unbury lowers buryNum, floored at 0.
        // DigStateChanged carries both pairs, so listeners get the combined state.
        mModel.userBury = !mModel.userBury
        if (mModel.userBury) {
            mModel.buryNum = mModel.buryNum + 1
            if (mModel.userDig) {
                mModel.userDig = false
                mModel.digNum = mModel.digNum - 1
                mModel.digNum = max(0, mModel.digNum)
                // Reports the removed like as code 21, since userDig is now false.
                notifyBuryChanged(true, mModel.userDig)
            }
        } else {
            mModel.buryNum = mModel.buryNum - 1
            mModel.buryNum = max(0, mModel.buryNum)
        }
        EventBus.getDefault().post(
            BuzzEvent.DigStateChanged(
                mModel.groupId,
                mModel.itemId,
                mModel.userDig,
                mModel.digNum,
                mModel.userBury,
                mModel.buryNum,
                config.sourceTag()
            )
        )
        view.doAction(ActionType.BURY_VIEW, mModel.buryNum, mModel.userBury, mModel.userAction, true)
        // Reports the bury itself: code 2 when buried, 22 when cleared.
        notifyBuryChanged(false, mModel.userBury)
        EventBus.getDefault().post(EventWrapper(mModel.cacheArticle))
    }

    /**
     * Flips the like. Liking also clears an existing bury, lowering buryNum floored at 0, and
     * reports that as code 22. Unliking lowers digNum floored at 0, so a count already at 0 stays
     * 0. Unlike the bury path, DigStateChanged here also carries isDoubleClick.
     */
    private fun toggleDig(isDoubleClick: Boolean) {
        mModel.userDig = !mModel.userDig
        if (mModel.userDig) {
            mModel.digNum = mModel.digNum + 1
            if (mModel.userBury) {
                mModel.userBury = false
                mModel.buryNum = mModel.buryNum - 1
                mModel.buryNum = max(0, mModel.buryNum)
                notifyBuryChanged(false, mModel.userBury)
            }
        } else {
            mModel.digNum = mModel.digNum - 1
            mModel.digNum = max(0, mModel.digNum)
        }
        EventBus.getDefault().post(
            BuzzEvent.DigStateChanged(
                mModel.groupId,
                mModel.itemId,
                mModel.userDig,
                mModel.digNum,
                mModel.userBury,
                mModel.buryNum,
                config.sourceTag(),
                isDoubleClick
            )
        )
        view.doAction(ActionType.LIKE_VIEW, mModel.digNum, mModel.userDig, mModel.userAction, true)
        // Reports the like itself: code 1 when liked, 21 when cleared.
        notifyBuryChanged(true, mModel.userDig)
        EventBus.getDefault().post(EventWrapper(mModel.cacheArticle))
    }

    /**
     * Open for subclasses. Both events go to the view context, with the keys that notifyDigState
     * wrote just before.
     */
    open fun notifyDigChanged(isDig: Boolean) {
        if (useLikeCallback) {
            likeCallback?.invoke(isDig)
            return
        }
        if (isDig) {
            EventDispatcher.sendEventInContext(view.ctx, DigActionEvent(eventParamHelper))
            EventDispatcher.sendEventInContext(view.ctx, DigEvent(eventParamHelper))
        } else {
            EventDispatcher.sendEventInContext(view.ctx, UndigActionEvent(eventParamHelper))
            EventDispatcher.sendEventInContext(view.ctx, UndigEvent(eventParamHelper))
        }
    }

    /**
     * Reports both kinds despite the name: isDig picks the like codes (1 selected, 21 cleared) or
     * the bury codes (2 selected, 22 cleared), sent with the item's spipe data.
     */
    private fun notifyBuryChanged(isDig: Boolean, isSelected: Boolean) {
        if (isDig) {
            detailActionHelper.onAction(if (isSelected) 1 else 21, mModel.buildSpipeItem())
        } else {
            detailActionHelper.onAction(if (isSelected) 2 else 22, mModel.buildSpipeItem())
        }
    }

    /**
     * Takes the gallery image at position, not the first one. Nothing is added when position is
     * negative or out of range, and a static image without URLs adds nothing.
     */
    private fun collectFirstImage(
        article: ArticleModel,
        urls: ArrayList<String>,
        gifs: ArrayList<BzImage>
    ) {
        val count = article.galleryList?.size ?: 0
        if (position >= 0 && count > position) {
            val image = article.galleryList?.get(position)?.image
            if (image != null) {
                if (image.isGif) {
                    gifs.add(image)
                } else {
                    image.urlList?.firstOrNull()?.url?.let {
                        urls.add(it)
                    }
                }
            }
        }
    }

    /**
     * True only in the photo viewer when a single image is wanted; downloading all falls back to
     * the whole gallery.
     */
    private fun isPhotoViewerFor(isDownloadAll: Boolean): Boolean {
        return config.mActionBarPosition == BuzzActionBarPosition.PHOTO_VIEWER && !isDownloadAll
    }

    /**
     * Writes 1 for each banned action (favorite, share, comment) and 0 otherwise, plus log_extra
     * and log_pb from the article. group_relation_label combines relationType (0 when missing)
     * with the cached follow state. follow_group_type is written only when the article has a
     * topic, and this method never removes it.
     */
    private fun reportModelState(model: BuzzActionModel) {
        eventParamHelper.put(
            "is_favorite_banned", if (!model.userAction.resolveEnableSave()) 1 else 0
        )
        eventParamHelper.put(
            "is_share_banned", if (!model.userAction.resolveEnableShare()) 1 else 0
        )
        eventParamHelper.put(
            "is_comment_banned", if (!model.userAction.enableComment) 1 else 0
        )
        eventParamHelper.put("log_extra", model.cacheArticle?.logExtra)
        eventParamHelper.put("log_pb", model.cacheArticle?.logPb)
        eventParamHelper.put(
            "group_relation_label",
            RelationshipViewUtils.getRelationshipLabel(model.cacheArticle?.user?.relationType ?: 0, model.cacheArticle?.user?.let { FollowStateCache.getFollowState(it.userId) })
        )
        if (model.cacheArticle?.topic != null) {
            eventParamHelper.put("follow_group_type", "joined_topic")
        }
    }

    /**
     * The DigClickEvent carries the tracking keys present when the login callback runs.
     */
    open fun sendDigClickEvent() {
        EventDispatcher.sendEventInContext(view.ctx, DigClickEvent(eventParamHelper))
    }

    open fun sendRepostClickEvent() {
        if (useRepostCallback) {
            repostCallback?.invoke(false)
            return
        }
        EventDispatcher.sendEvent(RepostClickEvent(eventParamHelper))
    }

    open fun sendCommentClickEvent() {
        BuzzEventSender.send(CommentClickEvent(eventParamHelper), view.ctx)
    }

    /**
     * is_followed is 1 only when the cache says true, and 0 for false or unknown. Without a user
     * the key keeps any earlier value.
     */
    private fun reportFollowState() {
        mModel.cacheArticle?.user?.let {
            val isFollowed = if (FollowStateCache.getFollowState(it.userId) == true) 1 else 0
            eventParamHelper.put("is_followed", isFollowed)
        }
    }

    /**
     * Two gates. Missing repost permission or a blocked repost shows the repost_forbidden toast
     * and returns false. A failed account status check returns false without a toast here; any
     * message is left to IUgcAccountStatusService.
     */
    private fun checkRepostAllowed(): Boolean {
        if (mModel.userAction.resolveEnableRepost() && !isRepostBlocked) {
            if (!ServiceFactory.getService(IUgcAccountStatusService::class.java)
                    .checkAccountStatus(view.ctx, IUgcAccountStatusService.Stage.STAGE_REPOST)
            ) {
                return false
            }
            return true
        }
        ToastUtils.show(R.string.repost_forbidden, Toast.LENGTH_SHORT)
        return false
    }

    /**
     * For a normal repost, first caches the reposted original, or the article itself, under its
     * groupId. It then builds a child EventParamHelper with ugc_publish keys, where enter_from is
     * action_position or channel when unset, and launches the repost service on a GlobalScope
     * coroutine with the bundle and the permission flag from buildRepostPair.
     */
    private fun openRepostDialog(isFastRepost: Boolean): Boolean {
        if (!isFastRepost) {
            var article = mModel.cacheArticle
            if (article != null) {
                article = article.repostArticle ?: article
                ArticleCache.cacheArticle(article.groupId, article, true)
            }
        }
        // elapsedRealtime counts from boot, not wall-clock time, and one reading is used for both
        // start-time keys.
        val curTimeStamp = SystemClock.elapsedRealtime()
        val enterFrom = eventParamHelper.getString("action_position", "channel")
        val ugcPublishEventParamHelper = EventParamHelper(eventParamHelper, enterFrom)
        ugcPublishEventParamHelper.put("ugc_publish_page_enter_from", enterFrom)
        ugcPublishEventParamHelper.put("ugc_publish_page_enter_start_time", curTimeStamp)
        ugcPublishEventParamHelper.put("ugc_publish_type", UgcType.REPOST.publishType)
        ugcPublishEventParamHelper.put("ugc_click_by", enterFrom)
        ugcPublishEventParamHelper.put("ugc_trace_start_time", curTimeStamp)

        val job = currentAppCompatActivity()?.let { activity ->
            mModel.cacheArticle?.let { article ->
                val repostArticleInfo = buildRepostPair(article, article.repostArticle ?: article)
                GlobalScope.launch {
                    ServiceFactory.getService(IUgcRepostService::class.java).startRepost(
                        activity,
                        repostArticleInfo.second,
                        ugcPublishEventParamHelper,
                        enterFrom,
                        repostArticleInfo.first,
                        isFastRepost
                    )
                }
            }
        }
        // With no AppCompatActivity or no bound article no job starts; debug builds then throw
        // with the view context in the message, and release builds just return.
        if (job == null && LegacyConfig.DEBUG) {
            throw RuntimeException("mView.ctx: " + view.ctx)
        }
        return false
    }

    private fun openRepostDialogView(article: ArticleModel?) {
        // Prefers the view's own Activity over the current activity, and returns quietly when
        // neither is an AppCompatActivity or the view has no repost button. The dialog gets the
        // button's on-screen position and size as anchor arguments, plus the window's fullscreen
        // flag.
        val activity = (view.ctx as? Activity ?: AppData.inst().currentActivity) as? AppCompatActivity ?: return
        val repostView = view.repostView ?: return
        val window = activity.window
        // 0x400 is WindowManager.LayoutParams.FLAG_FULLSCREEN
        val isFullScreen = (window.attributes.flags and 0x400) == 1024
        val position = IntArray(2)
        repostView.getLocationOnScreen(position)

        val fragment = RepostOptionsDialogFragment()
        val arguments = Bundle()
        arguments.putIntArray("anchor_position", position)
        arguments.putInt("anchor_width", repostView.width)
        arguments.putInt("anchor_height", repostView.height)
        arguments.putBoolean("is_full_screen", isFullScreen)
        fragment.arguments = arguments
        // The dialog reports the chosen style. A fast repost runs its own availability check; a
        // normal repost is checked here against the article captured at tap time.
        fragment.setCallback { isFastRepost ->
            if (isFastRepost) {
                doFastRepost()
            } else if (checkActionAvailable(true, article)) {
                repost()
            }
        }
        fragment.show(activity.supportFragmentManager, "repost options")
    }

    private fun buildRepostPair(article: ArticleModel, rootArticle: ArticleModel): Pair<Boolean, UgcRepostBundle> {
        val rootGroupId = rootArticle.groupId
        val groupId = article.groupId
        val hasRepostCell = article.repostArticle != null
        val ogText = if (hasRepostCell) article.content else ""
        val richSpanList: List<RichSpan.RichSpanItem> = if (hasRepostCell) {
            article.richSpan?.items?.toMutableList() ?: ArrayList()
        } else {
            ArrayList()
        }
        val inheritedUserName = if (hasRepostCell) {
            article.user?.name ?: ""
        } else ""
        // The preview image falls back from the large cover to the middle cover to the original
        // author's avatar, and can end up null.
        val bzImage = rootArticle.largeCoverUrl ?: rootArticle.middleCoverUrl
            ?: rootArticle.user?.avatar
        val bzImageList = emptyList<BzImage>()
        val enterFrom = eventParamHelper.getString("action_position", "channel")
        // A blank original title becomes @name followed by the localized default title, with
        // unknown when the author has no name.
        val repostTitle = if (rootArticle.title.isBlank()) {
            val userName = rootArticle.user?.name
                ?: "unknown"
            "@" + userName + " " + view.ctx.getString(R.string.repost_default_title)
        } else {
            rootArticle.title
        }
        val repostSpanList = rootArticle.richSpan?.items ?: emptyList()
        var repostText = stripRangedText(ogText, richSpanList)
        // needPrefix is false only when the stripped text is blank and the cell is not a repost,
        // so a repost cell gets the prefix even with blank text. Example: author Ann and text hi
        // give //@Ann:hi.
        val needPrefix = !(repostText.isBlank() && !hasRepostCell)
        val repostPrefix = "//@$inheritedUserName:"
        val withComment = BuzzSPModel.buzzCommentRepostConfig.value.repostWithComment ?: 0
        if (needPrefix) {
            repostText = repostPrefix + repostText
        }
        val spanListToSend = richSpanList.mapNotNull { item ->
            val start = if (needPrefix) item.start + repostPrefix.length else item.start
            // Mention and @-user spans become user spans by userId, links become link spans with
            // preview data, hashtags become hashtag spans, and any other kind is dropped by
            // mapNotNull.
            if (!item.isMention && !item.isAtUser) {
                if (item.isLink) {
                    TitleRichContent.CREATOR.createLink(
                        " Link",
                        start,
                        item.length,
                        item.urlPreviewInfo?.title ?: "",
                        item.urlPreviewInfo?.url ?: "",
                        item.urlPreviewInfo?.thumb?.urlList?.firstOrNull()?.url
                    )
                } else if (item.isHashtag) {
                    TitleRichContent.CREATOR.create(null, start, item.length, item.hashtagId ?: 0L)
                } else {
                    null
                }
            } else {
                TitleRichContent.CREATOR.create(null, start, item.length, item.userId ?: 0L)
            }
        }.toMutableList()
        if (needPrefix) {
            // Adds a user span over the @name part of the prefix, starting at index 2 where the @
            // sits and covering the name plus the @, pointing at the cell's author. With Ann that
            // is start 2, length 4.
            spanListToSend.add(
                TitleRichContent.CREATOR.create(
                    null,
                    2,
                    inheritedUserName.length + 1,
                    article.user?.userId ?: 0L
                )
            )
        }
        // Identifiers of the root and the cell plus enter_from, category_name and view_tab copied
        // from the tracking params. toLowerCase() without arguments uses the default locale.
        val repForwardExtra = JSONObject().apply {
            put("root_gid", rootArticle.groupId)
            put("root_article_class", rootArticle.articleClass.toLowerCase())
            put("repost_level", article.repostLevel)
            put("group_id", article.groupId)
            put("impr_id", article.imprId)
            put("item_id", article.itemId)
            put("media_id", article.mediaId)
            put("media_name", article.user?.name)
            put("media_type", article.user?.mediaType)
            put("enter_from", eventParamHelper.get("enter_from"))
            put("category_name", eventParamHelper.get("category_name"))
            put("view_tab", eventParamHelper.get("view_tab"))
            put("article_class", article.articleClass.toLowerCase())
        }
        val repostExtraString = repForwardExtra.toString()
        val repostArticleType = rootArticle.articleType
        val repostArticleSource = article.user?.name ?: ""
        val isOriginDeleted = rootArticle.actionControl.canPublish
        val isOriginPrivate = rootArticle.actionControl.canEdit
        val rootItemId = rootArticle.itemId
        val rootCellType = rootArticle.aggrType

        val ugcRepostBundle = UgcRepostBundle(
            rootGroupId,
            groupId,
            repostText,
            spanListToSend,
            repostTitle,
            repostSpanList,
            bzImage,
            bzImageList,
            enterFrom,
            repostExtraString,
            "",
            withComment,
            repostArticleType,
            repostArticleSource,
            isOriginDeleted,
            isOriginPrivate,
            rootItemId,
            rootCellType
        )
        return Pair(article.actionControl.resolveEnableRepost(), ugcRepostBundle)
    }

    /**
     * Tries the current activity first and the view's context second, the reverse of the order in
     * openRepostDialogView.
     */
    private fun currentAppCompatActivity(): AppCompatActivity? {
        return AppData.inst().currentActivity as? AppCompatActivity
            ?: view.ctx as? AppCompatActivity
    }

    /**
     * In the photo viewer it shares the gallery image at position, with null fields when position
     * is past the end. Elsewhere it shares only when the article has exactly one image, and
     * returns null for none, several or no bound article.
     */
    fun getShareContent(): ShareContent? {
        var shareContent: ShareContent? = null
        val article = mModel.cacheArticle
        if (article != null) {
            if (config.sharePagePosition == EventDefine.SharePositionV1.BUZZ_PHOTO_VIEWER) {
                val image = if ((article.galleryList?.size ?: 0) > position) {
                    article.galleryList?.get(position)?.image
                } else {
                    null
                }
                shareContent = ShareContent(image?.getFirstUrl(), image?.getFirstThumbUrl(), image?.uri)
            } else {
                val images = article.imageList
                if (images != null) {
                    shareContent = if (images.isNotEmpty() && images.size == 1) {
                        ShareContent(images[0].getFirstUrl(), images[0].getFirstThumbUrl(), images[0].uri)
                    } else {
                        null
                    }
                }
            }
        }
        return shareContent
    }

    /**
     * For a favorited item, reports action code 5 again when a refresh for this groupId arrives;
     * the favorite flag and the view are not changed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshEvent(event: BuzzRefreshEvent?) {
        if (event != null && event.groupId == mModel.groupId && mModel.userFavorite) {
            detailActionHelper.onAction(5, mModel.buildSpipeItem())
        }
    }

    /**
     * Dialog favorite taps reach every registered bar, so this filter keeps the bar that should
     * act: same item, same bar position, navigation-bar events only on a detail page and
     * secondary-bar events only in fullscreen. Top-section events act only in the photo viewer,
     * where they download every image; other events act only outside it. Both pass reportClick
     * false, so no favorite tracking event is sent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFavorInActionDialogEvent(event: BuzzFavorDialogEvent) {
        if (event.groupId != mModel.groupId) {
            return
        }
        if (event.position != config.mActionBarPosition.position) {
            return
        }
        if (event.fromNavigationBar && !isDetailPage) {
            return
        }
        if (event.fromSecondaryBar && !isFullscreen) {
            return
        }
        if (!checkActionAvailable(!mModel.userFavorite, mModel.cacheArticle)) {
            return
        }
        if (event.fromTopSection && config.mActionBarPosition == BuzzActionBarPosition.PHOTO_VIEWER) {
            handleFav(true, false, downloadPosition = event.sourceName)
        } else if (!event.fromTopSection && config.mActionBarPosition != BuzzActionBarPosition.PHOTO_VIEWER) {
            handleFav(false, false, downloadPosition = event.sourceName)
        }
    }

    /**
     * Same filtering as the favorite handler, plus the bar must be a visible, attached View unless
     * it is the dark fullscreen bar. The first bar to pass consumes the event, so other matching
     * bars skip it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRepostInActionDialogEvent(event: BuzzRepostDialogEvent) {
        if (event.groupId != mModel.groupId) {
            return
        }
        if (event.position != config.mActionBarPosition.position) {
            return
        }
        if (event.fromNavigationBar && !isDetailPage) {
            return
        }
        if (event.fromSecondaryBar && !isFullscreen) {
            return
        }
        // A view that is not an Android View cannot be checked for visibility, so the event is
        // ignored.
        val actionBarView = view as? View ?: return
        if (actionBarView !is BuzzDarkFullscreenActionBarView &&
            (actionBarView.visibility != View.VISIBLE || actionBarView.parent == null || !actionBarView.isShown)
        ) {
            return
        }
        if (event.isConsumed) {
            return
        }
        // Consumed before the action runs, so the event counts as handled even if the availability
        // check or the login below stops it.
        event.consume()
        // A repost request goes through the availability check and login, then a fast repost
        // without click tracking. Otherwise the normal repost opens with no availability check and
        // no click tracking.
        if (event.isRepost) {
            if (checkActionAvailable(true, mModel.cacheArticle)) {
                val activity = AppData.inst().currentActivity as? FragmentActivity
                if (activity != null) {
                    AccountServiceHolder.requireLogin(activity, "repost button") {
                        doFastRepost(false)
                    }
                }
            }
        } else {
            repost(false)
        }
    }
}
