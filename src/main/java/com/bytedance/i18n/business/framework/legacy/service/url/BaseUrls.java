/*
 * Adds feedback, command-ack and monitor-settings URLs to UrlConstants, each built by one of its
 * helpers. All are static finals fixed at class load, so they reflect GlobalState.aid, domain and
 * monitorHost only as those stood before first use.
 */
package com.bytedance.i18n.business.framework.legacy.service.url;

public class BaseUrls extends UrlConstants {
    public static final String COMMAND_ACK_URL = buildLogUrl("/api/" + AID + "/command/ack");
    public static final String FEEDBACK_LIST_URL = buildEventUrl("/api/" + AID + "/feedback/list");
    public static final String FEEDBACK_REPORT_JSON_URL = buildLogUrl("/api/" + AID + "/feedback/report_json");
    public static final String POST_MESSAGE_URL = buildEventUrl("/api/" + AID + "/feedback/post_message");
    public static final String SET_VIEWED_URL = buildEventUrl("/api/" + AID + "/feedback/set_viewed");
    /**
     * The same path is served on two hosts: the client-monitor base here and the fixed mon host on
     * the next line.
     */
    public static final String APP_MONITOR_SETTINGS_URL = buildSettingsUrl("/monitor/appmonitor/v2/settings");
    public static final String APP_MONITOR_MONITOR_URL = buildMonitorUrl("/monitor/appmonitor/v2/settings");
    public static final String DOMAIN = GlobalState.domain;
    public static final String MONITOR_HOST = GlobalState.monitorHost;
}
