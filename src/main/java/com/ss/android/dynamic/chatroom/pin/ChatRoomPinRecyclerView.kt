/*
 * Shows the single pinned chat item, or nothing, and toggles an external see-more view. bindData
 * stores the item and that view, builds the adapter on first use and pushes a list of zero or one
 * items through PinDiffCallback. Each binder receives seeMore as a callback. Calling it reveals
 * the see-more view, and a debounced click on that view hides it again and forwards to the
 * binder's handler.
 */
package com.ss.android.dynamic.chatroom.pin

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ss.android.buzz.multitype.SafeMultiTypeAdapter
import com.ss.android.dynamic.chatroom.model.AnnouncementItem
import com.ss.android.dynamic.chatroom.model.ChatImageItem
import com.ss.android.dynamic.chatroom.model.ChatItem
import com.ss.android.dynamic.chatroom.model.ChatLinkItem
import com.ss.android.dynamic.chatroom.model.ChatListItem
import com.ss.android.dynamic.chatroom.model.ChatSeeMoreItem
import com.ss.android.dynamic.chatroom.pin.binder.AnnouncementBinder
import com.ss.android.dynamic.chatroom.pin.binder.ChatImagePinBinder
import com.ss.android.dynamic.chatroom.pin.binder.ChatLinkPinBinder
import com.ss.android.dynamic.chatroom.pin.binder.PinTextBinder
import com.ss.android.dynamic.chatroom.pin.binder.PinVideoBinder
import com.ss.android.framework.statistic.asyncevent.JsonAsyncEvent
import com.ss.android.uilib.DebouncedClickListener
import com.ss.android.uilib.UiConstants

class ChatRoomPinRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    RecyclerView(context, attrs, defStyleAttr) {
    private var seeMoreView: View? = null
    private var boundItem: ChatListItem? = null
    private var adapter: SafeMultiTypeAdapter? = null

    private val diffUtil by lazy {
        PinDiffCallback()
    }

    fun bindData(item: ChatListItem?, view: View?, sendEvent: (JsonAsyncEvent, String) -> Unit) {
        // A different pinned item hides the see-more view from the previous bind before that view
        // is replaced, so a stale entry does not stay visible.
        if (!areItemsSame(item, boundItem)) {
            seeMoreView?.visibility = View.GONE
        }
        boundItem = item
        seeMoreView = view
        // Built once per view; each item type gets its own binder, and all except the text binder
        // also receive sendEvent.
        if (adapter == null) {
            adapter = SafeMultiTypeAdapter().apply {
                register(ChatLinkItem::class.java, ChatLinkPinBinder(sendEvent, ::seeMore))
                register(ChatSeeMoreItem::class.java, PinTextBinder(::seeMore))
                register(ChatImageItem::class.java, ChatImagePinBinder(sendEvent, ::seeMore))
                register(ChatItem::class.java, PinVideoBinder(sendEvent, ::seeMore))
                register(AnnouncementItem::class.java, AnnouncementBinder(sendEvent))
            }.also {
                layoutManager = LinearLayoutManager(context)
                setAdapter(it)
            }
        }
        adapter?.let {
            // A null item yields an empty list, which clears the pinned row.
            val data = mutableListOf<ChatListItem?>()
            item?.let { pinnedItem ->
                data.add(pinnedItem)
            }
            it.setItems(data)
            diffUtil.invoke(data).diffResult().dispatchUpdatesTo(it)
        }
    }

    // 显示查看更多入口，点击后隐藏入口并交给回调处理
    private fun seeMore(
        holder: RecyclerView.ViewHolder,
        item: ChatListItem,
        onSeeMore: (RecyclerView.ViewHolder, ChatListItem) -> Unit
    ) {
        // Acts on the see-more view from the latest bindData; with no view, nothing is shown. The
        // click listener is replaced on each call, so only the latest holder and item are
        // forwarded.
        seeMoreView?.visibility = View.VISIBLE
        seeMoreView?.setOnClickListener(object : DebouncedClickListener(UiConstants.CLICK_INTERVAL) {
            override fun onDebouncedClick(v: View?) {
                seeMoreView?.visibility = View.GONE
                onSeeMore(holder, item)
            }
        })
    }
}
