/*
 * Handles taps on a text poll's options. A tap logs a group click, needs network and a logged-in
 * user, and then sends the chosen option to the vote endpoint. The request runs on the IO pool and
 * reports through VoteCallback. Each callback switches to the main thread before touching the
 * view. A success updates the view, notifies observers, copies the new counts into the bound model
 * and, 600ms later, broadcasts a PollUpdateEvent carrying that model's cover data.
 */
package com.ss.android.buzz.section.mediacover.presenter

import android.net.Uri
import android.view.View
import android.widget.Toast
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.ss.android.application.app.core.AppSettingsManager
import com.ss.android.buzz.Poll
import com.ss.android.buzz.findActivity
import com.ss.android.buzz.account.AccountServiceHolder
import com.ss.android.buzz.eventbus.PollUpdateEvent
import com.ss.android.buzz.event.BuzzEvents
import com.ss.android.buzz.section.placeholder.FooterSection
import com.ss.android.buzz.section.placeholder.IndexedSection
import com.ss.android.buzz.section.mediacover.BaseMediaCoverPresenter
import com.ss.android.buzz.section.mediacover.TextPollItemContract
import com.ss.android.buzz.section.mediacover.model.VideoCoverItem
import com.ss.android.buzz.section.mediacover.config.FallbackMediaCoverConfig
import com.ss.android.framework.statistic.asyncevent.EventDispatcher
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.network.NetworkClient
import com.ss.android.network.threadpool.ThreadPools
import com.ss.android.network.utils.NetworkUtils
import com.ss.android.uilib.base.ContextHelper
import com.ss.android.uilib.toast.ToastUtils
import com.ss.android.utils.GsonProvider
import com.ss.android.utils.ApiConfig
import com.ss.android.utils.network.BaseResp
import com.ss.android.utils.network.ForbiddenException
import com.ss.android.utils.network.ServerRespException
import id.co.quavinia.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.json.JSONArray
import org.json.JSONObject

class TextPollCoverPresenter(
    private val view: TextPollItemContract.View,
    private val statisticHelper: EventParamHelper,
    private val config: FallbackMediaCoverConfig,
    val requestCtx: ApiConfig
) : BaseMediaCoverPresenter<VideoCoverItem, TextPollItemContract.Presenter, TextPollItemContract.View, FallbackMediaCoverConfig>(view, config, statisticHelper),
    TextPollItemContract.Presenter {
    /**
     * Both methods are called from the IO coroutine in submitVote, so implementations must move to
     * the main thread for UI work.
     */
    interface VoteCallback {
        fun onVoteSuccess(poll: Poll)
        fun onVoteFailure(e: Exception)
    }

    init {
        view.setPresenter(this)
    }

    override fun updateCoverWidth(width: Int) {
        view.setCoverWidth(width)
    }

    /**
     * The item's logPb, which may be null, is written into the shared helper before GroupClick is
     * sent, so later events using the same helper also carry it.
     */
    private fun reportLogPb() {
        statisticHelper.putValue("log_pb", (currentModel?.item?.logPb))
        EventDispatcher.sendEventInContext(view.ctx, BuzzEvents.GroupClick(statisticHelper))
    }

    override fun onItemClick(view: View, position: Int) {
        // The click is logged before the network and login checks, so it is recorded even when no
        // vote follows.
        reportLogPb()
        if (!NetworkUtils.isNetworkAvailable(this.view.ctx)) {
            ToastUtils.show(this.view.ctx.getString(R.string.i4), Toast.LENGTH_SHORT)
            return
        }
        (AppSettingsManager.getInstance().currentActivity ?: return).findActivity()?.run {
            AccountServiceHolder.requireLogin(this, "vote") {
                val coverData = currentModel?.coverData
                // The length is 0 when cover data or options are missing, so every position then
                // fails the check. With 3 options, positions 0 to 2 vote and position 3 is
                // ignored.
                val length = coverData?.options?.size ?: 0
                if (position < length) {
                    val id = coverData?.pollId
                    val optionId = coverData?.options?.get(position)?.optionId
                    // Exactly one option is sent. Both ids may be null if the model lacks them.
                    submitVote(id, arrayOf(optionId), object : TextPollCoverPresenter.VoteCallback {
                        override fun onVoteFailure(e: Exception) {
                            // On failure the selection is cleared and a "fail" result is reported
                            // on the main thread.
                            CoroutineScope(ContextHelper.from(this@TextPollCoverPresenter.view.ctx) + ThreadPools.main()).launch {
                                this@TextPollCoverPresenter.view.clearPollItem()
                                BuzzEvents.VoteResult.VoteResultReporter.report(id, optionId, "fail", statisticHelper)
                            }
                        }
                        override fun onVoteSuccess(poll: Poll) {
                            val pollOptions = poll.options
                            // A response whose option count differs from the local count is
                            // dropped entirely. For example, 3 local options against 4 returned
                            // means no UI update and no report. A null option list is dropped the
                            // same way.
                            if (pollOptions?.size != length) return
                            CoroutineScope(ContextHelper.from(this@TextPollCoverPresenter.view.ctx) + ThreadPools.main()).launch {
                                // Status 0 adds a footer unless the item is already repinned,
                                // while statuses 1 and 2 each show a toast. The section count and
                                // the poll rebinding below run for every status.
                                when (poll.status) {
                                    0 -> {
                                        if (currentModel?.item?.userRepin != 1) {
                                            notifyObservers(FooterSection())
                                        }
                                    }
                                    1 -> ToastUtils.show(this@TextPollCoverPresenter.view.ctx.getString(R.string.ot), Toast.LENGTH_SHORT)
                                    2 -> ToastUtils.show(this@TextPollCoverPresenter.view.ctx.getString(R.string.i0), Toast.LENGTH_SHORT)
                                }
                                notifyObservers(IndexedSection(poll.totalCount))
                                this@TextPollCoverPresenter.view.bindPollItem(poll)
                                // Only status 0 is reported as "success".
                                if (poll.status == 0) {
                                    BuzzEvents.VoteResult.VoteResultReporter.report(id, optionId, "success", statisticHelper)
                                }
                                currentModel?.let {
                                    // The model is updated before the delayed event, and the event
                                    // reads currentModel again when it fires, so it sends the
                                    // updated cover data.
                                    applyVoteResult(poll)
                                    val id = if (it.isMuted) {
                                        it.duration
                                    } else {
                                        it.mediaId
                                    }
                                    (this@TextPollCoverPresenter.view as View).postDelayed({
                                        EventBus.getDefault().post(PollUpdateEvent(id, currentModel?.coverData))
                                    }, 600)
                                }
                            }
                        }
                    })
                }
            }
        }
    }

    /**
     * Copies the server results into the bound cover data index by index. The caller has already
     * checked that the option counts match. A null count becomes 0 and a null selected becomes
     * false.
     */
    private fun applyVoteResult(poll: Poll) {
        if (poll.options == null) {
            return
        }
        currentModel?.coverData?.let {
            poll.apply {
                it.isPolled = voted
                it.totalCount = totalCount
                it.options?.let { options ->
                    for (i in options.indices) {
                        options[i].count = this.options?.get(i)?.count ?: 0
                        options[i].selected = this.options?.get(i)?.selected ?: false
                    }
                }
            }
        }
    }

    /**
     * voteType defaults to 1. The body looks like {"vote_id":12,"option_ids":[34],"vote_type":1},
     * and with org.json a null pollId leaves vote_id out.
     */
    private fun submitVote(pollId: Long?, optionId: Array<Long?>, callback: VoteCallback, voteType: Int = 1) {
        CoroutineScope(ThreadPools.ioContext()).launch {
            val url =
                Uri.parse("${requestCtx.baseUrl}/api/${requestCtx.apiVersion}/vote/do").buildUpon().toString()
            val body = JSONObject().apply {
                val result = JSONArray()
                optionId.forEach {
                    result.put(it)
                }
                put("vote_id", pollId)
                put("option_ids", result)
                put("vote_type", voteType)
            }.toString()
            // Any exception in this block goes to onVoteFailure, including network and parse
            // errors and a success response with null data.
            try {
                val resultCall = NetworkClient.getDefault().post(url, body, null)
                val type = object : TypeToken<BaseResp<Poll>>() {}.type
                val resp = GsonProvider.getDefaultGson().fromJson<BaseResp<Poll>>(resultCall, type)
                // A 403 permission status is checked before isSuccess, so it fails even if the
                // response is otherwise marked successful.
                if (resp.permissionStatus == 403) {
                    throw ForbiddenException(resp.permissionStatus)
                }
                if (resp.isSuccess) {
                    callback.onVoteSuccess(resp.data!!)
                } else {
                    // A non-success response carries its error code and the parsed raw body.
                    throw ServerRespException(
                        resp.errorCode,
                        response = JsonParser().parse(resultCall)
                    )
                }
            } catch (e: Exception) {
                callback.onVoteFailure(e)
            }
        }
    }
}
