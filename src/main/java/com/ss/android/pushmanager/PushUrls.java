/*
 * Builds push service endpoints from PushConfig's base URL on each call, and holds a set of
 * allowed integer types.
 */
package com.ss.android.pushmanager;

import java.util.HashSet;
import java.util.Set;

public class PushUrls {

    /**
     * URLs are rebuilt per call, so each getter picks up the current base set through PushConfig.
     */
    public static String getUpdateTokenUrl() {
        return PushConfig.buildUrl("/service/1/update_token/");
    }

    public static String getAppNoticeStatusUrl() {
        return PushConfig.buildUrl("/service/1/app_notice_status/");
    }

    public static String getUpdateSenderUrl() {
        return PushConfig.buildUrl("/cloudpush/update_sender/");
    }

    public static final Set<Integer> ALLOWED_TYPES = new HashSet<>();

    static {
        // 使用add方法添加元素
        ALLOWED_TYPES.add(1);
        ALLOWED_TYPES.add(2);
        ALLOWED_TYPES.add(3);
        ALLOWED_TYPES.add(4);
    }

}
