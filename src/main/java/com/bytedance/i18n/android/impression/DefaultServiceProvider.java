/*
 * Registered as the ServiceProvider binding. Each getter builds a new DefaultImpressionManager(1),
 * so separate calls never share an instance.
 */
package com.bytedance.i18n.android.impression;

import com.bytedance.i18n.android.service.provider.ServiceProvider;
import com.bytedance.i18n.service.ServiceBinding;
import com.ss.android.buzz.impression.ImpressionBase;
import com.ss.android.framework.helper.FrameworkHelper;

@ServiceBinding(ServiceProvider.class)
public final class DefaultServiceProvider implements ServiceProvider {
    @Override
    public ImpressionBase getBuzzFacade() {
        return new DefaultImpressionManager(1);
    }

    @Override
    public FrameworkHelper getFrameworkHelper() {
        return new DefaultImpressionManager(1);
    }
}
