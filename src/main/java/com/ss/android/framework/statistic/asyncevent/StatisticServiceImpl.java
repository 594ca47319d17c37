/*
 * Supplies the tracking Checks configuration: each getChecks call starts a new builder with the
 * app instance, the shared Gson, the default mode, an event listener and a JSON listener. The
 * event listener forwards each dispatched event to a LogService that is looked up once, and it
 * reports any exception together with the label and values. The JSON listener forwards each event
 * to a JsonLogService that is looked up on every call.
 */
package com.ss.android.framework.statistic.asyncevent;

import android.content.Context;

import com.bytedance.i18n.business.framework.legacy.service.tracking.LogService;
import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState;
import com.bytedance.i18n.service.ServiceBinding;
import com.bytedance.i18n.service.ServiceFactory;
import com.ss.android.application.logging.JsonLogService;
import com.ss.android.framework.AppInit;
import com.ss.android.framework.statistic.ErrorReporter;
import com.ss.android.framework.tracking.Checks;
import com.ss.android.framework.tracking.ChecksProvider;
import com.ss.android.framework.tracking.EventListener;
import com.ss.android.framework.tracking.JsonListener;
import com.ss.android.utils.GsonProvider;

import org.json.JSONObject;

@ServiceBinding(value = ChecksProvider.class)
public class StatisticServiceImpl implements ChecksProvider {

    @Override
    public Checks getChecks() {

        return new Checks.Builder(AppInit.app).setGson(GsonProvider.getGson()).setMode(GlobalState.DEFAULT_MODE)
            .setEventListener(new AsyncEventDispatcher()).setJsonListener(new LegacyEventReporter()).build();
    }

    public static class AsyncEventDispatcher implements EventListener {
        /**
         * Resolved when the dispatcher is created; if it is null, the logEventFull call throws and
         * the catch below reports the failure.
         */
        public LogService statisticService = ServiceFactory.getServiceOrNull(LogService.class);

        @Override
        public void dispatchEvent(
            Context context,
            String category,
            String label,
            JSONObject mExtValues,
            long mExtValue,
            boolean isAd,
            int mActionExtra) {
            try {
                // GlobalState.context is passed in place of the context argument.
                statisticService.logEventFull(GlobalState.context, category, label, mExtValues, mExtValue, isAd,
                                              mActionExtra);
            } catch (Exception e) {
                ErrorReporter.report(new Exception(label + ": " + mExtValues, e));
            }
        }
    }

    public static class LegacyEventReporter implements JsonListener {

        @Override
        public void onJson(String eventName, JSONObject object) {
            // If no JsonLogService is bound, the event is dropped without any report.
            JsonLogService jsonLogService = ServiceFactory.getServiceOrNull(JsonLogService.class);
            if (jsonLogService == null) {
                return;
            }
            jsonLogService.log(eventName, object);
        }
    }
}
