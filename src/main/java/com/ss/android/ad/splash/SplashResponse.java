/*
 * Wraps a request result as a JSON object plus a success flag. Callers set both on
 * SplashResponseBuilder and pass it to the public constructor, which copies them through the
 * builder's static getters. Unset values stay null and false, so a response built without
 * setSuccess(true) reports failure.
 */
package com.ss.android.ad.splash;

import org.json.JSONObject;

public final class SplashResponse {

  public static class SplashResponseBuilder {

    public JSONObject json;
    public boolean success;

    public SplashResponseBuilder() {

    }

    public SplashResponseBuilder readJson(JSONObject json) {
      this.json = json;
      return this;
    }

    public SplashResponseBuilder setSuccess(boolean success) {
      this.success = success;
      return this;
    }

    public static JSONObject getJson(SplashResponseBuilder builder) {
      return builder.json;
    }

    public static boolean isSuccess(SplashResponseBuilder builder) {
      return builder.success;
    }
  }

  public JSONObject json;
  public boolean success;

  public JSONObject getJson() {
    return this.json;
  }

  public boolean isSuccess() {
    return success;
  }

  public SplashResponse(SplashResponseBuilder builder) {
    this.json = SplashResponseBuilder.getJson(builder);
    this.success = SplashResponseBuilder.isSuccess(builder);
  }
}
