/*
 * Runs a carrier-based phone login as a chain of background tasks, all timed from one main-thread
 * handler. startLogin arms a login timeout for the listener and rejects unusable networks through
 * checkNetwork. It then starts a discover task whose callback object carries its own discover
 * timeout; a successful discovery starts a redirect task, and a successful redirect starts
 * OneLoginGsmaTask with the returned ticket. Every early stop reports to the listener's onError
 * through one GsmaResponse per flow, whose code and message are overwritten before each call.
 * Handler message 1 marks the listener cancelled when the login time runs out, message 2 forces
 * the discover callback into its timeout path, and each callback removes the messages it has
 * outlived.
 */
package com.bytedance.sdk.account.login;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.Message;

import com.bytedance.common.utility.collection.WeakHandler;
import com.bytedance.sdk.account.BaseCallback;
import com.bytedance.sdk.account.executor.ResultDispatchTask;
import com.bytedance.sdk.account.executor.TaskExecutor;
import com.bytedance.sdk.account.login.response.GsmaDiscoverResponse;
import com.bytedance.sdk.account.login.response.GsmaRedirectResponse;
import com.bytedance.sdk.account.login.response.GsmaResponse;
import com.bytedance.sdk.account.gsma.result.AbstractGsmaResult;
import com.bytedance.sdk.account.gsma.result.AbstractGsmaStatusResult;
import com.bytedance.sdk.account.gsma.task.GsmaContinueTask;
import com.bytedance.sdk.account.gsma.task.GsmaDiscoverTask;
import com.bytedance.sdk.account.gsma.task.GsmaRedirectTask;
import com.bytedance.sdk.account.gsma.task.OneLoginGsmaTask;
import com.bytedance.sdk.account.monitor.AccountEventReporter;

import java.lang.reflect.Method;

public class LoginManager implements WeakHandler.IHandler, LoginApi {
    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully constructed
     * manager to other threads.
     */
    public volatile static LoginManager instance;
    /**
     * Bound to the main looper with this manager as its IHandler, so both timeout messages are
     * handled by handleMsg on the main thread.
     */
    public final WeakHandler handler;
    public Context context;

    /**
     * Delay in milliseconds before a started login listener is marked cancelled; the getter
     * replaces negative values with 10000.
     */
    public long loginTimeout;
    /**
     * Delay in milliseconds before the discover callback is forced into its timeout path.
     */
    public long discoverTimeout;
    /**
     * Only read through getGsmaTimeout here; nothing in this class assigns it after construction.
     */
    public long gsmaTimeout;

    /**
     * Does nothing, not even report an error, when loginListener is null. The timeout is armed
     * before the network check, so startAuthFlow must remove it when the check fails.
     */
    @Override
    public void startLogin(String carrierId, boolean sendSms, AbstractGsmaStatusResult loginListener) {
        if (loginListener == null) {
            return;
        }
        scheduleListenerTimeout(loginListener);
        startAuthFlow(carrierId, sendSms, true, loginListener);
    }

    /**
     * Runs the continue task straight away: unlike startLogin it arms no timeout and does no
     * network check.
     */
    @Override
    public void continueLogin(String encryptPhoneNum, AbstractGsmaStatusResult listener) {
        GsmaContinueTask.create(context, encryptPhoneNum, listener).execute();
    }

    /**
     * Returns 1 to 5 for a recognised SIM operator, otherwise -1 after reporting the unknown
     * carrier.
     */
    @Override
    public int getCarrierId() {
        return NetworkHelper.getCarrierId(context);
    }

    @Override
    public void setLoginTimeout(long loginTimeout) {
        this.loginTimeout = loginTimeout;
    }

    /**
     * Negative values fall back to 10000 ms, while 0 is kept and makes the timeout message due at
     * once; for example setLoginTimeout(-1) still yields 10000.
     */
    public long getLoginTimeout() {
        return this.loginTimeout >= 0 ? this.loginTimeout : 10000;
    }

    /**
     * Same fallback rule as getLoginTimeout, applied to the delay used by scheduleRequestTimeout.
     */
    public long getDiscoverTimeout() {
        return this.discoverTimeout >= 0 ? this.discoverTimeout : 10000;
    }

    @Override
    public long getGsmaTimeout() {
        return this.gsmaTimeout >= 0 ? this.gsmaTimeout : 10000;
    }

    /**
     * Stores the value unchecked; getDiscoverTimeout handles negatives when a timer is armed, so a
     * change affects only flows started afterwards.
     */
    @Override
    public void setDiscoverTimeout(long timeout) {
        this.discoverTimeout = timeout;
    }

    /**
     * Keeps the application context instead of the given one, so the long-lived singleton does not
     * hold on to an activity; a null context throws here.
     */
    public LoginManager(Context context) {
        this.handler = new WeakHandler(Looper.getMainLooper(), this);
        this.context = context.getApplicationContext();
        this.loginTimeout = 10000;
        this.discoverTimeout = 10000;
        this.gsmaTimeout = 10000;
    }

    /**
     * Only the context from the first call is used; later callers get the same instance whatever
     * context they pass.
     */
    public static LoginManager getInstance(Context context) {
        if (instance == null) {
            synchronized (LoginManager.class) {
                if (instance == null) {
                    instance = new LoginManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * Clears the success flag first, because on the discover callback that flag means the timeout
     * has already fired; then posts message 2 carrying the callback after the discover delay.
     */
    private void scheduleRequestTimeout(TimeoutTarget result) {
        result.setSuccess(false);
        Message msg = handler.obtainMessage(2);
        msg.obj = result;
        sendDelayedMessage(getDiscoverTimeout(), msg);
    }

    /**
     * Resets the cancelled flag so a reused listener starts fresh, then posts message 1 carrying
     * the listener after the login delay.
     */
    private void scheduleListenerTimeout(Cancellable listener) {
        listener.setCancelled(false);
        Message msg = handler.obtainMessage(1);
        msg.obj = listener;
        sendDelayedMessage(getLoginTimeout(), msg);
    }

    @Override
    public void handleMsg(Message msg) {
        // Message 1 sets the listener's cancelled flag, so later stages of the flow stop with -37
        // unless the listener reports itself timed out first, which gives -35.
        if (msg.what == 1) {
            if (msg.obj instanceof AbstractGsmaStatusResult) {
                ((AbstractGsmaStatusResult) msg.obj).setCancelled(true);
            }
        } else if (msg.what == 2) {
            // Message 2 marks the discover callback as timed out through its success flag, then
            // feeds it a synthetic error. Trace for startLogin: setFinished(true) gives error
            // 10060, the code is -38, and the callback's onError sees getSuccess() true and
            // reports -38 "discover time out" to the listener.
            if (msg.obj instanceof AbstractGsmaResult) {
                AbstractGsmaResult runnable = (AbstractGsmaResult) msg.obj;
                runnable.setSuccess(true);
                runnable.onTimeout();
                int finishedErrCode = runnable.getFinished() ? 10060 : 10058;
                GsmaDiscoverResponse timeoutResp = new GsmaDiscoverResponse(false, finishedErrCode);
                timeoutResp.code = -38;
                timeoutResp.message = "discover time out";
                runnable.onError(timeoutResp, timeoutResp.code);
            }
        }
    }

    /**
     * Removes only a pending message 2 whose obj is this exact callback, leaving the timeouts of
     * other flows in place.
     */
    private void removeRequestMessage(TimeoutTarget result) {
        handler.removeMessages(2, result);
    }

    /**
     * Cancels the pending login timeout of this listener only.
     */
    private void removeListenerMessage(Cancellable listener) {
        handler.removeMessages(1, listener);
    }

    private void sendDelayedMessage(long delayed, Message msg) {
        handler.sendMessageDelayed(msg, delayed);
    }

    /**
     * Hands the error to the listener through TaskExecutor instead of calling it on the current
     * thread.
     */
    private void dispatchResult(GsmaResponse resp, AbstractGsmaStatusResult listener) {
        ResultDispatchTask dispatcher = new ResultDispatchTask(listener, resp);
        TaskExecutor.execute(dispatcher);
    }

    /**
     * Returns -1 after it has already sent the error to the listener, 1 for any active non-WiFi
     * network, and 2 for WiFi with mobile data switched on when sendSms is true; startAuthFlow
     * only tests for -1.
     */
    private int checkNetwork(boolean sendSms, GsmaResponse resp, AbstractGsmaStatusResult listener) {
        ConnectivityManager cm;
        // Code -18 covers a missing context, a missing ConnectivityManager and any reflection
        // failure below.
        if (context == null) {
            resp.code = -18;
            resp.message = "context is null";
            dispatchResult(resp, listener);
            return -1;
        }
        cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            resp.code = -18;
            resp.message = "connectactivity manager is null";
            dispatchResult(resp, listener);
            return -1;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        // No active network, or one that is not available, ends with -30.
        if (info == null || !info.isAvailable()) {
            resp.code = -30;
            resp.message = "network unavailable";
            dispatchResult(resp, listener);
            return -1;
        }
        // On WiFi the flow also needs mobile data, read by reflection; WiFi alone gives -29, and
        // WiFi with mobile data but no SMS gives -31.
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            try {
                Method getMobileDataEnabledMethod = cm.getClass().getDeclaredMethod("getMobileDataEnabled");
                if (getMobileDataEnabledMethod != null) {
                    getMobileDataEnabledMethod.setAccessible(true);
                    boolean isMobileNetworkEnable = (boolean) getMobileDataEnabledMethod.invoke(cm);
                    if (isMobileNetworkEnable) {
                        if (sendSms) {
                            return 2;
                        } else {
                            resp.code = -31;
                            resp.message = "不支持当WiFi和移动网络同时存在";
                            dispatchResult(resp, listener);
                            return -1;
                        }
                    } else {
                        resp.code = -29;
                        resp.message = "纯WiFi网络";
                        dispatchResult(resp, listener);
                        return -1;
                    }
                } else {
                    resp.code = -34;
                    resp.message = "低版本反射调用方法时，方法为空";
                    dispatchResult(resp, listener);
                    return -1;
                }
            } catch (Exception e1) {
                // Reflection failures, including getDeclaredMethod's NoSuchMethodException, land
                // here as -18 with the exception's message, which may be null.
                e1.printStackTrace();
                resp.code = -18;
                resp.message = e1.getMessage();
                dispatchResult(resp, listener);
                return -1;
            }
        } else {
            return 1;
        }
    }

    /**
     * processResponse is shared by all callbacks of this flow and starts with error 10059; each
     * exit path rewrites its code and message before passing it to the listener.
     */
    private void startAuthFlow(final String carrierId, final boolean sendSms, final boolean isLogin, final AbstractGsmaStatusResult listener) {
        final GsmaResponse processResponse = new GsmaResponse(false, 10059);
        int flowType = checkNetwork(sendSms, processResponse, listener);
        if (flowType == -1) {
            // The error is already delivered, so the login timeout is removed to keep handleMsg
            // from marking the listener cancelled later.
            removeListenerMessage(listener);
            return;
        }

        // Callback of the discover task; it is also the target of message 2, which is why its
        // success and finished flags carry timeout state.
        AbstractGsmaResult discoverResult = new AbstractGsmaResult() {
            @Override
            public void onSuccess(GsmaDiscoverResponse resp) {
                if (listener == null) {
                    return;
                }

                // The discover answer arrived, so its timeout is removed; the login timeout stays
                // armed until the redirect task answers.
                removeRequestMessage(this);

                // A true success flag here means handleMsg already fired the discover timeout, so
                // a late answer is turned into -38.
                if (this.getSuccess() || this.isAborted()) {
                    processResponse.code = -38;
                    processResponse.message = "discover time out";
                    listener.onError(processResponse, processResponse.code);
                    return;
                }

                // Timed out is checked before cancelled, so a listener in both states gets -35.
                if (listener.isTimedOut()) {
                    processResponse.code = -35;
                    processResponse.message = "gsma login time out";
                    listener.onError(processResponse, processResponse.code);
                    return;
                }
                if (listener.isCancelled()) {
                    processResponse.code = -37;
                    processResponse.message = "request cancel";
                    listener.onError(processResponse, processResponse.code);
                    AccountEventReporter.reportCancelled(context, resp);
                    return;
                }

                // Start of the redirect request, used to report its duration as the
                // gsma_auth_url_request event.
                final long startTime = System.currentTimeMillis();
                GsmaRedirectTask task = GsmaRedirectTask.create(context, resp.authInfo, sendSms, listener, new BaseCallback<GsmaRedirectResponse>() {
                    @Override
                    public void onSuccess(final GsmaRedirectResponse response) {
                        // The event is reported before the null check, so the duration is logged
                        // even when nothing will be delivered.
                        AccountEventReporter.reportEvent(context, "gsma_auth_url_request", System.currentTimeMillis() - startTime, response, null);
                        if (listener == null) {
                            return;
                        }
                        // The login timeout ends here, so OneLoginGsmaTask runs without it.
                        removeListenerMessage(listener);

                        if (listener.isTimedOut()) {
                            processResponse.code = -35;
                            processResponse.message = "gsma login time out";
                            listener.onError(processResponse, processResponse.code);
                            return;
                        }
                        if (listener.isCancelled()) {
                            processResponse.code = -37;
                            processResponse.message = "request cancel";
                            listener.onError(processResponse, processResponse.code);
                            AccountEventReporter.reportCancelled(context, response);
                            return;
                        }

                        GsmaRedirectResponse.AuthInfo info = response.authInfo;
                        AccountEventReporter.reportAuthInfo(context, info);
                        // Passes the ticket and SMS code key from the redirect answer, with 0 as
                        // the fourth argument, to the final login task, which reports to the same
                        // listener.
                        OneLoginGsmaTask task = OneLoginGsmaTask.create(context, info.ticketInfo, info.smsCodeKey, 0, listener);
                        task.execute();
                    }

                    @Override
                    public void onError(final GsmaRedirectResponse response, final int error) {
                        AccountEventReporter.reportEvent(context, "gsma_auth_url_request", System.currentTimeMillis() - startTime, response, null);
                        if (listener == null) {
                            return;
                        }
                        removeListenerMessage(listener);

                        if (listener.isTimedOut()) {
                            processResponse.code = -35;
                            processResponse.message = "gsma login time out";
                            listener.onError(processResponse, processResponse.code);
                            return;
                        }
                        if (listener.isCancelled()) {
                            processResponse.code = -37;
                            processResponse.message = "request cancel";
                            listener.onError(processResponse, processResponse.code);
                            AccountEventReporter.reportCancelled(context, response);
                            return;
                        }

                        // Otherwise the redirect failure is copied field by field into
                        // processResponse, keeping the redirect's own error value as the second
                        // argument.
                        AccountEventReporter.reportResponse(context, response);
                        processResponse.code = response.code;
                        processResponse.startTime = response.startTime;
                        processResponse.message = response.message;
                        listener.onError(processResponse, error);
                    }
                });
                task.execute();
            }

            @Override
            public void onError(GsmaDiscoverResponse resp, int error) {
                if (listener == null) {
                    return;
                }

                // Removing both timeouts first means neither can fire after the listener has been
                // told about this failure.
                removeRequestMessage(this);

                removeListenerMessage(listener);

                // When handleMsg forced this call, getSuccess() is true and the listener gets -38
                // instead of the synthetic response's fields.
                if (this.getSuccess() || this.isAborted()) {
                    processResponse.code = -38;
                    processResponse.message = "discover time out";
                    listener.onError(processResponse, processResponse.code);
                    return;
                }

                if (listener.isTimedOut()) {
                    processResponse.code = -35;
                    processResponse.message = "gsma login time out";
                    listener.onError(processResponse, processResponse.code);
                    return;
                }
                if (listener.isCancelled()) {
                    processResponse.code = -37;
                    processResponse.message = "request cancel";
                    listener.onError(processResponse, processResponse.code);
                    AccountEventReporter.reportCancelled(context, resp);
                    return;
                }
                // A real discover failure passes through its code, start time and message.
                processResponse.code = resp.code;
                processResponse.startTime = resp.startTime;
                processResponse.message = resp.message;
                listener.onError(processResponse, error);
            }
        };
        // The finished flag only picks the timeout error value: 10060 when set, 10058 when not;
        // startLogin always sets it.
        discoverResult.setFinished(isLogin);
        // Armed before the task starts, so a fast answer's removeRequestMessage cannot run before
        // the timeout exists and leave a stale one behind.
        scheduleRequestTimeout(discoverResult);

        GsmaDiscoverTask task = GsmaDiscoverTask.create(context, isLogin, carrierId, discoverResult);
        task.execute();
    }
}
