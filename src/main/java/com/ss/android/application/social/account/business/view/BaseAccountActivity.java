/*
 * Base for account screens. onCreate applies the window style, inflates getLayoutId() when it is
 * positive and binds the title-bar views. The back button routes to onBackClicked, which defaults
 * to onBackPressed. A destroyed flag set in onDestroy backs isActivityDestroyed and isAlive, and
 * configuration changes reapply the locale from AccountSettings.
 */
package com.ss.android.application.social.account.business.view;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ss.android.application.social.account.settings.AccountSettings;
import com.ss.android.buzz.base.BuzzAbsActivity;

import id.co.quavinia.R;

import java.util.Locale;

public abstract class BaseAccountActivity extends BuzzAbsActivity {

    public View titleBar;
    public View backButton;
    public TextView rightText;
    public TextView titleText;
    public ImageView topMoreTitle;
    public ProgressBar rightProgress;
    public View rootView;

    /**
     * Set only after super.onDestroy returns; isAlive reports its negation.
     */
    public boolean destroyed = false;

    public abstract int getLayoutId();

    public void onBackClicked() {
        onBackPressed();
    }

    @Override
    public boolean isActivityDestroyed() {
        return destroyed;
    }

    @Override
    public boolean isAlive() {
        return !destroyed;
    }

    public void initWindow() {
        applyWindowStyle(10);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.destroyed = true;
    }

    /**
     * Child views are looked up only inside the title bar, so a layout without title_bar leaves
     * all of them null and no back listener is attached.
     */
    public void initViews() {
        rootView = findViewById(R.id.root_view);
        titleBar = findViewById(R.id.title_bar);

        if (titleBar != null) {
            backButton = titleBar.findViewById(R.id.back);
            rightText = (TextView) titleBar.findViewById(R.id.right_text);
            titleText = (TextView) titleBar.findViewById(R.id.title);
            topMoreTitle = (ImageView) titleBar.findViewById(R.id.top_more_title);
            rightProgress = (ProgressBar) titleBar.findViewById(R.id.right_progress);
        }

        if (backButton != null) {
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackClicked();
                }
            });
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initWindow();
        // A layout id of 0 or less skips both setContentView and initViews, leaving every view
        // field null.
        if (getLayoutId() > 0) {
            setContentView(getLayoutId());
            initViews();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // The activity's current configuration is modified, not newConfig; a null locale keeps the
        // existing one.
        Configuration config = getResources().getConfiguration();
        AccountSettings settings = AccountSettings.getInstance();
        Locale locale = settings.getLocale();
        if (locale != null) {
            config.locale = locale;
        }

        // If updateConfiguration throws, the exception is ignored and the locale is simply not
        // applied.
        try {
            getResources().updateConfiguration(config, getResources().getDisplayMetrics());
        } catch (Exception e) {
        }
    }
}
