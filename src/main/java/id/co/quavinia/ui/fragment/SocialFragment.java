/*
 * Shows the section-1 categories as pages of video lists under a tab strip. When the store holds
 * no section-1 categories, onCreateView asks it to load and waits for onCategoriesLoaded;
 * otherwise the pages are built at once. showPages builds an adapter over the category list and
 * opens the page given in the arguments. handleActivityResult forwards results to the page in
 * view.
 */
package id.co.quavinia.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import id.co.quavinia.R;
import id.co.quavinia.common.AppManager;
import id.co.quavinia.core.Category;
import id.co.quavinia.core.CategoryStore;
import id.co.quavinia.ui.component.PagerSlidingTabStrip;

/**
 * The social tab: the video section's categories as pages of video lists, opened on the page
 * asked for.
 */
public class SocialFragment extends ContentFragment implements CategoryStore.LoadListener {

    private static final String ARG_POSITION = "position";

    private ViewPager pager;
    private PagerSlidingTabStrip tabStrip;
    private TextView emptyView;

    public static SocialFragment newInstance(int position) {
        SocialFragment fragment = new SocialFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_POSITION, position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout view = (LinearLayout) inflater.inflate(R.layout.fragment_home, container, false);
        pager = (ViewPager) view.findViewById(R.id.homePager);
        emptyView = (TextView) view.findViewById(R.id.empty);
        tabStrip = new PagerSlidingTabStrip(getActivity());
        tabStrip.setBackgroundColor(0xFF22B473);
        view.addView(tabStrip, 0, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // There is no reload argument here, so a load happens only when section 1 is empty.
        if (AppManager.getCategoryStore().getCategories((byte) 1).isEmpty()) {
            emptyView.setText(R.string.edit_category_loading);
            AppManager.getCategoryStore().load(this);
        } else {
            showPages();
        }
        return view;
    }

    @Override
    public void onCategoriesLoaded(boolean success) {
        // A load that finishes after the view is gone builds nothing.
        if (getView() == null) {
            return;
        }
        emptyView.setText(success ? R.string.edit_category_empty : R.string.edit_category_failed);
        showPages();
    }

    private void showPages() {
        // Captured once; getCount, getItem and getPageTitle all index this same list, so the page
        // count and the titles stay in step.
        final List<Category> categories = AppManager.getCategoryStore().getCategories((byte) 1);
        pager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Each page is a video list for that category's id; the adapter calls getItem only
                // when the child manager has no page stored for that position.
                return VideoListFragment.newInstance(categories.get(position).getId());
            }

            @Override
            public int getCount() {
                return categories.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return categories.get(position).getName();
            }
        });
        tabStrip.setViewPager(pager);
        emptyView.setVisibility(categories.isEmpty() ? View.VISIBLE : View.GONE);
        int position = getArguments().getInt(ARG_POSITION);
        // Position 0 is the default page; an out-of-range position, such as 4 with three
        // categories, leaves the first page shown.
        if (position > 0 && position < categories.size()) {
            pager.setCurrentItem(position, false);
        }
    }

    /** A result for the main page goes to the page shown. */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // FragmentPagerAdapter sets the user-visible hint only on the current page, so the
        // neighbouring pages it keeps alive are passed over; null entries are skipped.
        for (Fragment page : getChildFragmentManager().getFragments()) {
            if (page != null && page.isVisible() && page.getUserVisibleHint()) {
                page.onActivityResult(requestCode, resultCode, data);
            }
        }
    }
}
