/*
 * Slide-back settings screen that sets its title and shows AutoPlaySettingFragment. onStop goes
 * through the static helper applyCrashWorkaround, which calls back into callSuperOnStop.
 */
package com.ss.android.buzz.video.autoplay;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.ss.android.buzz.video.AutoPlaySettingFragment;
import com.ss.android.framework.page.slideback.AbsSlideBackActivity;

import id.co.quavinia.R;

public final class AutoPlaySettingActivity extends AbsSlideBackActivity {
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setTitle(getString(R.string.af0));
        // Uses replace without a saved-state check, so every onCreate, including a recreation,
        // swaps a new fragment instance in over any restored one.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container,
                        (Fragment) new AutoPlaySettingFragment())
                .commit();
    }

    // super.onStop() is invoked through the helper.
    @Override
    public void onStop() {
        AutoPlayCrashFix.applyCrashWorkaround(this);
    }

    public void callSuperOnStop() {
        super.onStop();
    }
}
