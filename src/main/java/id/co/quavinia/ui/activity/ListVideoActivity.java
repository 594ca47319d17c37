/*
 * Shows a VideoListFragment for a category whose id comes from the launch extras. The id is first
 * stored in shared preferences, so the title and the fragment read the same value.
 */
package id.co.quavinia.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import id.co.quavinia.R;
import id.co.quavinia.common.AppManager;
import id.co.quavinia.core.Category;
import id.co.quavinia.ui.fragment.VideoListFragment;

public class ListVideoActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_fragment);
        
        Bundle extras = getIntent().getExtras();
        if(extras != null) {
            // A missing key stores 0, the getInt default; without any extras the previously stored
            // category id stays in effect.
            AppManager.getPreferences().setCategoryId(extras.getInt("id.co.quavinia.ui.activity.ListVideoActivity.EXTRA_CATEGORY_ID"));
            setTitle(Category.getTitle(this, "", 0, 0));
        }

        // The fragment is added only on first creation; after recreation the FragmentManager
        // restores it and its arguments.
        if (savedInstanceState == null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            // The category id is read back from preferences rather than from the extras, so both
            // launch paths use the same source.
            fragmentTransaction.add(R.id.frame, VideoListFragment.newInstance(AppManager.getPreferences().getCategoryId()));
            fragmentTransaction.commit();
        }
    }

    @Override
    protected void initViews() {}
}
