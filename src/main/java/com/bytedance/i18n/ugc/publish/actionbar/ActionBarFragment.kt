package com.bytedance.i18n.ugc.publish.actionbar

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.bytedance.i18n.service.ServiceFactory
import com.bytedance.i18n.ugc.publish.container.helper.PublishPageType
import com.bytedance.i18n.ugc.publish.container.ui.PublishPageHost
import com.bytedance.i18n.ugc.publish.publish.PublishResultCallback
import com.bytedance.i18n.ugc.publish.publish.publisher.QuickSendPublisher
import com.bytedance.i18n.ugc.publish.publish.publisher.UgcPublisher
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
     * Posts without files (a text, a poll) go straight through the quicksend publisher; the task
     * store's UgcPublisher2 for picture and video posts is not in the build.
     */
    fun getPublisher(): UgcPublisher = QuickSendPublisher(this)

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
        if (title().isEmpty()) {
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
            PublishPageType.TEXT, PublishPageType.PHOTO, PublishPageType.VIDEO ->
                UgcImagesPublishInfo(traceId = traceId, title = title())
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
    fun buildEffectMediaItems(): List<PublishFileBean> {
        val activity = activity ?: return emptyList()
        return ViewModelProvider(activity).get(MediaItemsViewModel::class.java).mediaItems.value.orEmpty()
            .map { PublishFileBean(it.mediaItem.path, File(it.mediaItem.path).length()) }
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
            ToastUtils.show(R.string.ugc_publish_failed, 0)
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
     * True when a panel shown in the page's popup container was closed.
     */
    override fun handleBackPressed(): Boolean {
        val host = parentFragment as? PublishPageHost ?: return false
        val fragmentManager = parentFragment?.childFragmentManager ?: return false
        val popupId = host.container.id
        val popup = fragmentManager.findFragmentById(popupId) ?: return false
        fragmentManager.beginTransaction().remove(popup).commitAllowingStateLoss()
        return true
    }
}
