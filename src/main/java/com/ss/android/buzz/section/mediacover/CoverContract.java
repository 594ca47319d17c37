/*
 * Pairs a presenter and a view for a gallery of media items, built on the shared media cover
 * contract over GalleryMediaModel. The presenter is told when the item at an index is bound inside
 * a parent view, and it exposes statistics parameters and an item state observer registry. The
 * view returns the item view at an index and also observes recycler item state.
 */
package com.ss.android.buzz.section.mediacover;

import android.view.View;

import com.ss.android.buzz.feed.lifecycle.IRecycleViewItemStateObserver;
import com.ss.android.buzz.feed.lifecycle.ItemStateObserverRegistry;
import com.ss.android.buzz.section.mediacover.model.GalleryMediaModel;
import com.ss.android.framework.statistic.EventParamHelper;

public interface CoverContract {
    interface CoverPresenter extends MediaCoverContract.MediaCoverPresenter<GalleryMediaModel> {
        EventParamHelper getStatistics();

        void onItemBound(View parent, int index);

        ItemStateObserverRegistry getStatusProvider();
    }

    interface CoverView extends IRecycleViewItemStateObserver, MediaCoverContract.MediaCoverView<GalleryMediaModel, CoverContract.CoverPresenter> {
        View getItemView(int index);
    }
}
