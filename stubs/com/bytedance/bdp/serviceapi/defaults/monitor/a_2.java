/*
 * Stands in for the maker's mini-app SDK (BDP): a monitor, under the obfuscated name the app's code uses: a(event, category, metric, extra) reports one event.
 */
package com.bytedance.bdp.serviceapi.defaults.monitor;

public interface a_2 {
    void a(String eventName, org.json.JSONObject category, org.json.JSONObject metric, org.json.JSONObject extra);
}
