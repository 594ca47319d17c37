/*
 * Treats a JSON reply as successful only when "err_no" reads as 0; null or missing keys give
 * false.
 */
package com.bytedance.ug.sdk.luckycat.impl.utils;

import org.json.JSONObject;

public class JsonResultUtils {
    public static boolean isSuccess(JSONObject jsonObject) {
        if (jsonObject == null) {
            return false;
        }
        return jsonObject.optInt("err_no", -1) == 0;
    }
}
