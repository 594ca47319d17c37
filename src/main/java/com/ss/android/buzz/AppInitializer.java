package com.ss.android.buzz;

import android.app.Application;

/**
 * App初始化
 */
public interface AppInitializer {

    /**
     * 初始化名称
     */
    String getName();

    /**
     * 初始化方法
     */
    void initialize(Application app);
}
