/*
 * Supplies a fixed pool of three threads for background work through getExecutor, and also builds
 * an executor that posts commands to the main thread's Looper.
 */
package com.bytedance.globalpayment.payment.common.lib.f.a;

import android.os.Handler;
import android.os.Looper;

import com.bytedance.globalpayment.payment.common.lib.f.b.ExecutorProvider;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class DefaultExecutorProvider implements ExecutorProvider {

    public static class MainThreadExecutor implements Executor {

        public Handler handler = new Handler(Looper.getMainLooper());

        private MainThreadExecutor() {}

        @Override
        public void execute(Runnable command) {
            handler.post(command);
        }
    }

    public final Executor ioExecutor;
    public final Executor mainExecutor;

    public DefaultExecutorProvider() {
        // With three threads, at most three tasks run at once; further tasks wait in the pool's
        // queue.
        ioExecutor = Executors.newFixedThreadPool(3);
        mainExecutor = new MainThreadExecutor();
    }

    @Override
    public Executor getExecutor() {
        return ioExecutor;
    }
}
