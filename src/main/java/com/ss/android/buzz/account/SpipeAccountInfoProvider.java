package com.ss.android.buzz.account;

import android.content.Context;

import com.bytedance.i18n.service.ServiceBinding;
import com.ss.android.application.app.core.SpipeData;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The signed-in account as SpipeData holds it: init loads it at start, queryParams hands its
 * fields out as request parameters, each name prefixed with the key.
 */
@ServiceBinding(AccountInfoProvider.class)
public class SpipeAccountInfoProvider implements AccountInfoProvider {
    private volatile Context context;

    @Override
    public void init(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        SpipeData.init();
    }

    @Override
    public Map<String, String> queryParams(String key) {
        Map<String, String> params = new LinkedHashMap<>();
        SpipeData data = SpipeData.instance();
        if (!data.isLogin()) {
            return params;
        }
        String prefix = key == null || key.isEmpty() ? "" : key + "_";
        params.put(prefix + "user_id", String.valueOf(data.getUserId()));
        params.put(prefix + "user_name", data.getUserName() == null ? "" : data.getUserName());
        return params;
    }
}
