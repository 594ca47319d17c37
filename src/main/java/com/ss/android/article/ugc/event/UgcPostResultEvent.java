/*
 * Analytics event that carries no fields and supplies the name ugc_post_result through
 * getEventName.
 */
package com.ss.android.article.ugc.event;

import com.ss.android.framework.statistic.asyncevent.JsonAsyncEvent;

import org.jetbrains.annotations.NotNull;

public final class UgcPostResultEvent extends JsonAsyncEvent {
    @NotNull
    @Override
    public String getEventName() {
        return "ugc_post_result";
    }
    public UgcPostResultEvent() {
        super();
    }
}
