/*
 * Supplies tags either through a TagCallback or as a list for a given NotificationMessage.
 */
package com.bytedance.i18n.business.framework.notify.service.push.sender;

import com.ss.android.application.app.notify.model.NotificationMessage;

import java.util.List;

public interface PushTagProvider {
    void getTags(TagCallback tagCallback);

    List<String> tagsFor(NotificationMessage notificationMessage);
}
