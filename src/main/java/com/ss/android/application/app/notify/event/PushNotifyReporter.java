/*
 * Builds and sends push-notification analytics events for payload arrival, clicks, shows, show
 * failures, filtering, badges, exceptions and dismissals. Most reporters send two events: first
 * the typed event itself, then a JSON variant made by toJsonAsync from an EventParamHelper. That
 * helper is filled by buildBaseParams, buildImageParams or buildPayloadWithMedia (each builds on
 * the one before) or, for intents, by fillFromIntent. The msg_from code picks the click type in
 * createPushModel and setEnterFromByType: 1 and 4 are notify, 2 is alert and 3 is window. The
 * static badgeNumber is written by reportBadge and read by getPriority.
 */
package com.ss.android.application.app.notify.event;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.i18n.business.framework.legacy.service.push.PushPayloadConfig;
import com.bytedance.i18n.business.framework.notify.service.PrefsManager;
import com.bytedance.i18n.business.framework.notify.service.PushHandler;
import com.bytedance.i18n.service.ServiceBinding;
import com.bytedance.i18n.service.ServiceFactory;
import com.ss.android.application.app.analytics.AppEventDefs.ArticleClickEvent;
import com.ss.android.application.app.analytics.AppEventDefs.BadgeFailEvent;
import com.ss.android.application.app.analytics.AppEventDefs.BadgeShowEvent;
import com.ss.android.application.app.analytics.AppEventDefs.PushAlertClickEvent;
import com.ss.android.application.app.analytics.AppEventDefs.PushReceiveEvent;
import com.ss.android.application.app.analytics.AppEventDefs.PushBaseEvent;
import com.ss.android.application.app.analytics.AppEventDefs.PushEvent;
import com.ss.android.application.app.analytics.AppEventDefs.PushFilterEvent;
import com.ss.android.application.app.analytics.AppEventDefs.PushNotifyClickEvent;
import com.ss.android.application.app.analytics.AppEventDefs.PushNotifyExceptionEvent;
import com.ss.android.application.app.analytics.AppEventDefs.PushNotifyShowEvent;
import com.ss.android.application.app.analytics.AppEventDefs.PushWindowClickEvent;
import com.ss.android.application.app.analytics.AppEventDefs.PushWindowShowEvent;
import com.ss.android.application.app.core.BaseApplication;
import com.ss.android.application.app.notify.NotifyPage;
import com.ss.android.application.app.notify.model.NotificationMessage;
import com.ss.android.application.app.notify.model.NotifyExtra;
import com.ss.android.application.app.notify.record.NotifyRecordStore;
import com.ss.android.application.app.notify.utils.NotifyUtils;
import com.ss.android.application.app.provider.SettingsProvider;
import com.ss.android.config.AppSettings;
import com.ss.android.framework.statistic.ErrorReporter;
import com.ss.android.framework.statistic.asyncevent.AsyncEvent;
import com.ss.android.framework.statistic.asyncevent.EventHelper;
import com.ss.android.framework.statistic.asyncevent.EventDispatcher;
import com.ss.android.framework.statistic.EventParamHelper;
import com.ss.android.framework.statistic.StatisticParamsBuilder;
import com.ss.android.uilib.util.DimenUtils;
import com.ss.android.utils.DimensionUtils;
import com.ss.android.utils.app.AppIntentFactory;
import com.ss.android.utils.kit.string.StringUtils;
import com.ss.android.utils.kit.string.UriParamUtils;

import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements PushHandler through handleIntent, handleMessage and getPriority. Everything else is a
 * static helper that can be called without an instance.
 */
@ServiceBinding(value = PushHandler.class)
public class PushNotifyReporter implements PushHandler {

  /**
   * Badge count from the most recent reportBadge call, shared by every instance because it is
   * static. It stays 0 until reportBadge runs.
   */
  public static int badgeNumber;
  public static final String TAG = "b";

  /**
   * The result depends only on whether context, model and notificationMessage are non-null. If any
   * of them is null, the event is dropped by sendIfAllowed and reportPushModel.
   */
  public static boolean canReport(Context context, NotificationMessage notificationMessage,
      AsyncEvent model, boolean checkArticleId) {
    if (context == null || null == model || null == notificationMessage) {
      return false;
    }
    return true;
  }

  /**
   * Dispatches the given event as is, with no null checks of its own. Callers pass either a typed
   * event or the result of toJsonAsync.
   */
  public static void sendEvent(Context context, AsyncEvent model, NotifyExtra notifyExtra) {
    EventDispatcher.sendEventInContext(context, model);
  }

  /**
   * Used by most message-based reporters. Nothing is sent when the context, the event or the
   * message is null, because sendIfAllowed goes through canReport.
   */
  public static void sendEventWithNotify(Context context, AsyncEvent model,
      NotificationMessage notificationMessage) {
    sendIfAllowed(context, model, notificationMessage, false);
  }

  /**
   * Guards dispatch with canReport, so a null argument silently skips the send instead of reaching
   * EventDispatcher.
   */
  public static void sendIfAllowed(Context context,
      AsyncEvent model, NotificationMessage notificationMessage, boolean checkArticleId) {
    if (canReport(context, notificationMessage, model, checkArticleId)) {
      EventDispatcher.sendEventInContext(context, model);
    }
  }

  /**
   * Only the context, the event and pushExtra reach the dispatch. The click paths in handleIntent
   * use this to attach the push extra before sending the typed model.
   */
  public static void sendWithExtra(Context context, AsyncEvent jsonEvent, String pushExtra,
      NotifyExtra notifyExtra, boolean checkArticleId) {
    sendWithPayload(context, jsonEvent, pushExtra);
  }

  /**
   * A null or empty pushExtra leaves any extra JSON already on the event unchanged. Any other
   * value replaces it before dispatch.
   */
  public static void sendWithPayload(Context context, AsyncEvent jsonEvent, String pushExtra) {
    if (!TextUtils.isEmpty(pushExtra)) {
      jsonEvent.setExtraJson(pushExtra);
    }
    EventDispatcher.sendEventInContext(context, jsonEvent);
  }

  /**
   * Parses the raw payload JSON into both a PushReceiveEvent and a parallel EventParamHelper, then
   * sends the typed event, an optional payload debug event and the JSON variant, in that order. An
   * exception while parsing ends the filling at that point, but the events are still sent with
   * whatever fields were set before it.
   */
  public static void reportPushArrive(Context context, String pushType, String payload,
      NotifyExtra notifyExtra) {
    if (context == null) {
      return;
    }
    // One helper collects the same values that are written onto the event, so the JSON variant
    // sent last carries matching ids.
    EventParamHelper paramHelper = new EventParamHelper(null, PushNotifyReporter.class.getName());
    PushReceiveEvent push = new PushReceiveEvent();
    if (!TextUtils.isEmpty(pushType)) {
      push.mPushType = pushType;
    }
    if (!TextUtils.isEmpty(payload)) {
      try {
        JSONObject payloadJson = new JSONObject(payload);
        // A missing rid64 key yields 0, which is recorded as the string "0" on the event and as 0
        // in the helper.
        long imprId = payloadJson.optLong("rid64", 0);
        push.mImprId = String.valueOf(imprId);
        paramHelper.put("impr_id", imprId);
        String imprExtra = "";
        // Replaces the event's extra JSON with a one-key object holding the impression id. For
        // example, an id of 42 gives {"Impr Id":42}.
        try {
          imprExtra = String.valueOf(new JSONObject().put("Impr Id", imprId));
        } catch (JSONException ignored) {
          // ignored
        }
        if (!TextUtils.isEmpty(imprExtra)) {
          push.setExtraJson(imprExtra);
        }
        // group_id_str is read as a string and parsed. A non-numeric value throws here, and the
        // outer catch then skips the message id, item id and extra fields. A group id of 0 is left
        // off both the event and the helper.
        long groupId = Long.parseLong(payloadJson.optString("group_id_str", "0"));
        if (groupId != 0) {
          push.mGroupId = String.valueOf(groupId);
          paramHelper.put("group_id", groupId);
        }
        long messageId = payloadJson.optLong("id", 0);
        push.mMessageId = String.valueOf(messageId);
        paramHelper.put("message_id", messageId);
        String openUrl = payloadJson.optString("open_url");
        // Item id and topic id are both derived from open_url by NotifyUtils. The topic is added
        // only when it is non-empty.
        long itemId = NotifyUtils.getItemId(openUrl);
        push.mItemId = String.valueOf(itemId);
        paramHelper.put("item_id", itemId);
        String topicId = NotifyUtils.getTopicId(openUrl);
        if (!TextUtils.isEmpty(topicId)) {
          paramHelper.put("topic_id", topicId);
        }
        String extra;
        // Picks the key that holds the nested extra string: "extra" when the AppSettings app id
        // equals "1124", otherwise "extra_str". The value is itself a JSON string that is parsed
        // again below.
        if (ServiceFactory.getServiceOrNull(AppSettings.class).getAppId().equals("1124")) {
          extra = payloadJson.optString("extra");
        } else {
          extra = payloadJson.optString("extra_str");
        }
        if (!TextUtils.isEmpty(extra)) {
          JSONObject extraJson = new JSONObject(extra);
          String pushArticleClass = extraJson.optString("push_article_class");
          paramHelper.put("push_article_class", pushArticleClass);
          push.mPushArticleClass = pushArticleClass;
          String pushArticleType = extraJson.optString("push_article_type");
          paramHelper.put("push_article_type", pushArticleType);
          push.mPushArticleType = pushArticleType;
          // push_log_pb is copied into the helper only when it is present and non-empty.
          putJsonField(paramHelper, extraJson, "push_log_pb", "push_log_pb");
        }
      } catch (Exception ignored) {
        // ignored
      }
    }
    // Without notifyExtra, mFromLocalPull keeps whatever value PushReceiveEvent starts with. Its
    // int value is still read further down for is_local_push.
    if (notifyExtra != null) {
      push.mFromLocalPull = DimensionUtils.boolToInt(notifyExtra.mFromLocalPull);
    }
    boolean screenOn = AppIntentFactory.isScreenOn(context);
    push.mScreenStatus = screenOn ? "On" : "Off";
    // The typed event goes out before is_local_push and screen_status are added to the helper, so
    // those two keys only reach the debug event and the JSON variant.
    sendEvent(context, push, notifyExtra);
    paramHelper.put("is_local_push", push.mFromLocalPull.intValue());
    paramHelper.put("screen_status", NotifyUtils.toOnOffString(screenOn));
    // Runs only when PushPayloadConfig enables payload events. String.valueOf stores a null
    // payload as the text "null".
    if (ServiceFactory.getServiceOrNull(PushPayloadConfig.class).isPayloadEventEnabled()) {
      PushEvents.PpsPayloadDebugEvent payloadEvent = new PushEvents.PpsPayloadDebugEvent();
      payloadEvent.extractJsonStrings(StatisticParamsBuilder.buildPayloadParams(paramHelper, null));
      payloadEvent.mPayload = String.valueOf(payload);
      EventDispatcher.sendEventInContext(context, payloadEvent);
    }
    sendEvent(context, push.toJsonAsync(paramHelper), notifyExtra);
  }

  /**
   * Reads the click extras, builds the model for msg_from, fills it from the intent, then sends
   * the typed event with the push extra and its JSON variant. Alert clicks also send one extra
   * event. Any exception is passed to ErrorReporter, and nothing is rethrown.
   */
  @Override
  public void handleIntent(Context context, Intent intent) {
    if (context != null && intent != null) {
      try {
        Uri uri = intent.getData();
        final String pushExtra = intent.getStringExtra("message_push_extra");
        final int msgFrom = intent.getIntExtra("msg_from", -1);
        final String mediaId = intent.getStringExtra("media_id");
        // The rule id becomes messageId, and for notify clicks it is also written as rule_id.
        long ruleId = intent.getLongExtra("message_rule_id", 0);
        final NotifyExtra notifyExtra = new NotifyExtra();
        EventParamHelper eventParamHelper =
            new EventParamHelper(null, EventParamHelper.class.getName());
        // Returns null for a msg_from other than 1 to 4. fillFromIntent accepts a null model, so
        // the helper is still filled before the early return below.
        PushEvent model = createPushModel(msgFrom);
        // Besides filling the model and the helper, this also sets notifyExtra's local-pull and
        // delay-show flags from the intent extras; those flags are read just below.
        fillFromIntent(context, model, eventParamHelper, intent, uri, notifyExtra);
        eventParamHelper.put("media_id", mediaId);
        if (uri != null && !TextUtils
            .isEmpty(NotifyUtils.getTopicId(uri.toString()))) {
          eventParamHelper
              .put("topic_id", NotifyUtils.getTopicId(uri.toString()));
        }
        final long messageId = ruleId;
        boolean checkArticle = notifyExtra.mFromDelayShow;
        final boolean fromDelayShow = checkArticle;
        final boolean fromLocalPull = notifyExtra.mFromLocalPull;
        // An unknown msg_from, including the default -1, ends here without sending anything.
        if (model == null) {
          return;
        }
        switch (msgFrom) {
          // Alert clicks send three events: the typed model with the push extra, its JSON variant,
          // and an AlertClickEvent built from the click parameters of the same helper.
          case 2:
            setEnterFromByType(eventParamHelper, 2);
            sendWithExtra(context, model, pushExtra, notifyExtra,
                fromDelayShow && !fromLocalPull);
            sendEvent(context, model.toJsonAsync(eventParamHelper), notifyExtra);
            EventHelper.AlertClickEvent modelClick = new EventHelper.AlertClickEvent();
            modelClick.putJsonObjects(StatisticParamsBuilder.buildClickParams(eventParamHelper, null));
            EventDispatcher.sendEventInContext(context, modelClick);
            break;
          case 3:
            setEnterFromByType(eventParamHelper, 3);
            sendWithExtra(context, model, pushExtra, notifyExtra,
                fromDelayShow && !fromLocalPull);
            sendEvent(context, model.toJsonAsync(eventParamHelper), notifyExtra);
            break;
          case 1:
          case 4:
            // Codes 1 and 4 both use notify wording for enter_from. Code 4 also sets mFromFcm to
            // true on the click event, and code 1 sets it to false.
            final boolean fcm = msgFrom == 4 ? true : false;
            setEnterFromByType(eventParamHelper, 1);
            // rule_id is stored as a string here, while fillFromIntentWithModel has already stored
            // the same rule id as the numeric message_id.
            eventParamHelper.put("rule_id", String.valueOf(messageId));
            if (model instanceof PushNotifyClickEvent) {
              PushNotifyClickEvent pushNotifyClickEvent = (PushNotifyClickEvent) model;
              pushNotifyClickEvent.mFromFcm = fcm;
            }
            sendWithExtra(context, model, pushExtra, notifyExtra,
                fromDelayShow && !fromLocalPull);
            sendEvent(context, model.toJsonAsync(eventParamHelper), notifyExtra);
            break;
          default:
        }
      } catch (Exception e) {
        ErrorReporter.report(e);
      }
    }
  }

  /**
   * Maps a source code to the enter_from and comment_click_by pair. For example, 3 gives
   * click_news_window and click_other, 2 gives click_news_alert and click_other, and 1 or 4 give
   * click_news_notify for both keys. Any other code leaves the helper untouched.
   */
  public static void setEnterFromByType(EventParamHelper paramHelper, int msgFrom) {
    String enterFrom = null;
    String comment = null;

    switch (msgFrom) {
      case 1:
      case 4:
        enterFrom = "click_news_notify";
        comment = "click_news_notify";
        break;
      case 2:
        enterFrom = "click_news_alert";
        comment = "click_other";
        break;

      case 3:
        enterFrom = "click_news_window";
        comment = "click_other";
        break;

      default:
        break;
    }

    if (!TextUtils.isEmpty(enterFrom)) {
      paramHelper.put("enter_from", enterFrom);
      paramHelper.put("comment_click_by", comment);
    }
  }

  /**
   * Returns the last badge count recorded by reportBadge, or 0 before the first one.
   */
  @Override
  public int getPriority() {
    return badgeNumber;
  }

  /**
   * Builds an ArticleClickEvent from the uri query parameters and the bundle, sends it, then sends
   * its JSON variant unless the bundle sets needSendGroupClickEvent to false. The default is true.
   * A helper passed in by the caller is reused and changed in place, so the caller sees the added
   * keys.
   */
  @Override
  public void handleMessage(Context context, String uriString, Bundle bundle,
      EventParamHelper eventParamHelper) {
    if (context == null || TextUtils.isEmpty(uriString) || bundle == null) {
      return;
    }
    try {
      final Uri uri = Uri.parse(uriString);
      final int msgFrom = bundle.getInt("msg_from", -1);
      bundle.getString("message_push_extra");
      final long imprId = bundle.getLong("message_impr_id", 0);
      // Missing or unparsable query parameters fall back to 0 through UriParamUtils, and the zero
      // checks below rely on that.
      final long groudId = UriParamUtils.getLongParameter(uri, "group_id", 0L);
      final long itemId = UriParamUtils.getLongParameter(uri, "item_id", 0L);
      final int aggrType = UriParamUtils.getIntParameter(uri, "aggr_type", 0);
      final String logExtra = StringUtils.getParameterString(uri, "log_extra");
      final boolean hasImage = bundle.getBoolean("has_image", false);
      final boolean hasImageUrl = bundle.getBoolean("has_image_url", false);
      final String mediaId = bundle.getString("media_id");
      final boolean sendDetailClick = bundle.getBoolean("needSendGroupClickEvent", true);
      if (eventParamHelper == null) {
        eventParamHelper = new EventParamHelper(null, PushNotifyReporter.class.getName());
      }
      EventParamHelper paramHelper = eventParamHelper;

      // Zero ids are left out of the helper, but the event fields below still get the string "0".
      if (groudId != 0) {
        paramHelper.put("group_id", groudId);
      }
      if (itemId != 0) {
        paramHelper.put("item_id", itemId);
      }
      if (imprId != 0) {
        paramHelper.put("impr_id", imprId);
      }
      if (!TextUtils.isEmpty(mediaId)) {
        paramHelper.put("media_id", mediaId);
      }

      final ArticleClickEvent push = new ArticleClickEvent();
      push.mSource = "Notification";
      // An unknown msg_from leaves mViewNotificationType unset and adds no enter_from keys, but
      // both events are still sent.
      switch (msgFrom) {
        case 2:
          setEnterFromByType(eventParamHelper, 2);
          push.mViewNotificationType = "Alert";
          break;
        case 3:
          setEnterFromByType(eventParamHelper, 3);
          push.mViewNotificationType = "Window";
          break;
        case 1:
        case 4:
          setEnterFromByType(eventParamHelper, 1);
          push.mViewNotificationType = "Notify";
          break;
        default:
          break;
      }

      push.mHasImage = hasImage;
      push.mHasImageUrl = hasImageUrl;
      push.mView = "Notification";
      push.mAggrType = aggrType;
      push.mGroupId = String.valueOf(groudId);
      push.mItemId = String.valueOf(itemId);
      // log_extra from the uri becomes the event's extra JSON only when it is non-empty.
      if (!StringUtils.isEmpty(logExtra)) {
        push.setExtraJson(logExtra);
      }
      EventDispatcher.sendEventInContext(context, push);

      if (sendDetailClick) {
        EventDispatcher.sendEventInContext(context, push.toJsonAsync(paramHelper));
      }
    } catch (Exception e) {
      ErrorReporter.report(e);
    }
  }

  /**
   * Codes 1 and 4 both produce a PushNotifyClickEvent, 2 produces a PushAlertClickEvent and 3 a
   * PushWindowClickEvent. Every other value returns null, and handleIntent treats a null as a
   * reason to stop.
   */
  public static PushEvent createPushModel(int msgFrom) {
    PushEvent model = null;
    switch (msgFrom) {
      case 1:
      case 4:
        model = new PushNotifyClickEvent();
        break;
      case 2:
        model = new PushAlertClickEvent();
        break;
      case 3:
        model = new PushWindowClickEvent();
        break;
      default:
        model = null;
        break;
    }
    return model;
  }

  /**
   * The type "alert_not_show" gets alert wording. Any other type, including null, gets notify
   * wording. The screen-on duration is the current time minus the stored screen-on time, truncated
   * to whole seconds: 90,500 ms becomes 90. The result is then narrowed to int.
   */
  public static void reportNotifyFail(Context context, NotificationMessage message,
      String type) {
    if (context != null && message != null) {
      EventParamHelper helper = buildBaseParams(context, message);
      if ("alert_not_show".equals(type)) {
        helper.put("enter_from", "click_news_alert");
        helper.put("comment_click_by", "click_other");
      } else {
        helper.put("enter_from", "click_news_notify");
        helper.put("comment_click_by", "click_news_notify");
      }

      PushEvents.PushDelayShowFailEvent event = new PushEvents.PushDelayShowFailEvent();
      long currentScreenOnTime = NotifyRecordStore.getInstance().getScreenOnTime().getValue();
      long screenOnDuration = System.currentTimeMillis() - currentScreenOnTime;
      event.screenOnDuration = (int) TimeUnit.MILLISECONDS.toSeconds(screenOnDuration);
      event.mFailType = type;
      event.extractJsonStrings(StatisticParamsBuilder.buildPushParams(helper, null));
      sendEventWithNotify(context, event, message);
    }
  }

  /**
   * Sends a PushNotifyShowEvent with the live media-playing flag and the message's auto-hide flag,
   * then its JSON variant built with buildPayloadWithMedia parameters.
   */
  public static void reportMediaPlayState(Context context, NotificationMessage message) {
    if (context != null && message != null) {
      PushNotifyShowEvent push = new PushNotifyShowEvent();
      push.mMediaPlay = DimensionUtils.boolToInt(AppIntentFactory.isMediaPlaying(context));
      push.mIsAutoHide = DimensionUtils.boolToInt(message.isAutoHide());
      PushNotifyReporter.sendEventWithNotify(context, push, message);
      PushNotifyReporter.sendEventWithNotify(context,
          push.toJsonAsync(buildPayloadWithMedia(context, message)),
          message);
    }
  }

  /**
   * Reports a window show at most once per message id in a row. The last reported id is kept in
   * the SettingsProvider int setting, and a call whose id equals the stored one returns before
   * sending.
   */
  public static void reportUserNotify(Context context, NotificationMessage message) {
    if (message == null || context == null) {
      return;
    }
    if (ServiceFactory.getServiceOrNull(SettingsProvider.class).getIntSetting().getValue()
        .equals((message.id))) {
      return;
    }
    PushWindowShowEvent push = new PushWindowShowEvent();
    push.mMediaPlay = DimensionUtils.boolToInt(AppIntentFactory.isMediaPlaying(context));
    PushNotifyReporter.sendEventWithNotify(context, push, message);
    PushNotifyReporter.sendEventWithNotify(context,
        push.toJsonAsync(buildPayloadWithMedia(context, message)),
        message);

    // The id is stored only after both events have been dispatched, so the next call with the same
    // id returns early.
    ServiceFactory.getServiceOrNull(SettingsProvider.class).getIntSetting()
        .setValue(Integer.valueOf(message.id));
  }

  /**
   * Copies the shared message fields onto an existing PushEvent and sends it with the message's
   * push extra attached. checkNotifyOpen is passed to canReport, and any Throwable is reported
   * instead of rethrown.
   */
  public static void reportPushModel(Context context, PushEvent pushEvent,
      NotificationMessage message, boolean checkNotifyOpen) {
    try {
      if (message == null || !PushNotifyReporter.canReport(context, message,
          pushEvent, checkNotifyOpen)) {
        return;
      }
      pushEvent.mScreenStatus = (message.wasScreenOn ? "On" : "Off");
      pushEvent.mHasImage = message.hasImage;
      // Here only the small image URL counts. buildImageParams counts either the large or the
      // small URL.
      pushEvent.mHasImageUrl = !TextUtils.isEmpty(message.smallImageUrl);
      pushEvent.mGroupId = String.valueOf(message.groupId);
      pushEvent.mScreenIsLandScape = DimenUtils.isLandscape(context);
      pushEvent.mFromLocalPull = DimensionUtils.boolToInt(message.isFromLocalPull());
      pushEvent.mFromDelayShow = DimensionUtils.boolToInt(message.isFromDelayShow());
      pushEvent.mMessageId = String.valueOf(message.mRuleId);
      pushEvent.mImprId = String.valueOf(message.imprId);
      pushEvent.mItemId = String.valueOf(NotifyUtils.getItemId(message.openUrl));
      pushEvent.mPushArticleClass = message.mPushArticleClass;
      pushEvent.mPushArticleType = message.mPushArticleType;
      PushNotifyReporter
          .sendWithPayload(context, pushEvent, message.pushExtra);
    } catch (Throwable t) {
      ErrorReporter.report(t);
    }
  }

  /**
   * Checks for nulls, then reports the window dismissal through reportWindowClick.
   */
  public static void reportNotifyWindow(final Context context,
      final NotificationMessage message) {
    if (context == null || message == null) {
      return;
    }
    PushNotifyReporter.reportWindowClick(context, message);
  }

  /**
   * Records whether app-level and system-level notifications are enabled, each as 0 or 1, together
   * with the base message parameters.
   */
  public static void reportSysNotifyStatus(Context context, NotificationMessage message) {
    if (context == null || message == null) {
      return;
    }
    EventParamHelper helper = buildBaseParams(context, message);
    PushEvents.NotifyStatusClosedFilterEvent push =
        new PushEvents.NotifyStatusClosedFilterEvent();
    push.mAppNotifyStatus = DimensionUtils
        .boolToInt(ServiceFactory.getServiceOrNull(PrefsManager.class).isAppNotifyEnabled());
    push.mSysNotifyStatus = DimensionUtils
        .boolToInt(ServiceFactory.getServiceOrNull(PrefsManager.class)
            .isSysNotifyEnabled(BaseApplication.getAppContext()));
    push.extractJsonStrings(StatisticParamsBuilder.buildPushParams(helper, null));
    sendEventWithNotify(context, push, message);
  }

  /**
   * Both filter strings must be non-empty. filterType goes onto the typed event, and
   * eventFilterType goes into the helper as filter_type for the JSON variant.
   */
  public static void reportPushFilter(Context context, NotificationMessage message,
      String filterType, String eventFilterType) {
    if (context == null || message == null || TextUtils.isEmpty(filterType)
        || TextUtils.isEmpty(eventFilterType)) {
      return;
    }
    PushFilterEvent push = new PushFilterEvent();
    push.mGroupId = String.valueOf(message.groupId);
    push.mFromLocalPull = DimensionUtils.boolToInt(message.isFromLocalPull());
    push.mPushFilterType = filterType;
    push.mMessageId = String.valueOf(message.mRuleId);
    push.mPushArticleType = message.mPushArticleType;
    push.mPushArticleClass = message.mPushArticleClass;
    push.mImprId = String.valueOf(message.imprId);
    push.mItemId = String.valueOf(NotifyUtils.getItemId(message.openUrl));
    push.setExtraJson(message.pushExtra);
    PushNotifyReporter.sendEventWithNotify(context, push, message);
    EventParamHelper helper = buildBaseParams(context, message);
    helper.put("filter_type", eventFilterType);
    PushNotifyReporter.sendEventWithNotify(context, push.toJsonAsync(helper), message);
  }

  /**
   * BadgeFailEvent can be assigned to a BadgeShowEvent variable, so one variable holds either
   * outcome. The JSON variant is cast to PushEvents.BadgeShowEvent, and that cast is not inside
   * any try. The count is also saved in the static badgeNumber for getPriority.
   */
  public static void reportBadge(Context context, NotificationMessage message,
      boolean showSuccess) {
    if (context == null || message == null) {
      return;
    }
    BadgeShowEvent push;
    if (showSuccess) {
      push = new BadgeShowEvent();
    } else {
      push = new BadgeFailEvent();
    }
    push.mBadgeNumber = message.badgeCount;
    push.mFromLocalPull = DimensionUtils.boolToInt(message.isFromLocalPull());
    push.setExtraJson(message.pushExtra);
    PushNotifyReporter.sendEventWithNotify(context, push, message);
    PushEvents.BadgeShowEvent json = (PushEvents.BadgeShowEvent) push
        .toJsonAsync(buildBaseParams(context, message));
    json.badgeNumber = message.badgeCount;
    badgeNumber = message.badgeCount;
    json.showSuccess = DimensionUtils.boolToInt(showSuccess);
    PushNotifyReporter.sendEventWithNotify(context, json, message);
  }

  /**
   * Only the message is checked here. A null context lets the method run, but sendEventWithNotify
   * then drops both events. type is mapped through setEnterFromByType, so 1 or 4 gives notify
   * wording, 2 alert and 3 window.
   */
  public static void reportCause(Context context, NotificationMessage message, String providePush,
      String e, int type) {
    if (message == null) {
      return;
    }
    PushNotifyExceptionEvent push = new PushNotifyExceptionEvent();
    push.mCause = e;
    push.mAt = providePush;
    PushNotifyReporter.sendEventWithNotify(context, push, message);
    EventParamHelper eventParamHelper = buildImageParams(context, message);
    eventParamHelper.put("cause", e);
    eventParamHelper.put("at", providePush);
    setEnterFromByType(eventParamHelper, type);
    PushNotifyReporter.sendEventWithNotify(context, push.toJsonAsync(eventParamHelper), message);
  }

  /**
   * Sends a PushDeleteEvent with window wording. screen_status is overwritten with the live screen
   * state, replacing the message's wasScreenOn value that buildImageParams set.
   */
  public static void reportWindowClick(Context context, NotificationMessage message) {
    if (context == null || message == null) {
      return;
    }
    try {
      PushEvents.PushDeleteEvent json = new PushEvents.PushDeleteEvent();
      EventParamHelper paramHelper = buildImageParams(context, message);
      paramHelper.put("enter_from", "click_news_window");
      paramHelper.put("comment_click_by", "click_other");
      paramHelper.put("screen_status",
          NotifyUtils.toOnOffString(AppIntentFactory.isScreenOn(context)));
      json.extractJsonStrings(StatisticParamsBuilder.buildPushParams(paramHelper, null));
      EventDispatcher.sendEventInContext(context, json);
    } catch (Exception e) {
      ErrorReporter.report(e);
    }
  }

  /**
   * Fills only the helper from the intent (no model, uri or NotifyExtra) and sends a
   * PushDeleteEvent. Exceptions are dropped without being reported. When the intent has no
   * message_open_url, fillFromIntent adds nothing and the event carries an empty parameter set.
   */
  public static void reportIntentAction(Context context, Intent intent) {
    if (context == null || intent == null) {
      return;
    }
    try {
      EventParamHelper eventParamHelper =
          new EventParamHelper(null, PushNotifyReporter.class.getName());
      fillFromIntent(context, null, eventParamHelper, intent, null, null);
      PushEvents.PushDeleteEvent jsonPushDelete = new PushEvents.PushDeleteEvent();
      jsonPushDelete.extractJsonStrings(StatisticParamsBuilder.buildPushParams(eventParamHelper, null));
      EventDispatcher.sendEventInContext(context, jsonPushDelete);
    } catch (Exception e) {
      // ignored
    }
  }

  /**
   * Same as reportPushModel with checkNotifyOpen set to false.
   */
  public static void reportModel(Context context,
      PushEvent pushEvent, NotificationMessage message) {
    PushNotifyReporter.reportPushModel(context, pushEvent, message, false);
  }

  /**
   * Adds image and screen keys on top of buildBaseParams. has_image_url is 1 when either the large
   * or the small image URL is non-empty. Returns null when the message is null. An exception after
   * the base step keeps whatever keys were already added.
   */
  public static EventParamHelper buildImageParams(Context context,
      NotificationMessage message) {
    if (message == null) {
      return null;
    }
    EventParamHelper eventParamHelper = buildBaseParams(context, message);
    if (eventParamHelper == null) {
      return eventParamHelper;
    }

    try {
      eventParamHelper.put("has_image", DimensionUtils.boolToInt(message.hasImage));
      eventParamHelper.put("has_image_url",
          DimensionUtils.boolToInt(
              !TextUtils.isEmpty(message.largeImageUrl) || !TextUtils
                  .isEmpty(message.smallImageUrl)));
      eventParamHelper
          .put("screen_status", NotifyUtils.toOnOffString(message.wasScreenOn));
      eventParamHelper.put("screen_islandscape",
          DimensionUtils.boolToInt(DimenUtils.isLandscape(context)));
    } catch (Exception e) {
      ErrorReporter.report(e);
    }

    return eventParamHelper;
  }

  /**
   * Adds the live media_play flag and a non-empty topic_id from openUrl on top of
   * buildImageParams. A null message returns null here and in the methods beneath.
   */
  public static EventParamHelper buildPayloadWithMedia(Context context,
      NotificationMessage message) {
    if (message == null) {
      return null;
    }
    EventParamHelper eventParamHelper = buildImageParams(context, message);
    if (eventParamHelper == null) {
      return eventParamHelper;
    }

    try {
      eventParamHelper
          .put("media_play", DimensionUtils.boolToInt(AppIntentFactory.isMediaPlaying(context)));

      String topicId = NotifyUtils.getTopicId(message.openUrl);
      if (!TextUtils.isEmpty(topicId)) {
        eventParamHelper.put("topic_id", topicId);
      }
    } catch (Exception e) {
      ErrorReporter.report(e);
    }

    return eventParamHelper;
  }

  /**
   * Creates a new helper on every call, keyed to NotifyPage, with the message's ids and flags,
   * using 0 or 1 for booleans. If an exception is thrown partway, the partly filled helper is
   * still returned. It is null only when the message is null or the constructor throws.
   */
  public static EventParamHelper buildBaseParams(Context context,
      NotificationMessage message) {
    if (message == null) {
      return null;
    }
    EventParamHelper eventParamHelper = null;
    try {
      eventParamHelper = new EventParamHelper(null, NotifyPage.class.getName());
      eventParamHelper.put("group_id", message.groupId);
      eventParamHelper.put("is_local_push", DimensionUtils.boolToInt(message.isFromLocalPull()));
      eventParamHelper.put("is_delay_show", DimensionUtils.boolToInt(message.isFromDelayShow()));
      eventParamHelper.put("impr_id", message.imprId);
      eventParamHelper.put("item_id", NotifyUtils.getItemId(message.openUrl));
      eventParamHelper.put("message_id", message.mRuleId);
      eventParamHelper.put("push_article_class", message.mPushArticleClass);
      eventParamHelper.put("push_article_type", message.mPushArticleType);
      eventParamHelper.put("push_log_pb", message.mPushLogPb);
    } catch (Exception e) {
      ErrorReporter.report(e);
    }

    return eventParamHelper;
  }

  /**
   * Resolves the uri from the message_open_url extra when none is passed in, and returns without
   * changing anything if that still fails. It then delegates the id fields to
   * fillFromIntentWithModel and writes the image, local-pull, delay-show, screen and orientation
   * values to whichever of the three targets are non-null.
   */
  public static void fillFromIntent(Context context, PushEvent pushEvent,
      EventParamHelper eventParamHelper, Intent intent, Uri uri,
      NotifyExtra notifyExtra) {
    if (intent == null || context == null) {
      return;
    }
    try {
      if (uri == null) {
        String openUrl = intent.getStringExtra("message_open_url");
        if (!TextUtils.isEmpty(openUrl)) {
          try {
            uri = Uri.parse(openUrl);
          } catch (Throwable t) {
            // ignored
          }
        }
      }
      if (uri == null) {
        return;
      }

      // The inner call also sets the notifyExtra flags. The same extras are written again below,
      // so the values are identical.
      fillFromIntentWithModel(context, pushEvent, eventParamHelper, intent, uri, notifyExtra);
      final boolean hasImage = intent.getBooleanExtra("has_image", false);
      final boolean hasImageUrl = intent.getBooleanExtra("has_image_url", false);
      final boolean isLocalPull = intent
          .getBooleanExtra("message_is_local_pull", false);
      final boolean isDelayShow = intent
          .getBooleanExtra("message_is_delay_show", false);
      // Screen state and orientation are read from the context when the method runs, not from the
      // intent.
      final boolean screenOn = AppIntentFactory.isScreenOn(context);
      final boolean landscape = DimenUtils.isLandscape(context);
      if (notifyExtra != null) {
        notifyExtra.mFromLocalPull = isLocalPull;
        notifyExtra.mFromDelayShow = isDelayShow;
      }
      if (pushEvent != null) {
        pushEvent.mHasImage = hasImage;
        pushEvent.mHasImageUrl = hasImageUrl;
        pushEvent.mFromLocalPull = DimensionUtils.boolToInt(isLocalPull);
        pushEvent.mFromDelayShow = DimensionUtils.boolToInt(isDelayShow);
        pushEvent.mScreenStatus = NotifyUtils.toOnOffString(screenOn);
        pushEvent.mScreenIsLandScape = landscape;
      }
      if (eventParamHelper != null) {
        eventParamHelper.put("is_local_push", DimensionUtils.boolToInt(isLocalPull));
        eventParamHelper.put("is_delay_show", DimensionUtils.boolToInt(isDelayShow));
        eventParamHelper.put("has_image", DimensionUtils.boolToInt(hasImage));
        eventParamHelper.put("has_image_url", DimensionUtils.boolToInt(hasImageUrl));
        eventParamHelper.put("screen_status", NotifyUtils.toOnOffString(screenOn));
        eventParamHelper.put("screen_islandscape", DimensionUtils.boolToInt(landscape));
      }
    } catch (Exception e) {
      // ignored
    }
  }

  /**
   * Reads ids and flags from the intent extras, with 0 or false as defaults, and copies them onto
   * the event, the NotifyExtra and the helper, skipping any that are null. enter_from comes from
   * msg_from, so an unknown source adds none. Exceptions are reported, and nothing is rethrown.
   */
  public static void fillFromIntentWithModel(Context context, PushBaseEvent jsonEvent,
      EventParamHelper eventParamHelper, Intent intent, Uri uri,
      NotifyExtra notifyExtra) {
    if (intent == null || context == null) {
      return;
    }
    try {
      if (uri == null) {
        String openUrl = intent.getStringExtra("message_open_url");
        if (!TextUtils.isEmpty(openUrl)) {
          try {
            uri = Uri.parse(openUrl);
          } catch (Throwable t) {
            // ignored
          }
        }
      }
      if (uri == null) {
        return;
      }

      final int msgFrom = intent.getIntExtra("msg_from", -1);
      final long groudId = intent.getLongExtra("message_group_id", 0);
      // The item id always comes from the message_open_url extra, even when a different uri was
      // passed in.
      final long itemId = NotifyUtils
          .getItemId(intent.getStringExtra("message_open_url"));
      final long imprId = intent.getLongExtra("message_impr_id", 0);
      final long ruleId = intent.getLongExtra("message_rule_id", 0);
      final boolean isLocalPull = intent
          .getBooleanExtra("message_is_local_pull", false);
      final boolean isDelayShow = intent
          .getBooleanExtra("message_is_delay_show", false);
      final String pushExtra = intent.getStringExtra("message_push_extra");
      String pushArticleClass = intent.getStringExtra("push_article_class");
      String pushArticleType = intent.getStringExtra("push_article_type");
      String pushLogPb = intent.getStringExtra("push_log_pb");
      if (jsonEvent != null) {
        jsonEvent.mGroupId = String.valueOf(groudId);
        jsonEvent.mFromLocalPull = DimensionUtils.boolToInt(isLocalPull);
        jsonEvent.mMessageId = String.valueOf(ruleId);
        jsonEvent.mPushArticleClass = pushArticleClass;
        jsonEvent.mPushArticleType = pushArticleType;
        jsonEvent.mImprId = String.valueOf(imprId);
        jsonEvent.mItemId = String.valueOf(itemId);
        // Unlike sendWithPayload, this sets the extra JSON even when pushExtra is null.
        jsonEvent.setExtraJson(pushExtra);
      }
      if (notifyExtra != null) {
        notifyExtra.mFromLocalPull = isLocalPull;
        notifyExtra.mFromDelayShow = isDelayShow;
      }
      if (eventParamHelper != null) {
        PushNotifyReporter.setEnterFromByType(eventParamHelper, msgFrom);
        eventParamHelper.put("group_id", groudId);
        eventParamHelper.put("is_local_push",
            DimensionUtils.boolToInt(isLocalPull));
        eventParamHelper.put("impr_id", imprId);
        eventParamHelper.put("item_id", itemId);
        eventParamHelper.put("message_id", ruleId);
        eventParamHelper.put("push_article_class", pushArticleClass);
        eventParamHelper.put("push_article_type", pushArticleType);
        eventParamHelper.put("push_log_pb", pushLogPb);
      }
    } catch (Exception e) {
      ErrorReporter.report(e);
    }
  }

  /**
   * org.json's optString returns an empty string for a missing key, so nothing is added when the
   * key is missing or its value is empty. Any Throwable is reported, not rethrown.
   */
  public static void putJsonField(EventParamHelper helper, JSONObject jsonObject,
      String jsonKey, String paramKey) {
    try {
      String content = jsonObject.optString(jsonKey);
      if (!TextUtils.isEmpty(content)) {
        helper.put(paramKey, content);
      }
    } catch (Throwable e) {
      ErrorReporter.report(e);
    }
  }
}
