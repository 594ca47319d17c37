/*
 * Starts AppsFlyer attribution and turns its callbacks into analytics events. run() first
 * registers an activity interceptor whose onEnter starts SDK tracking through startTracking2.
 * Unless the gate below returns early, it then initialises the SDK with a conversion listener. The
 * listener posts AppsFlyerEvent subclasses for conversion success, conversion failure, open
 * attribution and attribution failure, and stores successful conversion data as the settings
 * source tag. The attributionDone flag is shared between run() and the listener: once data is
 * stored, it keeps the gate closed outside test mode and stops further conversion events.
 */
package com.ss.android.article.pagenewark.boot.all;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.bytedance.i18n.business.framework.state.PublishConfig;
import com.bytedance.i18n.business.framework.legacy.service.challenge.LegacyTopicSettings;
import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState;
import com.bytedance.i18n.business.framework.legacy.service.tracking.ActivityInterceptor;
import com.bytedance.i18n.business.framework.legacy.service.tracking.ActivityWatcher;
import com.bytedance.i18n.service.ServiceFactory;
import com.bytedance.i18n.session.FeatureGate;
import com.bytedance.i18n.translation.api.Translator;
import com.bytedance.lego.init.model.InitTask;
import com.ss.android.application.app.core.AppFlags;
import com.ss.android.application.app.core.AppSettingsManager;
import com.ss.android.application.app.core.util.slardar.alog.ALog2;
import com.ss.android.article.pagenewark.boot.appsflyer.AttributionFailureEvent;
import com.ss.android.article.pagenewark.boot.appsflyer.ConversionDataEvent;
import com.ss.android.article.pagenewark.boot.appsflyer.ConversionDataTooLongEvent;
import com.ss.android.article.pagenewark.boot.appsflyer.InstallConversionFailureEvent;
import com.ss.android.article.pagenewark.boot.appsflyer.NeedInstallConversionEvent;
import com.ss.android.article.pagenewark.boot.appsflyer.OpenAttributionEvent;
import com.ss.android.framework.statistic.ClientIdUtils;
import com.ss.android.framework.statistic.asyncevent.EventDispatcher;
import com.ss.android.utils.ErrorReporter;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AllProcessAppsFlyerInitAction extends InitTask {

  /**
   * Set to true only after non-null conversion data has been handled without an exception. While
   * it is false, the gate in run() can open and each success callback posts a ConversionDataEvent.
   */
  public Boolean attributionDone = false;

  @Override
  public void run() {
    final Application application = GlobalState.application;
    // Registered before the gate, so startTracking2 is wired up whether or not the SDK is
    // initialised below. canHandle returns false, and only onEnter does work.
    ServiceFactory.getServiceOrNull(ActivityWatcher.class).register(new ActivityInterceptor() {
      @Override
      public boolean canHandle(Activity activity) {
        return false;
      }

      @Override
      public void onEnter(Activity activity) {
        AllProcessAppsFlyerInitAction.this.startTracking2(application);
      }
    });
    PublishConfig publishConfig = ServiceFactory.getServiceOrNull(PublishConfig.class);
    // Initialisation goes ahead when PublishConfig exists, is not ready and attribution is not
    // done, or in test mode regardless of these. For example, a ready PublishConfig outside test
    // mode returns here.
    boolean shouldTrack = publishConfig != null && !publishConfig.isReady()
                          && !attributionDone;
    if (!(shouldTrack) && !AppFlags.isTestMode()) { return; }
    // The listener reports elapsed milliseconds from this start time: started at 1000 and answered
    // at 3500 gives a duration of 2500.
    long conversionDataLoadStartTime = System.currentTimeMillis();
    new NeedInstallConversionEvent(GlobalState.channel).post();
    AppsFlyerLib.getInstance().init(GlobalState.appsFlyerDevKey,
        new AppsFlyerConversionListener() {
          @Override
          public void onConversionDataSuccess(Map<String, Object> map) {
            try {
              // Only deliveries that arrive while attribution is not done post the event; later
              // ones still update the source tag below.
              if (!attributionDone) {
                ConversionDataEvent conversionDataEvent = new ConversionDataEvent(map);
                conversionDataEvent.setAfConversionDuration(System.currentTimeMillis()
                    - conversionDataLoadStartTime);
                conversionDataEvent.setChannel(GlobalState.channel);
                // The flag is 1 while no feed config has been loaded and 0 once one exists.
                int isFirstReceiver = 1;
                if (AppSettingsManager.getInstance().getFeedConfig() != null) {
                  isFirstReceiver = 0;
                }
                conversionDataEvent.setIsFirstReceiver(isFirstReceiver);
                conversionDataEvent.post();
              }
              if (map != null) {
                JSONObject attributionData;
                // In test mode the topic settings JSON replaces the SDK data, falling back to the
                // SDK map if reading or parsing it throws.
                if (AppFlags.isTestMode()) {
                  try {
                    String useTopic = ServiceFactory.getService(LegacyTopicSettings.class)
                        .getJsonSettings();
                    attributionData = new JSONObject(useTopic);
                  } catch (Exception e) {
                    attributionData = new JSONObject(map);
                  }
                } else {
                  attributionData = new JSONObject(map);
                }
                String attributionDataString = attributionData.toString();
                if (!TextUtils.isEmpty(attributionDataString)) {
                  // Strings shorter than 8000 characters are stored. A 7999-character string is
                  // saved, while an 8000-character one is dropped and only its length is reported.
                  if (attributionDataString.length() < 8000) {
                    AppSettingsManager.getInstance().setSourceTag(attributionData.toString());
                  } else {
                    EventDispatcher.sendEvent(new ConversionDataTooLongEvent(
                        attributionDataString.length()));
                  }
                }
                // Reached only for non-null data with no exception above. An exception leaves the
                // flag false, so a later callback can still post and store.
                attributionDone = true;
              }
            } catch (Exception e) {
              ErrorReporter.report(e);
            }
          }

          // Failures report the same elapsed time and channel as successes, but leave
          // attributionDone unchanged.
          @Override
          public void onConversionDataFail(String message) {
            InstallConversionFailureEvent installConversionFailureEvent =
                new InstallConversionFailureEvent(message);
            installConversionFailureEvent.setAfConversionDuration(System.currentTimeMillis() -
                conversionDataLoadStartTime);
            installConversionFailureEvent.setChannel(
                GlobalState.channel);
            installConversionFailureEvent.post();
          }

          @Override
          public void onAppOpenAttribution(Map<String, String> attributionData) {
            new OpenAttributionEvent(attributionData).post();
          }

          @Override
          public void onAttributionFailure(String errorMessage) {
            new AttributionFailureEvent(errorMessage).post();
          }
        }, application);
  }

  private void startTracking2(Application application) {
    // Preinstall attribution is set only when it is enabled and a channel name is present.
    if (GlobalState.preinstallEnabled
        && !TextUtils.isEmpty(GlobalState.channel)) {
      AppsFlyerLib.getInstance().setPreinstallAttribution(GlobalState.channel,
          GlobalState.preinstallCampaign,
          GlobalState.preinstallSiteId);
    }
    ALog2.log("source_hook_info", "appsFlyerStartTracking not force apk");
    AppsFlyerLib.getInstance().setCollectIMEI(false);
    AppsFlyerLib.getInstance().setCollectAndroidID(true);
    // From KitKat onward, the device id from ClientIdUtils is supplied as the Android ID data.
    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
      String androidId = ClientIdUtils.getDeviceId(application, true);
      AppsFlyerLib.getInstance().setAndroidIdData(androidId);
    }
    // Tracking starts only after every collection option above is set, and the App Active event is
    // sent right after it.
    AppsFlyerLib.getInstance().startTracking(application,
        GlobalState.appsFlyerDevKey);
    Map<String, Object> trackEventValue = new HashMap<>();
    String region = FeatureGate.LocaleUtils.getRegion(application);
    // A null region becomes an empty string, so the event map never carries a null Region.
    if (region == null) { region = ""; }
    trackEventValue.put("Language", ServiceFactory.getService(Translator.class).getLocale());
    trackEventValue.put("Region", region);
    AppsFlyerLib.getInstance().trackEvent(application, "App Active", trackEventValue);
  }
}
