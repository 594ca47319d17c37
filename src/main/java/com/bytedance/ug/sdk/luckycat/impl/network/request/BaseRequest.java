package com.bytedance.ug.sdk.luckycat.impl.network.request;

import com.ss.android.network.NetworkClient;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * A request to the LuckyCat server. Its answers come as {"err_no": 0, "err_tips": "...",
 * "data": {...}}; err_no 0 is success.
 */
public abstract class BaseRequest implements Runnable {

    public static class LuckyCatException extends Exception {
        public final int code;

        public LuckyCatException(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /**
     * GET without a body, else POST of the body as JSON; gives the answer's data (an empty object
     * when it has none) or throws its error.
     */
    public static JSONObject call(String url, JSONObject body) throws Exception {
        String text;
        if (body == null) {
            text = NetworkClient.getDefault().get(url);
        } else {
            Map<String, String> headers = new HashMap<>();
            headers.put("Content-Type", "application/json");
            text = NetworkClient.getDefault().post(url, body.toString(), headers);
        }
        JSONObject answer = new JSONObject(text);
        int code = answer.optInt("err_no", -1);
        if (code != 0) {
            throw new LuckyCatException(code, answer.optString("err_tips"));
        }
        JSONObject data = answer.optJSONObject("data");
        return data != null ? data : new JSONObject();
    }

    protected static int codeOf(Throwable t) {
        return t instanceof LuckyCatException ? ((LuckyCatException) t).code : -1;
    }
}
