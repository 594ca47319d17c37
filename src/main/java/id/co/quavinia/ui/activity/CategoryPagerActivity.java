/*
 * Shows article and video categories as tabs in a ViewPager of CategoryFragment pages, with a
 * footer whose two buttons forward edit and sort actions to the visible page. onCreate takes a
 * snapshot of both category lists from the category store. On back or when a category is picked,
 * the lists are read again and compared with that snapshot, and the result intent tells the caller
 * whether each list changed. Picking a category also returns the category and its section type.
 * createTabHeader places the inherited tabStrip in an orange header inside the app bar.
 */
package id.co.quavinia.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import id.co.quavinia.R;
import id.co.quavinia.adapter.pager.CategoryPagerAdapter;
import id.co.quavinia.common.AppManager;
import id.co.quavinia.core.Category;
import id.co.quavinia.ui.component.JTextView;
import id.co.quavinia.ui.component.PagerSlidingTabStrip;
import id.co.quavinia.ui.component.TabUtils;
import id.co.quavinia.ui.fragment.CategoryFragment;

import java.util.List;

public class CategoryPagerActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener{

	public static final String RESULT_EXTRA_SELECTED_CATEGORY 			 = "id.co.quavinia.ui.activity.CategoryPagerActivity.RESULT_EXTRA_SELECTED_CATEGORY";
	/**
	 * Read at launch as the index of the starting tab, and written into the result as the section
	 * type of the picked category.
	 */
	public static final String RESULT_EXTRA_SELECTED_SECTION_TYPE 		 = "id.co.quavinia.ui.activity.CategoryPagerActivity.RESULT_EXTRA_SELECTED_SECTION_TYPE";
	public static final String RESULT_EXTRA_ARTICLE_CATEGORIES_CHANGED 	 = "id.co.quavinia.ui.activity.CategoryPagerActivity.RESULT_EXTRA_ARTICLE_CATEGORIES_CHANGED";
	public static final String RESULT_EXTRA_VIDEO_CATEGORIES_CHANGED 	 = "id.co.quavinia.ui.activity.CategoryPagerActivity.RESULT_EXTRA_VIDEO_CATEGORIES_CHANGED";
	/**
	 * The same color paints the toolbar and the background of the tab header built in
	 * createTabHeader.
	 */
	private static final String HEADER_COLOR = "#FF9800";
	
	private CategoryPagerAdapter pagerAdapter;
	private ViewPager pager;
	private LinearLayout footerLayout;
	/**
	 * Snapshots taken in onCreate; onBackPressed and returnSelectedCategory compare the current
	 * lists against them to set the changed flags.
	 */
	private List<Category> initialArticleCategories;
	private List<Category> initialVideoCategories;
	
	@Override
	protected void initViews() {}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pager_article_list);
		enableHomeButton(true);
        initToolbar();

		// Overwrites the shared theme color preference each time this screen is created.
		AppManager.getPreferences().setThemeColor("#3F51B5");

		// Section 0 is paired with the article flag and section 1 with the video flag in the
		// result extras; the snapshot must be taken before any fragment edits the store.
		initialArticleCategories = AppManager.getCategoryStore().getCategories((byte) 0);
		initialVideoCategories = AppManager.getCategoryStore().getCategories((byte) 1);
		
		setTitle(getString(R.string.tab_title_kategori));

		setToolbarColor(Color.parseColor(HEADER_COLOR));
		
        // tabStrip is inherited from BaseActivity; it is configured here and then reparented into
        // the header from createTabHeader.
        tabStrip.setTypeface(TabUtils.getInstance(this).getTypeface(TabUtils.getFontName(this)), Typeface.NORMAL);
        
		pager = (ViewPager) findViewById(R.id.pager);
		pagerAdapter = new CategoryPagerAdapter(this, getSupportFragmentManager());
		pager.setAdapter(pagerAdapter);
		// Keeps one page on each side of the current one alive, so onClick can usually fetch the
		// visible fragment from the adapter.
		pager.setOffscreenPageLimit(1);
		
		tabStrip.setOnPageChangeListener(this);
		tabStrip.setViewPager(pager);
		
		// Defaults to the first tab, index 0, when the caller sends no extra.
		int selectedSection = getIntent().getIntExtra(RESULT_EXTRA_SELECTED_SECTION_TYPE, 0);

		pager.setCurrentItem(selectedSection);
		
        AppBarLayout layout = (AppBarLayout) findViewById(R.id.app_bar_layout);
        // The header holding tabStrip is added below the toolbar, matching the app bar's width.
        layout.addView(createTabHeader(tabStrip), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        footerLayout = (LinearLayout) findViewById(R.id.footer_layout);
    	footerLayout.setVisibility(View.VISIBLE);
		
		// The btnEdit view is forwarded to onEditClicked and btnSort to onSortClicked in onClick,
		// whatever the local variable names say.
		JTextView bSave = (JTextView) footerLayout.findViewById(R.id.btnEdit);
		bSave.setOnClickListener(this);
		bSave.applyStyle();
		
		JTextView bCancel = (JTextView) footerLayout.findViewById(R.id.btnSort);
		bCancel.setOnClickListener(this);
		bCancel.applyStyle();
	}
	
	@Override
	public void onBackPressed() {
		Intent intent = new Intent();
		List<Category> currentArticleCategories = AppManager.getCategoryStore().getCategories((byte) 0);
		List<Category> currentVideoCategories = AppManager.getCategoryStore().getCategories((byte) 1);
		
		// List.equals compares element by element in order, so reordering alone counts as a
		// change: a snapshot [A, B] against a current [B, A] gives articleChanged true.
		boolean articleChanged = !currentArticleCategories.equals(initialArticleCategories);
		boolean videoChanged = !currentVideoCategories.equals(initialVideoCategories);

		intent.putExtra(RESULT_EXTRA_ARTICLE_CATEGORIES_CHANGED, articleChanged);
		intent.putExtra(RESULT_EXTRA_VIDEO_CATEGORIES_CHANGED, videoChanged);

		setResult(Activity.RESULT_OK, intent);
		// The result is set before super.onBackPressed finishes the activity, so the caller
		// receives both flags.
		super.onBackPressed();
	}

	/**
	 * Called from a category page when the user picks one; returns the same two changed flags as
	 * onBackPressed plus the category and its section type, then finishes directly.
	 */
	public void returnSelectedCategory(Category category, byte sectionType) {
		Intent intent = new Intent();
		List<Category> currentArticleCategories = AppManager.getCategoryStore().getCategories((byte) 0);
		List<Category> currentVideoCategories = AppManager.getCategoryStore().getCategories((byte) 1);
		
		boolean articleChanged = !currentArticleCategories.equals(initialArticleCategories);
		boolean videoChanged = !currentVideoCategories.equals(initialVideoCategories);
		
		intent.putExtra(RESULT_EXTRA_ARTICLE_CATEGORIES_CHANGED, articleChanged);
		intent.putExtra(RESULT_EXTRA_VIDEO_CATEGORIES_CHANGED, videoChanged);
		
		// Uses the putExtra overload that fits Category's type; the caller reads it back with
		// RESULT_EXTRA_SELECTED_CATEGORY.
		intent.putExtra(RESULT_EXTRA_SELECTED_CATEGORY, category);
		intent.putExtra(RESULT_EXTRA_SELECTED_SECTION_TYPE, sectionType);
		setResult(Activity.RESULT_OK, intent);
		finish();
	}

	@Override
	protected View createTabHeader(PagerSlidingTabStrip tabs) {
		// Builds a horizontal header at least tab_min_height tall, in HEADER_COLOR, with the tab
		// strip as its only child.
		LinearLayout.LayoutParams lp;
		
        lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        
        LinearLayout headerLayout = new LinearLayout(this);
        headerLayout.setId(R.id.layoutHeader);
        headerLayout.setOrientation(LinearLayout.HORIZONTAL);
        headerLayout.setLayoutParams(lp);
        headerLayout.setMinimumHeight(getResources().getDimensionPixelSize(R.dimen.tab_min_height));
        headerLayout.setBackgroundColor(Color.parseColor(HEADER_COLOR));
        
        lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // Weight 1 on a WRAP_CONTENT width lets the tab strip take all the header's remaining
        // horizontal space.
        lp.weight = 1;
        
        tabs.setLayoutParams(lp);
        
        tabs.setOverScrollMode(View.OVER_SCROLL_NEVER);
        tabs.setDividerColor(Color.TRANSPARENT);
        tabs.setIndicatorColor(ContextCompat.getColor(this, R.color.tab_bottom_color));
        tabs.setUnderlineColor(0xdce6ec);
        
        headerLayout.addView(tabs);
        
		return headerLayout;
	}
	
	@Override
	protected void onHomeClicked(View v) {
		// onBackPressed sets the result with both changed flags before the superclass handles the
		// home click.
		onBackPressed();
		super.onHomeClicked(v);
	}

	// OnPageChangeListener Interface ---------------------------------------------------------------
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

	@Override
	public void onPageSelected(int position) {
        // Redraws the tabs on every page change so the selected tab's look follows the pager.
        tabStrip.refreshTabs();
	}

	@Override
	public void onPageScrollStateChanged(int state) {}

	@Override
	public void onClick(View v) {
		// getFragment can return null when the page has not been created yet; the null checks
		// below then make the click do nothing.
		CategoryFragment currentFragment = (CategoryFragment) pagerAdapter.getFragment(pager.getCurrentItem());
		switch(v.getId()){
			case R.id.btnEdit:
				if(currentFragment != null && currentFragment instanceof CategoryFragment)
				currentFragment.onEditClicked();
				break;
			case R.id.btnSort:
				if(currentFragment != null && currentFragment instanceof CategoryFragment)
				currentFragment.onSortClicked();
				break;
		}
	}
}
