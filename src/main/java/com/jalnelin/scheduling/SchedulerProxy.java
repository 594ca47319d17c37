/*
 * Bound as the IJobScheduler service and forwards each interface call to one delegate chosen once
 * in the constructor. On Android 5.0 (API 21) and later the delegate uses the system JobScheduler,
 * and on older versions Firebase JobDispatcher. Both delegates are built from the Application
 * supplied by the IAppContextProvider service.
 */
package com.jalnelin.scheduling;

import android.app.Application;
import android.os.Build;

import com.bytedance.i18n.business.framework.scheduler.api.IJobScheduler;
import com.bytedance.i18n.service.ServiceBinding;
import com.bytedance.i18n.service.ServiceFactory;
import com.ss.android.app.IAppContextProvider;

@ServiceBinding(value = IJobScheduler.class)
public class SchedulerProxy implements IJobScheduler {
    /**
     * Assigned on both constructor branches, so it is set for the object's lifetime; some methods
     * still check it before forwarding.
     */
    public final IJobScheduler delegate;

    public SchedulerProxy() {
        // A null IAppContextProvider service throws here, and the proxy is not created.
        Application application = ServiceFactory.getServiceOrNull(IAppContextProvider.class).getApplication();
        // API 21 及以上使用系统 JobScheduler，否则使用 Firebase JobDispatcher
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            delegate = new PlatformJobScheduler(application);
        } else {
            delegate = new FirebaseJobScheduler(application);
        }
    }

    @Override
    public void scheduleAll() {
        // Results differ by delegate: the platform one also submits the primary and secondary
        // periodic jobs, the Firebase one only refreshes the local pull.
        delegate.scheduleAll();
    }

    @Override
    public void scheduleDelayedJob(long delaySeconds) {
        if (delegate != null) {
            delegate.scheduleDelayedJob(delaySeconds);
        }
    }

    @Override
    public void schedulePrimaryJob() {
        delegate.schedulePrimaryJob();
    }

    @Override
    public void scheduleSecondaryJob() {
        delegate.scheduleSecondaryJob();
    }

    @Override
    public void startSchedule() {
        delegate.startSchedule();
    }

    @Override
    public void cancelSchedule() {
        delegate.cancelSchedule();
    }

    @Override
    public void resetScheduleFlag() {
        delegate.resetScheduleFlag();
    }

    @Override
    public void startIdleSchedule() {
        delegate.startIdleSchedule();
    }

    @Override
    public void cancelIdleSchedule() {
        delegate.cancelIdleSchedule();
    }

    @Override
    public void resetIdleScheduleFlag() {
        delegate.resetIdleScheduleFlag();
    }

    @Override
    public void updateLocalPull() {
        if (delegate != null) {
            delegate.updateLocalPull();
        }
    }

    @Override
    public void cancelDelayedJob() {
        if (delegate != null) {
            delegate.cancelDelayedJob();
        }
    }
}
