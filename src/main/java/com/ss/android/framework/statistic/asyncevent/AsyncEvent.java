package com.ss.android.framework.statistic.asyncevent;

import com.ss.android.framework.statistic.EventParamHelper;
import com.ss.android.framework.tracker.event.DefaultJsonEvent;
import com.ss.android.utils.kit.DebugUtils;

public abstract class AsyncEvent extends EventCollector {
    public abstract String getEventName();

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
