/*
 * General topic widget fragment that supplies its layout id and keeps the views it finds in its
 * container view in a cache keyed by id.
 */
package com.bytedance.i18n.business.topic.general.impl;

import android.view.View;

import com.bytedance.i18n.business.topic.framework.config.AbsWidgetFragment;

import id.co.quavinia.R;

import java.util.HashMap;

public final class GeneralWidgetFragment extends AbsWidgetFragment {

    /**
     * Created on first lookup; keys are boxed int view ids.
     */
    public HashMap viewCache;

    // Looks views up in the container view once and caches them by id.
    public View findCachedViewById(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(id);
        if (view == null) {
            view = getContainerView();
            // With no container view yet, returns null without caching, so a later call tries
            // again.
            if (view == null) {
                return null;
            }
            view = view.findViewById(id);
            // A view that is not found is stored as null, which the check above treats as absent,
            // so later calls search again.
            this.viewCache.put(id, view);
        }
        return view;
    }

    @Override
    public int getLayoutId() {
        return R.layout.s_;
    }
}
