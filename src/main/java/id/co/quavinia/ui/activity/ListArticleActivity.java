/*
 * Shows an article list pager for a category whose id comes from the launch extras and is stored
 * in preferences, from which the adapter and title read it. It tracks the current page so the page
 * being left is told it is hidden. It also watches the sort order, layout type and display mode
 * preferences: saveSettings takes a snapshot at creation and on every pause, and restartIfChanged
 * compares against it on every resume, relaunching the activity when any of them differ. Back
 * first closes an open ArticleSettings panel and otherwise leaves only when
 * ConnectionChecker.check passes.
 */
package id.co.quavinia.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import id.co.quavinia.R;
import id.co.quavinia.adapter.pager.ArticleListPagerAdapter;
import id.co.quavinia.common.AppManager;
import id.co.quavinia.common.ArticleSettings;
import id.co.quavinia.common.ConnectionChecker;
import id.co.quavinia.common.JsonUtils;
import id.co.quavinia.common.Logger;
import id.co.quavinia.core.AppCore;
import id.co.quavinia.core.AppPreferences;
import id.co.quavinia.core.Category;
import id.co.quavinia.ui.component.TabUtils;
import id.co.quavinia.ui.fragment.ArticleListFragment;

public class ListArticleActivity extends BaseActivity {

	private AppPreferences settings;

	/**
	 * Preference values captured by saveSettings and compared in restartIfChanged.
	 */
	private byte savedSortOrder;
	private byte savedLayoutType;
	private byte savedDisplayMode;

	/**
	 * Index of the page shown before the latest selection, so that page's fragment can be told it
	 * was hidden.
	 */
	private int currentPage = 0;

	@Override
	protected void initViews() {}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pager_article_list);

		AppCore.getInstance().prepare();
        initToolbar();
		settings = AppManager.getPreferences();

		setTitle(Category.getTitle(this, "", 0, 0));

		// Starts from the stored tab index; an EXTRA_TAB_INDEX in the extras overrides it.
		int selectedTab = AppManager.getPreferences().getSelectedTabIndex();

		Bundle extras = getIntent().getExtras();
		if(extras != null) {
			selectedTab = extras.getInt("id.co.quavinia.ui.activity.ListArticleActivity.EXTRA_TAB_INDEX", AppManager.getPreferences().getSelectedTabIndex());
			// Written to shared preferences so the adapter and Category.getTitle read the same id;
			// a missing extra stores 0, the getInt default.
			AppManager.getPreferences().setCategoryId(extras.getInt("id.co.quavinia.ui.activity.ListArticleActivity.EXTRA_CATEGORY_ID"));
			Logger.log("ListArticleActivity", "open category id: " + extras.getInt("id.co.quavinia.ui.activity.ListArticleActivity.EXTRA_CATEGORY_ID"));
			// The title is computed again now that the category id from the extras is stored.
			setTitle(Category.getTitle(this, "", 0, 0));
		}

        tabStrip.setTypeface(TabUtils.getInstance(this).getTypeface(TabUtils.getFontName(this)), Typeface.NORMAL);
        
		final ViewPager pager = (ViewPager) findViewById(R.id.pager);
		final ArticleListPagerAdapter adapter = new ArticleListPagerAdapter(this, getSupportFragmentManager(),
				Category.findById(AppManager.getPreferences().getCategoryId()));
		pager.setAdapter(adapter);
		pager.setOffscreenPageLimit(1);
		tabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int position) {
				tabStrip.refreshTabs();
				// The old page is notified before currentPage moves to the new position; reversing
				// these steps would notify the newly shown page instead.
				if(adapter.getFragment(currentPage) instanceof ArticleListFragment)
					((ArticleListFragment)adapter.getFragment(currentPage)).onPageHidden();
				currentPage = position;
				// Hides any open soft keyboard when the user switches pages.
				JsonUtils.hideKeyboard(tabStrip.getWindowToken(), ListArticleActivity.this);
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
		tabStrip.setViewPager(pager);
		pager.setCurrentItem(selectedTab);

		// Takes the snapshot at creation, so the onResume that follows sees no change unless a
		// preference moved in between.
		saveSettings();

		((AppBarLayout.LayoutParams) findViewById(R.id.toolbar).getLayoutParams()).setScrollFlags(0);
	}

	@Override
	protected void onResume() {
		super.onResume();
		restartIfChanged();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		saveSettings();
	}
	
	@Override
	public void onBackPressed() {
		// The first back press only closes an open ArticleSettings panel.
		if(ArticleSettings.getInstance(this).isOpen()){
			ArticleSettings.getInstance(this).setOpen(false);
		}
		else{
			setResult(Activity.RESULT_OK);
			// The screen is left only when ConnectionChecker.check returns true; otherwise the
			// back press is absorbed.
			if(ConnectionChecker.check(this)) super.onBackPressed();
		}
	}
	
	@Override
	protected void onHomeClicked(View v) {
		onBackPressed();
		super.onHomeClicked(v);
	}
	
	private void saveSettings() {
		savedSortOrder = settings.getSortOrder();
		savedLayoutType = settings.getLayoutType();
		savedDisplayMode = settings.getDisplayMode();
	}
	
	private void restartIfChanged() {
		boolean shouldRestart = false;
		
		if(savedSortOrder != settings.getSortOrder()) shouldRestart = true;

		if(savedDisplayMode != settings.getDisplayMode()){
			shouldRestart = true;
			savedDisplayMode = settings.getDisplayMode();
		}

		if(savedLayoutType != AppManager.getPreferences().getLayoutType()) shouldRestart = true;
		
		if(shouldRestart){
			// The new intent carries no extras, so the relaunched instance reads its tab index and
			// category id from preferences.
			final Intent intent = new Intent(this, this.getClass());
			// Passing 0 for both animations removes the transition, so the relaunch looks like an
			// in-place refresh.
			overridePendingTransition(0, 0);
			startActivity(intent);
			finish();
		}
	}

	@Override
	protected void onThemeChanged() {
		super.onThemeChanged();
		// recreate rebuilds the activity so the new theme is applied to its views.
		recreate();
	}


}
