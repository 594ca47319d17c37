package id.co.quavinia.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import id.co.quavinia.common.AppManager;

/**
 * Base of the older version's pages that have no toolbar (overlays): sets up the app-wide state.
 */
public class SimpleBaseActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppManager.init(this);
        super.onCreate(savedInstanceState);
    }
}
