/*
 * Hosts BuzzSubscribeListFragment in a plain FrameLayout and passes it this fragment's arguments
 * plus is_follower from the subclass. It also turns the follow buttons of that list's rows on or
 * off. setFollowEnabled stores the state and applies it to the rows shown now, and a RecyclerView
 * listener applies it to rows attached later. When follow is off, the state is applied again
 * whenever the child's view joins the frame.
 */
package com.ss.android.application.article.subscribe;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ss.android.buzz.subscribelist.BuzzSubscribeListFragment;

import id.co.quavinia.R;

/**
 * A user's sources from the server: the subscribe list of the arguments' user, the followings or,
 * in a follower page, the followers. While follow is off the rows' follow buttons take no taps.
 */
public abstract class SourceFragment extends Fragment {
    /**
     * The state wanted for every row's follow button; on by default.
     */
    private boolean followEnabled = true;
    /**
     * Whether the attach listener is on the current RecyclerView; cleared with the view so a new
     * view's list gets its own listener.
     */
    private boolean watchingRows = false;

    protected abstract boolean isFollowerList();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The frame gets a generated id because the child fragment transaction needs a container
        // id to replace into.
        FrameLayout root = new FrameLayout(inflater.getContext());
        root.setId(View.generateViewId());
        root.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                // Only the off state needs replaying. When the child's view is added,
                // setFollowEnabled(false) reaches its RecyclerView and hooks the attach listener;
                // if the recycler isn't in the tree yet, nothing happens.
                if (!followEnabled) {
                    setFollowEnabled(false);
                }
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
            }
        });
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The RecyclerView and its listener go with the view, so the next view must add a new
        // listener.
        watchingRows = false;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // After recreation the fragment manager restores the child list, so it is not built again.
        if (savedInstanceState != null) {
            return;
        }
        // A copy, so adding is_follower leaves this fragment's own arguments unchanged; null
        // arguments give a bundle holding only that flag.
        Bundle args = getArguments() == null ? new Bundle() : new Bundle(getArguments());
        args.putBoolean("is_follower", isFollowerList());
        BuzzSubscribeListFragment list = new BuzzSubscribeListFragment();
        list.setArguments(args);
        getChildFragmentManager().beginTransaction().replace(view.getId(), list).commit();
    }

    public void setFollowEnabled(boolean enabled) {
        followEnabled = enabled;
        // Before the view or the child's RecyclerView exists, only the state is stored; the
        // hierarchy listener applies an off state later.
        RecyclerView rows = getView() == null ? null : getView().findViewById(R.id.recycler_view);
        if (rows == null) {
            return;
        }
        for (int i = 0; i < rows.getChildCount(); i++) {
            applyFollowEnabled(rows.getChildAt(i));
        }
        // Rows bound later, on scrolling or the next page, get the same state.
        if (!watchingRows) {
            // Set before adding, so repeated calls add the listener once per view.
            watchingRows = true;
            rows.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
                @Override
                public void onChildViewAttachedToWindow(@NonNull View row) {
                    applyFollowEnabled(row);
                }

                @Override
                public void onChildViewDetachedFromWindow(@NonNull View row) {
                }
            });
        }
    }

    private void applyFollowEnabled(View row) {
        // Rows without a follow view are left alone.
        View follow = row.findViewById(R.id.follow);
        if (follow != null) {
            follow.setEnabled(followEnabled);
        }
    }
}
