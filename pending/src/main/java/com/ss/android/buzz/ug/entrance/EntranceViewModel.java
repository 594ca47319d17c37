package com.ss.android.buzz.ug.entrance;

import androidx.lifecycle.ae;
import androidx.lifecycle.ap;

/**
 * Entrance banner UI state. loadingLiveData has no getter and is reached only through its public
 * field.
 */
public final class EntranceViewModel extends ap {

    public final ae<Boolean> visibleLiveData = new ae<>();
    public final ae<Boolean> clickedLiveData = new ae<>();
    public final ae<Boolean> dismissedLiveData = new ae<>();
    public final ae<Boolean> loadingLiveData = new ae<>();
    public final ae<Long> timeLiveData = new ae<>();
    public final ae<EntranceBanner> entranceLiveData = new ae<>();

    public final ae<Boolean> getVisible() {
        return visibleLiveData;
    }

    public final ae<Boolean> getClicked() {
        return clickedLiveData;
    }

    public final ae<Boolean> getDismissed() {
        return dismissedLiveData;
    }

    public final ae<Long> getTime() {
        return timeLiveData;
    }

    public final ae<EntranceBanner> getEntrance() {
        return entranceLiveData;
    }

    /**
     * Passes false to every flag, null for the banner and -1, not 0, for the time.
     */
    public final void resetState() {
        visibleLiveData.b(false);
        clickedLiveData.b(false);
        dismissedLiveData.b(false);
        loadingLiveData.b(false);
        entranceLiveData.b(null);
        timeLiveData.b(-1L);
    }

}
