/*
 * Checks the registry behind the FrontierListener service. The same listener added twice receives
 * one payload exactly once, and after removal it receives nothing more.
 */
package com.ss.android.buzz.frontier;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bytedance.i18n.service.ServiceFactory;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;

/** Frontier messages reach each listener once; a removed listener gets no more. */
public class FrontierListenerRegistryTest {

    @Test
    public void dataReachesAddedListenersUntilRemoved() {
        FrontierListener registry = ServiceFactory.getService(FrontierListener.class);
        assertTrue(registry instanceof FrontierListenerRegistry);
        List<byte[]> received = new ArrayList<>();
        FrontierMessageListener listener = received::add;
        registry.addListener(listener);
        // This second add is a duplicate. The size of 1 after a single onData shows the listener
        // was not registered twice.
        registry.addListener(listener);
        registry.onData(new byte[]{1, 2});
        assertEquals(1, received.size());
        assertArrayEquals(new byte[]{1, 2}, received.get(0));
        registry.removeListener(listener);
        registry.onData(new byte[]{3});
        assertEquals(1, received.size());
    }
}
