package id.co.quavinia.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import id.co.quavinia.R;
import id.co.quavinia.adapter.pager.ArticlePagerAdapter;
import id.co.quavinia.util.AppPreferences;
import id.co.quavinia.core.AppManager;
import id.co.quavinia.core.Preferences;
import id.co.quavinia.ui.component.TabHelper;

/**
 * Article pager that restarts itself when the stored preference mode or position changes between
 * pause and resume.
 */
public class AdListPagerActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    private ArticlePagerAdapter pagerAdapter;
    private Preferences settings;
    /**
     * Preference values captured at the last onCreate or onPause and compared in onResume.
     */
    private byte savedMode, savedPosition;

    @Override
    @SuppressWarnings("ConstantConditions")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set layout
        setContentView(R.layout.activity_pager_article_list);

        AppManager.getInstance().update();

        // Modify UI
        setBackEnabled(true);
        setupToolbar();

        // Get preferences
        settings = AppPreferences.getPreferences();

        // Modify tabs
        setTitle(getString(R.string.txt_category_title_todays_app));
        // Tab titles come from the categories; tab 0 starts selected, matching setCurrentItem(0)
        // below.
        tabs.setTabs(TabHelper.getInstance(this).getTitles(TabHelper.getCategories(this)), 0);

        // Prepare page adapter
        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        pagerAdapter = new ArticlePagerAdapter(this, getSupportFragmentManager());
        pager.setAdapter(pagerAdapter);
        // Keeps one page on each side of the current page alive.
        pager.setOffscreenPageLimit(1);
        tabs.setOnPageChangeListener(this);
        tabs.setViewPager(pager);
        pager.setCurrentItem(0);

        // Save preferences state
        saveState();
    }

    @Override
    protected void onContentReady() {
        // Not used
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Recreate instance if data changed
        recreateIfChanged();
    }

    @Override
    protected void onPause() {
        // Save preferences state
        super.onPause();
        // Snapshot taken after pausing so onResume can detect changes made elsewhere in the
        // meantime.
        saveState();
    }

    @Override
    public void onBackPressed() {
        // Returns RESULT_OK to the caller on every back press, including toolbar navigation.
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    @Override
    protected void onToolbarNavigate(View v) {
        onBackPressed();
        super.onToolbarNavigate(v);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }

    @Override
    public void onPageSelected(int position) {
        tabs.refresh();
    }

    @Override
    public void onPageScrollStateChanged(int state) { }

    /**
     * Store the current mode and position of the preferences
     */
    private void saveState() {
        savedMode = settings.getMode();
        savedPosition = settings.getPosition();
    }

    /**
     * Recreate this instance by starting this activity to self if preferences changed
     */
    private void recreateIfChanged() {
        // Get boolean whether preferences has changed:
        // - Preferences position has changed
        // - Preferences mode has changed
        boolean isChanged = false;
        if(savedPosition != settings.getPosition()) {
            isChanged = true;
            savedPosition = settings.getPosition();
        }
        isChanged = savedMode != AppPreferences.getPreferences().getMode() || isChanged;

        // Recreate activity instance if any property is changed
        if(isChanged) {
            // Starts a fresh instance of this class, which rebuilds its tabs and pages from the
            // new preferences, then finishes this one.
            Intent intent = new Intent(this, getClass());
            overridePendingTransition(0, 0);
            startActivity(intent);
            finish();
        }
    }
}
