/*
 * A browser activity that sets the window title from the parsed title after creation. It sends
 * onStop through SingleTaskBrowserStopHelper, which calls back into callSuperOnStop.
 */
package com.ss.android.application.app.browser;

import android.os.Bundle;

public class SingleTaskBrowserActivity extends BrowserActivity {
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setTitle(this.title);
    }

    @Override
    public void onStop() {
        SingleTaskBrowserStopHelper.stopWithPreDraw(this);
    }

    public void callSuperOnStop() {
        // Lets the helper run the base onStop.
        super.onStop();
    }
}
