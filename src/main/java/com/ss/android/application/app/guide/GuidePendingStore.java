/*
 * Registered as the GuideActionListener binding; each guide action empties both its pending and
 * shown lists, skipping either one if it has been set to null.
 */
package com.ss.android.application.app.guide;

import com.bytedance.i18n.business.guide.service.GuideActionListener;
import com.bytedance.i18n.service.ServiceBinding;

import java.util.ArrayList;
import java.util.List;

@ServiceBinding(value = GuideActionListener.class)
public class GuidePendingStore implements GuideActionListener {

    public List<Object> pendingItems = new ArrayList<>();

    public List<Object> shownItems = new ArrayList<>();

    @Override
    public void onAction() {
        if (pendingItems != null) {
            pendingItems.clear();
        }

        if (shownItems != null) {
            shownItems.clear();
        }
    }
}
