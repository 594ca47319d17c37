package com.ss.android.framework.page;

import android.os.Bundle;

import com.ss.android.framework.statistic.EventParamHelper;

/**
 * Base fragment of the older article pages: the page's event params as a field, and the source
 * that the page's events carry.
 */
public abstract class BaseFragment extends ArticleAbsFragment {

    protected EventParamHelper eventParamHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        eventParamHelper = getStatisticHelper();
    }

    @Override
    public EventParamHelper getEventParamHelper() {
        return eventParamHelper != null ? eventParamHelper : getStatisticHelper();
    }

    /**
     * Sets the page's "source"; with overwrite false a source already set is kept.
     */
    public void setSourceParam(String source, boolean overwrite) {
        getEventParamHelper().putParam("source", source, overwrite);
    }
}
