package com.ss.android.buzz.profile.edit.birthday;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ae;

import com.ss.android.buzz.profile.dialog.ProfileDialogFactory;
import com.ss.android.buzz.profile.dialog.ProfileViewState;

/**
 * The public fields and the getters return the same instances, so a write through either one is
 * seen by both.
 */
public final class BirthdayViewModel extends ViewModel implements ProfileViewState {
    public ae<Integer> year = new ae<>();
    public ae<Integer> month = new ae<>();
    public ae<Integer> day = new ae<>();
    public ae<ProfileDialogFactory.DialogCallback> callback = new ae<>();
    public ae<String> text = new ae<>();
    public ae<Integer> status = new ae<>();

    @Override
    public ae<Integer> getYear() {
        return this.year;
    }

    @Override
    public ae<Integer> getMonth() {
        return this.month;
    }

    @Override
    public ae<Integer> getDay() {
        return this.day;
    }

    @Override
    public ae<String> getText() {
        return this.text;
    }

    @Override
    public ae<Integer> getStatus() {
        return this.status;
    }

    /**
     * Returns the stored callback holder; no dialog is built here.
     */
    @Override
    public ae<ProfileDialogFactory.DialogCallback> createDialog() {
        return this.callback;
    }
}
