/*
 * Handles an image poll cover: choosing an option casts a vote, and tapping an option's image
 * opens a photo viewer. Choosing an option goes through onPageChanged, which checks expiry,
 * network and login before calling sendVote. sendVote posts the vote from an IO coroutine and
 * answers through a VoteCallback. On success the code moves to the main thread, shows a toast for
 * the status, notifies observers and rebinds the view. It then copies the counts into the current
 * model's cover data and, 600 ms later, posts a PollUpdateEvent. The voting flag comes from
 * onSelectedChanged, and keepPollExpire is set by the caller.
 */
package com.ss.android.buzz.section.mediacover.presenter

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Parcelable
import android.view.View
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.ss.android.application.app.core.AppSettingsManager
import com.bytedance.router.SmartRouter
import com.ixigua.touchtileimageview.TouchTileImageListener
import com.ss.android.buzz.Poll
import com.ss.android.buzz.account.AccountServiceHolder
import com.ss.android.buzz.event.BuzzEvents
import com.ss.android.buzz.eventbus.PollUpdateEvent
import com.ss.android.buzz.findActivity
import com.ss.android.buzz.photoviewer.TouchTileImageFragment
import com.ss.android.buzz.section.mediacover.BaseMediaCoverPresenter
import com.ss.android.buzz.section.mediacover.ImagePollItemContract
import com.ss.android.buzz.section.mediacover.config.DefaultMediaCoverConfig
import com.ss.android.buzz.section.mediacover.model.VideoCoverItem
import com.ss.android.buzz.section.placeholder.FooterSection
import com.ss.android.buzz.section.placeholder.IndexedSection
import com.ss.android.framework.statistic.asyncevent.EventDispatcher
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.network.NetworkClient
import com.ss.android.network.threadpool.ThreadPools
import com.ss.android.network.utils.NetworkUtils
import com.ss.android.uilib.base.ContextHelper
import com.ss.android.uilib.toast.ToastUtils
import com.ss.android.utils.ApiConfig
import com.ss.android.utils.GsonProvider
import com.ss.android.utils.network.BaseResp
import com.ss.android.utils.network.ForbiddenException
import com.ss.android.utils.network.ServerRespException
import id.co.quavinia.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.json.JSONArray
import org.json.JSONObject

/**
 * Creating an instance registers it with the view straight away, so the view can call back into it
 * before any model is bound.
 */
class MediaCoverPollPresenter(private val view: ImagePollItemContract.ImagePollItemView2,
                              private val eventParamHelper: EventParamHelper,
                              private val config: DefaultMediaCoverConfig,
                              val requestCtx: ApiConfig) :
  BaseMediaCoverPresenter<VideoCoverItem, ImagePollItemContract.ImagePollItemPresenter, ImagePollItemContract.ImagePollItemView2, DefaultMediaCoverConfig>(
    view,
    config,
    eventParamHelper
  ), ImagePollItemContract.ImagePollItemPresenter {

  companion object

  /**
   * sendVote calls these methods on its IO coroutine, so each one must move to the main thread
   * itself before touching the view.
   */
  interface VoteCallback {

    fun onSuccess(poll: Poll)

    fun onFailure(e: Exception)
  }

  /**
   * When this is true, onItemClick skips reportVoteEvent.
   */
  private var voting: Boolean = false

  /**
   * On a page that keeps an ended poll ended, a tap on its options sends no vote once its end time
   * has passed; the user is told that it has ended.
   */
  private var keepPollExpire: Boolean = false

  init {
    view.setPresenter(this)
  }

  override fun isVoting(): Boolean {
    return voting
  }

  /**
   * The log_pb value is written into the shared eventParamHelper before GroupClick is sent, and
   * later VoteResult reports reuse that same helper, so they carry it too.
   */
  private fun reportVoteEvent() {
    eventParamHelper.putString("log_pb", currentModel?.item?.logPb)
    EventDispatcher.sendEventInContext(view.getCtx(), BuzzEvents.GroupClick(eventParamHelper))
  }

  override fun updateCoverWidth(width: Int) {
    view.setCoverWidth(width)
  }

  override fun setKeepPollExpire(keep: Boolean) {
    keepPollExpire = keep
  }

  override fun setCoverVisible(visible: Boolean) {
    (view as? View)?.visibility = if (visible) View.VISIBLE else View.GONE
  }

  /**
   * Each local option takes its count and selected flag from the response option at the same
   * index. The only caller gets here only when both lists have the same size. A null entry in the
   * response becomes 0 and not selected, and a response with no options changes nothing.
   */
  private fun applyPollResponse(pol: Poll) {
    if (pol.options == null) {
      return
    }
    currentModel?.coverData?.apply {
      isPolled = pol.voted
      totalCount = pol.totalCount
      options?.let { options ->
        for ((index, option) in options.withIndex()) {
          option.count = pol.options?.get(index)?.count ?: 0
          option.selected = pol.options?.get(index)?.selected ?: false
        }
      }
    }
  }

  /**
   * Here position is the index of the chosen option. The click is always reported first, even when
   * a check below stops the vote.
   */
  override fun onPageChanged(position: Int) {
    reportVoteEvent()

    val poll = currentModel?.coverData
    // On a page that keeps polls expired, a poll that is not yet voted and whose shouldShowResult
    // is true only shows a toast, and no request is sent.
    if (keepPollExpire && poll != null && !poll.isPolled && poll.shouldShowResult()) {
      ToastUtils.showToast(view.getCtx().getString(R.string.ot), Toast.LENGTH_SHORT)
      return
    }

    if (!NetworkUtils.isNetworkAvailable(view.getCtx())) {
      ToastUtils.showToast(view.getCtx().getString(R.string.i4), Toast.LENGTH_SHORT)
      return
    }

    // When there is no current activity, or it cannot be resolved to an Activity, nothing else
    // happens.
    AppSettingsManager.getInstance().currentActivity?.let { curAc ->
      val activity: Activity? = curAc?.findActivity()
      if (activity == null) return

      AccountServiceHolder.requireLogin(activity as FragmentActivity, "vote") {
        val optionsSize = currentModel?.coverData?.options?.size ?: 0
        // An index outside the options is ignored; for example, with 3 options, position 3 returns
        // without voting.
        if (position >= optionsSize) {
          return@requireLogin
        }
        val pollId = currentModel?.coverData?.pollId
        // This holds a single option id, which may be null if the option or its id is missing.
        val optionIds = arrayOf(currentModel?.coverData?.options?.get(position)?.optionId)
        sendVote(pollId, optionIds, object : VoteCallback {
          override fun onSuccess(pol: Poll) {
            // A success response is used only when its option count equals the count read before
            // the request. Otherwise it is dropped without any UI change.
            if (pol.options.isNullOrEmpty().not() && pol.options?.size == optionsSize) {
              CoroutineScope(ContextHelper.from(view.getCtx()) + ThreadPools.main()).launch {
                // Status 0 adds a footer unless the item's userRepin is 1, while 1 and 2 show
                // toasts. Any other status shows nothing, but the section update and rebind below
                // still run.
                when (pol.status) {
                  0 -> {
                    val item = currentModel?.item
                    if (currentModel == null || item == null || item.userRepin != 1) {
                      notifyObservers(FooterSection())
                    }
                  }
                  1 -> {
                    ToastUtils.showToast(view.getCtx().getString(R.string.ot), Toast.LENGTH_SHORT)
                  }
                  2 -> {
                    ToastUtils.showToast(view.getCtx().getString(R.string.i0), Toast.LENGTH_SHORT)
                  }
                }
                notifyObservers(IndexedSection(pol.totalCount))
                view.bindPollItem(pol)

                // A "success" result is reported only for status 0.
                if (pol.status == 0) {
                  BuzzEvents.VoteResult.VoteResultReporter.report(
                    pollId, optionIds[0], "success", eventParamHelper
                  )
                }

                currentModel?.let {

                  applyPollResponse(pol)

                  // When muted, the model's duration is sent in the event; otherwise its mediaId
                  // is sent.
                  val lastPlayPosition = if (it.muted) it.duration else it.mediaId

                  (view as View).postDelayed({
                    // The cover data is read when the delayed post runs, so the event carries the
                    // counts written by applyPollResponse.
                    EventBus.getDefault().post(
                      PollUpdateEvent(
                        lastPlayPosition,
                        currentModel?.coverData
                      )
                    )
                  }, 600L)
                }
              }

            }
          }

          // On failure the view's poll item is cleared on the main thread and a "fail" result is
          // reported with the same poll and option ids.
          override fun onFailure(e: Exception) {
            CoroutineScope(ContextHelper.from(view.getCtx()) + ThreadPools.main()).launch {
              view.clearPollItem()
              BuzzEvents.VoteResult.VoteResultReporter.report(
                pollId, optionIds[0], "fail", eventParamHelper
              )
            }
          }
        })
      }
    }
  }

  override fun onSelectedChanged(selected: Boolean) {
    this.voting = selected
  }


  /**
   * The option's original image is sent to the photo route. If it is null, no viewer opens, but
   * rectProvider is still replaced.
   */
  override fun onItemClick(itemView: View, position: Int) {
    if (!isVoting()) {
      reportVoteEvent()
    }

    val context = AppSettingsManager.getInstance().currentActivity
      ?: view.getCtx()

    val routeBuilder = SmartRouter.buildRoute(context, "//buzz/profile/photo")

    currentModel?.coverData?.options?.get(position)?.originalImage?.let {
      routeBuilder.withParam("originalImages", it as Parcelable)
      // Starting an activity from a context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK.
      if (context !is Activity)
        routeBuilder.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
      routeBuilder.open()
    }

    // This static provider is overwritten on every click, so the viewer looks up the image view of
    // the most recently clicked position.
    TouchTileImageFragment.rectProvider = object : TouchTileImageListener {
      override fun getTargetView(index: Any): View? {
        val itemView = view.getPollItemView(position)
        return itemView?.getImageView()
      }
    }
  }

  /**
   * The request goes to baseUrl + "/api/" + apiVersion + "/vote/do" with a body shaped like
   * {"vote_id": id, "option_ids": [ids], "vote_type": 1}, since voteType defaults to 1.
   */
  private fun sendVote(pollId: Long?,
                       optionIds: Array<Long?>,
                       callback: VoteCallback,
                       voteType: Int = 1) {

    CoroutineScope(ThreadPools.ioContext()).launch {
      val jsonUrl = Uri.parse(requestCtx.baseUrl + "/api/" + requestCtx.apiVersion + "/vote/do")
      val url = jsonUrl.buildUpon()

      val jsonBody = JSONObject()
      val jsonArray = JSONArray()
      for (index in optionIds.indices) {
        jsonArray.put(optionIds[index])
      }
      jsonBody.put("vote_id", pollId)
      jsonBody.put("option_ids", jsonArray)
      jsonBody.put("vote_type", voteType)

      try {
        NetworkClient.getInstance().post(url.toString(), jsonBody.toString(), null)
          .apply {
            val poll =
              GsonProvider.getDefaultGson().fromJson<BaseResp<Poll>>(this, object : TypeToken<BaseResp<Poll>>() {}.type)
            // A 403 permission status, an unsuccessful response, a parse error, null data or a
            // network error all end in the catch below and call onFailure. An exception thrown by
            // onSuccess itself would also land there.
            if (poll.permissionStatus == 403) {
              throw ForbiddenException(poll.permissionStatus)
            }
            if (!poll.isSuccess) {
              throw ServerRespException(poll.errorCode, null, JsonParser.parseString(this))
            }

            callback.onSuccess(poll.data!!)
          }
      } catch (e: Exception) {
        callback.onFailure(e)
      }
    }
  }
}
