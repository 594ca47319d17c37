/*
 * Makes one ArticleListFragment per category from TabHelper.getCategories, which is read once in
 * the constructor. Page count, fragments and titles all index that same list, so positions map one
 * to one to categories.
 */
package id.co.quavinia.adapter.pager;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

import id.co.quavinia.core.Category;
import id.co.quavinia.ui.component.TabHelper;
import id.co.quavinia.ui.fragment.ArticleListFragment;

/**
 * One page of articles for each of the tabs' categories.
 */
public class ArticlePagerAdapter extends FragmentPagerAdapter {

    private final List<Category> categories;

    public ArticlePagerAdapter(Context context, FragmentManager fragmentManager) {
        super(fragmentManager);
        categories = TabHelper.getCategories(context);
    }

    @Override
    public Fragment getItem(int position) {
        // Only the category id is passed, with no sort.
        return ArticleListFragment.newInstance(categories.get(position).getId());
    }

    @Override
    public int getCount() {
        return categories.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return categories.get(position).getName();
    }
}
