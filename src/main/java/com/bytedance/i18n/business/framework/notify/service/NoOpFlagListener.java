/*
 * ServiceBinding-registered BoolCallback whose onChanged ignores its argument, so changes reported
 * through this binding have no effect.
 */
package com.bytedance.i18n.business.framework.notify.service;

import com.bytedance.i18n.service.ServiceBinding;

@ServiceBinding(BoolCallback.class)
public final class NoOpFlagListener implements BoolCallback {
    @Override // com.bytedance.i18n.business.framework.notify.service.BoolCallback
    public void onChanged(boolean z) {
    }
}
