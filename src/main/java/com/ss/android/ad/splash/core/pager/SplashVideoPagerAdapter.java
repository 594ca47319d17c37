/*
 * Backs a two-page pager with one video per page. Position 1 plays the primary video and position
 * 0 plays the secondary one. Each page gets a new BDASplashVideoView attached to its own
 * SplashVideoPlayer, and the shared VideoPlayerManager is initialised once, after the first
 * successful player init. Players are created in the constructor and released, then set to null,
 * either by destroyItem for their position or by releaseVideos. mSurfaces lists the views
 * currently instantiated, so setSurfaceLayoutParams can resize them.
 */
package com.ss.android.ad.splash.core.pager;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ss.android.ad.splash.core.SplashConstants;
import com.ss.android.ad.splash.core.share.SplashAd;
import com.ss.android.ad.splash.core.share.SplashAdInfo2;
import com.ss.android.ad.splash.core.video2.BDASplashVideoView;
import com.ss.android.ad.splash.core.video2.SplashVideoPlayer;
import com.ss.android.ad.splash.core.video2.VideoController;
import com.ss.android.ad.splash.core.video2.VideoEventListener;
import com.ss.android.ad.splash.core.video2.VideoPlayerManager;
import com.ss.android.ad.splash.core.video2.VideoSurfaceHolder;
import com.ss.android.ad.splash.utils.AdUrlUtils;
import com.ss.android.ad.splash.utils.StringUtils2;

import java.util.ArrayList;
import java.util.List;

public class SplashVideoPagerAdapter extends androidx.viewpager.widget.PagerAdapter {
    // 用于调度视频逻辑
    public SplashVideoPlayer mPrimaryPlayer;
    public SplashVideoPlayer mSecondaryPlayer;
    public List<VideoSurfaceHolder> mSurfaces;
    public SplashAd mAdConfig;
    public Context mContext;
    /**
     * Guards the one-time VideoPlayerManager initialisation; it is shared by both pages.
     */
    public boolean mInit = false;

    public SplashVideoPagerAdapter(Context context, SplashAd adConfig) {
        mContext = context;
        mAdConfig = adConfig;
        mSurfaces = new ArrayList<>(2);
        mPrimaryPlayer = new SplashVideoPlayer();
        mSecondaryPlayer = new SplashVideoPlayer();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // 添加surface到container
        BDASplashVideoView view = new BDASplashVideoView(mContext);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        container.addView(view);
        // Tracked so setSurfaceLayoutParams reaches this view, and removed again in destroyItem.
        mSurfaces.add(view);

        // 将播放器和surface绑定
        VideoController player = null;
        SplashAdInfo2 adInfo = null;
        if (position == 1) {
            mPrimaryPlayer.attachView(view);
            player = mPrimaryPlayer;
            adInfo = mAdConfig.getPrimaryVideoInfo();
        } else {
            mSecondaryPlayer.attachView(view);
            player = mSecondaryPlayer;
            adInfo = mAdConfig.getSecondaryVideoInfo();

            // When the secondary video completes, its player finishes.
            mSecondaryPlayer.setVideoEventListener(new VideoEventListener() {
                @Override
                public void onComplete() {
                    mSecondaryPlayer.finish();
                }

            });

        }

        String path = AdUrlUtils.getVideoPath(adInfo);
        // If there is no video path, the view stays in the container and in mSurfaces, but no
        // player is initialised or played.
        if (StringUtils2.isEmpty(path)) {
            return view;
        }

        //init player
        if (player.init(path, adInfo.getVideoId())) {
            if (!mInit) {
                // 仅首次初始化
                VideoPlayerManager.getInstance().init(mAdConfig, SplashConstants.getExecutor());
                mInit = true;
            }

            // Only the secondary player loops, and only after a successful init.
            if (position == 0) {
                mSecondaryPlayer.setLooping(true);
            }

        }

        // Playback is requested whether or not init returned true.
        VideoPlayerManager.getInstance().play(player, mAdConfig.getPlayMode(), mAdConfig.getId());

        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (object instanceof View) {
            container.removeView((View) object);
        }
        // A view is removed from mSurfaces only if it is a VideoSurfaceHolder.
        if (object instanceof VideoSurfaceHolder) {
            mSurfaces.remove(object);
        }
        // Any position other than 1 releases the secondary player. Setting the field to null stops
        // releaseVideos from releasing it a second time.
        if (position == 1) {
            if (mPrimaryPlayer != null) {
                mPrimaryPlayer.release();
                mPrimaryPlayer = null;
            }
        } else {
            if (mSecondaryPlayer != null) {
                mSecondaryPlayer.release();
                mSecondaryPlayer = null;
            }
        }
    }

    /**
     * Any position other than 1 maps to the secondary player. The result is null once that player
     * has been released.
     */
    public VideoController getPlayer(int position) {
        return position == 1 ? mPrimaryPlayer : mSecondaryPlayer;
    }

    public void releaseVideos() {
        if (mPrimaryPlayer != null) {
            mPrimaryPlayer.release();
            mPrimaryPlayer = null;
        }
        if (mSecondaryPlayer != null) {
            mSecondaryPlayer.release();
            mSecondaryPlayer = null;
        }
    }

    /**
     * Only surfaces instantiated at this moment are updated; pages created later start with
     * MATCH_PARENT.
     */
    public void setSurfaceLayoutParams(ViewGroup.LayoutParams params) {
        for (VideoSurfaceHolder surface : mSurfaces) {
            surface.setSurfaceLayoutParams(params);
        }
    }
}
