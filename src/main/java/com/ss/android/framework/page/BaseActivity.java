/*
 * Page base that builds the content view and title bar for subclasses. After the parent setup, and
 * unless the intent is a reboot, onCreate sets the slide-back width and the optional fullscreen
 * flag, installs createContentView's view or the layout from getLayoutId, and binds title bar
 * views in initViews. Each startActivityForResult looks up the target's declared theme and sets
 * useFullscreenTheme when it is in titleBarThemes; onPause uses that flag to pause this page's
 * image requests, and onResume resumes pending ones. A back key release posts a KeyCodeEvent on
 * the default EventBus, and pageHelper can switch off the inherited lifecycle logging.
 */
package com.ss.android.framework.page;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ss.android.framework.imageloader.base.ImageLoader;
import com.ss.android.framework.imageloader.base.RequestLoader;
import com.bytedance.i18n.business.framework.legacy.service.callback.CallbackRegistry;
import com.ss.android.uilib.base.page.AbsFragment;

import org.greenrobot.eventbus.EventBus;

import id.co.quavinia.R;

public class BaseActivity extends ArticleAbsActivity
        implements com.ss.android.uilib.base.page.slideback.SlideBackHelper.OnSlideBackListener {
    /**
     * Theme ids compared against a started activity's declared theme in hasActivityToHandle.
     */
    public static final int[] titleBarThemes = {R.style.ak, R.style.ao,
            R.style.v, R.style.y, R.style.yo, R.style.a08, R.style.wd, R.style.a80};

    public View rootView;
    public View titleBar;
    public View backButton;
    public TextView titleView;
    public ImageView topMoreIcon;
    /** The title bar's right icon under the name the account page uses. */
    public ImageView actionIconView;
    public TextView rightText;
    public ProgressBar rightProgress;
    /**
     * Becomes true when a started activity's theme matches; a later non-matching theme leaves it
     * unchanged, and only a failed lookup sets it back to false.
     */
    public boolean useFullscreenTheme;

    /**
     * Width in dp of the left edge where a slide back may start (AbsSlideBackActivity).
     */
    public int slideBackMode;

    public void setSlideBackMode(int mode) {
        slideBackMode = mode;
    }

    public void goBack() {
        onBackPressed();
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();

    }

    public void initSwipeBack() {
        // Slide-back setup errors are ignored.
        try {
            // 10 becomes the slide-back edge width described on slideBackMode.
            setSlideBackMode(10);
        } catch (Exception e) {
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // This page's image requests are paused only while the loader is visible and a matching
        // themed activity was started from here.
        RequestLoader request = ImageLoader.getInstance().getRequestLoader(this);
        if (request.isVisible() && useFullscreenTheme) {
            request.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        RequestLoader request = ImageLoader.getInstance().getRequestLoader(this);
        // Resumes only when the loader is ready, allowed and has pending work, which a page that
        // never paused can also pass.
        if (request.isReady() && request.isAllowed() && request.hasPending()) {
            request.resume();
        }
    }

    public void initViews() {
        // Each lookup may return null; a layout without title_bar leaves every title bar field
        // null, and setTitle then does nothing.
        rootView = findViewById(R.id.root_view);
        titleBar = findViewById(R.id.title_bar);

        if (titleBar != null) {
            backButton = titleBar.findViewById(R.id.back);
            rightText = (TextView) titleBar.findViewById(R.id.right_text);
            titleView = (TextView) titleBar.findViewById(R.id.title);
            topMoreIcon = (ImageView) titleBar.findViewById(R.id.top_more_title);
            // The same view as topMoreIcon, kept under a second name.
            actionIconView = topMoreIcon;
            rightProgress = (ProgressBar) titleBar.findViewById(R.id.right_progress);
        }

        if (backButton != null) {
            // The click goes through goBack, then onBackPressed, so subclasses overriding either
            // one see it.
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goBack();
                }
            });
        }
    }

    /**
     * The view argument is ignored; this behaves like the plain onBackPressed.
     */
    public void onBackPressed(View titleBar) {
        onBackPressed();
    }

    @Override
    public void setTitle(CharSequence title) {
        // Replaces the base setTitle: text goes only to the title bar view and is dropped when
        // initViews found none.
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    private void hasActivityToHandle(Intent intent) {
        // Only explicit intents are checked; an intent without a component leaves
        // useFullscreenTheme unchanged.
        ComponentName cn = intent.getComponent();
        if (cn == null) {
            return;
        }
        PackageManager pm = getPackageManager();
        try {
            ActivityInfo ai = pm.getActivityInfo(cn,
                    PackageManager.GET_META_DATA);
            // Compares the target's declared theme with each id in turn, stopping at the first
            // match.
            for (int themeId : titleBarThemes) {
                if (themeId == ai.theme) {
                    useFullscreenTheme = true;
                    return;
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            useFullscreenTheme = false;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The reboot check matches the parent's, so on a reboot intent no content view is set here
        // either.
        if (getIntent().getBooleanExtra(REBOOT_KEY, false)) {
            return;
        }

        initSwipeBack();
        if (isFullScreen()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        View contentView = createContentView();
        // A custom view is used only if it has no parent yet; otherwise, or when it is null, the
        // layout id is inflated, and initViews runs in both cases.
        if (contentView != null && contentView.getParent() == null) {
            setContentView(contentView);
            initViews();
        } else {
            setContentView(getLayoutId());
            initViews();
        }
        // Runs after the content view is set; the parent onCreate makes the same call earlier
        // under the same conditions.
        CallbackRegistry.ContextCallback callback = CallbackRegistry.getCallback();
        if (callback != null && isReportEnabled()) {
            callback.onContextReady(this);
        }
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        // The target's theme is checked after the base start; the three-argument overload below
        // does the same.
        hasActivityToHandle(intent);
    }

    public View createContentView() {
        return null;
    }

    /**
     * A page that returns true hides the status bar while it is shown.
     */
    public boolean isFullScreen() {
        return false;
    }

    /**
     * The page's own enter and exit animations, in place of the default transition.
     */
    public void applyTransition(int enterAnim, int exitAnim) {
        overridePendingTransition(enterAnim, exitAnim);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Every back key release posts a visible KeyCodeEvent before the usual handling; the base
        // result still decides whether the key is consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            AbsFragment.KeyCodeEvent keyCodeEvent = new AbsFragment.KeyCodeEvent();
            keyCodeEvent.visible = true;
            EventBus.getDefault().post(keyCodeEvent);
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        super.startActivityForResult(intent, requestCode, options);
        hasActivityToHandle(intent);
    }

    public int getLayoutId() {
        // Defaults to getContentLayoutId, so a subclass may override either one.
        return getContentLayoutId();
    }

    /** The page's layout under the name the sheet pages give it. */
    protected int getContentLayoutId() {
        return R.layout.r8;
    }

    public void setPageTransition(int enterAnim, int exitAnim) {
        // Goes to the instance applyTransition overload, not the static helper that takes an
        // activity.
        applyTransition(enterAnim, exitAnim);
    }

    /** The page's automatic page events; a page that turns them off sends none (isAutoTrackEnabled). */
    public final PageHelper pageHelper = new PageHelper();

    @Override
    public boolean isAutoTrackEnabled() {
        // Logging needs both this page's helper and the parent's flag on; setEnabled(false) on
        // pageHelper stops the LogService calls from pause, resume and stop.
        return pageHelper.enabled && super.isAutoTrackEnabled();
    }

    public static class PageHelper {
        private boolean enabled = true;

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }
    }

    /** The title bar's views under the names the ad landing pages use. */
    public View getMTitleBar() {
        return titleBar;
    }

    public TextView getMTitleView() {
        return titleView;
    }

    public ImageView getMMoreView() {
        return topMoreIcon;
    }

    public ProgressBar getMProgressView() {
        return rightProgress;
    }

    /** The page's status bar: dark icons over its light background. */
    public StatusBar getMStatusBar() {
        // A new wrapper is returned on each call; its setup styles the status bar of this
        // activity.
        return new StatusBar();
    }

    public class StatusBar {
        public void setup() {
            com.ss.android.uilib.utils.StatusBarUtils.setupStatusBar(BaseActivity.this);
        }
    }

    /** Draws the page under a translucent status bar, or takes the flag away. */
    public void setTranslucentStatus(boolean on) {
        if (on) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    @Override
    public void onSlideBackFinished() {

    }

    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {
        // Returning false keeps the options menu from opening, in line with the parent consuming
        // the menu key.
        return false;
    }
}
