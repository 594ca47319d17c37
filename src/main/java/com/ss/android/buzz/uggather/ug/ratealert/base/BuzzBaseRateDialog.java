/*
 * Abstract dialog base that applies a fixed style on creation and memoizes view lookups by id in a
 * lazily created map. The map is cleared when the view is destroyed, so cached views do not
 * outlive their hierarchy.
 */
package com.ss.android.buzz.uggather.ug.ratealert.base;

import android.os.Bundle;
import android.view.View;

import com.ss.android.buzz.base.BuzzAbsDialogFragment;

import id.co.quavinia.R;

import java.util.HashMap;

/**
 * Dialog基类
 */

public abstract class BuzzBaseRateDialog extends BuzzAbsDialogFragment {
	public HashMap viewCache;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setStyle(0, R.style.a_);
	}

	@Override
	public View findCachedView(int id) {
		if (this.viewCache == null) {
			this.viewCache = new HashMap();
		}

		View rootView;
		View view = (View) this.viewCache.get(id);
		if (view == null) {
			rootView = this.getView();
			if (rootView == null) {
				// Before a root view exists, nothing is cached, so a later call tries the lookup
				// again.
				return null;
			}

			view = rootView.findViewById(id);
			// A null lookup result is stored too, but reading it back yields null, so a missing id
			// is searched again on each call.
			this.viewCache.put(id, view);
		}

		rootView = view;
		return rootView;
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
		this.clearViewCache();
	}

}
