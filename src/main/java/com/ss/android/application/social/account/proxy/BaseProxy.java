package com.ss.android.application.social.account.proxy;

/**
 * Hands each call to the real target once the account module gives one, else to the default.
 */
public abstract class BaseProxy {
    public abstract ProxyTarget createDefault();

    public abstract ProxyTarget createReal();

    public ProxyTarget getTarget() {
        ProxyTarget real = createReal();
        return real != null ? real : createDefault();
    }
}
