/*
 * Resolves two bus services by their interface class through UgBusManager: one that reports named
 * values with JSON extras and has a readiness check, and one that shows a notice.
 */
package com.ss.android.pushmanager.service;

import android.content.Context;

import com.ss.android.ug.bus.UgBusManager;
import com.ss.android.ug.bus.UgBusService;

import org.json.JSONObject;

public class PushBusProvider {
    public interface TokenBus extends UgBusService {
        boolean isReady();

        void report(Context c, String reg, String cate, String name, long value, long ext_value, JSONObject ext_json);
    }

    public interface NoticeBus extends UgBusService {
        void showNotice(Context context);
    }

    public static NoticeBus getNoticeBus() {
        return UgBusManager.getService(NoticeBus.class);
    }

    public static TokenBus getTokenBus() {
        return UgBusManager.getService(TokenBus.class);
    }
}
