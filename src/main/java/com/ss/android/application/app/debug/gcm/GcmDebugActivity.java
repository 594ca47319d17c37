/*
 * Shows a GcmDebugFragment by replacing the fragment_container view right after the base
 * activity's initViews has run.
 */
package com.ss.android.application.app.debug.gcm;

import com.ss.android.framework.page.BaseActivity;

import id.co.quavinia.R;

public class GcmDebugActivity extends BaseActivity {
    @Override
    public void initViews() {
        super.initViews();

        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, new GcmDebugFragment())
                .commit();
    }
}
