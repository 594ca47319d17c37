package com.bytedance.i18n.ugc.publish.actionbar

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import com.bytedance.i18n.service.ServiceFactory
import com.bytedance.i18n.ugc.bean.IUgcDraftParams
import com.bytedance.i18n.ugc.bean.UgcTitleBean
import com.bytedance.i18n.ugc.params.UgcParams
import com.bytedance.i18n.ugc.publish.container.helper.PublishPageType
import com.bytedance.i18n.ugc.publish.container.params.PublishContainerFactory
import com.bytedance.i18n.ugc.publish.draft.PopExitParams
import com.bytedance.i18n.ugc.publish.draft.PopExitType
import com.bytedance.i18n.ugc.publish.draft.PostBackCallback
import com.bytedance.i18n.ugc.publish.draft.PostBackDraftFragment
import com.bytedance.i18n.ugc.publish.params.UgcPublishPicturesParams
import com.bytedance.i18n.ugc.publish.params.UgcPublishPoemParams
import com.bytedance.i18n.ugc.publish.params.UgcPublishRepostParams
import com.bytedance.i18n.ugc.publish.params.UgcPublishTemplateParams
import com.bytedance.i18n.ugc.publish.params.UgcPublishVideoParams
import com.bytedance.i18n.ugc.publish.params.UgcPublishVoteParams
import com.bytedance.i18n.ugc.upload.UploadDoneEvent
import com.ss.android.article.ugc.UgcType
import com.ss.android.article.ugc.bean.passthrough.getPassThroughParam
import com.ss.android.article.ugc.upload.listeners.LoginGate
import com.ss.android.article.ugc.util.UgcActivityUtils
import com.ss.android.buzz.BuzzSettings
import com.bytedance.i18n.ugc.publish.container.ui.PublishPageHost
import com.bytedance.i18n.ugc.publish.publish.PublishResultCallback
import com.bytedance.i18n.ugc.publish.publish.publisher.QuickSendPublisher
import com.bytedance.i18n.ugc.publish.publish.publisher.RepostPagePublisher
import com.bytedance.i18n.ugc.publish.publish.publisher.UgcPublisher
import com.bytedance.i18n.ugc.publish.publish.publisher.UgcPublisher2
import com.bytedance.i18n.ugc.bean.MediaItem
import com.bytedance.i18n.ugc.publish.bean.PollConfigBean
import com.bytedance.i18n.ugc.publish.media.viewmodel.MediaItemsViewModel
import com.bytedance.i18n.ugc.publish.title.state.TitleViewModelFactory
import com.bytedance.i18n.ugc.publish.util.PublishPageUtils
import com.bytedance.i18n.ugc.publish.util.pageType
import com.bytedance.i18n.ugc.publish.vote.data.PollViewModel
import com.ss.android.article.ugc.base.AbsUgcFragment
import com.ss.android.article.ugc.quicksend.support.PublishFileBean
import com.ss.android.article.ugc.upload.UgcPublishResp
import com.ss.android.article.ugc.upload.publishinfo.UgcImagesPublishInfo
import com.ss.android.article.ugc.upload.publishinfo.UgcPollPublishInfo
import com.ss.android.article.ugc.upload.publishinfo.UgcPublishInfo
import com.ss.android.article.ugc.upload.publishinfo.UgcVideoPublishInfo
import com.ss.android.uilib.DebouncedClickListener
import com.ss.android.uilib.toast.ToastUtils
import id.co.quavinia.R
import kotlinx.coroutines.Deferred
import org.json.JSONObject
import java.io.File

/**
 * The publish page's top bar: its back button leaves the page, and back first closes a panel the
 * page shows in its popup container; its publish button sends what the page's sections hold.
 */
class ActionBarFragment : AbsUgcFragment(), PublishResultCallback {

    /** The running (or finished) publish; a repeat click is ignored while it runs or after it succeeded. */
    var ttVideoUploader: Deferred<Boolean>? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.ugc_publish_action_bar, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.requireViewById<View>(R.id.actionBarBackView)
            .setOnClickListener(BackClickListener(0L, DebouncedClickListener.DEFAULT_INTERVAL, this))
        view.requireViewById<View>(R.id.actionBarPublishView)
            .setOnClickListener(PublishClickListener(0L, DebouncedClickListener.DEFAULT_INTERVAL, this))
    }

    /**
     * Posts with pictures or a video go through UgcPublisher2 (the login gate, then the quicksend
     * task store, which uploads the files and sends the post); posts without files (a text, a
     * poll) go through QuickSendPublisher into the same task store, which sends them; a repost
     * goes to the repost API (RepostPagePublisher).
     */
    fun getPublisher(): UgcPublisher = when {
        pageType == PublishPageType.REPOST -> RepostPagePublisher(this, statisticHelper)
        mediaItems().isNotEmpty() -> UgcPublisher2(this, statisticHelper)
        else -> QuickSendPublisher(this)
    }

    private fun mediaItems(): List<MediaItem> {
        val activity = activity ?: return emptyList()
        return ViewModelProvider(activity).get(MediaItemsViewModel::class.java).mediaItems.value.orEmpty()
            .map { it.mediaItem }
    }

    private fun title(): String {
        val activity = activity ?: return ""
        return ServiceFactory.getService(TitleViewModelFactory::class.java).getViewModel(activity)
            .getTitleBeanLiveData().value?.title?.trim().orEmpty()
    }

    /** The poll section keeps its options in the activity's PollViewModel. */
    private fun pollViewModel(): PollViewModel? {
        val activity = activity ?: return null
        return ViewModelProvider(activity).get(PollViewModel::class.java)
    }

    /** A poll needs its question and the options its section counts as filled; a text post needs its text. */
    fun canPublish(): Boolean {
        val adjustedType = PublishPageUtils.getAdjustedPageType(this)
        if (title().isEmpty() && (adjustedType == PublishPageType.TEXT || adjustedType == PublishPageType.VOTE)) {
            return false
        }
        return when (pageType) {
            PublishPageType.VOTE -> pollViewModel()?.isPollEnabled() == true
            else -> true
        }
    }

    fun buildPublishInfo(): UgcPublishInfo? {
        val traceId = PublishPageUtils.getTraceParams(this).traceId
        return when (pageType) {
            PublishPageType.VOTE -> {
                val poll = pollViewModel() ?: return null
                val options = poll.getPollContentsLiveData().value.orEmpty()
                    .filter { it.title.isNotBlank() || !it.filePath.isNullOrEmpty() }
                    .map { it.title.trim() to it.filePath.orEmpty() }
                UgcPollPublishInfo(traceId = traceId, title = title(), options = options,
                    endTimeInSec = pollDuration(poll.getPollConfigLiveData().value))
            }
            PublishPageType.TEXT, PublishPageType.PHOTO, PublishPageType.VIDEO, PublishPageType.REPOST ->
                if (mediaItems().singleOrNull()?.isVideo == true) {
                    UgcVideoPublishInfo(traceId = traceId, title = title())
                } else {
                    UgcImagesPublishInfo(traceId = traceId, title = title())
                }
            else -> null
        }
    }

    private fun pollDuration(config: PollConfigBean?): Long {
        val day = 24 * 60 * 60L
        return when (config?.timeSpan) {
            PollConfigBean.POLL_OPTION_ONE_DAY -> day
            PollConfigBean.POLL_OPTION_ONE_MONTH -> 30 * day
            else -> 7 * day
        }
    }

    /** The pictures or video the media section holds, as files to publish. */
    fun buildEffectMediaItems(): List<PublishFileBean> = mediaItems().map {
        PublishFileBean(it.path, File(it.path).length(),
            if (it.isVideo) PublishFileBean.VideoInfo(it.duration) else null)
    }

    fun buildExtraJson(): JSONObject = JSONObject().apply {
        put("trace_id", PublishPageUtils.getTraceParams(this@ActionBarFragment).traceId)
        put("page_type", pageType.name)
    }

    /** A published post closes the page; a failed one tells the user and keeps what was typed. */
    fun onPublishResult(success: Boolean) {
        if (success) {
            activity?.finish()
        } else {
            ToastUtils.show(R.string.ugc_publish_failed, Toast.LENGTH_SHORT)
        }
    }

    override fun onPublishStatus(status: Int) {
        statisticHelper.put("publish_status", status)
    }

    override fun sendPostResultEvent(resp: UgcPublishResp?, hasPublishAuth: String?, hasGame: String?, errorReason: String?, rank: Long) {
        statisticHelper.put("post_result", resp?.errorCode() ?: "client")
        statisticHelper.put("error_reason", errorReason)
        resp?.takeIf { it.isSuccess }?.let { statisticHelper.put("group_id", it.groupId) }
    }

    /**
     * True when a panel shown in the page's popup container was closed, or when the page holds
     * something to keep and the leave-the-page panel (discard / save as draft) was shown instead.
     */
    override fun handleBackPressed(): Boolean {
        val host = parentFragment as? PublishPageHost ?: return false
        val fragmentManager = parentFragment?.childFragmentManager ?: return false
        val popupId = host.container.id
        val popup = fragmentManager.findFragmentById(popupId)
        if (popup == null) {
            return showPostBackPanel()
        }
        fragmentManager.beginTransaction().remove(popup).commitAllowingStateLoss()
        return true
    }

    /** With drafts on (the server's is_draft_enabled) and a text or media typed, asks before leaving. */
    private fun showPostBackPanel(): Boolean {
        val activity = activity ?: return false
        if (!BuzzSettings.ugcDraftEnabled.value || (title().isEmpty() && mediaItems().isEmpty())) {
            return false
        }
        val params = PopExitParams(true, PublishPageUtils.getTraceParams(this).publishType ?: UgcType.NOT_SPECIFIED,
            listOf(PopExitType.DISCARD, PopExitType.SAVE))
        PostBackDraftFragment.create(params, object : PostBackCallback {
            override fun discard() = closePage()

            override fun draft() = ServiceFactory.getService(LoginGate::class.java)
                .checkLoginAndDoAction(DraftSaveCallback(this@ActionBarFragment, activity), activity)
        }).show(childFragmentManager, "post_back_draft")
        return true
    }

    /**
     * The page's params as they stand, to keep as a draft: the typed title, the picked media and
     * the poll's options; a draft reopened keeps its id, so saving it again updates it.
     */
    fun createDraftParams(): IUgcDraftParams? {
        val activity = activity ?: return null
        val params = ServiceFactory.getService(PublishContainerFactory::class.java).createState(activity).getPublishParams()
        val item = ServiceFactory.getService(TitleViewModelFactory::class.java).getViewModel(activity)
            .getTitleBeanLiveData().value
        val title = UgcTitleBean(item?.title.orEmpty(), item?.richSpanList.orEmpty().toList())
        val media = ViewModelProvider(activity).get(MediaItemsViewModel::class.java).mediaItems.value.orEmpty()
        return when (params) {
            is UgcPublishPoemParams -> params.copy(titleBean = title, effectMediaItems = media)
            is UgcPublishPicturesParams -> params.copy(titleBean = title, effectMediaItems = media)
            is UgcPublishVideoParams -> params.copy(titleBean = title, effectMediaItems = media)
            is UgcPublishTemplateParams -> params.copy(titleBean = title, effectMediaItems = media)
            is UgcPublishVoteParams -> params.copy(titleBean = title,
                voteContent = pollViewModel()?.getPollContentsLiveData()?.value,
                voteConfig = pollViewModel()?.getPollConfigLiveData()?.value)
            is UgcPublishRepostParams -> params.copy(titleBean = title)
            else -> null
        }
    }

    /** What the page's post hands back when done: its opener's send channel, posted on EventBus. */
    val ttVideoUploaderInfo: UploaderInfo
        get() = UploaderInfo(getPassThroughParam(UgcParams.SEND_CHANNEL))

    class UploaderInfo(private val sendChannel: UploadDoneEvent.UploadDoneSendChannel?) {
        fun hasEventBusEvent(): Boolean = sendChannel != null
    }

    /**
     * Leaves the page once its draft is kept; with [goToMainFeed] the UGC flow returns to the main
     * feed, else only this page closes and its opener stays.
     */
    fun finishWithDraftSaved(goToMainFeed: Boolean) {
        val activity = activity ?: return
        if (goToMainFeed) {
            UgcActivityUtils.goToMainFeed(activity)
        }
        activity.finish()
    }

    /** Leaves the page without keeping anything. */
    fun closePage() {
        activity?.finish()
    }
}
