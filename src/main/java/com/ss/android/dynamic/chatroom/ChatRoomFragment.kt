package com.ss.android.dynamic.chatroom

import androidx.fragment.app.Fragment

/**
 * A topic's chat room tab. No file of this build holds its page; the topic page's widget only
 * tells it apart from the feed tabs (no publish button over a chat room).
 */
class ChatRoomFragment : Fragment()
