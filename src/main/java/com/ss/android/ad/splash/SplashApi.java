/*
 * Contract for the network side: loading a resource by URL, keyed requests with headers and a JSON
 * body, fetching responses, submitting events for an AdInfo and checking ads. ApiListener declares
 * nothing and serves only as the listener type for submitEvent.
 */
package com.ss.android.ad.splash;

import com.ss.android.ad.splash.core.network.ResourceInfo;

import java.util.HashMap;

import org.json.JSONObject;

public interface SplashApi {

  public static interface ApiListener {

  }

  public ResourceInfo loadResource(final String url);

  public SplashResponse request(String key,
      int flag,
      HashMap<String, String> headers,
      JSONObject body);

  public SplashResponse loadResponse(String url, String cause);

  public boolean setFlag(String url, boolean forced);

  public SplashResponse fetchResponse(String url);

  public void submitEvent(String url,
      String label,
      AdInfo ad,
      ApiListener listener);

  public boolean checkAd(String url, String label, AdInfo info);

  public boolean isAdValid(AdInfo ad);
}
