/*
 * Decides whether two pinned chat list items stand for the same entry, for list diffing; the
 * file-level JvmName exposes these functions to Java through a class of that name.
 */
@file:JvmName("ChatPinComparator")

package com.ss.android.dynamic.chatroom.pin

import com.ss.android.dynamic.chatroom.model.AnnouncementItem
import com.ss.android.dynamic.chatroom.model.ChatImageItem
import com.ss.android.dynamic.chatroom.model.ChatItem
import com.ss.android.dynamic.chatroom.model.ChatLinkItem
import com.ss.android.dynamic.chatroom.model.ChatListItem
import com.ss.android.dynamic.chatroom.model.ChatSeeMoreItem

/**
 * 比较两个list元素是否相同
 */
fun areItemsSame(old: ChatListItem?, new: ChatListItem?) = old.hasSameIdentity(new)

/**
 * Items of the same type match by id, and announcements by their nested announcement id; mixed
 * types fall back to equals, and two nulls count as the same.
 */
fun ChatListItem?.hasSameIdentity(other: ChatListItem?): Boolean {
    return when {
        //链接消息
        this is ChatLinkItem && other is ChatLinkItem -> this.id == other.id
        this is ChatSeeMoreItem && other is ChatSeeMoreItem -> this.id == other.id
        // 图片消息
        this is ChatImageItem && other is ChatImageItem -> this.id == other.id
        // 单条消息
        this is ChatItem && other is ChatItem -> this.id == other.id
        // 公告数据
        this is AnnouncementItem && other is AnnouncementItem -> {
            this.announcement.id == other.announcement.id
        }

        else -> {
            this == other
        }
    }
}
