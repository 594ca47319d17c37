/*
 * Bundles SDK setup: a core config, a data handler, four executors (I/O, network, CPU and
 * download), request headers, an event logger, a state listener and several on/off flags.
 * SplashConfigBuilder keeps these as public fields. Only the state listener, headers and cache
 * flag have fluent setters, so the rest are assigned directly. build() hands the builder to the
 * private constructor, which reads every value through the builder's static getters.
 */
package com.ss.android.ad.splash;

import com.ss.android.ad.splash.common.EventLogger;
import com.ss.android.ad.splash.core.CoreConfig;
import com.ss.android.ad.splash.data.DataHandler;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;

public class SplashConfig {

  /**
   * Creates a new {@code SplashConfig} instance.
   */
  public static final class SplashConfigBuilder {

    public DataHandler dataHandler;
    public CoreConfig coreConfig;

    public boolean debug = false;

    public ExecutorService ioExecutor;
    public ExecutorService networkExecutor;
    public ExecutorService cpuExecutor;
    public ExecutorService downloadExecutor;

    public HashMap<String, String> headers;
    public EventLogger eventLogger;

    /**
     * Cache and compression start on, while retry, HTTP, report, preload, log and trace start off
     * like debug, so a config built without touching these flags has exactly these values.
     */
    public boolean cacheEnabled = true;
    public boolean retryEnabled = false;
    public boolean compressEnabled = true;
    public boolean httpEnabled = false;
    public boolean reportEnabled = false;
    public StateListener stateListener;
    public boolean preloadEnabled = false;
    public boolean logEnabled = false;
    public boolean traceEnabled = false;

    public SplashConfigBuilder() {

    }

    public SplashConfigBuilder setStateListener(StateListener stateListener) {
      this.stateListener = stateListener;
      return this;
    }

    /**
     * Stores the given map object itself, so later changes to that map also show through the built
     * config's headers.
     */
    public SplashConfigBuilder setHeaders(HashMap<String, String> headers) {
      this.headers = headers;
      return this;
    }

    public SplashConfigBuilder setCacheEnabled(boolean cacheEnabled) {
      this.cacheEnabled = cacheEnabled;
      return this;
    }

    /**
     * Each call makes a new SplashConfig from the builder's current values. The flags are copied,
     * so changing the builder afterwards does not alter configs already built, but object fields
     * such as the executors point to the same instances.
     */
    public SplashConfig build() {
      return new SplashConfig(this);
    }

    /**
     * Static accessors the private constructor uses to read builder fields; each takes the builder
     * as an argument instead of acting on this.
     */
    public static CoreConfig getCoreConfig(SplashConfigBuilder builder) {
      return builder.coreConfig;
    }

    public static ExecutorService getIoExecutor(SplashConfigBuilder builder) {
      return builder.ioExecutor;
    }

    public static ExecutorService getNetworkExecutor(SplashConfigBuilder builder) {
      return builder.networkExecutor;
    }

    public static ExecutorService getCpuExecutor(SplashConfigBuilder builder) {
      return builder.cpuExecutor;
    }

    public static ExecutorService getDownloadExecutor(SplashConfigBuilder builder) {
      return builder.downloadExecutor;
    }

    public static boolean isDebug(SplashConfigBuilder builder) {
      return builder.debug;
    }

    public static DataHandler getDataHandler(SplashConfigBuilder builder) {
      return builder.dataHandler;
    }

    public static HashMap<String, String> getHeaders(SplashConfigBuilder builder) {
      return builder.headers;
    }

    public static EventLogger getEventLogger(SplashConfigBuilder builder) {
      return builder.eventLogger;
    }

    public static boolean isCacheEnabled(SplashConfigBuilder builder) {
      return builder.cacheEnabled;
    }

    public static boolean isRetryEnabled(SplashConfigBuilder builder) {
      return builder.retryEnabled;
    }

    public static boolean isCompressEnabled(SplashConfigBuilder builder) {
      return builder.compressEnabled;
    }

    public static boolean isHttpEnabled(SplashConfigBuilder builder) {
      return builder.httpEnabled;
    }

    public static boolean isReportEnabled(SplashConfigBuilder builder) {
      return builder.reportEnabled;
    }

    public static StateListener getStateListener(SplashConfigBuilder builder) {
      return builder.stateListener;
    }

    public static boolean isPreloadEnabled(SplashConfigBuilder builder) {
      return builder.preloadEnabled;
    }

    public static boolean isLogEnabled(SplashConfigBuilder builder) {
      return builder.logEnabled;
    }

    public static boolean isTraceEnabled(SplashConfigBuilder builder) {
      return builder.traceEnabled;
    }
  }

  /**
   * These public fields mirror the builder's. The initializers on debug, logEnabled and
   * traceEnabled are always overwritten, because the constructor assigns every field.
   */
  public CoreConfig coreConfig;

  public boolean debug = false;

  public ExecutorService ioExecutor;
  public ExecutorService networkExecutor;
  public ExecutorService cpuExecutor;
  public ExecutorService downloadExecutor;

  public HashMap<String, String> headers;
  public EventLogger eventLogger;

  public DataHandler dataHandler;
  public boolean cacheEnabled;
  public boolean retryEnabled;
  public boolean compressEnabled;
  public boolean httpEnabled;
  public boolean reportEnabled;
  public StateListener stateListener;
  public boolean preloadEnabled;
  public boolean logEnabled = false;
  public boolean traceEnabled = false;

  public ExecutorService getIoExecutor() {
    return this.ioExecutor;
  }

  public ExecutorService getNetworkExecutor() {
    return this.networkExecutor;
  }

  public ExecutorService getCpuExecutor() {
    return this.cpuExecutor;
  }

  public ExecutorService getDownloadExecutor() {
    return this.downloadExecutor;
  }

  public boolean isDebug() {
    return debug;
  }

  public DataHandler getDataHandler() {
    return this.dataHandler;
  }

  /**
   * Returns the map the builder was given, not a copy of it.
   */
  public HashMap<String, String> getHeaders() {
    return headers;
  }

  public EventLogger getEventLogger() {
    return eventLogger;
  }

  public boolean isCacheEnabled() {
    return cacheEnabled;
  }

  public boolean isRetryEnabled() {
    return retryEnabled;
  }

  public boolean isCompressEnabled() {
    return compressEnabled;
  }

  public boolean isHttpEnabled() {
    return httpEnabled;
  }

  public boolean isReportEnabled() {
    return reportEnabled;
  }

  public StateListener getStateListener() {
    return stateListener;
  }

  public boolean isPreloadEnabled() {
    return preloadEnabled;
  }

  public boolean isLogEnabled() {
    return logEnabled;
  }

  public boolean isTraceEnabled() {
    return traceEnabled;
  }

  /**
   * Reachable only through SplashConfigBuilder.build(). Each assignment reads one builder field on
   * its own, so their order does not matter.
   */
  private SplashConfig(SplashConfigBuilder builder) {
    coreConfig = SplashConfigBuilder.getCoreConfig(builder);

    ioExecutor = SplashConfigBuilder.getIoExecutor(builder);
    networkExecutor = SplashConfigBuilder.getNetworkExecutor(builder);
    cpuExecutor = SplashConfigBuilder.getCpuExecutor(builder);
    debug = SplashConfigBuilder.isDebug(builder);

    dataHandler = SplashConfigBuilder.getDataHandler(builder);
    headers = SplashConfigBuilder.getHeaders(builder);
    eventLogger = SplashConfigBuilder.getEventLogger(builder);

    cacheEnabled = SplashConfigBuilder.isCacheEnabled(builder);
    retryEnabled = SplashConfigBuilder.isRetryEnabled(builder);
    compressEnabled = SplashConfigBuilder.isCompressEnabled(builder);
    httpEnabled = SplashConfigBuilder.isHttpEnabled(builder);
    reportEnabled = SplashConfigBuilder.isReportEnabled(builder);
    stateListener = SplashConfigBuilder.getStateListener(builder);
    preloadEnabled = SplashConfigBuilder.isPreloadEnabled(builder);
    logEnabled = SplashConfigBuilder.isLogEnabled(builder);
    traceEnabled = SplashConfigBuilder.isTraceEnabled(builder);
    downloadExecutor = SplashConfigBuilder.getDownloadExecutor(builder);
  }
}
