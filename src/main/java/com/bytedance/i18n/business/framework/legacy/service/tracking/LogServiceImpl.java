package com.bytedance.i18n.business.framework.legacy.service.tracking;

import android.content.Context;
import android.util.Log;

import com.bytedance.i18n.service.ServiceBinding;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app log: each event, tag and page view is written to the log as one JSON line, with the
 * session it belongs to. A session starts at init or when a page resumes after the app went to
 * the background; a page's stay (resume to pause) is logged as a "stay_page" event.
 */
@ServiceBinding(LogService.class)
public class LogServiceImpl implements LogService {
    static final String TAG = "AppLog";

    private Context appContext;
    private long sessionId;
    private boolean inBackground = true;
    private String resumedPage;
    private long resumedAt;

    @Override
    public synchronized void init(Context context) {
        if (appContext == null && context != null) {
            appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            startSession();
        }
    }

    @Override
    public void logTag(String tag) {
        logEventFull(appContext, "tag", tag, null, 0, false, 0);
    }

    @Override
    public void logTagJson(String tag, JSONObject json) {
        logEventFull(appContext, "tag", tag, json, 0, false, 0);
    }

    @Override
    public void logPage(Context context, String pageId) {
        logEventFull(context, "page", pageId, null, 0, false, 0);
    }

    @Override
    public void logEvent(Context context, String eventKey, String eventValue) {
        logEventFull(context, eventKey, eventValue, null, 0, false, 0);
    }

    @Override
    public void logJson(Context context, String eventKey, JSONObject json) {
        logEventFull(context, eventKey, null, json, 0, false, 0);
    }

    @Override
    public void logEventFull(Context context, String eventKey, String eventValue, JSONObject json, long sessionId,
                             boolean needToSend, int duration) {
        init(context);
        JSONObject line = new JSONObject();
        try {
            line.put("category", eventKey);
            line.put("tag", eventValue);
            line.put("value", sessionId);
            line.put("realtime", needToSend);
            line.put("type", duration);
            line.put("session_id", this.sessionId);
            line.put("time", System.currentTimeMillis());
            if (json != null) {
                line.put("params", json);
            }
        } catch (JSONException e) {
            Log.w(TAG, "bad event " + eventKey + "/" + eventValue, e);
            return;
        }
        Log.i(TAG, line.toString());
    }

    @Override
    public synchronized void onResume(Context context) {
        init(context);
        if (inBackground) {
            inBackground = false;
            startSession();
        }
        resumedPage = context != null ? context.getClass().getSimpleName() : null;
        resumedAt = System.currentTimeMillis();
    }

    @Override
    public synchronized void onPause(Context context) {
        if (resumedPage == null) {
            return;
        }
        JSONObject stay = new JSONObject();
        try {
            stay.put("page", resumedPage);
            stay.put("stay_time", System.currentTimeMillis() - resumedAt);
        } catch (JSONException ignored) {
            // both values are plain
        }
        resumedPage = null;
        logEventFull(context, "stay_page", null, stay, 0, false, 0);
    }

    /**
     * A page stopped while none is resumed: the app went to the background and its session ends.
     */
    @Override
    public synchronized void onStop(Context context) {
        if (resumedPage == null) {
            inBackground = true;
        }
    }

    private void startSession() {
        sessionId = System.currentTimeMillis();
    }
}
