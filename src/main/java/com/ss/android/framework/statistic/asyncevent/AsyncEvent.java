package com.ss.android.framework.statistic.asyncevent;

import android.text.TextUtils;

import com.ss.android.framework.statistic.EventParamHelper;
import com.ss.android.framework.tracker.event.DefaultJsonEvent;
import com.ss.android.utils.kit.DebugUtils;

import org.json.JSONObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public abstract class AsyncEvent extends EventCollector {
    private transient AsyncEventAction extraJson;

    public abstract String getEventName();

    private final transient List<Function1<JSONObject, Unit>> paramsCallbacks = new CopyOnWriteArrayList<>();

    /**
     * Told the event's params once they are built for sending (e.g. to report the same params to
     * a monitor too).
     */
    public void addParamsCallback(Function1<JSONObject, Unit> callback) {
        paramsCallbacks.add(callback);
    }

    /**
     * Called by the dispatcher with the params built for sending.
     */
    public void onParamsBuilt(JSONObject params) {
        for (Function1<JSONObject, Unit> callback : paramsCallbacks) {
            callback.invoke(params);
        }
    }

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
