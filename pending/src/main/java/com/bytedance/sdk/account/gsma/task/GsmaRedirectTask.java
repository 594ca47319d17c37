/*
 * Follows a GSMA authorization URL to capture the code and state carried in its redirect, moving
 * the request onto mobile data where needed. startRedirect validates and decodes the URL.
 * chooseRedirectRoute uses a non-WiFi network as is; for WiFi with mobile data on, it either fails
 * or, when useMobileRoute is set, switches to cellular through requestNetwork on Lollipop and
 * later, or through the reflected HIPRI feature before that. The network routes end in
 * redirectOnNetwork, which parses the Location header of a single unfollowed GET. The Lollipop
 * route answers later through postResult, and gsmaCallback's isTimedOut is checked so work stops
 * after the caller gives up.
 */
package com.bytedance.sdk.account.gsma.task;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.bytedance.sdk.account.ApiCallback;
import com.bytedance.sdk.account.api.response.BaseApiResponse;
import com.bytedance.sdk.account.core.ApiTask;
import com.bytedance.sdk.account.core.NetworkConfig;
import com.bytedance.sdk.account.login.Cancellable;
import com.bytedance.sdk.account.gsma.response.GsmaRedirectResponse;
import com.bytedance.sdk.account.request.HttpRequest;
import com.bytedance.sdk.account.request.HttpResponse;
import com.bytedance.sdk.account.utils.NetworkUtils;

import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public class GsmaRedirectTask extends ApiTask {
    /**
     * Polled for isTimedOut during the slow switch to the mobile network; null is treated as never
     * timed out.
     */
    public Cancellable gsmaCallback;
    /**
     * When false, a WiFi connection with mobile data enabled fails with -31 instead of switching
     * routes.
     */
    public boolean useMobileRoute;
    /**
     * Raw authorization URL; it is decoded before use, but the undecoded form is also kept in the
     * result data.
     */
    public String url;

    @Override
    public BaseApiResponse startRedirectResult() {
        return startRedirect();
    }

    public GsmaRedirectResponse startRedirect() {
        // Starts as a success with code -1 and is downgraded by any of the failure branches below.
        GsmaRedirectResponse result = new GsmaRedirectResponse(true, -1);
        // isNetworkUrl accepts only http and https URLs, so an empty URL or one with another
        // scheme fails at once with -24.
        if (TextUtils.isEmpty(this.url) || !URLUtil.isNetworkUrl(this.url)) {
            result.success = false;
            result.error = -24;
            result.errorDetail = "GSMA认证url非法";
        } else {
            try {
                // Percent-escapes are decoded so the connection uses the literal URL; for example
                // %3D becomes =.
                String decodeUrl = Uri.decode(this.url);
                GsmaRedirectResponse.RedirectData redirectData = chooseRedirectRoute(decodeUrl);
                // null means the redirect continues asynchronously and the result is posted later
                if (redirectData == null) {
                    return null;
                }
                // A route error fails the response, but the redirect data is still attached below,
                // so the caller can still see the location and both forms of the URL.
                if (redirectData.hasError) {
                    result.success = false;
                    result.error = redirectData.errorCode;
                    result.errorDetail = redirectData.errorMsg;
                }
                redirectData.url = this.url;
                redirectData.decodedUrl = decodeUrl;
                result.data = redirectData;
            } catch (Exception e) {
                e.printStackTrace();
                result.success = false;
                result.error = -18;
                result.errorDetail = e.getMessage();
            }
        }
        return result;
    }

    @Override
    public void dispatchResult(BaseApiResponse bResult) {
        reportResult((GsmaRedirectResponse) bResult);
    }

    public void reportResult(GsmaRedirectResponse result) {
    }

    /**
     * Decides how to reach the URL from the active network and returns its RedirectData, or null
     * when the Lollipop route will post the result later. A missing context or ConnectivityManager
     * gives -18 up front, any exception during the checks gives -18, and a missing or unavailable
     * active network falls through to -30.
     */
    private GsmaRedirectResponse.RedirectData chooseRedirectRoute(String decodeUrl) {
        GsmaRedirectResponse.RedirectData result = new GsmaRedirectResponse.RedirectData();
        Context context = this.context;
        if (context == null) {
            result.hasError = true;
            result.errorCode = -18;
            result.errorMsg = "context is null";
            return result;
        }
        ConnectivityManager connManager = (ConnectivityManager) context.getSystemService("connectivity");
        if (connManager == null) {
            result.hasError = true;
            result.errorCode = -18;
            result.errorMsg = "connectactivity manager is null";
            return result;
        }
        try {
            NetworkInfo info = connManager.getActiveNetworkInfo();
            if (info != null && info.isAvailable()) {
                // type 1 is WiFi: the redirect has to go over mobile data instead
                if (info.getType() == 1) {
                    // getMobileDataEnabled is looked up by reflection; if it is absent, the lookup
                    // throws and the catch below reports -18.
                    Method method = connManager.getClass().getDeclaredMethod("getMobileDataEnabled", new Class[0]);
                    if (method != null) {
                        method.setAccessible(true);
                        // True here means WiFi is active and mobile data is switched on as well,
                        // so a cellular route may exist.
                        if (((Boolean) method.invoke(connManager, new Object[0])).booleanValue()) {
                            if (!this.useMobileRoute) {
                                result.hasError = true;
                                result.errorCode = -31;
                                result.errorMsg = "不支持当WiFi和移动网络同时存在";
                                return result;
                            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                return requestNetworkRedirect(decodeUrl);
                            } else {
                                return redirectViaHipri(decodeUrl);
                            }
                        } else {
                            // Mobile data is off, so with only WiFi there is no cellular path and
                            // the attempt fails with -29.
                            result.hasError = true;
                            result.errorCode = -29;
                            result.errorMsg = "纯WiFi网络";
                            return result;
                        }
                    } else {
                        result.hasError = true;
                        result.errorCode = -34;
                        result.errorMsg = "低版本反射调用方法时，方法为空";
                        return result;
                    }
                } else {
                    // Any other available network type, such as mobile data alone, is used as it
                    // is: a null network means the default connection route.
                    return redirectOnNetwork(null, decodeUrl);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            result.hasError = true;
            result.errorCode = -18;
            result.errorMsg = e.getMessage();
            return result;
        }
        // Reached only when there is no active network or it reports itself unavailable.
        result.hasError = true;
        result.errorCode = -30;
        result.errorMsg = "network unavailable";
        return result;
    }

    /**
     * Asks the system for a cellular network and returns null at once; the answer arrives later in
     * onAvailable, which performs the redirect over that network and posts the response itself. A
     * null context gives -32 and an exception while registering gives -18, both returned
     * synchronously.
     */
    private GsmaRedirectResponse.RedirectData requestNetworkRedirect(final String decodeUrl) {
        try {
            Context context = this.context;
            if (context == null) {
                GsmaRedirectResponse.RedirectData result = new GsmaRedirectResponse.RedirectData();
                result.hasError = true;
                result.errorCode = -32;
                result.errorMsg = "context is null";
                return result;
            }
            final ConnectivityManager connManager = (ConnectivityManager) context.getSystemService("connectivity");
            if (connManager == null) {
                return null;
            }
            // request a cellular network with internet capability
            NetworkRequest.Builder builder = new NetworkRequest.Builder();
            builder.addCapability(12);
            builder.addTransportType(0);
            connManager.requestNetwork(builder.build(), new ConnectivityManager.NetworkCallback() {

                @Override
                public void onAvailable(Network network) {
                    // Runs when a cellular network is granted; it builds its own response because
                    // the synchronous path has already returned null.
                    GsmaRedirectResponse redirectResult = new GsmaRedirectResponse(true, -1);
                    // With no context nothing is posted, but the callback is still unregistered
                    // below.
                    if (GsmaRedirectTask.this.context != null) {
                        // A caller that has timed out gets -35 instead of a redirect.
                        if (GsmaRedirectTask.this.gsmaCallback == null || !GsmaRedirectTask.this.gsmaCallback.isTimedOut()) {
                            // Passing the granted network binds the connection to cellular even
                            // while WiFi stays the default.
                            GsmaRedirectResponse.RedirectData redirectData = redirectOnNetwork(network, decodeUrl);
                            if (redirectData.hasError) {
                                redirectResult.success = false;
                                redirectResult.error = redirectData.errorCode;
                                redirectResult.errorDetail = redirectData.errorMsg;
                            }
                            redirectData.url = GsmaRedirectTask.this.url;
                            redirectData.decodedUrl = decodeUrl;
                            redirectResult.data = redirectData;
                            GsmaRedirectTask.this.postResult(redirectResult);
                        } else {
                            redirectResult.success = false;
                            redirectResult.error = -35;
                            redirectResult.errorDetail = "gsma login time out";
                            GsmaRedirectTask.this.postResult(redirectResult);
                        }
                    }
                    // Unregistering after the first onAvailable keeps the redirect from running
                    // again for this request and releases the network request.
                    connManager.unregisterNetworkCallback(this);
                }
            });
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            GsmaRedirectResponse.RedirectData result2 = new GsmaRedirectResponse.RedirectData();
            result2.hasError = true;
            result2.errorCode = -18;
            result2.errorMsg = e.getMessage();
            return result2;
        }
    }

    /**
     * Legacy cellular switch for releases before Lollipop: it enables the HIPRI mobile feature
     * through reflected ConnectivityManager methods, waits for it to connect, routes the redirect
     * host over it, and then runs the redirect on the default connection. Once the feature has
     * started, the timeout, failure and success exits coded in that branch call
     * stopUsingNetworkFeature so the feature is released.
     */
    private GsmaRedirectResponse.RedirectData redirectViaHipri(String url2) {
        GsmaRedirectResponse.RedirectData result = new GsmaRedirectResponse.RedirectData();
        try {
            Context context = this.context;
            if (context == null) {
                result.hasError = true;
                result.errorCode = -32;
                result.errorMsg = "context is null";
                return result;
            }
            ConnectivityManager connManager = (ConnectivityManager) context.getSystemService("connectivity");
            if (connManager == null) {
                result.hasError = true;
                result.errorCode = -33;
                result.errorMsg = "connectactivity manager is null";
                return result;
            }
            Class connectActivitymanagerClass = connManager.getClass();
            Method connectMethod = connectActivitymanagerClass.getMethod("startUsingNetworkFeature", Integer.TYPE, String.class);
            Method requestRouteMethod = connectActivitymanagerClass.getMethod("requestRouteToHost", Integer.TYPE, Integer.TYPE);
            Method disConnectMethod = connectActivitymanagerClass.getMethod("stopUsingNetworkFeature", Integer.TYPE, String.class);
            if (connectMethod == null || requestRouteMethod == null) {
                result.hasError = true;
                result.errorCode = -34;
                result.errorMsg = "低版本反射调用方法时，方法为空";
                return result;
            } else if (((Integer) connectMethod.invoke(connManager, 0, "enableHIPRI")).intValue() == -1) {
                disConnectMethod.invoke(connManager, 0, "enableHIPRI");
                result.hasError = true;
                result.errorCode = -36;
                result.errorMsg = "切换移动网络失败";
                return result;
            } else {
                // wait up to five times 500 ms for the HIPRI mobile network to connect
                boolean isHipriUsable = false;
                int count = 0;
                while (true) {
                    if (count >= 5) {
                        break;
                    }
                    try {
                        // Type 5 is the HIPRI mobile network; the timeout check runs after each
                        // sleep, so a caller that gives up is noticed within about 500 ms.
                        if (connManager.getNetworkInfo(5).getState().compareTo(NetworkInfo.State.CONNECTED) != 0) {
                            Thread.sleep(500);
                            if (this.gsmaCallback != null && this.gsmaCallback.isTimedOut()) {
                                disConnectMethod.invoke(connManager, 0, "enableHIPRI");
                                result.hasError = true;
                                result.errorCode = -35;
                                result.errorMsg = "gsma login time out";
                                return result;
                            }
                            count++;
                        } else {
                            isHipriUsable = true;
                            break;
                        }
                    } catch (Throwable th) {
                        // Any throwable while polling, such as a null network info, stops the
                        // feature and reports -18.
                        disConnectMethod.invoke(connManager, 0, "enableHIPRI");
                        result.hasError = true;
                        result.errorCode = -18;
                        result.errorMsg = th.getMessage();
                        return result;
                    }
                }
                if (!isHipriUsable) {
                    disConnectMethod.invoke(connManager, 0, "enableHIPRI");
                    result.hasError = true;
                    result.errorCode = -35;
                    result.errorMsg = "gsma login time out";
                    return result;
                }
                // requestRouteToHost pins traffic for the looked-up route host to the HIPRI
                // network (type 5); only after that does the default-route connection in
                // redirectOnNetwork reach the host over mobile data.
                if (((Boolean) requestRouteMethod.invoke(connManager, 5, Integer.valueOf(NetworkUtils.lookupHost(NetworkUtils.getRouteHost())))).booleanValue()) {
                    result = redirectOnNetwork(null, url2);
                    // The feature is released right after the redirect, whose result is returned
                    // even if it carries an error.
                    disConnectMethod.invoke(connManager, 0, "enableHIPRI");
                    return result;
                }
                disConnectMethod.invoke(connManager, 0, "enableHIPRI");
                result.hasError = true;
                result.errorCode = -36;
                result.errorMsg = "切换移动网络失败";
                return result;
            }
        } catch (Exception e) {
            e.printStackTrace();
            result.hasError = true;
            result.errorMsg = e.getMessage();
            result.errorCode = -18;
            return result;
        }
    }

    @Override
    public BaseApiResponse buildResponse(boolean apiSuccess, HttpResponse info) {
        return buildResult(apiSuccess, info);
    }

    /**
     * Redirect results come from startRedirect, so no response is built from an HTTP body here and
     * the JSON hooks below stay empty.
     */
    public GsmaRedirectResponse buildResult(boolean apiSuccess, HttpResponse info) {
        return null;
    }

    @Override
    public void fillFromJson(JSONObject extra, JSONObject data) {
    }

    @Override
    public void parseData(JSONObject extra, JSONObject data) throws Exception {
    }

    /**
     * Issues one GET to the URL, over the given network when one is passed on Lollipop or later
     * and over the default route otherwise, and classifies the reply. Only a 3xx reply whose
     * Location holds code= and state= succeeds; for example, a Location ending in
     * ?code=abc&state=xyz yields code abc and state xyz. An error= query gives -25 with "error :
     * description", a Location lacking all three gives -28, an empty Location gives -27, a status
     * that is not a redirect gives -26, and an exception gives -18.
     */
    private GsmaRedirectResponse.RedirectData redirectOnNetwork(Network network, String urlString) {
        GsmaRedirectResponse.RedirectData result = new GsmaRedirectResponse.RedirectData();
        HttpURLConnection urlConnection = null;
        try {
            URL url2 = new URL(urlString);
            urlConnection = (network == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) ? (HttpURLConnection) url2.openConnection() : (HttpURLConnection) network.openConnection(url2);
            // Redirects must not be followed; otherwise the connection would land on the target
            // page and the Location header with code and state would be lost.
            urlConnection.setInstanceFollowRedirects(false);
            // Connect and read timeouts both use the shared NetworkConfig timeout, narrowed to
            // int.
            urlConnection.setConnectTimeout((int) NetworkConfig.getInstance(this.context).getTimeout());
            urlConnection.setReadTimeout((int) NetworkConfig.getInstance(this.context).getTimeout());
            urlConnection.setRequestMethod("GET");
            urlConnection.setUseCaches(false);
            urlConnection.setRequestProperty("Charset", "UTF-8");
            urlConnection.connect();
            int responseCode = urlConnection.getResponseCode();
            // the code and state are read from the redirect target, not from the response body
            if (responseCode == 301 || responseCode == 302 || responseCode == 303 || responseCode == 307 || responseCode == 308) {
                String location = urlConnection.getHeaderField("Location");
                // The raw Location is kept even when it turns out to carry an error.
                result.location = location;
                if (!TextUtils.isEmpty(location)) {
                    Uri redirectUri = Uri.parse(location);
                    if (!location.contains("code=") || !location.contains("state=")) {
                        if (location.contains("error=")) {
                            result.hasError = true;
                            String errorCode = redirectUri.getQueryParameter("error");
                            String errorDes = redirectUri.getQueryParameter("error_description");
                            // When neither description parameter exists, errorDes stays null, so a
                            // Location with only error=access_denied becomes "access_denied :
                            // null".
                            if (errorDes == null) {
                                errorDes = redirectUri.getQueryParameter("description");
                            }
                            result.errorMsg = errorCode + " : " + errorDes;
                            result.errorCode = -25;
                        } else {
                            result.hasError = true;
                            result.errorMsg = "重定向url没有code、state或error信息";
                            result.errorCode = -28;
                        }
                    } else {
                        result.code = redirectUri.getQueryParameter("code");
                        result.state = redirectUri.getQueryParameter("state");
                    }
                } else {
                    result.hasError = true;
                    result.errorMsg = "重定向url为空";
                    result.errorCode = -27;
                }
            } else {
                result.hasError = true;
                result.errorMsg = "链接没有重定向，responseCode:" + responseCode;
                result.errorCode = -26;
            }
            if (urlConnection == null) {
                return result;
            }
        } catch (Exception e) {
            e.printStackTrace();
            result.hasError = true;
            result.errorMsg = e.getMessage();
            result.errorCode = -18;
            if (urlConnection == null) {
                return result;
            }
        } catch (Throwable th) {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
            throw th;
        }
        // Both the normal path and the Exception path reach this disconnect when a connection was
        // opened.
        urlConnection.disconnect();
        return result;
    }

    /**
     * The HttpRequest only carries the URL for the ApiTask base; the redirect itself reads the url
     * field.
     */
    public static GsmaRedirectTask create(Context context, String url2, boolean useMobile, Cancellable gsmaCallback2, ApiCallback<GsmaRedirectResponse> callback) {
        HttpRequest req = new HttpRequest.RequestBuilder().setUrl(url2).get();
        return new GsmaRedirectTask(context, url2, useMobile, req, gsmaCallback2, callback);
    }

    public GsmaRedirectTask(Context context, String url2, boolean useMobileRoute2, HttpRequest req, Cancellable gsmaCallback2, ApiCallback<GsmaRedirectResponse> callback) {
        super(context, req, callback);
        this.url = url2;
        this.gsmaCallback = gsmaCallback2;
        this.useMobileRoute = useMobileRoute2;
    }
}
