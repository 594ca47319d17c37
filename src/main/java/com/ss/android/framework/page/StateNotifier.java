/*
 * Process-wide holder of one enabled flag that tells registered listeners when it flips.
 * setEnabled ignores a call carrying the current value and otherwise calls onEnabled or onDisabled
 * on every listener. Adding, removing and notifying all share the lock array.
 */
package com.ss.android.framework.page;

import java.util.ArrayList;

/**
 * 功能状态变化时，通过该类通知订阅方。
 */
public class StateNotifier {

    public static interface StateListener {
        /**
         * 某个功能开始正常
         *
         * @param type 哪个功能
         */
        void onEnabled(String type);

        /**
         * 某个功能开始不正常
         *
         * @param type 哪个功能
         * @param desc 描述
         */
        void onDisabled(String type, String desc);
    }

    public static StateNotifier instance = new StateNotifier();

    public static StateNotifier getInstance() {
        return instance;
    }

    public boolean enabled = true;

    public ArrayList<StateListener> listeners = new ArrayList<StateListener>();

    /**
     * Empty array used only as the monitor for the listener list.
     */
    public byte[] lock = new byte[0];

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Enabled is the app being away: no page has been resumed since the last leave.
     */
    public boolean isBackground() {
        return enabled;
    }

    public void addListener(StateListener listener) {
        // Null listeners are ignored; adding the same one twice gets it notified twice, and one
        // remove drops a single copy.
        if (listener != null) {
            synchronized (lock) {
                listeners.add(listener);
            }
        }
    }

    public void removeListener(StateListener listener) {
        if (listener != null) {
            synchronized (lock) {
                listeners.remove(listener);
            }
        }
    }

    public void setEnabled(boolean enabled, String type, String desc) {
        // A call with the current value returns early, so listeners hear only changes; the flag
        // itself is written outside the lock.
        if (this.enabled == enabled) {
            return;
        }
        this.enabled = enabled;
        synchronized (lock) {
            if (!listeners.isEmpty()) {
                if (enabled) {
                    // Listeners run while the lock is held, in the order they were added.
                    for (StateListener listener : listeners) {
                        listener.onEnabled(type);
                    }
                } else {
                    for (StateListener listener : listeners) {
                        listener.onDisabled(type, desc);
                    }
                }
            }
        }
    }
}
