/*
 * Forwards onHide and onShow to the ScreenLifecycleHelper dispatch methods, passing itself. Those
 * methods have empty bodies, so neither call has any effect.
 */
package com.bytedance.i18n.business.framework.state;

public final class DefaultScreenLifecycle implements ScreenLifecycle {
    @Override // com.bytedance.i18n.business.framework.state.ScreenLifecycle
    public void onHide() {
        ScreenLifecycle.ScreenLifecycleHelper.dispatchHide(this);
    }

    @Override // com.bytedance.i18n.business.framework.state.ScreenLifecycle
    public void onShow() {
        ScreenLifecycle.ScreenLifecycleHelper.dispatchShow(this);
    }
}
