/*
 * Passes each attached activity to the registered interceptors in registration order, stopping
 * after the first whose canHandle accepts it. Attached activities are remembered until they are
 * detached.
 */
package com.bytedance.i18n.business.framework.legacy.service.tracking;

import android.app.Activity;

import com.bytedance.i18n.service.ServiceBinding;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Each activity that is attached enters every registered interceptor, in registration order, until
 * one handles it; detached activities are forgotten.
 */
@ServiceBinding(ActivityWatcher.class)
public class ActivityWatcherImpl implements ActivityWatcher {
    private final CopyOnWriteArrayList<ActivityInterceptor> interceptors = new CopyOnWriteArrayList<>();
    /**
     * Weak keys let a garbage-collected activity drop out even without detach, and the
     * synchronized wrapper serializes access from several threads.
     */
    private final Set<Activity> attached = Collections.synchronizedSet(Collections.newSetFromMap(new WeakHashMap<Activity, Boolean>()));

    @Override
    public void register(ActivityInterceptor lis) {
        if (lis != null) {
            // An interceptor already registered is not added again, so it is called once per
            // attach.
            interceptors.addIfAbsent(lis);
        }
    }

    @Override
    public void attach(Activity activity) {
        if (activity == null) {
            return;
        }
        // The activity is recorded before the interceptors run, so isAttached is already true
        // inside their callbacks.
        attached.add(activity);
        for (ActivityInterceptor interceptor : interceptors) {
            // onEnter runs before canHandle, so the interceptor that handles an activity has also
            // entered it; the interceptors after it get neither call.
            interceptor.onEnter(activity);
            if (interceptor.canHandle(activity)) {
                break;
            }
        }
    }

    @Override
    public void detach(Activity activity) {
        attached.remove(activity);
    }

    public boolean isAttached(Activity activity) {
        return attached.contains(activity);
    }
}
