/*
 * Hosts KOLExploreCenterFragment in a FrameLayout with a generated id and gives it a copy of this
 * fragment's arguments. openSearch opens the search page through the router.
 */
package com.ss.android.application.article.subscribe.category;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bytedance.router.Router;
import com.ss.android.buzz.home.category.follow.kolrecommend.view.KOLExploreCenterFragment;

/**
 * The categories of sources to follow, each with its users from the server (the explore center
 * under it, with this page's arguments); search finds a source by name.
 */
public class SubscribeCategoryFragment extends Fragment {
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        // The generated id serves as the container id for the child transaction.
        root.setId(View.generateViewId());
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // On recreation the fragment manager restores the child, so it is not added again.
        if (savedInstanceState != null) {
            return;
        }
        KOLExploreCenterFragment categories = new KOLExploreCenterFragment();
        // A copy, so the child's arguments and this fragment's are separate bundles; null
        // arguments give an empty one.
        categories.setArguments(getArguments() == null ? new Bundle() : new Bundle(getArguments()));
        getChildFragmentManager().beginTransaction().replace(view.getId(), categories).commit();
    }

    public void openSearch() {
        // The from param tells the search page it was opened from here.
        Router.build(getActivity(), "//buzz/search").withParam("from", "subscribe_category").open();
    }
}
