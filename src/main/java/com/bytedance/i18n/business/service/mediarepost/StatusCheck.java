/*
 * Reports true for any status outside 0, 1 and 2, such as 3 or -1.
 */
package com.bytedance.i18n.business.service.mediarepost;

public final class StatusCheck {
    public static final boolean isUnknownStatus(int status) {
        return (status != 0 && status != 1 && status != 2);
    }
}
