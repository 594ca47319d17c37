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

    /**
     * A sign-in page that hears the account module's messages by their what.
     */
    public interface MessageListener {
        void onLoginMessage(android.os.Message msg);
    }
}
