/*
 * Parameterless analytics event that carries no fields of its own and reports the name
 * publish_crop_done_click.
 */
package com.ss.android.article.ugc.event;

import com.ss.android.framework.statistic.asyncevent.JsonAsyncEvent;

import org.jetbrains.annotations.NotNull;

public final class PublishCropDoneClickEvent extends JsonAsyncEvent {
    @NotNull
    @Override
    public String getEventName() {
        return "publish_crop_done_click";
    }
    public PublishCropDoneClickEvent() {
        super();
    }
}
