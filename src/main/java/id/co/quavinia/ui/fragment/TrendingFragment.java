/*
 * Shows the popular article list of the first section-0 category inside a child container, falling
 * back to id 0 when there are no categories.
 */
package id.co.quavinia.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import id.co.quavinia.R;
import id.co.quavinia.common.AppManager;
import id.co.quavinia.core.Category;

/**
 * The trending tab: the most read articles of the reader's first article category.
 */
public class TrendingFragment extends ContentFragment {

    public static TrendingFragment newInstance() {
        return new TrendingFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tab_content, container, false);
        // The child manager restores its fragment after recreation, so a list is added only when
        // the container is empty; this keeps a second list from being stacked on the first.
        if (getChildFragmentManager().findFragmentById(R.id.tabContent) == null) {
            List<Category> categories = AppManager.getCategoryStore().getCategories((byte) 0);
            int categoryId = categories.isEmpty() ? 0 : categories.get(0).getId();
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.tabContent, ArticleListFragment.newInstance(categoryId, "popular")).commit();
        }
        return view;
    }
}
