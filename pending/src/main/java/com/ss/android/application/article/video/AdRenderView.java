/*
 * Shows and controls an ad video player. It inflates one of two layouts, picks either a
 * SurfaceView or a TextureVideoView as the render target, and implements the VideoPlayerView calls
 * a player controller uses to show progress, titles, error and completion states. Clicks on child
 * views go through one shared click listener, which adjusts visibility and then forwards the view
 * to every registered SeekListener; those listeners also receive seek bar events. Visibility of
 * the bottom bar, title, pause button and cover is coordinated by setControlsVisible,
 * updatePlayControls and a delayed hide runnable posted on this view. State set by separate calls
 * (soundMuted, titleHidden, flagEnabled) changes what later visibility calls show, so those
 * setters must run before the updates they should affect.
 */
package com.ss.android.application.article.video;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.bytedance.i18n.business.framework.legacy.service.app.AppConstants;
import com.bytedance.i18n.business.framework.legacy.service.player.PlayerSettingsService;
import com.bytedance.i18n.business.video.facade.service.pause.PauseButtonService;
import com.bytedance.i18n.locator.ServiceLocator;
import com.ss.android.application.app.core.AppConfig;
import com.ss.android.application.app.core.AppSettings;
import com.ss.android.application.article.article.Article;
import com.ss.android.application.article.video.api.VideoPlayerView;
import com.ss.android.application.article.video.api.listener.SeekListener;
import com.ss.android.application.article.video.view.VideoTipLayout;
import com.ss.android.application.article.video.view.VideoViewIds;
import com.ss.android.framework.imageloader.base.options.ImageLoadOptions;
import com.ss.android.framework.statistic.params.EventParamHelper;
import com.ss.android.uilib.base.CircularProgressView;
import com.ss.android.uilib.base.SSImageView;
import com.ss.android.uilib.textureview.TextureVideoView;
import com.ss.android.uilib.utils.ViewUtils;
import com.ss.android.utils.kit.Logger;
import com.ss.android.utils.kit.string.StringUtils;

import id.co.quavinia.R;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class AdRenderView extends RelativeLayout implements VideoPlayerView {
  final static String logTag = "AdRenderView";

  private View rootView;
  private ImageView soundButton;
  private View replayButton;
  LinearLayout retryLayoutBg;
  private SSImageView bgImage;
  View coverBg;
  private CircularProgressView progressView;
  private ProgressBar secondProgressBar;

  BaseAdCompleteLayout completeLayout;
  View fullscreenTitleLayout;
  VideoTipLayout errorRetryLayout;
  private TextureVideoView textureVideoView;
  private SurfaceView surfaceView;
  /**
   * Chosen once in init from the player settings service or the app config. It decides which
   * render view resizeVideo sizes, which callback setPlayerCallback wires and which view
   * isVideoReady checks.
   */
  protected boolean useSurfaceView = false;
  TextView titleView;
  private TextView fullscreenTitleView;
  private TextView timeElapsedView;
  private TextView timeRemainView;
  private SeekBar seekBar;
  SSImageView pauseVideoView;
  TextView wifiPreloadText;
  private ImageView fullscreenButton;
  private View bottomBar;
  private ImageView videoBackButton;
  private ImageView fullscreenBackButton;
  private Context context;
  /**
   * Set by setFlagState whatever flag is passed. When true, setControlsVisible shows the
   * fullscreen title layout instead of the regular title.
   */
  private boolean flagEnabled = false;
  private Map<RenderListener, Object> renderListeners;
  /**
   * Used as a concurrent set: addSeekListener stores each listener as its own value, so adding the
   * same listener twice keeps one entry. The dispatch loops iterate the keys without a
   * ConcurrentModificationException if a listener is added meanwhile.
   */
  Map<SeekListener, Object> seekListeners;
  private IMediaPlayer mediaPlayer;
  private VideoTextureListener textureListener;
  private VideoSurfaceCallback surfaceCallback;
  private View completeLayoutReplay;
  /**
   * Mirrors the last setSoundState call; setSoundVisible shows the sound button only while this is
   * true, that is while sound is off.
   */
  private boolean soundMuted;
  /**
   * When true, setTitleVisible forces the title to GONE whatever it is asked.
   */
  private boolean titleHidden;

  /**
   * Protected so a subclass can supply another layout. Whatever layout is returned must contain
   * every id that init looks up, because init calls methods on the results without null checks.
   */
  protected int getLayout() {
    if (AppConstants.isBuzz)
      return R.layout.buzz_ad_media_layout;
    return R.layout.ad_media_layout;
  }

  public AdRenderView(Context context) {
    super(context);
    init(context);
  }

  public AdRenderView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    init(context);
  }

  private void init(Context context) {
    this.context = context;
    // Inflating into this view must come before any findViewById below. The clickListener field is
    // already set here, because field initializers run before the constructor body.
    inflate(getContext(), getLayout(), this);
    // Either source enabling surface rendering is enough. The value is read only here, so a
    // settings change affects only views created afterwards.
    useSurfaceView = ServiceLocator.getService(PlayerSettingsService.class).useSurfaceView()
            || AppConfig.getInstance().isSurfaceViewEnabled();
    setClickable(true);

    fullscreenButton = findViewById(R.id.fullscreen_btn);
    fullscreenButton.setOnClickListener(clickListener);

    textureVideoView = findViewById(R.id.texture_view);
    textureListener = new VideoTextureListener();
    textureVideoView.setSurfaceTextureListener(textureListener);

    surfaceView = findViewById(R.id.surface_view);
    surfaceCallback = new VideoSurfaceCallback();
    surfaceView.getHolder().addCallback(surfaceCallback);

    progressView = findViewById(R.id.progress_bar);
    secondProgressBar = findViewById(R.id.second_progressbar);

    errorRetryLayout = findViewById(R.id.error_retry);
    retryLayoutBg = findViewById(R.id.retry_layout_bg);
    errorRetryLayout.setContent(
            R.drawable.video_share_to_reply_bg, R.drawable.vector_ic_refresh,
            R.string.video_error_tip);
    errorRetryLayout.setOnClickListener(clickListener);

    rootView = findViewById(R.id.root_view);
    replayButton = findViewById(R.id.replay_btn);
    replayButton.setOnClickListener(clickListener);
    completeLayoutReplay = findViewById(R.id.complete_layout_replay);
    completeLayoutReplay.setOnClickListener(clickListener);
    coverBg = (View) findViewById(R.id.cover_bg);
    bgImage = (SSImageView) findViewById(R.id.bg_image);
    wifiPreloadText = (TextView) findViewById(R.id.wifi_preload_text);
    soundButton = (ImageView) findViewById(R.id.sound_enable);
    soundButton.setOnClickListener(clickListener);
    rootView.setOnClickListener(clickListener);
    renderListeners = new ConcurrentHashMap<>();
    seekListeners = new ConcurrentHashMap<>();

    bottomBar = findViewById(R.id.bottom_bar);

    pauseVideoView = (SSImageView) findViewById(R.id.pause_video);
    pauseVideoView.setOnClickListener(clickListener);

    bottomBar = findViewById(R.id.bottom_bar);
    titleView = (TextView) findViewById(R.id.title);

    completeLayout = (BaseAdCompleteLayout) findViewById(R.id.video_complete_layout);
    completeLayout.setOnCompleteClickListener(clickListener);
    seekBar = (SeekBar) findViewById(R.id.video_seekbar);
    videoBackButton = (ImageView) findViewById(R.id.video_back);
    videoBackButton.setOnClickListener(clickListener);
    fullscreenTitleLayout = findViewById(R.id.video_fullscreen_title_layout);
    fullscreenBackButton = (ImageView) findViewById(R.id.video_fullscreen_back);
    fullscreenBackButton.setOnClickListener(clickListener);
    fullscreenTitleView = (TextView) findViewById(R.id.video_fullscreen_title);
    timeElapsedView = (TextView) findViewById(R.id.time_elapsed);
    timeRemainView = (TextView) findViewById(R.id.time_remain);

    // Each seek bar callback is relayed unchanged to every registered SeekListener; this view does
    // not seek the player itself.
    seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
      @Override
      public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        Logger.debug(logTag, "onSeekProgressChanged progress: " + progress + " fromUser: " + fromUser);
        Iterator<SeekListener> it = seekListeners.keySet().iterator();
        while (it.hasNext()) {
          (it.next()).onProgressChanged(seekBar, progress, fromUser);
        }
      }

      @Override
      public void onStartTrackingTouch(SeekBar seekBar) {
        Logger.debug(logTag, "onStartTrackingTouch");
        Iterator<SeekListener> it = seekListeners.keySet().iterator();
        while (it.hasNext()) {
          (it.next()).onStartTrackingTouch(seekBar);
        }
      }

      @Override
      public void onStopTrackingTouch(SeekBar seekBar) {
        Iterator<SeekListener> it = seekListeners.keySet().iterator();
        while (it.hasNext()) {
          (it.next()).onStopTrackingTouch(seekBar);
        }
      }
    });
  }

  /** View Callbacks */
  private OnClickListener clickListener = new OnClickListener() {
    // Only the retry and replay branches change the UI: a retry click hides the error overlay and
    // its background, and a replay click hides the title, the controls and the completion layout.
    // Every click, including ones that match none of the ids, then reaches notifyViewClicked, so
    // listeners see the view after its visibility has been updated.
    @Override
    public void onClick(View v) {
      if (v.getId() == R.id.error_retry) {
        ViewUtils.setVisibility(retryLayoutBg, View.GONE);
        ViewUtils.setVisibility(errorRetryLayout, View.GONE);
      } else if (VideoViewIds.isCompleteLayoutId(v.getId())) {
        Logger.debug(logTag, "onclick, id = video_complete_layout");
      } else if (R.id.root_view == v.getId()) {
        Logger.debug(logTag, "onclick, id = root_view");
      } else if (R.id.complete_layout_replay == v.getId()) {
        ViewUtils.setVisibility(titleView, View.GONE);
        setControlsVisible(false);
        // Cancels any pending auto-hide so that the runnable cannot fire after the replay has
        // started.
        scheduleControlsHide(false);
        ViewUtils.setVisibility(completeLayout, View.GONE);
      } else if (VideoViewIds.isElementId(v.getId())) {
        Logger.debug(logTag, "onclick, id = element");
      }
      notifyViewClicked(v);
    }
  };

  /**
   * Posted by scheduleControlsHide. Hiding the bottom bar through setBottomControlsVisible also
   * makes the thin second progress bar reappear, along with the sound button if sound is muted.
   */
  private Runnable hideControlsRunnable = new Runnable() {
    @Override
    public void run() {
      setBottomControlsVisible(false);
      ViewUtils.setVisibility(titleView, View.GONE);
      ViewUtils.setVisibility(coverBg, View.GONE);
      ViewUtils.setVisibility(pauseVideoView, View.GONE);
      ViewUtils.setVisibility(fullscreenTitleLayout, View.GONE);
    }
  };

  @Override
  public View getView() {
    return this;
  }

  public void setSoundVisible(boolean visible) {
    soundButton.setVisibility((visible && soundMuted) ? VISIBLE : GONE);
  }

  public void setWifiPreloadVisible(boolean visible) {
    // setBottomControlsVisible(true) can hide this text before the timer does.
    wifiPreloadText.setVisibility(visible ? View.VISIBLE : View.GONE);
    // The preload hint is always hidden again after five seconds
    postDelayed(new Runnable() {
      public void run() {
        wifiPreloadText.setVisibility(View.GONE);
      }
    }, 5000);
  }

  @Override
  public void setVideoBackgroundColor(int color) {
    bgImage.setImageResource(color);
  }

  @Override
  public void setCoverImage(String imageUrl, ImageLoadOptions imageLoaderOptions) {
    // With no URL the current background image is kept; otherwise the loader shows the placeholder
    // until the image arrives.
    if (!StringUtils.isEmpty(imageUrl)) {
      bgImage.withOptions(imageLoaderOptions).placeholder(Integer.valueOf(R.drawable.default_simple_image_holder_listpage)).load(imageUrl);
    }
  }

  @Override
  public void resizeVideo(int width, int height) {
    // The layout params give the target box. MATCH_PARENT falls back to the measured size, which
    // is 0 before layout; a zero box fails the size check below, so nothing is resized.
    ViewGroup.LayoutParams params = getLayoutParams();
    if (params == null)
      return;
    int mediaWidth = params.width != LayoutParams.MATCH_PARENT ? params.width : getWidth();
    int mediaHeight = params.height != LayoutParams.MATCH_PARENT ? params.height : getHeight();

    // Fit the video into the available area while keeping its aspect ratio
    if (width > 0 && height > 0) {
      float finalWidth = (float) mediaWidth;
      float finalHeight = (float) mediaHeight;
      float ratio = (float) width / (float) height;
      // Example: a 1920x1080 video (ratio 1.78) in a 1080x1080 box is wider than the box, so the
      // width stays 1080 and the height becomes 1080/1.78 = 607. A 720x1280 portrait video (ratio
      // 0.5625) keeps the height at 1080 and gets a width of 607.
      boolean wRatio = ratio > finalWidth / finalHeight;

      if (wRatio) {
        finalHeight = (int) (finalWidth / ratio);
      } else {
        finalWidth = (int) (finalHeight * ratio);
      }

      mediaWidth = (int) finalWidth;
      mediaHeight = (int) finalHeight;

      if (mediaWidth > 0 && mediaHeight > 0) {
        // Only the active render view is resized; the outer view keeps its own size. Any exception
        // from setting the size is swallowed, which leaves the previous size in place.
        try {
          ViewUtils.setLayoutSize(useSurfaceView ? surfaceView : textureVideoView, (int) (mediaWidth),
                  (int) (mediaHeight));
        } catch (Exception e) {
          //ignore
        }
      }
    }
  }

  @Override
  public void setPlayerCallback(RenderListener callback) {
    // Both callbacks are reset first. The new listener is then attached only to the callback that
    // matches useSurfaceView, so only the active render path is given it.
    textureListener.reset();
    surfaceCallback.reset();
    if (!useSurfaceView) {
      textureListener.setRenderListener(callback);
    } else {
      surfaceCallback.setRenderListener(callback);
    }
  }

  @Override
  public void addSeekListener(SeekListener listener) {
    seekListeners.put(listener, listener);
  }

  @Override
  public void setControlsVisible(boolean visible) {
    // Bottom controls never appear over the completion or error overlay. The plain title shows
    // only when the back button is hidden and no flag is enabled; with a flag enabled, the
    // fullscreen title layout takes its place. Example: visible true with flagEnabled true gives
    // bottom bar on, title off and fullscreen title on.
    setBottomControlsVisible(
            visible
                    && completeLayout.getVisibility() != View.VISIBLE
                    && errorRetryLayout.getVisibility() != View.VISIBLE);
    setTitleVisible((visible && videoBackButton.getVisibility() != View.VISIBLE && !flagEnabled));
    ViewUtils.setVisibility(
            fullscreenTitleLayout, (visible && flagEnabled) ? View.VISIBLE : View.GONE);
  }

  @Override
  public void setTitleVisible(boolean visible) {
    if (titleHidden) {
      visible = false;
    }
    ViewUtils.setVisibility(titleView, visible ? View.VISIBLE : View.GONE);
  }

  /**
   * Fades the title out over 500 ms. At the end the title is hidden and its alpha is reset to 1,
   * so a later setTitleVisible(true) shows it fully opaque. Does nothing if the title is not
   * visible.
   */
  public void fadeOutTitle() {
    if (titleView.getVisibility() == View.VISIBLE) {
      ObjectAnimator alpha = ObjectAnimator.ofFloat(titleView, "alpha", 1, 0);
      alpha.setDuration(500).addListener(new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animation) {
          titleView.setVisibility(View.GONE);
          titleView.setAlpha(1);
        }
      });
      alpha.start();
    }
  }

  @Override
  public void setProgressVisible(boolean visible) {
    ViewUtils.setVisibility(progressView, visible ? View.VISIBLE : View.GONE);
  }

  @Override
  public void showCompleteState(boolean show) {
    // Every overlay and control except the completion layout is hidden, and with show false the
    // completion layout is hidden as well. The sound button is hidden directly rather than through
    // setSoundVisible, so soundMuted has no effect here.
    setProgressVisible(false);
    setBottomControlsVisible(false);
    ViewUtils.setVisibility(coverBg, View.GONE);
    ViewUtils.setVisibility(pauseVideoView, View.GONE);
    ViewUtils.setVisibility(completeLayout, show ? View.VISIBLE : View.GONE);
    ViewUtils.setVisibility(soundButton, View.GONE);
    ViewUtils.setVisibility(titleView, View.GONE);
  }

  @Override
  public void setTitle(String title) {
    // The same text goes to the regular title, the fullscreen title and the completion layout.
    if (titleView != null) {
      titleView.setText(title);
    }
    if (fullscreenTitleView != null) {
      fullscreenTitleView.setText(title);
    }
    if (completeLayout != null) {
      completeLayout.setTitle(title);
    }
  }

  @Override
  public void updateProgress(long currentMs, long durationMs, int bufferPercent) {
    if (seekBar == null) {
      return;
    }
    // Progress bars use a scale of 0..1000
    int seekProgress =
            durationMs > 0 ? (int) (1000L * currentMs / durationMs) : 0;
    // Example: 30000 ms of 120000 ms gives 1000*30000/120000 = 250. The 1000L factor keeps the
    // multiplication in long, and a zero or negative duration shows 0. A bufferPercent of 45
    // becomes 450 on the same scale; both bars receive the same values.
    seekBar.setProgress(seekProgress);
    seekBar.setSecondaryProgress(bufferPercent * 10);
    secondProgressBar.setProgress(seekProgress);
    secondProgressBar.setSecondaryProgress(bufferPercent * 10);
    if (timeElapsedView != null) {
      timeElapsedView.setText(StringUtils.milliSecondsToTimer(currentMs));
    }
    if (timeRemainView != null) {
      timeRemainView.setText(StringUtils.milliSecondsToTimer(durationMs));
    }
  }

  @Override
  public void setSecondProgressVisible(boolean visible) {
    ViewUtils.setVisibility(secondProgressBar, visible ? View.VISIBLE : View.GONE);
  }

  @Override
  public void setIMediaPlayer(IMediaPlayer player) {
    mediaPlayer = player;
  }

  @Override
  public void showErrorState(boolean show) {
    // Mirrors showCompleteState for failures: the progress and the bottom bar are hidden, the
    // retry overlay and its background follow show, and the cover and the pause button are hidden.
    // A later click on the overlay hides both retry views through clickListener.
    setProgressVisible(false);
    setBottomControlsVisible(false);
    ViewUtils.setVisibility(retryLayoutBg, show ? View.VISIBLE : View.GONE);
    ViewUtils.setVisibility(errorRetryLayout, show ? View.VISIBLE : View.GONE);
    ViewUtils.setVisibility(pauseVideoView, View.GONE);
    ViewUtils.setVisibility(coverBg, View.GONE);
  }

  @Override
  public void updatePlayControls(boolean isPaused, boolean controlsVisible) {
    // The pause button image comes from PauseButtonService and reflects isPaused. The button and
    // its cover are shown only when controls are wanted and the completion layout is not showing.
    ServiceLocator.getService(PauseButtonService.class).updatePauseButton(pauseVideoView, isPaused);
    if (controlsVisible && completeLayout.getVisibility() != VISIBLE) {
      ViewUtils.setVisibility(coverBg, View.VISIBLE);
      ViewUtils.setVisibility(pauseVideoView, View.VISIBLE);
    } else {
      ViewUtils.setVisibility(coverBg, View.GONE);
      ViewUtils.setVisibility(pauseVideoView, View.GONE);
    }
  }

  @Override
  public void scheduleControlsHide(boolean schedule) {
    // Removing before posting keeps at most one hide pending, so each call restarts the
    // five-second countdown; false only cancels it.
    if (schedule) {
      removeCallbacks(hideControlsRunnable);
      postDelayed(hideControlsRunnable, 5000); // 5 seconds delay
    } else {
      removeCallbacks(hideControlsRunnable);
    }
  }

  @Override
  public void setDuration(long duration) {
  }

  /**
   * Dispatches clicks to the seek listeners, which are the only listeners notified of clicks.
   */
  void notifyViewClicked(View view) {
    Iterator<SeekListener> it = seekListeners.keySet().iterator();
    while (it.hasNext()) {
      (it.next()).onViewClicked(view);
    }
  }

  @Override
  public void setFlags(int flags) {
  }

  public int getFlags() {
    return 0;
  }

  @Override
  public void setFlagState(int flag, boolean enabled) {
    // The flag argument is ignored; every call sets or clears the single flagEnabled state.
    this.flagEnabled = enabled;
  }

  @Override
  public boolean getScreenOn() {
    return super.getKeepScreenOn();
  }

  @Override
  public void setScreenOn(boolean on) {
    super.setKeepScreenOn(on);
  }

  @Override
  public boolean isVideoReady() {
    // On the texture path, ready means the SurfaceTexture is available; on the surface path, a
    // non-null holder is enough.
    if (!useSurfaceView) {
      if (textureVideoView == null || !textureVideoView.isAvailable()) {
        return false;
      }

    } else {
      if (surfaceView == null || surfaceView.getHolder() == null) {
        return false;
      }
    }
    return true;
  }

  @Override
  public void setVideoFullScreenSetting(boolean enable) {
  }

  @Override
  public void setVideoOritation(boolean reverse) {
  }

  @Override
  public void setBackButtonShown(boolean shown) {
    ViewUtils.setVisibility(videoBackButton, shown ? View.VISIBLE : View.GONE);
    // The title's parent must be a LinearLayout, because its params are cast to
    // LinearLayout.LayoutParams. The title has no left margin when the back button is shown and a
    // 16 dp margin otherwise.
    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) titleView.getLayoutParams();
    if (shown) {
      params.leftMargin = 0;
    } else {
      params.leftMargin = (int) (ViewUtils.dpToPx(getContext(), 16));
    }
    titleView.setLayoutParams(params);
  }

  @Override
  public void setVideoFullscreenBtn(boolean isVideoFullscreen) {
    // Only when AppConstants.isBuzz is set is the icon switched between enter-fullscreen and
    // exit-fullscreen; otherwise the button image is left unchanged.
    if (AppConstants.isBuzz) {
      fullscreenButton.setImageResource(
              isVideoFullscreen ? R.drawable.vector_ic_fullscreen_exit : R.drawable.vector_ic_fullscreen);
    }
  }

  @Override
  public void setRenderSwipeCallback(RenderSwipeCallback swipeCallback) {
  }

  @Override
  public boolean interceptClick(View view) {
    return false;
  }

  @Override
  public void bindArticle(Article article) {
  }

  @Override
  public void showNetworkTip(boolean noNetwork, boolean showDataToast) {
  }

  @Override
  public void updateNetworkTip(boolean noNetwork, boolean showDataToast) {
  }

  @Override
  public void reset() {

  }

  @Override
  public void setAdLayout(boolean adLayout) {
  }

  @Override
  public void bindEventContext(Context context, EventParamHelper helper,
          AppSettings config) {
  }

  @Override
  public void setFromWapDeciding(boolean fromWapDeciding) {
  }

  @Override
  public void setVideoBackgroundDrawable(Drawable background) {
  }

  public void setCompleteLayoutBgClickable(boolean clickable) {
    completeLayout.setOnCompleteLayoutBgClickable(clickable);
  }

  public void setCompleteIconStyle(int style) {
    completeLayout.setIconStyle(style);
  }

  public void setCompleteButtonText(String text) {
    completeLayout.setButtonText(text);
  }

  public void setTitleHidden(boolean titleHidden) {
    this.titleHidden = titleHidden;
  }

  public void setCompleteIconUrl(String icon) {
    if (!StringUtils.isEmpty(icon)) {
      completeLayout.setCustomIcon(icon);
    }
  }

  public void playCompleteAction(boolean pause) {
    // The completion layout's action runs only when pause is true; false does nothing.
    if (pause) {
      completeLayout.performCompleteAction();
    }
  }

  public void setCompleteButtonShown(boolean isShown) {
    completeLayout.setButtonShown(isShown);
  }

  public void setActionBtnColor(String color) {
    completeLayout.setActionButtonColor(color);
  }

  public void setSoundState(boolean soundOn) {
    if (AppConstants.isBuzz) {
      // Both branches set a vector icon and tint it white; they differ only in the icon pair used.
      // The stored soundMuted then governs later setSoundVisible calls, but the button's current
      // visibility is not changed here.
      int resId =
              soundOn ? R.drawable.vector_helo_voice_open : R.drawable.vector_helo_voice_forbidden;
      soundButton.setImageDrawable(VectorDrawableCompat.create(getResources(), resId, null));
      tintDrawable(soundButton.getDrawable(), Color.WHITE);
    } else {
      int resId =
              soundOn ? R.drawable.venus_vector_video_sound_on : R.drawable.venus_vector_video_sound_off;
      soundButton.setImageDrawable(VectorDrawableCompat.create(getResources(), resId, null));

      tintDrawable(soundButton.getDrawable(), Color.WHITE);
    }
    soundMuted = !soundOn;
  }

  public void tintDrawable(Drawable drawable, @ColorInt int color) {
    // Tint a mutated copy so the shared drawable state is left untouched
    drawable = DrawableCompat.wrap(drawable).mutate();
    DrawableCompat.setTint(drawable, color);
  }

  void setBottomControlsVisible(boolean visible) {
    // The bottom bar and the thin second progress bar are never shown together. Showing the bar
    // hides the second bar, the sound button and the wifi preload hint; hiding the bar brings back
    // the second bar, and the sound button too if sound is muted.
    setSoundVisible(!visible);
    ViewUtils.setVisibility(bottomBar, visible ? View.VISIBLE : View.GONE);
    ViewUtils.setVisibility(
            secondProgressBar, visible ? View.GONE : View.VISIBLE);
    if (visible) {
      wifiPreloadText.setVisibility(View.GONE);
    }
  }

  public void toggleControls() {
    // Ignored while the completion or error overlay is showing, or before a player is set. The
    // bottom bar's current visibility is the toggle state: showing the controls schedules the
    // auto-hide and hiding them cancels it. Example: bar gone and player playing gives
    // scheduleControlsHide(true), a pause button marked not paused, and visible controls.
    if (completeLayout != null && completeLayout.getVisibility() == View.VISIBLE) {
      return;
    }
    if (errorRetryLayout != null && errorRetryLayout.getVisibility() == View.VISIBLE) {
      return;
    }
    if (mediaPlayer == null) {
      return;
    }
    boolean visible = bottomBar.getVisibility() == View.VISIBLE;
    scheduleControlsHide(!visible);
    updatePlayControls(!mediaPlayer.isPlaying(), !visible);
    setControlsVisible(!visible);
  }
}
