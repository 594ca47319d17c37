package com.ss.android.buzz.bridge.module.app;

import com.bytedance.sdk.bridge.a.b_2;
import com.bytedance.sdk.bridge.a.c;
import com.bytedance.sdk.bridge.model.d;

public abstract class AppSettingBridge {
    /**
     * The only SYNC entry among these bridges; every other method is marked ASYNC.
     */
    @c(a = "app.openSetting", c = "SYNC")
    public abstract void openSettingPage(@b_2 d bridgeContext);
}
