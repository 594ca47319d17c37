package com.ss.android.dynamic.chatroom.util

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

/**
 * The vertical list of a room's messages, newest at the top.
 */
class ChatItemLinearLayout(context: Context) : LinearLayoutManager(context, VERTICAL, false)
