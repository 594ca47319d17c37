/*
 * Pairs a presenter and a view for a podcast card, both shaped as a media cover contract over
 * PodCastRepostItem. The presenter also observes BuzzSectionAction events and can refresh. The
 * view exposes its content, header and podcast cover sub-views and a loading toggle, and its type
 * parameter ties it to PodcastCardPresenter.
 */
package com.ss.android.buzz.card.podcastcard.contract;

import com.ss.android.buzz.card.podcastcard.model.PodCastRepostItem;
import com.ss.android.buzz.feed.component.action.ActionObserver;
import com.ss.android.buzz.section.content.BuzzContentContract;
import com.ss.android.buzz.section.head.BuzzHeadContract;
import com.ss.android.buzz.section.mediacover.MediaCoverContract;
import com.ss.android.buzz.section.placeholder.BuzzSectionAction;

public interface PodcastCardContract {

    public interface PodcastCardPresenter extends ActionObserver<BuzzSectionAction>, MediaCoverContract.MediaCoverPresenter<PodCastRepostItem> {
        void refresh();
    }

    public interface PodcastCardView extends MediaCoverContract.MediaCoverView<PodCastRepostItem, PodcastCardPresenter> {
        BuzzContentContract.ContentView getContentView();

        BuzzHeadContract.HeadView getHeaderView();

        PodCastCardContract.PodCastCardViewContract getPodCastCoverView();

        void setLoading(boolean loading);

    }
}
