/*
 * Registers the app's broadcast receivers on the application context when the screen-state
 * tracking service is started. One receiver handles screen on, screen off and user present. A
 * second handles boot completed, unless GlobalState.bootReceiverDisabled is set. A single shared
 * instance is reached through getInstance; its constructor creates the screen receiver up front,
 * while the boot receiver is created only just before it is registered. Each filter leaves out
 * actions on the IntentFilterUtils block list, and every registration goes through
 * ReceiverRegisterHelper.
 */
package com.ss.android.application.app.notify.strategy;

import android.content.IntentFilter;

import com.bytedance.i18n.business.framework.core.state.ScreenStateTracker;
import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState;
import com.bytedance.i18n.service.ServiceBinding;
import com.jalnelin.JobEvokeReceiver;
import com.ss.android.application.app.core.BaseApplication;
import com.ss.android.application.app.notify.utils.IntentFilterUtils;
import com.ss.android.utils.ErrorReporter;

@ServiceBinding(ScreenStateTracker.class)
public class ReceiverManager implements ScreenStateTracker {
    public static final String TAG = "a";
    public static ReceiverManager instance;
    public ScreenStateReceiver screenStateReceiver;
    public JobEvokeReceiver jobEvokeReceiver;

    public void registerReceivers() {
        registerScreenReceiver();
        registerBootReceiver();
    }

    @Override
    public void start() {
        registerReceivers();
    }

    private void initScreenReceiver() {
        if (this.screenStateReceiver == null) {
            this.screenStateReceiver = new ScreenStateReceiver();
        }
    }

    private void initJobReceiver() {
        if (this.jobEvokeReceiver == null) {
            this.jobEvokeReceiver = new JobEvokeReceiver();
        }
    }

    /**
     * Creates the shared instance lazily, re-checking inside a class lock so that concurrent first
     * calls construct only one.
     */
    public static ReceiverManager getInstance() {
        if (instance == null) {
            synchronized (ReceiverManager.class) {
                if (instance == null) {
                    instance = new ReceiverManager();
                }
            }
        }
        return instance;
    }

    public ReceiverManager() {
        initScreenReceiver();
    }

    private void registerBootReceiver() {
        // When the flag is set, nothing is created or registered. Unlike the screen path, an
        // exception from registration is not caught here and reaches the caller of start.
        if (!GlobalState.bootReceiverDisabled) {
            initJobReceiver();
            IntentFilter filter = new IntentFilter();
            IntentFilterUtils.addActionIfAllowed(filter, "android.intent.action.BOOT_COMPLETED");
            ReceiverRegisterHelper.registerReceiverSafely(BaseApplication.getInstance(), this.jobEvokeReceiver, filter);
        }
    }

    private void registerScreenReceiver() {
        initScreenReceiver();
        IntentFilter filter = new IntentFilter();
        IntentFilterUtils.addActionIfAllowed(filter, "android.intent.action.SCREEN_ON");
        IntentFilterUtils.addActionIfAllowed(filter, "android.intent.action.SCREEN_OFF");
        IntentFilterUtils.addActionIfAllowed(filter, "android.intent.action.USER_PRESENT");
        // A failed screen registration is printed and reported instead of propagating, so
        // registerReceivers still goes on to the boot receiver.
        try {
            ReceiverRegisterHelper.registerReceiverSafely(BaseApplication.getInstance(), this.screenStateReceiver, filter);
        } catch (Exception e) {
            e.printStackTrace();
            ErrorReporter.report(e);
        }
    }
}
