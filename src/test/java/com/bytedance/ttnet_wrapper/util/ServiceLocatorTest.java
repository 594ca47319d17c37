/*
 * Checks ServiceLocator.INSTANCE keyed by interface class. register returns the instance it was
 * given, and get returns the latest registration for that class. A class never registered gives
 * null.
 */
package com.bytedance.ttnet_wrapper.util;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class ServiceLocatorTest {
    interface Clock { long now(); }
    /**
     * Never registered anywhere in this test, so its lookup shows the empty case.
     */
    interface Unregistered {}

    @Test
    public void registeredServiceIsReturnedAndALaterRegistrationReplacesIt() {
        Clock first = () -> 1L;
        Clock second = () -> 2L;
        assertSame(first, ServiceLocator.INSTANCE.register(Clock.class, first));
        assertSame(first, ServiceLocator.INSTANCE.get(Clock.class));
        // A second registration for the same class replaces the first, as the next get shows.
        ServiceLocator.INSTANCE.register(Clock.class, second);
        assertSame(second, ServiceLocator.INSTANCE.get(Clock.class));
    }

    @Test
    public void unknownServiceIsNull() {
        assertNull(ServiceLocator.INSTANCE.get(Unregistered.class));
    }
}
