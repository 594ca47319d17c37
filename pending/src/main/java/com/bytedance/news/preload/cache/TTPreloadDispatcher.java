/*
 * Coordinates preload jobs through two Handlers. The post methods and jobs send numbered messages
 * to workHandler, which runs on a background HandlerThread. There the jobs map is updated and
 * tasks are submitted to the executor. Jobs report back with code 2 (finished) or 3 (failed).
 * Listener callbacks then go through mainHandler on the main looper with codes 21 (success) and 22
 * (failure). For a download, startFetch creates an OkHttpJob or a FetcherJob. Its status-3
 * completion starts a CacheWriteJob, and status 1 or 2 ends in removeJob.
 */
package com.bytedance.news.preload.cache;

import android.net.NetworkInfo;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.text.TextUtils;

import com.bytedance.news.preload.cache.model.Key;
import com.bytedance.news.preload.cache.model.SchemeSource;
import com.ss.util.log.PreloadLog;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

public class TTPreloadDispatcher {


    /**
     * Background-priority thread whose looper runs every workHandler message, so handler-side map
     * updates happen one at a time.
     */
    public HandlerThread handlerThread = new HandlerThread("TTPreload-Dispatcher", Process.THREAD_PRIORITY_BACKGROUND);

    public ExecutorService executor;
    public DiskCache cache;
    public Fetcher fetcher;


    /**
     * Maps a request key to the task currently tracked for it. startFetch and startDbLoad skip a
     * key that is already present, and entries are removed on finish, failure or successful
     * cancel.
     */
    public Map<Key, PreloadTask> jobs;
    public PreloadCacheManager config;


    public Handler workHandler;
    public Handler mainHandler;

    public boolean useOkHttp;

    public TTPreloadDispatcher(ExecutorService service,  DiskCache cache, Fetcher fetcher, PreloadCacheManager config, boolean useOkHttp) {
        // The thread is started first because HandlerThread.getLooper returns null for a thread
        // that is not running, and workHandler needs its looper below.
        handlerThread.start();
        executor = service;
        this.cache = cache;
        this.fetcher = fetcher;
        jobs = new ConcurrentHashMap<>();
        this.config = config;
        this.useOkHttp = useOkHttp;
        workHandler = new Handler(handlerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // message codes are the ones posted by the post* methods and the jobs
                switch (msg.what) {
                    case 1:
                        TTPreloadDispatcher.startFetch(
                                TTPreloadDispatcher.this,(PreloadRequest) msg.obj);
                        break;
                    case 2:
                        TTPreloadDispatcher.onFinished(TTPreloadDispatcher.this,(PreloadRequest) msg.obj);
                        break;
                    case 3:
                        TTPreloadDispatcher.onFailed(TTPreloadDispatcher.this,(PreloadRequest) msg.obj);
                        break;
                    case 4:
                        TTPreloadDispatcher.onPreloadAll(TTPreloadDispatcher.this,(PreloadRequest) msg.obj);
                        break;
                    case 5:
                        TTPreloadDispatcher.onCleared(TTPreloadDispatcher.this,(PreloadRequest)msg.obj);
                        break;
                    case 6:
                        TTPreloadDispatcher.onNetworkChanged(TTPreloadDispatcher.this,(NetworkInfo)msg.obj);
                        break;
                    case 7:
                        TTPreloadDispatcher.registerSchemes(TTPreloadDispatcher.this,(PreloadRequest)msg.obj);
                        break;
                    case 8:
                        TTPreloadDispatcher.startJob(TTPreloadDispatcher.this,(PreloadRequest)msg.obj);
                        break;
                    case 10:
                        TTPreloadDispatcher.submit(TTPreloadDispatcher.this,(PreloadTask) msg.obj);
                        break;
                    case 9:
                        TTPreloadDispatcher.startDbLoad(
                                TTPreloadDispatcher.this,(PreloadRequest) msg.obj);
                        break;
                }
            }
        };
        // Listener callbacks are delivered on the main thread even though jobs and routing run on
        // background threads.
        mainHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 21:
                        TTPreloadDispatcher.notifySuccess(TTPreloadDispatcher.this,(PreloadRequest) msg.obj);
                        break;
                    case 22:
                        TTPreloadDispatcher.notifyFailure(TTPreloadDispatcher.this,(PreloadRequest) msg.obj);
                        break;
                }
            }
        };
    }


    public static void submit(TTPreloadDispatcher dispatcher, PreloadTask task){
        dispatcher.submit(task);
    }

    /**
     * Unlike the other start paths, this neither records the task in jobs nor keeps its Future, so
     * onPreloadAll cannot cancel it.
     */
    private void submit(PreloadTask task) {
        task.setPriority(Priority.HIGH);
        executor.submit(task);
    }


    public void postStart(PreloadRequest request) {
        Message.obtain(workHandler,1,request).sendToTarget();
    }

    public void postFinished(PreloadRequest request) {
        Message.obtain(workHandler,2,request).sendToTarget();
    }

    public void postFailed(PreloadRequest request) {
        Message.obtain(workHandler, 3,request).sendToTarget();
    }

    /**
     * Posts code 9, which routes to startDbLoad and therefore to a DbClearJob, not to
     * onPreloadAll.
     */
    public void postAll(PreloadRequest request) {
        Message.obtain(workHandler, 9,request).sendToTarget();
    }

    private void onNetworkChanged(NetworkInfo info) {

    }

    private void startDbLoad(PreloadRequest request) {
        PreloadTask preloadTask = jobs.get(request.getKey());
        // At most one tracked task per key. For example, a second clear request for a key whose
        // job has not yet reported is only logged.
        if (preloadTask != null) {
            Utils.log("TTPreloadDispatcher", "已经有清理数据库的请求了");
            return;
        }
        DbClearJob job = new DbClearJob(request, this, cache);
        job.setPriority(Priority.HIGH);
        jobs.put(request.getKey(), job);
        Future<?> future = executor.submit(job);
        job.taskFuture = future;
    }

    /**
     * Unlike startFetch and startDbLoad, this does not check jobs first, so put replaces any task
     * already tracked for the key. The priority is set on the request rather than on the job.
     */
    private void startJob(PreloadRequest request) {
        request.setPriority(Priority.HIGH);
        DbLoaderJob job = new DbLoaderJob(request,  this);
        jobs.put(request.getKey(), job);
        job.future = executor.submit(job);
    }

    private void onPreloadAll(PreloadRequest request) {
        Key key = request.getKey();
        // A null key cancels every tracked job. Removing entries while iterating the keySet of a
        // ConcurrentHashMap is allowed and does not throw.
        if (key == null) {
            Set<Key> keys = jobs.keySet();
            for (Key key1 : keys) {
                cancelJob(key1);
            }
        } else {
            cancelJob(key);
        }
    }

    private void onFailed(PreloadRequest request) {
        jobs.remove(request.getKey());
        if (PreloadCacheManager.debug) PreloadLog.info("TTPreloadDispatcher", "失败=" + request.getUrl());
        // The job is forgotten before the failure callback is queued to the main thread.
        mainHandler.obtainMessage(22, request).sendToTarget();
    }

    private void cancelJob(Key key) {
        if (key == null){
            return;
        }
        PreloadTask task = jobs.get(key);
        if (task != null) {
            boolean cancel = task.cancel();
            // The entry is removed only when cancel succeeds; a task that cannot be cancelled
            // stays tracked until it posts finished or failed.
            if (cancel) {
                jobs.remove(key);
                if (PreloadCacheManager.debug)
                    PreloadLog.info("TTPreloadDispatcher", "取消=" + key.toString());
            }
        }
    }

    private void onCleared(PreloadRequest request) {

    }

    private void onFinished(PreloadRequest request) {
        // The entry is removed first, so the new task put for statuses 3 and 4 becomes the only
        // one tracked for the key. Statuses not listed here end with the job removed and no
        // listener callback.
        jobs.remove(request.getKey());
        switch (request.getStatus()) {
            case 1:
            case 2:
                removeJob(request);
                break;
            case 4:
                // Status 4 starts a forced refresh of this request.
                PreloadTask task = new FetcherJob(request, fetcher,  this, cache, true);
                jobs.put(request.getKey(), task);
                Future<?> future = executor.submit(task);
                task.taskFuture = future;
                break;
            case 3:
                if (PreloadCacheManager.debug) PreloadLog.info("TTPreloadDispatcher", "成功=" + request.getUrl());
                request.setPriority(Priority.HIGH);
                PreloadTask writeJob = new CacheWriteJob(request,  this, cache);
                jobs.put(request.getKey(), writeJob);
                Future<?> future3 = executor.submit(writeJob);
                writeJob.taskFuture = future3;
                break;
            // Status 5 only logs; the listener receives no callback for it.
            case 5:
                Utils.log("TTPreloadDispatcher", "数据库清除过期数据完成");

                break;
        }
    }

    /**
     * Public because FetcherJob calls it directly when a valid cached copy makes the download
     * unnecessary.
     */
    public void removeJob(PreloadRequest request) {
        jobs.remove(request.getKey());
        mainHandler.obtainMessage(21, request).sendToTarget();
    }

    private void notifySuccess(PreloadRequest request) {
        // Requests without a listener complete silently; notifyFailure below follows the same
        // rule.
        if (request.getListener() != null) request.getListener().onSuccess(request.getUrl());
    }

    private void notifyFailure(PreloadRequest request) {
        if (request.getListener() != null) request.getListener().onFailure(request.getUrl());
    }

    /**
     * These static bridges let the anonymous Handler subclasses reach the private instance
     * methods.
     */
    public static void onFinished(TTPreloadDispatcher dispatcher, PreloadRequest request){
        dispatcher.onFinished(request);
    }

    public static void onFailed(TTPreloadDispatcher dispatcher, PreloadRequest request){
        dispatcher.onFailed(request);
    }

    public static void onPreloadAll(TTPreloadDispatcher dispatcher, PreloadRequest request){
        dispatcher.onPreloadAll(request);
    }

    public static void onCleared(TTPreloadDispatcher dispatcher, PreloadRequest request){
        dispatcher.onCleared(request);
    }

    public static void registerSchemes(TTPreloadDispatcher dispatcher, PreloadRequest request){
        dispatcher.registerSchemes(request);
    }

    public static void startJob(TTPreloadDispatcher dispatcher, PreloadRequest request){
        dispatcher.startJob(request);
    }


    public static void startDbLoad(TTPreloadDispatcher dispatcher, PreloadRequest request){
        dispatcher.startDbLoad(request);
    }

    public static void notifySuccess(TTPreloadDispatcher dispatcher, PreloadRequest request){
        dispatcher.notifySuccess(request);
    }

    public static void notifyFailure(TTPreloadDispatcher dispatcher, PreloadRequest request){
        dispatcher.notifyFailure(request);
    }

    public static void onNetworkChanged(TTPreloadDispatcher dispatcher, NetworkInfo info){
        dispatcher.onNetworkChanged(info);
    }

    public static void startFetch(TTPreloadDispatcher dispatcher, PreloadRequest request){
        dispatcher.startFetch(request);
    }

    private PreloadRequest buildRequest(PreloadRequest request, String scheme) {
        // Key and url are both the scheme string, while the tag, user agent, extras, listener and
        // options are copied. Each scheme is therefore tracked separately, and the shared listener
        // is called with the scheme as the URL.
        return PreloadRequest.newBuilder()
                .key(new PreloadRequestKey(scheme))
                .tag(request.getTag())
                .url(scheme)
                .userAgent(request.getUserAgent())
                .extras(request.getExtras())
                .listener(request.getListener())
                .options(request.getOptions())
                .build();
    }

    private void registerSchemes(PreloadRequest request) {

        SchemeSource source = request.getSchemeSource();
        if (source == null) return;
        List<String> schemes = source.getSchemes();
        // A missing source, a null list or an empty list of schemes registers nothing.
        if (schemes == null || schemes.size() == 0) return;
        for (String item : schemes) {
            this.enqueueScheme(request, item);
        }
    }

    private void enqueueScheme(PreloadRequest request, String schemes) {
        // Empty schemes and schemes that config.isSupported rejects are skipped without notifying
        // the listener.
        if (TextUtils.isEmpty(schemes) || !config.isSupported(schemes)) {
            if (PreloadCacheManager.debug) PreloadLog.info("TTPreloadDispatcher", "不支持注册=" + schemes);
            return;
        }
        if (PreloadCacheManager.debug) PreloadLog.info("TTPreloadDispatcher", "注册=" + schemes);
        PreloadRequest requestOfScheme = buildRequest(request, schemes);
        // Goes back through postStart rather than calling startFetch directly, so each scheme is
        // fetched in its own later workHandler message and is checked against jobs there.
        postStart(requestOfScheme);
    }

    private void startFetch(PreloadRequest request) {
        PreloadTask preloadTask = jobs.get(request.getKey());
        // A key that already has a tracked task is not fetched again; this request gets no
        // listener callback.
        if (preloadTask != null) {
            Utils.log("TTPreloadDispatcher", "已经有：" + request.getUrl() + "的请求了");
            return;
        }
        PreloadTask preloadJob;
        if (useOkHttp) {
            preloadJob = new OkHttpJob(request,this,  cache);
            // Only OkHttpJob gets HIGH priority here; FetcherJob keeps whatever priority
            // PreloadTask gives it.
            preloadJob.setPriority(Priority.HIGH);
        } else {
            preloadJob = new FetcherJob(request, fetcher,  this, cache, false);
        }
        jobs.put(request.getKey(), preloadJob);
        Future<?> future = executor.submit(preloadJob);
        preloadJob.taskFuture = future;
    }
}
