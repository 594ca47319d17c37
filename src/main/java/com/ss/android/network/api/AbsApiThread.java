package com.ss.android.network.api;

import com.ss.android.network.threadpool.NamedThreadTask;

import org.json.JSONObject;

/**
 * A request that runs once on the shared network pool: subclasses write run(), callers start it
 * with execute(). A long-running run() polls isCanceled() to stop after cancel().
 */
public abstract class AbsApiThread extends NamedThreadTask {
    private volatile boolean canceled;

    public AbsApiThread() {
        super();
    }

    public AbsApiThread(String name) {
        super(name);
    }

    public void execute() {
        start();
    }

    public void cancel() {
        this.canceled = true;
    }

    public boolean isCanceled() {
        return this.canceled;
    }

    /**
     * The API answers {"message": "success", ...} when the call went through; anything else,
     * or no answer, is a failure.
     */
    public static boolean isApiSuccess(JSONObject json) {
        return json != null && "success".equals(json.optString("message"));
    }
}
