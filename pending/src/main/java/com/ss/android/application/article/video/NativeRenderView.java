/*
 * A RelativeLayout video player view that inflates its control layout, renders through either a
 * SurfaceView or a TextureView, and shows or hides the controls, title, share panel, error and
 * replay overlays, bitrate picker and toasts around the picture. Touches on the root view run
 * through onTouch into a GestureDetector, which routes taps and double taps, and into swipe
 * tracking that is reported to a weakly held RenderSwipeCallback. Clicks share one clickListener,
 * which adjusts visibility and then forwards the view to every registered SeekListener. Most
 * visibility rules read the shared fields mode, isFullScreen, flags and article. setArticle must
 * run before the methods that dereference article.mWrapType or article.mVideo. setMode(true)
 * registers a headset-plug receiver and setMode(false) unregisters it.
 */
package com.ss.android.application.article.video;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.bytedance.i18n.service.ServiceLocator;
import com.bytedance.i18n.business.framework.legacy.service.common.AccountService;
import com.bytedance.i18n.business.framework.legacy.service.common.LiteModeConfig;
import com.bytedance.i18n.business.framework.legacy.service.layout.LayoutService;
import com.bytedance.i18n.business.framework.legacy.service.device.DeviceService;
import com.bytedance.i18n.business.video.facade.service.icon.VideoIconService;
import com.ss.android.application.app.core.AppConfig;
import com.ss.android.application.app.core.AppRuntime;
import com.ss.android.application.app.core.LogCallback;
import com.ss.android.application.article.article.Article;
import com.ss.android.application.article.article.ArticleShareFactory;
import com.ss.android.application.article.event.BitrateChoiceShownEvent;
import com.ss.android.application.article.event.BitrateSelectedEvent;
import com.ss.android.application.article.opinion.OpinionPageConfig;
import com.ss.android.application.article.share.base.ShareInfo;
import com.ss.android.application.article.share.base.ShareManager;
import com.ss.android.application.article.share.base.ShareProvider;
import com.ss.android.application.article.share.render.ShareIconRenderer;
import com.ss.android.application.article.video.model.VideoResolution;
import com.ss.android.application.article.video.api.VideoPlayerView;
import com.ss.android.application.article.video.api.listener.SeekListener;
import com.ss.android.application.article.video.view.BitrateChoiceView;
import com.ss.android.application.article.video.view.FullScreenActionView;
import com.ss.android.application.article.video.view.FullScreenActionViewImpl;
import com.ss.android.application.article.video.view.VideTimeMoveIndicatorView;
import com.ss.android.application.article.video.view.VideoTipLayout;
import com.ss.android.application.article.video.view.VideoTouchMoveIndicatorView;
import com.ss.android.detailaction.ShareAction;
import com.ss.android.detailaction.ShareActionListener;
import com.ss.android.framework.imageloader.base.ImageLoader;
import com.ss.android.framework.imageloader.base.options.ImageLoaderOptions;
import com.ss.android.framework.statistic.constants.EventPositions;
import com.ss.android.framework.statistic.param.EventParamHelper;
import com.ss.android.uilib.base.SSImageView;
import com.ss.android.uilib.base.SSViewPager;
import com.ss.android.uilib.sliding.PagerEnabledSlidingPaneLayout;
import com.ss.android.uilib.textureview.TextureVideoView;
import com.ss.android.uilib.utils.ViewUtils;
import com.ss.android.utils.kit.Logger;
import com.ss.android.utils.kit.string.StringUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import id.co.quavinia.R;
import org.greenrobot.eventbus.EventBus;
import tv.danmaku.ijk.media.player.IMediaPlayer;

public class NativeRenderView extends RelativeLayout implements View.OnTouchListener, VideoPlayerView {
    final static String TAG = "NativeRenderView";
    protected SurfaceView surfaceView;

    /**
     * Decided once in init from the device and app settings. It picks which render view is made
     * visible, which callback receives the render listener, and what getPlayerView returns.
     */
    protected boolean useSurfaceView = false;
    View rootView;
    protected TextView titleView;
    protected SeekBar seekBar;
    protected SSImageView pauseVideoBtn;
    /**
     * Both maps are used as concurrent sets, with each key mapped to itself. Iterating keySet of a
     * ConcurrentHashMap is weakly consistent, so listeners can be added while a dispatch loop is
     * running.
     */
    private Map<RenderListener, Object> renderListeners;
    Map<SeekListener, Object> seekListeners;
    protected ProgressBar secondaryProgressBar;
    View coverBg;
    LinearLayout retryLayoutBg;
    VideoTipLayout errorRetryLayout;
    protected SSImageView bgImage;
    protected LinearLayout bottomBarContainer;
    protected VideoTipLayout shareLayoutReplay;
    View shareLayout;
    protected boolean isFullScreen = false;
    private boolean isPortrait = true;
    View nextVideoLayout;
    private View nextVideoClose;
    private View nextVideoPlay;
    ValueAnimator hideAnimator;
    protected TextureVideoView textureView;
    private ImageView videoRightCloseBtn;
    ImageView videoBackBtn;
    private ImageView fullscreenBtn;
    View fullscreenTitleLayout;
    private ImageView fullscreenBackBtn;
    private TextView fullscreenTitle;
    private SSImageView fullscreenSettingBtn;
    private View videoSettingBtn;
    private View feedVideoInfoMore;
    private VolumeWaveView volumeIcon1;
    private VolumeWaveView volumeIcon2;
    private VolumeWaveView volumeIcon3;
    private VolumeWaveView volumeIcon4;
    private View soundEnableWrapper;
    SSImageView soundEnableNormal;
    private View progressBar;
    private TextView timeElapsed;
    private TextView timeRemain;
    private View bottomBar;
    protected VideTimeMoveIndicatorView timeMoveIndicator;
    private IMediaPlayer mediaPlayer;
    private VideoTouchMoveIndicatorView touchMoveIndicator;
    private VideoTextureListener textureListener;
    private VideoSurfaceCallback surfaceCallback;
    View doubleTapTipView;
    private Article article;
    /**
     * Stays -1 until setMode is called. It is compared with 1, 6, 8, 9 and 11 by the title, share,
     * sound-icon and fullscreen-title rules.
     */
    private int mode = -1;
    FullScreenActionView fullScreenActionView;
    private TextView bitrateIcon;
    /**
     * -1 means no headset broadcast has been seen since registration. setMode(false) resets it, so
     * each fullscreen session starts by taking a fresh baseline.
     */
    int lastHeadsetState = -1;

    View bitrateChoiceView;
    private View bitrateToast;

    /**
     * When both swipe flags are false, onTouch runs only the gesture detector and skips all swipe
     * tracking.
     */
    private boolean horizontalSwipeEnabled = false;
    private boolean verticalSwipeEnabled = false;
    /**
     * Held weakly so this view does not keep the callback's owner alive. It is re-read on every
     * touch event and may become null at any time.
     */
    private WeakReference<RenderSwipeCallback> renderSwipeCallback;
    private List<ShareAction> shareActions = new ArrayList<>();
    /**
     * Set to true between start and stop of a user drag. updateProgress reads it so playback
     * updates do not move the thumb out from under the finger.
     */
    boolean isSeeking = false;

    private BroadcastReceiver headsetReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("android.intent.action.HEADSET_PLUG".equals(intent.getAction())) {
                // 获取当前耳机状态，有耳机为1，无耳机为0
                int state = intent.getIntExtra("state", -1);
                // The first broadcast after registration only records the baseline state. No
                // indicator or pause follows from it.
                if (lastHeadsetState == -1) {
                    lastHeadsetState = state;
                    return;
                }
                // The reaction happens only in fullscreen and only on a real state change. It
                // flashes the time indicator with a zero diff and, if the setting allows, sends
                // pauseVideoBtn straight to the seek listeners, skipping clickListener.
                if (isFullScreen) {
                    if (lastHeadsetState != state) {
                        timeMoveIndicator.setVisibility(View.VISIBLE);
                        timeMoveIndicator.update(true, 0, "");
                        if (VideoPlayerSettings.getInstance().isPauseOnHeadsetChange()) {
                            dispatchClick(pauseVideoBtn);
                        }
                    }
                }
                // Recorded even outside fullscreen, so the next change is compared against the
                // latest state.
                lastHeadsetState = state;
            }
        }
    };

    /**
     * Bit set replaced as a whole by setFlags. Only bit 1 is tested here, and it suppresses the
     * title view.
     */
    private int flags;
    /**
     * A single instance is kept so showDoubleTapTip can cancel an earlier pending hide before it
     * posts a new one.
     */
    private final Runnable hideTipRunnable = new Runnable() {
        @Override
        public void run() {
            hideDoubleTapTip();
        }
    };
    private int touchDownX;
    private int touchDownY;
    /**
     * touchSlop is the platform's scaled slop. swipeThreshold is 20dp and marks the top and right
     * edge bands in which fullscreen swipes are ignored.
     */
    private int touchSlop, swipeThreshold;
    private boolean touchMoved;
    /**
     * Fixed at the first move past the slop. It decides whether the rest of the gesture is treated
     * as horizontal or vertical.
     */
    private boolean horizontalGesture;
    private LinearLayout bitrateLayout;
    private TextView bitrateInfo;
    private TextView resolutionInfo;

    public NativeRenderView(Context context) {
        super(context);
        init(context);
    }

    public NativeRenderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * The order matters. The layout service preload and inflate must come before every
     * findViewById, and useSurfaceView must be known before visibility is set. Both the texture
     * listener and the surface callback are attached, but only the render view chosen here is
     * shown.
     */
    protected void init(Context context) {
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setClickable(true);
        ServiceLocator.get(LayoutService.class).preload(context);
        // Inflates getLayout() into this view, so a subclass can swap the whole layout while
        // keeping these view ids.
        inflate(this.getContext(), getLayout(), this);
        useSurfaceView =
                ServiceLocator.get(DeviceService.class).isSurfaceViewPreferred()
                        || AppConfig.getInstance().isSurfaceViewEnabled();
        textureView = findViewById(R.id.texture_view);
        textureListener = new VideoTextureListener();
        textureView.setSurfaceTextureListener(textureListener);

        surfaceView = findViewById(R.id.surface_view);
        surfaceCallback = new VideoSurfaceCallback();
        surfaceView.getHolder().addCallback(surfaceCallback);
        if (useSurfaceView) {
            ViewUtils.updateVisibility(surfaceView, VISIBLE);
            ViewUtils.updateVisibility(textureView, GONE);
        } else {
            ViewUtils.updateVisibility(surfaceView, GONE);
            ViewUtils.updateVisibility(textureView, VISIBLE);
        }

        timeElapsed = findViewById(R.id.time_elapsed);
        timeRemain = findViewById(R.id.time_remain);
        bottomBar = findViewById(R.id.bottom_bar);
        coverBg = findViewById(R.id.cover_bg);
        initSeekBar();
        soundEnableWrapper = findViewById(R.id.sound_enable_wrapper);
        soundEnableNormal = findViewById(R.id.sound_enable_normal_video);
        soundEnableWrapper.setOnClickListener(clickListener);
        fullscreenBtn = findViewById(R.id.fullscreen_btn);
        fullscreenBtn.setOnClickListener(clickListener);

        pauseVideoBtn = findViewById(R.id.pause_video);
        touchMoveIndicator = findViewById(R.id.mp4_media_touch_move_indicator_view);
        timeMoveIndicator = findViewById(R.id.mp4_media_time_move_indicator_view);

        pauseVideoBtn.setOnClickListener(clickListener);
        progressBar = findViewById(R.id.progress_bar);
        secondaryProgressBar = findViewById(R.id.second_progessbar);

        titleView = findViewById(R.id.title);

        errorRetryLayout = findViewById(R.id.error_retry);
        retryLayoutBg = findViewById(R.id.retry_layout_bg);
        errorRetryLayout.setup(R.drawable.video_share_to_reply_bg, R.drawable.vector_ic_refresh,
                R.string.video_error_tip);
        errorRetryLayout.setOnClickListener(clickListener);

        shareLayoutReplay = findViewById(R.id.share_layout_replay);
        // The replay tip and the next-video views are checked for null. The layout is allowed to
        // omit them; views found without a check are assumed to exist.
        if (shareLayoutReplay != null) {
            shareLayoutReplay.setup(R.drawable.video_share_to_reply_bg,
                    R.drawable.vector_ic_video_replay, R.string.replay);
            shareLayoutReplay.setOnClickListener(clickListener);
        }

        // 初始化下一个视频
        initNextVideoViews();

        renderListeners = new ConcurrentHashMap<>();
        seekListeners = new ConcurrentHashMap<>();
        bgImage = findViewById(R.id.bg_image);
        videoBackBtn = findViewById(R.id.video_back);
        videoBackBtn.setOnClickListener(clickListener);
        fullscreenTitleLayout = findViewById(R.id.video_fullscreen_title_layout);
        fullscreenBackBtn = findViewById(R.id.video_fullscreen_back);
        fullscreenTitle = findViewById(R.id.video_fullscreen_title);
        fullscreenSettingBtn = findViewById(R.id.fullscreen_video_setting);
        fullscreenSettingBtn.setOnClickListener(clickListener);
        fullscreenBackBtn.setOnClickListener(clickListener);

        videoRightCloseBtn = findViewById(R.id.video_right_close);

        videoRightCloseBtn.setOnClickListener(clickListener);

        volumeIcon1 = findViewById(R.id.volume_icon_1);
        volumeIcon2 = findViewById(R.id.volume_icon_2);
        volumeIcon3 = findViewById(R.id.volume_icon_3);
        volumeIcon4 = findViewById(R.id.volume_icon_4);

        videoSettingBtn = findViewById(R.id.video_setting);
        videoSettingBtn.setOnClickListener(clickListener);

        feedVideoInfoMore = findViewById(R.id.feed_video_info_more);
        feedVideoInfoMore.setOnClickListener(clickListener);

        bottomBarContainer = findViewById(R.id.bottom_bar_container);
        shareLayout = findViewById(R.id.share_layout);
        // At this point article is still null. setArticle runs this again once an article is
        // bound.
        refreshShareList();

        bitrateIcon = findViewById(R.id.bitrate_icon);
        bitrateIcon.setOnClickListener(clickListener);

        gestureDetector = new GestureDetector(context, gestureListener);
        // With long press disabled, the detector here reports only taps and double taps to
        // gestureListener.
        gestureDetector.setIsLongpressEnabled(false);

        swipeThreshold = (int) ViewUtils.dpToPx(context, 20f);
        bitrateLayout = findViewById(R.id.bitrate_layout);
        bitrateInfo = findViewById(R.id.bitrate_info);
        resolutionInfo = findViewById(R.id.resolution_info);

        // In lite mode the fullscreen setting button and the share and more buttons start hidden.
        if (LiteModeConfig.isLiteMode) {
            fullscreenSettingBtn.setVisibility(GONE);
            setShareVisible(false);
        }
    }

    /**
     * Installed on the seek bar. On DOWN it stops the parent from intercepting and tells swipeable
     * ancestors to stop swiping, so dragging the thumb is not taken over by a pager. UP or CANCEL
     * releases only the swipe prohibition. It returns false so the SeekBar still handles every
     * event itself.
     */
    protected OnTouchListener getOnTouchListener() {
        return new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:
                        if (NativeRenderView
                                .this
                                .getParent() != null) {
                            NativeRenderView
                                    .this.getParent()
                                    .requestDisallowInterceptTouchEvent(
                                            true);
                            setParentSwipeProhibited(
                                    NativeRenderView.this,
                                    true);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        setParentSwipeProhibited(
                                NativeRenderView.this,
                                false);
                        break;
                }
                return false;
            }
        };
    }

    private void initSeekBar() {
        seekBar = findViewById(R.id.video_seekbar);
        seekBar.setOnTouchListener(getOnTouchListener());

        // Every seek bar callback is fanned out to all registered seek listeners. The start and
        // stop callbacks also toggle isSeeking.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                Logger.debug(TAG, "onSeekProgressChanged progress: " +
                        progress + " fromUser: " + fromUser);
                for (SeekListener listener : seekListeners.keySet()) {

                    listener.onProgressChanged(seekBar, progress, fromUser);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                isSeeking = true;
                Logger.debug(TAG, "onStartTrackingTouch");
                for (SeekListener listener : seekListeners.keySet()) {
                    listener.onStartTrackingTouch(seekBar);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                isSeeking = false;
                for (SeekListener l : seekListeners.keySet()) {
                    l.onStopTrackingTouch(seekBar);
                }
            }
        });
    }

    private void initNextVideoViews() {
        nextVideoLayout = findViewById(R.id.next_video_layout);
        if (nextVideoLayout != null) {
            nextVideoLayout.setOnClickListener(clickListener);
        }
        nextVideoClose = findViewById(R.id.next_video_close);
        if (nextVideoClose != null) {
            nextVideoClose.setOnClickListener(clickListener);
        }
        nextVideoPlay = findViewById(R.id.next_video_play);
        if (nextVideoPlay != null) {
            nextVideoPlay.setOnClickListener(clickListener);
        }
    }

    /**
     * Rebuilds the share row from the article's share actions. A null list or an empty list hides
     * both the container and its title. Otherwise at most 4 actions are kept and the provider's
     * action 7 is appended, so 6 actions become 5 icons. Calling add on the subList view inserts
     * into the underlying list returned by getShareActionList.
     */
    private void refreshShareList() {
        if (shareLayout == null) {
            return;
        }
        final LinearLayout containerLayout =
                shareLayout.findViewById(R.id.share_layout_container);
        final ShareProvider provider = ShareManager.getProvider();
        List<ShareAction> shareActionList = getShareActionList();

        if (null != shareActionList) {
            containerLayout.setVisibility(VISIBLE);
            containerLayout.removeAllViews();
            shareLayout.findViewById(R.id.share_layout_title).setVisibility(VISIBLE);
            if (shareActionList.size() > 4) {
                shareActionList = shareActionList.subList(0, 4);
            }
            // 如果list size 为零则不显示分享布局
            if (shareActionList.size() == 0) {
                containerLayout.setVisibility(GONE);
                shareLayout.findViewById(R.id.share_layout_title).setVisibility(GONE);
                return;
            }
            shareActionList.add(provider.getShareAction(7));
            for (ShareAction shareAction : shareActionList) {
                // Icon and container sizes in dp are 20 and 40 normally, or 24 and 48 in lite
                // mode. createShareView pads by the difference divided by 2, which is 10dp, or
                // 12dp in lite mode.
                View shareView = createShareView(shareAction, (LiteModeConfig.isLiteMode ? 48 : 40) / 2,
                        LiteModeConfig.isLiteMode ? 48 : 40);
                if (shareView == null) {
                    continue;
                }
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        (int) ViewUtils.dipToPx(getContext(), LiteModeConfig.isLiteMode ? 48 : 40),
                        (int) ViewUtils.dipToPx(getContext(), LiteModeConfig.isLiteMode ? 48: 40));
                lp.leftMargin = (int) ViewUtils.dipToPx(getContext(), 8);
                lp.rightMargin = (int) ViewUtils.dipToPx(getContext(), 8);
                containerLayout.addView(shareView, lp);
            }
        } else {
            containerLayout.setVisibility(GONE);
            shareLayout.findViewById(R.id.share_layout_title).setVisibility(GONE);
        }
    }

    /**
     * Action type 8, or an action with no icon resource, is drawn by ShareIconRenderer with the
     * padding value. Any other action loads its icon URL with its vector resource as placeholder
     * and sets its background. The ShareAction goes into the tag so whoever handles the forwarded
     * click can read it back from the view.
     */
    private View createShareView(ShareAction shareAction, int iconSize, int containerSize) {
        SSImageView shareIcon = new SSImageView(getContext());
        if (shareAction.getType() != 8
                && shareAction.getIconRes() > 0) {
            int paddingValue =
                    (int) ViewUtils.dipToPx(shareIcon.getContext(), (containerSize - iconSize) / 2);
            shareIcon.setPadding(paddingValue, paddingValue, paddingValue, paddingValue);
            ImageLoader
                    .getInstance()
                    .with(shareIcon)
                    .load(shareAction.getIconUrl())
                    .dontAnimate()
                    .placeholder(
                            VectorDrawableCompat.create(getContext().getResources(), shareAction.getIconRes(), null))
                    .into(shareIcon);
            shareIcon.setBackgroundResource(shareAction.getBackgroundRes());
        } else {
            ServiceLocator.get(ShareIconRenderer.class).render(shareIcon,
                    shareAction, (containerSize - iconSize) / 2);
        }
        shareIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        shareIcon.setTag(shareAction);
        shareIcon.setOnClickListener(clickListener);

        return shareIcon;
    }

    /**
     * Returns null when the share config built for the current article is not valid. Callers treat
     * null as a reason to hide share UI.
     */
    private List<ShareAction> getShareActionList() {
        ShareProvider provider = ShareManager.getProvider();
        ShareInfo info = ArticleShareFactory.createShareInfo(article, "facebook_story");
        List<ShareAction> list;
        if (info.config.isValid()) {
            list = provider.getShareActions(info);
        } else {
            list = null;
        }
        return list;
    }

    protected int getLayout() {
        return R.layout.mp4_media_layout_v460_loading;
    }

    private void updateTitleVisibility() {
        if (hasFlag(1)) {
            ViewUtils.updateVisibility(titleView, GONE);
        }
    }

    /**
     * True only when every bit of the mask is set. For example, flags 3 gives hasFlag(1) true, and
     * flags 2 gives false.
     */
    private boolean hasFlag(int flags) {
        return (this.flags & flags) == flags;
    }

    /**
     * Setting flags can hide the title but never shows it again. After bit 1 is cleared,
     * setTitleVisible is what brings the title back.
     */
    @Override
    public void setFlags(int flags) {
        this.flags = flags;
        updateTitleVisibility();
    }

    public int getFlags() {
        return flags;
    }

    @Override
    public void setDuration(long duration) {
    }

    /**
     * Fits the video's aspect ratio inside the container. A MATCH_PARENT dimension uses the
     * current laid-out size. In a 1080x1080 container a 1920x1080 video (r about 1.78, above 1)
     * becomes 1080x607, while a 720x1280 video (r 0.5625) becomes 607x1080. Results that are zero
     * or negative, such as before layout, leave the size alone.
     */
    @Override
    public void setVideoRatio(int width, int height) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp == null) {
            return;
        }
        int containerWidth = lp.width == ViewGroup.LayoutParams.MATCH_PARENT ? getWidth() : lp.width;
        int containerHeight =
                lp.height == ViewGroup.LayoutParams.MATCH_PARENT ? getHeight() : lp.height;

        if (width > 0 && height > 0) {
            float wr = (float) containerWidth / containerHeight;
            float r = (float) width / (float) height;
            if (r > wr) {
                containerHeight = (int) (containerWidth / r);
            } else {
                containerWidth = (int) (containerHeight * r);
            }
            if (containerWidth > 0 && containerHeight > 0) {
                try {
                    setPlayerViewSize(containerWidth, containerHeight);
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Only the active render view is resized. The surrounding controls keep their size.
     */
    public void setPlayerViewSize(int width, int height) {
        ViewUtils.setSize(getPlayerView(), width, height);

    }

    /**
     * 设置渲染事件回调
     */
    @Override
    public void addRenderListener(RenderListener clickListener) {
        // Both callbacks are reset first, and then only the one that matches useSurfaceView
        // receives the listener.
        textureListener.reset();
        surfaceCallback.reset();
        if (!useSurfaceView) {
            textureListener.setRenderListener(clickListener);

        } else {
            surfaceCallback.setRenderListener(clickListener);
        }
    }

    @Override
    public void addSeekListener(SeekListener listener) {
        // Because the listener is both key and value, adding the same listener twice keeps one
        // entry, and it is notified once.
        seekListeners.put(listener, listener);
    }

    @Override
    public void setRenderSwipeCallback(RenderSwipeCallback callback) {
        if (callback == null) {
            renderSwipeCallback = null;
        } else {
            renderSwipeCallback = new WeakReference<RenderSwipeCallback>(callback);
        }
    }

    @Override
    public void setSwipeEnabled(boolean horizontalEnable, boolean verticalEnable) {
        horizontalSwipeEnabled = horizontalEnable;
        verticalSwipeEnabled = verticalEnable;
    }

    /**
     * The bottom bar appears only if it is requested and neither the share panel nor the error
     * overlay is showing. For the title, mode 6 shows it only outside fullscreen, and modes 8, 9
     * and 11 never show it. Any other mode also hides it while the back button is visible.
     */
    @Override
    public void setControlsVisible(boolean visible) {
        if (visible) {
            hideDoubleTapTip();
        }

        boolean showBottomBar = visible && !(shareLayout != null && shareLayout.getVisibility() == VISIBLE)
                && !(errorRetryLayout.getVisibility() == VISIBLE);
        setBottomBarVisible(showBottomBar);
        if (mode == 6) {
            boolean showTitle = visible && !isFullScreen;
            setTitleVisible(showTitle);
        } else if (mode != 8 && mode != 9 && mode != 11) {
            boolean showTitle = visible && videoBackBtn.getVisibility() != VISIBLE
                    && !isFullScreen;
            setTitleVisible(showTitle);
        } else {
            setTitleVisible(false);
        }
        ViewUtils.setVisibility(fullscreenTitleLayout, (visible && isFullScreen) ? VISIBLE : GONE);
        // In fullscreen, modes 9 and 11 also hide the fullscreen title text and the settings
        // button, even when the controls are shown.
        if (isFullScreen) {
            if (mode == 9 || mode == 11) {
                setFullscreenTitleVisible(false);
            }
        }
    }

    @Override
    public void setTitleVisible(boolean visible) {
        if (visible) {
            hideDoubleTapTip();
        }

        // While flag bit 1 is set, the title's visibility is never changed here.
        if (!hasFlag(1)) {
            ViewUtils.setVisibility(titleView, visible ? VISIBLE : GONE);
        }
    }

    /**
     * Walks up the ancestors until it reaches rootView or a parent that is not a ViewGroup. The
     * result is true when this view sits under rootView, or when rootView is null. In that case
     * the double-tap tip is shown for the duration set in AppRuntime.
     */
    @Override
    public boolean onBackPressed(View rootView) {
        boolean isRootView = rootView == null;
        if (rootView != null) {
            ViewParent parent = getParent();
            while (parent != null && parent instanceof ViewGroup && parent != rootView) {
                parent = parent.getParent();
            }
            isRootView = parent == rootView;
        }

        if (isRootView) {
            showDoubleTapTip(AppRuntime.getInstance().getDoubleTapTipDuration());
        }
        return isRootView;
    }

    @Override
    public void setLoadingVisible(boolean visible) {
        // Showing the spinner hides the pause button, but hiding the spinner does not bring the
        // button back.
        ViewUtils.setVisibility(progressBar, visible ? VISIBLE : GONE);
        if (visible) {
            ViewUtils.setVisibility(pauseVideoBtn, GONE);
        }
    }

    @Override
    public void showPlayComplete(boolean showSharePanel) {
        // Cancels any pending auto-hide first, so the posted runnable cannot change the completion
        // screen later.
        scheduleHideControls(false);
        setLoadingVisible(false);
        setBottomBarVisible(false);
        ViewUtils.setVisibility(coverBg, GONE);
        ViewUtils.setVisibility(pauseVideoBtn, GONE);
        if (titleView != null) {
            // Removes the title's gradient background. The replay click restores
            // black_desc_gradient.
            titleView.setBackgroundResource(0);
        }
        ViewUtils.setVisibility(titleView, GONE);
        ViewUtils.setVisible(shareLayout, showSharePanel);
    }

    @Override
    public void setTitle(String title) {
        if (titleView != null) {
            titleView.setText(title);
        }
        if (fullscreenTitle != null) {
            fullscreenTitle.setText(title);
        }
    }

    /**
     * Progress is stored in thousandths of the duration, computed in long to avoid overflow. For
     * example, 30000 ms of 120000 ms gives 250. A duration of 0 gives 0 and avoids a division by
     * zero. buffer is multiplied by 10 onto the same scale, so 45 becomes 450.
     */
    @Override
    public void updateProgress(long progressLong, long durationLong, int buffer) {
        int progress = 0;
        if (durationLong > 0) {
            progress = (int) (progressLong * 1000 / durationLong);
        }
        if (seekBar != null)
            if (!isSeeking) {
                seekBar.setProgress(progress);
                seekBar.setSecondaryProgress(buffer * 10);
            }

        // The thin secondary bar keeps updating even while the user drags the seek bar.
        if (secondaryProgressBar != null) {
            secondaryProgressBar.setProgress(progress);
            secondaryProgressBar.setSecondaryProgress(buffer * 10);
        }
        // update time
        if (timeElapsed != null) {
            timeElapsed.setText(StringUtils.milliSecondsToTimer(progressLong));
        }
        // timeRemain is given the total duration, not the time left.
        if (timeRemain != null) {
            timeRemain.setText(StringUtils.milliSecondsToTimer(durationLong));
        }
    }

    @Override
    public void setSecondaryProgressVisible(boolean visible) {
        ViewUtils.setVisibility(secondaryProgressBar, visible ? VISIBLE : GONE);
    }

    /**
     * Must be called before onTouch, and with it the gestures and swipes, receive any events.
     * root_view is looked up only once.
     */
    public void setupRootViewTouch() {
        if (rootView == null) {
            rootView = findViewById(R.id.root_view);
        }
        if (rootView != null) {
            rootView.setOnTouchListener(this);
        }
    }

    @Override
    public void setVideoBackgroundDrawable(Drawable drawable) {
        bgImage.setImageDrawable(drawable);
    }

    @Override
    public void setVideoBackgroundColor(int color) {
        // The int is passed to setImageResource, so it is read as a drawable resource id.
        bgImage.setImageResource(color);
    }

    @Override
    public void setVideoBackgroundUrl(String url, ImageLoaderOptions options) {
        bgImage
                .applyOptions(options)
                .placeholderRes(Integer.valueOf(0))
                .loadUrl(url);

    }

    /**
     * Mode 11 hides the fullscreen setting and share buttons. Leaving fullscreen hides the time
     * indicator and resets the headset baseline. Unregistering is wrapped in a try because
     * Context.unregisterReceiver throws when the receiver is not registered.
     */
    @Override
    public void setMode(int videoMode, boolean isFullScreen) {
        mode = videoMode;
        this.isFullScreen = isFullScreen;
        if (mode == 11) {
            fullscreenSettingBtn.setVisibility(GONE);
            setShareVisible(false);
        }
        if (!this.isFullScreen) {
            timeMoveIndicator.setVisibility(INVISIBLE);
        }

        if (isFullScreen) {
            IntentFilter filter = new IntentFilter("android.intent.action.HEADSET_PLUG");
            getContext().registerReceiver(headsetReceiver, filter);
        } else {
            lastHeadsetState = -1;
            try {
                getContext().unregisterReceiver(headsetReceiver);
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void setBackVisible(boolean isVisible) {
        ViewUtils.setVisibility(videoBackBtn, isVisible ? VISIBLE : GONE);
    }

    @Override
    public void setRightCloseVisible(boolean rightCloseBtnVisible) {
        ViewUtils.setVisibility(videoRightCloseBtn, rightCloseBtnVisible ? VISIBLE : GONE);
    }

    @Override
    public void setArticle(Article article) {
        // Changing the article rebuilds the share row, because share actions depend on the
        // article's share info.
        this.article = article;
        refreshShareList();
    }

    private void setFullscreenTitleVisible(boolean visible) {
        ViewUtils.setVisibility(fullscreenTitle, visible ? VISIBLE : GONE);
        // This dereferences article, so setArticle must have been called before it.
        ViewUtils.setVisibility(fullscreenSettingBtn,
                (visible && article.mWrapType != 3) ? VISIBLE :
                        GONE);
    }

    @Override
    public void setIMediaPlayer(IMediaPlayer mediaPlayer) {
        this.mediaPlayer = mediaPlayer;
    }

    @Override
    public void showError(boolean show) {
        // Cancels the auto-hide and clears loading, the bottom bar, the cover and the pause
        // button, so the retry overlay is the only control left showing.
        scheduleHideControls(false);
        setLoadingVisible(false);
        ViewUtils.setVisibility(retryLayoutBg, show ? VISIBLE : GONE);
        ViewUtils.setVisibility(errorRetryLayout, show ? VISIBLE : GONE);
        ViewUtils.setVisibility(progressBar, GONE);
        setBottomBarVisible(false);
        ViewUtils.setVisibility(coverBg, GONE);
        ViewUtils.setVisibility(pauseVideoBtn, GONE);
    }

    /**
     * The thin secondary progress bar is always the opposite of the bottom bar, so it shows only
     * while the controls are hidden. The fullscreen action row shows only in fullscreen with the
     * controls up and when article.mWrapType is not 3. Reaching that branch needs a non-null
     * article.
     */
    protected void setBottomBarVisible(boolean visible) {
        boolean showBottomLayout = isFullScreen;
        ViewUtils.setVisibility(bottomBar, visible ?
                VISIBLE : GONE);

        setShareVisible(visible);

        if (fullScreenActionView != null) {
            if (visible && showBottomLayout && article.mWrapType != 3) {
                ViewUtils.setVisibility(fullScreenActionView.getView(), VISIBLE);
            } else {
                ViewUtils.setVisibility(fullScreenActionView.getView(), GONE);
            }
        }

        ViewUtils.setVisibility(secondaryProgressBar, visible ? GONE : VISIBLE);
    }

    @Override
    public void updatePlayState(boolean isPlaying, boolean animation) {
        // isPlaying selects getPlayIcon, otherwise getPauseIcon. The button is then shown only if
        // the animation argument is true.
        pauseVideoBtn.setImageResource(
                isPlaying ? getPlayIcon() : getPauseIcon());
        setPauseButtonVisible(animation);
    }

    public void setPauseButtonVisible(boolean startAnimation) {
        // The button is shown only when it is requested and none of the share panel, error overlay
        // or loading spinner is visible.
        boolean isEnable = startAnimation
                && !((shareLayout != null && shareLayout.getVisibility() == VISIBLE) || errorRetryLayout
                        .getVisibility() == VISIBLE || progressBar.getVisibility() == VISIBLE);

        if (isEnable) {
            ViewUtils.setVisibility(pauseVideoBtn, VISIBLE);

        } else {
            ViewUtils.setVisibility(pauseVideoBtn, GONE);
        }
    }

    /**
     * true restarts a 2000 ms countdown to hideControlsRunnable, and false just cancels it. The
     * removeCallbacks call before posting keeps repeated taps from stacking several hides.
     */
    @Override
    public void scheduleHideControls(boolean show) {
        if (show) {
            removeCallbacks(hideControlsRunnable);
            postDelayed(hideControlsRunnable, 2000);
        } else {
            removeCallbacks(hideControlsRunnable);
        }
    }

    public void clickRootView() {
        // Goes through the same root_view branch of clickListener as a confirmed single tap,
        // including the toggle in handleRootTap.
        clickListener.onClick(rootView);
    }


    /**
     * Hides everything that a root tap shows. handleRootTap then sees the bottom bar as hidden, so
     * the next tap shows the controls again.
     */
    private Runnable hideControlsRunnable = new Runnable() {
        @Override
        public void run() {
            setBottomBarVisible(false);
            ViewUtils.setVisibility(titleView, GONE);
            ViewUtils.setVisibility(coverBg, GONE);
            ViewUtils.setVisibility(pauseVideoBtn, GONE);
            ViewUtils.setVisibility(fullscreenTitleLayout, GONE);
        }
    };

    void dispatchClick(View view) {
        for (SeekListener listener : seekListeners.keySet()) {
            listener.onClick(view);
        }
    }

    /**
     * The |= operator does not short-circuit, so every listener receives the double tap even after
     * one has returned true.
     */
    public boolean dispatchDoubleTap(View view) {
        boolean rst = false;
        for (SeekListener listener : seekListeners.keySet()) {
            rst |= listener.onDoubleTap(view);
        }
        return rst;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }


    @Override
    public View getView() {
        return this;
    }

    @Override
    public boolean isSurfaceAvailable() {
        // For the SurfaceView path, only the presence of a holder is checked, not whether its
        // surface has been created.
        if (!useSurfaceView) {
            return textureView != null && textureView.isAvailable();
        } else {
            return surfaceView != null && surfaceView.getHolder() != null;
        }
    }

    @Override
    public void setScreenOn(boolean on) {
        super.setKeepScreenOn(on);
    }

    @Override
    public boolean getScreenOn() {
        return super.getKeepScreenOn();
    }

    @Override
    public void setVolumeIconsVisible(boolean on) {
        // If the volume wave feature is off, the four wave icons keep whatever visibility they
        // already have.
        if (!AppConfig.getInstance().isVolumeWaveEnabled()) {
            return;
        }

        ViewUtils.setVisibility(volumeIcon1, on ? VISIBLE : GONE);
        ViewUtils.setVisibility(volumeIcon2, on ? VISIBLE : GONE);
        ViewUtils.setVisibility(volumeIcon3, on ? VISIBLE : GONE);
        ViewUtils.setVisibility(volumeIcon4, on ? VISIBLE : GONE);
    }

    @Override
    public void updateSoundIcon(boolean soundOn, boolean fullVideo) {
        // The sound icon appears only in mode 1 and with sound on. fullVideo chooses between the
        // two vector drawables. Showing it also hides the share and more buttons.
        if (!soundOn || mode != 1) {
            ViewUtils.setVisibility(soundEnableNormal, GONE);
            return;
        }
        ViewUtils.setVisibility(soundEnableNormal, VISIBLE);
        setVectorBackground(soundEnableNormal,
                fullVideo ? R.drawable.venus_vector_video_sound_on :
                        R.drawable.venus_vector_video_sound_off,
                getContext());
        setShareVisible(false);
    }

    protected int getPlayIcon() {
        return ServiceLocator
                .get(VideoIconService.class).getIcon(1);
    }

    protected int getPauseIcon() {
        return ServiceLocator
                .get(VideoIconService.class).getIcon(4);
    }

    @Override
    public void setVideoOritation(boolean isPortrait) {
        this.isPortrait = isPortrait;
    }

    /**
     * Replaces any earlier action row, so bottomBarContainer holds at most one. It needs a
     * non-null article and container. The row uses the fixed style unless the view is fullscreen
     * and portrait. It is 40dp tall with an 8dp bottom margin, and it starts visible only if the
     * bottom bar is already showing and article.mWrapType is not 3.
     */
    @Override
    public void addFullScreenActionView(Context context, EventParamHelper eventParamHelper,
                  LogCallback logCallBack) {
        if (context == null) {
            return;
        }
        removeFullScreenActionView();
        if (bottomBarContainer == null || article == null) {
            return;
        }

        fullScreenActionView = new FullScreenActionViewImpl(context);
        fullScreenActionView.setEventParamHelper(eventParamHelper);
        fullScreenActionView.setLogCallBack(logCallBack);
        fullScreenActionView.setTextColor(
                getResources().getColor(R.color.video_full_screen_action_color));
        fullScreenActionView.bindArticle(article);
        boolean isFixedView = !isPortrait || !isFullScreen;
        ((FullScreenActionViewImpl) fullScreenActionView).setFixedStyle(isFixedView);
        View wrapperView = fullScreenActionView.getView();
        LinearLayout.LayoutParams wrapperLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) ViewUtils.dipToPx(getContext(), 40));
        wrapperLp.bottomMargin = (int) ViewUtils.dipToPx(getContext(), 8);
        bottomBarContainer.addView(wrapperView, wrapperLp);

        ViewUtils.setVisibility(wrapperView,
                (bottomBar.getVisibility() == VISIBLE && article.mWrapType != 3) ?
                        VISIBLE : GONE);

        if (shareActions != null && !shareActions.isEmpty()) {
            shareActions.clear();
        }
        // Outside lite mode, up to 2 share actions become 24dp icons with a 12dp glyph, which
        // means 6dp of padding. They are placed in the row and tagged with the full-screen event
        // position.
        shareActions = getShareActionList();
        if (shareActions != null && !LiteModeConfig.isLiteMode) {
            if (shareActions.size() >= 2) {
                shareActions = shareActions.subList(0, 2);
            }
            for (ShareAction shareAction : shareActions) {
                View shareView = createShareView(shareAction, 12, 24);
                if (wrapperView == null) {
                    continue;
                }
                shareAction.setPosition(EventPositions.FULL_SCREEN);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(getResources().getDimensionPixelSize(R.dimen.user_action_text_icon_fix_size), getResources().getDimensionPixelSize(R.dimen.user_action_text_icon_fix_size));
                lp.leftMargin = (int) ViewUtils.dipToPx(getContext(), 4);
                lp.rightMargin = (int) ViewUtils.dipToPx(getContext(), 4);
                lp.gravity = Gravity.CENTER_VERTICAL;
                ((FullScreenActionViewImpl) fullScreenActionView).addActionView(shareView, lp);
            }
        }
    }

    @Override
    public void removeFullScreenActionView() {
        if (fullScreenActionView != null) {
            if (fullScreenActionView.getView().getParent() != null) {
                try {
                    if (shareActions != null) {
                        for (ShareAction shareAction : shareActions) {
                            shareAction.setActionListener((ShareActionListener) null);
                        }
                    }
                    ((ViewGroup) fullScreenActionView.getView().getParent())
                            .removeView(fullScreenActionView.getView());
                } catch (Exception e) {
                }
            }
        }
        fullScreenActionView = null;
    }

    @Override
    public void setVideoFullScreenSetting(boolean show) {
        // Requires a non-null article, because wrap type 3 always hides the setting button.
        ViewUtils.setVisibility(fullscreenSettingBtn,
                (show && article.mWrapType != 3) ? VISIBLE : GONE);
    }

    @Override
    public void setVideoFullscreenBtn(boolean isFullScreen) {
        fullscreenBtn.setImageResource(
                isFullScreen ? R.drawable.vector_ic_fullscreen_exit :
                        R.drawable.vector_ic_fullscreen);
    }


    private GestureDetector gestureDetector;
    /**
     * Once the detector claims an event in a touch sequence, the remaining events of that sequence
     * go only to the detector. The flag is reset on every DOWN.
     */
    private boolean gestureConsumed;

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        int action = motionEvent.getAction() & MotionEvent.ACTION_MASK;
        if (action == MotionEvent.ACTION_DOWN) {
            // Swipeable ancestors are stopped only when this view tracks swipes itself. Otherwise
            // a pager can still take the gesture.
            if (horizontalSwipeEnabled || verticalSwipeEnabled) {
                setParentSwipeProhibited(NativeRenderView.this, true);
            }
            gestureConsumed = false;
        }
        if (gestureConsumed) {
            gestureDetector.onTouchEvent(motionEvent);
            return true;
        } else if (gestureDetector.onTouchEvent(motionEvent)) {
            gestureConsumed = true;
            motionEvent = MotionEvent.obtain(motionEvent);
            motionEvent.setAction(MotionEvent.ACTION_CANCEL);
        }
        // With both directions disabled, every event is taken after gesture detection and no swipe
        // state is touched.
        if (!horizontalSwipeEnabled && !verticalSwipeEnabled) {
            return true;
        }

        RenderSwipeCallback swipeCallback = null;
        if (renderSwipeCallback != null) {
            swipeCallback = renderSwipeCallback.get();
        }

        switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                touchDownX = (int) motionEvent.getX();
                touchDownY = (int) motionEvent.getY();
                touchMoved = false;
                horizontalGesture = false;
                if (swipeCallback != null) {
                    swipeCallback.onSwipeStart();
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                // in fullscreen, ignore swipes that start at the top or right edge
                if (isFullScreen && (touchDownY <= swipeThreshold || touchDownX + swipeThreshold >
                        getWidth())) {
                    return true;
                }
                int pointX = (int) motionEvent.getX();
                int pointY = (int) motionEvent.getY();
                int dx = pointX - touchDownX;
                int dy = pointY - touchDownY;

                // The first move that passes the slop on either axis fixes the direction by the
                // larger delta. The slop is then taken off both deltas toward zero, so the swipe
                // starts from zero instead of jumping. With a slop of 24, dx 40 becomes 16.
                if (!touchMoved) {
                    if (Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop) {
                        touchMoved = true;
                    } else {
                        return true;
                    }
                    horizontalGesture = Math.abs(dx) > Math.abs(dy);

                    if (dx > 0) {
                        dx -= touchSlop;
                    } else {
                        dx += touchSlop;
                    }

                    if (dy > 0) {
                        dy -= touchSlop;
                    } else {
                        dy += touchSlop;
                    }
                }
                // A move counts as consumed only at 10 px or more along the chosen axis. Only then
                // does the anchor move to the current point. Smaller moves keep adding up against
                // the old anchor: dx 7 is not consumed, but a later dx 13 from the same anchor is.
                boolean consumed = false;
                if (horizontalGesture && horizontalSwipeEnabled) {
                    consumed = Math.abs(dx) / 10 != 0;
                    if (getParent() != null) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }

                    if (swipeCallback != null) {
                        swipeCallback.onSwipe(true, dx, dy);
                    }
                } else if (!horizontalGesture && verticalSwipeEnabled) {
                    consumed = Math.abs(dy) / 10 != 0;

                    if (swipeCallback != null) {
                        swipeCallback.onSwipe(false, dx, dy);
                    }
                    if (getParent() != null) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                } else {
                    if (getParent() != null) {
                        getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }

                if (consumed) {
                    touchDownX = pointX;
                    touchDownY = pointY;
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                setParentSwipeProhibited(NativeRenderView.this, false);
                // onSwipeEnd is sent only if the gesture got past the slop and its direction is
                // enabled. onSwipeStart, by contrast, is sent on every DOWN.
                if (touchMoved && swipeCallback != null && (horizontalGesture && horizontalSwipeEnabled || !horizontalGesture && verticalSwipeEnabled)) {
                    swipeCallback.onSwipeEnd(horizontalGesture);
                }
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                return true;
            default:
                return true;
        }
    }

    public void showTimeMoveIndicator(boolean volumeEnabled, int positionDiff, String positionDiffStr) {
        if (timeMoveIndicator != null) {
            timeMoveIndicator.update(volumeEnabled, positionDiff, positionDiffStr);
        }
    }

    public void setProgressIndicatorVisible(boolean visible) {
        ViewUtils.setVisibility(timeMoveIndicator, visible ? VISIBLE : INVISIBLE);
    }

    /**
     * The skip argument controls the touch-move indicator's visibility. INVISIBLE keeps its space
     * in the layout.
     */
    public void setVolumnIndicatorVisible(boolean skip) {
        ViewUtils.setVisibility(touchMoveIndicator, skip ? VISIBLE : INVISIBLE);
    }

    public void setVolumnIndicatorProgress(int process) {
        if (touchMoveIndicator != null) {
            touchMoveIndicator.setProcess(process);
        }
    }

    /**
     * A confirmed single tap takes the root-tap path. onSingleTapUp returns false, so the first
     * tap of a possible double tap is not claimed and the swipe logic keeps running.
     */
    private GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            clickListener.onClick(rootView);
            return true;
        }

        // In fullscreen, an existing action row takes the double tap, and its result is returned
        // even if it is false. Otherwise the seek listeners get it, and if none handles it, it
        // falls back to a root tap.
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            //执行双击事件
            if (isFullScreen && fullScreenActionView != null) {
                return fullScreenActionView.handleDoubleTap(NativeRenderView.this);
            }
            if (dispatchDoubleTap(NativeRenderView.this)) {
                return true;
            }
            clickListener.onClick(rootView);
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return false;
        }
    };

    /**
     * Each branch first changes local visibility. Unless the branch returns early, the view then
     * goes to every seek listener through dispatchClick. Views with ids not listed here, such as
     * the share icons, go straight to the listeners.
     */
    OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == null) {
                return;
            }
            if (v.getId() == R.id.root_view) {
                // A root tap that shows the controls, or that only dismisses an overlay, is not
                // forwarded. Only a tap that hides the controls reaches the listeners.
                if (!handleRootTap()) {
                    return;
                }
            } else if (v.getId() == R.id.pause_video) {
                // do nothing
            } else if (v.getId() == R.id.replay_btn
                    || v.getId() == R.id.share_layout_replay) {
                // Puts back the title gradient that showPlayComplete removed, then hides the
                // title, the controls and the share panel.
                if (titleView != null) {
                    titleView.setBackgroundResource(R.drawable.black_desc_gradient);
                    ViewUtils.setVisibility(titleView, View.GONE);
                }
                setControlsVisible(false);
                scheduleHideControls(false);
                ViewUtils.setVisibility(shareLayout, View.GONE);
            } else if (v.getId() == R.id.error_retry) {
                ViewUtils.setVisibility(retryLayoutBg, View.GONE);
                ViewUtils.setVisibility(errorRetryLayout, View.GONE);
            } else if (v.getId() == R.id.next_video_close || v.getId() == R.id.next_video_play) {
                // The listeners are removed before cancel because ValueAnimator.cancel calls
                // onAnimationEnd, and the hide animation's end callbacks must not run here.
                if (hideAnimator != null) {
                    hideAnimator.removeAllListeners();
                    hideAnimator.cancel();
                    hideAnimator = null;
                }
                ViewUtils.setVisibility(nextVideoLayout, View.GONE);
                ViewUtils.setVisibility(shareLayout, View.VISIBLE);
                ViewUtils.setVisibility(videoBackBtn, View.VISIBLE);
            } else if (v.getId() == R.id.video_back) {
                // do nothing
            } else if (v.getId() == R.id.bitrate_icon) {
                setControlsVisible(false);
                ViewUtils.setVisibility(coverBg, GONE);
                ViewUtils.setVisibility(pauseVideoBtn, GONE);
                showBitrateChoice();
            } else if (v.getId() == R.id.sound_enable_wrapper) {
                // While the inline sound icon is visible, the click is forwarded as that icon and
                // not as the wrapper. Otherwise the wrapper acts like a root tap, then is
                // forwarded as itself.
                if (ViewUtils.isVisible(soundEnableNormal)) {
                    dispatchClick(soundEnableNormal);
                    return;
                }
                if (!handleRootTap()) {
                    return;
                }
            }
            dispatchClick(v);
        }
    };

    /**
     * The checks run in order: an open share panel or error overlay blocks the tap, and an open
     * bitrate picker or toast is dismissed and takes the tap. After that the tap toggles the
     * controls. If the bottom bar was hidden, controls, pause button and cover are shown with a 2
     * s hide and false is returned. If it was visible, everything is hidden, the timer is
     * cancelled and true is returned.
     */
    boolean handleRootTap() {
        boolean isTapScreen =
                shareLayout == null || shareLayout.getVisibility() != VISIBLE;

        if (!isTapScreen) {
            return false;
        }

        isTapScreen = errorRetryLayout == null || errorRetryLayout.getVisibility() != VISIBLE;

        if (!isTapScreen) { // 防止隐藏正在显示错误UI
            return false;
        }

        if (bitrateChoiceView != null && bitrateChoiceView.getParent() != null) {
            hideBitrateChoice();
            return false;
        }

        if (bitrateToast != null && bitrateToast.getParent() != null) {
            hideBitrateToast();
            return false;
        }

        isTapScreen = bottomBar.getVisibility() != VISIBLE;

        scheduleHideControls(isTapScreen);
        setPauseButtonVisible(isTapScreen);
        ViewUtils.setVisibility(coverBg,
                isTapScreen ? View.VISIBLE : View.GONE);
        setControlsVisible(isTapScreen);

        return !isTapScreen;
    }


    /**
     * A null resolution is ignored. Otherwise it becomes the selected value and the label is built
     * from ResolutionHelper plus "P", for example 720 shows as 720P.
     */
    public void setResolution(VideoResolution resolution) {
        if (resolution == null) {
            return;
        }
        currentResolution = resolution;
        ViewUtils.setVisibility(bitrateIcon, View.VISIBLE);
        bitrateIcon.setText(String.valueOf(ResolutionHelper.getInstance().getResolution(resolution)) + "P");
    }

    public void hideBitrateLayout(VideoResolution list) {
        ViewUtils.setVisibility(bitrateLayout, View.GONE);
    }


    VideoResolution currentResolution = null;

    /**
     * Labels are deduplicated in list order and then reversed. For example, resolutions giving
     * 360, 480, 480 and 720 show as 720P, 480P, 360P. A view taller than it is wide gets a
     * full-width bottom sheet, and any other shape gets a 120dp panel on the right. The selected
     * index comes from indexOf, which is -1 when the current label is missing.
     */
    void showBitrateChoice() {
        ViewUtils.setVisibility(coverBg, GONE);
        hideBitrateChoice();
        boolean isFullPortrait = getHeight() > getWidth();
        List<BitrateChoiceView.Item> itemsList = new ArrayList<>();
        List<String> itemsString = new ArrayList<>();
        int selectedResolution = ResolutionHelper.getInstance().getResolution(currentResolution);
        for (VideoResolution resolution : article.mVideo.playInfo.getResolutionList()) {
            String item = String.valueOf(ResolutionHelper.getInstance().getResolution(resolution)) + "P";
            if (!itemsString.contains(item)) {
                itemsString.add(item);
                itemsList.add(new BitrateChoiceView.Item(item, resolution));
            }
        }
        Collections.reverse(itemsList);
        Collections.reverse(itemsString);
        BitrateChoiceView choiceView = new BitrateChoiceView(getContext());
        choiceView.setClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks other than a TextView tagged with a VideoResolution are ignored. Picking
                // the resolution already shown only closes the picker. Any other pick creates a
                // BitrateSelectedEvent with the tag and the item count and passes it to the
                // default EventBus.
                if (!(v instanceof TextView) || !(v.getTag() instanceof VideoResolution)) {
                    return;
                }
                NativeRenderView.this.hideBitrateChoice();
                VideoResolution tag = (VideoResolution) v.getTag();
                if (ResolutionHelper.getInstance().getResolution(tag)
                        == ResolutionHelper.getInstance().getResolution(currentResolution)) {
                    return;
                }
                EventBus.getDefault().d(new BitrateSelectedEvent(v.getTag(), itemsList.size()));
            }
        });
        choiceView.bind(isFullPortrait, itemsList, itemsString.indexOf(selectedResolution + "P"));
        RelativeLayout.LayoutParams lpChoice =
                new RelativeLayout.LayoutParams(
                        isFullPortrait ? LayoutParams.MATCH_PARENT : (int) ViewUtils.dpToPx(getContext(),
                                120f),
                        isFullPortrait ? LayoutParams.WRAP_CONTENT : LayoutParams.MATCH_PARENT);
        lpChoice.addRule(isFullPortrait ? RelativeLayout.ALIGN_PARENT_BOTTOM : RelativeLayout
                .ALIGN_PARENT_RIGHT, -1);
        addView(choiceView, lpChoice);
        this.bitrateChoiceView = choiceView;
        // Starts invisible and is animated only in a posted runnable, once layout has given it a
        // size. The 200 ms slide then runs from its full height or width back to 0.
        choiceView.setVisibility(View.INVISIBLE);
        choiceView.post(new Runnable() {
            @Override
            public void run() {
                choiceView.setVisibility(View.VISIBLE);
                if (isFullPortrait) {
                    ObjectAnimator.ofFloat(choiceView, "translationY",
                            new float[]{choiceView.getHeight(), 0.0f}).setDuration(200).start();
                } else {
                    ObjectAnimator.ofFloat(choiceView, "translationX",
                            new float[]{choiceView.getWidth(), 0.0f}).setDuration(200).start();
                }
            }
        });
        EventBus.getDefault().d(new BitrateChoiceShownEvent(itemsList.size()));
    }

    /**
     * Slides the picker out over 200 ms toward the same edge it came from. The view is removed and
     * the field cleared only in onAnimationEnd. Until then getParent is still non-null, so
     * handleRootTap still treats the picker as open.
     */
    public void hideBitrateChoice() {
        if (bitrateChoiceView == null || bitrateChoiceView.getParent() == null) {
            return;
        }

        boolean isFullPortrait = getHeight() > getWidth();
        TranslateAnimation animation;
        if (isFullPortrait) {
            animation = new TranslateAnimation(0, 0, 0, bitrateChoiceView.getMeasuredHeight());
        } else {
            animation = new TranslateAnimation(0, bitrateChoiceView.getMeasuredWidth(), 0, 0);
        }
        animation.setDuration(200);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                ((ViewGroup) bitrateChoiceView.getParent()).removeView(bitrateChoiceView);
                bitrateChoiceView = null;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        bitrateChoiceView.startAnimation(animation);
    }

    public void showBitrateChangedToast(int resolution) {
        TextView textView = new TextView(getContext());
        textView.setBackgroundResource(R.drawable.black_desc_gradient);
        textView.setTextColor(-1);
        textView.setTextSize(14);
        textView.setGravity(17);
        String resolutionString = getResources().getString(R.string
                .bitrate_changed_toast, String.valueOf(resolution));
        SpannableString styledTextView = new SpannableString(resolutionString);
        // The span starts at the first place the number appears and covers its digits plus one
        // more character. For 720 it colors "720" and the character after it.
        styledTextView.setSpan(new ForegroundColorSpan(
                        0xFFFFD900),
                resolutionString.indexOf(resolution + ""),
                resolutionString.indexOf(resolution + "") + String.valueOf(resolution).length() + 1
                , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(styledTextView);
        RelativeLayout.LayoutParams lpToast =
                new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) ViewUtils.dpToPx
                        (getContext(), 48));
        lpToast.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);
        // Any earlier toast is removed first so only one stays attached. The delayed runnable
        // removes whichever toast is current after 3000 ms.
        hideBitrateToast();
        addView(textView, lpToast);
        this.bitrateToast = textView;
        textView.postDelayed(new Runnable() {
            @Override
            public void run() {
                hideBitrateToast();
            }
        }, 3000);
    }

    public void hideBitrateToast() {
        if (bitrateToast == null || bitrateToast.getParent() == null) {
            return;
        }
        ((ViewGroup) bitrateToast.getParent()).removeView(bitrateToast);
        bitrateToast = null;
    }

    /**
     * The view is looked up once. A pending hide is cancelled so the timer restarts. Title and
     * controls are hidden while the tip shows, and the tip hides itself after hideDelayMs.
     */
    private void showDoubleTapTip(int hideDelayMs) {
        if (doubleTapTipView == null) {
            doubleTapTipView = findViewById(R.id.double_tap_to_like_tip);
        }
        doubleTapTipView.removeCallbacks(hideTipRunnable);
        doubleTapTipView.setVisibility(VISIBLE);
        setTitleVisible(false);
        setControlsVisible(false);
        doubleTapTipView.postDelayed(hideTipRunnable, hideDelayMs);
    }

    void hideDoubleTapTip() {
        if (doubleTapTipView != null) {
            doubleTapTipView.setVisibility(GONE);
        }
    }

    private void setVectorBackground(View replayBtn, int drawable, Context context) {
        if (replayBtn != null) {
            int visibility = replayBtn.getVisibility();
            // The background is replaced only while the view is visible. A hidden or gone view
            // keeps its old drawable.
            if (visibility != View.INVISIBLE && visibility != View.GONE) {
                replayBtn.setBackgroundDrawable(null);
                Drawable playDrawable = VectorDrawableCompat.create(
                        context.getResources(),
                        drawable, null);
                replayBtn.setBackgroundDrawable(playDrawable);
            }
        }
    }

    public View getPlayerView() {
        return useSurfaceView ? surfaceView : textureView;
    }

    /**
     * Walks up the ancestors. The first PagerEnabledSlidingPaneLayout is toggled and the walk
     * stops there. An SSViewPager gets intercept type 2 when prohibited and 0 otherwise, and the
     * walk continues above it. Other views are passed through. The walk ends at the first parent
     * that is not a View.
     */
    public void setParentSwipeProhibited(View view, boolean prohibit) {
        if (view == null) {
            return;
        }
        if (view.getParent() != null && view.getParent() instanceof PagerEnabledSlidingPaneLayout) {
            ((PagerEnabledSlidingPaneLayout) view.getParent()).setProhibitSideslip(prohibit);
        } else if (view.getParent() != null && view.getParent() instanceof SSViewPager) {
            ((SSViewPager) view.getParent()).setInterceptType(prohibit ? 2 : 0);
            setParentSwipeProhibited((View) view.getParent(), prohibit);
        } else if (view.getParent() != null && view.getParent() instanceof View) {
            setParentSwipeProhibited((View) view.getParent(), prohibit);
        }
    }

    public void setBackgroundImageAlphaValue(float alphaValue) {
        bgImage.setAlpha(alphaValue);
    }

    public void setShareVisible(boolean visible) {
        // Mode 11 always hides these buttons. With an enabled account service, they are also
        // hidden when the host activity's simple class name matches the configured opinion page
        // class. Only the more and setting buttons are affected, not the share row.
        if (mode == 11) {
            visible = false;
        }
        if (visible) {
            AccountService accountService = ServiceLocator.get(AccountService.class);
            if (accountService != null && accountService.isEnabled()) {
                Class<?> opinionPageClass = OpinionPageConfig.Settings.getPageClass();
                AppCompatActivity appCompatActivity = com.ss.android.buzz.ActivityUtils.getActivity(this);
                if (appCompatActivity != null && opinionPageClass != null
                        && StringUtils.equal(opinionPageClass.getSimpleName(),
                        appCompatActivity
                                .getClass()
                                .getSimpleName())) {
                    visible = false;
                }
            }
        }
        ViewUtils.setVisible(feedVideoInfoMore, visible);
        ViewUtils.setVisible(videoSettingBtn, visible);
    }

}
