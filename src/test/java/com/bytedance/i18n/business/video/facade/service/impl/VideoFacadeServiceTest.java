/*
 * Builds an article with a native video of two bitrates and hands it to the bound video facade's
 * preloader. The engine's preload tasks are checked by the video's unique key while preloads are
 * paused and again after they resume. A second test shows a share download dialog on a bare
 * activity, sets its progress, and reads the hint, maximum and progress back from the dialog's
 * views.
 */
package com.bytedance.i18n.business.video.facade.service.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bytedance.i18n.business.video.facade.service.api.VideoFacadeService;
import com.bytedance.i18n.service.ServiceFactory;
import com.ss.android.application.article.article.Article;
import com.ss.android.application.article.video.VideoModel2;
import com.ss.android.application.article.video.api.VideoPreloadManager;
import com.ss.android.application.article.video.bitrate.BitrateModel;
import com.ss.android.application.social.view.ShareDownloadView;
import com.ss.ttvideoengine.TTVideoEngine;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.ProgressBar;
import android.widget.TextView;

import id.co.quavinia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

/**
 * The bound video facade's preloader: an article's native video goes to the video engine, and
 * while preloads are paused it waits until they resume; a share download shows its progress dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoFacadeServiceTest {

    @Test
    public void pausedPreloadReachesTheEngineOnResume() {
        Article article = new Article(1L, 1L, 0);
        article.mVideo = VideoModel2.parse("{\"id\":\"v42\",\"type\":\"native\",\"site\":\"s\"}");
        BitrateModel low = bitrate("360p", 300, "https://v.example/v42_360.mp4");
        BitrateModel high = bitrate("720p", 900, "https://v.example/v42_720.mp4");
        article.mVideo.urlList.add(low);
        article.mVideo.urlList.add(high);
        VideoPreloadManager preloader = ServiceFactory.getService(VideoFacadeService.class).getPlayerConfig();

        // Preloading is paused first, so the request below is held back rather than sent to the
        // engine.
        preloader.pausePreload();
        preloader.preloadVideo(RuntimeEnvironment.getApplication(), article);
        assertFalse(TTVideoEngine.getPreloadTasks().contains(article.mVideo.getUniqueKey()));

        preloader.resumePreload();
        // Resuming sends the held request, so the key is found without a further preload call.
        assertTrue(TTVideoEngine.getPreloadTasks().contains(article.mVideo.getUniqueKey()));
    }

    @Test
    public void shareDownloadShowsItsProgress() {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        ShareDownloadView view = ServiceFactory.getService(VideoFacadeService.class).createActionView(false);
        try {
            view.showDialog(controller.get(), "Downloading video", () -> { }, false);
            view.updateProgress(10, 4);
            // Runs the posted UI work so the dialog and its progress are in place before they are
            // read.
            org.robolectric.Shadows.shadowOf(Looper.getMainLooper()).idle();

            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            assertEquals("Downloading video", ((TextView) dialog.findViewById(R.id.share_download_hint)).getText().toString());
            ProgressBar bar = dialog.findViewById(R.id.share_download_progress);
            // updateProgress(10, 4) gives a maximum of 10 and a progress of 4, so the first
            // argument is the total and the second the current amount.
            assertEquals(10, bar.getMax());
            assertEquals(4, bar.getProgress());
        } finally {
            // The dialog is dismissed, and the activity is taken through pause, stop and destroy,
            // even when an assertion fails.
            view.dismiss();
            controller.pause().stop().destroy();
        }
    }

    private static BitrateModel bitrate(String text, int rate, String url) {
        // Each bitrate gets a label, a rate, a single address and one preload size entry under key
        // 0.
        BitrateModel model = new BitrateModel();
        model.text = text;
        model.bitRate = rate;
        model.urls = Collections.singletonList(url);
        model.preloadSize = Collections.singletonMap(0L, 800_000L);
        return model;
    }
}
