package com.ss.android.buzz.bridge.module.view;

import com.bytedance.sdk.bridge.a.b_2;
import com.bytedance.sdk.bridge.a.c;
import com.bytedance.sdk.bridge.model.d;

public abstract class RotateBridge {
    /**
     * The "sensor" value arrives as a String under the parameter name rotate.
     */
    @c(a = "view.rotate", c = "ASYNC")
    public abstract void rotateMethod(@b_2 d bridgeContext
            , @com.bytedance.sdk.bridge.a.d(a = "sensor") String rotate
    );
}
