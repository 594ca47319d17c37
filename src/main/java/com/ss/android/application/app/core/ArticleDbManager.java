/*
 * Stores feed articles, their cached detail pages and per-category feed cells in a local SQLite
 * database, and prunes them over time. A single process-wide instance opens the database through
 * the nested helper, which builds the schema on a fresh install or runs versioned upgrade steps on
 * an older one. Reads go through synchronized query methods that turn cursor rows into Article
 * objects using the fixed articleColumns order. Most writes arrive as numbered operations in
 * handleOperation and handleObjectOperation, and any code not handled here goes to the base
 * manager. A successful availability check can start a prune, at most once per 12 hours, that
 * trims old stream rows, orphaned details and excess category cells. In the stream table, item_id
 * holds an article's mGroupId and group_item_id holds its mItemId.
 */
package com.ss.android.application.app.core;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.bytedance.i18n.business.framework.legacy.service.constants.BuildFlags;
import com.ss.android.application.app.settings.AppLocalSettings;
import com.ss.android.application.article.article.Article;
import com.ss.android.application.article.article.ArticleDelayInfo;
import com.ss.android.application.article.article.CategoryCellData;
import com.ss.android.application.article.article.CommentCountFormatter;
import com.ss.android.application.article.article.celltype.CellTypes;
import com.ss.android.application.article.detail.ArticleDetailInfo;
import com.ss.android.application.article.detail.GalleryDetailParser;
import com.ss.android.coremodel.ItemType;
import com.ss.android.coremodel.SpipeItem;
import com.ss.android.framework.image.ImageInfo;
import com.ss.android.framework.statistic.ErrorReporter;
import com.ss.android.utils.ExceptionLogger;
import com.ss.android.utils.kit.string.StringUtils;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class ArticleDbManager extends BaseDbManager {
    /**
     * Schema version given to the helper. Raising it makes SQLiteOpenHelper call onUpgrade with
     * the stored older version, so each schema change needs a matching oldVersion branch in
     * upgrade.
     */
    private static final int VERSION = 38;
    private static final String DB_NAME = "article.db";
    /**
     * Double-checked singleton: volatile makes a fully built instance visible to threads that take
     * the unlocked fast path in getInstance.
     */
    public static volatile ArticleDbManager instance;
    public static final Object lock = new Object();
    /**
     * Category key that pruneOldRows treats differently, keeping a deeper window of cells (offset
     * 100 instead of 50).
     */
    private static final String CATEGORY_RECOMMEND = "0";

    private static final String TABLE_STREAM = "v30_article";
    private static final String TABLE_DETAIL = "v30_detail";
    private static final String TABLE_STREAM_CATEGORY = "v30_category_list";
    private static final String TABLE_CATEGORY = "article_category";
    /**
     * Projection used by every stream query. readArticleWithFlag reads these columns purely by
     * position, so adding, removing or reordering an entry here shifts every later field unless
     * that reader changes in step.
     */
    public static final String[] articleColumns = {
            "item_id",
            "group_item_id",
            "aggr_type",
            "tag",
            "level",
            "behot_time",
            "share_url",
            "digg_count",
            "bury_count",
            "repin_count",
            "comment_count",
            "user_digg",
            "user_bury",
            "user_repin",
            "user_repin_time",
            "source",
            "title",
            "url",
            "city",
            "keywords",
            "publish_time",
            "hot",
            "tip",
            "has_image",
            "has_video",
            "abstract",
            "image_list",
            "comment_json",
            "large_image_json",
            "middle_image_json",
            "group_type",
            "subject_label",
            "item_version",
            "subject_group_id",
            "article_type",
            "article_sub_type",
            "article_url",
            "article_alt_url",
            "display_url",
            "display_title",
            "preload_web",
            "ban_comment",
            "natant_level",
            "group_flags",
            "tc_head_text",
            "open_url",
            "read_timestamp",
            "web_type_loadtime",
            "web_tc_loadtime",
            "stats_timestamp",
            "user_dislike",
            "ext_json"
    };

    /**
     * Table description that getTableSpec returns for ARTICLE items. It points the base manager at
     * the stream table, declares a group item id column and marks the table as not a user table.
     */
    public final TableSpec<Article> articleTable = new TableSpec<Article>() {
        @Override
        public String getTableName() {
            return TABLE_STREAM;
        }

        @Override
        public boolean isUserTable() {
            return false;
        }

        @Override
        public boolean hasGroupItemId() {
            return true;
        }
    };

    /**
     * Once the instance exists, the fast path returns without locking. The second null check
     * inside the lock stops two racing callers from each building an instance. Only the
     * application context is kept, so the singleton does not hold on to a shorter-lived Activity
     * context.
     */
    public static ArticleDbManager getInstance(Context context) {
        if (instance != null) {
            return instance;
        }
        synchronized (lock) {
            if (instance == null) {
                instance = new ArticleDbManager(context.getApplicationContext());
            }
        }
        return instance;
    }

    public ArticleDbManager(Context context) {
        super(context);
    }

    /**
     * Builds a new helper on each call and opens it writable, which runs onCreate or onUpgrade
     * when needed. Any failure is logged and null is returned.
     */
    @Override
    public SQLiteDatabase openDatabase(Context context) {
        try {
            return new ArticleDbHelper(context).getWritableDatabase();
        } catch (Exception e) {
            ExceptionLogger.log(e);
        }
        return null;
    }

    /**
     * Only ARTICLE maps to a table; every other item type yields null.
     */
    @Override
    public TableSpec<?> getTableSpec(ItemType type) {
        switch (type) {
            case ARTICLE: {
                return articleTable;
            }
            default:
                break;
        }
        return null;
    }


    /**
     * Looks the article up by both ids and passes the result, which may be null, straight to
     * Article.getCode.
     */
    public synchronized int queryArticleCode(SpipeItem item) {
        Article article = findArticleByGroupAndItem(item);
        return Article.getCode(article);
    }

    /**
     * Matches on group_item_id alone, the column that holds mItemId, and reads at most one row.
     * Returns null for a non-article item, an unavailable database, no match or a query error. The
     * cursor is set to null after the explicit close so the finally step does not close it a
     * second time.
     */
    public synchronized Article findArticleByItemId(SpipeItem item) {
        if (item == null || item.getItemType() != ItemType.ARTICLE) {
            return null;
        }
        if (!isDatabaseAvailable()) {
            return null;
        }
        Cursor c = null;
        try {
            c = database.query(TABLE_STREAM, articleColumns, "group_item_id = ?", new String[]{String.valueOf(item.mItemId)}, null, null, null, "1");
            Article article = null;
            if (c.moveToNext()) {
                article = readArticle(c);
            }
            c.close();
            c = null;
            return article;
        } catch (Exception ignored) {
            ExceptionLogger.log(ignored);
        } finally {
            closeCursor(c);
        }
        return null;
    }

    /**
     * Both ids must match: mGroupId against item_id and mItemId against group_item_id. A
     * non-positive mGroupId is rejected before the database is touched.
     */
    public synchronized Article findArticleByGroupAndItem(SpipeItem item) {
        if (item == null || item.getItemType() != ItemType.ARTICLE || item.mGroupId <= 0L) {
            return null;
        }
        if (!isDatabaseAvailable()) {
            return null;
        }
        Cursor c = null;
        try {
            c = database.query(TABLE_STREAM, articleColumns, "item_id =?  AND group_item_id = ?", new String[]{String.valueOf(item.mGroupId), String.valueOf(item.mItemId)}, null, null, null, "1");
            Article article = null;
            if (c.moveToNext()) {
                article = readArticle(c);
            }
            c.close();
            c = null;
            return article;
        } catch (Exception ignored) {
            ExceptionLogger.log(ignored);
        } finally {
            closeCursor(c);
        }
        return null;
    }

    /**
     * Builds a detail result from the item's ids, optionally with the stream article, then fills
     * content and image data from the detail table. If needArticle is true and no stream row
     * exists, the whole result is null. If only the detail row is missing, the result still comes
     * back with just the ids (and the article, if requested). A failure in either query returns
     * null.
     */
    public synchronized ArticleDetailInfo queryArticleDetail(SpipeItem item, boolean needArticle) {
        if (item == null || item.getItemType() != ItemType.ARTICLE || item.mGroupId <= 0L) {
            return null;
        }
        if (!isDatabaseAvailable()) {
            return null;
        }
        Cursor c = null;
        String[] args = new String[]{String.valueOf(item.mGroupId), String.valueOf(item.mItemId)};
        try {
            ArticleDetailInfo articleDetail = new ArticleDetailInfo();
            articleDetail.groupId = item.mGroupId;
            articleDetail.itemId = item.mItemId;
            articleDetail.aggrType = item.mAggrType;
            if (needArticle) {
                c = database.query(TABLE_STREAM, articleColumns, "item_id =?  AND group_item_id = ?", args, null, null, null, "1");
                Article article = null;
                if (c.moveToNext()) {
                    article = readArticle(c);
                }
                c.close();
                c = null;
                if (article == null) {
                    return null;
                }
                articleDetail.article = article;
            }
            // The indices 0 to 6 read below follow this array's order, so the array and the
            // getString/getLong calls must change together.
            String[] DETAIL_COLUMNS = new String[]{
                    "content",
                    "cache_token",
                    "timestamp",
                    "expire_seconds",
                    "image_detail",
                    "thumb_image",
                    "gallery_detail"};
            // Detail rows key on their own group_id and item_id columns, bound here with mGroupId
            // and mItemId through the same args array.
            c = database.query(TABLE_DETAIL, DETAIL_COLUMNS, "group_id =?  AND item_id = ?", args, null, null, null, "1");
            if (c.moveToNext()) {
                articleDetail.content = c.getString(0);
                articleDetail.cacheToken = c.getString(1);
                articleDetail.timestamp = c.getLong(2);
                articleDetail.expireSeconds = c.getLong(3);

                // Each JSON column is parsed on its own. A malformed value is logged and leaves
                // only that field unset, and the rest of the detail is still returned.
                String imageDetailJsonString = c.getString(4);
                if (!StringUtils.isEmpty(imageDetailJsonString)) {
                    try {
                        articleDetail.imageDetailList =
                                ImageInfo.parseImageList(new JSONArray(imageDetailJsonString), false);
                    } catch (Exception e) {
                        ExceptionLogger.log(e);
                    }
                }
                String thumb_image = c.getString(5);
                if (!StringUtils.isEmpty(thumb_image)) {
                    try {
                        articleDetail.thumbImageList =
                                ImageInfo.parseImageList(new JSONArray(thumb_image), false);
                    } catch (Exception e) {
                        ExceptionLogger.log(e);
                    }
                }

                String galleryDetailStr = c.getString(6);
                if (!StringUtils.isEmpty(galleryDetailStr)) {
                    try {
                        articleDetail.galleryDetail = GalleryDetailParser.parse(new JSONArray(galleryDetailStr));
                    } catch (Exception e) {
                        ExceptionLogger.log(e);
                    }
                }

            }
            c.close();
            c = null;
            return articleDetail;
        } catch (Exception ignored) {
            ExceptionLogger.log(ignored);
        } finally {
            closeCursor(c);
        }
        return null;
    }


    /**
     * Applies a queued write chosen by code, and returns at once when values is null or empty.
     * Several branches remove keys from values or clear it, so the caller's object is changed in
     * place. Codes not handled here go to the base manager.
     */
    @Override
    public void handleOperation(int code, ContentValues values) {
        if (values == null || values.size() == 0) {
            return;
        }
        switch (code) {
            // Updates one category cell. The four key fields are copied into the WHERE arguments
            // and then removed, so only the remaining fields are written. Example: category,
            // cell_type, cell_id, mark and cell_data leave just cell_data to update. If only the
            // four keys were sent, no update runs.
            case 110: {

                String category = values.getAsString("category");
                int cell_type = values.getAsInteger("cell_type");
                String cell_id = values.getAsString("cell_id");

                String category_mark = values.getAsString("category_config_mark");
                if (StringUtils.isEmpty(category) || StringUtils.isEmpty(cell_id) || StringUtils.isEmpty(category_mark)) {
                    return;
                }

                String[] args = new String[]{cell_id, category, String.valueOf(cell_type), category_mark};
                values.remove("cell_type");
                values.remove("category");
                values.remove("cell_id");
                values.remove("category_config_mark");

                if (values.size() > 0) {
                    database.update(TABLE_STREAM_CATEGORY, values,
                            "cell_id =?  AND category =?  AND cell_type =?  AND category_config_mark =?", args);
                }
            }
            break;

            // Removes every category cell tied to a positive ad id. A missing or non-positive
            // ad_id does nothing.
            case 116: {
                if (values.size() < 1) {
                    break;
                }
                if (!values.containsKey("ad_id")) {
                    break;
                }
                long ad_id = values.getAsLong("ad_id");
                if (ad_id <= 0) {
                    break;
                }
                deleteCategoryByAdId(ad_id);
            }
            break;

            // Deletes the article and then its category cell; see removeCategoryEntry.
            case 11: {
                removeCategoryEntry(values);
            }
            break;

            // Merges impression data into the stored ext_json of the matching stream rows. The
            // JSON is read from the newest row by max_behot_time, or started empty. Only a
            // positive timestamp or duration and a non-empty id are written, so existing keys are
            // kept. If item_id is missing, 0 is used.
            case 115: {
                long group_id = values.getAsLong("group_id");
                if (group_id > 0L) {
                    long item_id = 0;
                    if (values.containsKey("item_id")) {
                        item_id = values.getAsLong("item_id");
                    }
                    String[] args = new String[]{String.valueOf(group_id), String.valueOf(item_id)};
                    String selection = "item_id =?  AND group_item_id = ?";
                    try {
                        Cursor cursor = database.query(TABLE_STREAM, new String[] { "ext_json" }, selection,
                                args, null, null, "max_behot_time DESC", "1");
                        String json = null;
                        if (cursor.moveToNext()) {
                            json = cursor.getString(0);
                        }
                        closeCursor(cursor);
                        JSONObject jsonObject;
                        if (StringUtils.isEmpty(json)) {
                            jsonObject = new JSONObject();
                        } else {
                            jsonObject = new JSONObject(json);
                        }

                        if (values.containsKey("impression_timestamp")) {
                            long impressionTimestamp = values.getAsLong("impression_timestamp");
                            if (impressionTimestamp > 0L) {
                                jsonObject.put("impression_timestamp", impressionTimestamp);
                            }
                        }
                        if (values.containsKey("id")) {
                            String id = values.getAsString("id");
                            if (!StringUtils.isEmpty(id)) {
                                jsonObject.put("id", id);
                            }
                        }
                        if (values.containsKey("duration")) {
                            int duration = values.getAsInteger("duration");
                            if (duration > 0) {
                                jsonObject.put("duration", duration);
                            }
                        }
                        // values is reduced to the single merged column, so the update rewrites
                        // only ext_json, on every row matching both ids. Example: a stored object
                        // holding id "a" plus an incoming duration of 30 ends up holding both id
                        // "a" and duration 30.
                        values.clear();
                        values.put("ext_json", jsonObject.toString());
                        database.update(TABLE_STREAM, values, selection, args);
                    } catch (Exception ignored) {
                        ExceptionLogger.log(ignored);
                    }
                }
            }
            break;

            // Deletes an article identified by group_item_id; aggr_type and item_id default to 0
            // when absent. A negative group_item_id is ignored. This is the code that
            // enqueueDelete queues.
            case 107: {
                if (values.size() < 1) {
                    break;
                }
                if (!values.containsKey("group_item_id")) {
                    break;
                }
                long group_id = values.getAsLong("group_item_id");
                if (group_id < 0) {
                    break;
                }
                int aggr_type = 0;
                if (values.containsKey("aggr_type")) {
                    aggr_type = values.getAsInteger("aggr_type");
                }

                long item_id = 0;
                if (values.containsKey("item_id")) {
                    item_id = values.getAsLong("item_id");
                }

                deleteArticle(new Article(item_id, group_id, aggr_type));
            }
            break;

            // Empties both category tables.
            case 102: {
                clearCategories();
            }
            break;

            // Deletes one category cell only when all four key fields are present and non-empty
            // and the cell type is supported; otherwise nothing happens.
            case 111: {
                if (values.size() < 4) {
                    break;
                }
                if (values.containsKey("category") && values.containsKey("cell_type")
                        && values.containsKey("cell_id") && values.containsKey("category_config_mark")) {
                    String cell_id = values.getAsString("cell_id");
                    int cell_type = values.getAsInteger("cell_type");
                    String category = values.getAsString("category");
                    String category_mark = values.getAsString("category_config_mark");
                    if (!StringUtils.isEmpty(cell_id) && !StringUtils.isEmpty(category)
                            && CellTypes.INSTANCE.isSupported(cell_type)
                            && !StringUtils.isEmpty(category_mark)) {
                        String[] args = new String[]{cell_id, category, String.valueOf(cell_type), category_mark};
                        database.delete(TABLE_STREAM_CATEGORY,
                                "cell_id =?  AND category =?  AND cell_type =?  AND category_config_mark =?", args);
                    }
                }
            }
            break;

            default: {
                super.handleOperation(code, values);
                break;
            }
        }
    }

    /**
     * Under code 112, a CategoryCellData is upserted and any other object is ignored. Other codes
     * go to the base manager.
     */
    @Override
    public void handleObjectOperation(int code, Object object) {
        switch (code) {
            case 112: {
                if (object instanceof CategoryCellData) {
                    saveCategoryCell((CategoryCellData) object);
                }
                break;
            }

            default: {
                super.handleObjectOperation(code, object);
                break;
            }
        }
    }


    /**
     * Each successful availability check may also prune the database, so even read-only callers
     * can trigger deletions. The 12-hour gate in cleanupIfExpired keeps this rare.
     */
    @Override
    public boolean isDatabaseAvailable() {
        boolean can = super.isDatabaseAvailable();
        if (can) {
            cleanupIfExpired();
        }
        return can;
    }

    /**
     * The last-shrink time is saved before pruning starts, so the next attempt always waits a full
     * interval, whatever pruning does.
     */
    public void cleanupIfExpired() {
        long now = System.currentTimeMillis();
        // shrink the cache at most once every 12 hours
        if ((now - AppLocalSettings.getInstance().lastShrinkDbTime.getValue())
                > 43200000L) {
            AppLocalSettings.getInstance().lastShrinkDbTime.setValue(now);
            pruneOldRows(now);
            System.currentTimeMillis();
        }
    }


    /**
     * Trims three things in order: stream rows beyond a newest-first window, detail rows whose
     * article is gone, and old category cells in each category. Each stage has its own try block,
     * so a failure in one still lets the later stages run.
     */
    private void pruneOldRows(long now) {

        try {
            String[] columns = new String[]{"max_behot_time"};
            // The limit "200,1" skips 200 rows and reads one, giving the max_behot_time of the
            // 201st newest non-repinned row. With 250 such rows, every row at or older than that
            // time is deleted, leaving at most 200. With 200 or fewer, nothing is read, last stays
            // 0 and nothing is deleted.
            Cursor cursor = database.query(TABLE_STREAM, columns, "user_repin != 1", null, null, null, "max_behot_time DESC", "200,1");
            long last = 0;
            if (cursor.moveToNext()) {
                last = cursor.getLong(0);
            }
            cursor.close();
            String arg = String.valueOf(last);
            if (last > 0) {
                database.delete(TABLE_STREAM, "max_behot_time <= ? AND user_repin != 1", new String[]{arg});
            }
        } catch (Exception e) {
            ExceptionLogger.log(e);
        }

        try {
            // Removes detail rows that have no stream row. The join pairs v30_detail.group_id with
            // v30_article.item_id and v30_detail.item_id with group_item_id, matching how the ids
            // are stored. It runs after the stream trim so details of just-removed articles go
            // too.
            database.execSQL("DELETE FROM v30_detail WHERE NOT EXISTS (SELECT * FROM v30_article WHERE v30_article.item_id = v30_detail.group_id AND v30_article.group_item_id = v30_detail.item_id)");
        } catch (Exception e) {
            ExceptionLogger.log(e);
        }

        Cursor cursor = null;
        try {
            // The per-category reads and deletes share one transaction, and are committed only if
            // setTransactionSuccessful is reached.
            database.beginTransaction();
            // Distinct non-empty category names are collected and the cursor closed before the
            // per-category queries reuse the same variable.
            cursor = database.rawQuery("SELECT DISTINCT(category) FROM " + TABLE_STREAM_CATEGORY, null);
            Set<String> categories = new HashSet<>();
            while (cursor.moveToNext()) {
                String category = cursor.getString(0);
                if (!StringUtils.isEmpty(category)) {
                    categories.add(category);
                }
            }
            cursor.close();
            cursor = null;
            String[] columns = new String[]{"cate_behot_time"};
            // These argument arrays are reused across categories. Index 0 is overwritten with each
            // category name and args[1] with that category's cutoff before each delete.
            String[] selectionArgs = new String[] { "" };
            String[] args = new String[] {"", ""};
            Iterator<String> iterator = categories.iterator();
            while (iterator.hasNext()) {
                String category = iterator.next();
                selectionArgs[0] = category;
                args[0] = category;
                String limit;
                // The recommend category reads its cutoff at offset 100 and all others at offset
                // 50. For example, a category with 80 cells reads the 51st newest cate_behot_time.
                // A category with no row at that offset leaves last at 0, and its delete is
                // skipped.
                if (CATEGORY_RECOMMEND.equals(category)) {
                    limit = "100, 1";
                } else {
                    limit = "50, 1";
                }
                cursor = database.query(TABLE_STREAM_CATEGORY, columns, "category=?",
                        selectionArgs, null, null, "cate_behot_time DESC", limit);
                long last = 0;
                if (cursor.moveToNext()) {
                    last = cursor.getLong(0);
                }
                cursor.close();
                cursor = null;
                if (last > 0) {
                    String arg = String.valueOf(last);
                    args[1] = arg;

                    database.delete(TABLE_STREAM_CATEGORY, "category=? AND cate_behot_time<=? OR ad_id>0", args);
                }
            }


            database.setTransactionSuccessful();
        } catch (Exception e) {
            ExceptionLogger.log(e);
        } finally {

            // May receive a cursor that is still open if an exception struck mid-loop, because the
            // cursor is set to null right after each close.
            endTransaction(cursor, database);
        }

    }


    /**
     * Opens article.db at VERSION. It creates the full schema on a fresh install or applies the
     * versioned steps in upgrade to an older database.
     */
    public static class ArticleDbHelper extends SQLiteOpenHelper {

        public ArticleDbHelper(Context context) {
            super(context, DB_NAME, null, VERSION);
        }

        /**
         * Creates the stream, detail and category-cell tables with their indexes, plus the action,
         * category-state and impression tables. All statements share one try block, so the first
         * failing statement is logged and the rest are skipped.
         */
        @Override
        public void onCreate(SQLiteDatabase db) {
            try {
                db.execSQL("CREATE TABLE v30_article ( _id INTEGER PRIMARY KEY AUTOINCREMENT, key VARCHAR NOT NULL, item_id INTEGER NOT NULL, group_item_id INTEGER NOT NULL DEFAULT 0, aggr_type INTEGER NOT NULL DEFAULT 0, tag VARCHAR, level INTEGER NOT NULL DEFAULT 0, behot_time INTEGER NOT NULL, share_url VARCHAR, digg_count INTEGER NOT NULL, bury_count INTEGER NOT NULL, repin_count INTEGER NOT NULL, comment_count INTEGER NOT NULL, user_digg INTEGER, user_bury INTEGER, user_repin INTEGER, user_repin_time INTEGER, source VARCHAR, title VARCHAR, url VARCHAR, city VARCHAR, keywords VARCHAR, publish_time INTEGER, hot INTEGER NOT NULL DEFAULT 0, tip INTEGER NOT NULL DEFAULT 0, has_image INTEGER NOT NULL DEFAULT 0, has_video INTEGER NOT NULL DEFAULT 0, abstract TEXT, image_list TEXT, comment_json TEXT, large_image_json TEXT, middle_image_json TEXT, group_type INTEGER NOT NULL DEFAULT 0, subject_label VARCHAR, item_version INTEGER NOT NULL DEFAULT 0, subject_group_id INTEGER NOT NULL DEFAULT 0, article_type INTEGER NOT NULL DEFAULT 0, article_sub_type INTEGER NOT NULL DEFAULT 0, article_url VARCHAR, article_alt_url VARCHAR, display_url VARCHAR, display_title VARCHAR, preload_web INTEGER NOT NULL DEFAULT 0, ban_comment INTEGER NOT NULL DEFAULT 0, natant_level INTEGER NOT NULL DEFAULT 0,group_flags INTEGER NOT NULL DEFAULT 0,tc_head_text TEXT, open_url VARCHAR, read_timestamp INTEGER, web_type_loadtime INTEGER NOT NULL DEFAULT 0, web_tc_loadtime INTEGER NOT NULL DEFAULT 0, stats_timestamp INTEGER, from_stream INTEGER NOT NULL DEFAULT 0, max_behot_time INTEGER NOT NULL DEFAULT 0, user_dislike INTEGER NOT NULL DEFAULT 0, user_dislike_time INTEGER NOT NULL DEFAULT 0, flag_dislike INTEGER NOT NULL DEFAULT 0, flag_repin INTEGER NOT NULL DEFAULT 0, flag_digg INTEGER NOT NULL DEFAULT 0, user_digg_time INTEGER NOT NULL DEFAULT 0, ext_json TEXT )");

                db.execSQL(" CREATE TABLE v30_detail ( _id INTEGER PRIMARY KEY AUTOINCREMENT, group_id INTEGER NOT NULL DEFAULT 0, item_id INTEGER NOT NULL DEFAULT 0, aggr_type INTEGER NOT NULL DEFAULT 0, content TEXT, timestamp INTEGER, expire_seconds INTEGER, cache_token VARCHAR, image_detail TEXT, thumb_image TEXT,gallery_detail TEXT )");

                db.execSQL("CREATE TABLE v30_category_list (_id INTEGER PRIMARY KEY AUTOINCREMENT, category VARCHAR NOT NULL, cell_id VARCHAR NOT NULL, cell_type INTEGER NOT NULL DEFAULT -1, cell_data TEXT, ad_id INTEGER DEFAULT 0, cate_behot_time INTEGER NOT NULL DEFAULT 0, card_id INTEGER DEFAULT 0, card_order INTEGER DEFAULT 0, category_config_mark VARCHAR  )");
                db.execSQL("CREATE INDEX idx_stream ON v30_article (item_id, group_item_id)");
                db.execSQL("CREATE INDEX idx_stream_rank ON v30_article (behot_time DESC)");
                db.execSQL("CREATE INDEX idx_category ON v30_category_list (category, cell_id, cell_type)");
                db.execSQL("CREATE INDEX idx_category_rank ON v30_category_list (category, cate_behot_time DESC)");
                db.execSQL("CREATE INDEX idx_max_behot ON v30_article ( max_behot_time DESC)");
                db.execSQL("CREATE TABLE item_action (" +
                        "item_id INTEGER NOT NULL, " +
                        "group_item_id INTEGER NOT NULL DEFAULT 0, " +
                        "aggr_type INTEGER NOT NULL DEFAULT 0, " +
                        "action INTEGER NOT NULL, " +
                        "timestamp INTEGER NOT NULL, " +
                        "target_type INTEGER NOT NULL, " +
                    "ext_json TEXT NOT NULL " +
                    ");");
                db.execSQL("CREATE TABLE item_action_v3 (" +
                    "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "group_id INTEGER NOT NULL, " +
                    "item_id INTEGER NOT NULL DEFAULT 0, " +
                    "aggr_type INTEGER NOT NULL DEFAULT 0, " +
                    "target_type INTEGER NOT NULL, " +
                    "action VARCHAR NOT NULL, " +
                    "timestamp INTEGER NOT NULL, " +
                    "extra_data TEXT NOT NULL " +
                    ");");
                db.execSQL("CREATE INDEX idx_action_time ON item_action (timestamp)");
                db.execSQL("CREATE TABLE article_category (category VARCHAR NOT NULL, last_refresh_time INTEGER NOT NULL DEFAULT 0, last_loadmore_time INTEGER NOT NULL DEFAULT 0, top_time INTEGER NOT NULL DEFAULT 0, bottom_time INTEGER NOT NULL DEFAULT 0, category_config_mark VARCHAR  )");
                db.execSQL("CREATE TABLE impression (" +
                        "key_name VARCHAR, list_type INTEGER NOT NULL DEFAULT 0, " +
                        "session_id INTEGER NOT NULL DEFAULT 0, impression TEXT, " +
                        "extra TEXT " +
                        ")");

            } catch (Exception e) {
                ExceptionLogger.log(e);
            }
        }

        /**
         * Any exception from the upgrade steps is logged rather than rethrown, so opening goes on
         * with whatever steps succeeded.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            try {
                upgrade(db, oldVersion, newVersion);
            } catch (Exception e) {
                ExceptionLogger.log(e);
            }
        }

        /**
         * Steps are independent if-blocks keyed on oldVersion, so an old database runs every later
         * step in order. For example, from 34 the version 35 and 36 steps run. From 36 or 37 no
         * step runs.
         */
        private void upgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            if (oldVersion < 32) {
                try {
                    // Drops and recreates item_action, discarding its rows. Failures in this step
                    // are swallowed without logging.
                    db.execSQL("DROP TABLE IF EXISTS item_action");
                    db.execSQL("CREATE TABLE item_action (" +
                            "item_id INTEGER NOT NULL, " +
                            "group_item_id INTEGER NOT NULL DEFAULT 0, " +
                            "aggr_type INTEGER NOT NULL DEFAULT 0, " +
                            "action INTEGER NOT NULL, " +
                            "timestamp INTEGER NOT NULL, " +
                            "target_type INTEGER NOT NULL, " +
                            "ext_json TEXT NOT NULL " +
                            ");");
                    db.execSQL("CREATE INDEX idx_action_time ON item_action (timestamp)");
                } catch (Throwable e) {
                }
            }

            if (oldVersion < 33) {
                try {
                    db.execSQL("ALTER TABLE v30_detail ADD COLUMN gallery_detail TEXT");
                } catch (Throwable t) {
                    ExceptionLogger.log(t);
                }
            }
            if (oldVersion < 35) {
                try {
                    // Recreating article_category discards its stored refresh times. The
                    // category_config_mark column added to cell rows starts out null.
                    db.execSQL("DROP TABLE IF EXISTS article_category");
                    db.execSQL("CREATE TABLE article_category (category VARCHAR NOT NULL, last_refresh_time INTEGER NOT NULL DEFAULT 0, last_loadmore_time INTEGER NOT NULL DEFAULT 0, top_time INTEGER NOT NULL DEFAULT 0, bottom_time INTEGER NOT NULL DEFAULT 0, category_config_mark VARCHAR  )");
                    db.execSQL("ALTER TABLE v30_category_list ADD COLUMN category_config_mark VARCHAR");
                } catch (Throwable t) {
                    ExceptionLogger.log(t);
                }
            }
            if (oldVersion < 36) {
                try {
                    // Adds the extra column. If that fails, a debug build throws; other builds
                    // drop and recreate the impression table, losing its rows, and then log the
                    // original error.
                    db.execSQL("alter table impression ADD COLUMN extra TEXT");
                } catch (Exception e){
                    if(BuildFlags.IS_DEBUG){
                        throw new RuntimeException("Upgrade db failed",e);
                    }
                    try {
                        db.execSQL("drop table if exists impression");
                        db.execSQL("CREATE TABLE impression (" +
                                "key_name VARCHAR, list_type INTEGER NOT NULL DEFAULT 0, " +
                                "session_id INTEGER NOT NULL DEFAULT 0, impression TEXT, " +
                                "extra TEXT " +
                                ")");
                        ExceptionLogger.log(e);
                    }catch (Exception asExcept){
                        if(BuildFlags.IS_DEBUG){
                            throw new RuntimeException("Upgrade db failed",asExcept);
                        }
                        ExceptionLogger.log(asExcept);
                    }
                }
            }
        }
    }

    /**
     * Reads the current cursor row and applies the deferred image and comment fields right away.
     */
    public Article readArticle(Cursor cursor) {
        return readArticleWithFlag(cursor, false);
    }


    /**
     * Insert form of the values: the identity columns, key and behot_time are left out, and
     * from_stream is not set.
     */
    public ContentValues toContentValues(Article article, boolean toInsert) {
        return buildValues(article, toInsert, false);
    }


    /**
     * Queues an insert under op key 1. The ids left out by toContentValues are added back here,
     * with mGroupId in item_id and mItemId in group_item_id. Articles without a positive mGroupId
     * are not queued.
     */
    public void enqueueArticle(Article article) {
        if (article == null || article.mGroupId <= 0) {
            return;
        }
        ContentValues values = toContentValues(article, true);
        values.put("ss_op_key", 1);
        values.put("op_item_type", ItemType.ARTICLE.getValue());
        values.put("item_id", article.mGroupId);
        values.put("group_item_id", article.mItemId);
        enqueueOperation(values);
    }

    /**
     * Queues op 107, which handleOperation turns into deleteArticle once the operation is applied.
     */
    public void enqueueDelete(SpipeItem item) {
        if (item == null || item.getItemType() != ItemType.ARTICLE) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("ss_op_key", 107);
        values.put("item_id", item.mGroupId);
        values.put("group_item_id", item.mItemId);
        enqueueOperation(values);
    }

    /**
     * Deletes every category cell with the given ad id; non-positive ids are ignored.
     */
    public synchronized void deleteCategoryByAdId(final long adId) {
        if (!isDatabaseAvailable()) {
            return;
        }
        if (adId <= 0) {
            return;
        }
        try {
            String[] args = new String[]{String.valueOf(adId)};
            database.delete(TABLE_STREAM_CATEGORY, "ad_id =?", args);
        } catch (Exception ignored) {
            ExceptionLogger.log(ignored);
        }
    }

    /**
     * Removes only the cached detail, matched on its item_id column alone, and leaves the stream
     * row.
     */
    public synchronized void deleteDetail(SpipeItem item) {
        if (item == null || item.getItemType() != ItemType.ARTICLE) {
            return;
        }
        if (!isDatabaseAvailable()) {
            return;
        }
        try {
            String[] item_id = new String[]{String.valueOf(item.mItemId)};
            database.delete(TABLE_DETAIL, "item_id = ?", item_id);
        } catch (Exception ignored) {
            ExceptionLogger.log(ignored);
        }
    }

    /**
     * Removes, in this order, the detail row, the stream row matched on group_item_id, and
     * category cells whose cell_id is the item key and whose cell_type is 0. If one delete fails,
     * the error is logged and the later deletes do not run.
     */
    public synchronized void deleteArticle(SpipeItem item) {
        if (item == null || item.getItemType() != ItemType.ARTICLE) {
            return;
        }
        if (!isDatabaseAvailable()) {
            return;
        }
        try {
            String[] collect = new String[]{String.valueOf(item.mItemId)};

            database.delete(TABLE_DETAIL, "item_id = ?", collect);
            database.delete(TABLE_STREAM, "group_item_id = ?", collect);
            String[] args = new String[]{item.getItemKey(), String.valueOf(0)};
            database.delete(TABLE_STREAM_CATEGORY, "cell_id=? AND cell_type=?", args);
        } catch (Exception ignored) {
            ExceptionLogger.log(ignored);
        }
    }

    /**
     * Deletes every stream row the user has not repinned (user_repin NULL or any value other than
     * 1), sets from_stream to 0 on the rows kept, then empties both category tables. The nested
     * clearCategories call re-enters this object's monitor, which Java allows.
     */
    public synchronized void clearArticles() {
        if (!isDatabaseAvailable()) {
            return;
        }
        try {
            database.delete(TABLE_STREAM, "user_repin IS NULL OR user_repin != 1", null);
            ContentValues values = new ContentValues();
            values.put("from_stream", 0);
            database.update(TABLE_STREAM, values, null, null);
        } catch (Exception ignored) {
            ExceptionLogger.log(ignored);
        }
        clearCategories();
    }

    public synchronized void clearCategories() {
        if (!isDatabaseAvailable()) {
            return;
        }
        try {
            database.delete(TABLE_STREAM_CATEGORY, null, null);
            database.delete(TABLE_CATEGORY, null, null);
        } catch (Exception ignored) {
            ExceptionLogger.log(ignored);
        }
    }

    /**
     * Upserts a cell. It updates the row matching cell id, category, type and config mark, and
     * inserts a new row only when no row was updated. Cells with an empty id or data, a
     * non-positive time or an unsupported type are dropped.
     */
    private void saveCategoryCell(CategoryCellData cell) {
        if (cell == null) {
            return;
        }
        if (StringUtils.isEmpty(cell.cellId)) {
            return;
        }
        if (cell.cateBehotTime <= 0) {
            return;
        }
        if (StringUtils.isEmpty(cell.cellData)) {
            return;
        }
        if (!CellTypes.INSTANCE.isSupported(cell.cellType)) {
            return;
        }

        String clause = "cell_id =?  AND category =?  AND cell_type =?  AND category_config_mark =?";

        String[] args = new String[]{cell.cellId, cell.category, String.valueOf(cell.cellType), cell.categoryConfigMark};
        ContentValues values = new ContentValues();
        values.put("cate_behot_time", cell.cateBehotTime);
        values.put("cell_data", cell.cellData);
        values.put("ad_id", cell.getAdId());
        values.put("card_id", cell.cardId);
        values.put("card_order", cell.cardOrder);

        int count = database.update(TABLE_STREAM_CATEGORY, values, clause, args);
        // An update count of 0 means no row had these four keys, so the key columns are added and
        // a fresh row is inserted.
        if (count <= 0) {
            values.put("category", cell.category);
            values.put("category_config_mark", cell.categoryConfigMark);
            values.put("cell_type", cell.cellType);
            values.put("cell_id", cell.cellId);
            database.insert(TABLE_STREAM_CATEGORY, null, values);
        }
    }

    /**
     * Deletes the article first, then its category cell when cell id, category and mark are all
     * present. A non-positive group_item_id or item_id (a missing item_id counts as 0) returns
     * before any delete. A missing group_item_id or cell_type makes unboxing throw, and that
     * error, like any other here, is reported rather than rethrown.
     */
    private void removeCategoryEntry(ContentValues values) {
        try {

            long group_id = values.getAsLong("group_item_id");
            if (group_id <= 0) {
                return;
            }
            int aggr_type = 0;
            if (values.containsKey("aggr_type")) {
                aggr_type = values.getAsInteger("aggr_type");
            }
            long item_id = 0;
            if (values.containsKey("item_id")) {
                item_id = values.getAsLong("item_id");
            }
            if (item_id <= 0) {
                return;
            }
            deleteArticle(new Article(item_id, group_id, aggr_type));

            String cell_id = values.getAsString("cell_id");

            int cell_type = values.getAsInteger("cell_type");


            String category = values.getAsString("category");
            String category_mark = values.getAsString("category_config_mark");

            if (StringUtils.isEmpty(cell_id) || StringUtils.isEmpty(category) ||
                StringUtils.isEmpty(category_mark)) {
                return;
            }

            String clause = "cell_id =?  AND category =?  AND cell_type =?  AND category_config_mark =?";

            String[] args = new String[]{cell_id, category, String.valueOf(cell_type), category_mark};
            database.delete(TABLE_STREAM_CATEGORY, clause, args);
        } catch (Exception e) {
            ErrorReporter.report(e);
        }
    }

    /**
     * Maps an article to column values. With toInsert false, the identity columns, key and
     * behot_time are included for a full row; with true, they are left for the caller.
     * max_behot_time always takes mBehotTime. from_stream is only ever written as 1, so an update
     * not from the stream leaves the stored flag unchanged.
     */
    public ContentValues buildValues(Article article, boolean toInsert, boolean fromStream) {
        ContentValues values = new ContentValues();
        if (!toInsert) {
            values.put("item_id", article.mGroupId);
            values.put("key", article.getItemKey());
            values.put("group_item_id", article.mItemId);
            values.put("behot_time", article.mBehotTime);
        }
        values.put("aggr_type", article.mAggrType);
        if (fromStream) {
            values.put("from_stream", 1);
        }
        values.put("max_behot_time", article.mBehotTime);
        values.put("tag", article.mTag);
        values.put("level", article.mLevel);
        values.put("share_url", article.mShareUrl);
        values.put("digg_count", article.mDiggCount);
        values.put("bury_count", article.mBuryCount);
        values.put("repin_count", article.mRepinCount);
        values.put("comment_count", article.mCommentCount);
        values.put("user_digg", toInt(article.mUserDigg));
        values.put("user_bury", toInt(article.mUserBury));
        values.put("user_repin", article.mUserRepin);
        values.put("user_repin_time", article.mUserRepinTime);
        values.put("source", article.mSource);
        values.put("title", article.mTitle);
        values.put("url", article.mSrcUrl);
        values.put("city", article.mCity);
        values.put("keywords", article.mKeywords);
        values.put("publish_time", article.mPublishTime);
        values.put("hot", article.mHot);
        values.put("has_image", toInt(article.mHasImage));
        values.put("has_video", toInt(article.mHasVideo));
        values.put("abstract", article.mAbstract);
        values.put("image_list", article.mImageList);
        values.put("comment_json", article.mCommentJson);
        values.put("large_image_json", article.mLargeImageJson);
        values.put("middle_image_json", article.mMiddleImageJson);
        values.put("group_type", article.mGroupType);
        values.put("subject_label", article.mSubjectLabel);
        values.put("item_version", article.mItemVersion);
        values.put("subject_group_id", article.mSubjectGroupId);
        values.put("article_type", article.mArticleType);
        values.put("article_sub_type", article.mArticleSubType);
        values.put("article_url", article.mArticleUrl);
        values.put("article_alt_url", article.mArticleAltUrl);
        values.put("display_url", article.mDisplayUrl);
        values.put("display_title", article.mDisplayTitle);
        values.put("preload_web", article.mPreloadWeb);
        values.put("ban_comment", toInt(article.mBanComment));
        values.put("natant_level", article.mNatantLevel);
        values.put("group_flags", article.mGroupFlags);
        values.put("tc_head_text", article.mTcHeadText);
        values.put("open_url", article.mOpenUrl);
        values.put("stats_timestamp", article.mStatsTimestamp);
        // Must run before the next line, which reads mExtJson into the values.
        article.buildExtJson();
        values.put("ext_json", article.mExtJson);
        return values;
    }

    /**
     * Reads the current row assuming the articleColumns projection, taking columns strictly by
     * position through col_index. When flag is true, the image list, comment and image JSON
     * strings are kept in ArticleDelayInfo for later instead of being applied now.
     */
    public Article readArticleWithFlag(Cursor cursor, boolean flag) {
        int col_index = 0;
        // The first column, item_id, holds the group id, and the second, group_item_id, holds the
        // item id.
        long group_id = cursor.getLong(col_index++);
        long item_id = cursor.getLong(col_index++);
        int aggr_type = cursor.getInt(col_index++);

        Article article = new Article(group_id, item_id, aggr_type);
        article.mTag = cursor.getString(col_index++);
        article.mLevel = cursor.getInt(col_index++);
        article.mBehotTime = cursor.getLong(col_index++);
        article.mShareUrl = cursor.getString(col_index++);
        article.mDiggCount = cursor.getInt(col_index++);
        article.mBuryCount = cursor.getInt(col_index++);
        article.mRepinCount = cursor.getInt(col_index++);
        article.mCommentCount = cursor.getInt(col_index++);
        // Flags are stored as integers; any positive value reads as true.
        article.mUserDigg = cursor.getLong(col_index++) > 0L;
        article.mUserBury = cursor.getLong(col_index++) > 0L;
        article.mUserRepin = cursor.getLong(col_index++) > 0L;
        article.mUserRepinTime = cursor.getLong(col_index++);
        article.mSource = cursor.getString(col_index++);
        article.mTitle = cursor.getString(col_index++);
        article.mSrcUrl = cursor.getString(col_index++);
        article.mCity = cursor.getString(col_index++);
        article.mKeywords = cursor.getString(col_index++);
        article.mPublishTime = cursor.getLong(col_index++);
        article.mHot = cursor.getInt(col_index++);
        // the tip column is selected but not read
        col_index++;
        article.mHasImage = cursor.getInt(col_index++) > 0;
        article.mHasVideo = cursor.getInt(col_index++) > 0;
        article.mAbstract = cursor.getString(col_index++);
        String imageList = cursor.getString(col_index++);
        String commentJson = cursor.getString(col_index++);
        String largeImageJson = cursor.getString(col_index++);
        String middleImageJson = cursor.getString(col_index++);
        article.mGroupType = cursor.getInt(col_index++);
        article.mSubjectLabel = cursor.getString(col_index++);
        article.mItemVersion = cursor.getLong(col_index++);
        article.mSubjectGroupId = cursor.getLong(col_index++);
        article.mArticleType = cursor.getInt(col_index++);
        article.mArticleSubType = cursor.getInt(col_index++);
        article.mArticleUrl = cursor.getString(col_index++);
        article.mArticleAltUrl = cursor.getString(col_index++);
        article.mDisplayUrl = cursor.getString(col_index++);
        article.mDisplayTitle = cursor.getString(col_index++);
        article.mPreloadWeb = cursor.getInt(col_index++);
        article.mBanComment = cursor.getInt(col_index++) > 0;
        article.mNatantLevel = cursor.getInt(col_index++);
        article.mGroupFlags = cursor.getInt(col_index++);
        article.mTcHeadText = cursor.getString(col_index++);
        article.mOpenUrl = cursor.getString(col_index++);
        article.mReadTimestamp = cursor.getLong(col_index++);
        article.mWebTypeLoadTime = cursor.getLong(col_index++);
        article.mWebTcLoadTime = cursor.getLong(col_index++);
        article.mStatsTimestamp = cursor.getLong(col_index++);
        article.mUserDislike = cursor.getInt(col_index++) > 0;
        article.mExtJson = cursor.getString(col_index++);
        // A malformed ext_json is ignored and the raw string stays on the article.
        if (article.mExtJson != null) {
            try {
                JSONObject json = new JSONObject(article.mExtJson);
                article.parseExtJson(BaseApplication.getInstance(), json);
            } catch (Exception e) {

            }
        }
        // Comment count and its display text are derived from the stored comment_count column.
        article.mCommentInfo.count = article.mCommentCount;
        article.mCommentInfo.countText = CommentCountFormatter.format(article.mCommentCount);

        ArticleDelayInfo delayInfo =
                new ArticleDelayInfo(imageList, commentJson,
                largeImageJson, middleImageJson);
        if (flag) {
            article.isDelayResolve = true;
            article.articleDelayInfo = delayInfo;
        } else {
            delayInfo.applyTo(article);
        }
        return article;
    }
}
