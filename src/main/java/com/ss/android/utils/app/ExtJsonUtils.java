package com.ss.android.utils.app;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * Helpers for the ext JSON that pages hand to their lists' events.
 */
public final class ExtJsonUtils {
    private ExtJsonUtils() {
    }

    /**
     * Copies the keys of detailSource (a JSON object, as pages get it in "detail_source") into
     * object and returns object; an empty detailSource leaves it as it is.
     */
    public static JSONObject appendDetailSource(JSONObject object, String detailSource) throws JSONException {
        if (object == null) {
            object = new JSONObject();
        }
        if (TextUtils.isEmpty(detailSource)) {
            return object;
        }
        JSONObject source = new JSONObject(detailSource);
        Iterator<String> keys = source.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            object.put(key, source.get(key));
        }
        return object;
    }
}
