/*
 * Shows a feed card for an upload in progress and follows it until the published article can
 * replace it. Binding reads the card model through modelProvider and subscribes to the upload
 * task's progress LiveData. Each emission is stored in state, drives updateState and moves the
 * progress bar. When updateState sees a ListUploadItem, it loads the article, removes this card
 * from the feed, posts the resulting card event, and detaches the observer and dialog. Recycling
 * and rebinding drop the old observer, so only one task feeds the card at a time.
 */
package com.bytedance.i18n.ugc.feed.impl.uploadcard.card

import android.view.View
import android.widget.TextView
import androidx.lifecycle.LiveData
import com.bytedance.i18n.android.jigsaw.card.JigsawCard
import com.bytedance.i18n.android.jigsaw.card.JigsawSection
import com.bytedance.i18n.business.framework.state.PublishConfig
import com.bytedance.i18n.service.ServiceFactory
import com.bytedance.i18n.ugc.feed.impl.uploadcard.UploadArticleLoader
import com.bytedance.i18n.ugc.feed.impl.uploadcard.UploadCardManager
import com.bytedance.i18n.ugc.feed.impl.uploadcard.dialog.PositionInfo
import com.bytedance.i18n.ugc.feed.impl.uploadcard.dialog.UploadCardActionsDialog
import com.bytedance.i18n.ugc.feed.service.BaseUploadItem
import com.bytedance.i18n.ugc.feed.service.BooleanFlagUploadItemFour
import com.bytedance.i18n.ugc.feed.service.BooleanFlagUploadItemOne
import com.bytedance.i18n.ugc.feed.service.BooleanFlagUploadItemThree
import com.bytedance.i18n.ugc.feed.service.BooleanFlagUploadItemTwo
import com.bytedance.i18n.ugc.feed.service.ListUploadItem
import com.bytedance.i18n.ugc.feed.service.UploadType
import com.bytedance.i18n.ugc.upload.UgcUploadHelper
import com.ss.android.article.ugc.depend.UgcDependencies
import com.ss.android.article.ugc.event.PublishUploadBarMoreClickEvent
import com.ss.android.article.ugc.event.sendEvent
import com.ss.android.article.ugc.service.IUgcAccountStatusService
import com.ss.android.buzz.eventbus.CardListEvent
import com.ss.android.buzz.feed.framework.MainFeedFragment
import com.ss.android.network.threadpool.ThreadPools
import com.ss.android.uilib.DebouncedClickListener
import com.ss.android.uilib.base.SSImageView
import com.ss.android.utils.ApplicationProvider
import com.ss.android.utils.DimensionUtils
import id.co.quavinia.R
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import org.greenrobot.eventbus.EventBus

/**
 * Card bound to the main feed fragment. The fragment supplies the coroutine scope, the lifecycle
 * owner for LiveData and the fragment manager for the actions dialog.
 */
class UploadCard (
    private val fragment: MainFeedFragment
) : JigsawCard() {

    private lateinit var cover: SSImageView
    private lateinit var progressBar: BlinkProgressBar
    private lateinit var statusTextView: TextView
    private lateinit var more: View
    private lateinit var hint: View

    /**
     * Set by loadData on each bind. It must be assigned before loadCardWithTimeout or the click
     * handlers read it, which holds because both run only after loadData.
     */
    private lateinit var data: UploadCardModel
    /**
     * The current task's progress stream, pairing the upload item with a progress value. It is
     * kept so the observer can be removed on recycle, on rebind or once the upload ends.
     */
    private var progressLiveData: LiveData<Pair<BaseUploadItem, Int>>? = null
    private var actionsDialog: UploadCardActionsDialog? = null
    /**
     * The upload item from the most recent emission. It stays null until the first emission and is
     * handed to the actions dialog as it stands when the dialog opens.
     */
    private var state: BaseUploadItem? = null

    init {
        layoutId = R.layout.hi
    }

    companion object

    /**
     * Stops further progress updates and closes any open actions dialog once the upload has
     * finished. Because it allows state loss, the dismissal also works after the fragment has
     * saved its state.
     */
    private fun clearObserverAndDialog() {
        progressLiveData?.removeObservers(fragment)
        progressLiveData = null

        actionsDialog?.dismissAllowingStateLoss()
    }

    /**
     * Supplies the card's UploadCardModel from the section data, looked up by this fixed key and
     * type.
     */
    val modelProvider: JigsawSection.DataProvider<UploadCardModel> =
            object : JigsawSection.DataProvider<UploadCardModel>() {
                override fun getKey(): String {
                    return "buzz_upload_card_card_model"
                }

                override fun getDataType(): Class<UploadCardModel> {
                    return UploadCardModel::class.java
                }
            }

    /**
     * The more button shows when either config flag is on. INVISIBLE, unlike GONE, keeps its space
     * in the layout, so the card does not shift when the button is hidden.
     */
    private fun computeMoreVisibility(): Int {
        return if (ServiceFactory.get(PublishConfig::class.java).isUploadCardMoreEnabled() || ServiceFactory.get(PublishConfig::class.java).isUploadCardActionsEnabled()) {
            View.VISIBLE
        } else {
            View.INVISIBLE
        }
    }

    override fun bindViews() {
        super.bindViews()
        cover = findViewById(R.id.upload_card_cover)
        progressBar = findViewById(R.id.upload_progress)
        statusTextView = findViewById(R.id.upload_status_text)
        more = findViewById(R.id.more)
        hint = findViewById(R.id.hint)
    }

    /**
     * Resets the bar and detaches the observer so that a reused card shows no progress from the
     * task it displayed before.
     */
    override fun onRecycle() {
        progressBar.setProgress(0f)
        progressLiveData?.removeObservers(fragment)
        progressLiveData = null
        super.onRecycle()
    }

    /**
     * Called on every bind. It reloads the model and rewires the progress observer, the cover
     * image and both click handlers.
     */
    private fun loadData() {
        data = modelProvider.getData()
        fragment.launch(ThreadPools.uiDispatcher()) {
            // Removes any earlier observer first; without this, a rebind would leave two tasks
            // updating the same views.
            progressLiveData?.removeObservers(fragment)
            progressLiveData =
                    UploadCardManager.observeTask(data.taskId())
            // The observer is tied to the fragment's lifecycle, so updates arrive only while the
            // fragment is active.
            progressLiveData?.observe(fragment) { progress ->
                if (ServiceFactory.get(ApplicationProvider::class.java).isDebug()) {
                    UgcDependencies.instance().logger().log(
                        "mediatorManager",
                        "progress : ${progress.second} ${progress.first}"
                    )
                }
                state = progress.first
                updateState(progress.first)
                progressBar.setProgress(progress.second)
            }
        }

        // Shows the placeholder with 4 dp rounded corners while the cover image loads.
        cover.placeholder(R.drawable.m9)
            .roundedCorners(DimensionUtils.dp2px(4, cover.context))
            .load(data.coverImage())

        // Sends the tracking event, then opens the actions dialog anchored at the more button's
        // screen position.
        more.setOnClickListener(object : DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
            override fun doClick(v: View?) {
                v?.let {
                    val event = PublishUploadBarMoreClickEvent()
                    event.combineParams(data.trackParams())
                    event.sendEvent(UgcDependencies.instance().appContext)

                    // getLocationOnScreen fills the array with x at index 0 and y at index 1.
                    // These coordinates, with the button's width and height, let the dialog place
                    // itself next to the button.
                    val location = IntArray(2)
                    it.getLocationOnScreen(location)
                    val positionInfo = PositionInfo(
                        location,
                        more.width,
                        more.height
                    )
                    // The dialog is kept in actionsDialog so that clearObserverAndDialog can close
                    // it when the upload finishes.
                    val dialog =
                        UploadCardActionsDialog(positionInfo, data, state, fragment)
                    dialog.show(fragment.childFragmentManager, "BuzzUploadCard")
                    actionsDialog = dialog
                }
            }
        })

        // The hint button opens the account status screen for the upload-card stage. updateState
        // shows the hint only when a BooleanFlagUploadItemOne reports an account that is not
        // normal.
        hint.setOnClickListener(object : DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
            override fun doClick(v: View?) {
                v?.let {
                    val service: IUgcAccountStatusService =
                        ServiceFactory.get(IUgcAccountStatusService::class.java)
                    service.showAccountStatus(
                        hint.context,
                        IUgcAccountStatusService.Stage.STAGE_UPLOAD_CARD
                    )
                }
            }
        })
    }

    override fun onBind(payload: Any?) {
        super.onBind(payload)
        loadData()
    }

    /**
     * Loads the published article on the IO dispatcher within timeOutMillis. When it finishes in
     * time, it removes this card from the feed and posts the event carrying the new cards. If the
     * load fails or times out, the card stays and nothing is posted.
     */
    suspend fun loadCardWithTimeout(
        groupId: Long, itemId: Long, filePaths: List<String>,
        timeOutMillis: Long = 5000L
    ) {
        // Adding the fragment's context makes this work part of the fragment's coroutine scope,
        // while the IO dispatcher keeps the load off the UI thread.
        withContext(fragment.coroutineContext + ThreadPools.ioDispatcher()) {
            var insertCardsEvent: CardListEvent? = null
            var deferred: Deferred<CardListEvent?>? = null
            val startTime = System.currentTimeMillis()
            try {
                // A timeout throws TimeoutCancellationException, which the catch below handles
                // like any other failure.
                withTimeout(timeOutMillis) {
                    deferred = UploadArticleLoader.loadArticleAsync(
                        groupId,
                        itemId,
                        filePaths,
                        UgcUploadHelper.toUploadConfig(data.uploadInfo())
                    )
                    insertCardsEvent = deferred?.await()
                }
            } catch (e: Exception) {
                // Cancels the load that is still pending so it does not keep running after a
                // timeout or failure.
                deferred?.cancel()
                if (ServiceFactory.get(ApplicationProvider::class.java).isDebug()) {
                    UgcDependencies.instance().logger().log(
                        "BuzzUploadCard",
                        "cancel load article"
                    )
                }
            } finally {
                // Removal and posting happen only if the call returned before the timeout. After a
                // timeout, elapsed is at least timeOutMillis, so the card stays.
                val elapsed = System.currentTimeMillis() - startTime
                // Keep the card visible a little longer before replacing it
                if (elapsed < timeOutMillis) {
                    // Pads the wait to 2 s from the start. For example, elapsed 500 ms gives a
                    // delay of 1500 ms, while elapsed 3000 ms gives a negative value, so delay
                    // returns at once.
                    delay(2000L - elapsed)
                    // Removal is switched to the UI dispatcher because this block runs on the IO
                    // dispatcher.
                    fragment.launch(ThreadPools.uiDispatcher()) {
                        fragment.feedDataManager().removeItems(listOf(data))
                    }
                    // Null when the load failed, in which case no event is posted.
                    insertCardsEvent?.let { EventBus.getDefault().post(it) }
                }
            }
        }
    }

    /**
     * Runs on the UI dispatcher because it changes views. It returns the launched Job, and the
     * ListUploadItem branch suspends inside it while the article loads.
     */
    private fun updateState(state: BaseUploadItem): Job = fragment.launch(ThreadPools.uiDispatcher()) {
        val statusView = statusTextView
        // Resets the hint and more button first; the branches below then override them for
        // specific item types.
        hint.visibility = View.GONE
        more.visibility = computeMoreVisibility()
        state.statusTextRes().let {
            statusView.text = statusView.context.getString(it)
        }
        // Only image, vote and video uploads change the play icon; other types leave it as it was.
        when (state.uploadType()) {
            UploadType.IMAGE, UploadType.VOTE -> {
                findViewById<View>(R.id.video_play_icon).visibility = View.GONE
            }
            UploadType.VIDEO -> {
                findViewById<View>(R.id.video_play_icon).visibility = View.VISIBLE
            }
            else -> {
            }
        }

        // Each boolean-flag item forces the more button visible whatever the config says. A
        // ListUploadItem marks the end of the upload.
        when (state) {
            is BooleanFlagUploadItemOne -> {
                hint.visibility =
                    if (state.isAccountNormal()) {
                        View.GONE
                    } else {
                        View.VISIBLE
                    }
                more.visibility = View.VISIBLE
            }
            is BooleanFlagUploadItemTwo, is BooleanFlagUploadItemThree,
                is BooleanFlagUploadItemFour -> {
                more.visibility = View.VISIBLE
            }
            is ListUploadItem -> {
                val groupId = state.groupId()
                val itemId = state.itemId()

                // The article can be loaded only when both ids are present; otherwise the card is
                // left in the feed.
                if (groupId != null && itemId != null) {
                    loadCardWithTimeout(groupId, itemId, state.filePaths())
                }
                // Runs after loadCardWithTimeout returns, whether it succeeded or not, so the card
                // receives no further progress updates.
                clearObserverAndDialog()
            }
            else -> {
            }
        }
    }
}
