/*
 * Builds the status bar setup for a page: the app status-bar colour resource with dark status-bar
 * text. A null from any step passes through as null.
 */
package com.ss.android.framework.statusbar;

import androidx.fragment.app.FragmentActivity;

import com.bytedance.i18n.service.ServiceBinding;
import com.ss.android.immersionbar.ImmersionBar;
import com.ss.android.uilib.base.page.AbsActivity;
import com.ss.android.uilib.base.page.DependencyTarget;

import id.co.quavinia.R;

@ServiceBinding(value = DependencyTarget.class)
public final class ImmersionBarFactory implements DependencyTarget {
    @Override
    public ImmersionBar getStatusBar(AbsActivity ctx) {
        // The AbsActivity must also be a FragmentActivity, or this cast throws ClassCastException.
        ImmersionBar bar = ImmersionBar.Companion.with((FragmentActivity) ctx);
        bar = bar == null ? null : bar.statusBarColor(R.color.yi);
        return bar == null ? null : bar.statusBarDarkFont(true);
    }
}
