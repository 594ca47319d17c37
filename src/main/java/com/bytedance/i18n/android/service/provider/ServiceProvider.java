package com.bytedance.i18n.android.service.provider;

import com.ss.android.buzz.impression.ImpressionBase;
import com.ss.android.framework.helper.FrameworkHelper;

/**
 * Implementations decide whether each call creates a new object.
 */
public interface ServiceProvider {
    ImpressionBase getBuzzFacade();

    FrameworkHelper getFrameworkHelper();

    /**
     * The handler of a tapped item's log_pb: it goes into the params as "log_pb".
     */
    default ActionHandler getActionHandler() {
        return (context, logPb, helper) -> helper.put("log_pb", logPb.toString());
    }

    /**
     * The bound implementation of a service interface, as ServiceFactory hands it out.
     */
    static <T> T getService(Class<T> type) {
        return com.bytedance.i18n.service.ServiceFactory.getService(type);
    }
}
