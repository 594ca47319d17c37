/*
 * Hosts the subscription category list in a slide-back activity. initContent commits a
 * SubscribeCategoryFragment that carries a copy of the launch intent's extras and wires the search
 * button to that same fragment instance. When this activity finishes as its task's root, it also
 * starts the app launch intent for GlobalState.launchTarget, marked with the extra quick_launch.
 */
package com.ss.android.application.article.subscribe.category;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.bytedance.i18n.business.framework.legacy.service.app.StatusBarService;
import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState;
import com.bytedance.i18n.service.ServiceLocator;
import com.ss.android.application.app.core.AppConfig;
import com.ss.android.framework.page.slideback.AbsSlideBackActivity;
import com.ss.android.uilib.DebounceClickListener;
import com.ss.android.uilib.utils.StatusBarUtils;
import com.ss.android.uilib.utils.ViewUtils;
import com.ss.android.utils.app.AppIntentFactory;

import id.co.quavinia.R;

public class SubscribeCategoryListActivity extends AbsSlideBackActivity {

    @Override
    public int getLayoutId() {
        return R.layout.subscribe_category_list_activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The status bar is set to white only when the status bar service is not already managing
        // it.
        if (!ServiceLocator.getService(StatusBarService.class).isStatusBarManaged()) {
            StatusBarUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.white));
        }
    }

    @Override
    public void initContent() {
        super.initContent();
        final SubscribeCategoryFragment fragment = new SubscribeCategoryFragment();
        Bundle args = new Bundle();
        // Extras are copied into a new Bundle, so the fragment has arguments even when the intent
        // carries none.
        Bundle newArguments = getIntent().getExtras();
        if (newArguments != null) {
            args.putAll(newArguments);
        }
        fragment.setArguments(args);
        getSupportFragmentManager().beginTransaction().replace(R.id.subscribe_category_fragment_container, fragment).commit();
        ImageView searchBtn = findViewById(R.id.subscribe_search);
        // The search entry is hidden when the configured search mode is "none"
        if ("none".equals(AppConfig.getInstance().getSearchMode())) {
            ViewUtils.setVisibility(searchBtn, View.GONE);
        } else {
            ViewUtils.setVisibility(searchBtn, View.VISIBLE);
            searchBtn.setOnClickListener(new DebounceClickListener(350) {
                @Override
                public void onDebouncedClick(View v) {
                    // Calls the fragment instance created and committed above, so search opens in
                    // the list that is on screen.
                    fragment.openSearch();
                }
            });
        }
    }

    @Override
    public void finish() {
        Intent mIntent = null;
        // Only the task root looks up a launch intent. Both branches call super.finish first, and
        // quick_launch is added before the intent is started.
        if (isTaskRoot()) {
            mIntent = AppIntentFactory.getLaunchIntent(this, GlobalState.launchTarget);
        }
        if (mIntent != null) {
            super.finish();
            mIntent.putExtra("quick_launch", true);
            startActivity(mIntent);
        } else {
            super.finish();
        }
    }
}
