package com.ss.android.buzz.init;

import static org.junit.Assert.assertFalse;

import com.bytedance.i18n.business.framework.state.FeatureListener;
import com.bytedance.i18n.service.ServiceFactory;
import com.ss.android.application.app.core.prefs.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FacebookDeepLinkTaskTest {
    @Test
    public void aPendingFetchIsTriedOnceEvenWhenItFails() {
        FeatureListener listener = ServiceFactory.getService(FeatureListener.class);
        AppConfig.instance.setFetchPending(true);
        try {
            listener.onFeatureReady();
        } catch (RuntimeException e) {
            // no Facebook app id here: the fetch itself fails
        }
        assertFalse(AppConfig.instance.isFetchPending());
        // the mark is gone, so the next feature-ready call fetches nothing (and so cannot fail)
        listener.onFeatureReady();
    }
}
