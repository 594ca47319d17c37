/*
 * Default logging hooks at four levels: each forwards only the tag and message to the matching
 * AdLogger method, and a subclass can override a level to also use the throwable and JSON params.
 */
package com.ss.android.ad.splash;

import com.ss.android.ad.splash.utils.AdLogger;

import org.json.JSONObject;

public abstract class LoggerBase{

  public void logVerbose(String tag, String message, Throwable t, JSONObject params) {
    AdLogger.verbose(tag, message);
  }

  public void logDebug(String tag, String message, Throwable t, JSONObject params) {
    AdLogger.debug(tag, message);
  }

  public void logInfo(String tag, String message, Throwable t, JSONObject params) {
    AdLogger.info(tag, message);
  }

  public void logWarn(String tag, String message, Throwable t, JSONObject params) {
    AdLogger.warn(tag, message);
  }
}
