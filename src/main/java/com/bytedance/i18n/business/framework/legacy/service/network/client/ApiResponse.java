package com.bytedance.i18n.business.framework.legacy.service.network.client;

public class ApiResponse {

  public Exception exception;

  public boolean success;

  public boolean cancelled;

  /**
   * Created eagerly, so request is non-null unless a caller reassigns it.
   */
  public OkHttp3ApiClient request = new OkHttp3ApiClient();

  public String url;

  /** Set when the request's monitor report is to be skipped. */
  public boolean enableFlag;

}
