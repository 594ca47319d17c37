/*
 * Supplies the push SDK with the app's callbacks and settings through IMessageDepend, as one
 * lazily created shared instance. Most methods forward to an app service. Events go to AppLog,
 * errors to ErrorLogger, token and request responses to PushTokenService and NotifyRequestHandler,
 * and notification clicks to MessageHandler. Prefixes and channel keys come from static
 * PushPrefixes and PushConfig constants. extraCommonParams builds a new map of locale parameters
 * on each call, and several hooks are left as no-ops or return null.
 */
package com.jalnelin.sdk;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.bytedance.i18n.business.framework.legacy.service.config.PushConfig;
import com.bytedance.i18n.business.framework.legacy.service.config.PushPrefixes;
import com.bytedance.i18n.business.framework.legacy.service.hook.LegacyHookRegistry;
import com.bytedance.i18n.business.framework.push.service.PushTokenService;
import com.bytedance.i18n.locator.ServiceLocator;
import com.ss.android.application.app.core.AppConfig;
import com.ss.android.application.app.core.BaseApplication;
import com.ss.android.application.app.notify.MessageHandler;
import com.ss.android.application.app.notify.request.NotifyRequestHandler;
import com.ss.android.common.applog.AppLog;
import com.ss.android.common.applog.HttpErrorChecker;
import com.ss.android.framework.statistic.ErrorLogger;
import com.ss.android.pushmanager.IMessageDepend;
import com.ss.android.utils.AppStateHelper;
import com.ss.android.utils.app.LocaleUtils;
import com.ss.android.utils.app.SubLanguageHelper;
import com.ss.android.utils.kit.string.StringUtils;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

public class MessageDepend implements IMessageDepend {
    /**
     * Double-checked locking: the outer null test skips the lock once the instance exists, and the
     * inner test stops two threads that both saw null from each creating one.
     */
    public static MessageDepend inst(){
        if (sInstance == null){
            synchronized (MessageDepend.class){
                if (sInstance == null){
                    sInstance = new MessageDepend();
                }
            }
        }
        return sInstance;
    }

    public String getSessionKey(){
        return AppLog.getSessionKey();
    }

    public String siPrefix(){
        return PushPrefixes.SI_PREFIX;
    }

    public String apiPrefix(){
        return PushPrefixes.API_PREFIX;
    }

    public String srvPrefix(){
        return PushPrefixes.SRV_PREFIX;
    }

    /**
     * Left empty, so V3 events are dropped here and only onEvent reaches AppLog.
     */
    @Override
    public void onEventV3(String event, JSONObject params) {
    }

    @Override
    public void onEvent(Context context, String category, String tag, String label, long value, long ext, JSONObject params) {
        AppLog.onEvent(context, category, tag, label, value, ext, params);
    }

    @Override
    public void sendMonitor(Context context, String tag, JSONObject jsonObject) {
    }

    @Override
    public boolean usePushStaticReceivers(){
        return PushConfig.USE_PUSH_STATIC_RECEIVERS;
    }

    /**
     * Returns null for this channel, the same result getMiPushConfig gives when its keys are
     * unusable.
     */
    @Override
    public Pair<String, String> getAliyunPushConfig(){
        return null;
    }

    @Override
    public Pair<String, String> getMiPushConfig(){
        // Both id and key must pass isKeyEmpty, so an id of "NULL" makes this return null rather
        // than a pair.
        return !isKeyEmpty(MI_PUSH_APP_ID) && !isKeyEmpty(MI_PUSH_APP_KEY)?
                new Pair<>(MI_PUSH_APP_ID,MI_PUSH_APP_KEY): null;
    }

    @Override
    public Pair<String, String> getMzPushConfig(){
        return null;
    }

    @Override
    public int checkHttpRequestException(Throwable throwable, String[]hostUrlArrays) {
        return HttpErrorChecker.checkException(throwable, hostUrlArrays);
    }

    @Override
    public com.ss.android.message.IPushLifeCycleListener getIPushLifeCycleListener(){
        return PushLifeCycleListener.getInstance();
    }

    @Override
    public void handleException(Throwable throwable){
        ErrorLogger.report(throwable);
    }

    @Override
    public String getGcmPayloadName(){
        return "message";
    }

    @Override
    public String iPrefix(){
        return PushPrefixes.I_PREFIX;
    }

    /**
     * Looks PushTokenService up through ServiceLocator on every call and passes all five values
     * through unchanged.
     */
    @Override
    public void onTokenSendResponse(int gcmStatus, int miPushStatus, String messageSrvProvider, int code, String err){
        ServiceLocator.getService(PushTokenService.class).handleTokenSendResponse(gcmStatus,
                miPushStatus, messageSrvProvider, code, err);
    }

    @Override
    public void handleUpdateSenderResponse(boolean isGcm, String success, String err, String code){
        NotifyRequestHandler.updateSender(BaseApplication.getInstance(), isGcm, success, err, code);
    }

    @Override
    public void handleNotifyStatusResponse(boolean success, String err, String code){
        NotifyRequestHandler.notifyStatus(BaseApplication.getInstance(), success, err, code);
    }

    @Override
    public Map<String, String> extraCommonParams(){
        return provideParamsForPushSdk();
    }

    @Override
    public void tryHookInit(Context context){
        // Hook setup runs only in the main process, and any Exception from getting or running the
        // initializer is caught and ignored.
        try{
            if (AppStateHelper.state.isMainProcess()){
                LegacyHookRegistry.HookInitializer init = LegacyHookRegistry.getInitializer();
                if (init != null){
                    init.init(context);
                }
            }
        }catch(Exception e){
        }
    }

    @Override
    public void onClickNotPassThroughNotification(Context context, int flag, String url, int notifyId, String hashTag){
        // The flag argument is not forwarded, and the click is always reported with false as the
        // last argument.
        MessageHandler.onNotificationClick(context, url, notifyId, hashTag, false);
    }

    @Override
    public String filterUrl(Context context, String rawUrl) {
        return rawUrl;
    }

    /**
     * Each of the up to three keys is added only when its value is non-empty, so the map can be
     * empty. If a step throws, the error is reported and the keys added before it are still
     * returned.
     */
    private static Map<String, String> provideParamsForPushSdk()
    {
        Map<String, String> params = new HashMap<>();

        try
        {
            Locale locale = AppConfig.getInstance().getAppLocale();
            String languageStr = LocaleUtils.getLanguage(locale);
            if (!StringUtils.isEmpty(languageStr))
                params.put("app_language", languageStr);

            // The country is sent lowercased, so a locale country of "GB" becomes app_region "gb".
            String regionStr = locale.getCountry();
            if (!StringUtils.isEmpty(regionStr))
                params.put("app_region", regionStr.toLowerCase());

            String subLanguage = SubLanguageHelper.getSubLanguage();
            if(!StringUtils.isEmpty(subLanguage)){
                params.put("sub_language", subLanguage);
            }
        }
        catch (Exception e)
        {
            ErrorLogger.report(e);
        }

        return params;
    }

    /**
     * Treats null, "" and the text "null" in any letter case as empty.
     */
    private static boolean isKeyEmpty(String key){
        return TextUtils.isEmpty(key) || "null".equalsIgnoreCase(key);
    }

    public final static String MI_PUSH_APP_ID = PushConfig.MI_PUSH_APP_ID;
    public final static String MI_PUSH_APP_KEY = PushConfig.MI_PUSH_APP_KEY;
    private static volatile MessageDepend sInstance;
    private static final String TAG = "MessageDepend";

    /**
     * Private, so inst() is the only way to get an instance.
     */
    private MessageDepend(){}
}
