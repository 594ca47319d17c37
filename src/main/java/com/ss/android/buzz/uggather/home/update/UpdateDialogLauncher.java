/*
 * Contract for showing an update dialog from a context through a fragment manager.
 */
package com.ss.android.buzz.uggather.home.update;

import android.content.Context;

import androidx.fragment.app.FragmentManager;

public interface UpdateDialogLauncher {
	void show(Context context, FragmentManager manager);
}
