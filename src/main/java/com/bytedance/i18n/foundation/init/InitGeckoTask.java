/*
 * Init task whose run only triggers GeckoInitializer.startInit; the task holds no arguments or
 * state of its own.
 */
package com.bytedance.i18n.foundation.init;

import com.bytedance.i18n.foundation.init_gecko.GeckoInitializer;
import com.bytedance.lego.init.model.InitTask;

/**
 * 初始化 Gecko。
 */
public final class InitGeckoTask extends InitTask {
    @Override
    public void run() {
        GeckoInitializer.startInit();
    }
}
