/*
 * ViewModel that holds year, month and day as three separate MutableLiveData values. They start
 * unset, so observers get nothing until a value is posted.
 */
package com.bytedance.i18n.dialog.kirby.view.datechooser;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public final class DateChooserViewModel extends ViewModel {
    /**
     * These fields are public and not final, so assigning a new instance leaves any observers
     * registered on the old one without further updates.
     */
    public MutableLiveData<Integer> year = new MutableLiveData<>();
    public MutableLiveData<Integer> month = new MutableLiveData<>();
    public MutableLiveData<Integer> day = new MutableLiveData<>();

    public final MutableLiveData<Integer> getYear() {
        return this.year;
    }

    public final MutableLiveData<Integer> getMonth() {
        return this.month;
    }

    public final MutableLiveData<Integer> getDay() {
        return this.day;
    }
}
