/*
 * Shows a tabbed pager of article lists for one category. It reads the category id and starting
 * tab from intent extras and stores the category id in the shared settings, because the pager
 * adapter builds its tabs from that id. Each page change sends tracking events, calls onPageLeave
 * on the fragment being left, and hides the keyboard. The ads, flag and tab-theme settings are
 * snapshotted at creation and on each pause. On resume the activity relaunches itself if any of
 * them differ from the snapshot.
 */
package id.co.quavinia.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Pair;
import android.view.View;

import id.co.quavinia.R;
import id.co.quavinia.adapter.pager.ArticleListPagerAdapter;
import id.co.quavinia.core.NewsLoader;
import id.co.quavinia.core.SessionManager;
import id.co.quavinia.core.UserSettings;
import id.co.quavinia.ui.component.CategoryColors;
import id.co.quavinia.ui.fragment.ArticleListFragment;
import id.co.quavinia.util.AppConfig;
import id.co.quavinia.util.ArticleState;
import id.co.quavinia.util.Logger;
import id.co.quavinia.util.Tracker;

public class ArticleListPagerActivity extends BaseActivity {
	private int currentPage = 0;
	/**
	 * Snapshot values that restartIfSettingsChanged compares against the live settings.
	 */
	private byte savedAdsState;
	private byte savedFlagState;
	private byte savedTabState;

	private UserSettings settings;

	@Override
	protected void onInit() {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pager_article_list);

		SessionManager.getInstance().refresh();

		setBackButtonEnabled(true);
		setupToolbar();

		settings = ArticleState.getSettings();

		// Set once with whatever category is already in settings, then recomputed below after the
		// extras have stored a new category id.
		setTitle(NewsLoader.getCategoryTitle(ArticleListPagerActivity.this, "", 0, 0));

		int tabIndex = 0;
		Bundle bundle = getIntent().getExtras();

		if (bundle != null) {
			tabIndex = bundle.getInt("id.co.quavinia.ui.activity.ArticleListPagerActivity.EXTRA_TAB_INDEX", 0);

			// This must run before the adapter is created, since NewsLoader.getTabs reads the
			// category id back from settings; a missing extra gives getInt's default of 0.
			ArticleState.getSettings().setCategoryId(
					bundle.getInt("id.co.quavinia.ui.activity.ArticleListPagerActivity.EXTRA_CATEGORY_ID"));

			Logger.log("ArticleListPagerActivity",
					"open category id: "
					+ bundle.getInt("id.co.quavinia.ui.activity.ArticleListPagerActivity.EXTRA_CATEGORY_ID"));

			setTitle(NewsLoader.getCategoryTitle(ArticleListPagerActivity.this, "", 0, 0));
		}

		CategoryColors reg = CategoryColors.getInstance(ArticleListPagerActivity.this);
		int categoryId = CategoryColors
				.getSelectedCategory(ArticleListPagerActivity.this);
		int selectedBg = reg.getColor(categoryId);
		tabStrip.setTabColors(selectedBg, 0);

		ViewPager p = (ViewPager) findViewById(R.id.pager);
		final ArticleListPagerAdapter adapter = new ArticleListPagerAdapter(ArticleListPagerActivity.this,
				getSupportFragmentManager(),
				NewsLoader.getTabs(ArticleState.getSettings().getCategoryId()));
		p.setAdapter(adapter);
		p.setOffscreenPageLimit(1);
		tabStrip
				.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

					@Override
					public void onPageSelected(int position) {

						String selectedCategoryName = NewsLoader
								.getCategoryTitle(ArticleListPagerActivity.this, "", 0, 0);
						if (position == NewsLoader.Tab.KTerkini.getIndex()) {
							Tracker.logEvent("News Terkini", new Pair<String, String>(
									"Category Name", selectedCategoryName));
							Tracker.trackGaEvent(ArticleListPagerActivity.this,
									Tracker.GaCategory.KGaNewsListAct,
									"Select Terkini", selectedCategoryName);

							Tracker.trackScreen(
									ArticleListPagerActivity.this,
									"News Terkini - " + selectedCategoryName);

						} else if (position == NewsLoader.Tab.KPopuler.getIndex()) {
							Tracker.logEvent("News Popular", new Pair<String, String>(
									"Category Name", selectedCategoryName));
							Tracker.trackGaEvent(ArticleListPagerActivity.this,
									Tracker.GaCategory.KGaNewsListAct,
									"Select Popular", selectedCategoryName);
						} else if (position == NewsLoader.Tab.KSpecial.getIndex()) {
							Tracker.trackGaEvent(ArticleListPagerActivity.this,
									Tracker.GaCategory.KGaNewsListAct,
									"Select Special", selectedCategoryName);
						}

						tabStrip.refreshTabs();
						// currentPage still holds the previous position at this point, so the page
						// being left is notified; for example, a swipe from page 0 to page 1 calls
						// onPageLeave on fragment 0 and only then sets currentPage to 1.
						if (adapter.getFragmentAt(currentPage) instanceof ArticleListFragment) {
							((ArticleListFragment) adapter.getFragmentAt(currentPage)).onPageLeave();
						}

						currentPage = position;
						AppConfig.hideKeyboard(
								tabStrip.getWindowToken(), ArticleListPagerActivity.this);
					}

					@Override
					public void onPageScrolled(int pos, float posFl, int posPx) {
					}

					@Override
					public void onPageScrollStateChanged(int state) {
					}
				});

		tabStrip.setViewPager(p);
		// The tab index comes from the extras, or 0 when there were none.
		p.setCurrentItem(tabIndex);
		// Takes the baseline snapshot so the first onResume finds nothing changed and does not
		// restart.
		saveSettings();
	}

	@Override
	protected void onResume() {
		super.onResume();
		restartIfSettingsChanged();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Re-snapshots on pause, so settings changed while another screen is in front are detected
		// by restartIfSettingsChanged when this one resumes.
		saveSettings();
	}

	@Override
	public void onBackPressed() {
		String selected = ArticleState.getCategories().getCategoryName(
				ArticleState.getSettings().getCategoryId());
		Tracker.logEvent("News Back",
				new Pair<String, String>("Category Name", selected));
		Tracker.trackGaEvent(ArticleListPagerActivity.this, Tracker.GaCategory.KGaNewsListAct,
				"Back", selected);

		// The result is set before super.onBackPressed finishes the activity, so the caller
		// receives RESULT_OK.
		setResult(RESULT_OK);
		super.onBackPressed();
	}

	@Override
	protected void onNavigationClick(View view) {
		onBackPressed();
		super.onNavigationClick(view);
	}

	private void saveSettings() {
		// Saving initial settings state
		savedAdsState = settings.getAdsState();
		savedTabState = settings.getTabTheme();
		savedFlagState = settings.getFlagState();
	}

	/**
	 * Lakukan restart controller jika setting editor berubah.
	 */
	private void restartIfSettingsChanged() {
		boolean needRestart = false;

		// jika ads berubah
		if (savedAdsState != settings.getAdsState()) {
			// A single difference in any of the three values is enough to trigger the relaunch.
			needRestart = true;
		}

		if (savedFlagState != settings.getFlagState()) {
			savedFlagState = settings.getFlagState();
			needRestart = true;
		}

		// jika tab berubah
		if (savedTabState != ArticleState.getSettings()
				.getTabTheme()) {
			needRestart = true;
		}

		if (needRestart) {
			// The new intent carries no extras, so the relaunched activity opens on tab 0 and
			// keeps the category id already stored in settings.
			Intent i = new Intent(this, this.getClass());
			// Passing zeros removes the transition animation, so the relaunch does not visibly
			// animate.
			overridePendingTransition(0, 0);
			startActivity(i);
			finish();
		}
	}
}
