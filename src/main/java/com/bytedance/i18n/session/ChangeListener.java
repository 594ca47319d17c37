/*
 * Callback told of a change from one Idc value to another.
 */
package com.bytedance.i18n.session;

public interface ChangeListener {
    void onChanged(Idc oldState, Idc newState);
}
