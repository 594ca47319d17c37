package com.ss.android.framework.handler;

/**
 * CallbackHandler under the name the pages' presenters use: messages go to a callback held
 * weakly.
 */
public class MessageHandler extends CallbackHandler {
    public MessageHandler(Callback callback) {
        super(callback);
    }

    public interface Callback extends CallbackHandler.Callback {
    }
}
