/*
 * Adapts an AppSettings object to TTNet's BaseAppContext, exposing device, user, A/B, channel and
 * version data read from the settings on each call, and pushing server config and monitor events
 * back into them. tryInit wraps a fresh adapter around the settings and hands it to a
 * WrapperInitializer, turning any throw into false. The default domain config and the store-IDC
 * identifier depend on a locale check against AppInit.application, and the region depends on a
 * region lookup against it, so that field must be set before these are queried. The other JSON
 * rule strings are fixed constants.
 */
package com.bytedance.ttnet_wrapper.depend;

import android.text.TextUtils;

import com.bytedance.common.utility.Logger;
import com.bytedance.i18n.session.FeatureGate;
import com.bytedance.ttnet.context.BaseAppContext;
import com.ss.android.settings.AppSettings;
import com.ss.android.framework.AppInit;

public class AppInfoAdapter extends BaseAppContext {
    /**
     * Public and mutable; every getter reads through it on each call, so reassigning it changes
     * what later calls return.
     */
    public AppSettings appSettings;

    public AppInfoAdapter(AppSettings appSettings) {
        this.appSettings = appSettings;
    }

    /**
     * The superclass handling runs first, then the same string is stored in the app settings.
     */
    @Override
    public void onServerConfigUpdated(String serverConfig) {
        super.onServerConfigUpdated(serverConfig);
        this.appSettings.updateServerConfig(serverConfig);
    }

    /**
     * Ids, A/B strings, channel, app name and version name are returned exactly as AppSettings
     * gives them, with no defaulting.
     */
    public String getDeviceId() {
        return this.appSettings.getDeviceId();
    }

    public String getIId() {
        return this.appSettings.getIId();
    }

    public String getUserId() {
        return this.appSettings.getUserId();
    }

    public String getAbVersion() {
        return this.appSettings.getAbVersion();
    }

    public String getAbFlag() {
        // Converts the stored flag value to text with String.valueOf; the app-id, version-code,
        // manifest and update version getters below follow the same pattern.
        return String.valueOf(this.appSettings.getAbFlagValue());
    }

    public String getAbClient() {
        return this.appSettings.getAbClient();
    }

    public String getAbFeature() {
        return this.appSettings.getAbFeature();
    }

    public String getChannel() {
        return this.appSettings.getChannel();
    }

    public String getAppName() {
        return this.appSettings.getAppName();
    }

    public String getAppId() {
        return String.valueOf(this.appSettings.getAppIdValue());
    }

    public String getVersionCode() {
        return String.valueOf(this.appSettings.getVersionCodeValue());
    }

    public String getVersionName() {
        return this.appSettings.getVersionName();
    }

    public String getManifestVersionCode() {
        return String.valueOf(this.appSettings.getManifestVersionCodeValue());
    }

    public String getUpdateVersionCode() {
        return String.valueOf(this.appSettings.getUpdateVersionCodeValue());
    }

    public boolean loggerDebug() {
        return this.appSettings.isLoggerDebug();
    }

    /**
     * Builds a new adapter on each call, so no adapter state is shared between initializers.
     * Returns the initializer's own verdict, or false if it throws anything, Errors included.
     */
    public static boolean tryInit(AppSettings appSettings, WrapperInitializer wrapperInitializer) {
        try {
            boolean init = wrapperInitializer.tryInitWith(new AppInfoAdapter(appSettings));
            return init;
        } catch (Throwable ignore) {
            return false;
        }
    }

    public void sendAppMonitorEvent(String serviceType, String metricJsonObject) {
        // Monitor events are best effort: any Throwable from logging or from the settings call is
        // swallowed, so callers never see a failure.
        try {
            Logger.debug();
            this.appSettings.sendMonitorEvent(serviceType, metricJsonObject);
        } catch (Throwable ignore) {
        }
    }

    @Override
    public String getGetDomainDefaultJSON() {
        // The locale check is redone on every call, so the payload follows whatever FeatureGate
        // reports at that moment, not at startup.
        boolean isOversea = FeatureGate.INSTANCE.getLocaleInfo(AppInit.application).isOversea();
        if (isOversea) {
            // Oversea payload: a data object with three tc dispatch rules, each pairing a
            // host_group with a host_replace target, a filled http DNS address map, H2 keepalive
            // hosts, preconnect URLs, DNS TTL minimums, retry settings and socket pool limits,
            // plus top-level message and summary fields.
            return "{\"data\":{\"chromium_open\":1,\"dns_mapping\":[],\"frontier_urls\":[\"wss://frontier.intl-net.example/ws/v2\"],\"https_dns\":[],\"i_host_list\":[],\"mapping\":{},\"share_cookie_host_list\":\".apisg.example,.chatapp.example,.intl-net.example\",\"tc\":{},\"tnc_config\":{\"host_replace_map\":{},\"local_enable\":0,\"local_host_filter\":[],\"probe_enable\":1,\"update_interval\":1800,\"update_random_range\":30},\"ttnet_dispatch_actions\":[{\"act_priority\":3100,\"action\":\"tc\",\"param\":{\"contain_group\":[\"/\"],\"host_group\":[\"i.apisg.example\",\"i16-tb.apisg.example\",\"ichannel.apisg.example\",\"ichannel-tb.apisg.example\",\"isub.apisg.example\",\"isub-tb.apisg.example\"],\"host_replace\":\"i16-tb.apisg.example\",\"service_name\":\"change request\"},\"rule_id\":13744,\"sign\":\"f0fd327fbec1f9111e7697f45f7fccbb\"},{\"act_priority\":3079,\"action\":\"tc\",\"param\":{\"contain_group\":[\"/\"],\"host_group\":[\"log-tb.apisg.example\",\"log.apisg.example\",\"log.intl-net.example\"],\"host_replace\":\"log-tb.apisg.example\",\"service_name\":\"change request\"},\"rule_id\":13747,\"sign\":\"71109398eebe95c8d1f8a62c38a5738d\"},{\"act_priority\":3078,\"action\":\"tc\",\"param\":{\"contain_group\":[\"/\"],\"host_group\":[\"i.apiintl.example\"],\"host_replace\":\"i.intl-net.example\",\"service_name\":\"change request\"},\"rule_id\":13747,\"sign\":\"1bf967471ffbbe75e9ebb2f0259414e8\"}],\"ttnet_dispatch_actions_epoch\":44804320,\"ttnet_enable_cronet_request_report\":1,\"ttnet_h2_config\":{\"h2_session_check_enabled\":1,\"h2_session_check_interval\":65,\"ping_keepalive_hosts\":[\"i16-tb.apisg.example:443\"],\"ping_keepalive_interval\":30,\"ping_probe_timeout\":5,\"session_check_hosts\":[\"i16-tb.apisg.example:443\"]},\"ttnet_h2_enabled\":1,\"ttnet_http_dns_addr\":{\"i16-tb.apisg.example\":\"203.0.113.2,203.0.113.4,203.0.113.6,203.0.113.8\",\"log-tb.apisg.example\":\"203.0.113.2,203.0.113.4,203.0.113.6,203.0.113.8\",\"log.apisg.example\":\"203.0.113.2,203.0.113.4,203.0.113.6,203.0.113.8\"},\"ttnet_http_dns_bypass_str_domains\":[\"203.0.113.99\"],\"ttnet_http_dns_enabled\":1,\"ttnet_http_dns_google\":1,\"ttnet_http_dns_prefer\":0,\"ttnet_min_dns_ttl\":{\"i16-tb.apisg.example\":600,\"p16.imgcdn.example\":600},\"ttnet_preconnect_urls\":{\"https://i16-tb.apisg.example\":1,\"https://log-tb.apisg.example\":1,\"https://p16.imgcdn.example\":1},\"ttnet_request_retry_delay_interval_ms\":100,\"ttnet_request_retry_error_list\":[-21,-106,-109,-7,-126,-324,-101],\"ttnet_request_retry_max_attempts\":20,\"ttnet_socket_pool_param\":{\"max_sockets_per_group\":20,\"used_idle_socket_timeout\":300},\"ttnet_tt_http_dns\":1,\"ttnet_tt_http_dns_domain\":\"203.0.113.99\",\"ttnet_url_dispatcher_enabled\":1,\"use_dns_mapping\":0,\"varticle_frontier_urls\":[]},\"message\":\"success\",\"summary\":\"sGsAAAAAAAAAALNrAAAAAAAAAADJMAAAAAAAAAAAzUgAAAAAAAAAALFrAAAAAAAAAACyawAAAAAAAAAAtWsAAAAAAAAAAA==\"}";
        } else {
            // Non-oversea payload: the same overall layout, but with four dispatch rules, the last
            // a dispatch action whose strategy_info maps each listed host to another host. Its
            // http DNS address map is empty, and its H2 and preconnect entries point at a
            // different API host.
            return "{\"data\":{\"chromium_open\":1,\"frontier_urls\":[\"wss://frontier-va.intl-net.example/ws/v2\"],\"https_dns\":[],\"share_cookie_host_list\":\".apisg.example,.chatapp.example,.intl-net.example,.chatapi.example,.apiintl.example\",\"tnc_config\":{\"host_replace_map\":{},\"local_enable\":0,\"local_host_filter\":[],\"probe_enable\":1,\"update_interval\":1800,\"update_random_range\":30},\"ttnet_dispatch_actions\":[{\"act_priority\":3079,\"action\":\"tc\",\"param\":{\"contain_group\":[\"/\"],\"host_group\":[\"log-tb.apisg.example\",\"log.apisg.example\",\"log.apiintl.example\",\"log-tb.apiintl.example\"],\"host_replace\":\"log.apiintl.example\",\"service_name\":\"merge log domain\"},\"rule_id\":13808,\"sign\":\"70917b82640eac6e9137678774b76026\"},{\"act_priority\":3080,\"action\":\"tc\",\"param\":{\"contain_group\":[\"/\"],\"host_group\":[\"mon.intl-net.example\",\"mon-va.intl-net.example\"],\"host_replace\":\"mon.intl-net.example\",\"service_name\":\"merge slardar domain\"},\"rule_id\":13808,\"sign\":\"f618ac8bb5895ac1d5071b5f68437f1d\"},{\"act_priority\":3100,\"action\":\"tc\",\"param\":{\"contain_group\":[\"/\"],\"host_group\":[\"i.apisg.example\",\"i16-tb.apisg.example\",\"ichannel.apisg.example\",\"ichannel-tb.apisg.example\",\"isub.apisg.example\",\"isub-tb.apisg.example\",\"i.apiintl.example\"],\"host_replace\":\"i.apiintl.example\",\"service_name\":\"merge api domain\"},\"rule_id\":13808,\"sign\":\"05f3c5a14e6f484b2fa9dd747f30b7b9\"},{\"act_priority\":4044,\"action\":\"dispatch\",\"param\":{\"contain_group\":[\"/\"],\"dispatch_strategy\":1,\"host_group\":[\"log.apiintl.example\",\"i.apiintl.example\",\"rtlog.apisg.example\",\"sgali-dpprofile.intl-net.example\",\"mon.intl-net.example\",\"mssdk-sg.intl-net.example\",\"abtest-sg.intl-net.example\"],\"service_name\":\"binding to VA\",\"strategy_info\":{\"abtest-sg.intl-net.example\":\"abtest-va.intl-net.example\",\"i.apiintl.example\":\"api16-normal-useast1a.chatapi.example\",\"log.apiintl.example\":\"log.apiintl.example\",\"mon.intl-net.example\":\"mon.apiintl.example\",\"mssdk-sg.intl-net.example\":\"mssdk-va.intl-net.example\",\"rtlog.apisg.example\":\"rtlog.apiintl.example\",\"sgali-dpprofile.intl-net.example\":\"vaali-dpprofile.intl-net.example\"}},\"rule_id\":13808,\"sign\":\"b55e53796772bd04c9815feb1b8305b6\"}],\"ttnet_dispatch_actions_epoch\":-1045493651,\"ttnet_enable_cronet_request_report\":1,\"ttnet_h2_config\":{\"h2_session_check_enabled\":1,\"h2_session_check_interval\":65,\"ping_keepalive_hosts\":[\"api16-normal-useast1a.chatapi.example:443\"],\"ping_keepalive_interval\":30,\"ping_probe_timeout\":5,\"session_check_hosts\":[\"api16-normal-useast1a.chatapi.example:443\"]},\"ttnet_h2_enabled\":1,\"ttnet_http_dns_addr\":{},\"ttnet_http_dns_bypass_str_domains\":[\"203.0.113.99\"],\"ttnet_http_dns_enabled\":1,\"ttnet_http_dns_google\":0,\"ttnet_http_dns_prefer\":0,\"ttnet_min_dns_ttl\":{\"api16-normal-useast1a.chatapi.example\":600,\"p16-va.imgcdn.example\":600},\"ttnet_preconnect_urls\":{\"api16-normal-useast1a.chatapi.example\":1,\"https://p16-va.imgcdn.example\":1,\"log.apiintl.example\":1},\"ttnet_request_retry_delay_interval_ms\":100,\"ttnet_request_retry_error_list\":[-21,-106,-109,-7,-126,-324,-101],\"ttnet_request_retry_max_attempts\":20,\"ttnet_socket_pool_param\":{\"max_sockets_per_group\":20,\"used_idle_socket_timeout\":300},\"ttnet_tt_http_dns\":1,\"ttnet_tt_http_dns_domain\":\"203.0.113.99\",\"ttnet_url_dispatcher_enabled\":1},\"message\":\"success\",\"summary\":\"8GsAAAAAAAAAAMkwAAAAAAAAAADNSAAAAAAAAAAA7WsAAAAAAAAAAA==\"}";
        }
    }

    @Override
    public String getBypassBOEJSON() {
        // Fixed JSON with two lists, bypass_boe_host_list and bypass_boe_path_list; it does not
        // depend on locale or settings.
        return "{\"bypass_boe_host_list\":[\"mon.apisg.example\", \"gecko-sg.intl-net.example\", \"frontier-boei18n.corp-internal.example\", \"p-boei18n.corp-org.example\", \"p16.imgcdn.example\", \"p0.static-sg.example\", \"p0.static-intl.example\", \"p16-va.imgcdn.example\", \"data.corp-internal.example\" ], \"bypass_boe_path_list\":[\"/service/2/app_log/\", \"/service/2/log_settings/\"]}";
    }

    @Override
    public String getRegion() {
        String region = FeatureGate.INSTANCE.getRegionCode(AppInit.application);
        // A null or empty region code becomes an empty string, so toLowerCase never runs on null;
        // for example a code of "SG" is returned as "sg".
        if (TextUtils.isEmpty(region)) {
            region = "";
        }
        return region.toLowerCase();
    }

    @Override
    public String getStoreIdcRuleJSON() {
        // Fixed JSON: update_store_idc_path_list holds path patterns with wildcards, and
        // add_store_idc_host_list holds wildcard host patterns.
        return "{\"update_store_idc_path_list\": [\"/passport/*\", \"/service/*/device_register/\"], \"add_store_idc_host_list\": [\"*.apisg.example\",\"*.intl-net.example\",\"*.chatapi.example\"]}";
    }

    @Override
    public String getStoreIdc() {
        // Returns one of two fixed identifiers, chosen by the same oversea check used for the
        // default domain JSON.
        if (FeatureGate.INSTANCE.getLocaleInfo(AppInit.application).isOversea()) {
            return "alisg";
        } else {
            return "maliva";
        }
    }

    @Override
    public String getUUID() {
        return appSettings.getUUID();
    }
}
