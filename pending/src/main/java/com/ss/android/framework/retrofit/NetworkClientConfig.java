/*
 * Supplies the networking wrapper with its configuration: a TNC config, hooks for requests,
 * monitoring and hosts, the app settings, a network delegate and a Cronet-backed initializer. The
 * request hook can add the shared query parameters to a URL. The host hook returns no host and
 * ignores host lists. On each API success or error, the monitor hook reads the wrapper's
 * HttpRequestInfo into a JSON extra object, lets NetworkMonitorUtils add client details to it, and
 * then passes it to ApiMonitor for reporting.
 */
package com.ss.android.framework.retrofit;

import android.text.TextUtils;

import com.bytedance.i18n.business.framework.legacy.service.applog.AccountInfoService;
import com.bytedance.i18n.business.framework.legacy.service.network.client.ApiResponse;
import com.bytedance.i18n.service.ServiceFactory;
import com.bytedance.ttnet.TTNetInitializer;
import com.bytedance.ttnet.http.HttpRequestInfo;
import com.bytedance.ttnet.util.ThrowableUtils;
import com.bytedance.ttnet_wrapper.TTNetFacade;
import com.bytedance.ttnet_wrapper.apiclient.ApiClientHooks;
import com.bytedance.ttnet_wrapper.apiclient.ApiRequestInfo;
import com.bytedance.ttnet_wrapper.apiclient.TtnetRequestInfo;
import com.bytedance.ttnet_wrapper.apiclient.tnc.TncConfigProvider;
import com.bytedance.ttnet_wrapper.provider.NetConfigProvider;
import com.bytedance.ttnet_wrapper.config.NetworkDelegate;
import com.bytedance.ttnet_wrapper.depend.WrapperInitializer;
import com.ss.android.application.app.core.util.slardar.fps.ApiMonitor;
import com.ss.android.framework.retrofit.cronet.CronetManager;
import com.ss.android.framework.retrofit.cronet.TncConfig;
import com.ss.android.framework.settings.app.AppSettingsManager;
import com.ss.android.network.utils.NetworkMonitorUtils;
import com.ss.android.settings.AppSettings;
import com.ss.android.utils.kit.DebugUtils;

import java.util.List;
import java.util.Map;

import okhttp3.HttpUrl;

import org.json.JSONObject;

public class NetworkClientConfig implements NetConfigProvider {
    @Override
    public TncConfigProvider createTncConfig() {
        return new TncConfig();
    }

    @Override
    public ApiClientHooks.RequestHook createRequestHook() {
        return new ApiClientHooks.RequestHook() {
            @Override
            public void beforeRequest() {
                // Asks the account service to check the session before the request goes out.
                ServiceFactory.getServiceOrNull(AccountInfoService.class).checkSession();
            }

            @Override
            public String processUrl(String url, boolean addCommonParams) {
                // When common params are not requested, the URL passes through unchanged.
                // Otherwise BaseApiClient adds the shared query params to the builder from
                // HttpUrl.f(url), and the rebuilt string is returned.
                if (!addCommonParams) {
                    return url;
                }
                HttpUrl.Builder builder = HttpUrl.f(url).newBuilder();
                BaseApiClient.addCommonParams(builder, url);
                return builder.toString();
            }

            @Override
            public String buildUrl(String url, boolean addCommonParams, Object... args) {
                // Ignores both the flag and the args, and returns the URL as given.
                return url;
            }

            @Override
            public void onRequestSuccess(String url, long time, HttpRequestInfo requestInfo) {
            }

            @Override
            public void onRequestError(String url, Throwable throwable, long time, HttpRequestInfo requestInfo) {
            }

            @Override
            public Map<String, String> getExtraHeaders(int type) {
                // No extra headers are added for any request type.
                return null;
            }
        };
    }

    @Override
    public ApiClientHooks.MonitorHook createMonitorHook() {
        return new ApiClientHooks.MonitorHook() {
            @Override
            public void onApiSuccess(long duration, long sendTime, String url, String traceCode, HttpRequestInfo httpRequestInfo) {
                // Wraps the wrapper's request info so that the monitoring helpers can read it as
                // an ApiRequestInfo.
                ApiRequestInfo requestInfo = new TtnetRequestInfo(httpRequestInfo);
                // The single slot starts null, so the empty check below passes and the slot is
                // filled from the request info.
                String[] remoteIps = {null};
                JSONObject extra = new JSONObject();
                try {
                    // A URL carrying config_retry=b gets log_config_retry=1 in its sample.
                    if (url.contains("&config_retry=b")) {
                        extra.put("log_config_retry", 1);
                    }
                    if (TextUtils.isEmpty(remoteIps[0])) {
                        remoteIps[0] = requestInfo.getRemoteIp();
                        if (requestInfo.getRequestContext() != null) {
                            // The index and httpIndex are recorded only when positive, so zero or
                            // negative values stay out of extra.
                            if (requestInfo.getRequestContext().index > 0) {
                                extra.put("index", requestInfo.getRequestContext().index);
                            }
                            if (requestInfo.getRequestContext().httpIndex > 0) {
                                extra.put("httpIndex", requestInfo.getRequestContext().httpIndex);
                            }
                        }
                    }
                } catch (Throwable ignored) {
                }
                // Runs even if building extra threw, because the catch above swallows every
                // Throwable and reporting goes on with whatever extra holds.
                NetworkMonitorUtils.appendRequestInfo(requestInfo, TTNetFacade.INSTANCE.getNetClient(), extra);
                // Download-file requests are sampled only while the downloadFileSuccess switch is
                // on. All other requests get a sample with status 200.
                if (requestInfo.isDownloadFile()) {
                    if (ApiMonitor.isSwitchOn("downloadFileSuccess")) {
                        ApiMonitor.reportApiSample(duration, sendTime, url, requestInfo.getRemoteIp(), traceCode, 200, extra);
                    }
                } else {
                    ApiMonitor.reportApiSample(duration, sendTime, url, requestInfo.getRemoteIp(), traceCode, 200, extra);
                }
                new ApiResponse().enableFlag = true;
            }

            @Override
            public void onApiError(long duration, long sendTime, String url, String traceCode, HttpRequestInfo httpRequestInfo, Throwable throwable) {
                ApiRequestInfo requestInfo = new TtnetRequestInfo(httpRequestInfo);
                // Takes the status code from the throwable through NetworkMonitorUtils. Nothing
                // later reads the one-element array passed in.
                int statusCode = NetworkMonitorUtils.getStatusCode(throwable, new String[]{null});
                JSONObject extra = new JSONObject();
                try {
                    // The exception class name is recorded whenever there is a throwable. The
                    // message and the Cronet init error are added when the status is 1 and
                    // ex_message_open is on, or whenever debug_ex_message_open is on. For example,
                    // a 500 with only ex_message_open on records just ex_name.
                    if (throwable != null && !TextUtils.isEmpty(throwable.getClass().getName())) {
                        extra.put("ex_name", throwable.getClass().getName());
                        if ((statusCode == 1 && ApiMonitor.isSwitchOn("ex_message_open")) || ApiMonitor.isSwitchOn("debug_ex_message_open")) {
                            String exceptionMessage = ThrowableUtils.describe(throwable);
                            if (!TextUtils.isEmpty(exceptionMessage)) {
                                extra.put("ex_message", exceptionMessage);
                            }
                            String cronetInitMessage = TTNetInitializer.getInitErrorMessage();
                            if (!TextUtils.isEmpty(cronetInitMessage)) {
                                extra.put("cronet_init_ex_message", cronetInitMessage);
                            }
                        }
                    }
                    // Unlike the success path, the context indexes are added only when no remote
                    // IP is known.
                    if (TextUtils.isEmpty(requestInfo.getRemoteIp()) && requestInfo.getRequestContext() != null) {
                        if (requestInfo.getRequestContext().index > 0) {
                            extra.put("index", requestInfo.getRequestContext().index);
                        }
                        if (requestInfo.getRequestContext().httpIndex > 0) {
                            extra.put("httpIndex", requestInfo.getRequestContext().httpIndex);
                        }
                    }
                } catch (Throwable ignored) {
                }
                NetworkMonitorUtils.appendRequestInfo(requestInfo, TTNetFacade.INSTANCE.getNetClient(), extra);
                // Any status outside 200 to 399 is passed to the facade as a failed request. For
                // example, 404 or 0 calls onRequestFailed(url), while 302 does not.
                if (statusCode >= 400 || statusCode < 200) {
                    if (DebugUtils.isDebug() && throwable != null) {
                        throwable.getMessage();
                    }
                    TTNetFacade.INSTANCE.onRequestFailed(url);
                }
                // Download errors are reported and sampled only under their own switches. Other
                // requests always get both an error report and a sample.
                if (requestInfo.isDownloadFile()) {
                    if (ApiMonitor.isSwitchOn("downloadFileError")) {
                        ApiMonitor.reportApiError(duration, sendTime, url, requestInfo.getRemoteIp(), traceCode, statusCode, extra);
                    }
                    if (ApiMonitor.isSwitchOn("downloadFileSuccess")) {
                        ApiMonitor.reportApiSample(duration, sendTime, url, requestInfo.getRemoteIp(), traceCode, statusCode, extra);
                    }
                } else {
                    ApiMonitor.reportApiError(duration, sendTime, url, requestInfo.getRemoteIp(), traceCode, statusCode, extra);
                    ApiMonitor.reportApiSample(duration, sendTime, url, requestInfo.getRemoteIp(), traceCode, statusCode, extra);
                }
                boolean enableFlag = false;
                // The flag comes from the request context only when that context is a
                // NetRequestConfig, and stays false otherwise.
                if (requestInfo.getRequestContext() instanceof NetRequestConfig) {
                    enableFlag = ((NetRequestConfig) requestInfo.getRequestContext()).enableFlag;
                }
                new ApiResponse().enableFlag = enableFlag;
            }
        };
    }

    @Override
    public ApiClientHooks.HostHook createHostHook() {
        return new ApiClientHooks.HostHook() {
            @Override
            public String getHost() {
                return null;
            }

            @Override
            public void setHosts(List<String> hosts) {
            }
        };
    }

    @Override
    public boolean isEnabled() {
        // Networking is always reported as enabled.
        return true;
    }

    @Override
    public AppSettings getAppSettings() {
        return AppSettingsManager.getInstance();
    }

    @Override
    public NetworkDelegate createNetworkDelegate() {
        return new NetworkDelegateImpl();
    }

    @Override
    public WrapperInitializer getWrapperInitializer() {
        // The wrapper initializer is the service held by CronetManager.
        return CronetManager.getService();
    }
}
