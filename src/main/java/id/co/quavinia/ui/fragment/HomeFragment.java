/*
 * Shows the section-0 categories as swipeable pages under a tab strip. onCreateView either builds
 * the pages at once or asks the category store to load and waits for onCategoriesLoaded, which
 * builds them with an empty message that tells success from failure. showPages then opens the tab
 * given in the arguments. While the fragment is started a broadcast receiver can switch pages, and
 * handleActivityResult forwards results to the page in view.
 */
package id.co.quavinia.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import id.co.quavinia.R;
import id.co.quavinia.adapter.pager.ArticlePagerAdapter;
import id.co.quavinia.common.AppManager;
import id.co.quavinia.core.CategoryStore;
import id.co.quavinia.ui.component.PagerSlidingTabStrip;

/**
 * The home tab: the reader's article categories (GET /kilat/categories; loaded again when reload
 * is asked, or when none are known) as pages of news lists, opened on the page asked for. A
 * "id.co.quavinia.broadcastlocatorchild" broadcast turns to the page of its "child_target".
 */
public class HomeFragment extends ContentFragment implements CategoryStore.LoadListener {

    private static final String ARG_RELOAD = "reload";
    private static final String ARG_TAB = "tab";

    private ViewPager pager;
    private PagerSlidingTabStrip tabStrip;
    private TextView emptyView;

    /**
     * Both a pager and an adapter are needed, since a broadcast can arrive while the categories
     * are still loading. A target out of range, say 5 with three pages, is ignored, and a missing
     * extra means the first page.
     */
    private final BroadcastReceiver childReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int target = intent.getIntExtra("child_target", 0);
            if (pager != null && pager.getAdapter() != null && target >= 0 && target < pager.getAdapter().getCount()) {
                pager.setCurrentItem(target);
            }
        }
    };

    /**
     * The tab is kept as a byte, so positions above 127 cannot be asked for.
     */
    public static HomeFragment newInstance(boolean reload, byte tabPosition) {
        HomeFragment fragment = new HomeFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_RELOAD, reload);
        args.putByte(ARG_TAB, tabPosition);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout view = (LinearLayout) inflater.inflate(R.layout.fragment_home, container, false);
        pager = (ViewPager) view.findViewById(R.id.homePager);
        emptyView = (TextView) view.findViewById(R.id.empty);
        tabStrip = new PagerSlidingTabStrip(getActivity());
        tabStrip.setBackgroundColor(0xFFFF9800);
        // Inserted at index 0 so the strip sits above the pager in the inflated layout.
        view.addView(tabStrip, 0, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // The pager gets no adapter until loading ends, so only the loading text shows meanwhile.
        if (getArguments().getBoolean(ARG_RELOAD) || AppManager.getCategoryStore().getCategories((byte) 0).isEmpty()) {
            emptyView.setText(R.string.edit_category_loading);
            AppManager.getCategoryStore().load(this);
        } else {
            showPages();
        }
        return view;
    }

    @Override
    public void onCategoriesLoaded(boolean success) {
        // The load may finish after the view is gone; then nothing is built.
        if (getView() == null) {
            return;
        }
        emptyView.setText(success ? R.string.edit_category_empty : R.string.edit_category_failed);
        showPages();
    }

    private void showPages() {
        ArticlePagerAdapter adapter = new ArticlePagerAdapter(getActivity(), getChildFragmentManager());
        pager.setAdapter(adapter);
        tabStrip.setViewPager(pager);
        // The message set earlier, either loading or the load result, only shows when the adapter
        // has no pages.
        emptyView.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
        int tab = getArguments().getByte(ARG_TAB);
        // A new adapter starts at page 0, so only a later, in-range tab is set; false skips the
        // swipe animation.
        if (tab > 0 && tab < adapter.getCount()) {
            pager.setCurrentItem(tab, false);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with onStop, so the receiver is registered only while the fragment is started;
        // unregistering a receiver that is not registered throws.
        getActivity().registerReceiver(childReceiver, new IntentFilter("id.co.quavinia.broadcastlocatorchild"));
    }

    @Override
    public void onStop() {
        getActivity().unregisterReceiver(childReceiver);
        super.onStop();
    }

    /** A result for the main page goes to the page shown. */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Null entries the child manager may list are skipped; only a child that is both visible
        // and has its user-visible hint set gets the result.
        for (Fragment page : getChildFragmentManager().getFragments()) {
            if (page != null && page.isVisible() && page.getUserVisibleHint()) {
                page.onActivityResult(requestCode, resultCode, data);
            }
        }
    }
}
