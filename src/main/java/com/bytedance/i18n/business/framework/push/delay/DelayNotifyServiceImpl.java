package com.bytedance.i18n.business.framework.push.delay;

import com.bytedance.i18n.business.framework.scheduler.api.IJobScheduler;
import com.bytedance.i18n.service.ServiceBinding;
import com.bytedance.i18n.service.ServiceFactory;

/**
 * The delayed show runs as the scheduler's delayed job (id 7); scheduling it again replaces the
 * one still waiting.
 */
@ServiceBinding(DelayNotifyService.class)
public class DelayNotifyServiceImpl implements DelayNotifyService {

    @Override
    public void scheduleDelayNotify(long delaySeconds) {
        IJobScheduler scheduler = ServiceFactory.getServiceOrNull(IJobScheduler.class);
        if (scheduler != null) {
            scheduler.scheduleDelayedJob(delaySeconds);
        }
    }

    @Override
    public void cancelDelayNotify() {
        IJobScheduler scheduler = ServiceFactory.getServiceOrNull(IJobScheduler.class);
        if (scheduler != null) {
            scheduler.cancelDelayedJob();
        }
    }
}
