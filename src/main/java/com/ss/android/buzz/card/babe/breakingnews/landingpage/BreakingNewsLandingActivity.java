/*
 * Screen that applies text view theme styles, inflates its layout and places a
 * BreakingNewsLandingFragment built from the intent's "title" and "description" extras into the
 * container. Its stop goes through BreakingNewsLandingHelper, which calls back into
 * callSuperOnStop before an optional pre-draw pass. findCachedView memoises findViewById results
 * per id in a lazily created map.
 */
package com.ss.android.buzz.card.babe.breakingnews.landingpage;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.ss.android.buzz.base.BuzzAbsSlideCloseActivity;
import com.ss.android.buzz.setting.textviewsettings.TextViewSettingsHelper;

import id.co.quavinia.R;

import java.util.HashMap;

public final class BreakingNewsLandingActivity extends BuzzAbsSlideCloseActivity {
    public HashMap viewCache;

    // Runs the superclass onStop; called from BreakingNewsLandingHelper
    public void callSuperOnStop() {
        super.onStop();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        TextViewSettingsHelper.INSTANCE.applyTheme((Context) this, R.style.x1, R.style.x2);
        setContentView(R.layout.ae);
        // Only adds the fragment when the container is empty, so a recreated activity keeps the
        // fragment the fragment manager restored instead of stacking a second one.
        if (getSupportFragmentManager().findFragmentById(R.id.container) == null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.container, (Fragment) BreakingNewsLandingFragment.Companion.newInstance(getIntent().getStringExtra("title"), getIntent().getStringExtra("description")));
            transaction.commit();
        }
    }

    @Override
    public void onStop() {
        // super.onStop() is not called directly here; the helper runs it through callSuperOnStop.
        BreakingNewsLandingHelper.dispatchPreDraw(this);
    }

    @Override
    public View findCachedView(int viewId) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(viewId);
        // A cached null also lands here, because HashMap.get returns null for it, so an id with no
        // view is looked up again on every call.
        if (view == null) {
            view = findViewById(viewId);
            this.viewCache.put(viewId, view);
        }
        return view;
    }
}
