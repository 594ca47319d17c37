/*
 * Hosts a full-screen web page as a fragment inside an activity and builds a configurable back
 * button, close button and title bar around it from intent extras. onCreate reads the status-bar
 * extras, configures the status bar helper, inflates the layout and calls initViews. initViews
 * reads the remaining extras into the fields that applyBackButtonIcon, applyBackButtonColor,
 * applyBackButtonPosition and onBackPressed later consult, then loads the browser fragment with
 * the URL or finishes when the URL is not valid. The locale from LuckyCatManager is applied at
 * attachBaseContext and again on every configuration change.
 */
package com.bytedance.ug.sdk.luckycat.impl.browser;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.LocaleList;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.bytedance.ug.sdk.luckycat.impl.core.LuckyCatManager;
import com.bytedance.ug.sdk.luckycat.utils.StatusBarUtils;
import com.bytedance.ug.sdk.luckycat.utils.LuckyCatLogger;
import com.bytedance.ug.sdk.luckycat.utils.ViewUtils;
import com.bytedance.ug.sdk.luckycat.utils.UrlUtils;

import id.co.quavinia.R;

import java.util.Locale;

public class LuckyCatBrowserActivity extends AppCompatActivity {

    public View rootView;
    public TextView backButton;
    public ImageView closeButton;
    public ViewGroup titleBar;
    public TextView backView;
    public TextView rightText;
    public TextView titleText;
    public ProgressBar rightProgress;
    /**
     * Created in onCreate from buildStatusBarConfig and refreshed on every onContentChanged; stays
     * null if its construction or attach threw.
     */
    public StatusBarUtils statusBarHelper;

    /**
     * True only when the "hide_status_bar" extra is set and the device runs API 23 or later, so
     * every branch keyed on it is skipped on older devices.
     */
    public boolean hideStatusBar;
    public String statusBarBgColor;
    public String statusBarTextColor;

    public boolean hideBackButton;
    public String backButtonColor;
    /**
     * One of "back_arrow", "close" or "down_arrow"; initViews defaults it to "back_arrow", and
     * onBackPressed checks it to decide whether the close button reappears.
     */
    public String backButtonIcon;
    public boolean hideMore;
    /**
     * When true, back closes the activity directly; the "close" and "down_arrow" icons force it
     * on.
     */
    public boolean disableHistory;

    /**
     * Public and static, so these animation ids apply to every instance: finish pairs exitAnim
     * with finishExitAnim, onCreate pairs enterAnim with exitAnim.
     */
    public static int enterAnim = R.anim.bo;
    public static int finishExitAnim = R.anim.bp;
    public static int exitAnim = R.anim.bq;

    /**
     * Sets the closing transition right after finishing so it overrides the default window
     * animation.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(exitAnim, finishExitAnim);
    }

    /**
     * Writes only to the layout's title view and skips the framework title; calls before initViews
     * finds that view are ignored.
     */
    @Override
    public void setTitle(CharSequence title) {
        if (titleText != null) {
            titleText.setText(title);
        }
    }

    /**
     * The status-bar fields are read before the helper is built because buildStatusBarConfig
     * depends on them; the layout is inflated only after super.onCreate.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        hideStatusBar = getIntent().getBooleanExtra("hide_status_bar", false)
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
        statusBarTextColor = getIntent().getStringExtra("status_bar_text_color");
        statusBarBgColor = getIntent().getStringExtra("status_bar_bg_color");

        // Window features must be requested before any content is added, so this precedes
        // setContentView.
        requestWindowFeature(Window.FEATURE_ACTION_MODE_OVERLAY);

        // A failure while building or attaching the status bar helper is swallowed so the page
        // still opens, leaving statusBarHelper null.
        try {
            statusBarHelper = new StatusBarUtils(this, buildStatusBarConfig());
            statusBarHelper.attach();
        } catch (Throwable ignored) {

        }

        super.onCreate(savedInstanceState);

        overridePendingTransition(enterAnim, exitAnim);

        setContentView(R.layout.a06);

        initViews();

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);

        StatusBarUtils.setLightStatusBar(getWindow(), true);
    }

    public Fragment createBrowserFragment() {
        return new LuckyCatBrowserFragment();
    }

    /**
     * The isFinishing check keeps repeated taps on the back, close or title-bar back view from
     * calling finish twice.
     */
    public void closeActivity() {
        if (isFinishing()) {
            return;
        }
        finish();
    }

    /**
     * Runs after setContentView installs the layout, letting the helper re-apply its status bar
     * settings to the new content.
     */
    @Override
    public void onContentChanged() {
        super.onContentChanged();
        if (statusBarHelper != null) {
            statusBarHelper.refresh();
        }
    }

    /**
     * Both branches close the activity; the non-history branch also schedules a check 300 ms later
     * that makes the close button visible again if it was hidden and the back icon is still
     * "back_arrow".
     */
    @Override
    public void onBackPressed() {
        if (disableHistory) {
            closeActivity();
        } else {

            if (closeButton.getVisibility() != View.VISIBLE) {
                // Show the close button again shortly afterwards while the back arrow icon is in use.
                closeButton.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if ("back_arrow".equals(backButtonIcon)) {
                            closeButton.setVisibility(View.VISIBLE);
                        }
                    }
                }, 300);
            }
            closeActivity();
        }
    }

    /**
     * With hideStatusBar the bar becomes transparent over color s1; otherwise it gets color s2. A
     * text color of "black" gives dark icons and "white" light ones on API 23+, and any other
     * value leaves the builder default.
     */
    public StatusBarUtils.Builder buildStatusBarConfig() {
        StatusBarUtils.Builder builder = new StatusBarUtils.Builder();

        if (hideStatusBar) {
            builder.setTransparent(true)
                    .setBgColor(R.color.s1);
        }

        if (!TextUtils.isEmpty(statusBarTextColor)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if ("black".equals(statusBarTextColor)) {
                    builder.setTextDark(true);
                } else if ("white".equals(statusBarTextColor)) {
                    builder.setTextDark(false);
                }
            }
        }

        if (!hideStatusBar) {
            builder.setBgColor(R.color.s2);
        }

        return builder;
    }

    /**
     * Order matters here: the back button and close button are looked up first because the apply
     * methods below cast and change them, and the fragment is loaded only after all extras are
     * read.
     */
    public void initViews() {
        backButton = (TextView) findViewById(R.id.browser_back_btn);
        backButton.setOnClickListener(clickListener);
        closeButton = (ImageView) findViewById(R.id.close_all_webpage);
        closeButton.setOnClickListener(clickListener);

        boolean hideTitle = false;

        Intent intent = getIntent();
        String url = null;
        String backButtonPosition = null;
        boolean bundleUserWebviewTitle = false;

        // With no intent every extra keeps its null or false value, and backButtonIcon stays null
        // so applyBackButtonIcon does nothing.
        if (intent != null) {
            url = intent.getDataString();
            backButtonColor = intent.getStringExtra("back_button_color");
            if (TextUtils.isEmpty(backButtonColor)) {
                backButtonColor = "black";
            }

            backButtonIcon = intent.getStringExtra("back_button_icon");
            if (TextUtils.isEmpty(backButtonIcon)) {
                backButtonIcon = "back_arrow";
            }

            backButtonPosition = intent.getStringExtra("back_button_position");

            bundleUserWebviewTitle = intent.getBooleanExtra("bundle_user_webview_title", false);
            hideMore = intent.getBooleanExtra("hide_more", false);
            hideBackButton = intent.getBooleanExtra("hide_back_button", false);
            disableHistory = intent.getBooleanExtra("disableHistory", false);

            hideTitle = intent.getBooleanExtra("hide_bar", false);
        }

        rootView = findViewById(R.id.root_view);
        titleBar = (ViewGroup) findViewById(R.id.title_bar);
        if (titleBar != null) {
            backView = (TextView) titleBar.findViewById(R.id.back);
            rightText = (TextView) titleBar.findViewById(R.id.right_text);
            titleText = (TextView) titleBar.findViewById(R.id.title);
            rightProgress = (ProgressBar) titleBar.findViewById(R.id.right_progress);
        }

        // The title-bar back view always closes the activity, unlike the floating back button,
        // which goes through onBackPressed.
        if (backView != null) {
            backView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    closeActivity();
                }
            });
        }

        // The icon is set before the color because applyBackButtonColor tints whatever drawable is
        // currently on the back button; the icon call can also hide the close button and turn on
        // disableHistory.
        applyBackButtonIcon(backButtonIcon);

        applyBackButtonColor(backButtonColor);

        applyBackButtonPosition(backButtonPosition);

        // A hidden status bar lets content draw under it, so the back button is pushed down by the
        // status bar height, and the title bar is always hidden in this mode.
        if (hideStatusBar) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams)
                    backButton.getLayoutParams();
            params.topMargin = ViewUtils.getStatusBarHeight(this);
            backButton.requestLayout();

            hideTitle = true;
        }

        if (hideTitle) {
            ViewUtils.setVisibility(titleBar, View.GONE);
        }

        // An empty or missing "title" extra falls back to the string resource abg.
        String title = intent == null ? null : intent.getStringExtra("title");
        if (TextUtils.isEmpty(title)) {
            title = getString(R.string.abg);
        }
        titleText.setText(title);
        rightText.setOnClickListener(clickListener);

        // Only the URL, the title flag and the two optional web view extras that are non-empty are
        // forwarded to the fragment as arguments.
        if (UrlUtils.isValid(url)) {
            Bundle args = new Bundle();
            args.putString("bundle_url", url);
            args.putBoolean("bundle_user_webview_title", bundleUserWebviewTitle);

            String webViewBgColor = intent.getStringExtra("webview_bg_color");
            if (!TextUtils.isEmpty(webViewBgColor)) {
                args.putString("webview_bg_color", webViewBgColor);
            }

            String webViewTextZoom = intent.getStringExtra("webview_text_zoom");
            if (!TextUtils.isEmpty(webViewTextZoom)) {
                args.putString("webview_text_zoom", webViewTextZoom);
            }

            loadBrowserFragment(args);
        } else {
            // An invalid URL ends the activity at once, so the hide flags and the status bar color
            // below are never applied.
            finish();
            return;
        }

        if (hideMore) {
            rightText.setVisibility(View.INVISIBLE);
        }
        if (hideBackButton) {
            backButton.setVisibility(View.GONE);
        }

        // A custom color is applied only when the bar is visible; a string Color.parseColor cannot
        // read, such as "red1", throws IllegalArgumentException and is ignored, keeping the
        // helper's color.
        if (!hideStatusBar && !TextUtils.isEmpty(statusBarBgColor)) {
            try {
                StatusBarUtils.setStatusBarColor(this, Color.parseColor(statusBarBgColor));
            } catch (IllegalArgumentException ignored) {
            }
        }
    }

    /**
     * A null fragment from createBrowserFragment fails the instanceof check, so an empty
     * transaction is committed.
     */
    private void loadBrowserFragment(Bundle args) {
        Fragment browserFragment = createBrowserFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (browserFragment instanceof Fragment) {
            browserFragment.setArguments(args);
            int containerId = R.id.browser_fragment;
            // When a fragment with this tag already exists, as after the activity is recreated, it
            // is replaced rather than added so only one browser fragment sits in the container.
            if (getSupportFragmentManager().findFragmentByTag("browser_fragment_tag") == null) {
                transaction.add(containerId, browserFragment, "browser_fragment_tag");
            } else {
                transaction.replace(containerId, browserFragment, "browser_fragment_tag");
            }
        }
        transaction.commit();
    }

    public void setDisableHistory(boolean disableHistory) {
        this.disableHistory = disableHistory;
    }

    /**
     * Runs after each configuration change so the SDK's locale survives a system locale switch
     * instead of reverting to the device one.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        updateLocale(this);
    }

    /**
     * Returns a context whose configuration carries only the SDK locale; with no locale or any
     * exception the original context is returned unchanged.
     */
    private Context wrapLocale(Context context) {
        Locale locale;
        try {
            locale = LuckyCatManager.getInstance().getLocale();
            if (locale == null) {
                return context;
            }

            Configuration configuration = context.getResources().getConfiguration();
            configuration.setLocale(locale);
            // LocaleList needs API 24, which is why attachBaseContext calls this method only on N
            // and later.
            LocaleList localeList = new LocaleList(locale);
            configuration.setLocales(localeList);
            return context.createConfigurationContext(configuration);
        } catch (Throwable ignored) {
        }

        return context;
    }

    /**
     * Initialized with the instance, so it already exists when initViews attaches it to the back
     * button, close button and right text; taps on the right text do nothing.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.right_text) {

            } else if (id == R.id.browser_back_btn) {
                onBackPressed();
            } else if (id == R.id.close_all_webpage) {
                closeActivity();
            }
        }
    };

    /**
     * Accepts "back_btn", "title", "title_bar" or "right_text"; any other string hides nothing.
     */
    public void hideElement(String element) {
        if (TextUtils.equals("back_btn", element)) {
            ViewUtils.setVisibility(backButton, View.GONE);
        } else if (TextUtils.equals("title", element)) {
            ViewUtils.setVisibility(titleText, View.GONE);
        } else if (TextUtils.equals("title_bar", element)) {
            ViewUtils.setVisibility(titleBar, View.GONE);
        } else if (TextUtils.equals("right_text", element)) {
            ViewUtils.setVisibility(rightText, View.GONE);
        }
    }

    @Override
    public void attachBaseContext(Context newBase) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            super.attachBaseContext(wrapLocale(newBase));
        } else {
            super.attachBaseContext(newBase);
        }
    }

    /**
     * Updates the activity's resources and, when given an activity, the application's resources
     * too, so strings loaded through either pick up the locale; errors are logged rather than
     * thrown.
     */
    private void updateLocale(Context context) {
        try {
            Locale locale = LuckyCatManager.getInstance().getLocale();
            if (locale == null) {
                return;
            }

            if (context != null) {
                Configuration conf = context.getResources().getConfiguration();
                conf.locale = locale;
                DisplayMetrics metrics = context.getResources().getDisplayMetrics();

                context.getResources().updateConfiguration(conf, metrics);

                if (context instanceof Activity) {
                    Resources resources = context.getApplicationContext().getResources();
                    Configuration configuration = resources.getConfiguration();
                    configuration.locale = locale;
                    DisplayMetrics metrics1 = resources.getDisplayMetrics();
                    resources.updateConfiguration(configuration, metrics1);
                }
            }
        } catch (Throwable e) {
            LuckyCatLogger.error("updateLocale", e.getMessage(), e);
        }
    }

    /**
     * Casts to RelativeLayout params, so the back button must sit in a RelativeLayout; an
     * unrecognised value re-applies the params unchanged.
     */
    public void applyBackButtonPosition(String value) {
        if (TextUtils.isEmpty(value)) {
            return;
        }
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) backButton.getLayoutParams();
        if ("top_left".equals(value)) {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            // Passing 0 removes the opposite anchors so that a position set earlier, for example
            // bottom_right, cannot leave the button pinned to both edges.
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
        } else if ("top_right".equals(value)) {

            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
        } else if ("bottom_left".equals(value)) {

            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
        } else if ("bottom_right".equals(value)) {

            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
        }
        backButton.setLayoutParams(layoutParams);
    }

    /**
     * Tints the back button's left drawable and the close icon with SRC_IN: "white" uses color s4
     * and "black" uses color rj, while any other non-empty value leaves the tint unchanged but is
     * still stored.
     */
    public void applyBackButtonColor(String value) {
        if (TextUtils.isEmpty(value)) {
            return;
        }
        // Index 0 of the compound drawables is the left one, which is where applyBackButtonIcon
        // places the icon.
        Drawable drawableLeft = backButton.getCompoundDrawables()[0];
        if (drawableLeft != null) {
            if ("white".equals(value)) {
                drawableLeft.setColorFilter(getResources().getColor(R.color.s4), PorterDuff.Mode.SRC_IN);
            } else if ("black".equals(value)) {
                drawableLeft.setColorFilter(getResources().getColor(R.color.rj), PorterDuff.Mode.SRC_IN);
            }

            backButton.setCompoundDrawablesWithIntrinsicBounds(drawableLeft, null, null, null);
        }


        Drawable drawableClose = closeButton.getDrawable();
        if (drawableClose != null) {
            if ("white".equals(value)) {
                drawableClose.setColorFilter(getResources().getColor(R.color.s4), PorterDuff.Mode.SRC_IN);
            } else if ("black".equals(value)) {
                drawableClose.setColorFilter(getResources().getColor(R.color.rj), PorterDuff.Mode.SRC_IN);
            }
            closeButton.setImageDrawable(drawableClose);
        }

        this.backButtonColor = value;
    }

    /**
     * "close" and "down_arrow" also turn on disableHistory and hide the close button, because the
     * back button itself then closes the page; an unknown value changes nothing.
     */
    public void applyBackButtonIcon(String value) {
        if (TextUtils.isEmpty(value)) {
            return;
        }
        if ("back_arrow".equals(value)) {
            backButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.aj3, 0, 0, 0);
        } else if ("close".equals(value)) {
            backButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.aj_, 0, 0, 0);
            setDisableHistory(true);
            ViewUtils.setVisibility(closeButton, View.GONE);
        } else if ("down_arrow".equals(value)) {
            backButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ain, 0, 0, 0);
            setDisableHistory(true);
            ViewUtils.setVisibility(closeButton, View.GONE);
        }
    }

    /**
     * Forwards every permission result to LuckyCatManager after the framework handles it.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        LuckyCatManager.getInstance().onPermissionsResult(this, permissions, grantResults, true);
    }

    /**
     * Stop handling is delegated to TransitionFixHelper with this activity; callSuperOnStop is the
     * public route to the framework's onStop.
     */
    @Override
    public void onStop() {
        TransitionFixHelper.fixEnterTransition(this);
    }

    public void callSuperOnStop() {
        super.onStop();
    }
}
