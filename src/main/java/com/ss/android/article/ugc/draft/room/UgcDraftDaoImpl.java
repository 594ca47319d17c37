/*
 * Room DAO for the ugc_draft table. The constructor builds three reusable statements: insert,
 * update and delete by id. Each write runs inside its own transaction and must not be called on
 * the main thread. Reads turn cursor rows into UgcDraftEntity objects, rebuilding the post params
 * from JSON through the shared converter. getDraftsByUid returns LiveData that runs its query
 * again whenever the table is invalidated.
 */
package com.ss.android.article.ugc.draft.room;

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

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public final class UgcDraftDaoImpl implements UgcDraftDao {
  /**
   * Used for thread checks, transactions, the pooled query statements and the invalidation tracker
   * behind the LiveData query.
   */
  public final RoomDatabase database;

  public final EntityInsertionAdapter<UgcDraftEntity> insertAdapter;

  public final EntityDeletionOrUpdateAdapter<UgcDraftEntity> updateAdapter;

  public final SharedSQLiteStatement deleteAdapter;

  /**
   * One converter serves both directions: toJson when binding writes and fromJson when reading
   * rows. Stored JSON must therefore round-trip through this class.
   */
  public final UgcDraftPostConverter converter = new UgcDraftPostConverter();

  public UgcDraftDaoImpl(RoomDatabase database) {
    this.database = database;
    this.insertAdapter = new EntityInsertionAdapter<UgcDraftEntity>(database) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE overwrites any row with the same id. nullif(?, 0) turns id 0 into
        // NULL, so SQLite assigns a new autoincrement key. For example, an entity with id 0 gets a
        // fresh row id, while an entity with id 5 replaces row 5.
        return "INSERT OR REPLACE INTO `ugc_draft`(`id`,`uid`,`trace_id`,`insert_time`,`post_params_json`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, UgcDraftEntity value) {
        // Bind indexes 1 to 5 follow the column order in the INSERT column list.
        statement.bindLong(1, value.getId());
        // A null uid or trace id is bound as SQL NULL instead of being passed to bindString.
        if (value.getUid() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getUid());
        }
        if (value.getTraceId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getTraceId());
        }
        statement.bindLong(4, value.getInsertTime());
        final String _tmp;
        // The post params are stored as the converter's JSON text; a null result is bound as NULL.
        _tmp = converter.toJson(value.getPostParams());
        if (_tmp == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, _tmp);
        }
      }
    };
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<UgcDraftEntity>(database) {
      @Override
      public String createQuery() {
        // The WHERE clause matches on the current id. If no row has that id, nothing changes and
        // no error is raised.
        return "UPDATE OR ABORT `ugc_draft` SET `id` = ?,`uid` = ?,`trace_id` = ?,`insert_time` = ?,`post_params_json` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, UgcDraftEntity value) {
        statement.bindLong(1, value.getId());
        if (value.getUid() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getUid());
        }
        if (value.getTraceId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getTraceId());
        }
        statement.bindLong(4, value.getInsertTime());
        final String _tmp;
        _tmp = converter.toJson(value.getPostParams());
        if (_tmp == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, _tmp);
        }
        // The sixth parameter is the WHERE key. It is the same id as parameter 1, so the row keeps
        // its primary key.
        statement.bindLong(6, value.getId());
      }
    };
    // One compiled DELETE statement is shared across calls. Each use must acquire it and release
    // it again.
    this.deleteAdapter = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM ugc_draft WHERE id =?";
        return _query;
      }
    };
  }

  @Override
  public Long insertDraft(final UgcDraftEntity draft) {
    // Room rejects the call on the main thread unless the database allows main-thread queries.
    database.assertNotMainThread();
    database.beginTransaction();
    try {
      // The row id of the inserted row is returned; for an entity with id 0 this is the newly
      // generated key. It is boxed into the Long result.
      long r=insertAdapter.insertAndReturnId(draft);
      // Marking success before endTransaction commits the write. If the insert throws,
      // endTransaction in finally rolls it back.
      database.setTransactionSuccessful();
      return r;
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void updateDraft(final UgcDraftEntity draft) {
    database.assertNotMainThread();
    database.beginTransaction();
    try {
      // handle binds the entity and runs the UPDATE; the affected-row count it returns is ignored.
      updateAdapter.handle(draft);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void deleteDraftById(final long draftId) {
    database.assertNotMainThread();
    // The id is bound before the transaction starts. The finally block releases the statement even
    // when the delete fails. An id with no matching row deletes zero rows without error.
    SupportSQLiteStatement stmt = deleteAdapter.acquire();
    stmt.bindLong(1, draftId);
    database.beginTransaction();
    try {
      stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      deleteAdapter.release(stmt);
    }
  }

  @Override
  public LiveData<List<UgcDraftEntity>> getDraftsByUid(final String uid) {
    // Drafts come back newest first by insert_time.
    final String _sql = "SELECT * FROM ugc_draft WHERE uid = ? ORDER BY insert_time DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (uid == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, uid);
    }
    // The LiveData watches the ugc_draft table and runs the callable again each time that table
    // changes while the LiveData is observed. Because the query runs inside the callable, this
    // method does no main-thread assertion.
    return database.getInvalidationTracker().createLiveData(new String[]{"ugc_draft"}, false, new Callable<List<UgcDraftEntity>>() {
      @Override
      public List<UgcDraftEntity> call() throws Exception {
        return queryDrafts();
      }

      // The same pooled statement is reused by every re-query. It can only be released when the
      // callable itself is finalized, not after each run.
      @Override
      public void finalize() {
        _statement.release();
      }

      public List<UgcDraftEntity> queryDrafts() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false);
        try {
          // Column indexes are looked up by name once per run; a missing column throws instead of
          // reading the wrong field.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
          final int _cursorIndexOfTraceId = CursorUtil.getColumnIndexOrThrow(_cursor, "trace_id");
          final int _cursorIndexOfInsertTime = CursorUtil.getColumnIndexOrThrow(_cursor, "insert_time");
          final int _cursorIndexOfPostParamsJson = CursorUtil.getColumnIndexOrThrow(_cursor, "post_params_json");
          final List<UgcDraftEntity> _result = new ArrayList<UgcDraftEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final UgcDraftEntity _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpUid;
            _tmpUid = _cursor.getString(_cursorIndexOfUid);
            final String _tmpTraceId;
            _tmpTraceId = _cursor.getString(_cursorIndexOfTraceId);
            final long _tmpInsertTime;
            _tmpInsertTime = _cursor.getLong(_cursorIndexOfInsertTime);
            final UgcDraftPostBean _tmpPostParams;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfPostParamsJson);
            // A NULL json column reaches fromJson as a null string.
            _tmpPostParams = converter.fromJson(_tmp);
            _item = new UgcDraftEntity(_tmpId,_tmpUid,_tmpTraceId,_tmpInsertTime,_tmpPostParams);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed here. The statement stays bound for later re-queries.
          _cursor.close();
        }
      }
    });
  }

  @Override
  public int countDraftsByUid(final String uid) {
    final String _sql = "SELECT COUNT(*) FROM ugc_draft  WHERE uid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (uid == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, uid);
    }
    database.assertNotMainThread();
    final Cursor _cursor = DBUtil.query(database, _statement, false);
    try {
      final int _result;
      // COUNT(*) yields a single row, so the fallback to 0 is taken only if the cursor is empty.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      // The statement goes back to the pool after the cursor is closed, on success or failure.
      _statement.release();
    }
  }

  @Override
  public List<UgcDraftEntity> getAllDrafts() {
    // There is no uid filter and no ordering, so every user's drafts come back in SQLite's row
    // order.
    final String _sql = "SELECT * FROM ugc_draft";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    database.assertNotMainThread();
    final Cursor _cursor = DBUtil.query(database, _statement, false);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfTraceId = CursorUtil.getColumnIndexOrThrow(_cursor, "trace_id");
      final int _cursorIndexOfInsertTime = CursorUtil.getColumnIndexOrThrow(_cursor, "insert_time");
      final int _cursorIndexOfPostParamsJson = CursorUtil.getColumnIndexOrThrow(_cursor, "post_params_json");
      // The list is pre-sized to the cursor's row count; each row is decoded exactly as in
      // getDraftsByUid.
      final List<UgcDraftEntity> _result = new ArrayList<UgcDraftEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final UgcDraftEntity _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpUid;
        _tmpUid = _cursor.getString(_cursorIndexOfUid);
        final String _tmpTraceId;
        _tmpTraceId = _cursor.getString(_cursorIndexOfTraceId);
        final long _tmpInsertTime;
        _tmpInsertTime = _cursor.getLong(_cursorIndexOfInsertTime);
        final UgcDraftPostBean _tmpPostParams;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfPostParamsJson);
        _tmpPostParams = converter.fromJson(_tmp);
        _item = new UgcDraftEntity(_tmpId,_tmpUid,_tmpTraceId,_tmpInsertTime,_tmpPostParams);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
