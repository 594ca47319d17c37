/*
 * LiveData holders a profile dialog binds to: its callback, text, status, and date parts.
 */
package com.ss.android.buzz.profile.dialog;

import androidx.lifecycle.MutableLiveData;

public interface ProfileViewState {
    /**
     * Returns the callback holder; it creates no dialog itself.
     */
    MutableLiveData<ProfileDialogFactory.DialogCallback> createDialog();

    MutableLiveData<String> getText();

    MutableLiveData<Integer> getStatus();

    MutableLiveData<Integer> getYear();

    MutableLiveData<Integer> getMonth();

    MutableLiveData<Integer> getDay();
}
