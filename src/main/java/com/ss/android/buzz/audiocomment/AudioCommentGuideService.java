/*
 * Registered as a GuideStateListener service. It copies LoginStateHolder's enabled flag once at
 * construction and writes each guide state change into LoginStateHolder's guide state value.
 */
package com.ss.android.buzz.audiocomment;

import com.bytedance.i18n.business.guide.service.GuideStateListener;
import com.bytedance.i18n.service.ServiceBinding;

@ServiceBinding(value = GuideStateListener.class)
public final class AudioCommentGuideService implements GuideStateListener {
    /**
     * Set once in the constructor; later changes to the holder are not seen.
     */
    public final boolean enabled;

    public AudioCommentGuideService() {
        this.enabled = LoginStateHolder.INSTANCE.isEnabled();
    }

    @Override // com.bytedance.i18n.business.guide.service.GuideStateListener
    public void onStateChanged(boolean state) {
        LoginStateHolder.INSTANCE.getGuideState().setValue(Boolean.valueOf(state));
    }
}
