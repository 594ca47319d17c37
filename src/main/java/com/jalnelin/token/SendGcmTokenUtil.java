/*
 * Gates push token uploads and records their outcome. uploadGcmTokenUseSdk decides whether to hand
 * the token to FcmPushUtil. handleTokenSendResponse then sets the shared token-sent state, tracks
 * a success or failure event, and on success stamps the upload time in JobModel, which the next
 * upload check reads. resetTokenSendTime clears that stamp so the interval check passes again.
 */
package com.jalnelin.token;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.i18n.service.ServiceLocator;
import com.bytedance.i18n.business.framework.push.service.PushTokenService;
import com.bytedance.i18n.business.framework.push.service.TokenSendCallback;
import com.bytedance.i18n.service.ServiceBinding;
import com.fcm.util.FcmPushUtil;
import com.jalnelin.job.JobModel;
import com.ss.android.application.app.core.AppConfig;
import com.ss.android.application.app.core.BaseApplication;
import com.ss.android.application.app.prefs.TokenPrefs;
import com.ss.android.framework.statistic.event.EventTracker;
import com.ss.android.framework.statistic.event.StatisticEvents;
import com.ss.android.framework.statistic.ErrorLogger;
import com.bytedance.common.utility.Logger;

@ServiceBinding(TokenSendCallback.class)
public class SendGcmTokenUtil implements TokenSendCallback {

    /**
     * Holds the last successful upload time in milliseconds; the interval check reads JobModel,
     * not this field.
     */
    private static long sLastUploadTokenTime;

    @Override
    public int handleTokenSendResponse(int code, int errorCode, String errorMessage, int trigger, String params) {
        // Unknown trigger codes become an empty label; for example, 5 gives "".
        String triggerBy = getTriggerByMessage(trigger);
        return handleTokenSendResponse(code, errorCode, errorMessage, triggerBy, params);
    }

    public int handleTokenSendResponse(int code, int errorCode, String errorMessage, String triggerBy, String params) {
        // The method returns 10 for any code other than 11, and when an exception occurs before
        // the success branch.
        int resultCode = 10;
        boolean isFirstSend;
        try {
            // The flag is read before it is cleared below, so both events report whether this was
            // the first response.
            isFirstSend = TokenPrefs.getInstance().mIsFirstTokenSend.getValue();
            // Codes other than 11 and 10 change no state and send no event, but they still clear
            // the first-send flag.
            if (11 == code) {
                ServiceLocator.get(PushTokenService.class).getTokenSentState().setValue(true);
            } else if (10 == code) {
                ServiceLocator.get(PushTokenService.class).getTokenSentState().setValue(false);
                StatisticEvents.SendFailEvent sendFailEvent = new StatisticEvents.SendFailEvent();
                // For example, errorCode -2 gives "Api Post Failure" and unknown codes give
                // "Undefined".
                sendFailEvent.mCause = getErrorMessage(errorCode);
                // With no message given, the event keeps its default message.
                if (!TextUtils.isEmpty(errorMessage)) {
                    sendFailEvent.mMessage = errorMessage;
                }
                sendFailEvent.mIsFirstSend = isFirstSend;
                sendFailEvent.mTriggeredBy = triggerBy;
                sendFailEvent.mRequest = params;
                sendEvent(sendFailEvent);
            }
        } catch (Throwable e) {
            ErrorLogger.logException(e);
            // Returning here skips clearing the first-send flag, so the next response still counts
            // as the first.
            return resultCode;
        }
        if (11 == code) {
            // This is set before the try, so a failure in event tracking or in storing the
            // timestamp still returns 11.
            resultCode = 11;
            try {
                StatisticEvents.SendSuccessEvent sendSuccessEvent = new StatisticEvents.SendSuccessEvent();
                sendSuccessEvent.mIsFirstSend = isFirstSend;
                sendSuccessEvent.mTriggeredBy = triggerBy;
                sendSuccessEvent.mRequest = params;
                sendEvent(sendSuccessEvent);

                // The time is also written to JobModel so that uploadGcmTokenUseSdk measures its
                // interval from this success.
                sLastUploadTokenTime = System.currentTimeMillis();
                JobModel.getInstance().mLastUploadTokenTime.setValue(sLastUploadTokenTime);
            } catch (Throwable e) {
                ErrorLogger.logException(e);
                return resultCode;
            }
        }
        try {
            // This runs after both success and failure, so the first response of either kind ends
            // the first-send state.
            TokenPrefs.getInstance().mIsFirstTokenSend.setValue(false);
        } catch (Throwable e) {
            ErrorLogger.logException(e);
        }

        return resultCode;

    }

    /**
     * Each event is tracked twice: once as it is and once as its toV3 form.
     */
    private static void sendEvent(StatisticEvents.SendSuccessEvent event) {
        if (event == null) {
            return;
        }
        Context context = BaseApplication.getAppContext();
        EventTracker.onEvent(context, event);
        EventTracker.onEvent(context, event.toV3(null));
    }


    /**
     * Because && binds tighter than ||, a true first-send flag returns 12 even when forceUpload is
     * true; otherwise 12 comes only when the upload is unforced and, with a 3600 s interval for
     * example, fewer than 3,600,000 ms have passed.
     */
    @Override
    public int uploadGcmTokenUseSdk(Context context, int triggerBy, boolean forceUpload) {

        //如果不是强制更新
        if (!forceUpload &&
                //当前时间距离上次更新时间间隔小于配置时间
                (System.currentTimeMillis() - JobModel.getInstance().mLastUploadTokenTime.getValue()) < AppConfig.getInstance().getTokenUploadInterval() * 1000L ||
                // 首次发送标记为真时同样直接返回
                TokenPrefs.getInstance().mIsFirstTokenSend.getValue()) {
            Logger.debug(SendGCMTokenThread.TAG, "uploadGcmToken, between interval, return." + " triggeredBy-->" + triggerBy);
            return 12;
        }

        try {
            // Send exceptions are logged and 11 is still returned, so 11 means the send was
            // started, not that it succeeded.
            FcmPushUtil.sendToken(context, triggerBy);
        } catch (Exception e) {
            ErrorLogger.logException(e);
        }

        return 11;
    }

    @Override
    public void resetTokenSendTime() {
        // With zero as the last time, the elapsed time equals the current epoch milliseconds and
        // exceeds any interval, though the first-send flag can still block the upload.
        JobModel.getInstance().mLastUploadTokenTime.setValue(0L);
        sLastUploadTokenTime = 0;
    }

    public String getErrorMessage(int errorCode) {
        String message = "Undefined";
        switch (errorCode) {
            case -1:
                message = "Api Result Failure";
                break;
            case -2:
                message = "Api Post Failure";
                break;
            case -3:
                message = "Get Token Failure";
                break;
            case -4:
                message = "Get Token Empty";
                break;
            default:
                break;
        }
        return message;
    }

    /**
     * Codes 1, 2, 3, 100 and 101 get labels; any other code gives an empty string, which becomes
     * the event's trigger as it is.
     */
    public String getTriggerByMessage(int trigger) {
        String triggerBy = "";
        switch (trigger) {
            case 3:
                triggerBy = "Job";
                break;
            case 2:
                triggerBy = "Gcm Notify";
                break;
            case 1:
                triggerBy = "Sdk Register";
                break;
            case 100:
                triggerBy = "Notify Enabled";
                break;
            case 101:
                triggerBy = "Foreground";
                break;
            default:
                break;
        }
        return triggerBy;
    }
}
