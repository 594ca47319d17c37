/*
 * Sink for a named event together with a map of parameters of any value type.
 */
package com.bytedance.i18n.session;

import java.util.Map;

public interface EventReporter {
    void report(String event_name, Map<String, ? extends Object> params);
}
