/*
 * Collects the string entries of a settings JSON's secure_domain_list_for_h5 array into a list; a
 * null object or a missing array leaves the list empty.
 */
package com.bytedance.globalpayment.payment.common.lib.e;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class WebViewConfig {
    public final List<String> secureDomainListForH5 = new ArrayList<>();

    @Override
    public String toString() {
        return "WebViewConfig{" +
                "mSecureDomainListForH5=" + secureDomainListForH5 +
                '}';
    }

    public WebViewConfig(JSONObject json) {
        if (json == null) {
            return;
        }
        JSONArray jsonArray = json.optJSONArray("secure_domain_list_for_h5");
        if (jsonArray == null) {
            return;
        }
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                // Elements that are not strings fail the cast and are dropped by the empty catch,
                // so ["x", 3] yields [x].
                this.secureDomainListForH5.add((String) jsonArray.get(i));
            } catch (Throwable ignored) {}
        }
    }
}
