/*
 * Serves two fixed pages of CategoryFragment, each made with its position as a byte section id.
 * instantiateItem and destroyItem keep a sparse map from position to live fragment, so getFragment
 * returns the page's fragment, or null while it isn't made.
 */
package id.co.quavinia.adapter.pager;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import id.co.quavinia.R;
import id.co.quavinia.ui.fragment.CategoryFragment;

/**
 * The category screen's pages: the article section's categories, then the video section's.
 */
public class CategoryPagerAdapter extends FragmentPagerAdapter {

    private final Context context;
    private final SparseArray<Fragment> fragments = new SparseArray<>();

    public CategoryPagerAdapter(Context context, FragmentManager fragmentManager) {
        super(fragmentManager);
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        // The position goes in as a byte: 0 for the article page, 1 for the video page, matching
        // the titles.
        return CategoryFragment.newInstance((byte) position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Caches what super returned, which may be a fragment restored by the FragmentManager
        // rather than built here.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        fragments.put(position, fragment);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removed before super detaches it, so a destroyed page reads as null.
        fragments.remove(position);
        super.destroyItem(container, position, object);
    }

    /** The page's fragment, or null while it is not made. */
    public Fragment getFragment(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Position 1 gets the video title and any other position the article one.
        return context.getString(position == 1 ? R.string.category_section_video : R.string.category_section_article);
    }
}
