package com.ss.android.framework.page.slideback;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.ss.android.framework.page.BaseActivity;
import com.ss.android.uilib.base.page.slideback.SlideBackCallback;
import com.ss.android.uilib.base.page.slideback.SlideBackHelper;
import com.ss.android.uilib.base.page.slideback.interceptor.ISwipeBackInterceptor;

import java.util.ArrayList;
import java.util.List;

import id.co.quavinia.R;

/**
 * A BaseActivity whose page can be slid away to the right to close it (SlideBackHelper wraps its
 * content view). After the content is set, initFromIntent reads the launching intent.
 */
public class AbsSlideBackActivity extends BaseActivity implements SlideBackCallback,
        SlideBackHelper.OnSlideStateListener {
    public final SlideBackHelper slideBackHelper = new SlideBackHelper(this);
    // the page's own root view, when the page names one in init()
    public View mRootView;
    public View navigationBar;
    private final List<ISwipeBackInterceptor> slideBackInterceptors = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        slideBackHelper.setOnSlideStateListener(this);
        preInit();
        super.onCreate(savedInstanceState);
        if (getIntent().getBooleanExtra(REBOOT_KEY, false)) {
            return;
        }
        initFromIntent();
    }

    @Override
    public void setSlideBackMode(int mode) {
        super.setSlideBackMode(mode);
        slideBackHelper.setEdgeSize(mode);
    }

    @Override
    public void initViews() {
        initData();
        super.initViews();
        navigationBar = findViewById(R.id.navigation_bar);
        initContent();
    }

    /**
     * Binds the page's own views and data, once the content view is set: init() of the pages
     * written for it.
     */
    public void initContent() {
        init();
    }

    /**
     * Reads the page's data (its intent, settings) once the content view is set, before its views
     * are bound.
     */
    protected void initData() {
    }

    /** Where the page was entered from ("enter_from"); overwrite false keeps a value already set. */
    public void setEnterFrom(String enterFrom, boolean overwrite) {
        getEventParamHelper().putParam("enter_from", enterFrom, overwrite);
    }

    public boolean isFinishingOrDestroyed() {
        return isFinishing() || isPageDestroyed();
    }

    /** The page's views may still be changed: it is neither finishing nor destroyed. */
    public boolean isViewValid() {
        return !isFinishingOrDestroyed();
    }

    /**
     * Reads what the page needs before its views are made (its intent); runs before onCreate's
     * content view.
     */
    public void preInit() {
    }

    /**
     * Binds the page's own views and data, once the content view is set.
     */
    public void init() {
    }

    public Context getContext() {
        return this;
    }

    public Activity getCurrentActivity() {
        return this;
    }

    /**
     * Colours the page behind its views (its window and root view).
     */
    public void setPageBackgroundColor(int color) {
        getWindow().getDecorView().setBackgroundColor(color);
        if (mRootView != null) {
            mRootView.setBackgroundColor(color);
        }
    }

    /**
     * The page's back button: as the back key.
     */
    public void onBackClick() {
        onBackPressed();
    }

    /**
     * Reads the launching intent once the views exist: the "title" extra, when given, is the
     * title bar's text.
     */
    public void initFromIntent() {
        String title = getIntent() != null ? getIntent().getStringExtra("title") : null;
        if (title != null) {
            setTitle(title);
        }
    }

    public void setSlidingEnabled(boolean enabled) {
        slideBackHelper.setSlideEnabled(enabled);
    }

    /**
     * Leaves the page the way the system back key does, without a subclass's own back handling
     * (web history and the like).
     */
    public void finishBackPressed() {
        super.onBackPressed();
    }

    public Activity getHostActivity() {
        return this;
    }

    public Context getActivityContext() {
        return this;
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    /**
     * Asked, in the order added, before a slid-away page closes; the first that returns true keeps it.
     */
    public void addSlideBackInterceptor(ISwipeBackInterceptor interceptor) {
        slideBackInterceptors.add(interceptor);
    }

    @Override
    public void finishActivity() {
        for (ISwipeBackInterceptor interceptor : slideBackInterceptors) {
            if (interceptor.intercept()) {
                return;
            }
        }
        finish();
    }

    @Override
    public void onSlideStateChanged(int state) {
        // While the page is dragged its keyboard would float over the page below.
        if (state == SlideBackHelper.STATE_DRAGGING && getCurrentFocus() != null) {
            android.view.inputmethod.InputMethodManager imm = (android.view.inputmethod.InputMethodManager)
                    getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            }
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        setContentView(getLayoutInflater().inflate(layoutResID, null));
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(slideBackHelper.wrapContentView(view));
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(slideBackHelper.wrapContentView(view), params);
    }

    /** Colours the status bar above the page. */
    public void setStatusBarColor(int color) {
        getWindow().setStatusBarColor(color);
    }
}
