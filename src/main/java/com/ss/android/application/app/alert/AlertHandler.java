/*
 * Routes URLs coming from guide alerts and shows server-described alert dialogs. openUrl first
 * tries local "sslocal" hosts (alert, rate, income) and hands anything else to AdsAppBaseActivity.
 * An alert URI is parsed into an AlertModel and shown either as a plain AlertDialog or, when
 * CustomStyleChecker supports its style, as a custom dialog. lastDialog allows only one alert on
 * screen at a time. A button click logs events, dismisses the dialog and runs the button's action,
 * which re-enters openUrl. dismissedAlerts lets the dismiss listener tell a button dismissal from
 * any other, so "dismiss" is not logged twice.
 */
package com.ss.android.application.app.alert;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.bytedance.i18n.business.guide.service.GuideAlertService;
import com.bytedance.i18n.router.UrlRouterKt;
import com.bytedance.i18n.service.ServiceFactory;
import com.ss.android.application.app.alert.rate.RatePopupController;
import com.ss.android.application.app.alert.rate.StarRateDialog;
import com.ss.android.application.app.alert.rate.WhiteListPromptController;
import com.ss.android.application.app.core.AppSettingsManager;
import com.ss.android.application.app.schema.AdsAppBaseActivity;
import com.ss.android.application.app.statistics.AppEvents;
import com.ss.android.application.article.options.adapter.OptionsAdapter;
import com.ss.android.application.share.ShareChannelManager;
import com.ss.android.application.share.ShareTracker;
import com.ss.android.framework.statistic.asyncevent.EventDispatcher;
import com.ss.android.framework.statistic.asyncevent.EventHelper;
import com.ss.android.framework.statistic.asyncevent.StatisticEvent;
import com.ss.android.uilib.base.page.AbsActivity;
import com.ss.android.uilib.base.page.PageHost;
import com.ss.android.uilib.toast.ToastUtils;
import com.ss.android.uilib.util.DimenUtils;
import com.ss.android.utils.app.AppIntentFactory;
import com.ss.android.utils.kit.string.StringUtils;

import id.co.quavinia.R;

import java.lang.ref.WeakReference;

public class AlertHandler implements GuideAlertService {
    /**
     * The application context, not the caller's, so the handler does not hold on to an activity;
     * it is used for event dispatch and resources.
     */
    public final Context context;
    /**
     * Weak reference to the dialog last shown; showAlertDialog refuses a new alert while it is
     * showing, and the dismiss listeners clear it.
     */
    public WeakReference<Dialog> lastDialog;
    /**
     * Keyed by alert id. onAlertButtonClicked stores false, and showAlertDialog removes the entry
     * each time the alert is shown. The dismiss listeners log "dismiss" only when the entry is
     * absent or TRUE.
     */
    public androidx.collection.ArrayMap<String, Boolean> dismissedAlerts = new androidx.collection.ArrayMap<>();
    public WeakReference<Dialog> currentDialog;
    /**
     * Created on the first click from the ShareTracker service and reused afterwards.
     */
    public ShareChannelManager eventSender;

    public AlertHandler(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Passing null clears the reference instead of wrapping null.
     */
    @Override
    public void setCurrentDialog(Dialog dialog) {
        if (dialog != null) {
            currentDialog = new WeakReference<>(dialog);
        } else {
            currentDialog = null;
        }
    }

    @Override
    public void openUrl(String url) {
        if (StringUtils.isEmpty(url)) {
            return;
        }
        Activity curActivity = AppSettingsManager.getInstance().getCurrentActivity();
        if (curActivity == null || curActivity.isFinishing()) {
            return;
        }
        if (handleLocalScheme(url, curActivity)) {
            return;
        }
        AdsAppBaseActivity.openUrl(curActivity, url);
    }

    private boolean handleLocalScheme(String url, Activity curActivity) {
        if (StringUtils.isEmpty(url)) {
            return false;
        }
        Uri uri = Uri.parse(url);
        if ("sslocal".equals(uri.getScheme())) {
            if ("alert".equals(uri.getHost())) {
                showAlertFromUri(uri, curActivity);
                return true;
            } else if ("rate".equals(uri.getHost())) {
                showRateDialog(uri);
                return true;
            } else if ("income".equals(uri.getHost())){
                // The whole income URL, query included, is handed to the app router.
                UrlRouterKt.openUrl(url);
                return true;
            }
        }
        return false;
    }

    /**
     * parseAlert returns null unless the host is "alert", and then nothing is shown.
     */
    public void showAlertFromUri(Uri uri, Activity curActivity) {
        AlertModel alertModel = parseAlert(uri);
        if (alertModel != null)
            showAlertDialog(alertModel, curActivity);
    }

    /**
     * Uses the current activity rather than a passed one, and shows the star-rate dialog only if
     * that activity is an AbsActivity and is resumed; otherwise the request is dropped.
     */
    private void showRateDialog(Uri uri) {
        Activity curActivity = AppSettingsManager.getInstance().getCurrentActivity();
        if (curActivity == null || !(curActivity instanceof AbsActivity)) {
            return;
        }
        final AbsActivity activity = (AbsActivity) curActivity;
        if (activity == null) {
            return;
        }

        if (activity.isResumed()) {
            StarRateDialog.newInstance(uri).show(activity.getSupportFragmentManager(), "star_rate");
        }
    }

    /**
     * Each field comes from the query parameter of the matching name. custom_style becomes -1 when
     * it is missing or not numeric, and force_display becomes false unless it is "true".
     * dismissTitle is not set here.
     */
    private AlertModel parseAlert(Uri uri) {
        if (uri == null || !"alert".equals(uri.getHost())) {
            return null;
        }
        AlertModel alert = new AlertModel();
        alert.id = getUriParam(uri, "id");
        alert.title = getUriParam(uri, "title");
        alert.message = getUriParam(uri, "message");
        alert.cancelId = getUriParam(uri, "cancel_id");
        alert.cancelTitle = getUriParam(uri, "cancel_title");
        alert.cancelAction = getUriParam(uri, "cancel_action");
        alert.button0Id = getUriParam(uri, "button0_id");
        alert.button0Action = getUriParam(uri, "button0_action");
        alert.button0Title = getUriParam(uri, "button0_title");
        alert.button1Id = getUriParam(uri, "button1_id");
        alert.button1Action = getUriParam(uri, "button1_action");
        alert.button1Title = getUriParam(uri, "button1_title");
        alert.logExtra = getUriParam(uri, "log_extra");
        alert.customStyle = getIntParam(uri, "custom_style");
        alert.alertEventName = getUriParam(uri, "alert_event_name");
        alert.options = getUriParam(uri, "options");
        alert.forceDisplay = getBoolParam(uri, "force_display");

        // The callback is read with the plain getQueryParameter and appended to both button
        // actions.
        String callback = uri.getQueryParameter("callback");
        alert.button0Action = appendCallback(alert.button0Action, callback);
        alert.button1Action = appendCallback(alert.button1Action, callback);
        return alert;
    }

    private String appendCallback(String action, String callback) {
        if (TextUtils.isEmpty(action) || TextUtils.isEmpty(callback)
                || "gp://show_prompt".equals(action) || "sslocal://white_list_prompt".equals(action)) {
            return action;
        }
        return action + "&callback=" + callback;
    }

    private boolean isSpecialStyle(AlertModel alertModel) {
        return alertModel != null && alertModel.customStyle == 10;
    }

    private String getUriParam(Uri uri, String key) {
        return StringUtils.getParameterString(uri, key);
    }

    /**
     * Integer.valueOf throws on null or non-numeric text; the exception is swallowed and -1 is
     * returned.
     */
    private int getIntParam(Uri uri, String key) {
        int ret = -1;
        try {
            ret = Integer.valueOf(getUriParam(uri, key));
        } catch (Exception e) {
            // ignore
        }
        return ret;
    }

    /**
     * Boolean.valueOf is true only for "true" in any letter case; null or any other text gives
     * false.
     */
    private boolean getBoolParam(Uri uri, String key) {
        boolean ret = false;
        try {
            ret = Boolean.valueOf(getUriParam(uri, key));
        } catch (Exception e) {
            // ignore
        }
        return ret;
    }

    /**
     * Quietly skips a null activity, an AbsActivity that is not resumed, or a null alert.
     */
    public void showAlertDialog(final AlertModel alert, Activity curActivity) {
        if (curActivity == null) {
            return;
        }

        if (curActivity instanceof AbsActivity) {
            if (!((AbsActivity) curActivity).isResumed()) {
                return;
            }
        }

        if (alert == null) {
            return;
        }

        // A still-visible previous alert wins: the new one is dropped, not queued. A previous
        // dialog that is no longer showing is dismissed through safeDismiss first.
        if (lastDialog != null && lastDialog.get() != null) {
            Dialog lastDialog1 = lastDialog.get();
            if (lastDialog1 != null && lastDialog1.isShowing())
                return;
            AppIntentFactory.safeDismiss(lastDialog1);
        }

        Dialog dialog;
        // A supported custom style goes to buildCustomDialog, whose result must also be a Dialog;
        // otherwise nothing is shown.
        if (ServiceFactory.getServiceOrNull(CustomStyleChecker.class).isSupported(alert.customStyle)) {
            Object obj = buildCustomDialog(curActivity, alert);
            if (!(obj instanceof Dialog)) {
                return;
            }
            dialog = (Dialog) obj;
        } else {
            dialog = buildDialog(curActivity, alert);
        }
        lastDialog = new WeakReference<>(dialog);
        // Clears any click flag left from an earlier showing of the same id, so this showing's
        // dismissal can be logged.
        dismissedAlerts.remove(alert.id);

        dialog.show();
        EventHelper.AlertShowEvent event = new EventHelper.AlertShowEvent();
        event.mAlertId = alert.id;
        event.mAlertType = alert.alertEventName;
        EventDispatcher.sendEventInContext(context, event);
    }

    /**
     * Treats a PageHost activity as visible only while isAlive is true, any other activity as
     * visible, and no activity as not visible.
     */
    private boolean isTopActivityVisible() {
        Activity activity = AppSettingsManager.getInstance().getCurrentActivity();
        if (activity == null) {
            return false;
        }

        if (activity instanceof PageHost) {
            return ((PageHost) activity).isAlive();
        }
        return true;
    }

    /**
     * When only a title is given, it is shown as the message with no title bar; for example, title
     * "Hi" with an empty message shows "Hi" as the body.
     */
    private Dialog buildDialog(Activity curActivity, AlertModel alert) {
        final AlertModel alertModel = alert;
        AlertDialog.Builder builder = DimenUtils.createDialogBuilder(curActivity);
        if (!StringUtils.isEmpty(alert.title) && StringUtils.isEmpty(alert.message)) {
            builder.setMessage(alert.title);
        } else {
            builder.setTitle(alert.title).setMessage(alert.message);
        }
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // A button click has already stored false for this id, so the dismissal it causes
                // is not logged again as "dismiss".
                if (dismissedAlerts.get(alertModel.id) == null || dismissedAlerts.get(alertModel.id) == Boolean.TRUE) {
                    onAlertButtonClicked(alertModel, "dismiss");
                }
                // Clearing lastDialog lets the next alert show.
                if (lastDialog != null && lastDialog.get() != null) {
                    lastDialog = null;
                }
            }
        });
        // Cancel maps to the negative button, button0 to the positive one and button1 to the
        // neutral one; a button with an empty title is left out.
        if (!StringUtils.isEmpty(alert.cancelTitle)) {
            builder.setNegativeButton(alert.cancelTitle, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    handleButtonAction(dialog, alertModel, alertModel.cancelAction, alertModel.cancelId);
                }
            });
        }
        if (!StringUtils.isEmpty(alert.button0Title)) {
            builder.setPositiveButton(alert.button0Title, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    handleButtonAction(dialog, alertModel, alertModel.button0Action, alertModel.button0Id);
                }
            });
        }
        if (!StringUtils.isEmpty(alert.button1Title)) {
            builder.setNeutralButton(alert.button1Title, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    handleButtonAction(dialog, alertModel, alertModel.button1Action, alertModel.button1Id);
                }
            });
        }

        return builder.create();
    }

    /**
     * Marks the alert as clicked before sending three events: a button-click event, a stat click
     * event, and a ShareTracker event with code 19. Any Throwable is swallowed, so a logging
     * failure never stops the click's dismiss and action.
     */
    private void onAlertButtonClicked(AlertModel alert, String buttonId) {
        try {
            dismissedAlerts.put(alert.id, false);
            AppEvents.AlertButtonClickEvent event =
                    new AppEvents.AlertButtonClickEvent();
            event.mAlertButtonId = buttonId;
            event.mAlertId = alert.id;
            event.setLogExtra(alert.logExtra);
            EventDispatcher.sendEventInContext(context, event);
            EventHelper.AlertClickEvent statEvent = new EventHelper.AlertClickEvent();
            statEvent.mAlertId = alert.id;
            statEvent.choose = buttonId;
            EventDispatcher.sendEventInContext(context, statEvent);

            if (eventSender == null) {
                eventSender = ServiceFactory.getService(ShareTracker.class).create(context);
            }
            eventSender.sendEvent(19, alert.id, buttonId,null);
        } catch (Throwable e) {
            // ignore
        }
    }

    /**
     * Builds the custom dialog through StringLookup. Besides cancel and button0, it can show an
     * options list whose clicked item opens its own URL and is logged with the option id. button1
     * is not used here. A dismiss button only closes the dialog. forceDisplay makes the dialog
     * non-cancelable.
     */
    private AlertConstants buildCustomDialog(Activity curActivity, AlertModel alert) {
        final AlertModel alertModel = alert;
        StringLookup builder = new StringLookup(curActivity);
        if (!StringUtils.isEmpty(alert.title)) {
            builder.setTitle(alert.title);
        }
        if (!StringUtils.isEmpty(alert.message)) {
            builder.setMessage(alert.message);
        }
        if (!TextUtils.isEmpty(alert.options)) {
            builder.setOptions(alert.options, new OptionsAdapter.OnItemListener() {
                @Override
                public void onItemShown(StatisticEvent event, int position) {
                }

                @Override
                public void onItemSelected(StatisticEvent event, int position, int selectedType) {

                }

                @Override
                public void onItemUnselected(StatisticEvent event, int position, int selectedType) {
                }

                @Override
                public void onItemClick(StatisticEvent event, int position) {
                    // Only MediaOpenGalleryBridge events carry the url and id used here; other
                    // item-click events are ignored.
                    if (event instanceof MediaOpenGalleryBridge) {
                        MediaOpenGalleryBridge optionsEvent = (MediaOpenGalleryBridge) event;
                        openUrl(optionsEvent.url);
                        onAlertButtonClicked(alert, optionsEvent.id + "");
                    }
                }
            });
        }
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (dismissedAlerts.get(alertModel.id) == null || dismissedAlerts.get(alertModel.id) == Boolean.TRUE) {
                    onAlertButtonClicked(alertModel, "dismiss");
                }
                if (lastDialog != null && lastDialog.get() != null) {
                    lastDialog = null;
                }
                // For custom style 10 only, a long toast follows every dismissal.
                if (isSpecialStyle(alertModel)) {
                    ToastUtils.show(context.getResources().getString(R.string.v2), Toast.LENGTH_LONG);
                }
            }
        });
        builder.setCustomStyle(alert.customStyle);
        if (!StringUtils.isEmpty(alert.cancelTitle)) {
            builder.setNegativeButton(alert.cancelTitle, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    handleButtonAction(dialog, alertModel, alertModel.cancelAction, alertModel.cancelId);
                }
            });
        }
        if (!StringUtils.isEmpty(alert.button0Title)) {
            builder.setPositiveButton(alert.button0Title, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    handleButtonAction(dialog, alertModel, alertModel.button0Action, alertModel.button0Id);
                }
            });
        }

        if (!StringUtils.isEmpty(alert.dismissTitle)) {
            builder.setDismissButton(alert.dismissTitle, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        }

        // With forceDisplay true, both arguments are false, so the user cannot cancel the dialog.
        builder.setCancelable(!alert.forceDisplay, !alert.forceDisplay);
        return builder.build();
    }

    /**
     * When the top activity is not visible, the click is ignored entirely: no log, no dismiss and
     * no action. The click is logged before dismiss() so the dismiss listener already sees the
     * stored false flag.
     */
    private void handleButtonAction(DialogInterface dialog, AlertModel alert, String action, String buttonId) {
        if (!isTopActivityVisible()) {
            return;
        }
        onAlertButtonClicked(alert, buttonId);
        dialog.dismiss();

        Activity currentActivity = AppSettingsManager.getInstance().getCurrentActivity();
        if ("gp://show_prompt".equals(action)) {
            RatePopupController popupController = new RatePopupController();
            popupController.show(currentActivity);
            action = "gp://";
        } else if ("sslocal://white_list_prompt".equals(action)) {
            final WhiteListPromptController popupController = new WhiteListPromptController();
            popupController.show(currentActivity);
        }
        if (!StringUtils.isEmpty(action)) {
            openUrl(action);
        }
    }
}
