/*
 * Counts the team's replies (type 2) among the messages just shown. It then sends one
 * feedback_thread_show event through EventDispatcher with the entry position, the total and that
 * count. ThreadShowEvent carries the three values under the JSON names set in its annotations.
 */
package com.ss.android.application.app.feedback;

import com.ss.android.framework.statistic.asyncevent.EventDispatcher;
import com.ss.android.framework.statistic.asyncevent.JsonAsyncEvent;

import java.util.List;

/**
 * Told each time the feedback thread is shown anew: reports how many messages it holds and the
 * team's replies among them, by the page's entry position.
 */
public class FeedbackListCallback {
    public void onItemsUpdated(List<FeedbackItem> items, String enterPosition) {
        // Example: items of types 1, 2, 1, 2 send message_count 4 and reply_count 2, and an empty
        // list sends 0 and 0.
        int replies = 0;
        for (FeedbackItem item : items) {
            if (item.type == FeedbackItem.TYPE_REPLY) {
                replies++;
            }
        }
        EventDispatcher.sendEvent(new ThreadShowEvent(enterPosition, items.size(), replies));
    }

    static class ThreadShowEvent extends JsonAsyncEvent {
        @com.google.gson.annotations.SerializedName("position")
        final String position;
        @com.google.gson.annotations.SerializedName("message_count")
        final int messageCount;
        @com.google.gson.annotations.SerializedName("reply_count")
        final int replyCount;

        ThreadShowEvent(String position, int messageCount, int replyCount) {
            this.position = position;
            this.messageCount = messageCount;
            this.replyCount = replyCount;
        }

        @Override
        public String getEventName() {
            return "feedback_thread_show";
        }
    }
}
