/*
 * Turns any Executor into a coroutine dispatcher whose toString gives its name, so coroutines and
 * plain submitted tasks share the same threads.
 */
package com.ss.android.network.threadpool;

import java.util.concurrent.Executor;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineDispatcher;

/**
 * A named pool that coroutines run on: each dispatched block goes to its executor.
 */
public class ThreadPool extends CoroutineDispatcher {
    private final String name;
    private final Executor executor;

    public ThreadPool(String name, Executor executor) {
        this.name = name;
        this.executor = executor;
    }

    @Override
    public void dispatch(CoroutineContext context, Runnable block) {
        // The context is ignored: threading and order come from the executor alone, so with a
        // one-thread executor blocks run one at a time.
        executor.execute(block);
    }

    public void submit(Runnable task) {
        executor.execute(task);
    }

    @Override
    public String toString() {
        return name;
    }
}
