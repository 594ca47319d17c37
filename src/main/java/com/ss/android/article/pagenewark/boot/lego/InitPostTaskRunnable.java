package com.ss.android.article.pagenewark.boot.lego;

import com.bytedance.lego.init.InitScheduler;

/**
 * Loads the init scheduler's task graph in the background, so that the first period does not
 * wait for it on the main thread.
 */
public class InitPostTaskRunnable implements Runnable {
    private static final InitPostTaskRunnable INSTANCE = new InitPostTaskRunnable();

    public static InitPostTaskRunnable getInstance() {
        return INSTANCE;
    }

    @Override
    public void run() {
        InitScheduler scheduler = InitScheduler.b;
        if (scheduler != null) {
            scheduler.c();
        }
    }
}
