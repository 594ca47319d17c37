/*
 * Base activity for fragment-driven viewers. On pause it tells the subclass's current fragment it
 * is hidden, and on resume that it is shown. It also caches views by id for repeated lookups.
 */
package com.ss.android.buzz.photoviewer;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.ss.android.buzz.base.BuzzAbsActivity;

import java.util.HashMap;

public abstract class AbsAdapterFragmentActivity extends BuzzAbsActivity {
    /**
     * Raw map from boxed id to View, created on the first findCachedView call.
     */
    public HashMap viewCache;

    public AbsAdapterFragmentActivity() {
    }

    public abstract Fragment getCurrentFragment();

    /**
     * The platform lookup, typed for the viewers that look up views they know their layout holds.
     */
    @NonNull
    @Override
    public <T extends View> T findViewById(int id) {
        return super.findViewById(id);
    }

    @Override
    public void onPause() {
        super.onPause();
        Fragment fragment = this.getCurrentFragment();
        if (fragment != null) {
            // true means hidden; onResume sends false after its super call.
            fragment.onHiddenChanged(true);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        Fragment fragment = this.getCurrentFragment();
        if (fragment != null) {
            fragment.onHiddenChanged(false);
        }

    }

    @Override
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        // A null entry, including a null cached for an id the layout lacks, triggers a fresh
        // findViewById on every call.
        View view = (View)this.viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }
}
