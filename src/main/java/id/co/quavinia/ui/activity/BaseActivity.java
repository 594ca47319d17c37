package id.co.quavinia.ui.activity;

import android.app.ActionBar;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toolbar;

import id.co.quavinia.R;
import id.co.quavinia.common.AppManager;
import id.co.quavinia.ui.component.PagerSlidingTabStrip;

/**
 * Base of the older version's pages: sets up the app-wide state, the page's toolbar (its layout's
 * R.id.toolbar, as the action bar) with a tab strip for its pager, and hands the home button to
 * onHomeClicked.
 */
public class BaseActivity extends FragmentActivity {

    protected PagerSlidingTabStrip tabStrip;
    /** The tab strip, under the name the ad list page uses. */
    protected PagerSlidingTabStrip tabs;
    private Toolbar toolbar;
    private boolean homeButtonEnabled;
    private String themeColor;

    protected LayoutInflater layoutInflater;
    /** The page's pager (R.id.viewPager); a page without one has a detached pager, so that its listeners can be set and cleared alike. */
    protected ViewPager viewPager;
    /** The page's dialogs by id, made by createDialog when first opened. */
    protected final SparseArray<Dialog> dialogs = new SparseArray<>();
    private ViewGroup actionLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppManager.init(this);
        super.onCreate(savedInstanceState);
        layoutInflater = LayoutInflater.from(this);
        themeColor = AppManager.getPreferences().getThemeColor();
        onInit();
    }

    /** A hook for the page's own set-up once the base is made; the base has none. */
    protected void onInit() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!themeColor.equals(AppManager.getPreferences().getThemeColor())) {
            onThemeChanged();
        }
    }

    /** The theme colour changed while the page was away: the page takes the new one. */
    protected void onThemeChanged() {
        themeColor = AppManager.getPreferences().getThemeColor();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        if (viewPager == null) {
            viewPager = new ViewPager(this);
        }
        View sidebar = findViewById(R.id.imgSidebar);
        if (sidebar != null) {
            sidebar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onNavigationClick(v);
                }
            });
        }
        actionLayout = (ViewGroup) findViewById(R.id.actionLayout);
        if (actionLayout != null) {
            addActions();
        }
        initViews();
        onContentReady();
        onLayoutReady();
        initActionBar();
    }

    /** A hook for the page's buttons on its bar (R.id.actionLayout); the base has none. */
    protected void addActions() {
    }

    protected void addActionView(View view) {
        actionLayout.addView(view);
    }

    protected void removeActionView(int viewId) {
        View view = actionLayout.findViewById(viewId);
        if (view != null) {
            actionLayout.removeView(view);
        }
    }

    /** The icon of the bar's sidebar button (R.id.imgSidebar). */
    protected void setSidebarIcon(int iconRes) {
        ((ImageView) findViewById(R.id.imgSidebar)).setImageResource(iconRes);
    }

    /** Shows the dialog of the id, made by createDialog the first time. */
    protected void openDialog(int id) {
        Dialog dialog = dialogs.get(id);
        if (dialog == null) {
            dialog = createDialog(id, null);
            if (dialog == null) {
                return;
            }
            dialogs.put(id, dialog);
        }
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    protected void closeDialog(int id) {
        Dialog dialog = dialogs.get(id);
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /** The page's dialog of the id, shown; the base has none. */
    protected Dialog createDialog(int id, Bundle args) {
        return null;
    }

    /** A hook for a list of the page that was loaded again (its first item, whether it had items); the base has none. */
    public void onPageRefresh(int first, boolean hasItemBefore) {
    }

    /** Hooks for the page's own views once its layout is set; the base has none. */
    protected void initViews() {
    }

    protected void onContentReady() {
    }

    protected void onLayoutReady() {
    }

    protected void initActionBar() {
    }

    protected void enableHomeButton(boolean enabled) {
        homeButtonEnabled = enabled;
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(enabled);
        }
    }

    protected void setBackEnabled(boolean enabled) {
        enableHomeButton(enabled);
    }

    protected void setBackButtonEnabled(boolean enabled) {
        enableHomeButton(enabled);
    }

    /** Makes the layout's toolbar the action bar, and the tab strip the page's pager gets. */
    protected void initToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setActionBar(toolbar);
        enableHomeButton(homeButtonEnabled);
        tabStrip = new PagerSlidingTabStrip(this);
        tabs = tabStrip;
    }

    /** initToolbar, with the tab strip shown under the toolbar. */
    protected void setupToolbar() {
        initToolbar();
        ((ViewGroup) toolbar.getParent()).addView(createTabHeader(tabStrip));
    }

    protected void setToolbarColor(int color) {
        toolbar.setBackgroundColor(color);
    }

    /** The view that shows the tab strip under the toolbar. */
    protected View createTabHeader(PagerSlidingTabStrip tabs) {
        return tabs;
    }

    void onHomeClicked(View v) {
        finish();
    }

    /** The toolbar's home button: onToolbarNavigate, onNavigationClick, onBackClick, then onHomeClicked, which closes the page. */
    protected void onToolbarNavigate(View v) {
        onNavigationClick(v);
    }

    void onNavigationClick(View v) {
        onBackClick(v);
    }

    protected void onBackClick(View v) {
        onHomeClicked(v);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onToolbarNavigate(null);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
