/*
 * Makes one ArticleListFragment per tab, passing the category id and the tab's sort, and titles
 * each page by its tab kind. The tabs come either from NewsLoader.getTabs for a given category or
 * from the caller, with the category id then read from settings. instantiateItem and destroyItem
 * keep a sparse map from position to live fragment, so the host can reach a page's fragment,
 * including one restored by the FragmentManager.
 */
package id.co.quavinia.adapter.pager;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import id.co.quavinia.R;
import java.util.List;

import id.co.quavinia.core.Category;
import id.co.quavinia.core.NewsLoader;
import id.co.quavinia.ui.fragment.ArticleListFragment;
import id.co.quavinia.util.ArticleState;

/**
 * A category's article lists, one for each of its tabs (NewsLoader.getTabs): the latest articles,
 * then the most read.
 */
public class ArticleListPagerAdapter extends FragmentPagerAdapter {

    private final Context context;
    private final int categoryId;
    private final List<NewsLoader.Tab> tabs;
    /**
     * Holds only the pages that are currently instantiated; destroyItem removes their entries.
     */
    private final SparseArray<Fragment> fragments = new SparseArray<>();

    public ArticleListPagerAdapter(Context context, FragmentManager fragmentManager, Category category) {
        // A null category maps to id 0.
        this(context, fragmentManager, category == null ? 0 : category.getId());
    }

    /** The tabs of the current category (the settings' category id). */
    public ArticleListPagerAdapter(Context context, FragmentManager fragmentManager, List<NewsLoader.Tab> tabs) {
        super(fragmentManager);
        this.context = context;
        // The category comes from settings, not from the tabs, and the tabs passed in are not
        // checked against it.
        this.categoryId = ArticleState.getSettings().getCategoryId();
        this.tabs = tabs;
    }

    private ArticleListPagerAdapter(Context context, FragmentManager fragmentManager, int categoryId) {
        super(fragmentManager);
        this.context = context;
        this.categoryId = categoryId;
        this.tabs = NewsLoader.getTabs(categoryId);
    }

    @Override
    public Fragment getItem(int position) {
        // Runs only when the FragmentManager has no fragment for this position; otherwise
        // super.instantiateItem reuses the existing one.
        return ArticleListFragment.newInstance(categoryId, tabs.get(position).getSort());
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        // Records what super returned, which may be a restored fragment whose getItem never ran.
        fragments.put(position, fragment);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removed before super detaches it, so getFragment returns null for destroyed pages.
        fragments.remove(position);
        super.destroyItem(container, position, object);
    }

    /** The page's fragment, or null while it is not made. */
    public Fragment getFragment(int position) {
        return fragments.get(position);
    }

    public Fragment getFragmentAt(int position) {
        return getFragment(position);
    }

    @Override
    public int getCount() {
        return tabs.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Any tab other than KTerkini and KPopuler gets the special title.
        switch (tabs.get(position)) {
            case KTerkini:
                return context.getString(R.string.news_tab_latest);
            case KPopuler:
                return context.getString(R.string.news_tab_popular);
            default:
                return context.getString(R.string.news_tab_special);
        }
    }
}
