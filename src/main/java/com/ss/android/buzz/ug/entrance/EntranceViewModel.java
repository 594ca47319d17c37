/*
 * Holds an entrance banner's UI state as observable LiveData. The fields cover visibility, click,
 * dismissal, loading, a time value, the banner itself and whether the feed was scrolled.
 * resetState restores six of these fields to defaults and leaves feedScrolled untouched.
 */
package com.ss.android.buzz.ug.entrance;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public final class EntranceViewModel extends ViewModel {

    public final MutableLiveData<Boolean> visibleLiveData = new MutableLiveData<>();
    public final MutableLiveData<Boolean> clickedLiveData = new MutableLiveData<>();
    public final MutableLiveData<Boolean> dismissedLiveData = new MutableLiveData<>();
    public final MutableLiveData<Boolean> loadingLiveData = new MutableLiveData<>();
    public final MutableLiveData<Long> timeLiveData = new MutableLiveData<>();
    public final MutableLiveData<EntranceBanner> entranceLiveData = new MutableLiveData<>();
    /**
     * Set to true once the user starts dragging the home feed.
     */
    public final MutableLiveData<Boolean> feedScrolled = new MutableLiveData<>();

    public final MutableLiveData<Boolean> getVisible() {
        return visibleLiveData;
    }

    public final MutableLiveData<Boolean> getClicked() {
        return clickedLiveData;
    }

    public final MutableLiveData<Boolean> getDismissed() {
        return dismissedLiveData;
    }

    public final MutableLiveData<Long> getTime() {
        return timeLiveData;
    }

    public final MutableLiveData<EntranceBanner> getEntrance() {
        return entranceLiveData;
    }

    /**
     * setValue must run on the main thread, as LiveData requires. Afterwards the four flags read
     * false, time reads -1 and entrance reads null, so observers see no banner instead of the last
     * one.
     */
    public final void resetState() {
        visibleLiveData.setValue(false);
        clickedLiveData.setValue(false);
        dismissedLiveData.setValue(false);
        loadingLiveData.setValue(false);
        entranceLiveData.setValue(null);
        timeLiveData.setValue(-1L);
    }

}
