/*
 * Routes actions to consumers registered for the action's exact runtime class. Callers register
 * consumers per class, and dispatch then calls each one in turn. Dispatch has no effect unless the
 * action's class has a registered consumer.
 */
package com.bytedance.i18n.action;

import androidx.collection.ArrayMap;
import androidx.collection.ArraySet;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ActionBus {
    public final ArrayMap<Class<?>, ArraySet<ActionConsumer<? extends AbstractFlag>>> consumers = new ArrayMap<>();
    public final Map<Class<?>, AbstractFlag> lastActions = new ConcurrentHashMap<>();

    public final void dispatch(AbstractFlag action) {
        // The lookup uses the action's concrete class, so a consumer registered for a superclass
        // does not receive subclass actions.
        ArraySet<ActionConsumer<? extends AbstractFlag>> listeners = this.consumers.get(action.getClass());
        // An unregister can leave an empty set behind, so an empty set is treated the same as a
        // missing one.
        if (listeners == null || listeners.isEmpty()) {
            // An enabled action with nobody to consume it is an error; a disabled one is silently
            // dropped.
            if (action.getEnabled()) {
                throw new RuntimeException("action has not consumer " + action);
            }
            return;
        }
        for (ActionConsumer consumer : listeners) {
            consumer.consume(action);
        }
    }

    public final <ACTION extends AbstractFlag> void register(Class<? extends ACTION> actionClz, ActionConsumer<ACTION> observer) {
        ArraySet<ActionConsumer<? extends AbstractFlag>> listeners = this.consumers.get(actionClz);
        // The set is created on the first registration for a class and then kept for later
        // registrations.
        if (listeners == null) {
            listeners = new ArraySet<>();
            this.consumers.put(actionClz, listeners);
        }
        // The set holds an observer at most once, so registering the same observer twice still
        // calls it only once per dispatch.
        listeners.add(observer);
    }

    public final <ACTION extends AbstractFlag> void unregister(Class<? extends ACTION> actionClz, ActionConsumer<ACTION> observer) {
        ArraySet<ActionConsumer<? extends AbstractFlag>> listeners = this.consumers.get(actionClz);
        if (listeners != null) {
            listeners.remove(observer);
        }
    }
}
