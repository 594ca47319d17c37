package com.ss.android.application.article.feed.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import java.util.ArrayList;
import java.util.List;

/**
 * The main page's bottom bar. Tabs are laid out left to right in the order newTab creates them;
 * item views already in the layout are used first. Regular tabs share the width equally: the
 * bar's width over setTotalCount, or, after setTabWidth, what a fixed-width tab leaves over the
 * given count of regular tabs. A tap on a tab, or on the outside view given to addCustomTab, goes
 * through onClick to every OnFeedTabSelectedListener.
 */
public class FeedTabLayout extends LinearLayout implements View.OnClickListener {
    private final List<FeedTab> tabs = new ArrayList<>();
    private final List<FeedTab> fixedTabs = new ArrayList<>();
    private final List<OnFeedTabSelectedListener> listeners = new ArrayList<>();
    private int totalCount;
    private int regularTabCount;
    private int reservedWidth;
    private int firstLastTabPadding;

    public FeedTabLayout(Context context) {
        this(context, null);
    }

    public FeedTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    public void setTotalCount(int count) {
        totalCount = count;
        requestLayout();
    }

    /**
     * regularTabs regular tabs share the width left after width, the width of the fixed tab.
     */
    public void setTabWidth(int regularTabs, int width) {
        regularTabCount = regularTabs;
        reservedWidth = width;
        requestLayout();
    }

    /**
     * Inner padding of the first tab's start and the last tab's end.
     */
    public void setFirstLastTabPadding(int padding) {
        firstLastTabPadding = padding;
        requestLayout();
    }

    public FeedTab newTab() {
        FeedTab tab = new FeedTab(nextItemView(), tabs.size());
        tab.getCustomView().setOnClickListener(this);
        tabs.add(tab);
        return tab;
    }

    /**
     * A tab of fixed width: width plus the two paddings, the content inset by them.
     */
    public FeedTab newTab(int width, int paddingStart, int paddingEnd) {
        FeedTab tab = newTab();
        tab.getCustomView().setPaddingRelative(paddingStart, 0, paddingEnd, 0);
        tab.getCustomView().getLayoutParams().width = width + paddingStart + paddingEnd;
        fixedTabs.add(tab);
        return tab;
    }

    /**
     * The tab keeps its place in the bar, and a tap on view (drawn over the bar) selects it too.
     */
    public void addCustomTab(View view, FeedTab tab) {
        if (view != null) {
            view.setOnClickListener(v -> onClick(tab.getCustomView()));
        }
    }

    public FeedTab getTabAt(int position) {
        return tabs.get(position);
    }

    public int getTabCount() {
        return tabs.size();
    }

    public void addOnTabSelectedListener(OnFeedTabSelectedListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public void onClick(View view) {
        for (FeedTab tab : tabs) {
            if (tab.getCustomView() == view) {
                for (OnFeedTabSelectedListener listener : new ArrayList<>(listeners)) {
                    listener.onTabSelected(tab);
                }
                return;
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int regularWidth = 0;
        if (regularTabCount > 0) {
            regularWidth = Math.max(0, width - reservedWidth) / regularTabCount;
        } else if (totalCount > 0) {
            regularWidth = width / totalCount;
        } else if (!tabs.isEmpty()) {
            regularWidth = width / tabs.size();
        }
        for (int i = 0; i < tabs.size(); i++) {
            FeedTabItemView view = tabs.get(i).getCustomView();
            if (!fixedTabs.contains(tabs.get(i))) {
                view.getLayoutParams().width = regularWidth;
                int start = i == 0 ? firstLastTabPadding : 0;
                int end = i == tabs.size() - 1 ? firstLastTabPadding : 0;
                view.setPaddingRelative(start, 0, end, 0);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * The next item view of the layout not yet used by a tab, shown; a new one when all are used.
     */
    private FeedTabItemView nextItemView() {
        int used = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof FeedTabItemView) {
                if (used == tabs.size()) {
                    child.setVisibility(View.VISIBLE);
                    return (FeedTabItemView) child;
                }
                used++;
            }
        }
        FeedTabItemView view = new FeedTabItemView(getContext());
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        return view;
    }
}
