/*
 * ViewModel acting as a BuzzFeedViewer that keeps the StatInfo passed to setEvent and returns it
 * from getEvent; it stays null until set.
 */
package com.bytedance.i18n.search.main.result.feed;

import androidx.lifecycle.ViewModel;

import com.ss.android.buzz.event.StatInfo;
import com.ss.android.buzz.viewmodel.BuzzFeedViewer;

public final class SearchFeedViewModel extends ViewModel implements BuzzFeedViewer {

    public StatInfo getEvent() {
        return event;
    }

    @Override
    public void setEvent(StatInfo event) {
        this.event = event;
    }

    public StatInfo event;

}
