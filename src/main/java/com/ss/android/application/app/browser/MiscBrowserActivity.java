/*
 * A browser activity variant that, after the base setup, reads an int "from" extra and may hide
 * the more-button. It sends onStop through MiscBrowserStopHelper, which calls back into
 * callSuperOnStop to run the real lifecycle method first.
 */
package com.ss.android.application.app.browser;

import android.content.Intent;
import android.view.View;

import com.ss.android.uilib.util.DimenUtils;

public class MiscBrowserActivity extends BrowserActivity {
    public int fromSource;

    @Override
    public void initFromIntent() {
        super.initFromIntent();
        Intent intent = getIntent();
        if (intent != null) {
            this.fromSource = intent.getIntExtra("from", -1);
            // -1 means the extra is absent, leaving the base layout as is. For example, from=2 or
            // 3 keeps the button, while 1, 4 or any other value hides it but keeps its space.
            if (this.fromSource != -1) {
                switch (this.fromSource) {
                    case 1:
                        DimenUtils.setViewVisibility(this.moreButton, View.INVISIBLE);
                        return;
                    case 2:
                    case 3:
                        return;
                    case 4:
                    default:
                        DimenUtils.setViewVisibility(this.moreButton, View.INVISIBLE);
                        return;
                }
            }
        }
    }

    @Override
    public void onStop() {
        MiscBrowserStopHelper.stopWithPreDraw(this);
    }

    /**
     * Gives the helper a way to run the base onStop, which the override above skips.
     */
    public void callSuperOnStop() {
        super.onStop();
    }
}
