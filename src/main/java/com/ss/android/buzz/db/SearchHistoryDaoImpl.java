/*
 * Room DAO for the search_history table, which is keyed by the search text. insert and both
 * deletes each run in their own transaction on the shared RoomDatabase. observeSearchHistory
 * returns LiveData that re-runs its query when the invalidation tracker reports a change to
 * search_history, so those writes reach observers.
 */
package com.ss.android.buzz.db;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ss.android.buzz.model.SearchHistoryRecord;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class SearchHistoryDaoImpl implements SearchHistoryDao {
  public final RoomDatabase __db;

  /**
   * INSERT OR REPLACE on the text key: saving a term that is already present replaces its row and
   * its create_time, rather than adding a duplicate.
   */
  public final EntityInsertionAdapter __insertionAdapterOfSearchHistoryRecord;

  /**
   * A single DELETE statement reused across deleteAll calls; each acquire must be paired with a
   * release.
   */
  public final SharedSQLiteStatement __deleteStatement;

  public SearchHistoryDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSearchHistoryRecord = new EntityInsertionAdapter<SearchHistoryRecord>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `search_history`(`text`,`create_time`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SearchHistoryRecord value) {
        if (value.getText() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getText());
        }
        if (value.getCreateTime() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getCreateTime());
        }
      }
    };
    this.__deleteStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE  FROM search_history ";
        return _query;
      }
    };
  }

  @Override
  public void insert(final SearchHistoryRecord record) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfSearchHistoryRecord.insert(record);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction and released in the finally block, so the shared statement
    // is returned even if the delete throws.
    final SupportSQLiteStatement _stmt = __deleteStatement.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __deleteStatement.release(_stmt);
    }
  }

  @Override
  public void delete(final SearchHistoryRecord record) {
    __db.assertNotSuspendingTransaction();
    // Compiled anew on each call because its argument varies; the finally block closes it.
    final SupportSQLiteStatement _stmt = __db.compileStatement("DELETE FROM search_history WHERE text = ?");
    // A null text binds NULL, and because text = NULL is never true in SQL, no row is deleted.
    if (record.getText() == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, record.getText());
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      try {
        // An IOException from close is discarded, so cleanup cannot change the outcome of the
        // committed delete.
        _stmt.close();
      } catch (IOException ignored) {
      }
    }
  }

  @Override
  public LiveData<List<SearchHistoryRecord>> observeSearchHistory() {
    // Newest first by create_time. Rows with a null create_time come after all others, because
    // SQLite orders NULL as the smallest value.
    final String _sql = "SELECT * FROM search_history ORDER BY create_time COLLATE NOCASE DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The tracker watches only the table named here; false means the query does not run inside a
    // transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"search_history"}, false, new Callable<List<SearchHistoryRecord>>() {
      @Override
      public List<SearchHistoryRecord> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
          final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
          final List<SearchHistoryRecord> _result = new ArrayList<SearchHistoryRecord>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final SearchHistoryRecord _item;
            final String _tmpText;
            _tmpText = _cursor.getString(_cursorIndexOfText);
            final Long _tmpCreateTime;
            if (_cursor.isNull(_cursorIndexOfCreateTime)) {
              _tmpCreateTime = null;
            } else {
              _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
            }
            _item = new SearchHistoryRecord(_tmpText,_tmpCreateTime);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        // The pooled query is released only when this Callable is finalized, since the LiveData
        // may run the query many times.
        _statement.release();
      }
    });
  }
}
