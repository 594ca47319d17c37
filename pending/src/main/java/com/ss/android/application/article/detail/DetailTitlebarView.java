/*
 * Provides the title bar of the article detail screen as a FrameLayout. It inflates its children
 * once, then shows or hides them by the kind of article bound: web, transcoded, simple, video or
 * gallery, with source info, with a topic, or with a city tag. Clicks are routed by view id to a
 * weakly held TitlebarActionListener. bindArticle sets cityTagShown and sourceEnabled, which
 * animateSourceLayout later reads, so binding should come before animating. The style field picks
 * between two themes by swapping preloaded light and dark vector icons, and a progress bar follows
 * page loading until it reaches 100.
 */
package com.ss.android.application.article.detail;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.bytedance.common.utility.ScreenUtils;
import com.bytedance.i18n.business.guide.service.GuideService;
import com.bytedance.i18n.service.ServiceLocator;
import com.ss.android.application.app.core.SpipeData;
import com.ss.android.application.app.nativeprofile.follow.FollowButton;
import com.ss.android.application.article.article.Article;
import com.ss.android.application.article.article.ArticleUtils;
import com.ss.android.application.community.blockuser.BlockUserPresenter;
import com.ss.android.framework.imageloader.base.ImageLoader;
import com.ss.android.framework.imageloader.base.callback.ImageLoadCallback;
import com.ss.android.framework.imageloader.base.request.ImageRequest;
import com.ss.android.framework.statistic.ErrorLogger;
import com.ss.android.framework.statistic.event.EventParamHelper;
import com.ss.android.topbuzz.app.config.image.ImageSizeManager;
import com.ss.android.uilib.base.CircularProgressView;
import com.ss.android.uilib.base.SSImageView;
import com.ss.android.uilib.base.SSTextView;
import com.ss.android.uilib.base.ShiningView;
import com.ss.android.uilib.feed.guide.UserGuideFloatingView;
import com.ss.android.uilib.utils.AnimatorUtils;
import com.ss.android.uilib.utils.ShiningViewHelper;
import com.ss.android.uilib.utils.ViewUtils;
import com.ss.android.utils.app.UrlUtils;

import id.co.quavinia.R;

import java.lang.ref.WeakReference;

/**
 * Children are looked up once in initViews and kept in fields. Every later method works on those
 * references and never searches the view tree again.
 */
public class DetailTitlebarView extends FrameLayout implements View.OnClickListener {
  private TextView sourceNameView;
  private ImageView backView;
  private ImageView moreButton;
  ImageView smartButton;
  private ImageView topicCoverageView;
  private TextView addressEditView;
  ImageView closeWebpageView;
  private ProgressBar progressBar;
  private SSImageView iconView;
  private View sourceLayout;
  private FollowButton followButton;
  private ShiningView shiningView;
  private View buttonGroup;
  private View titlebarAnimBg;
  private View titleBgView;
  public SSTextView articleTitleView;
  /**
   * The animator set, both translation animators and the listener are created on the first
   * animated call to animateSourceLayout and reused afterwards.
   */
  private AnimatorSet titleAnimatorSet;
  private ObjectAnimator sourceAnimator;
  private ObjectAnimator followAnimator;
  private TitlebarAnimatorListener animatorListener;
  private Article article;

  /**
   * The light and dark icon sets are built once in loadVectorIcons. updateIconsTheme chooses
   * between them: style 1 gets the light set and any other style gets the dark set.
   */
  private VectorDrawableCompat backLightIcon;
  private VectorDrawableCompat moreLightIcon;
  private VectorDrawableCompat closeLightIcon;
  private VectorDrawableCompat backDarkIcon;
  private VectorDrawableCompat moreDarkIcon;
  private VectorDrawableCompat closeDarkIcon;

  /**
   * The value 1 selects the gallery look in updateTheme, and every other value selects the default
   * white look.
   */
  private int style = 0;
  /**
   * Held weakly so the bar does not keep the listener alive. onClick drops clicks when no listener
   * was set or when it has been collected.
   */
  private WeakReference<TitlebarActionListener> clickCallback;
  /**
   * Set once progress reaches 100 or more, after which setLoadingProgress ignores all calls.
   * Nothing in this class clears it again.
   */
  private boolean progressFinished = false;
  /**
   * Cleared by bindArticle when a topic is shown. After that, animateSourceLayout returns at once
   * for the life of the view.
   */
  private boolean sourceEnabled = true;
  /**
   * True when the bound article carried a non-empty city name. It decides whether the city title
   * takes the source row's place while that row is hidden.
   */
  private boolean cityTagShown = false;
  // whether the city tag of the article's display tag may be shown in the title bar
  public boolean cityTagEnabled = false;
  private EventParamHelper eventParamHelper;

  /**
   * initViews runs here, so the child views are inflated before any other method of the bar is
   * called.
   */
  public DetailTitlebarView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initViews();
  }

  public DetailTitlebarView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public DetailTitlebarView(Context context) {
    this(context, null);
  }

  /**
   * loadVectorIcons must run before updateTheme, because updateIconsTheme reads the icon fields
   * and would set null drawables otherwise. The smart button starts hidden until showDefaultLayout
   * or showDetailLayout reveals it.
   */
  private void initViews() {
    inflate(getContext(), R.layout.detail_title_bar_venus, this);
    backView = (ImageView) findViewById(R.id.back);
    backView.setOnClickListener(this);

    sourceLayout = findViewById(R.id.source_layout);
    sourceNameView = (TextView) findViewById(R.id.source_name);
    sourceNameView.setOnClickListener(this);

    shiningView = findViewById(R.id.shining_view);

    closeWebpageView = (ImageView) findViewById(R.id.close_all_webpage);
    closeWebpageView.setOnClickListener(this);

    addressEditView = (TextView) findViewById(R.id.address_edit);
    addressEditView.setOnClickListener(this);

    smartButton = (ImageView) findViewById(R.id.smart_btn);
    smartButton.setOnClickListener(this);
    smartButton.setVisibility(View.GONE);

    moreButton = (ImageView) findViewById(R.id.top_more_title);
    moreButton.setOnClickListener(this);

    topicCoverageView = findViewById(R.id.topic_coverage);
    topicCoverageView.setOnClickListener(this);

    titleBgView = findViewById(R.id.title_bg);

    progressBar = (ProgressBar) findViewById(R.id.progessbar);
    tintProgressBar(progressBar, R.color.C7_test);

    iconView = findViewById(R.id.icon);
    iconView.setOnClickListener(this);

    articleTitleView = findViewById(R.id.article_title_local);
    // This icon is drawn to the left of the city name that bindArticle may write into
    // articleTitleView.
    VectorDrawableCompat localIcon = VectorDrawableCompat.create(
        getResources(), R.drawable.vector_titlebar_local, null);
    articleTitleView.setCompoundDrawablesWithIntrinsicBounds(localIcon, null, null, null);

    followButton = (FollowButton) findViewById(R.id.source_follow_btn);
    buttonGroup = findViewById(R.id.btn_group);
    titlebarAnimBg = findViewById(R.id.titlebar_anim_bg);
    CircularProgressView loadingView = findViewById(R.id.loading_progress_view);
    // The follow button is given this loading view to show progress while a follow request runs.
    followButton.setProgressView(loadingView);

    loadVectorIcons();
    updateTheme();
    updateFakeBold();
  }

  /**
   * Fake bold is only ever switched on, and only when the image size config asks for a bold source
   * name.
   */
  private void updateFakeBold() {
    boolean setFakeBold = ImageSizeManager.Companion.getInstance().isBoldSourceName();
    if (setFakeBold) {
      sourceNameView.getPaint().setFakeBoldText(true);
    }
  }

  public void setClickCallback(TitlebarActionListener callback) {
    clickCallback = new WeakReference<>(callback);
  }

  /**
   * The new style takes effect at once, because the theme is reapplied straight away.
   */
  public void setStyle(int newStyle) {
    style = newStyle;
    updateTheme();
  }

  /**
   * A null article is ignored. Simple articles are handed to bindSimpleArticle before this.article
   * is set here. A web article that is neither in original mode nor marked to show its URL matches
   * none of the inner branches, so the address and smart button keep their current state.
   */
  public void bindArticle(Article article) {
    if (article == null) {
      return;
    }

    if (ArticleUtils.isSimpleArticle(article)) {
      bindSimpleArticle(article);
      return;
    }
    this.article = article;
    if (article.isWebArticle() || article.isTranscodedArticle()) {
      if (article.isWebArticle() && article.isOriginalMode()) {
        ViewUtils.setVisibility(addressEditView, View.GONE);
        ViewUtils.setVisibility(smartButton, View.GONE);
      } else if (article.isWebArticle() && article.shouldShowUrl()) {
        ViewUtils.setVisibility(addressEditView, View.VISIBLE);
        ViewUtils.setVisibility(smartButton, View.GONE);
        setSourceText(article.mDisplayUrl, addressEditView);
      } else if (article.isTranscodedArticle()) {
        showDefaultLayout();
        // The light smart icon is used when the article is in original mode or the global setting
        // defaults to web mode. Otherwise the dark icon is used.
        updateSmartButtonIcon(article.isOriginalMode()
            || com.ss.android.framework.setting.SettingManager.getInstance().isDefaultWebMode());
      }
    } else {
      // Video, embedded and gallery articles only hide the address. When a subscribe item exists,
      // its name and avatar are preferred over the plain source string, which is shown without an
      // icon.
      if (article.mVideo.isPlayable() || article.mVideo.isEmbedded() || article.isGallery()) {
        ViewUtils.setVisibility(addressEditView, View.GONE);
      } else if (article.hasSourceInfo()) {
        ViewUtils.setVisibility(sourceLayout, View.VISIBLE);
        if (article.mSubscribeItem != null) {
          sourceNameView.setText(article.mSubscribeItem.getName());
          iconView.setVisibility(View.VISIBLE);
          loadAvatar(iconView, article.mSubscribeItem.getAvatarUrl());
        } else {
          sourceNameView.setText(article.mSource);
          iconView.setVisibility(View.GONE);
        }
      }
    }

    if (article.mSubscribeItem != null) {
      ShiningViewHelper.bind(shiningView, article.mSubscribeItem.getBadgeInfo());
    }

    // INVISIBLE rather than GONE, so the more button keeps its space in the layout when hidden.
    int visibility = article.mShowDetailOptionButton > 0 ? View.VISIBLE : View.INVISIBLE;
    ViewUtils.setVisibility(moreButton, visibility);

    followButton.bindArticle(this.article);

    // A topic takes the source row's slot: the topic entry is shown and the source row is hidden.
    // Because sourceEnabled stays false, later animateSourceLayout calls will not bring the row
    // back.
    if (com.ss.android.application.app.topic.TopicConfig.isTopicEnabled() && this.article.hasTopic()) {
      sourceEnabled = false;
      ViewUtils.setVisibility(topicCoverageView, View.VISIBLE);
      ViewUtils.setVisibility(sourceLayout, View.GONE);
      showTopicGuide();
    }

    // When the subscribed media user is the signed-in user, the button group is hidden, because
    // following oneself is not offered.
    if (this.article != null && this.article.mSubscribeItem != null
        && this.article.mSubscribeItem.getMediaUserId() == SpipeData.getInstance().getUserId()) {
      ViewUtils.setVisibility(buttonGroup, View.GONE);
    }

    com.ss.android.application.article.article.DisplayTag displayTag = article.displayTag;
    // The city name is shown only when the source row is not visible, and it is upper-cased. If
    // the tag is a city tag but its text is empty, cityTagShown becomes false and the title's
    // visibility is left as it was.
    if (cityTagEnabled && displayTag != null && TextUtils.equals("city", displayTag.getType())) {
      String cityName = displayTag.getText();
      cityTagShown = !TextUtils.isEmpty(cityName);
      if (cityTagShown && sourceLayout.getVisibility() != View.VISIBLE) {
        ViewUtils.setVisibility(articleTitleView, View.VISIBLE);
        articleTitleView.setText(cityName.toUpperCase());
      }
    } else {
      cityTagShown = false;
      ViewUtils.setVisibility(articleTitleView, View.GONE);
    }
  }

  /**
   * The placeholder is set first, so an earlier avatar is not shown while the new one loads. The
   * image is requested as a 32dp square with a circle crop. A failed load does nothing, so the
   * placeholder stays.
   */
  private void loadAvatar(final SSImageView imageView, String url) {
    if (imageView == null || TextUtils.isEmpty(url)) {
      return;
    }
    imageView.setImageResource(R.drawable.vector_pic_face);
    int avatarSize = (int) ViewUtils.dpToPx(32);
    ImageLoader.getInstance()
        .with(imageView)
        .load(url)
        .resize(avatarSize, avatarSize)
        .circleCrop()
        .listener(new ImageLoadCallback() {
          @Override
          public void onLoadSuccess(Drawable drawable, boolean b, ImageRequest request) {
            imageView.setImageDrawable(drawable);
          }

          @Override
          public void onLoadStarted(Drawable drawable) {
          }

          @Override
          public void onLoadFailed(boolean b, ImageRequest request) {
          }
        })
        .start();
  }

  /**
   * The smart icon is light when mArticleType is 0. The formatted URL is written into the address
   * view even though showDefaultLayout has just hidden it, so the text is ready if
   * setAddressLayoutVisibility(true) is called later.
   */
  public void bindSimpleArticle(Article article) {
    if (article == null) {
      return;
    }
    this.article = article;
    showDefaultLayout();
    updateSmartButtonIcon(this.article.mArticleType == 0);
    setSourceText(article.mDisplayUrl, addressEditView);
    int visibility = article.mShowDetailOptionButton > 0 ? View.VISIBLE : View.INVISIBLE;
    ViewUtils.setVisibility(moreButton, visibility);
  }

  public void setBlockUserCallback(BlockUserPresenter presenter) {
    if (followButton == null) return;
    followButton.setBlockUserPresenter(presenter);
  }

  public void resetFollow() {
    if (followButton == null) return;
    followButton.resetFollowState();
  }

  /**
   * The default layout hides the follow button and removes the address. The detail layout hides
   * the source row instead and leaves the address INVISIBLE, so the address still takes up its
   * space.
   */
  public void showDefaultLayout() {
    ViewUtils.setVisibility(smartButton, View.VISIBLE);
    ViewUtils.setVisibility(followButton, View.GONE);
    ViewUtils.setVisibility(addressEditView, View.GONE);
  }

  public void showDetailLayout() {
    ViewUtils.setVisibility(smartButton, View.VISIBLE);
    ViewUtils.setVisibility(sourceLayout, View.GONE);
    ViewUtils.setVisibility(addressEditView, View.INVISIBLE);
  }

  public void setAddressLayoutVisibility(boolean visible) {
    ViewUtils.setVisibility(addressEditView, visible ? View.VISIBLE : View.GONE);
  }

  /**
   * Nothing happens unless a listener is still reachable. The smart button flips its selected
   * state before the listener is told, so the listener reads the new state. Any id not matched is
   * reported to ErrorLogger together with the view's description.
   */
  @Override
  public void onClick(View view) {
    TitlebarActionListener listener = clickCallback != null ? clickCallback.get() : null;
    if (listener == null) {
      return;
    }

    final int id = view.getId();
    if (id == R.id.back) {
      listener.onBackClick();
    } else if (id == R.id.close_all_webpage) {
      listener.onCloseWebpageClick();
    } else if (id == R.id.address_edit) {
      listener.onAddressClick();
    } else if (id == R.id.smart_btn) {
      smartButton.setSelected(!smartButton.isSelected());
      listener.onSmartClick();
    } else if (id == R.id.top_more_title) {
      listener.onMoreClick();
    } else if (id == R.id.icon
        || id == R.id.source_name) {
      listener.onSourceClick();
    } else if (id == R.id.topic_coverage
        || id == R.id.detail_topic_guide) {
      listener.onTopicClick();
    } else {
      ErrorLogger.report(new Exception(view.toString()));
    }
  }

  public interface TitlebarActionListener {
    boolean onBackClick();

    boolean onCloseWebpageClick();

    void onAddressClick();

    void onSmartClick();

    void onMoreClick();

    void onSourceClick();

    void onTopicClick();
  }

  /**
   * Visibility is checked at call time but changed 300 ms later. A show and a hide posted close
   * together apply in the order they were posted, so the last one decides.
   */
  public void showCloseButton() {
    if (closeWebpageView != null && closeWebpageView.getVisibility() != VISIBLE) {
      closeWebpageView.postDelayed(new Runnable() {
        @Override
        public void run() {
          ViewUtils.setVisibility(closeWebpageView, VISIBLE);
        }
      }, 300);
    }
  }

  public void hideCloseButton() {
    if (closeWebpageView != null && closeWebpageView.getVisibility() == VISIBLE) {
      closeWebpageView.postDelayed(new Runnable() {
        @Override
        public void run() {
          ViewUtils.setVisibility(closeWebpageView, GONE);
        }
      }, 300);
    }
  }

  /**
   * This does nothing when the bar is already hidden. Otherwise it starts a fade-out and marks the
   * bar GONE in the same step.
   */
  public void hideProgressBar() {
    if (progressBar.getVisibility() != View.VISIBLE) {
      return;
    }
    Animation umengProgressAnim = AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_out);
    progressBar.startAnimation(umengProgressAnim);
    progressBar.setVisibility(View.GONE);
  }

  /**
   * For example, 40 shows the bar at 40. Then 100 hides it and latches progressFinished, so a
   * later call with 50 is ignored and the bar stays hidden.
   */
  public void setLoadingProgress(int progress) {
    if (progressFinished) {
      return;
    } else if (progress >= 100) {
      progressBar.setVisibility(View.GONE);
      progressFinished = true;
    } else {
      progressBar.setProgress(progress);
      progressBar.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Style 1 uses light icons on the gallery background with white source text, shows the close
   * button and hides back and address. The other branch changes only icons, colors and
   * backgrounds, so visibilities set by style 1 stay as they are.
   */
  public void updateTheme() {
    if (this.style == 1) {
      updateIconsTheme(false);

      titleBgView.setBackgroundResource(R.drawable.gallery_title_bar_bg_venus);
      sourceNameView.setTextColor(Color.WHITE);
      titlebarAnimBg.setBackgroundResource(R.drawable.gallery_title_bar_bg_venus);
      followButton.setBackgroundResource(R.drawable.gallery_follow_btn_bg);
      followButton.setColorRes(R.color.C0_test, R.color.C0_test);
      ViewUtils.setVisibility(closeWebpageView, VISIBLE);
      ViewUtils.setVisibility(backView, GONE);
      ViewUtils.setVisibility(addressEditView, GONE);
    } else {
      updateIconsTheme(true);
      followButton.setColorRes(R.color.C3_test, R.color.C0_test);
      titleBgView.setBackgroundResource(R.color.white);
      sourceNameView.setTextColor(getResources().getColor(R.color.C1_test));
      addressEditView.setTextColor(getResources().getColor(R.color.C1_test));
    }
  }

  /**
   * Only the smart button icon follows dark mode: dark mode selects the dark icon, and light mode
   * the light one.
   */
  public void setDarkMode(boolean isDarkMode) {
    updateSmartButtonIcon(!isDarkMode);
  }

  /**
   * Without animation, the city title is shown only when the row is hidden and a city tag exists.
   * The first animated call also fills an empty source name from article.mSource.
   */
  public void animateSourceLayout(boolean visible, boolean animate) {
    if (sourceLayout == null || !sourceEnabled) {
      return;
    }
    if (!animate) {
      sourceLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
      articleTitleView.setVisibility(!visible && cityTagShown ? View.VISIBLE : View.GONE);
      return;
    }

    // With d equal to 48dp in pixels, showing runs from d to 0 and hiding runs from 0 to d. The
    // source row and the follow button get the same values, so they move together.
    int from = visible ? (int) ScreenUtils.dipToPx(getContext(), 48) : 0;
    int to = visible ? 0 : (int) ScreenUtils.dipToPx(getContext(), 48);
    if (sourceAnimator == null) {
      sourceAnimator = AnimatorUtils.createTranslationAnimator(sourceLayout, from, to);
      if (article != null && TextUtils.isEmpty(sourceNameView.getText())
          && !TextUtils.isEmpty(article.mSource)) {
        setTitle(article.mSource);
      }
    } else {
      sourceAnimator.setFloatValues(from, to);
    }

    if (followAnimator == null) {
      followAnimator = AnimatorUtils.createTranslationAnimator(followButton, from, to);
    } else {
      followAnimator.setFloatValues(from, to);
    }

    if (animatorListener == null) {
      animatorListener = new TitlebarAnimatorListener(sourceLayout, articleTitleView);
    }
    if (titleAnimatorSet == null) {
      titleAnimatorSet = new AnimatorSet();
      titleAnimatorSet.playTogether(sourceAnimator, followAnimator);
      titleAnimatorSet.setDuration(250);
      titleAnimatorSet.addListener(animatorListener);
    } else if (titleAnimatorSet.isStarted()) {
      titleAnimatorSet.removeAllListeners();
      titleAnimatorSet.cancel();
      titleAnimatorSet.addListener(animatorListener);
    }
    // The listener's state is updated before start, so onAnimationStart already sees the new
    // direction and city tag.
    animatorListener.setHasCityTag(cityTagShown);
    animatorListener.setVisibleState(visible);
    titleAnimatorSet.start();
  }

  public void setTitle(String title) {
    sourceNameView.setText(title);
  }

  /**
   * An empty URL is ignored, and the avatar's current image and visibility are kept.
   */
  public void setAvatar(String avatarUrl) {
    if (!TextUtils.isEmpty(avatarUrl)) {
      loadAvatar(iconView, avatarUrl);
      setAvatarVisibility(true);
    }
  }

  public void setAvatarVisibility(boolean vis) {
    ViewUtils.setVisible(iconView, vis);
  }

  /**
   * The helper is created with the first parent only. Later calls reuse it, ignoring the new
   * parent, and write the same two keys again before passing it to the follow button.
   */
  public void setEventParamHelper(EventParamHelper parent) {
    if (followButton == null) {
      return;
    }
    if (eventParamHelper == null) {
      eventParamHelper = new EventParamHelper(parent, DetailTitlebarView.class.getName());
    }
    eventParamHelper.put("position", "detail");
    eventParamHelper.put("follow_source", "detail_page_top_bar");
    followButton.setEventParamHelper(eventParamHelper);
  }

  /**
   * SRC_IN keeps the indeterminate drawable's shape and replaces its color. A failure while
   * tinting is reported rather than thrown, so building the view goes on.
   */
  private void tintProgressBar(ProgressBar bar, int resId) {
    if (bar == null) {
      return;
    }
    Drawable progressDrawable = progressBar.getIndeterminateDrawable();
    Resources res = getResources();
    if (progressDrawable != null && res != null) {
      try {
        progressDrawable.setColorFilter(res.getColor(resId), PorterDuff.Mode.SRC_IN);
      } catch (Throwable throwable) {
        ErrorLogger.report(throwable);
      }
    }
  }

  /**
   * A new drawable is created on every call, so each call replaces the icon object.
   */
  private void updateSmartButtonIcon(boolean isLightTheme) {
    int iconRes;
    if (isLightTheme) {
      iconRes = R.drawable.vector_detail_webview_light;
    } else {
      iconRes = R.drawable.vector_detail_webview_dark;
    }
    smartButton.setImageDrawable(VectorDrawableCompat.create(getResources(), iconRes, null));
  }

  private void loadVectorIcons() {
    backLightIcon = VectorDrawableCompat.create(getResources(), R.drawable.vector_detail_back_light, null);
    moreLightIcon = VectorDrawableCompat.create(getResources(), R.drawable.vector_detail_more_light, null);
    closeLightIcon = VectorDrawableCompat.create(getResources(), R.drawable.vector_close_light, null);

    backDarkIcon = VectorDrawableCompat.create(getResources(), R.drawable.vector_detail_back, null);
    moreDarkIcon = VectorDrawableCompat.create(getResources(), R.drawable.vector_detail_more_dark, null);
    closeDarkIcon = VectorDrawableCompat.create(getResources(), R.drawable.vector_close_dark, null);
  }

  /**
   * Passing true gives the dark icons, which suit the white default background. Passing false
   * gives the light icons used on the gallery background.
   */
  private void updateIconsTheme(Boolean makeDark) {
    backView.setImageDrawable(makeDark ? backDarkIcon : backLightIcon);
    moreButton.setImageDrawable(makeDark ? moreDarkIcon : moreLightIcon);
    closeWebpageView.setImageDrawable(makeDark ? closeDarkIcon : closeLightIcon);
  }

  /**
   * A null or empty source produces empty text, and anything else is passed through
   * UrlUtils.formatDisplayUrl.
   */
  private void setSourceText(String textSrc, TextView view) {
    view.setText(!TextUtils.isEmpty(textSrc)
        ? UrlUtils.formatDisplayUrl(textSrc) : "");
  }

  /**
   * This runs only while the bar is visible and the guide service agrees. The guide is marked as
   * shown before the stub is inflated. Once inflated, the stub leaves the view tree, so a later
   * lookup returns null and the method stops.
   */
  private void showTopicGuide() {
    if (getVisibility() != VISIBLE) {
      return;
    }
    GuideService guideService = ServiceLocator.getService(GuideService.class);
    if (guideService.shouldShowTopicGuide()) {
      guideService.onTopicGuideShown();
      ViewStub topicGuideStub = findViewById(R.id.detail_topic_guide_stub);
      if (topicGuideStub == null) {
        return;
      }
      final UserGuideFloatingView guideView = (UserGuideFloatingView) topicGuideStub.inflate();
      UserGuideFloatingView.Option option = new UserGuideFloatingView.Option();
      option.position = 0;
      option.gravity = 1;
      option.arrowOffset = (int) ViewUtils.dip2px(getContext(), 40);
      option.text = getResources().getString(R.string.topic_feed_entrance_tip);
      guideView.setOption(option);
      guideView.setOnClickListener(this);
      // Showing is posted so it happens after the inflated guide has been laid out.
      guideView.post(new Runnable() {
        @Override
        public void run() {
          guideView.show();
        }
      });

      // dismiss the guide when this view leaves the window
      addOnAttachStateChangeListener(new OnAttachStateChangeListener() {
        @Override
        public void onViewAttachedToWindow(View v) {
        }

        @Override
        public void onViewDetachedFromWindow(View v) {
          guideView.dismiss();
        }
      });
    }
  }

  /**
   * Showing makes the source row visible and hides the city title at the start, so the row is
   * present while it slides in. Hiding waits until the end, then removes the row and shows the
   * city title only when a city tag was bound.
   */
  private static class TitlebarAnimatorListener implements Animator.AnimatorListener {
    boolean visible;
    boolean hasCityTag;
    View sourceLayout;
    SSTextView articleTitle;

    TitlebarAnimatorListener(View sourceLayout, SSTextView articleTitle) {
      this.sourceLayout = sourceLayout;
      this.articleTitle = articleTitle;
    }

    @Override
    public void onAnimationStart(Animator animation) {
      if (visible) {
        ViewUtils.setVisibility(sourceLayout, VISIBLE);
        ViewUtils.setVisibility(articleTitle, View.GONE);
      }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
      if (!visible) {
        ViewUtils.setVisibility(sourceLayout, GONE);
        ViewUtils.updateVisibility(articleTitle, hasCityTag ? VISIBLE : GONE);
      }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }

    public void setVisibleState(boolean visible) {
      this.visible = visible;
    }

    void setHasCityTag(boolean hasCityTag) {
      this.hasCityTag = hasCityTag;
    }
  }
}
