/*
 * Rewrites request hosts from a server-supplied map of host keys to domains, acting as config
 * service, URL rewriter and API-client interceptor, and registers itself for the last two on
 * construction. hostToKeyMap turns a request host into a key and domainMap turns that key into the
 * replacement host; built-in domains are never rewritten. Outside test mode, refreshIfStale loads
 * the map at most once an hour and the rewrite paths call it; test mode goes through tryRefresh
 * and main-thread messages instead. The synchronous paths read the maps under the instance
 * monitor.
 */
package com.ss.android.framework.domain;

import android.content.Context;
import android.os.Looper;
import android.os.Message;

import com.bytedance.i18n.business.framework.legacy.service.url.BaseUrls;
import com.bytedance.i18n.business.framework.legacy.service.url.HostMap;
import com.bytedance.i18n.business.framework.legacy.service.url.UrlConstants;
import com.bytedance.i18n.business.framework.legacy.service.config.ConfigService;
import com.bytedance.i18n.business.framework.legacy.service.config.TokenSource;
import com.bytedance.i18n.service.ServiceBinding;
import com.bytedance.i18n.service.ServiceFactory;
import com.bytedance.ttnet_wrapper.rewrite.UrlRewriteRegistry;
import com.ss.android.appinfo.AppSettings;
import com.ss.android.application.app.core.AppFlags;
import com.ss.android.framework.handler.CallbackHandler;
import com.ss.android.framework.retrofit.BaseApiClient;
import com.ss.android.network.threadpool.NamedThreadTask;
import com.ss.android.network.threadpool.NetworkExecutors;
import com.ss.android.network.utils.NetworkUtils;
import com.ss.android.utils.app.AppInfoUtils;
import com.ss.android.utils.kit.string.StringUtils;

import java.net.InetAddress;
import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.HttpUrl;

import org.apache.http.HttpHost;
import org.apache.http.client.utils.URIUtils;
import org.json.JSONException;
import org.json.JSONObject;

@ServiceBinding(value = ConfigService.class)
public class DomainManager implements ConfigService, UrlRewriteRegistry.UrlRewriter,
        CallbackHandler.Callback, BaseApiClient.UrlInterceptor {
    /**
     * Hosts that every rewrite path returns unchanged; which three are used depends on the region
     * suffix.
     */
    public static String[] builtinDomains = ".region-api.example".equals(UrlConstants.sgsSuffix) ? new String[]{"dm" + UrlConstants.sgsSuffix, "sg-dm.alpha-domain.example", "sg-dm.beta-domain.example"}
            : new String[]{"dm" + UrlConstants.sgsSuffix, "dm.alpha-domain.example", "dm.beta-domain.example"};
    public static List<String> allowedDomains = new ArrayList<>();
    public volatile boolean isRefreshing = false;
    public boolean firstLoad = true;
    public boolean requestPending = false;
    public long lastCheckTime = 0;
    public long lastSuccessTime = 0;
    public volatile boolean hasFailed = false;
    /**
     * domainMap is read by the synchronous rewrite paths and cachedDomainMap by getConfigValue;
     * both are swapped as whole maps after a successful parse.
     */
    public HashMap<String, String> domainMap = new HashMap<>();
    public HashMap<String, String> cachedDomainMap = new HashMap<>();
    public HashMap<String, String> hostToKeyMap = new HashMap<>();
    public HashMap<String, ArrayList<InetAddress>> SERVER_ADDRESS = new HashMap<>();

    @Override
    public String getConfig() {
        return defaultDomain;
    }

    public final CallbackHandler handler = new CallbackHandler(Looper.getMainLooper(), this);
    public Random random = new Random();
    public final boolean isTestMode;

    /**
     * Posts setEnabled(false) to the main thread, which in test mode becomes a refresh attempt
     * with the 12-hour interval.
     */
    public void refreshOnMainThread() {
        NetworkExecutors.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                setEnabled(false);
            }
        });
    }

    /**
     * Host keys are seeded from HostMap before registration, so the first rewrite can map known
     * hosts once a domain map is loaded.
     */
    public DomainManager() {
        boolean isTestMode = AppFlags.isTestMode();
        context = ServiceFactory.getServiceOrNull(AppSettings.class).getContext();
        hostToKeyMap.putAll(HostMap.buildHostMap());
        this.isTestMode = isTestMode;
        UrlRewriteRegistry.register(this);
        BaseApiClient.registerUrlInterceptor(this);
    }

    /**
     * Throttled to once per hour: lastCheckTime is stamped before parsing, so a failed or empty
     * load is not retried until the hour passes; with lastCheckTime still 0 the first call always
     * loads.
     */
    synchronized public void refreshIfStale() {
        final long LOAD_CONFIG_INTERVAL = 3600000;
        if (System.currentTimeMillis() - lastCheckTime > LOAD_CONFIG_INTERVAL) {
            lastCheckTime = System.currentTimeMillis();
            try {
                parseDomainConfig(AppInfoUtils.getConfigString(context, 2));
            } catch (Exception ignore) {
            }
        }
    }

    /**
     * Resolved once when the class is initialised and read by isDomainWhitelisted.
     */
    public static TokenSource httpConfig = ServiceFactory.getServiceOrNull(TokenSource.class);
    public static int fallbackIndex = -1;
    public static String defaultDomain = BaseUrls.DOMAIN;
    public final Context context;

    @Override
    public void init(Context context) {
        setEnabled(true);
    }

    /**
     * Marks a request as pending, which makes tryRefresh return early until handleMessage clears
     * the flag, and stamps the success time only when success is true.
     */
    private void onRequestFinished(boolean success) {
        requestPending = true;
        if (success) {
            lastSuccessTime = System.currentTimeMillis();
        }
    }

    /**
     * Outside test mode, only a manager that has never checked (lastCheckTime still 0) starts a
     * background load; later loads come from the hourly check in the rewrite paths.
     */
    @Override
    public void setEnabled(boolean opt) {
        if (isTestMode) {
            tryRefresh(opt);
        } else {
            if (lastCheckTime <= 0) {
                new NamedThreadTask("LoadDomainConfig4Other-Thread") {

                    @Override
                    public void run() {
                        refreshIfStale();
                    }

                }.submit();
            }
        }
    }

    /**
     * Swaps in the maps only when every entry validates; a partial or malformed config leaves the
     * current maps in place, though keys added to hostToKeyMap before a failing entry stay there.
     */
    private void parseDomainConfig(String configValue) {
        if (StringUtils.isEmpty(configValue)) {
            return;
        }

        try {
            JSONObject root = new JSONObject(configValue);
            HashMap<String, String> domainMap = new HashMap<>();
            if (parseDomains(domainMap, root)) {
                this.domainMap = domainMap;
                this.cachedDomainMap = new HashMap<>(domainMap);
            }
        } catch (Exception ignore) {
        }
    }

    /**
     * Both gaps must pass: the check interval is 3 hours (10,800,000 ms) with testLoad and 12
     * hours otherwise, and at least 2 minutes must have passed since the last success; the first
     * call resets both times to 0, so it qualifies.
     */
    private void tryRefresh(boolean testLoad) {
        if (requestPending) {
            return;
        }
        if (firstLoad) {
            firstLoad = false;
            lastCheckTime = 0;
            lastSuccessTime = 0;
        }

        final long fetchInterval = testLoad ? 3 * 3600 * 1000 : 12 * 3600 * 1000;

        final long now = System.currentTimeMillis();
        if ((now - lastCheckTime > fetchInterval) && (now - lastSuccessTime > 2 * 60 * 1000)) {
            boolean isNetworkConnected = NetworkUtils.isNetworkAvailable(context);
            // When hasFailed is set, proceeds only if the network is available.
            if (!hasFailed || isNetworkConnected) {
                onRequestFinished(isNetworkConnected);
            }
        }
    }

    /**
     * Rewrites from cachedDomainMap without triggering a refresh or taking the lock; empty input,
     * built-in hosts and URLs that fail to parse come back unchanged.
     */
    @Override
    public String getConfigValue(String url) {
        if (StringUtils.isEmpty(url)) {
            return url;
        }

        try {
            URI oldUri = URI.create(url);
            String oldHost = oldUri.getHost();
            // getPort yields -1 when the URL has no explicit port, and HttpHost carries that
            // through as no port, so the rewritten URL keeps scheme, port and path with only the
            // host replaced.
            int port = oldUri.getPort();
            String scheme = oldUri.getScheme();
            for (String builtInDomain : builtinDomains) {
                if (builtInDomain.equals(oldHost)) {
                    return url;
                }
            }

            {
                String newHost = null;
                String key = hostToKeyMap.get(oldHost);
                if (key != null && cachedDomainMap != null) {
                    newHost = cachedDomainMap.get(key);
                }

                if (!StringUtils.isEmpty(newHost)) {
                    HttpHost newHttpHost = new HttpHost(newHost, port, scheme);
                    url = URIUtils.rewriteURI(oldUri, newHttpHost).toString();
                }
            }

        } catch (Exception ignore) {
        }

        return url;
    }

    @Override
    public HttpUrl.Builder rewriteBuilderUrl(HttpUrl.Builder builder) {
        // build() needs a scheme and host on the builder, so an incomplete builder throws here and
        // the exception is not caught.
        String path = builder.build().host();
        String host = path;

        for (String builtInDomain : builtinDomains) {
            if (builtInDomain.equals(host)) {
                return builder;
            }
        }

        // The hourly load runs on the calling thread, so the first request after the interval pays
        // for the parse.
        if (!isTestMode) {
            refreshIfStale();
        }
        String newHost = null;
        // The lookup takes the same monitor that refreshIfStale holds while swapping maps.
        synchronized (this) {
            String key = hostToKeyMap.get(host);
            if (key != null && domainMap != null) {
                newHost = domainMap.get(key);
            }
        }
        if (!StringUtils.isEmpty(newHost)) {
            builder.host(newHost);
        }

        return builder;
    }

    /**
     * Same flow as getConfigValue, but it may refresh first and then reads the live domainMap
     * under the lock.
     */
    @Override
    public String rewriteUrlSync(String url) {
        if (StringUtils.isEmpty(url)) {
            return url;
        }

        try {
            URI oldUri = URI.create(url);
            String oldHost = oldUri.getHost();
            int port = oldUri.getPort();
            String scheme = oldUri.getScheme();
            for (String builtInDomain : builtinDomains) {
                if (builtInDomain.equals(oldHost)) {
                    return url;
                }
            }

            if (!isTestMode) {
                refreshIfStale();
            }
            {
                String newHost = null;
                synchronized (this) {
                    String key = hostToKeyMap.get(oldHost);
                    if (key != null && domainMap != null) {
                        newHost = domainMap.get(key);
                    }
                }
                if (!StringUtils.isEmpty(newHost)) {
                    HttpHost newHttpHost = new HttpHost(newHost, port, scheme);
                    url = URIUtils.rewriteURI(oldUri, newHttpHost).toString();
                }
            }

        } catch (Exception ignore) {
        }

        return url;
    }

    /**
     * Both codes clear requestPending, but only 101 stamps lastCheckTime, so after 102 the next
     * tryRefresh can pass the interval check again at once; while firstLoad is still set, both
     * request a refresh on the main thread.
     */
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 101: {
                requestPending = false;
                lastCheckTime = System.currentTimeMillis();
                if (firstLoad) {
                    refreshOnMainThread();
                }
            }
            break;
            case 102: {
                requestPending = false;
                if (firstLoad) {
                    refreshOnMainThread();
                }
            }
        }
    }

    /**
     * True only when the list is non-null, the token value is exactly 1, the domain is listed and
     * debug is true.
     */
    static public boolean isDomainWhitelisted(String domain, boolean debug) {
        return allowedDomains != null && httpConfig.getToken().getValue() == 1 && allowedDomains.contains(domain) && debug;
    }

    /**
     * Each value must be a dotted host of 2 to 6 labels whose last label is alphanumeric and at
     * most 20 characters, e.g. "api.example.com" passes while "localhost" and "a_b.com" fail; an
     * empty key or bad value returns false at once, leaving earlier entries in the output map.
     */
    public boolean parseDomains(HashMap<String, String> domains, JSONObject domainsJson) throws JSONException {
        String pattern = "^([0-9a-zA-Z-]{1,40}\\.){1,5}[0-9a-zA-Z]{1,20}$";
        Matcher matcher = Pattern.compile(pattern).matcher("");

        final Iterator keys = domainsJson.keys();
        while (keys.hasNext()) {
            String key = (String) keys.next();
            String domain = domainsJson.getString(key);
            if (StringUtils.isEmpty(key)) {
                return false;
            }

            if (!matcher.reset(domain).matches())
                return false;

            domains.put(key, domain);
            // Also maps the domain back to its key, so a request already aimed at that domain
            // resolves to the same key and target.
            hostToKeyMap.put(domain, key);
        }

        return true;
    }
}
