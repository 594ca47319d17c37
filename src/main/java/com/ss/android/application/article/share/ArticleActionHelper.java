/*
 * Runs the action panel for one article card. showDialog stores the article and the calling
 * section, then shows a ShareDialog whose clicks reach actionListener. Each click is first offered
 * to shareService.performShare, and only the actions it leaves unhandled are sent, by action code,
 * to the local handlers: favorite, copy link, repost, dislike, report, pin, repin, feedback and
 * edit. All handlers share the helper's mutable state (article, statParams, currentDialog, the
 * from* flags and lastResult), so setArticle must run before any of them. showDialog and
 * setShareSection both do this. Events go out through reportEvent, which prefers the weakly held
 * host page, and other screens are told about changes through EventBus posts.
 */
package com.ss.android.application.article.share;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.bytedance.i18n.business.delegate.provider.DelegateProviderSingleton;
import com.bytedance.i18n.router.UrlRouterKt;
import com.bytedance.i18n.service.ServiceFactory;
import com.ss.android.application.app.analytics.AppEventDefs;
import com.ss.android.application.app.core.AppSettingsManager;
import com.ss.android.application.app.core.BaseApplication;
import com.ss.android.application.app.core.EventHost;
import com.ss.android.application.app.core.SpipeData;
import com.ss.android.application.app.event.FeedDeleteEvent;
import com.ss.android.application.app.feedback.FeedbackLauncher;
import com.ss.android.application.article.article.Article;
import com.ss.android.application.article.article.ArticleParams;
import com.ss.android.application.article.article.CategoryCellData;
import com.ss.android.application.article.dialog.ArticleActionDialog;
import com.ss.android.application.article.detail.ArticleDetailHost;
import com.ss.android.application.article.detail.DetailActionHost;
import com.ss.android.application.article.dislike.action.DislikeCallback;
import com.ss.android.application.article.share.base.ShareActionsManager;
import com.ss.android.application.article.share.event.FavorClickEvent;
import com.ss.android.application.article.share.common.ShareLauncher;
import com.ss.android.application.article.share.common.ShareResultListener;
import com.ss.android.application.article.share.action.ShareAction;
import com.ss.android.application.article.share.action.ShareActionProvider;
import com.ss.android.application.article.video.event.ArticleUpdateEvent;
import com.ss.android.application.module.DislikeFeedbackService;
import com.ss.android.application.module.DislikeFeedbackServiceProvider;
import com.ss.android.application.module.DislikeService;
import com.ss.android.application.module.DislikeServiceProvider;
import com.ss.android.application.module.LogTagHolder;
import com.ss.android.application.module.RepinHelper;
import com.ss.android.application.module.ReportUrlProvider;
import com.ss.android.application.module.ShareChannelManager;
import com.ss.android.application.module.ShareTracker;
import com.ss.android.application.subscribe.SubscribeContract;
import com.ss.android.article.ugc.service.IUgcAccountStatusService;
import com.ss.android.buzz.ArticleModel;
import com.ss.android.buzz.account.AccountService;
import com.ss.android.buzz.block.BlockUserApi;
import com.ss.android.buzz.event.BuzzEventLogger;
import com.ss.android.buzz.event.BuzzEvents;
import com.ss.android.buzz.event.EventName;
import com.ss.android.buzz.eventbus.BuzzEvent;
import com.ss.android.buzz.eventbus.BuzzFavorDialogEvent;
import com.ss.android.buzz.eventbus.BuzzRefreshEvent;
import com.ss.android.buzz.eventbus.BuzzRepostDialogEvent;
import com.ss.android.buzz.eventbus.UserPostsRefreshEvent;
import com.ss.android.buzz.feed.component.follow.FollowStateCache;
import com.ss.android.buzz.section.interactionbar.BuzzActionBarPosition;
import com.ss.android.buzz.section.placeholder.PaddingSection;
import com.ss.android.detailaction.ActionItem;
import com.ss.android.detailaction.ActionSourceInfo;
import com.ss.android.detailaction.DetailActionCallback;
import com.ss.android.detailaction.DetailActionParams;
import com.ss.android.domain.settings.DomainSettings;
import com.ss.android.framework.AppInit;
import com.ss.android.framework.statistic.ErrorReporter;
import com.ss.android.framework.statistic.asyncevent.AsyncEvent;
import com.ss.android.framework.statistic.asyncevent.EventCollector;
import com.ss.android.framework.statistic.asyncevent.EventDispatcher;
import com.ss.android.framework.statistic.asyncevent.EventHelper;
import com.ss.android.framework.statistic.asyncevent.FeedbackMenu;
import com.ss.android.framework.statistic.asyncevent.JsonAsyncEvent;
import com.ss.android.framework.statistic.asyncevent.PageNameMap;
import com.ss.android.framework.statistic.asyncevent.StatisticEvent;
import com.ss.android.framework.statistic.EventParamHelper;
import com.ss.android.framework.statistic.StatisticParamsBuilder;
import com.ss.android.framework.statistic.EventTypes;
import com.ss.android.iconfont.IconDrawableBuilder;
import com.ss.android.share.ShareContent;
import com.ss.android.uilib.base.page.AbsActivity;
import com.ss.android.uilib.toast.ToastUtils;
import com.ss.android.utils.app.AppIntentFactory;
import com.ss.android.utils.clipboard.ClipboardUtils;

import id.co.quavinia.R;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class ArticleActionHelper {
  public LogTagHolder tagHolder = new LogTagHolder() {
    public String tag = "UserActionsHelper";
  };
  /**
   * Held weakly so the helper does not keep the host page alive. reportEvent falls back to direct
   * dispatch once the host has been collected.
   */
  public WeakReference<EventHost> hostRef;
  /**
   * Weak reference to an explicitly bound detail page. dislikeArticle and openReportDialog prefer
   * it and fall back to the activity only when it is unset or collected.
   */
  public WeakReference<ArticleDetailHost> detailRef;
  public FragmentActivity activity;
  public ShareChannelManager actionService;
  public DislikeService dislikeService;
  public AppSettingsManager appStateManager;
  public DislikeFeedbackService subscribeService;
  public ShareAction shareService;
  public EventParamHelper statParams;

  /**
   * The article the open dialog acts on. It is replaced by setArticle on every showDialog or
   * setShareSection call, and every handler reads it.
   */
  public Article article;
  public int feedType;
  /**
   * Distinct from the local actionType in actionListener. openReportDialog passes this field to
   * reportAction, and it skips the report log event only when the value is 5.
   */
  public int actionType = 1;
  /**
   * Overwritten with "navigation_bar" by showDialog for navigation-bar and secondary-bar sections,
   * and passed on in the repost and favor dialog events.
   */
  public String sourceName = "buzz_card_more";
  public String actionBarPosition = BuzzActionBarPosition.FEED_CARD_ACTION_BAR.getPosition();
  public String followSource;
  /**
   * Only set through showFeedAction. It is posted in FavorClickEvent, so it stays null or stale
   * when the dialog is opened through showAction.
   */
  public ArticleModel buzzItem;
  public BlockUserApi blockService = ServiceFactory.getService(BlockUserApi.class);
  public DetailActionParams section;
  public int viewPosition;

  /**
   * These three flags are only ever assigned true in showDialog, so once set they keep that value
   * for later dialogs opened by the same helper.
   */
  public boolean fromNavigationBar;
  public boolean fromSecondaryBar;
  public boolean fromTopSection;
  /**
   * The dialog shown last. dislikeArticle reads its page position for dislike_position, and
   * showDialog dismisses it before opening a new one.
   */
  public ShareDialog currentDialog;
  /**
   * Copied from the dialog page position's needRefresh after a dislike or report click. It is null
   * until the first such click, and the dislike callback forwards it in BuzzRefreshEvent.
   */
  public Boolean lastResult;

  /**
   * The page's log extra, sent with the events of its actions when no host page sends them.
   */
  public String logExtra;

  public void setLogExtra(String logExtra) {
    this.logExtra = logExtra;
  }

  /**
   * The constructor always creates statParams, so here statParams is only rebuilt from the host's
   * params when it has been set to null.
   */
  public void bindHost(EventHost host) {
    hostRef = new WeakReference<>(host);
    if (statParams == null) {
      if (host != null) {
        statParams = new EventParamHelper(host.getEventParamHelper(), ArticleActionHelper.class.getName());
      } else {
        statParams = new EventParamHelper(null, ArticleActionHelper.class.getName());
      }
    }
  }

  public void bindDetail(ArticleDetailHost detail) {
    detailRef = new WeakReference<>(detail);
  }

  /**
   * Order matters: the share action and statParams both receive the article before any dialog or
   * share call uses them. This depends on shareService, which stays null if its creation in the
   * constructor threw.
   */
  public void setArticle(Article article) {
    this.article = article;
    shareService.setArticle(this.article);
    StatisticParamsBuilder.fillArticleParams(statParams, this.article);
  }

  public void setFlag(boolean flag) {
    shareService.setEnabled(flag);
  }

  public void setActionBarPosition(String actionBarPosition) {
    this.actionBarPosition = actionBarPosition;
  }

  /**
   * Same as the four-argument constructor with no page share content.
   */
  public ArticleActionHelper(AbsActivity activity, EventParamHelper parentParams, int feedType) {
    this(activity, parentParams, feedType, null);
  }

  public ArticleActionHelper(FragmentActivity activity, EventParamHelper parentParams,
      int feedType, ShareContent pageShareInfo) {
    // Each service lookup below sits in its own try block, so if one lookup fails only its field
    // stays null and construction still completes.
    this.activity = activity;
    // Created before shareService because createShareAction receives these params. The article
    // field is still null at this point, so the share action gets its article later from
    // setArticle.
    statParams = new EventParamHelper(parentParams, "UserActionsHelper");
    try {
      actionService = ServiceFactory
          .getService(ShareTracker.class)
          .create(activity);
      dislikeService = ServiceFactory
          .getService(DislikeServiceProvider.class)
          .getDislikeService();
    } catch (Exception e) {
    }
    appStateManager = AppSettingsManager.getInstance();
    try {
      subscribeService = ServiceFactory
          .getService(DislikeFeedbackServiceProvider.class)
          .create(activity);
    } catch (Exception e) {
    }
    this.feedType = feedType;
    try {
      shareService = ServiceFactory
          .getService(ShareActionProvider.class)
          .createShareAction(statParams, this.activity, article, pageShareInfo);
    } catch (Exception e) {
    }
  }

  public void showFeedAction(Article article, DetailActionParams section, ArticleModel feedItem) {
    this.buzzItem = feedItem;
    showAction(article, section);
  }

  /**
   * Uses the view position carried by the section itself.
   */
  public void showAction(Article article, DetailActionParams section) {
    showDialog(article, section, section.viewPosition);
  }

  public void showDialog(Article article,
      DetailActionParams section,
      int viewPosition) {
    // Nothing is shown for a missing or removed article, when there is no activity, or when the
    // activity is an AbsActivity that is no longer alive.
    if (article == null) {
      return;
    }
    if (article.isRemoved() || null == activity) {
      return;
    }
    if (activity instanceof AbsActivity && !((AbsActivity) activity).isAlive()) {
      return;
    }
    this.section = section;
    this.viewPosition = viewPosition;

    // The sections are compared by identity with the shared constants, so an equal but different
    // DetailActionParams object does not set these flags.
    if (this.section == EventTypes.NAVIGATION_BAR_1 || this.section == EventTypes.NAVIGATION_BAR_2) {
      this.fromNavigationBar = true;
      this.sourceName = "navigation_bar";
    }

    if (this.section == EventHelper.EventTypeAliases.ACTION_2
        || this.section == EventHelper.EventTypeAliases.ACTION_1) {
      this.fromSecondaryBar = true;
      this.sourceName = "navigation_bar";
    }
    if (this.section == EventTypes.TOP_SECTION_1 || this.section == EventTypes.TOP_SECTION_2) {
      this.fromTopSection = true;
    }
    // Dismisses any earlier dialog so only one panel is open. Calling setArticle before building
    // the dialog means statParams and the share action already carry this article.
    dismissDialog();
    setArticle(article);
    if (activity != null) {
      currentDialog = ShareHelper.showShareDialog(activity, article, actionListener, section,
          statParams, viewPosition);
      currentDialog.show();
    }
  }

  public void dismissDialog() {
    AppIntentFactory.dismissSafely(currentDialog);
  }

  public void setShareSection(Article article, int position,
      DetailActionParams section) {
    setArticle(article);
    shareService.performShare(position, section, null);
  }

  private void updateTag(boolean add, String tag) {
    // no-op
  }

  /**
   * The source is stored in statParams so the asynchronous callback can read it back as the
   * "Source" parameter. The subscribe call itself is delegated.
   */
  public void followAuthor(final Article article, String source, final boolean isFollow) {
    statParams.put("follow_source", source);
    DelegateProviderSingleton
        .INSTANCE
        .getDelegate()
        .subscribe(isFollow, article.mSubscribeItem, new SubscribeContract.ActionCallback() {
          @Override
          public void onFollowFailed() {
            ToastUtils.showRes(R.string.in, Toast.LENGTH_SHORT);
          }

          @Override
          public void onFollowResult(boolean onSubscribe, long mediaId, boolean success) {
            // Only subscribe results do anything; the success flag is not checked. Note that it
            // resets the helper's own article field, not the parameter, and then logs the event
            // twice: once through reportEvent and once as JSON with the filled article params.
            if (onSubscribe) {
              ArticleActionHelper.this.article.mUserSubscription = 0;
              AppEventDefs.SubscribeSourceEvent event;
              if (isFollow) {
                event = new AppEventDefs.SubscribeSourceFollowEvent();
              } else {
                event = new AppEventDefs.SubscribeSourceUnfollowEvent();
              }
              event.mSubscribeSourceId = String.valueOf(article.mSubscribeItem.getMediaId());
              Map<String, Object> params = new HashMap<>();
              params.put("Source", statParams.getOrDefault("follow_source", ""));
              reportEvent(event, params);

              StatisticParamsBuilder.fillArticleParams(statParams, article);
              EventDispatcher.sendEventInContext(BaseApplication.getAppContext(), event.toJsonAsync(statParams));
            }
          }
        });
  }

  public void dislikeArticle() {
    if (article == null) {
      return;
    }
    try {
      // A bound detail page wins; otherwise the activity is used if it implements
      // ArticleDetailHost, and otherwise null is passed on.
      ArticleDetailHost detail = detailRef != null ? detailRef.get() : null;
      if (detail == null) {
        if (activity instanceof ArticleDetailHost) {
          detail = ((ArticleDetailHost) activity);
        }
      }

      // A child of statParams, so params added here for the dislike stay off the helper's own
      // statParams.
      EventParamHelper dislikeParams = new EventParamHelper(statParams,
          ArticleActionHelper.class.getName());
      CategoryCellData cellData = new CategoryCellData(0);
      cellData.article = article;
      cellData.source = followSource;
      this.dislikeService.setDislikeSource(1);
      // dislike_position is only set when a dialog has been shown; a direct call before showDialog
      // sends none.
      if (currentDialog != null) {
        dislikeParams.putParam("dislike_position", currentDialog.getPagePosition().value, true);
      }
      // Results arrive through asyncListener. Any exception here, including one from a null
      // dislikeService, is swallowed.
      this.dislikeService.showDislike(activity, article, asyncListener, detail, buildReportParams(),
          dislikeParams);
    } catch (Exception e) {
      // ignored
    }
  }

  /**
   * Returns page and common params only when the activity is itself an ArticleDetailHost, and null
   * otherwise; callers must handle null.
   */
  private EventCollector buildReportParams() {
    if (activity instanceof ArticleDetailHost) {
      ArticleDetailHost detail = (ArticleDetailHost) activity;
      EventCollector data = new EventCollector();
      data.addEvents(detail.getPageEventParams(true), detail.getCommonEventParams());
      return data;
    }
    return null;
  }

  public void setFollowSource(String followSource) {
    this.followSource = followSource;
    // Also forwarded to the share action; used as the cell source in dislikeArticle.
    shareService.setSource(followSource);
  }

  public DislikeCallback asyncListener = new DislikeCallback() {
    @Override
    public void onDislikeSuccess(StatisticEvent structElem, List<? extends StatisticEvent> menus) {
      // The service is notified first. Then every selected item that is a FeedbackMenuItem shows a
      // toast chosen by its type, so several selected items can show several toasts.
      subscribeService.onDisliked(article, menus);
      for (StatisticEvent menu : menus) {
        if (menu instanceof FeedbackMenu.FeedbackMenuItem) {
          FeedbackMenu.FeedbackMenuItem feedback = (FeedbackMenu.FeedbackMenuItem) menu;
          switch (feedback.type) {
            case 1:
              // Type 1 also unfollows the author through followAuthor when the author is currently
              // followed, using "rt_dislike" as the follow source.
              if (article.isAuthorFollowed()) {
                followAuthor(article, "rt_dislike", false);
              }
              ToastUtils
                  .showText(activity.getString(R.string.acv, article.mAuthorName), 1);
              break;
            case 5:
              ToastUtils
                  .showText(activity.getString(R.string.acx), 1);
              break;
            default:
              // Any other type shows a template with the #TS, #T and #S placeholders filled in for
              // this article.
              ToastUtils.showText(
                  fillTemplate(activity.getString(R.string.sc)), Toast.LENGTH_LONG);
              break;
          }
        }
      }

      // Posted after every successful dislike so lists can refresh or drop the item; lastResult
      // comes from the needRefresh value stored at click time.
      BuzzRefreshEvent e = new BuzzRefreshEvent(article.mItemId,
          article.mGroupId,
          lastResult);
      EventBus.getDefault().post(e);
      EventBus.getDefault().post(new EventName(String.valueOf(article.mGroupId)));
    }

    @Override
    public void onDislikeClick(StatisticEvent structElem) {

    }

    @Override
    public void onDislikeCancel(StatisticEvent structElem) {

    }
  };

  private void checkFollowStatus() {
    try {
      // A null or non-numeric author id throws inside the try and is ignored, and is_followed is
      // only written when the cache actually knows the follow state.
      String followId = article.mAuthorId;
      Boolean follow = FollowStateCache.Companion.getFollowState(Long.parseLong(followId));
      if (follow != null) {
        statParams.put("is_followed", follow ? 1 : 0);
      }
    } catch (Exception e) {
    }
  }

  private void checkAuthorSubscribe() {
    // Checks that the article has either a subscribe item with a positive media id or a positive
    // mMediaId; when it has neither, an error is reported rather than thrown.
    boolean hasUid = article != null
        && article.mSubscribeItem != null && article.mSubscribeItem.getMediaId() > 0;
    boolean hasMediaId = article != null && article.mMediaId > 0;
    if (hasUid) {
      article.mSubscribeItem.getFollowState();
    } else if (hasMediaId) {
      String authorName = article.mAuthorName;
    } else {
      ErrorReporter.report(new RuntimeException("Unexpected has no mediaId and has no uid"));
    }
  }

  private void togglePin() {
    if (article == null) {
      return;
    }
    if (article.heloCardStatus == 2
        || article.heloCardStatus == 1) {
      // the card can't be pinned in its current status
      ToastUtils.showRes(R.string.ab3, Toast.LENGTH_SHORT);
      return;
    }

    // The current pin status decides the direction. For example, status 0 sends
    // "homepage_pin_post" and action code 37, and any other status sends the unpin event and code
    // 38. The result is handled by postLoginResult.
    boolean post = article.mMyPostPinStatus == 0;
    postPinEvent(post);
    int actionCode = article.mMyPostPinStatus == 0 ? 37 : 38;
    this.actionService.performAction(actionCode, article, ArticleActionHelper::postLoginResult);
  }

  private void postPinEvent(final boolean post) {
    EventDispatcher.sendEvent(new JsonAsyncEvent() {
      @Override
      public String getEventName() {
        return post
            ? "homepage_pin_post"
            : "homepage_unpin_post";
      }
    });
  }

  /**
   * On success, asks the current user's post list to refresh; on failure, shows a toast. The
   * section and view id are not used.
   */
  public static void postLoginResult(boolean loginRet, ActionSourceInfo section, int viewId) {
    if (loginRet) {
      EventBus.getDefault().post(new UserPostsRefreshEvent(SpipeData.getInstance().getUserId()));
    } else {
      ToastUtils.showText(AppInit.context.getString(R.string.aae), Toast.LENGTH_SHORT);
    }
  }

  private void openFeedback() {
    Bundle bundle = new Bundle();
    bundle.putString("enter_feedback_position", "article_share_dialog");
    // The group id falls back to -1 when no article is set.
    EventDispatcher.sendEvent(new BuzzEvents.FeedbackClickInShare(article != null ? article.mGroupId : -1L));
    FeedbackLauncher.getInstance().open(activity, bundle);
  }

  private void openReportDialog() {
    try {
      // Starts from the activity's page params when it is a detail host, or from an empty
      // collector otherwise.
      EventCollector data = buildReportParams();
      if (data == null) {
        data = new EventCollector();
      }

      ArticleDetailHost detail = detailRef != null ? detailRef.get() : null;
      // Only when no detail page is bound and the activity is a detail host are its params added,
      // in common-then-page order, on top of those buildReportParams already added.
      if (detail == null) {
        if (activity instanceof ArticleDetailHost) {
          detail = ((ArticleDetailHost) activity);
          data.addEvents(detail.getCommonEventParams(), detail.getPageEventParams(true));
        }
      }

      data.buildJsonAsync(new Function1<JSONObject, Unit>() {
        @Override
        public Unit invoke(JSONObject json) {
          // Runs once the collected params are built as JSON. Each call builds a fresh child of
          // statParams, so report_position and report_type do not leak into later events.
          checkFollowStatus();
          EventParamHelper reportParams = new EventParamHelper(statParams,
              getClass().getName());
          StatisticParamsBuilder.fillArticleParams(reportParams, article);
          String reportPosition = reportParams.getParam("report_position");
          // An empty or missing report_position defaults to "floating_window".
          if (reportPosition == null || reportPosition.isEmpty()) {
            reportParams.put("report_position", "floating_window");
          }

          long groupId = 0;
          String authorId = "";
          String encodedAuthorName = "";
          if (article != null) {
            groupId = article.mGroupId;
            authorId = article.mAuthorId;
            try {
              if (article.mAuthorName != null) {
                // The author name is URL-encoded with UTF-8, so a space becomes "+". For example,
                // "Ann Lee" is sent as name=Ann+Lee.
                encodedAuthorName = URLEncoder.encode(article.mAuthorName, "UTF-8");
              }
            } catch (UnsupportedEncodingException e1) {
              e1.printStackTrace();
            }
          }
          int userIsLogin = 0;
          if (ServiceFactory.getServiceOrNull(AccountService.class).isLoggedIn()) {
            userIsLogin = 1;
          }

          // The parameters are joined with "&" directly after the base from ReportUrlProvider. For
          // example, group 42, author id 7 and a logged-in user give
          // "...&type=article&group_id=42&name=Ann+Lee&user_id=7&helo_login=1".
          String url = ReportUrlProvider.INSTANCE.getReportUrl() + "&type=article&group_id=" + groupId + "&name="
              + encodedAuthorName + "&user_id="
              + authorId + "&helo_login=" + userIsLogin;
          UrlRouterKt.dispatch(url, activity);
          reportParams.put("report_type", "article");
          // Reads article without the null check used above, so a null article throws here and
          // stops the report event.
          reportParams.put("log_extra", article.mLogPb);
          EventDispatcher.sendEventInContext(activity, new BuzzEvents.RtReport(reportParams));
          return null;
        }
      });

      // Code 29 is sent together with the helper's actionType field.
      actionService.reportAction(29, actionType, article);
      if (actionType != 5) {
        // send report event
        AppEventDefs.ArticleReportEvent logEvent = new AppEventDefs.ArticleReportEvent();
        logEvent.mGroupId = String.valueOf(article.mGroupId);
        logEvent.mItemId = String.valueOf(article.mItemId);
        logEvent.mAggreType = article.mAggrType;
        logEvent.mViewSection = "Floating Window";
        reportEvent(logEvent, null);
      }
    } catch (Exception e) {
      // ignored
    }
  }

  private void openLiveReport() {
    // The host comes from DomainSettings. Uri.Builder encodes the query values, and the object
    // type is fixed at 107.
    String reportUrl = "https://" + ServiceFactory.getService(
        DomainSettings.class).getHost()
        + "/hybrid/report/live";
    Uri reportUri = Uri.parse(reportUrl).buildUpon()
        .appendQueryParameter("object_id", String.valueOf(article.getLiveId()))
        .appendQueryParameter("object_owner_id", article.mAuthorId)
        .appendQueryParameter("object_type", "107")
        .build();
    UrlRouterKt.dispatch(reportUri.toString(), activity);
  }

  private void postFeedEvent(boolean deleteFromList) {
    // Only feeds of type 201 are told about the removal.
    if (feedType == 201) {
      EventBus.getDefault().post(new FeedDeleteEvent(article, deleteFromList));
    }
  }

  private void postVideoEvent() {
    EventBus.getDefault().post(new ArticleUpdateEvent(article));
  }

  /**
   * Only adds user_id when the URL has none or an empty one. For example, "...?id=1" becomes
   * "...?id=1&user_id=123", while a URL that already carries user_id=5 is returned unchanged.
   */
  private String appendUserId(String shareUrl) {
    Uri uri = Uri.parse(shareUrl);
    if (TextUtils.isEmpty(uri.getQueryParameter("user_id"))) {
      shareUrl = uri.buildUpon()
          .appendQueryParameter("user_id", String.valueOf(SpipeData.getInstance().getUserId()))
          .toString();
    }
    return shareUrl;
  }

  private void shareArticle(Context context) {
    if (article == null) {
      return;
    }
    // An article whose repost was deleted is skipped, including its copy-link event.
    if (article.mHasRepost == 1 && article.mRepostDeleted == 1) {
      return;
    }
    // The share launcher only runs when there is a share URL, but the copy-link event below is
    // logged in either case.
    if (!TextUtils.isEmpty(article.mShareUrl)) {
      try {
        ServiceFactory.getService(
            ShareLauncher.class)
            .launch(activity, appendUserId(article.mShareUrl), new ShareResultListener() {
          @Override
          public void onComplete() {
            // Without a link from the launcher the raw share URL is copied, without the user_id.
            shareText(context, article.mShareUrl);
          }

          @Override
          public void onShortUrl(String shortUrl) {
            shareText(context, shortUrl);
          }
        }, true);
      } catch (Exception e) {
        // ignore
      }
    }
    // send copylink event
    AppEventDefs.ArticleCopyLinkEvent logEvent = new AppEventDefs.ArticleCopyLinkEvent();

    logEvent.mGroupId = String.valueOf(article.mGroupId);
    logEvent.mItemId = String.valueOf(article.mItemId);
    logEvent.mAggreType = article.mAggrType;
    logEvent.mViewSection = "Floating Window";
    reportEvent(logEvent, null);
  }

  private void shareText(Context context, String shareUrl) {
    // Clipboard and toast work is always done on the main thread. From a background callback it is
    // posted to the main looper, so it runs later rather than inline.
    if (Looper.getMainLooper() == Looper.myLooper()) {
      copyShareUrl(context, shareUrl);
    } else {
      new Handler(Looper.getMainLooper()).post(() -> copyShareUrl(context, shareUrl));
    }
  }

  private void copyShareUrl(Context context, String shareUrl) {
    // A non-empty title is put in front in brackets. For example, title "Rain" gives "[Rain] "
    // followed by the URL.
    if (!TextUtils.isEmpty(article.mTitle)) {
      shareUrl = "[" + article.mTitle + "] " + shareUrl;
    }
    ClipboardUtils.copyText(context, "share_url", shareUrl);
    ToastUtils.showText(context.getString(R.string.re), Toast.LENGTH_SHORT);
  }

  // replaces the #TS, #T and #S placeholders with the article's share labels
  private String fillTemplate(String template) {
    // Returns null when there is no article or the template is empty, and returns the template
    // unchanged when it has no placeholders.
    if (article != null) {
      String[] shareLabels = buildShareLabels(article, activity);
      if (!TextUtils.isEmpty(template)) {
        if (!template.contains("#TS") && !template.contains("#T") && !template.contains("#S")) {
          return template;
        }
        // "#TS" has to be replaced before "#T" because "#T" is its prefix. Done the other way,
        // "#TS" would turn into the #T label followed by a literal "S". For example, "#T from #S"
        // becomes labels[0] + " from " + labels[2].
        String callback = template.replace("#TS", shareLabels[1]);
        callback = callback.replace("#T", shareLabels[0]);
        callback = callback.replace("#S", shareLabels[2]);
        return callback;
      }
    }

    return null;
  }


  /**
   * Index 0 and 1 are chosen from the first match in the order gallery, live, valid video, UGC,
   * and default. Index 2 is the author name for a UGC article that has one, otherwise the source,
   * otherwise a fallback string.
   */
  public static String[] buildShareLabels(Article article, Context context) {
    String[] labels = new String[3];
    if (article.isGallery()) {
      labels[0] = context.getString(R.string.ai7);
      labels[1] = context.getString(R.string.ai8);
    } else if (article.isLive()) {
      labels[0] = context.getString(R.string.aia);
      labels[1] = context.getString(R.string.aib);
    } else if (article.mVideo.isValid()) {
      labels[0] = context.getString(R.string.ai9);
      labels[1] = context.getString(R.string.ai_);
    } else if (article.isUgc()) {
      labels[0] = context.getString(R.string.aic);
      labels[1] = context.getString(R.string.aid);
    } else {
      labels[0] = context.getString(R.string.ai5);
      labels[1] = context.getString(R.string.ai6);
    }
    if (article.isUgc() && !TextUtils.isEmpty(article.mAuthorName)) {
      labels[2] = article.mAuthorName;
    } else {
      labels[2] = !TextUtils.isEmpty(article.mSource)
          ? article.mSource : context.getString(R.string.afj);
    }
    return labels;
  }

  private void toggleRepin(boolean ignoreToast) {
    if (article == null) {
      return;
    }
    // repin toggle
    article.mUserRepin = !article.mUserRepin;
    int actionType = 0;
    if (article.mUserRepin) {
      if (!ignoreToast && activity != null) {
        // A toast is shown only when adding, and only when ignoreToast is false; repinArticle
        // passes true, so repins from the panel stay silent.
        ToastUtils.showWithIcon(
            IconDrawableBuilder.create(activity, R.style.ki),
            R.string.cb, Toast.LENGTH_SHORT);
      }
      article.mRepinCount++;
      actionType = 4;
      if (article != null) {
        RepinHelper.notifyRepinChanged(true, article.mGroupId);
      }
    } else {
      // Clamped at zero. For example, a count of 0 when un-repinning becomes -1 and is reset to 0.
      article.mRepinCount--;
      if (article.mRepinCount < 0) {
        article.mRepinCount = 0;
      }
      actionType = 5;
      if (article != null) {
        RepinHelper.notifyRepinChanged(false, article.mGroupId);
      }
    }
    // Action type 4 is sent for a repin and 5 for its removal. The RepinChangedEvent below carries
    // the new flag.
    actionService.sendAction(actionType, article);

    BuzzEvent.RepinChangedEvent repinEvent = new BuzzEvent.RepinChangedEvent(article.mGroupId, article.mItemId,
        article.mUserRepin, true);
    EventBus.getDefault().post(repinEvent);
  }

  private void repostArticle(boolean showLabel, ShareDialog shareDialog) {
    if (article != null && article.mHasRepost == 1
        && article.mRepostDeleted == 1) {
      return;
    }
    // Maps the dialog's page position to its name. The same name is written as both
    // repost_position and action_position before the click is logged.
    String pos = EventHelper.getParam(PageNameMap.ShareToPlatformEvent.viewIdNames, shareDialog.getPagePosition().value);
    statParams.put("repost_position", pos);
    statParams.put("action_position", pos);
    // showLabel true is logged as "without_text"; action 38 passes true and action 52 passes
    // false.
    statParams.put("repost_type", showLabel ? "without_text" : "with_text");
    EventDispatcher.sendEvent(new BuzzEvents.RtRepostClick(statParams));
    EventBus.getDefault().post(
        new BuzzRepostDialogEvent(showLabel, article.mGroupId, fromNavigationBar, actionBarPosition, fromSecondaryBar, sourceName, fromTopSection));
    EventBus.getDefault().post(new PaddingSection());
  }

  private void repinArticle() {
    toggleRepin(true);
    postVideoEvent();
  }

  private void showArticleDialog() {
    ArticleActionDialog.INSTANCE.show(activity, article);
  }

  private void recordAction(ShareDialog shareDialog) {
    if (article != null) {
      if (article.mHasRepost == 1
          && article.mRepostDeleted == 1) {
        return;
      }
      // login_status is 1 for a logged-in user and 0 otherwise. It is stored in statParams so it
      // goes out with the favorite event.
      int loginStatus = 0;
      if (SpipeData.getInstance().isLogin()) {
        loginStatus = 1;
      }
      statParams.put("login_status", loginStatus);
      // isFavor is the opposite of the current repin flag, so an article that is not yet repinned
      // logs a favorite event. The flag itself is not changed here.
      favorArticle(!article.mUserRepin, String.valueOf(
          article.mGroupId),
          String.valueOf(article.mItemId), article.mAggrType,
          shareDialog.getPagePosition());
    }
    // This and the FavorClickEvent are posted for every call, including after the deleted-repost
    // early return is skipped for a null article.
    BuzzFavorDialogEvent event = new BuzzFavorDialogEvent(article.mGroupId, fromNavigationBar,
        actionBarPosition, fromSecondaryBar, sourceName, fromTopSection);
    EventBus.getDefault().post(event);
    EventBus.getDefault().post(new FavorClickEvent(buzzItem));
  }

  private void favorArticle(boolean isFavor, String groupId, String itemId, int aggrType,
      DetailActionParams listParam) {
    try {
      AppEventDefs.ArticleFavoriteEvent event;
      if (isFavor) {
        event = new AppEventDefs.ArticleFavoriteEvent();
      } else {
        event = new AppEventDefs.ArticleUnfavoriteEvent();
      }
      event.mGroupId = groupId;
      event.mItemId = itemId;
      event.mAggrType = aggrType;
      // The section value is used both as the event's view section and as the key for the
      // favor_position name. The event is sent twice: through reportEvent, and as JSON with
      // statParams.
      event.mViewSection = listParam.value;
      reportEvent(event, null);

      String pos = EventHelper.getParam(PageNameMap.ShareToPlatformEvent.viewIdNames,
          listParam.value);
      statParams.put("favor_position", pos);
      EventDispatcher.sendEventInContext(BaseApplication.getAppContext(), event.toJsonAsync(statParams));
    } catch (Exception e) {
    }
  }


  // logs through the host page if it is still alive, otherwise sends the event directly
  private void reportEvent(AsyncEvent event, Map<String, Object> params) {
    // Without a live host the event gets the article params, the category, enter and position
    // params copied from statParams, and the page's logExtra before it is dispatched.
    EventHost host = hostRef != null ? hostRef.get() : null;
    if (host != null) {
      host.onSendEvent(event, null, params);
    } else {
      LinkedHashMap<String, Object> commonParams = new LinkedHashMap<>();
      if (article != null) {
        event.addEvents(ArticleParams.from(article));
      }
      BuzzEventLogger.appendCategoryParams(statParams, commonParams);
      BuzzEventLogger.appendEnterParams(statParams, commonParams);
      BuzzEventLogger.appendPositionParams(statParams, commonParams);
      event.addMapEvent(commonParams);
      event.setExtraJson(logExtra);
      EventDispatcher.sendEventInContext(BaseApplication.getAppContext(), event);
    }
  }

  public DetailActionHost actionListener =
      new DetailActionHost() {
        @Override
        public void onActionClick(ShareDialog dialog, View view, ActionItem item) {
          // A click is ignored without an activity, article, item, action or dialog; in that case
          // the dialog also stays open.
          if (activity == null
              || article == null
              || item == null
              || item.action == null || dialog == null) {
            return;
          }

          DetailActionCallback action = item.action;
          int actionType = action.getActionType();

          // Recorded as the current action before the share action runs, so code reached from
          // performShare can see which item was clicked.
          ShareActionsManager.getInstance().setCurrentAction(action);
          // The share action gets the first chance at every click. Only when it returns false does
          // the switch below run.
          boolean handled = shareService.performShare(actionType, dialog.getPagePosition(), action);
          boolean updateLastResult = false;
          long dismissDelay = 0;
          // actions the share panel did not handle itself
          if (!handled) {
            switch (actionType) {
              case 28:
                checkAuthorSubscribe();
                break;
              case 15:
                recordAction(dialog);
                break;
              case 9:
                recordAction(dialog);
                // Action 9 does the same as 15 but waits 300 ms before closing the dialog, while
                // every other action closes it with zero delay.
                dismissDelay = 300;
                break;
              case 13:
              case 12:
                shareArticle(activity);
                break;
              case 14:
                postFeedEvent(true);
                break;
              case 52:
                repostArticle(false, dialog);
                break;
              case 10:
              case 16:
                // Dislike and report also record the page's needRefresh into lastResult after the
                // handler returns.
                dislikeArticle();
                updateLastResult = true;
                break;
              case 11:
              case 17:
                openReportDialog();
                updateLastResult = true;
                break;
              case 32:
                openFeedback();
                break;
              case 46:
                togglePin();
                break;
              case 21:
                repinArticle();
                break;
              case 19:
                showArticleDialog();
                break;
              case 38:
                repostArticle(true, dialog);
                break;
              case 36:
              case 37:
                // For a logged-in user these codes return at once. The dialog then stays open and
                // lastResult is left unchanged.
                if (SpipeData.getInstance().isLogin()) {
                  return;
                }
                updateTag(false, "");
                break;
              case 49:
                openLiveReport();
                break;
              case 40:
                // A failing status service counts as not allowed. An initialStatus of 2 shows a
                // toast first and takes priority over the edit check.
                boolean editEntranceController = false;
                try {
                  editEntranceController = ServiceFactory.getService(IUgcAccountStatusService.class)
                      .checkAccountStatus(view.getContext(), IUgcAccountStatusService.Stage.STAGE_EDIT);
                } catch (Exception e) {
                }
                if (article.initialStatus == 2) {
                  ToastUtils.showRes(R.string.amx, Toast.LENGTH_SHORT);
                } else if (editEntranceController) {
                  EventDispatcher.sendEvent(new BuzzEvents.ArticleEditBtnClick("" + article.mGroupId,
                      article.mArticleClass.toLowerCase()));
                  EventParamHelper editParams = new EventParamHelper(
                      statParams, "share_panel");
                  // The elapsedRealtime timestamp lets the edit flow measure time from this click.
                  editParams.put("ugc_trace_start_time", SystemClock.elapsedRealtime());
                  ArticleReeditLauncher.openReeditFromPosition(activity, article, dialog
                      .getPagePosition(), editParams);
                }
                break;
              case 41:
                try {
                  UrlRouterKt.openUrl("//buzz/edit_history", view.getContext(), bundle -> {
                    bundle.putLong("group_id", article.mGroupId);
                    // The author id is parsed as the media id; a NumberFormatException is caught.
                    bundle.putLong("media_id", Long.parseLong(article.mAuthorId));
                    return null;
                  });
                  EventDispatcher.sendEvent(new BuzzEvents.ViewEditHistoryClick());
                } catch (NumberFormatException ignore) {
                }
                break;
              default:
                break;
            }
          }

          // Posted on the clicked view, so even with zero delay the dismissal runs after this
          // method returns.
          view.postDelayed(new Runnable() {
            @Override
            public void run() {
              dialog.dismiss();
            }
          }, dismissDelay);

          if (updateLastResult) {
            lastResult = dialog.getPagePosition().needRefresh;
          }
        }
      };

}
