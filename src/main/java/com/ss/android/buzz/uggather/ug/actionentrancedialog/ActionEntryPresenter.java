/*
 * Contract for showing the action entry dialog in a fragment manager for a given scene and type.
 */
package com.ss.android.buzz.uggather.ug.actionentrancedialog;

import androidx.fragment.app.FragmentManager;

public interface ActionEntryPresenter {
	void show(FragmentManager manager, int scene, int type);
}
