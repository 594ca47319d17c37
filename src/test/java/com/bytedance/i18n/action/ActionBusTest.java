/*
 * Checks ActionBus dispatch: consumers are found by the action's exact class, and registering the
 * same consumer twice still delivers once. An enabled action with no consumer throws, while a
 * disabled one is dropped.
 */
package com.bytedance.i18n.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class ActionBusTest {
    static class Refresh extends AbstractFlag {
        Refresh(boolean enabled) { super(enabled); }
    }

    static class ForcedRefresh extends Refresh {
        ForcedRefresh() { super(true); }
    }

    private final ActionBus bus = new ActionBus();
    private final List<AbstractFlag> received = new ArrayList<>();
    /**
     * A single consumer instance, so the second register and the unregister refer to the same
     * object.
     */
    private final ActionConsumer<Refresh> consumer = received::add;

    @Test
    public void dispatchReachesConsumerRegisteredOnceForTheExactClass() {
        bus.register(Refresh.class, consumer);
        bus.register(Refresh.class, consumer);
        Refresh action = new Refresh(true);
        bus.dispatch(action);
        assertEquals(Collections.singletonList(action), received);
    }

    @Test(expected = RuntimeException.class)
    public void enabledActionWithoutExactConsumerThrows() {
        bus.register(Refresh.class, consumer);
        // ForcedRefresh is a Refresh subclass, yet the Refresh consumer does not get it, so lookup
        // does not walk up to the superclass.
        bus.dispatch(new ForcedRefresh());
    }

    @Test
    public void disabledActionWithoutConsumerIsDropped() {
        bus.dispatch(new Refresh(false));
        assertTrue(received.isEmpty());
    }

    @Test(expected = RuntimeException.class)
    public void unregisteredConsumerLeavesEnabledActionUnhandled() {
        bus.register(Refresh.class, consumer);
        bus.unregister(Refresh.class, consumer);
        // After unregister the class has no consumer left, so an enabled action throws as if none
        // was ever registered.
        bus.dispatch(new Refresh(true));
    }
}
