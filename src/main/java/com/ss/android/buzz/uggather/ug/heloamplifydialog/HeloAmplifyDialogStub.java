/*
 * No-op HeloAmplifyDialogCallback whose amplify hook does nothing.
 */
package com.ss.android.buzz.uggather.ug.heloamplifydialog;

public final class HeloAmplifyDialogStub implements HeloAmplifyDialogCallback {
	@Override
	public void onAmplifyAction() {
	}
}
