/*
 * Creates a media cover view from a context, an article, event parameters, a lifecycle owner and a
 * lifecycle, and returns it as a CoverMarker. Separately, it binds an article model onto a given
 * CoverMarker.
 */
package com.bytedance.i18n.business.service.mediarepost.view;

import android.content.Context;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.ss.android.buzz.ArticleModel;
import com.ss.android.buzz.section.mediacover.view.CoverMarker;
import com.ss.android.framework.statistic.EventParamHelper;

public interface MediaCoverViewFactory {
    public CoverMarker createMediaCover(Context context, ArticleModel articleModel, EventParamHelper paramHelper, LifecycleOwner registryOwner, Lifecycle registry);

    public void bindMediaCover(ArticleModel articleModel, CoverMarker coverMarker);
}
