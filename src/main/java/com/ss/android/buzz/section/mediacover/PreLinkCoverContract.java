/*
 * Presenter and view for a pre-link section. Unlike the media cover contracts beside it, the view
 * extends PresenterView directly. The presenter is Resettable, and it both emits and observes
 * BuzzSectionAction. The view is made of a header, a content view and the pre-link part, binds
 * MediaCoverInfo, turns loading on or off, and sets an enabled flag and an int visibility.
 */
package com.ss.android.buzz.section.mediacover;

import com.ss.android.buzz.PresenterView;
import com.ss.android.buzz.Resettable;
import com.ss.android.buzz.feed.component.action.ActionObserver;
import com.ss.android.buzz.feed.component.action.ObservableAction;
import com.ss.android.buzz.section.content.BuzzContentContract;
import com.ss.android.buzz.section.head.BuzzHeadContract;
import com.ss.android.buzz.section.mediacover.model.MediaCoverInfo;
import com.ss.android.buzz.section.placeholder.BuzzSectionAction;
import com.ss.android.buzz.section.prelink.PreLinkContract;

public interface PreLinkCoverContract {
    interface PreLinkCoverView extends PresenterView<PreLinkCoverPresenter> {

        BuzzHeadContract.HeadView getHeaderView();

        BuzzContentContract.ContentView getContentView();

        /**
         * Returns the PreLinkContract presenter type, not a view type, for the embedded pre-link
         * part.
         */
        PreLinkContract.PreLinkPresenter getPreLinkView();

        void bindPreLink(MediaCoverInfo info);

        void setLoading(boolean showLoading);

        void setVEnabled(boolean vEnabled);

        void setVVisibility(int vVisibility);
    }

    interface PreLinkCoverPresenter extends Resettable, ObservableAction<BuzzSectionAction>, ActionObserver<BuzzSectionAction> {
        void onPreLinkChanged(MediaCoverInfo info);

        void onRetry();

        /**
         * Both values arrive here as booleans, whereas the view's setVVisibility setter takes an
         * int.
         */
        void onStateChanged(boolean vEnabled, boolean vVisibility);

        void onUrlChanged(String s);
    }
}
