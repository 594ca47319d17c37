package com.ss.android.framework.page;

import androidx.fragment.app.FragmentManager;

import com.ss.android.uilib.base.page.BaseVisibilityFragment;

/**
 * Base fragment of article pages (browser, settings, feedback): whether the user is on it, and a
 * refresh that builds its view again.
 */
public abstract class ArticleAbsFragment extends BaseVisibilityFragment {

    /**
     * Resumed and seen by the user.
     */
    public boolean isPageActive() {
        return isResumed() && isPageVisible();
    }

    /**
     * Called each time the page comes back to the front.
     */
    public void onPageResume() {
        getStatisticHelper().put("page_resume_time", String.valueOf(System.currentTimeMillis()));
    }

    /**
     * Builds the page's view again (detached and attached), which loads its content anew.
     */
    public void refresh() {
        if (!isAdded()) {
            return;
        }
        FragmentManager manager = getParentFragmentManager();
        manager.beginTransaction().detach(this).commitNowAllowingStateLoss();
        manager.beginTransaction().attach(this).commitNowAllowingStateLoss();
    }
}
