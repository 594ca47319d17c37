/*
 * Base push event that carries item and group ids, serialized as item_id and group_id; subclasses
 * supply the event name.
 */
package com.ss.android.application.app.notify.event;

import com.google.gson.annotations.SerializedName;
import com.ss.android.framework.statistic.asyncevent.JsonAsyncEvent;

public class PushEvent extends JsonAsyncEvent {
    @SerializedName("item_id") public String itemId = "";
    @SerializedName("group_id") public String groupId;

    public PushEvent() {}

    @Override
    public String getEventName() {
        return null;
    }
}
