/*
 * Base fragment that caches views found under its root view by id. It empties that cache when the
 * view is destroyed, so no view from an old hierarchy is returned later.
 */
package com.ss.android.buzz.photoviewer;

import android.view.View;

import com.ss.android.buzz.base.BuzzAbsFragment;

import java.util.HashMap;

public abstract class BaseMediaViewerFragment extends BuzzAbsFragment {
    public HashMap viewCache;

    public BaseMediaViewerFragment() {
    }

    @Override
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View)this.viewCache.get(id);
        if (view == null) {
            View rootView = this.getView();
            // With no root view, the method returns null and caches nothing, so a later call with
            // a view present still finds it.
            if (rootView == null) {
                return null;
            }

            view = rootView.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    @Override
    public void clearViewCache() {
        HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared after super, so the next view hierarchy starts with an empty cache.
        this.clearViewCache();
    }
}
