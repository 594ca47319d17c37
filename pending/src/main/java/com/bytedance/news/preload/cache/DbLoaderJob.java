/*
 * Runs one record request against the preload database and disk cache, then reports the outcome to
 * the dispatcher. For type 0, run passes the record to saveRecords, which uses loadRecords to find
 * matching rows, deletes each row's disk-cache entries and then the rows themselves. For type 1,
 * run deletes the holder's key from the record's disk cache. run ends with postFinished, or with
 * postFailed when the type cannot be handled.
 */
package com.bytedance.news.preload.cache;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.Future;

public class DbLoaderJob extends PreloadTask {

    /**
     * Set by the dispatcher's startJob to the Future returned when this job is submitted to its
     * executor.
     */
    public Future<?> future;

    public DbLoaderJob(PreloadRequest request, TTPreloadDispatcher dispatcher) {
        super(request, dispatcher);
    }

    @Override
    public void run() {
        // Status 1 makes the dispatcher's onFinished call removeJob, which notifies the listener
        // of success, whenever this job later posts finished.
        request.setStatus(1);
        // The request must be a PreloadRecordHolder; any other PreloadRequest makes this cast
        // throw ClassCastException.
        PreloadRecordHolder recordHolder = (PreloadRecordHolder) this.request;
        PreloadRecord record = recordHolder.getRecord();
        // A holder without a record is reported as finished, not failed, so its listener still
        // gets a success callback.
        if (record == null) {
            dispatcher.postFinished(recordHolder);
            return;
        }
        if (record.getType() == 0) {
            this.saveRecords(record);
            dispatcher.postFinished(recordHolder);
        } else if (record.getType() == 1 && record.getCallback() != null) {
            record.getCallback().delete(recordHolder.getKey());
            dispatcher.postFinished(recordHolder);
        } else {
            // Reached for any type other than 0 or 1, and for type 1 when the record has no
            // DiskCache to delete from.
            dispatcher.postFailed(recordHolder);
        }
    }

    private boolean isEmpty(Collection collection) {
        return collection == null || (collection != null && collection.isEmpty());
    }

    /**
     * The method is synchronized on this job instance, so it only serializes calls made on the
     * same DbLoaderJob.
     */
    private synchronized void saveRecords(PreloadRecord record) {
        if (TextUtils.isEmpty(record.getKey())) {
            return;
        }

        List<Row> rows = loadRecords(record);
        // loadRecords returns null for an empty key and may return an empty list; in both cases
        // neither the cache nor the database is touched.
        if (this.isEmpty(rows)) {
            return;
        }

        DiskCache cache = record.getCallback();
        if (cache != null) {
            for (Row row : rows) {
                String source = row.getSource();
                String manifest = row.getManifest();
                String video = row.getVideo();
                String manifest_scheme = row.getManifestScheme();
                // Each row removes two cache entries: one under the key Utils.buildKey makes from
                // source, manifest and video, and one under the manifest scheme alone.
                cache.delete(new RecordKey(Utils.buildKey(source, manifest, video)));
                cache.delete(new RecordKey(manifest_scheme));
            }

        }
        // Rows are deleted from the database even when the record has no DiskCache, in which case
        // no cache entries are removed.
        DbHelper.getInstance(PreloadCacheManager.getInstance().getContext()).getDao().delete(rows);
    }

    private List<Row> loadRecords(PreloadRecord record) {
        String key = record.getKey();
        List<String> schemes = record.getSchemes();
        String url = record.getUrl();
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        List<Row> rows = new ArrayList<>();
        // The query depends on which filters are present: url and schemes gives one find per
        // scheme, url alone gives findByUrl, schemes alone gives one findByScheme per scheme, and
        // neither gives findAll. For example, url "u" with schemes [a, b] makes two find calls and
        // concatenates their results without removing duplicates.
        if (!TextUtils.isEmpty(url) && !this.isEmpty(schemes)) {
            for (String scheme : schemes) {
                List<Row> list = DbHelper
                    .getInstance(PreloadCacheManager.getInstance().getContext())
                    .getDao()
                    .find(key, scheme, url);
                if (!this.isEmpty(list)) {
                    rows.addAll(list);
                }
            }
        } else if (!TextUtils.isEmpty(url) && this.isEmpty(schemes)) {
            List<Row> list = DbHelper
                .getInstance(PreloadCacheManager.getInstance().getContext())
                .getDao()
                .findByUrl(key, url);
            if (!this.isEmpty(list)) {
                rows.addAll(list);
            }
        } else if (!this.isEmpty(schemes)) {
            for (String scheme : schemes) {
                List<Row> list = DbHelper
                    .getInstance(PreloadCacheManager.getInstance().getContext())
                    .getDao()
                    .findByScheme(key, scheme);
                if (!this.isEmpty(list)) {
                    rows.addAll(list);
                }
            }
        } else {
            List<Row> list = DbHelper
                .getInstance(PreloadCacheManager.getInstance().getContext())
                .getDao()
                .findAll(key);
            if (!this.isEmpty(list)) {
                rows.addAll(list);
            }
        }
        return rows;
    }
}
