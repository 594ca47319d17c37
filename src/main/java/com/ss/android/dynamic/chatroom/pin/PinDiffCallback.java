/*
 * Drives list diffing for pinned messages: items match when ChatPinComparator.areItemsSame says
 * so, and contents always count as equal, so matched items are never reported as changed.
 */
package com.ss.android.dynamic.chatroom.pin;

import com.ss.android.dynamic.chatroom.model.ChatListItem;
import com.ss.android.utils.ui.ListDiffCallback;

/**
 * 置顶消息列表 差异计算
 */
public final class PinDiffCallback extends ListDiffCallback<ChatListItem> {
    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        return ChatPinComparator.areItemsSame(getOldList().get(oldItemPosition), getNewList().get(newItemPosition));
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        return true;
    }
}
