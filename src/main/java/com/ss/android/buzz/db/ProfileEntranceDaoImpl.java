/*
 * Room DAO for buzz_profile_entrance rows. Two adapters, built once in the constructor, turn a
 * BuzzProfileEntranceBean into bound statement arguments, and findById maps cursor rows back into
 * beans. insert and update each run in their own transaction on the shared RoomDatabase. Nullable
 * clickTime and badgeClickReason travel as NULL in both directions, and isConsumed is stored as 1
 * or 0.
 */
package com.ss.android.buzz.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ss.android.buzz.profile.BuzzProfileEntranceBean;

import java.util.ArrayList;
import java.util.List;

public final class ProfileEntranceDaoImpl implements ProfileEntranceDao {
  /**
   * The database passed in by BuzzDb_Impl; every transaction and query in this class goes through
   * it.
   */
  public final RoomDatabase __db;

  /**
   * INSERT OR REPLACE means a bean whose id already exists replaces that row instead of failing.
   */
  public final EntityInsertionAdapter __insertionAdapterOfBuzzProfileEntranceBean;

  /**
   * Builds the UPDATE statement matched on id; a bean whose id matches no row changes nothing.
   */
  public final EntityDeletionOrUpdateAdapter __updateAdapterOfBuzzProfileEntranceBean;

  public ProfileEntranceDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBuzzProfileEntranceBean = new EntityInsertionAdapter<BuzzProfileEntranceBean>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `buzz_profile_entrance`(`id`,`lastShowTime`,`showTimes`,`isConsumed`,`clickTime`,`badgeClickReason`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BuzzProfileEntranceBean value) {
        // Parameter indexes follow the column list in createQuery, from 1 for id through 6 for
        // badgeClickReason.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        stmt.bindLong(2, value.getLastShowTime());
        stmt.bindLong(3, value.getShowTimes());
        final int _tmp;
        // SQLite has no boolean type, so true is written as 1 and false as 0.
        _tmp = value.isConsumed() ? 1 : 0;
        stmt.bindLong(4, _tmp);
        if (value.getClickTime() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getClickTime());
        }
        if (value.getBadgeClickReason() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getBadgeClickReason());
        }
      }
    };
    this.__updateAdapterOfBuzzProfileEntranceBean = new EntityDeletionOrUpdateAdapter<BuzzProfileEntranceBean>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT stops the statement on a constraint failure. The WHERE clause uses the bean's
        // own id, so the matched row is rewritten and keeps its key.
        return "UPDATE OR ABORT `buzz_profile_entrance` SET `id` = ?,`lastShowTime` = ?,`showTimes` = ?,`isConsumed` = ?,`clickTime` = ?,`badgeClickReason` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BuzzProfileEntranceBean value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        stmt.bindLong(2, value.getLastShowTime());
        stmt.bindLong(3, value.getShowTimes());
        final int _tmp;
        _tmp = value.isConsumed() ? 1 : 0;
        stmt.bindLong(4, _tmp);
        if (value.getClickTime() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getClickTime());
        }
        if (value.getBadgeClickReason() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getBadgeClickReason());
        }
        // Index 7 is the argument of WHERE id = ?, bound to the same id as index 1.
        if (value.getId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getId());
        }
      }
    };
  }

  @Override
  public void insert(final BuzzProfileEntranceBean data) {
    __db.assertNotSuspendingTransaction();
    // The transaction commits only if setTransactionSuccessful is reached; if insert throws,
    // endTransaction in the finally block rolls it back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfBuzzProfileEntranceBean.insert(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final BuzzProfileEntranceBean data) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of rows changed, and that count is discarded, so a missing id is
      // not reported to the caller.
      __updateAdapterOfBuzzProfileEntranceBean.handle(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<BuzzProfileEntranceBean> findById(final String id) {
    // id is the primary key, so the list holds zero or one bean; when nothing matches, callers get
    // an empty list, not null.
    final String _sql = "SELECT * FROM buzz_profile_entrance WHERE id = ?";
    // The query object comes from a pool, and the release in the finally block returns it even
    // when reading throws.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      // Indexes are looked up by column name, so the column order of SELECT * does not matter; a
      // missing column throws.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfLastShowTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastShowTime");
      final int _cursorIndexOfShowTimes = CursorUtil.getColumnIndexOrThrow(_cursor, "showTimes");
      final int _cursorIndexOfIsConsumed = CursorUtil.getColumnIndexOrThrow(_cursor, "isConsumed");
      final int _cursorIndexOfClickTime = CursorUtil.getColumnIndexOrThrow(_cursor, "clickTime");
      final int _cursorIndexOfBadgeClickReason = CursorUtil.getColumnIndexOrThrow(_cursor, "badgeClickReason");
      final List<BuzzProfileEntranceBean> _result = new ArrayList<BuzzProfileEntranceBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final BuzzProfileEntranceBean _item;
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        final long _tmpLastShowTime;
        _tmpLastShowTime = _cursor.getLong(_cursorIndexOfLastShowTime);
        final int _tmpShowTimes;
        _tmpShowTimes = _cursor.getInt(_cursorIndexOfShowTimes);
        final boolean _tmpIsConsumed;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsConsumed);
        // Any nonzero value reads as true, matching the 1 or 0 written by both adapters.
        _tmpIsConsumed = _tmp != 0;
        final Long _tmpClickTime;
        // getLong returns 0 for NULL, so isNull is checked first to keep a missing click time as
        // null rather than 0.
        if (_cursor.isNull(_cursorIndexOfClickTime)) {
          _tmpClickTime = null;
        } else {
          _tmpClickTime = _cursor.getLong(_cursorIndexOfClickTime);
        }
        final Integer _tmpBadgeClickReason;
        if (_cursor.isNull(_cursorIndexOfBadgeClickReason)) {
          _tmpBadgeClickReason = null;
        } else {
          _tmpBadgeClickReason = _cursor.getInt(_cursorIndexOfBadgeClickReason);
        }
        _item = new BuzzProfileEntranceBean(_tmpId,_tmpLastShowTime,_tmpShowTimes,_tmpIsConsumed,_tmpClickTime,_tmpBadgeClickReason);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
