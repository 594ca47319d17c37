/*
 * Sends category request and category result analytics events through EventDispatcher. Each event
 * carries a flag saying whether the device id from AccountInfoService is empty at send time.
 */
package com.ss.android.buzz.home.category.event;

import android.text.TextUtils;

import com.bytedance.i18n.business.framework.legacy.service.applog.AccountInfoService;
import com.bytedance.i18n.service.ServiceFactory;
import com.ss.android.framework.statistic.asyncevent.EventDispatcher;

public final class CategoryEventReporter {
    public static final CategoryEventReporter instance = new CategoryEventReporter();

    public final void reportRequest() {
        // TextUtils.isEmpty is true for both null and "", so either case sends flag 1, and any
        // other id sends 0.
        boolean isEmpty = TextUtils.isEmpty(ServiceFactory.getService(AccountInfoService.class).getDeviceId());
        EventDispatcher.sendEvent(new CategoryRequestEvent(isEmpty ? 1 : 0));
    }

    public final void reportResult(int categorySize) {
        boolean isEmpty = TextUtils.isEmpty(ServiceFactory.getService(AccountInfoService.class).getDeviceId());
        EventDispatcher.sendEvent(new CategoryResultEvent(categorySize, isEmpty ? 1 : 0));
    }
}
