/*
 * Implements the PublishEntityDao operations against the publish_entity_new table of a Room
 * database, mapping each PublishEntity to a fourteen-column row and back. Writes go through
 * adapters and shared statements that the constructor builds once and every later call reuses, and
 * each write asserts it is off the main thread and runs in its own transaction. All four read
 * methods repeat one inline row-to-entity mapping: a PublishEntityFields built from ten columns
 * and a PublishDefaults built from three, each left null when all of its columns are null.
 * List-valued fields pass through one StringListCodec, joined into a single text column on write
 * and split on read. The two observe methods return LiveData that reruns its query whenever Room
 * reports that the table changed.
 */
package com.ss.android.article.ugc.quicksend.db;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ss.android.article.ugc.quicksend.support.PublishDefaults;
import com.ss.android.article.ugc.quicksend.support.PublishEntity;
import com.ss.android.article.ugc.quicksend.support.PublishEntityFields;
import com.ss.android.article.ugc.quicksend.support.StringListCodec;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The fields hold raw adapter types and both observe methods cast to a raw Callable, which is what
 * the unchecked-warning suppression covers.
 */
@SuppressWarnings("unchecked")
public final class PublishEntityDaoImpl extends PublishEntityDao {

    /**
     * Supplies transactions, the main-thread check, query execution and the invalidation tracker
     * behind the LiveData; every adapter and shared statement below is bound to this same
     * database.
     */
    private final RoomDatabase database;

    /**
     * Writes a full row with all fourteen columns; its SQL and bind order are fixed in the
     * constructor, and insert is the only caller.
     */
    private final EntityInsertionAdapter insertionAdapter;

    /**
     * Deletes by entity_id alone, so any other values on the entity passed to delete play no part
     * in which row goes.
     */
    private final EntityDeletionOrUpdateAdapter deletionAdapter;

    /**
     * Rewrites every column of the row whose entity_id equals the entity's id; its statement takes
     * fifteen parameters, the last one being the key for the WHERE clause.
     */
    private final EntityDeletionOrUpdateAdapter updateAdapter;

    /**
     * Reusable statement for deleteFailed; it takes no parameters, so the same compiled statement
     * serves every call.
     */
    private final SharedSQLiteStatement deleteFailedStatement;

    /**
     * Reusable statement for deleteAll, which empties the table; like the others it is acquired
     * and released around each use.
     */
    private final SharedSQLiteStatement deleteAllStatement;

    /**
     * One codec instance serves all writes (join) and all reads (split), so the list format of the
     * upload_items, mime_type and meta_json_string columns depends on it alone.
     */
    private final StringListCodec converter = new StringListCodec();

    @Override
    public long insert(PublishEntity entity) {
        // Room throws here when called on the main thread unless the database allows main-thread
        // queries, so callers must run insert from a background thread.
        this.database.assertNotMainThread();
        this.database.beginTransaction();

        long id;
        try {
            // INSERT OR ABORT makes a constraint conflict throw, which skips
            // setTransactionSuccessful, so the finally block ends the transaction without
            // committing and the exception reaches the caller. The returned value is the row id
            // SQLite reports, not the id stored on the entity.
            id = this.insertionAdapter.insertAndReturnId(entity);
            // Marking success must come after the write and before endTransaction; if it is
            // missing, endTransaction rolls the insert back even when no error occurred.
            this.database.setTransactionSuccessful();
        } finally {
            // Runs on success and on failure alike, so the transaction is never left open on this
            // thread.
            this.database.endTransaction();
        }

        return id;
    }

    @Override
    public void update(PublishEntity entity) {
        // Same thread rule and transaction pattern as insert, so a failure inside the adapter
        // rolls the change back.
        this.database.assertNotMainThread();
        this.database.beginTransaction();

        try {
            // The adapter returns how many rows it changed, and that count is dropped; an entity
            // whose id matches no row changes nothing and raises no error.
            this.updateAdapter.handle(entity);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }

    }

    @Override
    public void delete(PublishEntity entity) {
        // Deletion binds only the id, so a stale or partly filled entity still deletes the right
        // row as long as its id is correct.
        this.database.assertNotMainThread();
        this.database.beginTransaction();

        try {
            // An id with no matching row deletes nothing and is not reported as an error.
            this.deletionAdapter.handle(entity);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }

    }

    @Override
    public LiveData<PublishEntity> observeById(final long entityId) {
        // The query is acquired once here and then reused by every rerun of the LiveData, unlike
        // getById, which releases its query as soon as it has read it. With a bound non-null id,
        // IS matches the same rows as =.
        final RoomSQLiteQuery sql = RoomSQLiteQuery.acquire("SELECT * FROM publish_entity_new WHERE entity_id is ?", 1);
        sql.bindLong(1, entityId);
        // The LiveData watches only publish_entity_new, so any write to that table, including
        // through the other methods here, makes it run the Callable again; Room runs that query on
        // a background executor, not on the caller's thread.
        return this.database.getInvalidationTracker().createLiveData(new String[]{"publish_entity_new"}, false
                , (Callable)(new Callable() {
            @Override
            public PublishEntity call() throws Exception {
                // A fresh cursor is opened on each evaluation, so every emitted value reflects the
                // table at that moment and not a cached row.
                Cursor cursor = DBUtil.query(PublishEntityDaoImpl.this.database, sql, false);

                PublishEntity result;
                try {
                    // Columns are looked up by name and the call throws if one is missing, so the
                    // mapping does not depend on the column order of SELECT *.
                    int entityIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "entity_id");
                    int procedureIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "procedure_id");
                    int createTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "create_time");
                    int ugcTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "ugc_type");
                    int publishInfoJsonIndex = CursorUtil.getColumnIndexOrThrow(cursor, "publish_info_json");
                    int uploadItemsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "upload_items");
                    int mimeTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "mime_type");
                    int metaJsonStringIndex = CursorUtil.getColumnIndexOrThrow(cursor, "meta_json_string");
                    int publishExtraJsonIndex = CursorUtil.getColumnIndexOrThrow(cursor, "publish_extra_json_string");
                    int stateIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "state_id");
                    int eventExtraIndex = CursorUtil.getColumnIndexOrThrow(cursor, "event_extra");
                    int statusCodeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "status_code");
                    int statusExtraIndex = CursorUtil.getColumnIndexOrThrow(cursor, "status_extra");
                    int intExtraIndex = CursorUtil.getColumnIndexOrThrow(cursor, "int_extra");
                    PublishEntity entity;
                    // Only the first row is read; an id that matches nothing leaves the cursor
                    // empty and the LiveData emits null.
                    if (cursor.moveToFirst()) {
                        long id = cursor.getLong(entityIdIndex);
                        PublishEntityFields fields;
                        // The nested fields object is rebuilt unless all ten of its columns are
                        // null. A written entity whose fields are non-null always has create_time
                        // bound as a number, so it never reads back as null fields.
                        if (cursor.isNull(procedureIdIndex) && cursor.isNull(createTimeIndex) && cursor.isNull(ugcTypeIndex) && cursor.isNull(publishInfoJsonIndex) && cursor.isNull(uploadItemsIndex) && cursor.isNull(mimeTypeIndex) && cursor.isNull(metaJsonStringIndex) && cursor.isNull(publishExtraJsonIndex) && cursor.isNull(stateIdIndex) && cursor.isNull(eventExtraIndex)) {
                            fields = null;
                        } else {
                            String procedureId = cursor.getString(procedureIdIndex);
                            long createTime = cursor.getLong(createTimeIndex);
                            String ugcType = cursor.getString(ugcTypeIndex);
                            String publishInfoJson = cursor.getString(publishInfoJsonIndex);
                            String uploadItemsText = cursor.getString(uploadItemsIndex);
                            // The codec turns the stored text back into a list; the same
                            // conversion is applied to the mime_type and meta_json_string columns
                            // below.
                            List<String> uploadItems = PublishEntityDaoImpl.this.converter.split(uploadItemsText);
                            String mimeTypeText = cursor.getString(mimeTypeIndex);
                            List<String> mimeTypes = PublishEntityDaoImpl.this.converter.split(mimeTypeText);
                            String metaJsonText = cursor.getString(metaJsonStringIndex);
                            List<String> metaJsonStrings = PublishEntityDaoImpl.this.converter.split(metaJsonText);
                            String publishExtraJson = cursor.getString(publishExtraJsonIndex);
                            // state_id is the one nullable number among these columns, so it is
                            // checked on its own and mapped to a null Long rather than read as a
                            // primitive.
                            Long stateId;
                            if (cursor.isNull(stateIdIndex)) {
                                stateId = null;
                            } else {
                                stateId = Long.valueOf(cursor.getLong(stateIdIndex));
                            }

                            String eventExtra = cursor.getString(eventExtraIndex);
                            fields = new PublishEntityFields(procedureId, createTime, ugcType, publishInfoJson, uploadItems, mimeTypes, metaJsonStrings, publishExtraJson, stateId, eventExtra);
                        }

                        PublishDefaults defaults;
                        // Defaults are null only when status_code, status_extra and int_extra are
                        // all null. For example, a row with status_code 3 and the other two null
                        // reads back as defaults with status 3, a null extra string and the int
                        // that getInt returns for the null column.
                        if (cursor.isNull(statusCodeIndex) && cursor.isNull(statusExtraIndex) && cursor.isNull(intExtraIndex)) {
                            defaults = null;
                        } else {
                            int statusCode = cursor.getInt(statusCodeIndex);
                            String statusExtra = cursor.getString(statusExtraIndex);
                            int intExtra = cursor.getInt(intExtraIndex);
                            defaults = new PublishDefaults(statusCode, statusExtra, intExtra);
                        }

                        // The id comes straight from entity_id, while fields and defaults may each
                        // be null on their own.
                        entity = new PublishEntity(fields, id, defaults);
                    } else {
                        entity = null;
                    }

                    result = entity;
                } finally {
                    // Only the cursor is closed here; the query object stays alive for the next
                    // evaluation.
                    cursor.close();
                }

                return result;
            }

            // The query is shared by every evaluation of the LiveData, so it is released only here.
            @Override
            public void finalize() {
                sql.release();
            }
        }));
    }

    @Override
    public PublishEntity getById(long entityId) {
        // A new query is acquired for each call and returned in the finally block below, so
        // nothing is held between calls.
        final RoomSQLiteQuery sql = RoomSQLiteQuery.acquire("SELECT * FROM publish_entity_new WHERE entity_id is ?", 1);
        sql.bindLong(1, entityId);
        // The thread check comes after binding but before the query runs, so a main-thread call
        // fails without touching the database.
        this.database.assertNotMainThread();
        Cursor cursor = DBUtil.query(this.database, sql, false);

        PublishEntity result;
        try {
            int entityIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "entity_id");
            int procedureIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "procedure_id");
            int createTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "create_time");
            int ugcTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "ugc_type");
            int publishInfoJsonIndex = CursorUtil.getColumnIndexOrThrow(cursor, "publish_info_json");
            int uploadItemsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "upload_items");
            int mimeTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "mime_type");
            int metaJsonStringIndex = CursorUtil.getColumnIndexOrThrow(cursor, "meta_json_string");
            int publishExtraJsonIndex = CursorUtil.getColumnIndexOrThrow(cursor, "publish_extra_json_string");
            int stateIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "state_id");
            int eventExtraIndex = CursorUtil.getColumnIndexOrThrow(cursor, "event_extra");
            int statusCodeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "status_code");
            int statusExtraIndex = CursorUtil.getColumnIndexOrThrow(cursor, "status_extra");
            int intExtraIndex = CursorUtil.getColumnIndexOrThrow(cursor, "int_extra");
            PublishEntity entity;
            // Returns the first matching row mapped to an entity, or null when no row has this id.
            if (cursor.moveToFirst()) {
                long id = cursor.getLong(entityIdIndex);
                PublishEntityFields fields;
                // Same all-null rule as in observeById: a row written from an entity with null
                // fields has all ten of these columns null and so maps back to null fields.
                if (cursor.isNull(procedureIdIndex) && cursor.isNull(createTimeIndex) && cursor.isNull(ugcTypeIndex) && cursor.isNull(publishInfoJsonIndex) && cursor.isNull(uploadItemsIndex) && cursor.isNull(mimeTypeIndex) && cursor.isNull(metaJsonStringIndex) && cursor.isNull(publishExtraJsonIndex) && cursor.isNull(stateIdIndex) && cursor.isNull(eventExtraIndex)) {
                    fields = null;
                } else {
                    String procedureId = cursor.getString(procedureIdIndex);
                    long createTime = cursor.getLong(createTimeIndex);
                    String ugcType = cursor.getString(ugcTypeIndex);
                    String publishInfoJson = cursor.getString(publishInfoJsonIndex);
                    String uploadItemsText = cursor.getString(uploadItemsIndex);
                    List<String> uploadItems = this.converter.split(uploadItemsText);
                    String mimeTypeText = cursor.getString(mimeTypeIndex);
                    List<String> mimeTypes = this.converter.split(mimeTypeText);
                    String metaJsonText = cursor.getString(metaJsonStringIndex);
                    List<String> metaJsonStrings = this.converter.split(metaJsonText);
                    String publishExtraJson = cursor.getString(publishExtraJsonIndex);
                    Long stateId;
                    if (cursor.isNull(stateIdIndex)) {
                        stateId = null;
                    } else {
                        stateId = Long.valueOf(cursor.getLong(stateIdIndex));
                    }

                    String eventExtra = cursor.getString(eventExtraIndex);
                    fields = new PublishEntityFields(procedureId, createTime, ugcType, publishInfoJson, uploadItems, mimeTypes, metaJsonStrings, publishExtraJson, stateId, eventExtra);
                }

                PublishDefaults defaults;
                // As with the fields, a row written from an entity with null defaults has all
                // three of these columns null and maps back to null defaults.
                if (cursor.isNull(statusCodeIndex) && cursor.isNull(statusExtraIndex) && cursor.isNull(intExtraIndex)) {
                    defaults = null;
                } else {
                    int statusCode = cursor.getInt(statusCodeIndex);
                    String statusExtra = cursor.getString(statusExtraIndex);
                    int intExtra = cursor.getInt(intExtraIndex);
                    defaults = new PublishDefaults(statusCode, statusExtra, intExtra);
                }

                entity = new PublishEntity(fields, id, defaults);
            } else {
                entity = null;
            }

            result = entity;
        } finally {
            // The cursor is closed before the query is released, and both happen even when a
            // missing column makes the mapping throw.
            cursor.close();
            sql.release();
        }

        return result;
    }

    @Override
    public List<PublishEntity> getAll() {
        // Takes no parameters, so the query is acquired with zero bind slots; rows come back in
        // whatever order SQLite returns them, since the SQL has no ORDER BY.
        final RoomSQLiteQuery sql = RoomSQLiteQuery.acquire("SELECT * FROM publish_entity_new", 0);
        // Same main-thread guard as getById, checked before the cursor is opened.
        this.database.assertNotMainThread();
        Cursor cursor = DBUtil.query(this.database, sql, false);

        List<PublishEntity> result;
        try {
            int entityIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "entity_id");
            int procedureIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "procedure_id");
            int createTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "create_time");
            int ugcTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "ugc_type");
            int publishInfoJsonIndex = CursorUtil.getColumnIndexOrThrow(cursor, "publish_info_json");
            int uploadItemsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "upload_items");
            int mimeTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "mime_type");
            int metaJsonStringIndex = CursorUtil.getColumnIndexOrThrow(cursor, "meta_json_string");
            int publishExtraJsonIndex = CursorUtil.getColumnIndexOrThrow(cursor, "publish_extra_json_string");
            int stateIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "state_id");
            int eventExtraIndex = CursorUtil.getColumnIndexOrThrow(cursor, "event_extra");
            int statusCodeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "status_code");
            int statusExtraIndex = CursorUtil.getColumnIndexOrThrow(cursor, "status_extra");
            int intExtraIndex = CursorUtil.getColumnIndexOrThrow(cursor, "int_extra");
            // The list is presized from the cursor's row count; an empty table yields an empty
            // list, never null.
            List<PublishEntity> entities = new ArrayList<>(cursor.getCount());

            // A new cursor starts before the first row, so moveToNext visits each row exactly
            // once.
            while(cursor.moveToNext()) {
                long id = cursor.getLong(entityIdIndex);
                PublishEntityFields fields;
                // Each row is judged on its own: one row may have null fields while the next has a
                // full fields object.
                if (cursor.isNull(procedureIdIndex) && cursor.isNull(createTimeIndex) && cursor.isNull(ugcTypeIndex) && cursor.isNull(publishInfoJsonIndex) && cursor.isNull(uploadItemsIndex) && cursor.isNull(mimeTypeIndex) && cursor.isNull(metaJsonStringIndex) && cursor.isNull(publishExtraJsonIndex) && cursor.isNull(stateIdIndex) && cursor.isNull(eventExtraIndex)) {
                    fields = null;
                } else {
                    String procedureId = cursor.getString(procedureIdIndex);
                    long createTime = cursor.getLong(createTimeIndex);
                    String ugcType = cursor.getString(ugcTypeIndex);
                    String publishInfoJson = cursor.getString(publishInfoJsonIndex);
                    String uploadItemsText = cursor.getString(uploadItemsIndex);
                    List<String> uploadItems = this.converter.split(uploadItemsText);
                    String mimeTypeText = cursor.getString(mimeTypeIndex);
                    List<String> mimeTypes = this.converter.split(mimeTypeText);
                    String metaJsonText = cursor.getString(metaJsonStringIndex);
                    List<String> metaJsonStrings = this.converter.split(metaJsonText);
                    String publishExtraJson = cursor.getString(publishExtraJsonIndex);
                    Long stateId;
                    if (cursor.isNull(stateIdIndex)) {
                        stateId = null;
                    } else {
                        stateId = Long.valueOf(cursor.getLong(stateIdIndex));
                    }

                    String eventExtra = cursor.getString(eventExtraIndex);
                    fields = new PublishEntityFields(procedureId, createTime, ugcType, publishInfoJson, uploadItems, mimeTypes, metaJsonStrings, publishExtraJson, stateId, eventExtra);
                }

                PublishDefaults defaults;
                // Same three-column all-null rule as the single-row reads, applied row by row.
                if (cursor.isNull(statusCodeIndex) && cursor.isNull(statusExtraIndex) && cursor.isNull(intExtraIndex)) {
                    defaults = null;
                } else {
                    int statusCode = cursor.getInt(statusCodeIndex);
                    String statusExtra = cursor.getString(statusExtraIndex);
                    int intExtra = cursor.getInt(intExtraIndex);
                    defaults = new PublishDefaults(statusCode, statusExtra, intExtra);
                }

                PublishEntity entity = new PublishEntity(fields, id, defaults);
                // Entities are added in cursor order, one per row.
                entities.add(entity);
            }

            result = entities;
        } finally {
            // The cursor is closed and the query released even if mapping a row throws partway
            // through the list.
            cursor.close();
            sql.release();
        }

        return result;
    }

    @Override
    public LiveData<List<PublishEntity>> observeAll() {
        // Acquired once and kept for the lifetime of the LiveData, like the query in observeById.
        final RoomSQLiteQuery sql = RoomSQLiteQuery.acquire("SELECT * FROM publish_entity_new", 0);
        // Any change to publish_entity_new makes this LiveData query the whole table again and
        // emit a new list.
        return this.database.getInvalidationTracker().createLiveData(new String[]{"publish_entity_new"}, false, (Callable)(new Callable() {
            @Override
            public List<PublishEntity> call() throws Exception {
                Cursor cursor = DBUtil.query(PublishEntityDaoImpl.this.database, sql, false);

                List<PublishEntity> result;
                try {
                    int entityIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "entity_id");
                    int procedureIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "procedure_id");
                    int createTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "create_time");
                    int ugcTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "ugc_type");
                    int publishInfoJsonIndex = CursorUtil.getColumnIndexOrThrow(cursor, "publish_info_json");
                    int uploadItemsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "upload_items");
                    int mimeTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "mime_type");
                    int metaJsonStringIndex = CursorUtil.getColumnIndexOrThrow(cursor, "meta_json_string");
                    int publishExtraJsonIndex = CursorUtil.getColumnIndexOrThrow(cursor, "publish_extra_json_string");
                    int stateIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "state_id");
                    int eventExtraIndex = CursorUtil.getColumnIndexOrThrow(cursor, "event_extra");
                    int statusCodeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "status_code");
                    int statusExtraIndex = CursorUtil.getColumnIndexOrThrow(cursor, "status_extra");
                    int intExtraIndex = CursorUtil.getColumnIndexOrThrow(cursor, "int_extra");
                    // Each evaluation builds a new list, so an emitted list is not updated later
                    // by another evaluation.
                    List<PublishEntity> entities = new ArrayList<>(cursor.getCount());

                    // The per-row mapping matches getAll; an empty table emits an empty list.
                    while(cursor.moveToNext()) {
                        long id = cursor.getLong(entityIdIndex);
                        PublishEntityFields fields;
                        if (cursor.isNull(procedureIdIndex) && cursor.isNull(createTimeIndex) && cursor.isNull(ugcTypeIndex) && cursor.isNull(publishInfoJsonIndex) && cursor.isNull(uploadItemsIndex) && cursor.isNull(mimeTypeIndex) && cursor.isNull(metaJsonStringIndex) && cursor.isNull(publishExtraJsonIndex) && cursor.isNull(stateIdIndex) && cursor.isNull(eventExtraIndex)) {
                            fields = null;
                        } else {
                            String procedureId = cursor.getString(procedureIdIndex);
                            long createTime = cursor.getLong(createTimeIndex);
                            String ugcType = cursor.getString(ugcTypeIndex);
                            String publishInfoJson = cursor.getString(publishInfoJsonIndex);
                            String uploadItemsText = cursor.getString(uploadItemsIndex);
                            List<String> uploadItems = PublishEntityDaoImpl.this.converter.split(uploadItemsText);
                            String mimeTypeText = cursor.getString(mimeTypeIndex);
                            List<String> mimeTypes = PublishEntityDaoImpl.this.converter.split(mimeTypeText);
                            String metaJsonText = cursor.getString(metaJsonStringIndex);
                            List<String> metaJsonStrings = PublishEntityDaoImpl.this.converter.split(metaJsonText);
                            String publishExtraJson = cursor.getString(publishExtraJsonIndex);
                            Long stateId;
                            if (cursor.isNull(stateIdIndex)) {
                                stateId = null;
                            } else {
                                stateId = Long.valueOf(cursor.getLong(stateIdIndex));
                            }

                            String eventExtra = cursor.getString(eventExtraIndex);
                            fields = new PublishEntityFields(procedureId, createTime, ugcType, publishInfoJson, uploadItems, mimeTypes, metaJsonStrings, publishExtraJson, stateId, eventExtra);
                        }

                        PublishDefaults defaults;
                        if (cursor.isNull(statusCodeIndex) && cursor.isNull(statusExtraIndex) && cursor.isNull(intExtraIndex)) {
                            defaults = null;
                        } else {
                            int statusCode = cursor.getInt(statusCodeIndex);
                            String statusExtra = cursor.getString(statusExtraIndex);
                            int intExtra = cursor.getInt(intExtraIndex);
                            defaults = new PublishDefaults(statusCode, statusExtra, intExtra);
                        }

                        PublishEntity entity = new PublishEntity(fields, id, defaults);
                        entities.add(entity);
                    }

                    // The finished list becomes the result only after every row has mapped without
                    // error.
                    result = entities;
                } finally {
                    // Only the cursor is closed; the shared query stays bound to this LiveData.
                    cursor.close();
                }

                return result;
            }

            // The query is shared by every evaluation of the LiveData, so it is released only here.
            @Override
            public void finalize() {
                sql.release();
            }
        }));
    }

    @Override
    public void deleteFailed() {
        this.database.assertNotMainThread();
        // Acquiring before beginTransaction and releasing in the finally block returns the shared
        // statement for reuse even when the delete throws.
        SupportSQLiteStatement statement = this.deleteFailedStatement.acquire();
        this.database.beginTransaction();

        try {
            // Removes every row whose status_code is 7; IS also behaves like = here, and a row
            // with a null status_code does not match.
            statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            // Released after the transaction ends, so the statement is not handed out again while
            // this call still uses it.
            this.deleteFailedStatement.release(statement);
        }

    }

    @Override
    public void deleteAll() {
        this.database.assertNotMainThread();
        // Follows the same acquire, transaction and release order as deleteFailed.
        SupportSQLiteStatement statement = this.deleteAllStatement.acquire();
        this.database.beginTransaction();

        try {
            // Deletes every row in the table, and observers of both LiveData methods are then
            // notified through the invalidation tracker.
            statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.deleteAllStatement.release(statement);
        }

    }

    /**
     * Only stores the database and builds the adapters and statements; none of them runs any SQL
     * until a DAO method uses it.
     */
    public PublishEntityDaoImpl(RoomDatabase database) {
        this.database = database;

        this.insertionAdapter = new EntityInsertionAdapter<PublishEntity>(database) {
            @Override
            public String createQuery() {
                // The column list fixes the bind positions 1 to 14 used below. nullif(?, 0) turns
                // an id of 0 into NULL, so an entity with id 0 leaves entity_id for the database
                // to fill, while an id of 5 is stored as 5.
                return "INSERT OR ABORT INTO `publish_entity_new`(`entity_id`,`procedure_id`,`create_time`,`ugc_type`,`publish_info_json`,`upload_items`,`mime_type`,`meta_json_string`,`publish_extra_json_string`,`state_id`,`event_extra`,`status_code`,`status_extra`,`int_extra`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, PublishEntity entity) {
                // Position 1 is always bound from the entity's id, even when it is 0, because the
                // SQL itself maps 0 to NULL.
                statement.bindLong(1, entity.getId());
                PublishEntityFields fields = entity.getFields();
                // When fields exist, each column gets either its value or NULL; when they are
                // absent, positions 2 to 11 are all NULL, which is what the readers treat as null
                // fields.
                if (fields != null) {
                    if (fields.getProcedureId() == null) {
                        statement.bindNull(2);
                    } else {
                        statement.bindString(2, fields.getProcedureId());
                    }

                    // create_time is bound as a plain number, so it is never NULL while fields
                    // exist; this keeps the readers' all-null test from mistaking a real fields
                    // object for a missing one.
                    statement.bindLong(3, fields.getCreateTime());
                    if (fields.getUgcType() == null) {
                        statement.bindNull(4);
                    } else {
                        statement.bindString(4, fields.getUgcType());
                    }

                    if (fields.getPublishInfoJson() == null) {
                        statement.bindNull(5);
                    } else {
                        statement.bindString(5, fields.getPublishInfoJson());
                    }

                    // The list is joined into one string before binding; if the codec returns
                    // null, the column is stored as NULL.
                    String uploadItems = PublishEntityDaoImpl.this.converter.join(fields.getUploadItems());
                    if (uploadItems == null) {
                        statement.bindNull(6);
                    } else {
                        statement.bindString(6, uploadItems);
                    }

                    String mimeTypes = PublishEntityDaoImpl.this.converter.join(fields.getMimeTypes());
                    if (mimeTypes == null) {
                        statement.bindNull(7);
                    } else {
                        statement.bindString(7, mimeTypes);
                    }

                    String metaJsonStrings = PublishEntityDaoImpl.this.converter.join(fields.getMetaJsonStrings());
                    if (metaJsonStrings == null) {
                        statement.bindNull(8);
                    } else {
                        statement.bindString(8, metaJsonStrings);
                    }

                    if (fields.getPublishExtraJson() == null) {
                        statement.bindNull(9);
                    } else {
                        statement.bindString(9, fields.getPublishExtraJson());
                    }

                    // A null state id becomes SQL NULL rather than 0, which lets the readers tell
                    // the two apart.
                    if (fields.getStateId() == null) {
                        statement.bindNull(10);
                    } else {
                        statement.bindLong(10, fields.getStateId().longValue());
                    }

                    if (fields.getEventExtra() == null) {
                        statement.bindNull(11);
                    } else {
                        statement.bindString(11, fields.getEventExtra());
                    }
                } else {
                    // Positions 2 to 11 must all be bound even when fields are absent, because a
                    // shared statement can keep a value bound by an earlier write.
                    statement.bindNull(2);
                    statement.bindNull(3);
                    statement.bindNull(4);
                    statement.bindNull(5);
                    statement.bindNull(6);
                    statement.bindNull(7);
                    statement.bindNull(8);
                    statement.bindNull(9);
                    statement.bindNull(10);
                    statement.bindNull(11);
                }

                // status_code and int_extra are bound as numbers when defaults exist, so only an
                // entity without defaults writes all three of these columns as NULL.
                PublishDefaults defaults = entity.getDefaults();
                if (defaults != null) {
                    statement.bindLong(12, defaults.getStatusCode());
                    if (defaults.getStatusExtra() == null) {
                        statement.bindNull(13);
                    } else {
                        statement.bindString(13, defaults.getStatusExtra());
                    }

                    statement.bindLong(14, defaults.getIntExtra());
                } else {
                    // These NULLs make the readers map the row back to null defaults.
                    statement.bindNull(12);
                    statement.bindNull(13);
                    statement.bindNull(14);
                }
            }
        };

        this.deletionAdapter = new EntityDeletionOrUpdateAdapter<PublishEntity>(database) {
            @Override
            public String createQuery() {
                // Deletes by key only; the statement takes one parameter, bound from the entity's
                // id.
                return "DELETE FROM `publish_entity_new` WHERE `entity_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, PublishEntity entity) {
                statement.bindLong(1, entity.getId());
            }
        };

        this.updateAdapter = new EntityDeletionOrUpdateAdapter<PublishEntity>(database) {
            @Override
            public String createQuery() {
                // Writes all fourteen columns again, including entity_id, and finds the row
                // through a fifteenth parameter; UPDATE OR ABORT throws on a constraint conflict,
                // which makes update roll back.
                return "UPDATE OR ABORT `publish_entity_new` SET `entity_id` = ?,`procedure_id` = ?,`create_time` = ?,`ugc_type` = ?,`publish_info_json` = ?,`upload_items` = ?,`mime_type` = ?,`meta_json_string` = ?,`publish_extra_json_string` = ?,`state_id` = ?,`event_extra` = ?,`status_code` = ?,`status_extra` = ?,`int_extra` = ? WHERE `entity_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, PublishEntity entity) {
                // Positions 1 to 14 are bound exactly as the insertion adapter binds them, so a
                // row reads the same whichever adapter wrote it.
                statement.bindLong(1, entity.getId());
                PublishEntityFields fields = entity.getFields();
                if (fields != null) {
                    if (fields.getProcedureId() == null) {
                        statement.bindNull(2);
                    } else {
                        statement.bindString(2, fields.getProcedureId());
                    }

                    // As on insert, create_time is never NULL while fields exist, which keeps the
                    // readers' all-null test from treating the fields as missing.
                    statement.bindLong(3, fields.getCreateTime());
                    if (fields.getUgcType() == null) {
                        statement.bindNull(4);
                    } else {
                        statement.bindString(4, fields.getUgcType());
                    }

                    if (fields.getPublishInfoJson() == null) {
                        statement.bindNull(5);
                    } else {
                        statement.bindString(5, fields.getPublishInfoJson());
                    }

                    String uploadItems = PublishEntityDaoImpl.this.converter.join(fields.getUploadItems());
                    if (uploadItems == null) {
                        statement.bindNull(6);
                    } else {
                        statement.bindString(6, uploadItems);
                    }

                    String mimeTypes = PublishEntityDaoImpl.this.converter.join(fields.getMimeTypes());
                    if (mimeTypes == null) {
                        statement.bindNull(7);
                    } else {
                        statement.bindString(7, mimeTypes);
                    }

                    String metaJsonStrings = PublishEntityDaoImpl.this.converter.join(fields.getMetaJsonStrings());
                    if (metaJsonStrings == null) {
                        statement.bindNull(8);
                    } else {
                        statement.bindString(8, metaJsonStrings);
                    }

                    if (fields.getPublishExtraJson() == null) {
                        statement.bindNull(9);
                    } else {
                        statement.bindString(9, fields.getPublishExtraJson());
                    }

                    if (fields.getStateId() == null) {
                        statement.bindNull(10);
                    } else {
                        statement.bindLong(10, fields.getStateId().longValue());
                    }

                    if (fields.getEventExtra() == null) {
                        statement.bindNull(11);
                    } else {
                        statement.bindString(11, fields.getEventExtra());
                    }
                } else {
                    // Clearing all ten columns here is how an update removes the fields from an
                    // existing row.
                    statement.bindNull(2);
                    statement.bindNull(3);
                    statement.bindNull(4);
                    statement.bindNull(5);
                    statement.bindNull(6);
                    statement.bindNull(7);
                    statement.bindNull(8);
                    statement.bindNull(9);
                    statement.bindNull(10);
                    statement.bindNull(11);
                }

                PublishDefaults defaults = entity.getDefaults();
                if (defaults != null) {
                    statement.bindLong(12, defaults.getStatusCode());
                    if (defaults.getStatusExtra() == null) {
                        statement.bindNull(13);
                    } else {
                        statement.bindString(13, defaults.getStatusExtra());
                    }

                    statement.bindLong(14, defaults.getIntExtra());
                } else {
                    // Clearing all three columns here makes the updated row read back with null
                    // defaults.
                    statement.bindNull(12);
                    statement.bindNull(13);
                    statement.bindNull(14);
                }

                // Position 15 feeds the WHERE clause. For id 5, positions 1 and 15 are both 5, so
                // the row keeps its key and is matched by it; an entity with id 0 matches no row
                // and nothing is updated.
                statement.bindLong(15, entity.getId());
            }
        };

        this.deleteFailedStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Shares the status_code test of 7 with deleteFailed, which is this statement's
                // only user; the statement has no parameters.
                return "DELETE FROM publish_entity_new WHERE status_code is 7";
            }
        };

        this.deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Carries no WHERE clause, so every row in publish_entity_new is removed.
                return "DELETE FROM publish_entity_new";
            }
        };
    }

}
