/*
 * Presenter and view for a video cover section over VideoCoverModel. The presenter observes
 * section actions and has the same playback, progress, download and visibility callbacks as the
 * IBuzzVideoMediaContract presenter, plus retry, but it has no getVideoModel. The view is made of
 * a header, a content view and the IBuzzVideoMediaContract VideoView, and it turns loading on or
 * off.
 */
package com.ss.android.buzz.section.mediacover;

import com.ss.android.bean.download.DownloadCancelEvent;
import com.ss.android.bean.download.DownloadExceptionEvent;
import com.ss.android.buzz.feed.component.action.ActionObserver;
import com.ss.android.buzz.section.content.BuzzContentContract;
import com.ss.android.buzz.section.head.BuzzHeadContract;
import com.ss.android.buzz.section.mediacover.model.VideoCoverModel;
import com.ss.android.buzz.section.placeholder.BuzzSectionAction;
import com.ss.android.buzz.video.VideoCoreModel;

public interface VideoCoverContract {
    interface VideoCoverPresenter extends ActionObserver<BuzzSectionAction>, MediaCoverContract.MediaCoverPresenter<VideoCoverModel> {

        void onPositionChanged(VideoCoreModel.Position isChange);

        void onRetry();

        void onVideoProgress(String videoId, int startPositon, int playternal, VideoCoreModel.Position position);

        void onDownloadCancel(DownloadCancelEvent event);

        void addObserver(DownloadExceptionEvent event);

        void onVisibilityChanged(boolean isVisibled);
    }

    interface VideoCoverView extends MediaCoverContract.MediaCoverView<VideoCoverModel, VideoCoverPresenter> {

        BuzzHeadContract.HeadView getHeaderView();

        BuzzContentContract.ContentView getFeedContentView();

        IBuzzVideoMediaContract.VideoView getVideoCoverView();

        void setLoading(boolean showLoading);
    }

}
