/*
 * Builds the feed screen's view tree in code: a full-size FrameLayout root holds a
 * swipe-to-refresh wrapper around the feed list, then empty and error overlays and a view stub,
 * all filling the root. Views are created and attached top-down; the root is attached to p only
 * when p exists and attach is true. Once the tree is complete, each view goes through
 * ViewHelper.finishInflate in creation order, and the root is returned.
 */
package com.zalvovel.layout;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewHelper;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.zalvovel.inflater.ViewInflater;
import com.ss.android.buzz.feed.biz.MainFeedRecViewAbs;
import com.ss.android.uilib.feed.SwipeRefreshLayoutCustom;

import id.co.quavinia.R;

/**
 * Builds the feed list layout in code.
 */
public class FeedListLayoutFactory implements ViewInflater {

    @Override
    public View createView(Context ctx, ViewGroup p, boolean attach) throws Exception {
        ctx.getResources();

        FrameLayout fragment_layout_root = new FrameLayout(ctx);
        // Params are requested for p even when p is null; they are applied only when p exists.
        ViewGroup.LayoutParams fragment_layout_root_lp1 = (ViewGroup.LayoutParams) ViewHelper.getLayoutParam(p, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        fragment_layout_root.setId(R.id.fragment_layout_root);
        if(p != null) {
            fragment_layout_root.setLayoutParams(fragment_layout_root_lp1);
            if(attach) {
                p.addView(fragment_layout_root);
            }
        }

        SwipeRefreshLayoutCustom article_list_refresh_layout = new SwipeRefreshLayoutCustom(ctx);
        FrameLayout.LayoutParams article_list_refresh_layout_lp1 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        article_list_refresh_layout.setId(R.id.article_list_refresh_layout);
        // With FOCUS_BLOCK_DESCENDANTS, no view inside the wrapper, feed_list included, can
        // receive focus, whatever its own focus settings.
        article_list_refresh_layout.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        article_list_refresh_layout.setLayoutParams(article_list_refresh_layout_lp1);
        if(article_list_refresh_layout.getParent() == null) {
            fragment_layout_root.addView(article_list_refresh_layout);
        }

        MainFeedRecViewAbs feed_list = new MainFeedRecViewAbs(ctx);
        // Params for the list are requested from ViewHelper for the refresh wrapper and cast to
        // MarginLayoutParams; any other returned type makes createView throw ClassCastException.
        ViewGroup.MarginLayoutParams feed_list_lp1 = (ViewGroup.MarginLayoutParams) ViewHelper.getLayoutParam(article_list_refresh_layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        feed_list.setId(R.id.feed_list);
        feed_list.setFocusableInTouchMode(true);
        feed_list.setLayoutParams(feed_list_lp1);
        if(feed_list.getParent() == null) {
            article_list_refresh_layout.addView(feed_list);
        }

        // The three full-size views added after the refresh wrapper draw over it in the order
        // added, and all start GONE, so at first only the list is seen.
        RelativeLayout empty_layout = new RelativeLayout(ctx);
        FrameLayout.LayoutParams empty_layout_lp1 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        empty_layout.setId(R.id.empty_layout);
        // Neither clickable nor focusable, so when it is shown, touches that none of its children
        // handle go on to the list underneath, since FrameLayout offers a touch to lower children
        // after upper ones decline it.
        empty_layout.setClickable(false);
        empty_layout.setFocusable(false);
        empty_layout.setVisibility(View.GONE);
        empty_layout.setLayoutParams(empty_layout_lp1);
        if(empty_layout.getParent() == null) {
            fragment_layout_root.addView(empty_layout);
        }

        RelativeLayout error_layout = new RelativeLayout(ctx);
        FrameLayout.LayoutParams error_layout_lp1 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        error_layout.setId(R.id.error_layout);
        error_layout.setVisibility(View.GONE);
        error_layout.setLayoutParams(error_layout_lp1);
        if(error_layout.getParent() == null) {
            fragment_layout_root.addView(error_layout);
        }

        ViewStub feedLayoutContainer = new ViewStub(ctx);
        FrameLayout.LayoutParams feedLayoutContainer_lp1 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        feedLayoutContainer.setId(R.id.feedLayoutContainer);
        feedLayoutContainer.setClickable(false);
        feedLayoutContainer.setFocusable(false);
        // GONE leaves the stub uninflated. No layout resource is set on it here, so one is needed
        // before it is made VISIBLE or INVISIBLE or inflated, or ViewStub throws
        // IllegalArgumentException.
        feedLayoutContainer.setVisibility(View.GONE);
        feedLayoutContainer.setLayoutParams(feedLayoutContainer_lp1);
        if(feedLayoutContainer.getParent() == null) {
            fragment_layout_root.addView(feedLayoutContainer);
        }

        ViewHelper.finishInflate(fragment_layout_root);
        ViewHelper.finishInflate(article_list_refresh_layout);
        ViewHelper.finishInflate(feed_list);
        ViewHelper.finishInflate(empty_layout);
        ViewHelper.finishInflate(error_layout);
        // NO_ID keeps the inflated view's own id rather than replacing it.
        feedLayoutContainer.setInflatedId(View.NO_ID);
        ViewHelper.finishInflate(feedLayoutContainer);
        return fragment_layout_root;
    }
}
