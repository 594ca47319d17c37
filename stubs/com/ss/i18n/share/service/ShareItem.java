package com.ss.i18n.share.service;

import android.app.Activity;
import com.ss.android.application.article.share.refactor.ShareContext;
import com.ss.i18n.share.model.IPollenModel;
import com.ss.i18n.share.model.ShareResult;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the maker's i18n share SDK's share listener (com.ss.i18n.share), which is not
 * served: a share strategy tells each listener it is given when a share starts and goes to its
 * platform, when it enters the SDK (is handed to the platform's app), when it succeeds, fails or
 * is cancelled, and when it is complete. Every callback does nothing unless a listener overrides
 * it; model is the SDK's share model (null where the strategy has none). Java, as the SDK's
 * listener is: its maps are platform types, which listeners take with or without null values.
 */
public interface ShareItem {
    default void onShareStart(Map<String, Object> eventMap, ShareContext shareContext) {
    }

    default void onShareStartWithModel(Map<String, Object> eventMap, ShareContext shareContext, IPollenModel model) {
    }

    /**
     * The user's pick of a platform: the share goes to it from now on.
     */
    default void onShareToPlatform(Map<String, Object> eventMap, ShareContext shareContext) {
    }

    /**
     * The share is in the SDK, about to be handed to the platform's app.
     */
    default void onEnterShareSdk(Map<String, Object> eventMap, ShareContext shareContext, IPollenModel pollenModel) {
    }

    default void onPrepareLanding(Map<String, Object> eventMap, ShareContext shareContext, IPollenModel pollenModel, Activity shareProxyActivity) {
    }

    default void onShareSuccess(Map<String, Object> eventMap, ShareContext shareContext) {
    }

    default void onShareComplete(Map<String, Object> eventMap, ShareContext shareContext, IPollenModel model) {
        onShareSuccess(present(eventMap), shareContext, model);
    }

    default void onShareResult(Map<String, Object> eventMap, ShareContext shareContext, ShareResult result, IPollenModel model) {
    }

    default void onShareFailed(Map<String, Object> eventMap, Throwable exception, ShareContext shareContext, IPollenModel model) {
        onShareFailure(present(eventMap), exception, shareContext, model);
    }

    default void onShareCancelled(Map<String, Object> eventMap, Throwable cancelReason, ShareContext shareContext, IPollenModel model) {
        onShareCancel(present(eventMap), cancelReason, shareContext, model);
    }

    // The SDK's newer listener names: by default a finished, failed or cancelled share also
    // reaches these, with the event values that are set.
    default void onShareSuccess(Map<String, Object> eventMap, ShareContext shareContext, IPollenModel model) {
    }

    default void onShareFailure(Map<String, Object> eventMap, Throwable exception, ShareContext shareContext, IPollenModel model) {
    }

    default void onShareCancel(Map<String, Object> eventMap, Throwable cancelReason, ShareContext shareContext, IPollenModel model) {
    }

    static Map<String, Object> present(Map<String, Object> eventMap) {
        Map<String, Object> values = new LinkedHashMap<>();
        for (Map.Entry<String, Object> entry : eventMap.entrySet()) {
            if (entry.getValue() != null) {
                values.put(entry.getKey(), entry.getValue());
            }
        }
        return values;
    }
}
