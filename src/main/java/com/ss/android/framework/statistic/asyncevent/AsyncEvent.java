package com.ss.android.framework.statistic.asyncevent;

import android.text.TextUtils;

import com.ss.android.framework.statistic.EventParamHelper;
import com.ss.android.framework.tracker.event.DefaultJsonEvent;
import com.ss.android.utils.kit.DebugUtils;

public abstract class AsyncEvent extends EventCollector {
    private transient AsyncEventAction extraJson;

    public abstract String getEventName();

    /**
     * Extra JSON (a push's payload extras, an ad's log extra) sent with the event's fields. A new
     * value replaces the previous one; null or empty removes it.
     */
    public void setExtraJson(String json) {
        if (extraJson != null) {
            entries.remove(extraJson);
            extraJson = null;
        }
        if (!TextUtils.isEmpty(json)) {
            extraJson = AsyncEventAction.fromJsonString(json);
            entries.add(extraJson);
        }
    }

    @Override
    public int getPriority() {
        return super.getPriority();
    }

    public String getCategory() {
        return "all_category";
    }

    /**
     * Debug builds throw so subclasses that never override this are noticed. Other builds fall
     * back to an empty DefaultJsonEvent.
     */
    public JsonAsyncEvent toJsonAsync(EventParamHelper paramHelper) {
        if (DebugUtils.isDebugMode()) {
            throw new RuntimeException("Not implemented");
        }
        return new DefaultJsonEvent();
    }
}
