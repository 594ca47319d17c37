/*
 * Contract that builds a profile dialog fragment and the view state it reads from an activity.
 */
package com.ss.android.buzz.profile.dialog;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

public interface ProfileDialogFactory {
    DialogFragment createDialog();

    ProfileViewState createViewState(FragmentActivity activity);

    /**
     * Listener for the dialog's confirm action and for a chosen string option.
     */
    public interface DialogCallback {
        void onConfirm();

        void onOptionSelected(String option);
    }
}
