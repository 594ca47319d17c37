/*
 * ViewModel that backs the birthday dialog's view state. It holds six LiveData fields (year,
 * month, day, callback, text and status), each created empty, so getValue returns null until
 * something posts a value. Each getter returns the same field instance every time, so the code
 * that sets a value and the code that observes it share one holder per value.
 */
package com.ss.android.buzz.profile.edit.birthday;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import com.ss.android.buzz.profile.dialog.ProfileDialogFactory;
import com.ss.android.buzz.profile.dialog.ProfileViewState;

public final class BirthdayViewModel extends ViewModel implements ProfileViewState {
    /**
     * The fields are public, so they can be replaced directly; an observer of the old instance
     * would then miss updates.
     */
    public MutableLiveData<Integer> year = new MutableLiveData<>();
    public MutableLiveData<Integer> month = new MutableLiveData<>();
    public MutableLiveData<Integer> day = new MutableLiveData<>();
    public MutableLiveData<ProfileDialogFactory.DialogCallback> callback = new MutableLiveData<>();
    public MutableLiveData<String> text = new MutableLiveData<>();
    public MutableLiveData<Integer> status = new MutableLiveData<>();

    @Override
    public MutableLiveData<Integer> getYear() {
        return this.year;
    }

    @Override
    public MutableLiveData<Integer> getMonth() {
        return this.month;
    }

    @Override
    public MutableLiveData<Integer> getDay() {
        return this.day;
    }

    @Override
    public MutableLiveData<String> getText() {
        return this.text;
    }

    @Override
    public MutableLiveData<Integer> getStatus() {
        return this.status;
    }

    /**
     * Returns the callback holder; nothing is built here despite the method name.
     */
    @Override
    public MutableLiveData<ProfileDialogFactory.DialogCallback> createDialog() {
        return this.callback;
    }
}
