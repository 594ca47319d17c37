/*
 * Declares the presenter and view for a GIF feed item over GifCoverModel. The presenter also
 * observes BuzzSectionAction. The view exposes its content subview and a nested GifCoverContract
 * view, and turns a loading state on or off.
 */
package com.ss.android.buzz.section.mediacover;

import com.ss.android.buzz.feed.component.action.ActionObserver;
import com.ss.android.buzz.section.content.BuzzContentContract;
import com.ss.android.buzz.section.mediacover.model.GifCoverModel;
import com.ss.android.buzz.section.placeholder.BuzzSectionAction;

public interface FeedMediaContract {

    interface FeedMediaPresenter extends ActionObserver<BuzzSectionAction>, MediaCoverContract.MediaCoverPresenter<GifCoverModel> { }

    interface FeedMediaView extends MediaCoverContract.MediaCoverView<GifCoverModel, FeedMediaPresenter> {

        BuzzContentContract.ContentView getFeedContentView();

        GifCoverContract.GifCoverView getGifCoverView();

        void setLoading(boolean showLoading);
    }
}
