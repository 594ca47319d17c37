/*
 * Presenter and view contract for a single video media item over VideoMediaModel. The presenter
 * receives playback position changes, progress reports, download cancel and exception events, and
 * visibility changes, and it exposes a TitledMediaCoverConfig. The view updates the download
 * status and progress, shows or hides the play icon, shows loading, and sets the visibility of one
 * element chosen by ViewType. VideoCoverContract's view returns this VideoView as its nested video
 * cover.
 */
package com.ss.android.buzz.section.mediacover;

import com.ss.android.bean.download.DownloadCancelEvent;
import com.ss.android.bean.download.DownloadExceptionEvent;
import com.ss.android.buzz.section.mediacover.config.TitledMediaCoverConfig;
import com.ss.android.buzz.section.mediacover.model.VideoMediaModel;
import com.ss.android.buzz.video.VideoCoreModel;
import com.ss.android.buzz.view.BuzzVideoDownloadView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface IBuzzVideoMediaContract {

    interface VideoPresenter extends MediaCoverContract.MediaCoverPresenter<VideoMediaModel> {
        void onPositionChanged(VideoCoreModel.Position isChange);

        void onVideoProgress(String videoId, int startPositon, int playternal, VideoCoreModel.Position position);

        void onDownloadCancel(DownloadCancelEvent event);

        void addObserver(DownloadExceptionEvent event);

        void onVisibilityChanged(boolean isVisibled);

        TitledMediaCoverConfig getVideoModel();
    }

    interface VideoView extends MediaCoverContract.MediaCoverView<VideoMediaModel, VideoPresenter> {

        void updateDownloadStatus(BuzzVideoDownloadView.DOWNLOADSTAUTS status, int progress);

        /**
         * The listener is a Kotlin Function1 from Integer to Unit, so a Java lambda passed here
         * must return Unit.INSTANCE.
         */
        void setSizeListener(Function1<? super Integer, Unit> sizeListener);

        void hidePlayIcon();

        void showPlayIcon();

        void showLoading();

        /**
         * The ViewType argument selects which element the flag applies to, either the download
         * view or the play icon view.
         */
        void setViewVisible(ViewType viewType, boolean isShowed);

        /**
         * Static helpers that take the view as an explicit parameter; as written, bindView, reset
         * and bindTitle have empty bodies and getDefaultText returns null.
         */
        final class VideoViewDefaults {

            public static void bindView(VideoView videoView) {

            }

            public static String getDefaultText(VideoView videoView) {

                return null;
            }

            public static void reset(VideoView videoView) {

            }

            public static void bindTitle(VideoView videoView, String title) {

            }
        }
    }

    enum ViewType {
        DOWN_LOAD_VIEW,
        PLAY_ICON_VIEW,
    }

}
