package com.ss.android.framework.handler;

/**
 * The utility WeakHandler under the name the pages use: messages go to a callback held weakly.
 */
public class WeakHandler extends com.bytedance.common.utility.collection.WeakHandler {
    public WeakHandler(Callback callback) {
        super(callback);
    }

    public interface Callback extends IHandler {
    }
}
