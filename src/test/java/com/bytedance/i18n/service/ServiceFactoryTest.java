/*
 * Checks that the service lookups resolve to one shared instance. GuideService comes back as a
 * GuideScheduler, and ServiceLocator, DI and ServiceManager all return that same object. Unbound,
 * which has no implementation, makes both nullable lookups give null.
 */
package com.bytedance.i18n.service;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.bytedance.i18n.business.guide.service.GuideService;
import com.bytedance.i18n.di.DI;
import com.ss.android.application.app.guide.GuideScheduler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ServiceFactoryTest {
    public interface Unbound {
    }

    @Test
    public void bindingIsFoundCreatedOnceAndSharedByTheOtherNames() {
        GuideService service = ServiceFactory.getService(GuideService.class);

        assertTrue(service instanceof GuideScheduler);
        // assertSame compares identity, so all the lookups must share the one created object.
        assertSame(service, ServiceLocator.get(GuideService.class));
        assertSame(service, DI.INSTANCE.get(GuideService.class));
        assertSame(service, com.bytedance.news.common.service.manager.ServiceManager.getService(GuideService.class));
    }

    @Test
    public void typeWithoutImplementationGivesNull() {
        assertNull(ServiceFactory.getServiceOrNull(Unbound.class));
        assertNull(ServiceLocator.findService(Unbound.class));
    }
}
