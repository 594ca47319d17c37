/*
 * Builds, at class load, a lookup table that tells greenrobot EventBus which methods of each
 * listed class receive which event type, and on which thread, so the bus can find subscribers from
 * this index instead of scanning classes by reflection. The static block creates one
 * SimpleSubscriberInfo per subscriber class and stores it in the shared SUBSCRIBER_INDEX map
 * through putIndex. getSubscriberInfo is the read path the bus uses. Several event types, such as
 * BuzzEvent, BuzzRefreshEvent and ArticleDeleteEvent, are listed under many classes, so one post
 * reaches every registered instance of each of those classes.
 */
package com.ss.android.buzz.feed.impl;

import com.bytedance.i18n.service.ServiceBinding;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

@ServiceBinding(value = SubscriberInfoIndex.class)
public class BuzzEventBusIndex implements SubscriberInfoIndex {
    /**
     * Keyed by subscriber class, and each value lists all of that class's indexed handlers. The
     * static block below fills it through putIndex, one entry per class.
     */
    public static final Map<Class<?>, SubscriberInfo> SUBSCRIBER_INDEX;

    static {
        // Must be assigned before the first putIndex call below, because putIndex writes into this
        // field and static initialisation runs in textual order.
        SUBSCRIBER_INDEX = new HashMap<Class<?>, SubscriberInfo>();

        // Each SimpleSubscriberInfo takes the subscriber class, then true so EventBus also looks
        // up the superclass chain, then one SubscriberMethodInfo per handler giving the method
        // name, the event parameter type and the delivery thread. The name and type must match a
        // method the class declares, because EventBus resolves each handler by name when the class
        // registers and fails if none matches. MAIN runs the handler inside post() when the event
        // is posted from the main thread, and queues it to the main thread otherwise.
        putIndex(new SimpleSubscriberInfo(com.ss.android.buzz.articledetail.view.delegate.ArticleWebViewDelegate.class,
                true,
                new SubscriberMethodInfo[]{
                        new SubscriberMethodInfo("onBlockUser", com.ss.android.buzz.event.BlockUserEvent.class, ThreadMode.MAIN),
                }));

        // ActionBarPresenter and BuzzActionBarPresenter both take BuzzEvent and
        // BuzzRepostDialogEvent, so each such post reaches registered instances of both classes.
        putIndex(new SimpleSubscriberInfo(com.ss.android.buzz.card.babe.actionbar.ActionBarPresenter.class,
                true,
                new SubscriberMethodInfo[]{
                        new SubscriberMethodInfo("onActionEvent", com.ss.android.buzz.eventbus.BuzzEvent.class, ThreadMode.MAIN),
                        new SubscriberMethodInfo("onRepostInActionDialogEvent", com.ss.android.buzz.eventbus.BuzzRepostDialogEvent.class, ThreadMode.MAIN),
                }));

        // BuzzRefreshEvent also reaches FeedEventHandler.hideCardEvent,
        // ImmersiveToolbarLayer.receiveHideCardEvent and the onRefreshEvent handlers of
        // BuzzDetailContentFragment and BuzzActionBarPresenter. The handler names differ, but
        // delivery is matched on the event type, not the name.
        putIndex(new SimpleSubscriberInfo(com.ss.android.buzz.card.babe.breakingnews.BreakingNewsCardSubscriber.class,
                true,
                new SubscriberMethodInfo[]{
                        new SubscriberMethodInfo("hideCardEvent", com.ss.android.buzz.eventbus.BuzzRefreshEvent.class, ThreadMode.MAIN),
                }));

        // The three download events are indexed the same way here and under
        // BuzzVideoFeedCardPresenter. BuzzMediaViewerActivity takes only the exception and
        // progress events, not cancel.
        putIndex(new SimpleSubscriberInfo(com.ss.android.buzz.card.videocard.presenter.BuzzVideoCardPresenter.class,
                true,
                new SubscriberMethodInfo[]{
                        new SubscriberMethodInfo("onDownloadCancelEvent", com.ss.android.bean.download.DownloadCancelEvent.class, ThreadMode.MAIN),
                        new SubscriberMethodInfo("onDownloadExceptionEvent", com.ss.android.bean.download.DownloadExceptionEvent.class, ThreadMode.MAIN),
                        new SubscriberMethodInfo("onDownloadProgressEvent", com.ss.android.bean.download.DownloadProgressEvent.class, ThreadMode.MAIN),
                }));

        // This uses the two-argument SubscriberMethodInfo, so onArticleEdited gets EventBus's
        // default POSTING mode and runs on whatever thread posted the ArticleEditedEvent.
        // FeedEventHandler gets the same event on the main thread. The two photo viewer activities
        // below also index onArticleEdited without a mode.
        putIndex(new SimpleSubscriberInfo(com.ss.android.buzz.detail.BuzzDetailContentActivity.class,
                true,
                new SubscriberMethodInfo[]{
                        new SubscriberMethodInfo("onArticleEdited", com.ss.android.article.ugc.event.ArticleEditedEvent.class),
                }));

        // All eight handlers of this fragment run on the main thread.
        // onVideoCommentCountRefreshEvent is keyed on VideoPlaceholder, so a posted
        // VideoPlaceholder object is what reaches it.
        putIndex(new SimpleSubscriberInfo(com.ss.android.buzz.detail.BuzzDetailContentFragment.class,
                true,
                new SubscriberMethodInfo[]{
                        new SubscriberMethodInfo("onActionEvent", com.ss.android.buzz.eventbus.BuzzEvent.class, ThreadMode.MAIN),
                        new SubscriberMethodInfo("onArticleDelete", com.ss.android.buzz.eventbus.ArticleDeleteEvent.class, ThreadMode.MAIN),
                        new SubscriberMethodInfo("onCommentDetailEnter", com.ss.android.buzz.comment.listener.CommentDetailEnterEvent.class, ThreadMode.MAIN),
                        new SubscriberMethodInfo("onCommentDetailExit", com.ss.android.buzz.comment.listener.CommentDetailDismissEvent.class, ThreadMode.MAIN),
                        new SubscriberMethodInfo("onPollSuccess", com.ss.android.buzz.eventbus.PollUpdateEvent.class, ThreadMode.MAIN),
                        new SubscriberMethodInfo("onReceiveShareActionEvent", com.ss.android.buzz.eventbus.model.ShareActionEvent.class, ThreadMode.MAIN),
                        new SubscriberMethodInfo("onRefreshEvent", com.ss.android.buzz.eventbus.BuzzRefreshEvent.class, ThreadMode.MAIN),
                        new SubscriberMethodInfo("onVideoCommentCountRefreshEvent", com.ss.android.application.article.video.trydownload.VideoPlaceholder.class, ThreadMode.MAIN),
                }));

        // onReceiveDropArticleEvent is the only one of these ten handlers that uses BACKGROUND. A
        // DropArticleEvent posted from the main thread is handed to EventBus's background thread,
        // and one posted from any other thread runs directly on that thread. The other nine always
        // run on the main thread.
        putIndex(new SimpleSubscriberInfo(com.ss.android.buzz.feed.framework.extend.FeedEventHandler.class,
                true,
                new SubscriberMethodInfo[]{
                        new SubscriberMethodInfo("hideAdCardEvent", com.ss.android.buzz.card.babe.admob.AdmobItemKey.class, ThreadMode.MAIN),
                        new SubscriberMethodInfo("hideCardEvent", com.ss.android.buzz.eventbus.BuzzRefreshEvent.class, ThreadMode.MAIN),
                        new SubscriberMethodInfo("onActionEvent", com.ss.android.buzz.eventbus.BuzzEvent.class, ThreadMode.MAIN),
                        new SubscriberMethodInfo("onArticleEdited", com.ss.android.article.ugc.event.ArticleEditedEvent.class, ThreadMode.MAIN),
                        new SubscriberMethodInfo("onDeleteCardsEvent", com.ss.android.buzz.eventbus.DeleteCardsEvent.class, ThreadMode.MAIN),
                        new SubscriberMethodInfo("onDeleteEvent", com.ss.android.buzz.eventbus.ArticleDeleteEvent.class, ThreadMode.MAIN),
                        new SubscriberMethodInfo("onInsertCardsEvent", com.ss.android.buzz.eventbus.CardListEvent.class, ThreadMode.MAIN),
                        new SubscriberMethodInfo("onReceiveDropArticleEvent", com.ss.android.buzz.eventbus.DropArticleEvent.class, ThreadMode.BACKGROUND),
                        new SubscriberMethodInfo("refreshFeedByPositions", com.ss.android.buzz.eventbus.RefreshPositionsEvent.class, ThreadMode.MAIN),
                        new SubscriberMethodInfo("refreshPollCardState", com.ss.android.buzz.eventbus.PollUpdateEvent.class, ThreadMode.MAIN),
                }));

        // BuzzVideoComponent and BuzzDetailContentFragment both take ShareActionEvent on the main
        // thread.
        putIndex(new SimpleSubscriberInfo(com.ss.android.buzz.feed.framework.innercomponent.BuzzVideoComponent.class,
                true,
                new SubscriberMethodInfo[]{
                        new SubscriberMethodInfo("onReceiveShareActionEvent", com.ss.android.buzz.eventbus.model.ShareActionEvent.class, ThreadMode.MAIN),
                }));

        // This class receives BuzzEvent through a method named onAction, not onActionEvent. The
        // name only has to match this class's own declared method.
        putIndex(new SimpleSubscriberInfo(com.ss.android.buzz.feed.framework.innercomponent.FeedMonitorInnerComponent.class,
                true,
                new SubscriberMethodInfo[]{
                        new SubscriberMethodInfo("onAction", com.ss.android.buzz.eventbus.BuzzEvent.class, ThreadMode.MAIN),
                }));

        putIndex(new SimpleSubscriberInfo(com.ss.android.buzz.home.category.h5.BuzzCommonH5TabFragment.class,
                true,
                new SubscriberMethodInfo[]{
                        new SubscriberMethodInfo("domReady", com.ss.android.buzz.event.DomReadyEvent.class, ThreadMode.MAIN),
                }));

        // onReviewPass uses BACKGROUND in the same way, so ReviewPassEvent handling may run off
        // the main thread, while onDeleteEvent always runs on it.
        putIndex(new SimpleSubscriberInfo(com.ss.android.buzz.home.category.popular.PopularFeedComponent.class,
                true,
                new SubscriberMethodInfo[]{
                        new SubscriberMethodInfo("onDeleteEvent", com.ss.android.buzz.eventbus.ArticleDeleteEvent.class, ThreadMode.MAIN),
                        new SubscriberMethodInfo("onReviewPass", com.ss.android.buzz.frontier.ReviewPassEvent.class, ThreadMode.BACKGROUND),
                }));

        putIndex(new SimpleSubscriberInfo(com.ss.android.buzz.immersive.BuzzImmersiveVerticalActivity.class,
                true,
                new SubscriberMethodInfo[]{
                        new SubscriberMethodInfo("refreshVerticalImmersiveProfileFragmentAction", com.ss.android.buzz.eventbus.model.RefreshVerticalProfileEvent.class, ThreadMode.MAIN),
                }));

        // Event types here include classes such as BitrateSwitch and EventRecord. EventBus
        // dispatches on the posted object's class, so posting an instance of one of those types
        // reaches the matching handler.
        putIndex(new SimpleSubscriberInfo(com.ss.android.buzz.immersive.Layer.ImmersiveToolbarLayer.class,
                true,
                new SubscriberMethodInfo[]{
                        new SubscriberMethodInfo("onBackEvent", com.ss.android.buzz.immersive.Layer.BackEvent.class, ThreadMode.MAIN),
                        new SubscriberMethodInfo("onChangeResolution", com.bytedance.i18n.android.bitrate.model.BitrateSwitch.class, ThreadMode.MAIN),
                        new SubscriberMethodInfo("onCommentClickEvent", com.ss.android.buzz.eventbus.model.EventRecord.class, ThreadMode.MAIN),
                        new SubscriberMethodInfo("onVideoCommentCloseEvent", com.ss.android.buzz.eventbus.model.VideoCommentCloseEvent.class, ThreadMode.MAIN),
                        new SubscriberMethodInfo("receiveHideCardEvent", com.ss.android.buzz.eventbus.BuzzRefreshEvent.class, ThreadMode.MAIN),
                }));

        putIndex(new SimpleSubscriberInfo(com.ss.android.buzz.immersive.component.ImmersiveVideoComponent.class,
                true,
                new SubscriberMethodInfo[]{
                        new SubscriberMethodInfo("onImmersiveVoiceClick", com.ss.android.buzz.immersive.view.ImmersiveToggleState.class, ThreadMode.MAIN),
                }));

        putIndex(new SimpleSubscriberInfo(com.ss.android.buzz.immersive.presenter.ImmersiveActionBarPresenter.class,
                true,
                new SubscriberMethodInfo[]{
                        new SubscriberMethodInfo("onDoubleDigEvent", com.ss.android.buzz.eventbus.DoubleDigEvent.class, ThreadMode.MAIN),
                }));

        // onToolBarHiding and onToolBarShowing are shared with
        // BuzzDarkVerticalVideoMediaViewNewCard below, so one ImmersiveOffset or
        // ToolBarShowingEvent post updates registered instances of both classes.
        putIndex(new SimpleSubscriberInfo(com.ss.android.buzz.immersive.presenter.BuzzVideoFeedCardPresenter.class,
                true,
                new SubscriberMethodInfo[]{
                        new SubscriberMethodInfo("doWhatsAppAnimation", com.ss.android.buzz.immersive.view.ImmersiveLikeEvent.class, ThreadMode.MAIN),
                        new SubscriberMethodInfo("onDownloadCancelEvent", com.ss.android.bean.download.DownloadCancelEvent.class, ThreadMode.MAIN),
                        new SubscriberMethodInfo("onDownloadExceptionEvent", com.ss.android.bean.download.DownloadExceptionEvent.class, ThreadMode.MAIN),
                        new SubscriberMethodInfo("onDownloadProgressEvent", com.ss.android.bean.download.DownloadProgressEvent.class, ThreadMode.MAIN),
                        new SubscriberMethodInfo("onToolBarHiding", com.ss.android.buzz.immersive.view.ImmersiveOffset.class, ThreadMode.MAIN),
                        new SubscriberMethodInfo("onToolBarShowing", com.ss.android.buzz.immersive.view.ToolBarShowingEvent.class, ThreadMode.MAIN),
                }));

        putIndex(new SimpleSubscriberInfo(com.ss.android.buzz.immersive.view.BuzzDarkVerticalVideoMediaViewNewCard.class,
                true,
                new SubscriberMethodInfo[]{
                        new SubscriberMethodInfo("onToolBarHiding", com.ss.android.buzz.immersive.view.ImmersiveOffset.class, ThreadMode.MAIN),
                        new SubscriberMethodInfo("onToolBarShowing", com.ss.android.buzz.immersive.view.ToolBarShowingEvent.class, ThreadMode.MAIN),
                }));

        // The visible and invisible handlers are keyed on different types, FragmentHolder and
        // LayerEvent, so each one fires only for posts of its own type.
        putIndex(new SimpleSubscriberInfo(com.ss.android.buzz.immersive.view.BuzzDarkVideoMediaViewNewCard.class,
                true,
                new SubscriberMethodInfo[]{
                        new SubscriberMethodInfo("onActionDialogDismiss", com.ss.android.detailaction.DetailActionEvents.ActionDialogDismissEvent.class, ThreadMode.MAIN),
                        new SubscriberMethodInfo("onActionDialogShow", com.ss.android.detailaction.DetailActionEvents.ActionDialogShowEvent.class, ThreadMode.MAIN),
                        new SubscriberMethodInfo("onActionEvent", com.ss.android.buzz.eventbus.BuzzEvent.class, ThreadMode.MAIN),
                        new SubscriberMethodInfo("onCacheInfo", com.ss.android.application.article.video.VideoParams.class, ThreadMode.MAIN),
                        new SubscriberMethodInfo("onMediaViewFragmentInvisible", com.ss.ttvideoframework.api.LayerEvent.class, ThreadMode.MAIN),
                        new SubscriberMethodInfo("onMediaViewFragmentVisible", com.ss.ttvideoframework.api.FragmentHolder.class, ThreadMode.MAIN),
                }));

        putIndex(new SimpleSubscriberInfo(com.ss.android.buzz.photoviewer.BuzzMediaViewerActivity.class,
                true,
                new SubscriberMethodInfo[]{
                        new SubscriberMethodInfo("onActionEvent", com.ss.android.buzz.eventbus.BuzzEvent.class, ThreadMode.MAIN),
                        new SubscriberMethodInfo("onArticleDelete", com.ss.android.buzz.eventbus.ArticleDeleteEvent.class, ThreadMode.MAIN),
                        new SubscriberMethodInfo("onArticleEdited", com.ss.android.article.ugc.event.ArticleEditedEvent.class),
                        new SubscriberMethodInfo("onDownloadExceptionEvent", com.ss.android.bean.download.DownloadExceptionEvent.class, ThreadMode.MAIN),
                        new SubscriberMethodInfo("onDownloadProgressEvent", com.ss.android.bean.download.DownloadProgressEvent.class, ThreadMode.MAIN),
                }));

        putIndex(new SimpleSubscriberInfo(com.ss.android.buzz.photoviewer.BuzzPhotoViewerActivity.class,
                true,
                new SubscriberMethodInfo[]{
                        new SubscriberMethodInfo("onActionEvent", com.ss.android.buzz.eventbus.BuzzEvent.class, ThreadMode.MAIN),
                        new SubscriberMethodInfo("onArticleEdited", com.ss.android.article.ugc.event.ArticleEditedEvent.class),
                }));

        putIndex(new SimpleSubscriberInfo(com.ss.android.buzz.section.doublelike.BuzzDoubleClickLikeView.class,
                true,
                new SubscriberMethodInfo[]{
                        new SubscriberMethodInfo("onShowDoubleClickLikeAnimEvent", com.ss.android.buzz.eventbus.BuzzEvent.DoubleClickLikeAnimEvent.class, ThreadMode.MAIN),
                }));

        putIndex(new SimpleSubscriberInfo(com.ss.android.buzz.section.head.userhead.BuzzUserHeadPresenter.class,
                true,
                new SubscriberMethodInfo[]{
                        new SubscriberMethodInfo("onGroupModified", com.ss.android.buzz.eventbus.GroupModifiedEvent.class, ThreadMode.MAIN),
                }));

        // On top of the two events shared with ActionBarPresenter, this class adds
        // BuzzFavorDialogEvent and BuzzRefreshEvent.
        putIndex(new SimpleSubscriberInfo(com.ss.android.buzz.section.interactionbar.BuzzActionBarPresenter.class,
                true,
                new SubscriberMethodInfo[]{
                        new SubscriberMethodInfo("onActionEvent", com.ss.android.buzz.eventbus.BuzzEvent.class, ThreadMode.MAIN),
                        new SubscriberMethodInfo("onFavorInActionDialogEvent", com.ss.android.buzz.eventbus.BuzzFavorDialogEvent.class, ThreadMode.MAIN),
                        new SubscriberMethodInfo("onRefreshEvent", com.ss.android.buzz.eventbus.BuzzRefreshEvent.class, ThreadMode.MAIN),
                        new SubscriberMethodInfo("onRepostInActionDialogEvent", com.ss.android.buzz.eventbus.BuzzRepostDialogEvent.class, ThreadMode.MAIN),
                }));

        // The cover presenter and the card view below are keyed on separate holder types,
        // CoverPositionHolder and CoverIdHolder, so a post of one type never reaches the other
        // handler.
        putIndex(new SimpleSubscriberInfo(com.ss.android.buzz.section.mediacover.presenter.BuzzVideoMediaPresenter.class,
                true,
                new SubscriberMethodInfo[]{
                        new SubscriberMethodInfo("onFeedVideoPlay", com.ss.android.buzz.section.mediacover.model.CoverPositionHolder.class, ThreadMode.MAIN),
                }));

        putIndex(new SimpleSubscriberInfo(com.ss.android.buzz.section.mediacover.view.BuzzVideoMediaViewNewCard.class,
                true,
                new SubscriberMethodInfo[]{
                        new SubscriberMethodInfo("onNewVideoPlaying", com.ss.android.buzz.section.mediacover.view.CoverIdHolder.class, ThreadMode.MAIN),
                }));

        // CardListEvent reaches both onGetPostInfoEvent here and
        // FeedEventHandler.onInsertCardsEvent.
        putIndex(new SimpleSubscriberInfo(com.ss.android.buzz.ug.guide.UgShareGuideManager.class,
                true,
                new SubscriberMethodInfo[]{
                        new SubscriberMethodInfo("onGetPostInfoEvent", com.ss.android.buzz.eventbus.CardListEvent.class, ThreadMode.MAIN),
                        new SubscriberMethodInfo("onShareGuideEvent", com.ss.android.buzz.section.share.ShareGuideEvent.class, ThreadMode.MAIN),
                }));

    }

    /**
     * Stores info under its own subscriber class. A later call for the same class replaces the
     * earlier entry rather than merging, so all handlers of one class must be listed in a single
     * SimpleSubscriberInfo.
     */
    public static void putIndex(SubscriberInfo info) {
        SUBSCRIBER_INDEX.put(info.getSubscriberClass(), info);
    }

    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        // The lookup is by exact class, so a subclass of a listed class gets null here. Null tells
        // EventBus this index has no entry, and the bus then tries its other indexes or falls back
        // to reflection for that class.
        SubscriberInfo info = SUBSCRIBER_INDEX.get(subscriberClass);
        if (info != null) {
            return info;
        } else {
            return null;
        }
    }

}
