/*
 * Connects the account SDK to the app: the AccountConfig sends GET and POST calls through the
 * AccountNetworkClient singleton, the event listener passes log strings to AccountInfoService, the
 * status hooks report ready, and getHost works out the API host. Outgoing SDK Header lists are
 * flattened to maps by toHeaderMap. Each HttpRequest that comes back is rebuilt as an SDK
 * HttpResponse by toAccountResponse. Each getter returns a new anonymous object, so nothing is
 * cached between calls.
 */
package com.ss.android.application.social.account.business.model;

import android.content.Context;

import com.bytedance.i18n.business.framework.legacy.service.applog.AccountInfoService;
import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState;
import com.bytedance.i18n.service.ServiceFactory;
import com.bytedance.sdk.account.AccountConfig;
import com.bytedance.sdk.account.utils.AccountEventListener;
import com.bytedance.ttnet_wrapper.model.request.HttpRequest;
import com.ss.android.Header;
import com.ss.android.HttpResponse;
import com.ss.android.Taggable;
import com.ss.android.ad.check.StatusChecker;
import com.ss.android.ad.status.StatusListener;
import com.ss.android.application.social.account.network.client.AccountNetworkClient;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.client.HttpResponseException;
import org.json.JSONObject;

public class AccountHost implements Taggable {

  @Override
  public Context getContext() {
    // GlobalState.context must be set before the SDK asks for a context; the application context
    // is returned, so no Activity is held.
    return GlobalState.context.getApplicationContext();
  }

  @Override
  public AccountConfig getApiConfig() {
    return new AccountConfig() {
      @Override
      public int mapError(Context context, Throwable e) {
        // HTTP 503 maps to -19, any other HTTP error to -16
        if (e instanceof HttpResponseException) {
          if (((HttpResponseException) e).getStatusCode() == 503) {
            return -19;
          }
          return -16;
        }
        // Any other throwable, such as an IOException, maps to 0.
        return 0;
      }

      @Override
      public HttpResponse get(int flag, String url, List<Header> headers) throws Exception {
        // The flag argument is ignored, and the headers are flattened to a map, so repeated header
        // names keep only their last value.
        HttpRequest request = AccountNetworkClient.getInstance().get(url, toHeaderMap(headers));
        return toAccountResponse(request);
      }

      @Override
      public HttpResponse post(int flag, String url, Map<String, String> params,
          List<Header> headers) throws Exception {
        // Only send-code requests get app_language forced to "en", which overwrites any value
        // already there; this writes into the caller's params map, so that map must be mutable.
        if (url.contains("/passport/mobile/send_code/v1/")) {
          params.put("app_language", "en");
        }
        HttpRequest request = AccountNetworkClient.getInstance().post(url, params, toHeaderMap(headers));
        return toAccountResponse(request);
      }

      @Override
      public HttpResponse postMultipart(int flag, String url, Map<String, String> params,
          String fileKey,
          String filePath, List<Header> headers) throws Exception {
        return null;
      }
    };
  }

  @Override
  public AccountEventListener getEventListener() {
    return new AccountEventListener() {
      @Override
      public void logObject(String event, JSONObject jsonObject) {

      }

      @Override
      public void logEvent(long flag, String logInfo) {
        // The flag is ignored and only the log string is passed on.
        ServiceFactory.getService(AccountInfoService.class).log(logInfo);
      }
    };
  }

  @Override
  public StatusListener getStatusListener() {
    return new StatusListener() {
      @Override
      public void onStatus(int flag, StatusToken statusToken) {

      }

      @Override
      public boolean isActive() {
        return true;
      }

      @Override
      public boolean isReady(Context context) {
        return true;
      }
    };
  }

  @Override
  public StatusChecker getStatusChecker() {
    return new StatusChecker() {
      @Override
      public boolean isReady(Context context) {
        return true;
      }
    };
  }

  @Override
  public boolean isDebuggable() {
    return true;
  }

  @Override
  public boolean isSecure() {
    return true;
  }

  @Override
  public String getHost() {
    // Parses the client's base URL, built from an empty path, and keeps only its host; a malformed
    // URL yields an empty string, and a URL with no host part yields null from getHost.
    String earlyReturn = "";
    URI uri;
    try {
      uri = new URI(AccountNetworkClient.getInstance().buildUrl(""));
    } catch (URISyntaxException ex) {
      return earlyReturn;
    }
    String host = uri.getHost();
    return host;
  }

  /**
   * A null or empty list gives an empty map, and null headers are skipped; when two headers share
   * a name the later one overwrites the earlier, so two Cookie headers leave only the second.
   */
  private Map<String, String> toHeaderMap(List<Header> headerList) {
    Map<String, String> headerMap = new HashMap<>();
    if (headerList != null && !headerList.isEmpty()) {
      for (Header header : headerList) {
        if (header == null) {
          continue;
        }
        headerMap.put(header.getName(), header.getValue());
      }
    }
    return headerMap;
  }

  /**
   * A null request gives a null response; otherwise the request's header map is copied into a
   * Header list in the map's iteration order, skipping null entries, and wrapped with the URL,
   * timeout and body.
   */
  private HttpResponse toAccountResponse(HttpRequest request) {
    HttpResponse response = null;
    if (request != null) {
      List<Header> list = new ArrayList<>();
      Map<String, String> headers = request.getHeaders();
      if (headers != null && headers.size() > 0) {
        for (Map.Entry<String, String> entry : headers.entrySet()) {
          if (entry == null) {
            continue;
          }
          list.add(new Header(entry.getKey(), entry.getValue()));
        }
      }
      response = new HttpResponse(request.getUrl(), request.getTimeout(), list, request.getBody());
    }
    return response;
  }
}
