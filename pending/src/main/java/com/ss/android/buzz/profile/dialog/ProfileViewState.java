package com.ss.android.buzz.profile.dialog;

import androidx.lifecycle.ae;

/**
 * Year, month and day are separate Integer values, not one date.
 */
public interface ProfileViewState {
    ae<ProfileDialogFactory.DialogCallback> createDialog();

    ae<String> getText();

    ae<Integer> getStatus();

    ae<Integer> getYear();

    ae<Integer> getMonth();

    ae<Integer> getDay();
}
