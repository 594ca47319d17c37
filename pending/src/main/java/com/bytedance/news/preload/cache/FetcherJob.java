/*
 * Downloads one preload request through a Fetcher and passes the result to the dispatcher. Unless
 * forceRefresh is set, run first asks CacheChecker whether a valid cached copy exists and, if so,
 * ends through removeJob without any network call. Otherwise it builds an OkHttp request from the
 * request's url, tag, headers and user agent. fetch then attaches the returned CacheEntry with
 * status 3 and posts finished, or posts failed when the result is null or an exception is thrown.
 */
package com.bytedance.news.preload.cache;

import com.bytedance.news.preload.cache.utils.TraceUtils;
import com.ss.util.log.PreloadLog;

import okhttp3.CacheControl;
import okhttp3.Request;

public class FetcherJob extends PreloadTask{

    public Fetcher fetcher;
    public DiskCache dbCallback;
    /**
     * True only when the dispatcher recreates this job for a status-4 request; startFetch passes
     * false.
     */
    public boolean forceRefresh;

    public FetcherJob(PreloadRequest request, Fetcher fetcher,  TTPreloadDispatcher dispatcher, DiskCache dbCallback, boolean forceRefresh) {
        super(request, dispatcher);
        this.request = request;
        this.fetcher = fetcher;
        this.dispatcher = dispatcher;
        this.dbCallback = dbCallback;
        this.forceRefresh = forceRefresh;
    }

    private Request.Builder buildRequest() {
        Request.Builder builder = new Request.Builder()
                .a(request.getUrl());
        builder.tag(request.getTag());
        if (request.getHeaders() != null) {
            builder.a(Utils.buildHeaders(request.getHeaders()));
        }
        builder.cacheControl(new CacheControl.Builder().a().build());
        builder.b("User-Agent").b("User-Agent", request.getUserAgent());

        return builder;
    }

    @Override
    public void run() {
        // A forced refresh skips the cache check and fetches the constructor request again.
        if (!forceRefresh) {//直接返回缓存
            // Both checks must pass; removeJob drops the job from the dispatcher's map and posts a
            // success callback.
            if (CacheChecker.exists(request, dbCallback) && CacheChecker.isValid(dbCallback, request)) {
                dispatcher.removeJob(request);
                return;
            }
        }
        // fetch catches every Exception, so endSection also runs after a failed download.
        TraceUtils.beginSection("FetcherJob");
        if (PreloadCacheManager.debug) PreloadLog.info("FetcherJob", "开始下载=" + request.getUrl());
        if (PreloadCacheManager.debug) PreloadLog.info("FetcherJob", "user-agent = " + request.getUserAgent());
        Request.Builder builder = buildRequest();
        fetch(builder);
        if (PreloadCacheManager.debug) PreloadLog.info("FetcherJob", "下载完成=" + request.getUrl());
        TraceUtils.endSection();
    }

    private void fetch(Request.Builder builder) {
        CacheEntry cacheEntry = null;
        try {
            cacheEntry = fetcher.fetch(builder.build());
            // 拿到响应，回调请求
            if (cacheEntry != null){
                // 将UA放入缓存数据中
                cacheEntry.setUserAgent(request.getUserAgent());
                request.setCacheEntry(cacheEntry);
                // Status 3 makes the dispatcher's onFinished start a CacheWriteJob, which writes
                // the attached entry to the disk cache.
                request.setStatus(3);
                dispatcher.postFinished(request);
            }else{
                // Unlike the other logs in this class, this one runs even when debug logging is
                // off.
                PreloadLog.info("FetcherJob", "下载失败=" + request.getUrl() + "==数据返回为null");
                dispatcher.postFailed(request);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // 数据下载失败，回调请求
            if (PreloadCacheManager.debug)
                PreloadLog.info("FetcherJob", "下载失败=" + request.getUrl() + "," + e.getMessage());
            // Any entry obtained before the exception is closed, so it is not left open once the
            // request is reported as failed.
            Utils.closeQuietly(cacheEntry);
            dispatcher.postFailed(request);
        }
    }
}
