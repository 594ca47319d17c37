package com.ss.android.article.pagenewark.boot.lego;

import com.bytedance.lego.init.h;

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
        h scheduler = h.b;
        if (scheduler != null) {
            scheduler.c();
        }
    }
}
