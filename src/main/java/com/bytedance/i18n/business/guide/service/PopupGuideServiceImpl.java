/*
 * Holds the last attached dialog weakly, so the holder does not keep it alive; attaching another
 * dialog cancels the previous one if it still shows.
 */
package com.bytedance.i18n.business.guide.service;

import android.app.Dialog;

import com.bytedance.i18n.service.ServiceBinding;

import java.lang.ref.WeakReference;

@ServiceBinding(PopupGuideService.class)
public class PopupGuideServiceImpl implements PopupGuideService {
    private WeakReference<Dialog> current;

    @Override
    public synchronized void attachDialog(Dialog dialog) {
        Dialog previous = current == null ? null : current.get();
        // Attaching the same dialog again leaves it open.
        if (previous != null && previous != dialog && previous.isShowing()) {
            previous.cancel();
        }
        current = new WeakReference<>(dialog);
    }
}
