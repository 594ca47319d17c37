package com.ss.android.buzz.uggather.ug.actionentrancedialog;

import androidx.fragment.app.i;

public interface ActionEntryPresenter {
	/**
	 * Shows the entry dialog through the given manager for a scene and type.
	 */
	void show(i manager, int scene, int type);
}
