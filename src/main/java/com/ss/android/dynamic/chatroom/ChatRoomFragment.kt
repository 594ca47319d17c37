package com.ss.android.dynamic.chatroom

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ss.android.application.app.core.SpipeData
import com.ss.android.buzz.multitype.SafeMultiTypeAdapter
import com.ss.android.comment.CommentRequest
import com.ss.android.buzz.event.send
import com.ss.android.dynamic.chatroom.binder.ChatCardBinder
import com.ss.android.dynamic.chatroom.binder.ChatImageBinder
import com.ss.android.dynamic.chatroom.binder.ChatTextBinder
import com.ss.android.dynamic.chatroom.event.FootballMessageImpressionEvent
import com.ss.android.dynamic.chatroom.model.AnnouncementItem
import com.ss.android.dynamic.chatroom.model.AttachmentItem
import com.ss.android.dynamic.chatroom.model.ChatCardItem
import com.ss.android.dynamic.chatroom.model.ChatImageItem
import com.ss.android.dynamic.chatroom.model.ChatSeeMoreItem
import com.ss.android.dynamic.chatroom.pin.ChatRoomPinRecyclerView
import com.ss.android.football.event.FootballEventListener
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.framework.statistic.asyncevent.JsonAsyncEvent
import id.co.quavinia.R

/**
 * A live room's chat: a topic's chat room tab (a tab with a live id) or a match's chat tab. It
 * polls the room's messages through ChatViewModel while it is resumed, and sends what the user
 * types.
 */
class ChatRoomFragment : Fragment() {

    companion object {
        private const val KEY_LIVE_ID = "live_id"
        private const val KEY_TOPIC_ID = "topic_id"
        private const val KEY_ENTRANCE = "entrance"

        /**
         * topicId is set for a topic's chat room, whose sent messages are reported for the topic;
         * without it they count as the match's.
         */
        fun newInstance(
            liveId: String?,
            eventParamHelper: EventParamHelper?,
            eventListener: FootballEventListener?,
            topicId: String? = null
        ) = ChatRoomFragment().apply {
            arguments = Bundle().apply {
                putString(KEY_LIVE_ID, liveId)
                putString(KEY_TOPIC_ID, topicId)
                putString(KEY_ENTRANCE, if (topicId != null) "topic" else "football")
            }
            this.eventParamHelper = eventParamHelper
            this.eventListener = eventListener
        }
    }

    var eventParamHelper: EventParamHelper? = null
        private set
    var eventListener: FootballEventListener? = null
        private set

    lateinit var viewModel: ChatViewModel
        private set

    private val adapter = SafeMultiTypeAdapter()

    private val topicId: String?
        get() = arguments?.getString(KEY_TOPIC_ID)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val liveId = arguments?.getString(KEY_LIVE_ID)
        val entrance = arguments?.getString(KEY_ENTRANCE) ?: "football"
        viewModel = ViewModelProvider(this, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = ChatViewModel(liveId, entrance) as T
        }).get(ChatViewModel::class.java)
        adapter.register(ChatSeeMoreItem::class.java, ChatTextBinder())
        // The page keeps no state per bound row (it has no unread-message hint), so onBindItem does nothing here.
        adapter.register(ChatImageItem::class.java, ChatImageBinder({}, ::sendImpression))
        adapter.register(ChatCardItem::class.java, ChatCardBinder({}, ::sendImpression))
    }

    /** Ids of the messages that reported their impression: a row bound again reports none. */
    private val impressedMessageIds = HashSet<String>()

    private fun sendImpression(event: JsonAsyncEvent, position: String) {
        val messageId = (event as? FootballMessageImpressionEvent)?.cardId
        if (messageId == null || impressedMessageIds.add(messageId)) {
            send(event)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.chat_room_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val list = view.findViewById<RecyclerView>(R.id.chat_list)!!
        list.layoutManager = LinearLayoutManager(view.context)
        list.adapter = adapter
        // Pinned over the list: the room hosts' latest message (the model's pendingTalks) that the pin
        // list shows (no cards), or an announcement pushed to the room.
        val pinList = view.findViewById<ChatRoomPinRecyclerView>(R.id.chat_pin_list)!!
        val pinSeeMore = view.findViewById<View>(R.id.chat_pin_see_more)
        viewModel.talkListLiveData.observe(viewLifecycleOwner, Observer { items ->
            items.lastOrNull { it is AnnouncementItem }?.let { pinList.bindData(it, pinSeeMore, ::sendImpression) }
        })
        // Every event has already changed the model's talks; the list shows them as they stand.
        viewModel.chatEvent.observe(viewLifecycleOwner, Observer {
            viewModel.pendingTalks.lastOrNull { it !is AttachmentItem }?.let { pinList.bindData(it, pinSeeMore, ::sendImpression) }
            adapter.items = ArrayList<Any>(viewModel.talks)
            adapter.notifyDataSetChanged()
            if (it.type != 2 && adapter.itemCount > 0) {
                list.scrollToPosition(adapter.itemCount - 1)
            }
        })
        val input = view.findViewById<EditText>(R.id.chat_input)!!
        view.findViewById<View>(R.id.chat_send)!!.setOnClickListener {
            val text = input.text.toString().trim()
            if (text.isNotEmpty()) {
                val request = CommentRequest(text)
                viewModel.sendMessage(request)
                viewModel.trackSentMessage(request, topicId)
                input.setText("")
            }
        }
    }

    override fun onResume() {
        super.onResume()
        viewModel.setLoggedIn(SpipeData.instance().isLogin)
        viewModel.startPolling()
    }

    override fun onPause() {
        super.onPause()
        viewModel.cancelJobs()
    }
}
