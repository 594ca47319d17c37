/*
 * Acts as the EventSink bound through ServiceBinding. It wraps each named JSON payload in a
 * JsonEvent and hands it to EventDispatcher for asynchronous sending.
 */
package com.ss.android.framework;

import com.bytedance.i18n.foundation.config.event.EventSink;
import com.bytedance.i18n.service.ServiceBinding;
import com.ss.android.framework.statistic.asyncevent.EventDispatcher;
import com.ss.android.framework.statistic.asyncevent.JsonAsyncEvent;

import org.json.JSONObject;

@ServiceBinding(value = EventSink.class)
public final class FrameworkEventReporter implements EventSink {
    @Override
    public void logEvent(String name, JSONObject data) {
        // An event is sent only when both its name and its data are non-null.
        if (name != null && data != null) {
            EventDispatcher.sendEvent(new JsonEvent(name, data));
        }
    }

    public static final class JsonEvent extends JsonAsyncEvent {
        private final String eventName;
        private final JSONObject json;

        public JsonEvent(String name, JSONObject data) {
            this.eventName = name;
            this.json = data;
            // The payload's entries are copied into the async event, and the name is returned
            // unchanged by getEventName.
            putJsonObjects(data);
        }

        @Override
        public String getEventName() {
            return eventName;
        }
    }
}
