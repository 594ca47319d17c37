/*
 * Shows a DebugNetFragment by replacing the fragment_container view right after the base
 * activity's initViews has run.
 */
package com.ss.android.application.app.debug.net;

import com.ss.android.framework.page.BaseActivity;

import id.co.quavinia.R;

public class DebugNetActivity extends BaseActivity {
    @Override
    public void initViews() {
        super.initViews();

        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, new DebugNetFragment())
                .commit();
    }
}
