package com.bytedance.i18n.business.eventbus;

import static org.junit.Assert.assertTrue;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EventBusInitTaskTest {

    /**
     * The start's event bus init (the bound Task of MainProcessEventBusInitAction) installs the
     * default bus with the three bound subscriber indexes.
     */
    @Test
    public void theStartInstallsTheDefaultBusWithTheBoundIndexes() {
        String bus = EventBus.getDefault().toString();
        assertTrue(bus, bus.contains("indexCount=3"));
    }
}
