/*
 * Callback handed one boolean; NoOpFlagListener is its do-nothing binding.
 */
package com.bytedance.i18n.business.framework.notify.service;

public interface BoolCallback {
    void onChanged(boolean z);
}
