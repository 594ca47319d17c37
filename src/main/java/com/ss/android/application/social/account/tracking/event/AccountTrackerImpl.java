/*
 * Forwards account click and show tracking to a target chosen by its BaseProxy parent, reached
 * through one shared instance from FACTORY. createReal hands back the tracker registered with
 * AccountModuleManager, and createDefault returns a tracker that drops every event; BaseProxy
 * decides which of the two is used. Both track methods cast getTarget() to AccountTracker, so both
 * factories must return that type.
 */
package com.ss.android.application.social.account.tracking.event;

import com.ss.android.application.social.account.manager.AccountModuleManager;
import com.ss.android.application.social.account.proxy.BaseProxy;
import com.ss.android.application.social.account.proxy.ProxyTarget;
import com.ss.android.framework.statistic.EventParamHelper;
import com.ss.android.utils.app.Singleton;

public class AccountTrackerImpl extends BaseProxy implements AccountTracker {

    public static Singleton<AccountTrackerImpl> FACTORY =
            new Singleton<AccountTrackerImpl>() {
                @Override
                public AccountTrackerImpl create() {
                    return new AccountTrackerImpl();
                }
            };

    /**
     * Private so that instances come only from FACTORY.
     */
    private AccountTrackerImpl() {
    }

    public static AccountTrackerImpl getInstance() {
        return FACTORY.get();
    }

    @Override
    public ProxyTarget createDefault() {
        return createNoOpTracker();
    }

    @Override
    public ProxyTarget createReal() {
        return getTracker();
    }

    /**
     * Both methods ignore their arguments, so tracking calls do nothing when this default target
     * is in use.
     */
    public AccountTracker createNoOpTracker() {
        return new AccountTracker() {
            @Override
            public void trackClick(TrackerEvents.TrackerClickParams clickParam, EventParamHelper extra) {
            }

            @Override
            public void trackShow(TrackerEvents.TrackerShowParams showParam, EventParamHelper extra) {
            }
        };
    }

    public AccountTracker getTracker() {
        return AccountModuleManager.getInstance().getAccountTracker();
    }

    @Override
    public void trackClick(TrackerEvents.TrackerClickParams clickParam, EventParamHelper extra) {
        ((AccountTracker) getTarget()).trackClick(clickParam, extra);
    }

    @Override
    public void trackShow(TrackerEvents.TrackerShowParams showParam, EventParamHelper extra) {
        ((AccountTracker) getTarget()).trackShow(showParam, extra);
    }
}
