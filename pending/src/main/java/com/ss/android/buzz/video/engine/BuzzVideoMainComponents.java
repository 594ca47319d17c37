/*
 * Supplies the longest ServiceClassProvider list, bound with ServiceBinding. getClasses returns
 * thirty-six class literals spanning image loading, card and action-bar presenters, media covers,
 * network and router internals, library types, feed tabs, viewer activities and layout behaviors.
 * No object is created; each entry is only a Class. The list overlaps with BuzzArticleComponents,
 * which also names MainFeedFragment and okhttp3.internal.connection.c, so anything merging the
 * providers' lists sees those two classes twice.
 */
package com.ss.android.buzz.video.engine;

import com.bytedance.common.utility.NetworkUtils;
import com.bytedance.i18n.android.jigsaw.engine.configs.JigsawRequestConfig;
import com.bytedance.i18n.business.framework.deferredlink.DeferredAppLinkTracker;
import com.bytedance.i18n.registry.ServiceClassProvider;
import com.bytedance.i18n.service.ServiceBinding;
import com.google.android.material.appbar.AppBarLayout;
import com.ss.android.application.article.feed.view.FeedTabItemView;
import com.ss.android.application.article.feed.view.FeedTabLayout;
import com.ss.android.application.article.share.common.ShareUrlUtils;
import com.ss.android.application.ugc.UgcSettings2;
import com.ss.android.buzz.card.BuzzCardContract;
import com.ss.android.buzz.card.videocard.presenter.BuzzVideoCardPresenter;
import com.ss.android.buzz.feed.framework.MainFeedFragment;
import com.ss.android.buzz.immersive.BuzzImmersiveVerticalActivity;
import com.ss.android.buzz.immersive.presenter.ImmersiveActionBarPresenter;
import com.ss.android.buzz.immersive.view.BuzzDarkVideoMediaViewNewCard;
import com.ss.android.buzz.photoviewer.BuzzMediaViewerActivity;
import com.ss.android.buzz.photoviewer.BuzzPhotoViewerActivity;
import com.ss.android.buzz.section.interactionbar.BuzzActionBarPresenter;
import com.ss.android.buzz.section.interactionbar.IBuzzActionBarContract;
import com.ss.android.buzz.section.mediacover.BaseMediaCoverPresenter;
import com.ss.android.buzz.section.mediacover.presenter.BuzzVideoMediaPresenter;
import com.ss.android.coremodel.ItemIdInfo;
import com.ss.android.framework.image.statictics.ImageStatistics;
import com.ss.android.framework.imageloader.base.ImageLoaderView;
import com.ss.android.framework.imageloader.base.request.ImageFormat;
import com.ss.android.framework.imageloader.base.request.Priority;
import com.ss.android.framework.statistic.asyncevent.AsyncEventAction;
import com.ss.android.uilib.base.SSImageView;
import com.ss.android.uilib.base.page.LifecycleListener;
import com.ss.android.uilib.behavior.FixedFlingBehavior;

import java.util.ArrayList;
import java.util.List;

import kotlin.e_2;

@ServiceBinding(value = ServiceClassProvider.class)
public final class BuzzVideoMainComponents implements ServiceClassProvider {

    @Override
    public List<Class<?>> getClasses() {
        // Built fresh on each call and returned mutable; the insertion order below is the order
        // callers read.
        List<Class<?>> list = new ArrayList<>();
        // Evaluating a class literal loads the class but does not by itself run its static
        // initializers, so adding an entry here triggers no initialization code.
        list.add(ImageLoaderView.class);
        list.add(AsyncEventAction.class);
        list.add(e_2.class);
        list.add(JigsawRequestConfig.class);
        list.add(SSImageView.class);
        list.add(Priority.class);
        list.add(ImageFormat.class);

        // Nested types are reached through their outer interfaces, so renaming BuzzCardContract or
        // IBuzzActionBarContract means updating these entries as well.
        list.add(BuzzCardContract.BuzzCard.class);
        list.add(IBuzzActionBarContract.ActionBarPresenter.class);
        list.add(BuzzActionBarPresenter.class);
        list.add(ItemIdInfo.class);
        list.add(BaseMediaCoverPresenter.class);
        list.add(ShareUrlUtils.class);
        list.add(BuzzVideoMediaPresenter.class);
        list.add(BuzzDarkVideoMediaViewNewCard.class);
        list.add(UgcSettings2.class);
        // Three different classes here share the simple name b_2, so they must stay fully
        // qualified; a single import could cover only one of them.
        list.add(okhttp3.internal.http2.e.b_2.class);
        list.add(okhttp3.internal.connection.c.class);
        list.add(com.bytedance.router.a.b_2.class);
        list.add(ImmersiveActionBarPresenter.class);
        list.add(MainFeedFragment.class);
        // StringBuilder lives in java.lang and needs no import, so platform classes can sit in
        // this list next to app types.
        list.add(StringBuilder.class);
        list.add(org.greenrobot.eventbus.a.b_2.class);
        list.add(com.google.gson.f.class);
        list.add(ImageStatistics.class);
        list.add(NetworkUtils.NetworkType.class);
        list.add(BuzzVideoCardPresenter.class);
        list.add(DeferredAppLinkTracker.class);
        list.add(FeedTabLayout.class);
        list.add(FeedTabItemView.class);
        list.add(BuzzImmersiveVerticalActivity.class);
        list.add(BuzzMediaViewerActivity.class);
        list.add(BuzzPhotoViewerActivity.class);

        // Behavior is named through AppBarLayout, so that outer class from the Material library
        // must be present for this entry to resolve.
        list.add(AppBarLayout.Behavior.class);
        list.add(FixedFlingBehavior.class);
        list.add(LifecycleListener.class);

        return list;
    }
}
