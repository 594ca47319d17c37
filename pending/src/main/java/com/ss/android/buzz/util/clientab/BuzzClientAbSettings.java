/*
 * Holds the client-side A/B split settings in one SharedPrefModel, stored under the model name
 * that getModelName returns. Both items are bound to INSTANCE through inner-class creation. The
 * hit record is a cached item, and Gson reads it back using the HitClientAbTypeToken that the
 * anonymous provider hands out on each request.
 */
package com.ss.android.buzz.util.clientab;

import com.ss.android.framework.sharedpref.SharedPrefModel;
import com.ss.android.framework.sharedpref.SharedPrefModel.CachedSettingItem;
import com.ss.android.framework.sharedpref.SharedPrefModel.StringSettingItem;
import com.ss.android.framework.sharedpref.SharedPrefModel.TypeTokenProvider;

/**
 * 存放客户端分流相关设置项信息.
 */
public final class BuzzClientAbSettings extends SharedPrefModel {

    /**
     * Must stay declared before the items below. Static fields initialize in order, and
     * INSTANCE.new on a still-null INSTANCE would throw NullPointerException.
     */
    public static final BuzzClientAbSettings INSTANCE = new BuzzClientAbSettings();

    public static final StringSettingItem clientSecureAndroidId = INSTANCE.new StringSettingItem("client_secure_android_id", "");

    public static final CachedSettingItem<HitClientAb> hitClientAb = INSTANCE.new CachedSettingItem<>("hit_client_ab", new HitClientAb("", ""), (TypeTokenProvider) new TypeTokenProvider() {
        public com.google.gson.reflect.TypeToken<HitClientAb> createTypeToken() {
            return new HitClientAbTypeToken();
        }

        @Override
        public Object getTypeToken() {
            return createTypeToken();
        }
    });

    public final StringSettingItem getClientSecureAndroidId() {
        return clientSecureAndroidId;
    }

    public final CachedSettingItem<HitClientAb> getHitClientAb() {
        return hitClientAb;
    }

    @Override
    public String getModelName() {
        return "client_ab_sp_model";
    }

    @Override
    public void onPageStateChanged(int i) {
        // no-op
    }

    @Override
    public int getSpanCount() {
        return 0;
    }
}
