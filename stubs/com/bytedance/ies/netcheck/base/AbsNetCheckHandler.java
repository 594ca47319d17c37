package com.bytedance.ies.netcheck.base;

import org.json.JSONArray;

import java.util.List;

/**
 * Stands in for the maker's network-check SDK (com.bytedance.ies.netcheck), only the handler
 * base as NetClientHandler extends it: run as a task, an enabled handler fetches its test
 * answer, parses it into requests and sends each; a disabled one does nothing.
 */
public abstract class AbsNetCheckHandler<T extends NetCheckRequest> implements Runnable {
    public abstract boolean isEnabled();

    public abstract String getTestUrl();

    public abstract void sendRequest(T request);

    public abstract List<T> parseResponse(JSONArray array);

    @Override
    public void run() {
        if (!isEnabled()) {
            return;
        }
        String answer = getTestUrl();
        if (answer == null) {
            return;
        }
        try {
            List<T> requests = parseResponse(new JSONArray(answer));
            if (requests != null) {
                for (T request : requests) {
                    sendRequest(request);
                }
            }
        } catch (org.json.JSONException ignored) {
        }
    }
}
