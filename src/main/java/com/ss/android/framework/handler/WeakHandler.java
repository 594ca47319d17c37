package com.ss.android.framework.handler;

/**
 * The utility WeakHandler under the name the pages use: messages go to a callback held weakly.
 */
public class WeakHandler extends com.bytedance.common.utility.collection.WeakHandler {
    public WeakHandler(Callback callback) {
        super(callback);
    }

    public WeakHandler(IHandler handler) {
        super(handler);
    }

    public interface Callback extends com.bytedance.common.utility.collection.WeakHandler.IHandler {
    }

    /** A page that takes its messages in handleMessage. */
    public interface IHandler extends com.bytedance.common.utility.collection.WeakHandler.IHandler {
        void handleMessage(android.os.Message msg);

        @Override
        default void handleMsg(android.os.Message msg) {
            handleMessage(msg);
        }
    }
}
