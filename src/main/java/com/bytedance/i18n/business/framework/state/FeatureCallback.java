/*
 * Completion callback; EmptyFeatureCallback is an implementation that does nothing.
 */
package com.bytedance.i18n.business.framework.state;

public interface FeatureCallback {
    void onComplete();

    public final class EmptyFeatureCallback implements FeatureCallback {
        @Override // com.bytedance.i18n.business.framework.state.FeatureCallback
        public void onComplete() {
        }
    }
}
