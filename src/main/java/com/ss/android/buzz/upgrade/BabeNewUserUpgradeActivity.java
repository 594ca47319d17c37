/*
 * Hosts the new-user upgrade screen. onCreate sets the layout and places
 * BabeNewUserUpgradeFragment in the container, back presses do nothing, and onStop runs through
 * the static helper applyCrashWorkaround, which calls back into callSuperOnStop.
 */
package com.ss.android.buzz.upgrade;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.ss.android.uilib.base.page.AbsActivity;

import id.co.quavinia.R;

public final class BabeNewUserUpgradeActivity extends AbsActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ad);
        // The fragment is added only on a fresh start. After recreation the fragment manager
        // restores it, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            BabeNewUserUpgradeFragment fragment = new BabeNewUserUpgradeFragment();
            fragmentTransaction.add(R.id.container, (Fragment) fragment);
            fragmentTransaction.commit();
        }
    }

    // Back navigation is ignored on this screen.
    @Override
    public void onBackPressed() {
    }

    // super.onStop() is invoked through the helper.
    @Override
    public void onStop() {
        BabeNewUserUpgradeCrashFix.applyCrashWorkaround(this);
    }

    /**
     * Public so the helper can reach super.onStop, which Java allows only from inside this
     * subclass.
     */
    public void callSuperOnStop() {
        super.onStop();
    }
}
