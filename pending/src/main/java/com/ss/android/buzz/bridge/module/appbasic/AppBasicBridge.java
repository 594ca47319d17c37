package com.ss.android.buzz.bridge.module.appbasic;

import com.bytedance.sdk.bridge.a.b_2;
import com.bytedance.sdk.bridge.a.c;
import com.bytedance.sdk.bridge.model.d;

import org.json.JSONException;

/**
 * app基础功能桥接
 * 获取App信息、更新App版本、处理页面冲突
 */
public abstract class AppBasicBridge {

    /**
     * Declares JSONException, so an implementation may let it propagate; the other two methods
     * here must handle it themselves.
     */
    @c(a = "app.getAppInfo", c = "ASYNC")
    public abstract void getAppInfo(@b_2 d bridgeContext) throws JSONException;

    @c(a = "app.updateAppVersion", c = "ASYNC")
    public abstract void updateAppVersion(@b_2 d bridgeContext);

    @c(a = "app.dealWithPageConflict", c = "ASYNC")
    public abstract void dealWithConflict(@b_2 d bridgeContext);

}
