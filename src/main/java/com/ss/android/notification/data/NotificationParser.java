/*
 * Abstract base that turns a parameter map into a notification list response; subclasses supply
 * the parsing.
 */
package com.ss.android.notification.data;

import com.ss.android.notification.entity.NotificationListResponse;

import java.util.HashMap;

public abstract class NotificationParser {
    public abstract NotificationListResponse parse(HashMap<String, Object> params);
}
