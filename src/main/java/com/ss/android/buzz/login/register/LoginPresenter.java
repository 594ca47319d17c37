package com.ss.android.buzz.login.register;

import com.ss.android.application.social.account.business.model.callback.AccountActionListener;
import com.ss.android.coremodel.CorePlatformModel;
import com.ss.android.framework.statistic.EventParamHelper;

import java.util.Map;

/**
 * The sign-in presenter as the sign-in dialogs and account pages drive it: set up with the event
 * parameters, the source page and the layout style, started and stopped with its view; the account
 * pages bind and unbind platforms through it.
 */
public interface LoginPresenter {
    void init();

    void start();

    void stop();

    /**
     * Stops the presenter's work for good, with its page.
     */
    void release();

    void attachView(RegisterPresenterView view);

    EventParamHelper getEventParamHelper();

    void setEventParamHelper(EventParamHelper helper);

    void setExtraParams(Map<String, Object> params);

    void setSource(String source);

    /**
     * The page the sign-in starts from, the same value as setSource sets.
     */
    String getLoginFrom();

    void setLoginFrom(String loginFrom);

    /**
     * The callers' other name for setSource: the place the sign-in starts from.
     */
    default void setLoginPosition(String position) {
        setSource(position);
    }

    void setLayoutStyle(String style);

    /**
     * Sign in through a third-party platform ("facebook", "google"...).
     */
    void loginWithPlatform(String platform);

    /**
     * Binds the platform to the signed-in account; on success the platform model shows it bound.
     */
    void bindPlatform(CorePlatformModel platform);

    void unbindPlatform(CorePlatformModel platform, AccountActionListener listener);
}
