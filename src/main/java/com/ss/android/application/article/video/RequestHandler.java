/*
 * Network request contract: executing a request for a VideoReferer, parsing a response into a map,
 * get, put, a post that also takes a signature, and a nested URL rewriting hook.
 */
package com.ss.android.application.article.video;

import java.util.Map;

public interface RequestHandler {

  String execute(VideoReferer referer) throws Throwable;

  Map<String, Object> parseJson(String response, boolean check);

  String get(String url, String params) throws Throwable;

  String put(String url, String params) throws Throwable;

  String post(String url, String params, String signature);

  public interface UrlResolver {
    String resolveUrl(String url);
  }
}
