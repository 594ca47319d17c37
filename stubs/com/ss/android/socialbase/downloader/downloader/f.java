/*
 * Stands in for the downloader of the maker's downloader SDK (socialbase downloader), which can't
 * be had. b(context) starts a download task: the url (b), the key it is saved under (a), the
 * directory (c), whether it may run off Wi-Fi (b), the tries (a), the chunk policy and listeners
 * (a); n() starts it on the network pool and gives its id. The file is fetched with OkHttp through
 * a ".part" file and renamed when whole; a task of the same url and directory runs once, and b(id)
 * cancels it.
 */
package com.ss.android.socialbase.downloader.downloader;

import android.content.Context;

import com.ss.android.network.threadpool.NetworkExecutors;
import com.ss.android.network.utils.NetworkUtils;
import com.ss.android.socialbase.downloader.c.w;
import com.ss.android.socialbase.downloader.c.y;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.utils.d;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class f {
    private static f instance;
    private final Context context;
    private final OkHttpClient client = new OkHttpClient();
    private final Set<Integer> running = Collections.synchronizedSet(new HashSet<Integer>());
    private final Set<Integer> cancelled = Collections.synchronizedSet(new HashSet<Integer>());

    private f(Context context) {
        this.context = context;
    }

    public static synchronized f a(Context context) {
        if (instance == null) {
            instance = new f(context.getApplicationContext());
        }
        return instance;
    }

    public static Task b(Context context) {
        return new Task(a(context));
    }

    /** The id of the download of that url into that directory. */
    public int a(String url, String savePath) {
        return (url + "|" + savePath).hashCode();
    }

    /** Cancels the running download with that id: it stops and its listeners hear nothing more. */
    public void b(int id) {
        if (running.contains(id)) {
            cancelled.add(id);
        }
    }

    /** Whether the download with that id runs. */
    public boolean e(int id) {
        return running.contains(id);
    }

    public static class Task {
        private final f downloader;
        private final List<y> listeners = new ArrayList<>();
        private String url;
        private String name;
        private String savePath;
        private boolean allowMobile;
        private int tries = 1;

        Task(f downloader) {
            this.downloader = downloader;
        }

        public Task b(String url) {
            this.url = url;
            return this;
        }

        public Task a(String name) {
            this.name = name;
            return this;
        }

        public Task c(String savePath) {
            this.savePath = savePath;
            return this;
        }

        public Task b(boolean allowMobile) {
            this.allowMobile = allowMobile;
            return this;
        }

        public Task a(int tries) {
            this.tries = Math.max(1, tries);
            return this;
        }

        /** One connection serves each download here, whatever the policy asks. */
        public Task a(h chunkPolicy) {
            return this;
        }

        public Task a(w listener) {
            return a((y) listener);
        }

        public Task a(y listener) {
            if (listener != null) {
                listeners.add(listener);
            }
            return this;
        }

        /** Starts the download; 0 when it has no url or directory. */
        public int n() {
            if (url == null || url.isEmpty() || savePath == null) {
                return 0;
            }
            final int id = downloader.a(url, savePath);
            if (!downloader.running.add(id)) {
                return id;
            }
            final String fileName = d.fileName(name != null ? name : lastSegment(url));
            final DownloadInfo info = new DownloadInfo(url, savePath, fileName);
            NetworkExecutors.execute(new Runnable() {
                @Override
                public void run() {
                    BaseException error = null;
                    for (int i = 0; i < tries; i++) {
                        try {
                            fetch(info, id);
                            error = null;
                            break;
                        } catch (Exception e) {
                            error = e instanceof BaseException ? (BaseException) e : new BaseException(e.getMessage(), e);
                            if (downloader.cancelled.contains(id)) {
                                break;
                            }
                        }
                    }
                    downloader.running.remove(id);
                    if (downloader.cancelled.remove(id)) {
                        return;
                    }
                    for (y listener : listeners) {
                        if (error == null) {
                            listener.e(info);
                        } else {
                            listener.a(info, error);
                        }
                    }
                }
            });
            return id;
        }

        private static String lastSegment(String url) {
            String path = url.split("[?#]")[0];
            return path.substring(path.lastIndexOf('/') + 1);
        }

        private void fetch(DownloadInfo info, int id) throws Exception {
            if (!allowMobile && NetworkUtils.getNetworkType(downloader.context) != NetworkUtils.NetworkType.WIFI) {
                throw new BaseException("Download off Wi-Fi is not allowed", null);
            }
            File dir = new File(savePath);
            dir.mkdirs();
            File part = new File(dir, info.getName() + ".part");
            try (Response response = downloader.client.newCall(new Request.Builder().url(url).build()).execute()) {
                ResponseBody body = response.body();
                if (!response.isSuccessful() || body == null) {
                    throw new BaseException("HTTP " + response.code(), null);
                }
                long total = body.contentLength();
                long done = 0;
                long reported = 0;
                byte[] buffer = new byte[16 * 1024];
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(part)) {
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        if (downloader.cancelled.contains(id)) {
                            throw new BaseException("Cancelled", null);
                        }
                        out.write(buffer, 0, read);
                        done += read;
                        if (done - reported >= 256 * 1024) {
                            reported = done;
                            info.setBytes(done, Math.max(total, done));
                            for (y listener : listeners) {
                                listener.c(info);
                            }
                        }
                    }
                }
                info.setBytes(done, done);
            }
            File target = new File(dir, info.getName());
            target.delete();
            if (!part.renameTo(target)) {
                throw new BaseException("Cannot move " + part + " to " + target, null);
            }
        }
    }
}
