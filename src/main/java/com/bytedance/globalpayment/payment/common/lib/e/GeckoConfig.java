/*
 * Holds settings parsed from a JSON object: an access key, a default group and a list of offline
 * prefixes. A null object gives empty strings and an empty list, and isValid is true only when
 * both the key and the group are non-empty.
 */
package com.bytedance.globalpayment.payment.common.lib.e;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GeckoConfig {
    public final String accessKey;
    public final List<String> offlinePrefixList;
    public final String defaultGroup;

    public boolean isValid() {
        return !TextUtils.isEmpty(accessKey) && !TextUtils.isEmpty(defaultGroup);
    }

    @Override
    public String toString() {
        return "GeckoConfig{" +
                "accessKey='" + accessKey + '\'' +
                ", offlinePrefixList=" + offlinePrefixList +
                ", group='" + defaultGroup + '\'' +
                '}';
    }

    public GeckoConfig(JSONObject json) {
        if (json == null) {
            accessKey = "";
            offlinePrefixList = new ArrayList<>();
            defaultGroup = "";
            return;
        }
        // optString yields an empty string for a missing key, so an object lacking either key
        // fails isValid.
        this.accessKey = json.optString("access_key");
        this.defaultGroup = json.optString("default_group");

        JSONArray jsonArray = json.optJSONArray("offline_prefix");
        offlinePrefixList = new ArrayList<>();
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                try {
                    // Non-string elements fail the cast and are skipped, so ["a", 1, "b"] gives
                    // [a, b].
                    this.offlinePrefixList.add((String) jsonArray.get(i));
                } catch (Throwable ignored) {}
            }
        }
    }


}
