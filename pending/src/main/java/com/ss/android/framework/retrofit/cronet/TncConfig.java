/*
 * Supplies configuration values and storage hooks for an interface of single-letter methods. Each
 * override answers with a constant, an app-wide service lookup or a multi-process preference
 * store. Host lists are chosen on each call from a feature gate. Key-value settings are written
 * through MultiProcessSharedProvider's editor and read back through its reader, and reports are
 * forwarded to FpsReporter. Several overrides return null or do nothing, so callers get no data
 * from them.
 */
package com.ss.android.framework.retrofit.cronet;

import android.content.Context;

import com.bytedance.i18n.business.framework.legacy.service.constants.AppConstants;
import com.bytedance.i18n.business.framework.legacy.service.url.UrlConstants;
import com.bytedance.i18n.business.framework.legacy.service.network.netclient.NetClientService;
import com.bytedance.i18n.service.ServiceFactory;
import com.bytedance.i18n.session.FeatureGate;
import com.ss.android.application.app.core.BaseApplication;
import com.ss.android.application.app.core.util.slardar.report.FpsReporter;
import com.ss.android.framework.AppInit;
import com.ss.android.framework.domain.DomainManager;
import com.ss.android.utils.app.MultiProcessSharedProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class TncConfig implements com.bytedance.ttnet_wrapper.apiclient.b.a_2 {

    /**
     * Holds the same four hosts as USEAST_HOSTS, with the region1 pair listed first; d() returns
     * this array when the feature gate is on.
     */
    public static final String[] ALISG_HOSTS = {
            "config-region1.host-one.example",
            "config-region1.host-two.example",
            "config-region2.host-one.example",
            "config-region2.host-two.example"
    };

    /**
     * Lists the region2 pair first and is returned by d() when the gate is off. Both arrays are
     * public and returned directly, so writing to an element changes later results.
     */
    public static final String[] USEAST_HOSTS = {
            "config-region2.host-one.example",
            "config-region2.host-two.example",
            "config-region1.host-one.example",
            "config-region1.host-two.example"
    };

    /**
     * Public and mutable per instance; e() returns whatever this holds at the time of the call.
     */
    public String domain = UrlConstants.CONFIG_DOMAIN;

    /**
     * Holds the same array object as DomainManager.builtinDomains, not a copy, so element writes
     * through either name are visible to both.
     */
    public String[] defaultHosts = DomainManager.builtinDomains;

    @Override
    public Context a() {
        return BaseApplication.getAppContext();
    }

    @Override
    public boolean b() {
        return ServiceFactory.getServiceOrNull(NetClientService.class).isEnabled();
    }

    @Override
    public String e() {
        return domain;
    }


    @Override
    public int j() {
        return AppConstants.mode;
    }

    @Override
    public String[] d() {
        // The gate is read again on every call, so toggling it changes the order for the next
        // caller without rebuilding this object.
        boolean preferAlisg = FeatureGate.INSTANCE.getConfig(AppInit.INSTANCE).isEnabled();
        return preferAlisg ? ALISG_HOSTS : USEAST_HOSTS;
    }

    @Override
    public void h() {

    }

    @Override
    public ArrayList<String> i() {
        return null;
    }

    @Override
    public void a(Context context, Map<String, ?> confs) {
        // Any Throwable, from getting the editor or from a write, is swallowed; entries already
        // applied stay written and the rest are lost.
        try {
            MultiProcessSharedProvider.Editor editor = MultiProcessSharedProvider.getEditor(context);
            // A null map writes nothing.
            if (confs != null) {
                for (Map.Entry<String, ?> entry : confs.entrySet()) {
                    Object v = entry.getValue();
                    // Only Integer, Long, Float, Boolean and String values are stored, and other
                    // types such as Double are skipped silently. Example: a map {a=1, b=2.5}
                    // writes a but not b, because 2.5 autoboxes to Double.
                    if (v instanceof Integer) {
                        editor.putInt(entry.getKey(), (Integer) v);
                    } else if (v instanceof Long) {
                        editor.putLong(entry.getKey(), (Long) v);
                    } else if (v instanceof Float) {
                        editor.putFloat(entry.getKey(), (Float) v);
                    } else if (v instanceof Boolean) {
                        editor.putBoolean(entry.getKey(), (Boolean) v);
                    } else if (v instanceof String) {
                        editor.putString(entry.getKey(), (String) v);
                    }
                    // apply runs once per entry inside the loop, even after a skipped value, so
                    // each entry is committed separately.
                    editor.apply();
                }
            }
        } catch (Throwable t) {

        }
    }

    @Override
    public String a(Context context, String key, String defaultValue) {
        // Both readers use the same MultiProcessSharedProvider store that the map writer above
        // targets, passing defaultValue through to it.
        return MultiProcessSharedProvider.getReader(context).getString(key, defaultValue);
    }

    @Override
    public int a(Context context, String key, int defaultValue) {
        return MultiProcessSharedProvider.getReader(context).getInt(key, defaultValue);
    }

    @Override
    public void a(Context context, JSONObject json) {
    }

    @Override
    public void a(Context context, String hostFilter, String reason, JSONObject extra) {

    }

    @Override
    public String f() {
        return null;
    }

    @Override
    public String g() {
        return null;
    }

    @Override
    public Map<String, String> k() {
        // A new map is built on each call, so callers may modify it without affecting later
        // results.
        HashMap<String, String> ips = new HashMap<>();
        ips.put("httpdns", "203.0.113.10");
        ips.put("netlog", "netlog-region1.host-two.example");
        ips.put("boe", "xxx");
        return ips;
    }

    @Override
    public boolean c() {
        return false;
    }

    @Override
    public void a(String reportKey, JSONObject json) {
        // Forwards the key and JSON unchanged to FpsReporter.
        FpsReporter.report(reportKey, json);
    }
}
