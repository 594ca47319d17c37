/*
 * Hosts a football match detail screen. It reads the match id, live id, tab and position from the
 * launching intent, builds a chat view model and a match detail view model, and supplies the
 * detail fragment through createFragment from those fields. Both view models poll only while the
 * activity is resumed. The match detail model reports live id changes to the chat model, so the
 * chat model must exist first. After creation the activity loads chat history off the main thread
 * and sends an enter event.
 */
package com.ss.android.football.matchdetail

import android.os.Bundle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.bytedance.i18n.business.framework.legacy.service.tracking.LogService
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.e.ActionCallback
import com.ss.android.buzz.home.event.BuzzHomeEvent
import com.ss.android.utils.app.AppIntentFactory
import com.ss.android.dynamic.chatroom.ChatViewModel
import com.ss.android.football.base.FootballBaseActivity
import com.ss.android.football.base.FootballBaseFragment
import com.ss.android.football.event.EnterMatchDetailEvent
import com.ss.android.framework.statistic.asyncevent.EventDispatcher
import com.ss.android.network.threadpool.ThreadPools
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

class FootballMatchDetailActivity(): FootballBaseActivity() {
    companion object

    var matchDetailFragment: FootballMatchDetailFragment ?= null
    var tabIndex = 0
    var chatRoomViewModel: ChatViewModel? = null
    var matchDetailViewModel: MatchDetailViewModel? = null
    /**
     * Empty string when the intent lacks the extra.
     */
    var liveId = ""
    var matchId = ""
    var position = ""
    val chatCallback = ChatCallback(this)


    /**
     * Reads the fields that onCreate fills before calling super.onCreate, and keeps the new
     * fragment in matchDetailFragment.
     */
    override fun createFragment(): FootballBaseFragment {
        matchDetailFragment = FootballMatchDetailFragment.newInstance(matchId, liveId, tabIndex, position)

        return matchDetailFragment as FootballMatchDetailFragment
    }

    override fun onPause() {
        super.onPause()

        // Polling stops here and restarts in onResume, so it runs only while the screen is
        // resumed.
        chatRoomViewModel?.cancelJobs()
        matchDetailViewModel?.stop()
    }

    override fun onResume() {
        super.onResume()
        chatRoomViewModel?.startPolling()
        matchDetailViewModel?.startPolling()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // When this was the only activity in its task, back also starts the app's launch intent,
        // pinned to this package. Nothing starts if there is no launch intent.
        if (this.isTaskRoot) {
            val log =
                ServiceFactory.getService(LogService::class.java)
            log.logTag("Click Notification")
            var intent = AppIntentFactory.getLaunchIntent(
                this,
                this.packageName
            )
            intent?.setPackage(this.packageName)
            if (intent != null) {
                EventBus.getDefault().post(BuzzHomeEvent("621", ""))
                this.startActivity(intent)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        val actionCallback = ServiceFactory.getService(ActionCallback::class.java)
        actionCallback.onComplete()

        liveId = intent.getStringExtra("live_id") ?: ""
        matchId = intent.getStringExtra("match_id") ?: ""
        position = intent.getStringExtra("position") ?: ""

        // The tab extra must be a decimal integer string, because toInt throws otherwise.
        intent.getStringExtra("tab")?.let{
            tabIndex = it.toInt()
        }



        // The factory runs only when the activity's store has no instance yet. After a
        // configuration change, the existing model is reused along with its original liveId.
        chatRoomViewModel = ViewModelProviders.of(this, object : ViewModelProvider.Factory{
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return ChatViewModel(liveId, "football") as T
            }
        }).get(ChatViewModel::class.java)

        // Captures chatRoomViewModel when the model is created, which is why the chat model is
        // built first. If it were null here, live id updates would be dropped.
        matchDetailViewModel = ViewModelProviders.of(this, object: ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                val chatViewModel = chatRoomViewModel
                return MatchDetailViewModel(matchId, liveId, object : MatchDetailViewModel.LiveIdListener {
                    override suspend fun onLiveIdChanged(liveId: String) {
                        chatViewModel?.setConversationId(liveId)
                    }
                }) as T
            }

        }).get(MatchDetailViewModel::class.java)

        super.onCreate(savedInstanceState)

        // Runs on a pool thread, hence postValue. Nothing is posted when the view model, the fetch
        // result or roomMessage is null.
        CoroutineScope(ThreadPools.dispatcher()).launch {
            val joinInfo = chatRoomViewModel?.fetchTalks(liveId, "football") ?: return@launch
            joinInfo.roomMessage?.let {
                chatRoomViewModel?.resultLiveData?.postValue(it)
            }
        }

        EventDispatcher.sendEvent(EnterMatchDetailEvent(position, matchId))

    }

    override fun onStop() {
        MatchDetailTransitionFix.fixEnterTransitionCrash(this)
    }

    // Runs the base onStop; onStop itself delegates to MatchDetailTransitionFix
    fun superOnStop() {
        super.onStop()
    }

    /**
     * Forwards live id changes to the activity's chat model, which is looked up at call time.
     */
    class ChatCallback(val activity: FootballMatchDetailActivity) : MatchDetailViewModel.LiveIdListener{
        override suspend fun onLiveIdChanged(liveId: String) {
            activity.chatRoomViewModel?.setConversationId(liveId)
        }
    }
}
