/*
 * Builds and runs the settings screen. onViewCreated looks up services, reads launch-intent extras
 * and fragment arguments, binds every row, and sets visibility from login state, remote settings
 * and the internal-test flag; most row clicks log a settings-item event before opening a route, a
 * browser intent or a dialog. Logout goes from a confirm dialog through a loading dialog to a
 * background task, which either switches to another stored account or goes through the
 * login-action service, whose accountListener callbacks clear loggingOut and may restart the app.
 * The fragment registers with EventBus in onCreate and with the playback controller in
 * onViewCreated, and drops both in onDestroy.
 */
package com.ss.android.buzz.mine;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.bytedance.i18n.business.framework.legacy.service.applog.AccountInfoService;
import com.bytedance.i18n.business.framework.legacy.service.playback.PlaybackController;
import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState;
import com.bytedance.i18n.business.video.facade.service.impl.PlayerSettings;
import com.bytedance.i18n.business.video.facade.service.quality.VideoQualityService;
import com.bytedance.i18n.router.UrlRouterKt;
import com.bytedance.i18n.service.ServiceFactory;
import com.bytedance.router.Router;
import com.ss.android.application.app.analytics.AppEventDefs;
import com.ss.android.application.app.core.AppSettingsManager;
import com.ss.android.application.app.core.BaseApplication;
import com.ss.android.application.app.core.SpipeData;
import com.ss.android.application.app.core.util.slardar.alog.ALog2;
import com.ss.android.application.app.feedback.FeedbackLauncher;
import com.ss.android.application.app.permission.AppPermissions;
import com.ss.android.application.app.spipe.LoginActionListener;
import com.ss.android.application.social.account.business.model.callback.AccountActionListener;
import com.ss.android.article.ugc.transition.ActivityTransitionHook;
import com.ss.android.buzz.BuzzSettings;
import com.ss.android.buzz.CancelAccountEvent;
import com.ss.android.buzz.account.AccountService;
import com.ss.android.buzz.event.BuzzEventSenderKt;
import com.ss.android.buzz.event.BuzzEvents;
import com.ss.android.buzz.privacy.PrivacyFragmentProvider;
import com.ss.android.buzz.quality.VideoQualityHelper;
import com.ss.android.buzz.switchaccount.AccountInfo;
import com.ss.android.buzz.switchaccount.SwitchAccountConfig;
import com.ss.android.buzz.switchaccount.SwitchAccountListener;
import com.ss.android.buzz.ug.UpdateDialogHandler;
import com.ss.android.buzz.uggather.event.AmplifyEvents;
import com.ss.android.buzz.uggather.model.AmplifyUrlBuilder;
import com.ss.android.buzz.uggather.ug.heloamplifydialog.HeloAmplifyDialogHelper;
import com.ss.android.buzz.view.TipsDialogFragment;
import com.ss.android.domain.settings.DomainSettings;
import com.ss.android.framework.StateListener;
import com.ss.android.framework.StateViewProvider;
import com.ss.android.framework.page.ArticleAbsFragment;
import com.ss.android.framework.permission.PermissionCallback;
import com.ss.android.framework.statistic.ErrorReporter;
import com.ss.android.framework.statistic.asyncevent.AsyncEvent;
import com.ss.android.framework.statistic.asyncevent.EventCollector;
import com.ss.android.framework.statistic.asyncevent.EventDispatcher;
import com.ss.android.iconfont.IconFontImageView;
import com.ss.android.network.threadpool.NetworkExecutors;
import com.ss.android.network.utils.NetworkUtils;
import com.ss.android.settings.AppSettings;
import com.ss.android.uilib.DebouncedClickListener;
import com.ss.android.uilib.base.SSTextView;
import com.ss.android.uilib.dialog.LoadingDialogFragment;
import com.ss.android.uilib.toast.ToastUtils;
import com.ss.android.uilib.util.DimenUtils;
import com.ss.android.utils.app.AppIntentFactory;
import com.ss.android.utils.clipboard.ClipboardUtils;
import com.ss.android.utils.kit.DebugUtils;
import com.ss.android.utils.kit.string.StringUtils;
import com.ss.android.utils.locale.LocaleUtils;
import android.ss.com.uilanguage.UiLanguageManager;
import id.co.quavinia.R;

import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Implements ProgressListener so each progress callback refreshes the cache-size text, and
 * NetworkDialogCallback so the presenter's sync started by the clear-cache dialog ends in
 * onSyncFinished here.
 */
public class BuzzSettingFragment extends ArticleAbsFragment implements PlaybackController.ProgressListener, NetworkDialogPresenter.NetworkDialogCallback {
    public static final String TAG = "BuzzSettingFragment";
    public static final int[] displayOrder = {1, 0, 2, 3};
    public View clearCache;
    public IconFontImageView hostBarcode;
    public View eventHostView;
    public EditText hostInput;
    public TextView hostOk;
    public View floatingView;
    public View logOutButton;
    public View manageAccount;
    public View pushNotifications;
    public View privacySettings;
    public View tpointDivide;

    public SwitchAccountConfig switchAccountService;
    public TextView cacheSize;
    public TextView clearCacheText;
    public View userAgreement;
    public TextView userAgreementText;
    public TextView pushNotificationsText;
    public TextView updateText;
    public TextView releaseInfo;
    /**
     * Fallback label, used again in onViewCreated whenever GlobalState.versionName is empty.
     */
    public String versionName = "1.0";
    public View updateView;
    public View updateTips;
    public TextView currentVersion;
    public TextView copyright;
    public AppSettingsManager appCore;
    /**
     * saveSettings acts only while this is true and clears it before syncing, so one pending
     * change is flushed at most once.
     */
    public boolean pendingSave = false;
    public SpipeData userAccount;
    public PlaybackController cacheManager;
    /**
     * Read from the "from_notification" boolean extra of the host activity's intent, defaulting to
     * false.
     */
    public boolean fromNotification = false;
    /**
     * Set true in onViewCreated and cleared on the first onResume.
     */
    public boolean firstResume = true;
    public NetworkDialogPresenter presenter;
    /**
     * Taken from the "detail_source" extra (empty string when the extra is absent); it stays null
     * if the intent carries no extras at all, and is sent as the "Source" param by
     * addCommonParams.
     */
    public String detailSource;
    /**
     * Assigned from getActivity() in onViewCreated; dialogs, restarts, toasts and the feedback
     * launcher all use it, so it is null before the view exists.
     */
    public Context context;
    public View languageSettings;
    public TextView languageSettingsText;
    public View privacyPolicy;
    public View safetyCenter;
    public View videoQuality;
    public TextView currentVideoQualitySetting;
    public View videoQualityDivide;  // 视频质量分割线
    public View amplify;
    public View switchAccountButton;
    public View uploadPhotoQuality;  // 上传图片质量
    public TextView currentUploadPhotoQualitySetting;
    public View uploadPhotoQualityDivide;  // 上传图片分割线

    private String getDetailSource() {
        return detailSource;
    }

    /**
     * Returns true only when the floating debug view exists, is visible and the manager service is
     * present, after telling the manager the view is detached; in every other case nothing changes
     * and false tells the caller there was nothing to dismiss.
     */
    public boolean dismissFloatingView() {
        if (floatingView != null && floatingView.getVisibility() == View.VISIBLE && floatingViewManager != null) {
            floatingViewManager.onViewDetached(floatingView);
            return true;
        }

        return false;
    }

    /**
     * Every row handler calls this first, so each click is reported as a SettingsItemClick
     * carrying the given label.
     */
    private void trackEvent(String label) {
        EventDispatcher.sendEvent(new BuzzEvents.SettingsItemClick(label));
    }

    private void checkSwitchAccounts(SwitchAccountConfig switchAccountService, boolean loggedIn) {

        int accountCount = switchAccountService.getAccountManager().getAccountCount();
        if (loggedIn && accountCount > 1) {
            String name = SpipeData.getInstance().getUserName();
            if (TextUtils.isEmpty(name)) {
                name = SpipeData.getInstance().getNickName();
            }

            final String postFix = TextUtils.isEmpty(name) ? "" : (" @" + name);
            if (getActivity() != null) {
                // The view may only be touched on the UI thread, and the fragment may have
                // detached while the background work ran, hence the null check before posting.
                getActivity().runOnUiThread(() -> setLogOutButtonText(postFix));
            }
        }
    }

    /**
     * Formats a byte count into the cache label. If the playback controller is not playing, the
     * size is forced to 0 and shows "0B". Otherwise, worked cases: 1,572,864 gives "1.50MB", 2,048
     * gives "2.00KB", 512 gives "512B", and any negative value gives " - ".
     */
    public void updateCacheSize(long size) {
        if (!cacheManager.isPlaying()) {
            size = 0l;
        }
        String text = null;
        if (size < 0) {
            text = " - ";
        } else if (size >= 1024 * 1024) {
            text = String.format(Locale.getDefault(), "%.2fMB", size / (1024 * 1024.0f));
        } else if (size >= 1024) {
            text = String.format(Locale.getDefault(), "%.2fKB", size / 1024.0f);
        } else {
            text = String.format(Locale.getDefault(), "%dB", size);
        }
        cacheSize.setText(text);
    }

    /**
     * Starts the presenter's sync; its result comes back through onSyncFinished.
     */
    private void refreshData() {
        presenter.startSyncing();
    }

    /**
     * Returns early when the fragment is no longer alive or nothing is pending; otherwise it
     * clears the flag first, then syncs user settings and passes the activity to the settings
     * manager's onLogout.
     */
    public void saveSettings() {
        if (!isAlive()) {
            return;
        }
        if (!pendingSave) {
            return;
        }

        pendingSave = false;
        appCore.syncUserSettingsNow();
        appCore.onLogout(getActivity());
    }

    @Override
    public void onPause() {
        // Leaving the screen flushes any pending settings change.
        super.onPause();
        saveSettings();
    }

    /**
     * The video id is ignored. cacheSize is assigned in onViewCreated after the listener is
     * registered, so the null check guards any callback that arrives before the label is bound,
     * and isAlive drops callbacks for a dead fragment.
     */
    @Override
    public void onProgress(int videoId, long size) {
        if (isAlive()) {
            if (cacheSize != null) {
                updateCacheSize(size);
            }
        }
    }

    /**
     * The helper writes the current quality into the label; any exception is reported instead of
     * breaking onResume.
     */
    private void showVideoQuality() {
        try {
            VideoQualityHelper.INSTANCE.showQuality(currentVideoQualitySetting);
        } catch (Exception e) {
            ErrorReporter.report(e);
        }
    }

    /**
     * Bound to the rate-us row: opens the app market through the application context and then
     * reports SettingsRateUsEntranceClickEvent with the common params.
     */
    private void clearAppCache() {
        AppIntentFactory.openAppMarket(BaseApplication.getApplication());
        trackClearCache();
    }

    private void trackClearCache() {
        AppEventDefs.SettingsRateUsEntranceClickEvent event = new AppEventDefs.SettingsRateUsEntranceClickEvent();
        reportCacheEvent(event);
    }

    /**
     * The confirm action is set before the dialog is shown, so confirming runs
     * checkNetworkAndLogin. Called from the logout button and from onActivityResult.
     */
    private void requestLogout() {
        LogoutDialogHelper.INSTANCE.setConfirmAction(this::checkNetworkAndLogin);
        LogoutDialogHelper.INSTANCE.showLogoutDialog(this, "setting_page_logout");
    }

    /**
     * Returns Unit to fit the Kotlin function type. With no network it shows a toast and stops;
     * otherwise it opens the loading dialog and starts logout.
     */
    private Unit checkNetworkAndLogin() {
        if (!NetworkUtils.isNetworkAvailable(GlobalState.appContext)) {
            ToastUtils.show(R.string.network_unavailable, Toast.LENGTH_SHORT);
            return null;
        }
        showLoginLoading();
        return null;
    }

    /**
     * Shows the loading dialog on the calling thread and hands it to logoutAccount on a network
     * executor thread; from then on logoutAccount and its callbacks are responsible for dismissing
     * it. Also reached from onCancelAccount without the network check.
     */
    private void showLoginLoading() {
        LoadingDialogFragment loading = new LoadingDialogFragment();
        loading.show(getFragmentManager());
        NetworkExecutors.execute(() -> {
            logoutAccount(loading);
        });
    }

    // 退出登录
    private void logoutAccount(LoadingDialogFragment loading) {
        // Multi-account path: when switching is enabled and more than one account is stored, the
        // account manager logs out the current account and switches to another, and the method
        // returns before the single-account path.
        if (switchAccountService != null && switchAccountService.getAccountManager().isEnabled() && switchAccountService.getAccountManager().getAccountCount() > 1) {
            BuzzEventSenderKt.sendEvent(new BuzzEvents.AccountLogoutClick("personal_logout", true), getActivity());
            switchAccountService.getAccountManager().logout(new SwitchAccountListener() {
                @Override
                public void onSwitchError(int code, String error) {
                    loading.dismissAllowingStateLoss();
                    handleLogoutResult(code);
                }

                @Override
                public void onAccountSwitched(AccountInfo account) {
                    // After a switch the flag is cleared, the dialog dismissed, and the
                    // switched-to account's locale applied.
                    loggingOut = false;
                    loading.dismissAllowingStateLoss();
                    applyAccountLocale(account);
                }
            });
            return;
        }
        // accountListener is passed before performLogout runs, so the outcome reaches its
        // onSuccess or onFailure, which clear loggingOut and dismiss the loading dialog.
        if (loggingOut) {
            // A logout is already in progress, so this new dialog is dismissed right away;
            // performLogout below will then only show its "Log out..." toast. Otherwise the dialog
            // is kept in logoutLoading for accountListener to dismiss.
            loading.dismissAllowingStateLoss();
        } else {
            logoutLoading = loading;
        }
        ServiceFactory.getServiceOrNull(LoginActionListener.class).onLoginSuccess(accountListener);
        performLogout(true);
    }

    /**
     * On the special code it logs a logout success, starts the app's launch activity in a cleared
     * task and shows a success toast; every other code only shows a failure toast.
     */
    private void handleLogoutResult(int code) {
        // this error code restarts the app instead of showing a failure toast
        if (code == 1342012) {
            BuzzEventSenderKt.sendEvent(new BuzzEvents.AccountLogoutSuccess("personal_logout"), context);
            // makeRestartActivityTask builds an intent that clears the task and starts the
            // package's launch activity as its root.
            @SuppressLint("WrongConstant") Intent intent = Intent.makeRestartActivityTask(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()).getComponent());
            intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            context.startActivity(intent);
            ToastUtils.show(getString(R.string.logout_success), Toast.LENGTH_LONG);
        } else {
            ToastUtils.show(getString(R.string.logout_failed), Toast.LENGTH_SHORT);
        }

    }

    /**
     * Logs a logout success and applies the locale string stored on the switched-to account to the
     * UI language manager, so the UI follows that account's language.
     */
    private void applyAccountLocale(final AccountInfo account) {
        BuzzEventSenderKt.sendEvent(new BuzzEvents.AccountLogoutSuccess("personal_logout"), context);
        Locale locale = LocaleUtils.string2Locale(account.getLocale());
        UiLanguageManager.INSTANCE.setCurrentLocale(locale);
    }

    /**
     * loggingOut is set before anything else, so a second call made while a logout is running
     * shows a toast and returns. The send flag goes into the AccountLogoutClick event: it is true
     * from the confirm path and false from the logged-out tips dialog. accountListener later
     * clears the flag.
     */
    private void performLogout(boolean send) {
        if (loggingOut) {
            ToastUtils.show(getString(R.string.log_out) + "...", Toast.LENGTH_SHORT);
            return;
        }
        loggingOut = true;
        BuzzEventSenderKt.sendEvent(new BuzzEvents.AccountLogoutClick("personal_logout", send), getActivity());

        ServiceFactory.getServiceOrNull(LoginActionListener.class).onLoginCancelled();
    }

    /**
     * Reads the remote safety-center setting; onViewCreated uses it to show or hide both the row
     * and its divider.
     */
    private boolean isSafetyCenterEnabled() {
        return BuzzSettings.INSTANCE.getSafetyCenterShow().getValue().isShow();
    }

    /**
     * Re-reads controller state and both quality labels on every resume, so a choice made in a
     * dialog or screen launched from this page shows when the user returns.
     */
    @Override
    public void onResume() {
        super.onResume();
        cacheManager.getState();
        firstResume = false;
        updateUploadPhotoQualityText();
        showVideoQuality();
        reserved();
    }

    private void reserved() {

    }

    /**
     * Maps the hook's value to a label: 0 shows "original", 1 shows "compressed", and any other
     * value leaves the text unchanged.
     */
    private void updateUploadPhotoQualityText() {
        ActivityTransitionHook hook = ServiceFactory.getService(ActivityTransitionHook.class);
        int result = hook.getDelayMillis();
        if (result == 0) {
            currentUploadPhotoQualitySetting.setText(R.string.upload_photo_quality_original);
        } else if (result == 1) {
            currentUploadPhotoQualitySetting.setText(R.string.upload_photo_quality_compressed);
        }
    }

    private void applyHostInput() {
        if (hostInput != null) {
            final String txt = hostInput.getEditableText().toString().trim();
            if (txt.startsWith("https")) {
                appCore.setEventSenderHost(txt);
                DimenUtils.showToast(getActivity(), R.string.host_set_success);
            } else {
                Pattern pattern = Pattern.compile("^\\s*(.*?):(\\d+)\\s*$");
                Matcher matcher = pattern.matcher(txt);
                if (matcher.matches()) {
                    appCore.setEventSenderHost(txt);
                    DimenUtils.showToast(getActivity(), R.string.host_set_success);
                } else if (TextUtils.isEmpty(txt)) {
                    appCore.setEventSenderHost("");
                    DimenUtils.showToast(getActivity(), R.string.host_reset);
                } else {
                    DimenUtils.showToast(getActivity(), R.string.host_invalid);
                }
            }
        }
    }

    /**
     * Shows a cancelable confirm dialog: Cancel does nothing, and Confirm goes through
     * dialogConfirmListener to refreshData and then onSyncFinished. The click event is reported
     * right after the dialog is shown, whatever the user picks.
     */
    private void showClearCacheDialog() {
        if (!isViewValid()) {
            return;
        }
        final androidx.appcompat.app.AlertDialog.Builder builder = DimenUtils.createDialogBuilder(context);
        builder.setTitle(R.string.clear_cache_title);
        builder.setMessage(R.string.clear_cache_message);
        builder.setNegativeButton(R.string.cancel, null);
        builder.setPositiveButton(R.string.confirm, dialogConfirmListener);
        builder.setCancelable(true);
        builder.show();
        reportCacheSize();
    }

    /**
     * Sends SettingsClearCacheClickEvent carrying both the label text shown to the user and the
     * controller's raw value as a decimal string.
     */
    private void reportCacheSize() {
        AppEventDefs.SettingsClearCacheClickEvent event = new AppEventDefs.SettingsClearCacheClickEvent();
        // The common params are added first. The same object is then filled with sizes and
        // dispatched once below.
        addCommonParams(event);
        event.cacheSize = cacheSize.getText().toString();
        long longCacheSize = this.cacheManager.getDuration();
        event.realCacheSize = String.valueOf(longCacheSize);
        EventDispatcher.sendEventInContext(getActivity(), event);
    }

    /**
     * Called by accountListener.onSuccess. It acts only once the account reports logged out: it
     * logs the success and restarts the app in a cleared task; while still logged in, nothing
     * happens.
     */
    private void restartApp() {
        if (!isViewValid()) {
            return;
        }
        if (!userAccount.isLogin()) {
            BuzzEventSenderKt.sendEvent(new BuzzEvents.AccountLogoutSuccess("personal_logout"), context);
            @SuppressLint("WrongConstant") Intent intent = Intent.makeRestartActivityTask(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()).getComponent());
            intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            context.startActivity(intent);
        }
    }

    /**
     * Reverses the setup: removes the progress listener, hands accountListener to the login-action
     * service's onUserUpdated, unregisters from EventBus (registered in onCreate), and removes the
     * floating-view state listener when the manager exists.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.cacheManager != null) {
            this.cacheManager.removeListener(this);
        }
        ServiceFactory.getServiceOrNull(LoginActionListener.class).onUserUpdated(accountListener);
        EventBus.getDefault().unregister(this);
        if (floatingViewManager != null) {
            floatingViewManager.removeStateListener(frameworkListener);
        }
    }

    /**
     * The in-app update handler gets the first chance; if it shows its dialog, nothing else runs.
     * Otherwise the build version is compared with the remote config: equal or higher shows
     * "already latest", and lower opens the app market only when the update-dialog setting is on.
     * For example, build 120 against config 121 opens the market if the flag is set, and does
     * nothing if it is not.
     */
    private void checkForUpdate() {
        if (context instanceof Activity && ServiceFactory.getService(UpdateDialogHandler.class).tryShowInAppUpdateDialog((Activity) context)) {
            return;
        }

        BuzzSettings.BuzzUpdateConfig c = BuzzSettings.INSTANCE.getBuzzUpdateConfig().getValue();
        int vc = c.getVersionCode();

        if (GlobalState.versionCode >= vc) {
            ToastUtils.show(context.getString(R.string.already_latest_version), Toast.LENGTH_SHORT);
        } else if (BuzzSettings.INSTANCE.getUpdateDialogShow().get()) {
            AppIntentFactory.openAppMarket(context);
        }
    }

    /**
     * Delivered on the main thread; with priority 10 this subscriber is called before
     * lower-priority subscribers to the same event. It starts the same loading-and-logout path as
     * the confirm dialog, without the network check.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, priority = 10)
    public void onCancelAccount(CancelAccountEvent event) {
        showLoginLoading();
    }

    /**
     * Static and ignores its view; the row that uses it is visible only in internal-test builds.
     */
    public static void openLanguageSwitch(View view) {
        UrlRouterKt.dispatch("//buzz//language_switch");
    }

    /**
     * Reports whether the red-spot alert was active (1 or 0) and records the click in the amplify
     * dialog helper.
     */
    private void reportAmplifyClick() {
        EventDispatcher.sendEvent(new AmplifyEvents.AmplifyClick(alertAmplify ? 1 : 0));
        HeloAmplifyDialogHelper.INSTANCE.record(1);
    }

    /**
     * Registration here pairs with the unregister in onDestroy.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    /**
     * Builds {"View":"Settings"} or {"Source":"Settings"}; if put throws, the exception is
     * swallowed and an empty object is returned. Only the View form is used in this class.
     */
    private JSONObject buildSettingsParams(boolean isView) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(isView ? "View" : "Source", "Settings");
        } catch (Exception e) {
        }

        return jsonObject;
    }

    /**
     * Adds the View=Settings JSON and a Source entry holding detailSource, which may be null or
     * empty.
     */
    private void addCommonParams(EventCollector info) {
        info.addJsonEvents(buildSettingsParams(true));
        info.addMapEvent(java.util.Collections.singletonMap("Source", getDetailSource()));
    }

    /**
     * Used for the rate-us event; the clear-cache event fills extra fields and so goes through
     * reportCacheSize instead.
     */
    private void reportCacheEvent(AsyncEvent event) {
        addCommonParams(event);
        EventDispatcher.sendEventInContext(getActivity(), event);
    }

    /**
     * Opens the account-management route; hideAccountViews later hides this row when logged out.
     */
    private void bindAccountManagement(View view) {
        view.findViewById(R.id.account_management).setOnClickListener(new View.OnClickListener() {
                                                                          @Override
                                                                          public void onClick(View v) {
                                                                              trackEvent("account management");
                                                                              Router.build(getActivity(), "//buzz/account_management").open();
                                                                          }
                                                                      }

        );
    }

    /**
     * Logs the click and opens the push-setting route.
     */
    private void onNotificationsClick(View view) {
        trackEvent("notifications");
        Router.build(getActivity(), "//setting/push_setting").open();
    }

    /**
     * Passes the current activity to the transition-hook service; failures are reported instead of
     * crashing the click.
     */
    private void onUploadPhotoQualityClick(View view) {
        trackEvent("upload photo quality");
        try {
            ActivityTransitionHook hook = ServiceFactory.getService(ActivityTransitionHook.class);
            hook.attachActivity(getActivity());
        } catch (Exception e) {
            ErrorReporter.report(e);
        }
    }

    /**
     * The quality dialog is hosted by this fragment; failures are reported instead of thrown.
     */
    private void onVideoQualityClick(View view) {
        trackEvent("video quality");
        try {
            VideoQualityService videoService = ServiceFactory.getService(VideoQualityService.class);
            videoService.showQualityDialog(this);
        } catch (Exception e) {
            ErrorReporter.report(e);
        }
    }

    private void setLogOutButtonText(String account) {
        if (isAdded() && isViewValid()) {
            ((TextView) logOutButton).setText(getString(R.string.log_out_with_account, account));
        }
    }

    /**
     * When logged out, hides every account-bound row and divider; when logged in, leaves the
     * visibility set earlier. It reads the bound fields, so it must run after all of them are
     * assigned, which is why onViewCreated calls it last.
     */
    private void hideAccountViews(View view) {
        final boolean isLogin = SpipeData.getInstance().isLogin();
        if (!isLogin) {
            pushNotifications.setVisibility(View.GONE);
            manageAccount.setVisibility(View.GONE);
            privacySettings.setVisibility(View.GONE);
            switchAccountButton.setVisibility(View.GONE);
            logOutButton.setVisibility(View.GONE);
            amplify.setVisibility(View.GONE);
            view.findViewById(R.id.account_management).setVisibility(View.GONE);
            view.findViewById(R.id.account_notifications_split_line).setVisibility(View.GONE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_buzz_setting, container, false);
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        context = getActivity();
        appCore = AppSettingsManager.getInstance();
        // Taken with getServiceOrNull and used at once to add this fragment as a progress
        // listener; onDestroy removes it.
        this.cacheManager = ServiceFactory.getServiceOrNull(PlaybackController.class);
        userAccount = SpipeData.getInstance();
        this.cacheManager.addListener(this);
        presenter = new NetworkDialogPresenter(getActivity(), this, this);
        // Intent extras set where this screen was opened from; detailSource feeds the common event
        // params.
        Intent it = getActivity().getIntent();
        if (it != null) {
            fromNotification = it.getBooleanExtra("from_notification", false);
            if (it.getExtras() != null) {
                detailSource = it.getExtras().getString("detail_source", "");
            }
        }

        // Requires an arguments bundle. isShowAmplify controls the row's visibility;
        // isAlertAmplify shows the red spot only until the user has clicked amplify once.
        showAmplify = getArguments().getBoolean("isShowAmplify", false);
        final boolean amplifyClicked = SpipeData.getInstance().hasClickedAmplify();
        if (!amplifyClicked) {
            alertAmplify = getArguments().getBoolean("isAlertAmplify", false);
        } else {
            alertAmplify = false;
        }
        firstResume = true;

        final String userAgreementTitle = getString(R.string.user_agreement);
        userAgreement = view.findViewById(R.id.user_agreement);
        userAgreementText = view.findViewById(R.id.user_agreement_text);
        // Opens the browser activity on the provider's getTitle URL, passing the title and asking
        // for universal params.
        userAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                trackEvent("user agreement");
                Intent intent = Router.build(getActivity(), "//buzz/browser_activity").buildIntent();

                PrivacyFragmentProvider provider = ServiceFactory.getService(PrivacyFragmentProvider.class);
                final String url = provider.getTitle();
                intent.setData(Uri.parse(url));
                intent.putExtra("title", userAgreementTitle);
                intent.putExtra("use_universal_params", true);
                startActivity(intent);
            }
        });

        // The creator-agreement row and its divider are always hidden.
        view.findViewById(R.id.creator_agreement).setVisibility(View.GONE);
        view.findViewById(R.id.divider_before_creator_agreement).setVisibility(View.GONE);

        privacySettings = view.findViewById(R.id.privacy_settings);
        privacySettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                trackEvent("privacy and safety");
                Router.build(getActivity(), "//topbuzz/setting/privacy").open();
            }
        });

        amplify = view.findViewById(R.id.amplify);
        // The amplify row becomes visible only by argument; hideAccountViews hides it again for
        // logged-out users.
        if (showAmplify) {
            amplify.setVisibility(View.VISIBLE);
        }
        if (alertAmplify) {
            EventDispatcher.sendEvent(new AmplifyEvents.AmplifyShow());
            view.findViewById(R.id.amplify_red_spot).setVisibility(View.VISIBLE);
        }
        amplify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reportAmplifyClick();
                // Persisting the click makes later screens skip the red spot, since onViewCreated
                // reads hasClickedAmplify.
                SpipeData.getInstance().setAmplifyClicked(Boolean.valueOf(true));
                view.findViewById(R.id.amplify_red_spot).setVisibility(View.GONE);
                UrlRouterKt.dispatch(AmplifyUrlBuilder.INSTANCE.buildUrl(), getContext());
            }
        });

        final String privacyPolicyTitle = getString(R.string.privacy_policy);
        privacyPolicy = view.findViewById(R.id.privacy_policy);
        // Same browser flow as the user agreement, but the URL comes from the provider's
        // getContent.
        privacyPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                trackEvent("privacy policy");
                Intent intent = UrlRouterKt.buildIntent(
                        "//buzz/browser_activity",
                        getActivity(),
                        null
                );

                PrivacyFragmentProvider provider = ServiceFactory.getService(PrivacyFragmentProvider.class);
                final String url = provider.getContent();
                intent.setData(Uri.parse(url));
                intent.putExtra("title", privacyPolicyTitle);
                intent.putExtra("use_universal_params", true);
                startActivity(intent);
            }
        });

        safetyCenter = view.findViewById(R.id.safety_center);
        // Its URL comes from the remote safety-center setting, and unlike the agreement rows no
        // universal-params extra is added.
        safetyCenter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                trackEvent("safety center");
                Intent intent = UrlRouterKt.buildIntent(
                        "//buzz/browser_activity",
                        getActivity(),
                        null
                );
                String url = BuzzSettings.INSTANCE.getSafetyCenterShow().getValue().getUrl();
                intent.setData(Uri.parse(url));
                intent.putExtra(
                        "title",
                        getString(R.string.safety_center)
                );

                startActivity(intent);
            }
        });
        currentVideoQualitySetting = view.findViewById(R.id.current_video_quality_setting);
        videoQuality = view.findViewById(R.id.video_quality);
        videoQualityDivide = view.findViewById(R.id.video_quality_divide);
        videoQuality.setOnClickListener(v -> {
            onVideoQualityClick(v);
        });
        // 视频质量
        PlayerSettings playerSettings = null;
        try {
            playerSettings = ServiceFactory.getService(PlayerSettings.class);
        } catch (Exception e) {
            ErrorReporter.report(e);
        }
        if (playerSettings != null && playerSettings.isFullscreen()) {
            videoQuality.setVisibility(View.VISIBLE);
            videoQualityDivide.setVisibility(View.VISIBLE);
        } else {
            videoQuality.setVisibility(View.GONE);
            videoQualityDivide.setVisibility(View.GONE);
        }
        // 上传图片质量
        uploadPhotoQuality = view.findViewById(R.id.upload_photo_quality);
        currentUploadPhotoQualitySetting = view.findViewById(R.id.current_upload_photo_quality_setting);
        uploadPhotoQualityDivide = view.findViewById(R.id.upload_photo_quality_divide);
        // Same pattern: a failed lookup hides the upload-quality row, which shows only when the
        // hook is present and enabled.
        ActivityTransitionHook transitionHook = null;
        try {
            transitionHook = ServiceFactory.getService(ActivityTransitionHook.class);
        } catch (Exception e) {
            ErrorReporter.report(e);
        }
        uploadPhotoQuality.setOnClickListener(v -> {
            onUploadPhotoQualityClick(v);
        });
        if (transitionHook != null && transitionHook.isEnabled()) {
            uploadPhotoQuality.setVisibility(View.VISIBLE);
            uploadPhotoQualityDivide.setVisibility(View.VISIBLE);
        } else {
            uploadPhotoQuality.setVisibility(View.GONE);
            uploadPhotoQualityDivide.setVisibility(View.GONE);
        }
        View safeCenterDivider = view.findViewById(R.id.safety_center_divider);
        View safeCenterParent = safetyCenter;
        if (isSafetyCenterEnabled()) {
            safeCenterDivider.setVisibility(View.VISIBLE);
            safeCenterParent.setVisibility(View.VISIBLE);
        } else {
            safeCenterDivider.setVisibility(View.GONE);
            safeCenterParent.setVisibility(View.GONE);
        }
        copyright = (TextView) view.findViewById(R.id.copyright);
        copyright.setText(getString(R.string.copyright_text).replace("PageOne", getString(R.string.brand_name)));
        DimenUtils.setVisibility(copyright, View.GONE);
        releaseInfo = (TextView) view.findViewById(R.id.release_info);
        // Empty version names fall back to "1.0" before being shown in currentVersion.
        versionName = GlobalState.versionName;
        if (StringUtils.isEmpty(versionName)) {
            versionName = "1.0";
        }

        // Debug or internal-test builds append uid, device id and API path lines, and tapping the
        // label copies the whole text.
        String releaseInfoStr = appCore.getVersionString();
        boolean isInternal = GlobalState.isInternalTest;
        if (DebugUtils.isDebugMode() || isInternal) {
            releaseInfoStr += "\nuid: " + ServiceFactory.getServiceOrNull(AccountInfoService.class).getUserId();
            releaseInfoStr += "\ndevice_id: " + ServiceFactory.getServiceOrNull(AccountInfoService.class).getDeviceId();
            releaseInfoStr += "\napi_version: " + GlobalState.apiPathPrefix;
            final String finalReleaseInfoStr = releaseInfoStr;
            releaseInfo.setOnClickListener(view1 -> {
                copyText(finalReleaseInfoStr, view1);

            });
        }
        ALog2.info(TAG, " is_debug false");
        releaseInfo.setText(releaseInfoStr);

        clearCacheText = (TextView) view.findViewById(R.id.clear_text);
        clearCache = view.findViewById(R.id.clear);
        clearCache.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                trackEvent("clear cache");
                showClearCacheDialog();
            }

        });
        cacheSize = (TextView) view.findViewById(R.id.cache_size);
        manageAccount = view.findViewById(R.id.manage_account);
        tpointDivide = view.findViewById(R.id.tpoint_divide);

        // The hidePraise flag removes the rate-us row, its text and its top line; otherwise the
        // row opens the app market.
        if (GlobalState.hidePraise) {
            view.findViewById(R.id.praise).setVisibility(View.GONE);
            view.findViewById(R.id.praise_text).setVisibility(View.GONE);
            view.findViewById(R.id.line_above_praise).setVisibility(View.GONE);
        } else {
            view.findViewById(R.id.praise).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    trackEvent("rate us");
                    clearAppCache();
                }
            });
        }

        updateText = (TextView) view.findViewById(R.id.update_text);
        updateView = view.findViewById(R.id.update);

        // The update tip dot uses the same condition as checkForUpdate's market branch: a newer
        // remote version and the update-dialog setting on. updateTips is assigned only here, so
        // otherwise it stays null.
        BuzzSettings.BuzzUpdateConfig c = BuzzSettings.INSTANCE.getBuzzUpdateConfig().getValue();
        int vc = c.getVersionCode();
        if (GlobalState.versionCode < vc) {
            if (BuzzSettings.INSTANCE.getUpdateDialogShow().get()) {
                updateTips = view.findViewById(R.id.update_tips);
                DimenUtils.setVisibility(updateTips, View.VISIBLE);
            }
        }

        updateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                trackEvent("check update");
                checkForUpdate();
            }
        });

        currentVersion = (TextView) view.findViewById(R.id.current_version);
        currentVersion.setText(versionName);

        pushNotifications = view.findViewById(R.id.notify);

        pushNotificationsText = (TextView) view.findViewById(R.id.notify_text);
        pushNotifications.setOnClickListener(view1 -> {
            onNotificationsClick(view1);
        });
        pushNotificationsText.setText(R.string.notifications);

        languageSettings = view.findViewById(R.id.language_settings);
        languageSettingsText = (TextView) view.findViewById(R.id.language_settings_text);

        // Hidden by default and shown, with its click handler, only in internal-test builds.
        languageSettings.setVisibility(View.GONE);
        if (GlobalState.isInternalTest) {
            languageSettings.setVisibility(View.VISIBLE);
            languageSettings.setOnClickListener(v -> {
                openLanguageSwitch(v);
            });
        }

        eventHostView = view.findViewById(R.id.event_host);
        hostInput = view.findViewById(R.id.host_input);
        hostBarcode = view.findViewById(R.id.host_barcode);
        // Internal-test tools: a floating view is created, hidden and added to the root when the
        // root is a ViewGroup, and the host editor is prefilled with the current host. The barcode
        // icon requests permission and, once granted, attaches the floating view;
        // dismissFloatingView detaches it.
        if (GlobalState.isInternalTest) {
            floatingViewManager.setStateListener(frameworkListener);
            floatingView = floatingViewManager.createView(getActivity());
            if (floatingView != null) {
                floatingView.setVisibility(View.GONE);
                if (view instanceof ViewGroup) {
                    ((ViewGroup) view).addView(floatingView);
                }
            }

            eventHostView.setVisibility(View.VISIBLE);

            hostInput.setText(appCore.getEventSenderHost());
            hostInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                    // IME_NULL arrives for a hardware Enter key, so both Done and Enter apply the
                    // host; returning true consumes the action.
                    if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_NULL) {
                        applyHostInput();
                        return true;
                    }

                    return false;
                }
            });

            hostOk = view.findViewById(R.id.host_ok);
            hostOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    applyHostInput();
                }
            });

            hostBarcode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AppPermissions.requestPermissions(getActivity(), new PermissionCallback() {
                        @Override
                        public void onGranted() {
                            if (floatingViewManager != null) {
                                floatingViewManager.onViewAttached(floatingView);
                            }
                        }

                        @Override
                        public void onDenied(List<String> list) {

                        }
                    }, new int[]{3});
                }
            });
        } else {
            eventHostView.setVisibility(View.GONE);
        }

        logOutButton = view.findViewById(R.id.setting_log_out_button);
        // Login state is captured once here, so the logout click acts on this snapshot rather than
        // the live state.
        final boolean loggedIn = userAccount.isLogin();

        // A failed lookup is printed and leaves the service null, which also skips the
        // multi-account path in logoutAccount.
        SwitchAccountConfig switchAccountService = null;
        try {
            switchAccountService = ServiceFactory.getService(SwitchAccountConfig.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (switchAccountService != null && switchAccountService.getAccountManager().isEnabled()) {
            SwitchAccountConfig switchAccountService_final = switchAccountService;

            // checkSwitchAccounts runs off the main thread and posts the button text back to the
            // UI thread itself.
            NetworkExecutors.execute(() -> {
                checkSwitchAccounts(switchAccountService_final, loggedIn);
            });
        }

        // logoutAccount reads this field, so it holds null when the lookup failed.
        this.switchAccountService = switchAccountService;

        logOutButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void doClick(View v) {
                trackEvent("logout");
                // 已登录状态
                if (loggedIn) {
                    requestLogout();
                } else {
                    // 未登录状态
                    TipsDialogFragment dialog = TipsDialogFragment.Companion.newInstance(getString(R.string.logout_tips_title), getString(R.string.log_out), getString(R.string.log_in));
                    dialog.setListener(new TipsDialogFragment.TipsDialogListener() {
                        @Override
                        public void onButtonClick(int result, TipsDialogFragment dialog) {
                            // Result 1 starts login with a callback that does nothing; any other
                            // result runs performLogout(false). The dialog is dismissed in both
                            // cases.
                            if (result == 1) {
                                ServiceFactory.getServiceOrNull(AccountService.class).loginWithCallback(getActivity(), "setting", new Function0<Unit>() {
                                    @Override
                                    public Unit invoke() {
                                        return null;
                                    }
                                });
                            } else {
                                performLogout(false);
                            }
                            dialog.dismissAllowingStateLoss();
                        }
                    });
                    dialog.show(getFragmentManager());
                }
            }
        });

        switchAccountButton = view.findViewById(R.id.setting_switch_account_button);
        View switchAccountButtonDivider = view.findViewById(R.id.setting_switch_account_button_divider);

        // The switch-account button and its divider are always hidden on this screen.
        switchAccountButtonDivider.setVisibility(View.GONE);
        switchAccountButton.setVisibility(View.GONE);

        view.findViewById(R.id.community_guidelines).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                trackEvent("community guidelines");
                final DomainSettings settings = ServiceFactory.getService(DomainSettings.class);
                UrlRouterKt.dispatch("https://" + settings.getHost() + "/document/community-guidelines", getContext());
            }
        });
        View feedBack = view.findViewById(R.id.feedback);
        SSTextView feedBackText = view.findViewById(R.id.feedback_text);
        // When the creator-level setting equals 10, the feedback row uses the creator feedback
        // label; the row is always visible.
        if (BuzzSettings.INSTANCE.getCreatorLevel().get().intValue() == 10) {
            feedBackText.setText(getString(R.string.creator_feedback));
        }
        feedBack.setVisibility(View.VISIBLE);
        feedBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                trackEvent("feedback");
                // Opens feedback limited to the user's own options and tagged with the "mine"
                // entry position.
                Bundle params = new Bundle();
                params.putBoolean("has_new_feedback", false);
                params.putString("key_appkey", "YOUR_FEEDBACK_APP_KEY");
                params.putBoolean("my_option_only", true);
                params.putString("enter_feedback_position", "mine");
                FeedbackLauncher.getInstance().open(context, params);
            }
        });

        bindAccountManagement(view);
        View divider_above_live_assistant = view.findViewById(R.id.divider_above_live_assistant);
        hideAccountViews(view);
    }

    /**
     * Every result is forwarded to the update handler first; request 4372 with RESULT_OK then
     * opens the logout confirm dialog again.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ServiceFactory.getService(UpdateDialogHandler.class).onActivityResult(requestCode, resultCode, data);
        if (requestCode == 4372 && resultCode == Activity.RESULT_OK) {
            requestLogout();
        }
    }

    /**
     * Ends the sync started from the clear-cache dialog: if the view is still valid and appCore is
     * set, the controller is seeked to the current time and its state read again.
     */
    @Override
    public void onSyncFinished() {
        if (!isViewValid()) {
            return;
        }

        if (this.appCore != null) {
            cacheManager.seekTo(System.currentTimeMillis());
            cacheManager.getState();
        }
    }

    /**
     * True from performLogout until an accountListener callback; it keeps a second logout from
     * starting while one is running.
     */
    public boolean loggingOut = false;
    /**
     * The dialog from showLoginLoading, kept so accountListener can dismiss it once the logout
     * result arrives.
     */
    private LoadingDialogFragment logoutLoading;

    /**
     * Clearing the field after dismissing makes a later call a no-op.
     */
    private void dismissLogoutLoading() {
        if (logoutLoading != null) {
            logoutLoading.dismissAllowingStateLoss();
            logoutLoading = null;
        }
    }

    /**
     * Both callbacks clear loggingOut and the loading dialog; failure shows a toast, and success
     * goes to restartApp, which restarts only if the account is now logged out.
     */
    public AccountActionListener accountListener = new AccountActionListener() {
        @Override
        public void onFailure(int error, String errMsg) {
            loggingOut = false;
            dismissLogoutLoading();
            ToastUtils.show(getString(R.string.logout_failed), Toast.LENGTH_SHORT);
        }

        @Override
        public void onSuccess() {
            loggingOut = false;
            dismissLogoutLoading();

            restartApp();
        }
    };
    /**
     * Set from fragment arguments in onViewCreated.
     */
    public boolean showAmplify = false;
    public boolean alertAmplify = false;

    /**
     * Looked up when the fragment is constructed and may be null, which is why every use checks it
     * first.
     */
    public StateViewProvider floatingViewManager = ServiceFactory.getServiceOrNull(StateViewProvider.class);
    public AppSettings featureConfig = ServiceFactory.getServiceOrNull(AppSettings.class);
    /**
     * Registered with the floating-view manager in internal-test builds and removed in onDestroy.
     */
    public StateListener frameworkListener = new StateListener() {

    };

    /**
     * Confirm button of the clear-cache dialog: dismisses it and starts the presenter sync.
     */
    public DialogInterface.OnClickListener dialogConfirmListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            refreshData();
        }
    };

    /**
     * Copies the text with a null label and always shows the same confirmation toast.
     */
    private void copyText(String text, View view) {
        ClipboardUtils.copyText(getContext(), null, text);
        ToastUtils.show("Copy success! only local_test can copy.", Toast.LENGTH_LONG);

    }
}
