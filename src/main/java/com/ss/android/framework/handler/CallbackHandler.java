package com.ss.android.framework.handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * A Handler that passes its messages on to a Callback held weakly, so a pending message does not
 * keep an activity or fragment alive; once the callback is gone, messages are dropped.
 */
public class CallbackHandler extends Handler {
    private final WeakReference<Callback> callbackRef;

    public CallbackHandler(Callback callback) {
        super(Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper());
        this.callbackRef = new WeakReference<>(callback);
    }

    public CallbackHandler(Looper looper, Callback callback) {
        super(looper);
        this.callbackRef = new WeakReference<>(callback);
    }

    @Override
    public void handleMessage(Message msg) {
        Callback callback = this.callbackRef.get();
        if (callback != null && msg != null) {
            callback.handleMessage(msg);
        }
    }

    public interface Callback {
        void handleMessage(Message msg);
    }
}
