package id.co.quavinia.ui.activity;

import android.app.ActionBar;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toolbar;

import id.co.quavinia.R;
import id.co.quavinia.common.AppManager;
import id.co.quavinia.ui.component.PagerSlidingTabStrip;

/**
 * Base of the older version's pages: sets up the app-wide state, the page's toolbar (its layout's
 * R.id.toolbar, as the action bar) with a tab strip for its pager, and hands the home button to
 * onHomeClicked.
 */
public abstract class BaseActivity extends FragmentActivity {

    protected PagerSlidingTabStrip tabStrip;
    private Toolbar toolbar;
    private boolean homeButtonEnabled;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppManager.init(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        initViews();
    }

    /** Looks up the page's views once its layout is set. */
    protected abstract void initViews();

    protected void enableHomeButton(boolean enabled) {
        homeButtonEnabled = enabled;
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(enabled);
        }
    }

    /** Makes the layout's toolbar the action bar, and the tab strip the page's pager gets. */
    protected void initToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setActionBar(toolbar);
        enableHomeButton(homeButtonEnabled);
        tabStrip = new PagerSlidingTabStrip(this);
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

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onHomeClicked(null);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
