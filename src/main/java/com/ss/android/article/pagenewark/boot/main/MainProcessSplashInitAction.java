/*
 * Posts SplashInitializer.initSplash to the background pool. The task returns at once, and splash
 * setup may finish after tasks scheduled later.
 */
package com.ss.android.article.pagenewark.boot.main;

import com.bytedance.lego.init.model.InitTask;
import com.ss.android.buzz.init.SplashInitializer;
import com.ss.android.network.threadpool.NetworkExecutors;

public class MainProcessSplashInitAction extends InitTask {
    @Override
    public void run() {
        NetworkExecutors.executeBackground(new Runnable() {
            @Override
            public void run() {
                SplashInitializer.initSplash();
            }
        });
    }
}
