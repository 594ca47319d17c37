package com.bytedance.i18n.dialog.kirby.view.datechooser;

import androidx.lifecycle.ae;
import androidx.lifecycle.ap;

public final class DateChooserViewModel extends ap {
    /**
     * All three holders are created at construction. They are public and not final, so a getter
     * returns whatever holder was last assigned.
     */
    public ae<Integer> year = new ae<>();
    public ae<Integer> month = new ae<>();
    public ae<Integer> day = new ae<>();

    public final ae<Integer> getYear() {
        return this.year;
    }

    public final ae<Integer> getMonth() {
        return this.month;
    }

    public final ae<Integer> getDay() {
        return this.day;
    }
}
