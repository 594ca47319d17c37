/*
 * Presenter and view for a gallery cover section over GalleryCoverModel. The presenter observes
 * section actions and handles retry. The view is made of a header, a content view and a nested
 * CoverContract gallery view, and it also has a loading toggle.
 */
package com.ss.android.buzz.section.mediacover;

import com.ss.android.buzz.feed.component.action.ActionObserver;
import com.ss.android.buzz.section.content.BuzzContentContract;
import com.ss.android.buzz.section.head.BuzzHeadContract;
import com.ss.android.buzz.section.mediacover.model.GalleryCoverModel;
import com.ss.android.buzz.section.placeholder.BuzzSectionAction;

public interface GalleryCoverContract {

    interface GalleryCoverPresenter extends ActionObserver<BuzzSectionAction>, MediaCoverContract.MediaCoverPresenter<GalleryCoverModel> {
        void onRetry();
    }

    interface GalleryCoverView extends MediaCoverContract.MediaCoverView<GalleryCoverModel, GalleryCoverPresenter> {

        BuzzHeadContract.HeadView getHeaderView();

        BuzzContentContract.ContentView getContentView();

        CoverContract.CoverView getGalleryCoverView();

        void setLoading(boolean showLoading);
    }
}
