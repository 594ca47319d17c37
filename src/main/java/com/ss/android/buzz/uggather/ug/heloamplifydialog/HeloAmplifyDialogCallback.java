/*
 * Callback contract with a single hook for the amplify action.
 */
package com.ss.android.buzz.uggather.ug.heloamplifydialog;

public interface HeloAmplifyDialogCallback {
	void onAmplifyAction();
}
