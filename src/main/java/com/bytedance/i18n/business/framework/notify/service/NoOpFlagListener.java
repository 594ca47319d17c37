package com.bytedance.i18n.business.framework.notify.service;

/**
 * BoolCallback that ignores every value it receives, for places that require a listener but need
 * no reaction.
 */
public final class NoOpFlagListener implements BoolCallback {
    @Override // com.bytedance.i18n.business.framework.notify.service.BoolCallback
    public void onChanged(boolean z) {
    }
}
