/*
 * Analytics event with no extra fields, reported under the name rt_feed_comment_click.
 */
package com.ss.android.buzz.card.comment.consumer;

import com.ss.android.framework.statistic.asyncevent.JsonAsyncEvent;

public final class FeedCommentClickEvent extends JsonAsyncEvent {
    @Override
    public String getEventName() {
        return "rt_feed_comment_click";
    }
}
