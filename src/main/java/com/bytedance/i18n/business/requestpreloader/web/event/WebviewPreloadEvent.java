/*
 * Analytics event named webview_data_preload that carries a URL and a free-text message under the
 * JSON keys url and msg; getEventType returns 3 for every instance.
 */
package com.bytedance.i18n.business.requestpreloader.web.event;

import com.google.gson.annotations.SerializedName;
import com.ss.android.framework.statistic.asyncevent.JsonAsyncEvent;

public final class WebviewPreloadEvent extends JsonAsyncEvent {
    @SerializedName("msg")
    public String message;
    @SerializedName("url")
    public String url;

    public int getEventType() {
        return 3;
    }

    /**
     * Arguments come as url then message, the reverse of the field declaration order.
     */
    public WebviewPreloadEvent(String url, String message) {
        this.url = url;
        this.message = message;
    }

    @Override // com.ss.android.framework.statistic.asyncevent.JsonAsyncEvent
    public String getEventName() {
        return "webview_data_preload";
    }
}
