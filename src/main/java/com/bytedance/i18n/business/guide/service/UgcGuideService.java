/*
 * Declares a guide that shows a UGC prompt and stores guide settings from the server, and supplies
 * a no-op implementation of it. The default show passes its arguments to UgcGuideHelper.show,
 * whose body is empty, so an implementation that keeps the default shows nothing. UgcGuideNoop
 * routes show to the same helper and ignores updateGuide. It is also a SettingsModel that owns two
 * preferences under its own settings name.
 */
package com.bytedance.i18n.business.guide.service;

import com.bytedance.i18n.business.ugc.challenge.entity.Challenge;
import com.bytedance.i18n.business.ugc.challenge.entity.UgcTabTipsGuide;
import com.ss.android.application.app.core.AppState;
import com.ss.android.application.app.core.MeTabTipsGuide;
import com.ss.android.framework.settings.SettingsModel;

public interface UgcGuideService {
    // UgcGuideHelper holds the default (the show the interface gives its implementations)
    default void show(AppState guideActivity, Boolean firstPostGuide, Challenge challenge) {
        UgcGuideHelper.show(this, guideActivity, firstPostGuide, challenge);
    }

    /**
     * Keeps the guide settings from the server; a null argument leaves that value as it is.
     */
    void updateGuide(MeTabTipsGuide meTabTipsGuide, Boolean showUgcTab, UgcTabTipsGuide ugcTabTipsGuide);

    /**
     * As a SettingsModel it names its store ugc_guide_noop and reports version 0, and its
     * version-change hook does nothing.
     */
    public final class UgcGuideNoop extends SettingsModel implements UgcGuideService {
        public final IntPreference intNoopState;
        public final BooleanPreference boolNoopState;

        public UgcGuideNoop() {
            super();
            this.intNoopState = new IntPreference("int_noop", 0);
            this.boolNoopState = new BooleanPreference("bool_noop", Boolean.valueOf(false));
        }

        public String getSettingsName() {
            return "ugc_guide_noop";
        }

        @Override
        public int getVersion() {
            return 0;
        }

        public void onVersionChanged(int version) {
        }

        @Override
        public void show(AppState guideActivity, Boolean firstPostGuide, Challenge ignore) {
            // The challenge, named ignore here, is passed to the helper unchanged.
            UgcGuideHelper.show(this, guideActivity, firstPostGuide, ignore);
        }

        @Override
        public void updateGuide(MeTabTipsGuide meTabTipsGuide, Boolean showUgcTab, UgcTabTipsGuide ugcTabTipsGuide) {
            // Like show, this keeps nothing.
        }
    }

    // Default implementation of show, which does nothing.
    public final class UgcGuideHelper {
        public static void show(UgcGuideService service, AppState guideActivity, Boolean firstPostGuide, Challenge challenge) {
        }
    }

}
