/*
 * Analytics event without payload fields; as a JsonAsyncEvent subclass it supplies just the name
 * publish_upload_bar_more_option_click.
 */
package com.ss.android.article.ugc.event;

import com.ss.android.framework.statistic.asyncevent.JsonAsyncEvent;

import org.jetbrains.annotations.NotNull;

public final class PublishUploadBarMoreOptionClickEvent extends JsonAsyncEvent {
    @NotNull
    @Override
    public String getEventName() {
        return "publish_upload_bar_more_option_click";
    }
    public PublishUploadBarMoreOptionClickEvent() {
        super();
    }
}
