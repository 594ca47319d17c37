/*
 * Hosts the upload photo quality fragment in a slide-back activity with a string-resource title.
 * It routes onStop through PhotoQualityPreDrawHelper, which calls back into callSuperOnStop.
 */
package com.bytedance.i18n.ugc.publish.quality;

import android.os.Bundle;

import com.ss.android.framework.page.slideback.AbsSlideBackActivity;

import id.co.quavinia.R;

public final class UgcPhotoQualityActivity extends AbsSlideBackActivity {
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setTitle(getString(R.string.ae8));
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, new UgcUploadPhotoQualityFragment()).commit();
    }

    /**
     * The helper's only path to the superclass onStop, because this class overrides onStop to call
     * the helper.
     */
    public void callSuperOnStop() {
        super.onStop();
    }

    @Override
    public void onStop() {
        PhotoQualityPreDrawHelper.dispatchPreDraw(this);
    }
}
