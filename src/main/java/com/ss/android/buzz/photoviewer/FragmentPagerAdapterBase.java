/*
 * Pager adapter that backs each page with a fragment, registered under a tag built from the
 * pager's view id and the page's item id. Within one update pass, instantiateItem and destroyItem
 * queue attach, add and detach operations on one shared transaction. finishUpdate commits that
 * transaction and resets it. setPrimaryItem tracks the shown page and toggles menu visibility and
 * the user-visible hint, so only that fragment is marked visible.
 */
package com.ss.android.buzz.photoviewer;

import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ixigua.touchtileimageview.ViewPagerAdapter;

public abstract class FragmentPagerAdapterBase extends ViewPagerAdapter {
    public final FragmentManager fragmentManager;
    /**
     * Opened by the first instantiateItem or destroyItem of a pass; null between passes.
     */
    public FragmentTransaction currentTransaction = null;
    /**
     * The fragment last made primary; any other fragment returned by instantiateItem starts with
     * menu and hint off.
     */
    public Fragment currentPrimaryItem = null;

    public abstract Fragment getItem(int position);

    /**
     * Defaults to the position; subclasses may return other ids, and the id is what the fragment
     * tag uses.
     */
    public long getItemId(int position) {
        return (long)position;
    }

    public FragmentPagerAdapterBase(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (this.currentTransaction != null) {
            // Runs the queued operations synchronously, without throwing after state is saved;
            // clearing the field lets the next pass open a new transaction.
            this.currentTransaction.commitNowAllowingStateLoss();
            this.currentTransaction = null;
        }

    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (this.currentTransaction == null) {
            this.currentTransaction = this.fragmentManager.beginTransaction();
        }

        long itemId = this.getItemId(position);
        String tag = makeFragmentTag(container.getId(), itemId);
        // A fragment found under the tag was detached earlier and is only reattached, so getItem
        // runs only for pages with no registered fragment.
        Fragment fragment = this.fragmentManager.findFragmentByTag(tag);
        if (fragment != null) {
            this.currentTransaction.attach(fragment);
        } else {
            fragment = this.getItem(position);
            // Example: container id 5 and item id 2 give the tag android:switcher:5:2.
            this.currentTransaction.add(container.getId(), fragment, makeFragmentTag(container.getId(), itemId));
        }

        if (fragment != this.currentPrimaryItem) {
            fragment.setMenuVisibility(false);
            fragment.setUserVisibleHint(false);
        }

        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (this.currentTransaction == null) {
            this.currentTransaction = this.fragmentManager.beginTransaction();
        }

        // Detach keeps the fragment registered under its tag, so a later instantiateItem for the
        // same item id reattaches it.
        this.currentTransaction.detach((Fragment)object);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment)object;
        if (fragment != this.currentPrimaryItem) {
            if (this.currentPrimaryItem != null) {
                this.currentPrimaryItem.setMenuVisibility(false);
                this.currentPrimaryItem.setUserVisibleHint(false);
            }

            if (fragment != null) {
                fragment.setMenuVisibility(true);
                fragment.setUserVisibleHint(true);
            }

            this.currentPrimaryItem = fragment;
        }
    }

    @Override
    public void startUpdate(ViewGroup container) {
        // Every tag embeds the container id, and -1 means the pager has no id.
        if (container.getId() == -1) {
            throw new IllegalStateException("ViewPager with adapter " + this + " requires a view id");
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // A page view belongs to the fragment whose root view it is.
        return ((Fragment)object).getView() == view;
    }

    @Override
    public Parcelable saveState() {
        // Nothing is saved, and restoreState ignores its input.
        return null;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    // Builds the tag under which a page's fragment is registered with the fragment manager.
    public static String makeFragmentTag(int viewId, long itemId) {
        return "android:switcher:" + viewId + ":" + itemId;
    }
}
