/*
 * Maps the file_entity and task_entity tables and the upload_item rows to FileEntity, TaskEntity
 * and UploadItem objects on top of a RoomDatabase. The constructor builds one reusable insert,
 * update or delete helper for each entity, plus two shared statements that empty a whole table.
 * Every write method runs its helper, or the inherited body, between beginTransaction and
 * endTransaction, so a thrown error rolls the change back. One-shot reads acquire a pooled
 * RoomSQLiteQuery, bind the argument, walk a Cursor, rebuild the nested UploadStatus and
 * UploadBean column by column, then close the cursor and release the query. The two observe
 * methods instead hand their query to the invalidation tracker, which reruns it whenever
 * upload_item is reported changed.
 */
package com.bd.i18n.lib.slowboat.db;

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

import com.bd.i18n.lib.slowboat.db.entity.UploadBean;
import com.bd.i18n.lib.slowboat.db.entity.FileEntity;
import com.bd.i18n.lib.slowboat.db.entity.UploadItem;
import com.bd.i18n.lib.slowboat.db.model.UploadStatus;
import com.bd.i18n.lib.slowboat.db.entity.TaskEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Concrete DAO over one shared database; every public method overrides one from UploadDao. The
 * three that call super (insertTask, saveFileAndTask, applyFlag) add only a transaction around the
 * inherited body. All the others hold their whole SQL and mapping here. The read paths repeat the
 * same column-to-object rules, so a schema change to either table must be applied in every reader
 * and in every adapter below.
 */
public final class UploadDaoImpl extends UploadDao {
  /**
   * Database that every adapter, statement and query runs against. Its transaction calls and
   * invalidation tracker are shared by all methods, so a DAO call made from inside an inherited
   * body on the same thread nests in the transaction that is already open rather than starting an
   * independent one.
   */
  public final RoomDatabase __db;

  /**
   * Inserts a FileEntity with INSERT OR ABORT, so a row that breaks a table constraint throws
   * instead of replacing what is stored. It is used only by insertFile.
   */
  public final EntityInsertionAdapter __insertionAdapterOfFileEntity;

  /**
   * Inserts a TaskEntity with INSERT OR REPLACE and reports the row id. It is used only by
   * insertTaskReturningId.
   */
  public final EntityInsertionAdapter __insertionAdapterOfTaskEntity;

  /**
   * Deletes a task row matched on task_id alone; used by deleteTask.
   */
  public final EntityDeletionOrUpdateAdapter __deletionAdapterOfTaskEntity;

  /**
   * Deletes a file row matched on media_id alone; used by deleteFile.
   */
  public final EntityDeletionOrUpdateAdapter __deletionAdapterOfFileEntity;

  /**
   * Rewrites all file columns of the row keyed by the entity's media_id; used by updateFile.
   */
  public final EntityDeletionOrUpdateAdapter __updateAdapterOfFileEntity;

  /**
   * Rewrites all task columns of the row keyed by the entity's task_id; used by updateTask.
   */
  public final EntityDeletionOrUpdateAdapter __updateAdapterOfTaskEntity;

  /**
   * DELETE with no WHERE clause, compiled once and lent out for each deleteAllFiles call, then
   * handed back.
   */
  public final SharedSQLiteStatement __preparedStmtOfDeleteAllFiles;

  /**
   * Counterpart of the file wipe for task_entity, borrowed and returned by deleteAllTasks.
   */
  public final SharedSQLiteStatement __preparedStmtOfDeleteAllTasks;

  /**
   * Builds every adapter eagerly but prepares no SQL here. Each adapter only supplies the
   * statement text and its bind order, and the database compiles the statement the first time that
   * adapter is used.
   */
  public UploadDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFileEntity = new EntityInsertionAdapter<FileEntity>(__db) {
      @Override
      public String createQuery() {
        // The six placeholders line up with bind indexes 1 to 6 below: media id, timestamp, then
        // the four UploadStatus fields flattened into their own columns. Adding a column means
        // changing this list, the binds and every reader together.
        return "INSERT OR ABORT INTO `file_entity`(`media_id`,`time_stamp`,`status_code`,`status_extra`,`int_extra`,`tos_key`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FileEntity value) {
        // Strings get an explicit null check because bindString must not receive null. Primitive
        // fields such as the timestamp are bound straight away.
        if (value.getMediaId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getMediaId());
        }
        stmt.bindLong(2, value.getTimeStamp());
        final UploadStatus _tmpUploadStatus = value.getUploadStatus();
        // A missing UploadStatus is stored as four NULL columns. That is the exact shape the
        // readers later turn back into a null status, so the two sides stay symmetric.
        if (_tmpUploadStatus != null) {
          stmt.bindLong(3, _tmpUploadStatus.getStatusCode());
          if (_tmpUploadStatus.getStatusExtra() == null) {
            stmt.bindNull(4);
          } else {
            stmt.bindString(4, _tmpUploadStatus.getStatusExtra());
          }
          stmt.bindLong(5, _tmpUploadStatus.getIntExtra());
          if (_tmpUploadStatus.getTosKey() == null) {
            stmt.bindNull(6);
          } else {
            stmt.bindString(6, _tmpUploadStatus.getTosKey());
          }
        } else {
          stmt.bindNull(3);
          stmt.bindNull(4);
          stmt.bindNull(5);
          stmt.bindNull(6);
        }
      }
    };
    this.__insertionAdapterOfTaskEntity = new EntityInsertionAdapter<TaskEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) sends NULL instead of 0 to task_id. A task id of 0 binds 0 and the column
        // receives NULL, while a task id of 7 is stored as 7. What the table then does with a NULL
        // task_id decides the stored key. REPLACE means a uniqueness clash deletes the existing
        // row before the new one goes in.
        return "INSERT OR REPLACE INTO `task_entity`(`channel`,`task_id`,`path`,`mimeType`,`task_media_id`,`ve_state_id`,`quick_pass_json`,`upload_extra_json_string`) VALUES (?,nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TaskEntity value) {
        if (value.getChannel() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getChannel());
        }
        // The task id is a primitive, so it is always bound as a number. Only the SQL nullif above
        // can turn it into NULL.
        stmt.bindLong(2, value.getTaskId());
        final UploadBean _tmpUploadBean = value.getUploadBean();
        // A null UploadBean becomes six NULL columns, indexes 3 to 8. This mirrors the file
        // adapter and is what lets the readers restore a null bean.
        if (_tmpUploadBean != null) {
          if (_tmpUploadBean.getPath() == null) {
            stmt.bindNull(3);
          } else {
            stmt.bindString(3, _tmpUploadBean.getPath());
          }
          if (_tmpUploadBean.getMimeType() == null) {
            stmt.bindNull(4);
          } else {
            stmt.bindString(4, _tmpUploadBean.getMimeType());
          }
          if (_tmpUploadBean.getTaskMediaId() == null) {
            stmt.bindNull(5);
          } else {
            stmt.bindString(5, _tmpUploadBean.getTaskMediaId());
          }
          // ve_state_id is the only boxed number in the bean, so it needs a null check and is
          // bound with bindLong. The readers mirror this by returning a Long that can be null.
          if (_tmpUploadBean.getVeStateId() == null) {
            stmt.bindNull(6);
          } else {
            stmt.bindLong(6, _tmpUploadBean.getVeStateId());
          }
          if (_tmpUploadBean.getQuickPassJson() == null) {
            stmt.bindNull(7);
          } else {
            stmt.bindString(7, _tmpUploadBean.getQuickPassJson());
          }
          if (_tmpUploadBean.getUploadExtraJsonString() == null) {
            stmt.bindNull(8);
          } else {
            stmt.bindString(8, _tmpUploadBean.getUploadExtraJsonString());
          }
        } else {
          stmt.bindNull(3);
          stmt.bindNull(4);
          stmt.bindNull(5);
          stmt.bindNull(6);
          stmt.bindNull(7);
          stmt.bindNull(8);
        }
      }
    };
    this.__deletionAdapterOfTaskEntity = new EntityDeletionOrUpdateAdapter<TaskEntity>(__db) {
      @Override
      public String createQuery() {
        // Only task_id is used as the key; every other field of the passed TaskEntity is ignored.
        // A task id with no stored row deletes nothing and raises no error.
        return "DELETE FROM `task_entity` WHERE `task_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TaskEntity value) {
        stmt.bindLong(1, value.getTaskId());
      }
    };
    this.__deletionAdapterOfFileEntity = new EntityDeletionOrUpdateAdapter<FileEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `file_entity` WHERE `media_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FileEntity value) {
        // A null media id is bound as NULL. Because SQL's = is never true against NULL, deleting
        // such an entity removes no row, although the IS lookups below can still find it.
        if (value.getMediaId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getMediaId());
        }
      }
    };
    this.__updateAdapterOfFileEntity = new EntityDeletionOrUpdateAdapter<FileEntity>(__db) {
      @Override
      public String createQuery() {
        // UPDATE OR ABORT rewrites every column, including media_id itself, in the row whose
        // media_id equals the seventh argument. A constraint violation aborts the statement and
        // throws.
        return "UPDATE OR ABORT `file_entity` SET `media_id` = ?,`time_stamp` = ?,`status_code` = ?,`status_extra` = ?,`int_extra` = ?,`tos_key` = ? WHERE `media_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FileEntity value) {
        if (value.getMediaId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getMediaId());
        }
        stmt.bindLong(2, value.getTimeStamp());
        final UploadStatus _tmpUploadStatus = value.getUploadStatus();
        // Same flattening as the insert. A null status clears all four status columns of the
        // stored row to NULL rather than leaving them unchanged.
        if (_tmpUploadStatus != null) {
          stmt.bindLong(3, _tmpUploadStatus.getStatusCode());
          if (_tmpUploadStatus.getStatusExtra() == null) {
            stmt.bindNull(4);
          } else {
            stmt.bindString(4, _tmpUploadStatus.getStatusExtra());
          }
          stmt.bindLong(5, _tmpUploadStatus.getIntExtra());
          if (_tmpUploadStatus.getTosKey() == null) {
            stmt.bindNull(6);
          } else {
            stmt.bindString(6, _tmpUploadStatus.getTosKey());
          }
        } else {
          stmt.bindNull(3);
          stmt.bindNull(4);
          stmt.bindNull(5);
          stmt.bindNull(6);
        }
        // The key at index 7 comes from the same getter as index 1, so the row is found by its
        // current id and the id is rewritten to the same value. A null media id matches no row
        // because = NULL is never true.
        if (value.getMediaId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getMediaId());
        }
      }
    };
    this.__updateAdapterOfTaskEntity = new EntityDeletionOrUpdateAdapter<TaskEntity>(__db) {
      @Override
      public String createQuery() {
        // Like the file update, this rewrites every column, including task_id, for the row whose
        // task_id equals the ninth argument. It aborts and throws on a constraint violation.
        return "UPDATE OR ABORT `task_entity` SET `channel` = ?,`task_id` = ?,`path` = ?,`mimeType` = ?,`task_media_id` = ?,`ve_state_id` = ?,`quick_pass_json` = ?,`upload_extra_json_string` = ? WHERE `task_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TaskEntity value) {
        if (value.getChannel() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getChannel());
        }
        stmt.bindLong(2, value.getTaskId());
        final UploadBean _tmpUploadBean = value.getUploadBean();
        if (_tmpUploadBean != null) {
          if (_tmpUploadBean.getPath() == null) {
            stmt.bindNull(3);
          } else {
            stmt.bindString(3, _tmpUploadBean.getPath());
          }
          if (_tmpUploadBean.getMimeType() == null) {
            stmt.bindNull(4);
          } else {
            stmt.bindString(4, _tmpUploadBean.getMimeType());
          }
          if (_tmpUploadBean.getTaskMediaId() == null) {
            stmt.bindNull(5);
          } else {
            stmt.bindString(5, _tmpUploadBean.getTaskMediaId());
          }
          if (_tmpUploadBean.getVeStateId() == null) {
            stmt.bindNull(6);
          } else {
            stmt.bindLong(6, _tmpUploadBean.getVeStateId());
          }
          if (_tmpUploadBean.getQuickPassJson() == null) {
            stmt.bindNull(7);
          } else {
            stmt.bindString(7, _tmpUploadBean.getQuickPassJson());
          }
          if (_tmpUploadBean.getUploadExtraJsonString() == null) {
            stmt.bindNull(8);
          } else {
            stmt.bindString(8, _tmpUploadBean.getUploadExtraJsonString());
          }
        } else {
          stmt.bindNull(3);
          stmt.bindNull(4);
          stmt.bindNull(5);
          stmt.bindNull(6);
          stmt.bindNull(7);
          stmt.bindNull(8);
        }
        // Index 9 repeats the task id as the WHERE key. There is no nullif here, so a task id of 0
        // only updates a row whose task_id is literally 0.
        stmt.bindLong(9, value.getTaskId());
      }
    };
    this.__preparedStmtOfDeleteAllFiles = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM file_entity";
      }
    };
    this.__preparedStmtOfDeleteAllTasks = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM task_entity";
      }
    };
  }

  @Override
  public void deleteAllFiles() {
    // Room's check that this blocking call is not made from inside a suspending coroutine
    // transaction; it throws in that case.
    __db.assertNotSuspendingTransaction();
    // The statement is borrowed before the transaction begins and returned only after it ends.
    // While it is borrowed, other callers of acquire get a separate statement instead of sharing
    // this one.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllFiles.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      // Marking success before endTransaction is what makes the delete commit. If
      // executeUpdateDelete throws, this line is skipped and endTransaction rolls the delete back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released in finally, after endTransaction, so the shared statement comes back even when
      // the delete fails.
      __preparedStmtOfDeleteAllFiles.release(_stmt);
    }
  }

  @Override
  public void deleteAllTasks() {
    __db.assertNotSuspendingTransaction();
    // Same borrow, transact and release sequence as deleteAllFiles, applied to task_entity.
    // Clearing both tables through these two methods takes two separate commits, so a failure
    // between them leaves one table emptied and the other intact.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllTasks.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllTasks.release(_stmt);
    }
  }

  @Override
  public LiveData<List<UploadItem>> observeUploadItems() {
    // The query is acquired once and reused for every reload, so it cannot be released after a
    // single run. The ORDER BY lists items by ascending status_code, and rows with equal codes
    // come in whatever order SQLite returns them.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM upload_item ORDER BY status_code ASC", 0);
    // The tracker reruns the callable on a background executor each time upload_item is reported
    // changed while the LiveData has active observers. The false flag means each run is not
    // wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"upload_item"}, false, new Callable<List<UploadItem>>() {
      @Override
      public List<UploadItem> call() throws Exception {
        return loadItems();
      }

      // Hands the query back once this callable is garbage-collected.
      @Override
      public void finalize() {
        _statement.release();
      }

      public List<UploadItem> loadItems() throws Exception {
        // Each reload opens a fresh cursor over the same bound query and closes it in finally, so
        // a run never leaves a cursor open.
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          // Column indexes are looked up once per run, before the loop. A missing column throws
          // IllegalArgumentException rather than letting the loop read the wrong one.
          final int _cursorIndexOfMediaId = CursorUtil.getColumnIndexOrThrow(_cursor, "media_id");
          final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "time_stamp");
          final int _cursorIndexOfStatusCode = CursorUtil.getColumnIndexOrThrow(_cursor, "status_code");
          final int _cursorIndexOfStatusExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "status_extra");
          final int _cursorIndexOfIntExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "int_extra");
          final int _cursorIndexOfTosKey = CursorUtil.getColumnIndexOrThrow(_cursor, "tos_key");
          final int _cursorIndexOfChannel = CursorUtil.getColumnIndexOrThrow(_cursor, "channel");
          final int _cursorIndexOfTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "task_id");
          final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
          final int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "mimeType");
          final int _cursorIndexOfTaskMediaId = CursorUtil.getColumnIndexOrThrow(_cursor, "task_media_id");
          final int _cursorIndexOfVeStateId = CursorUtil.getColumnIndexOrThrow(_cursor, "ve_state_id");
          final int _cursorIndexOfQuickPassJson = CursorUtil.getColumnIndexOrThrow(_cursor, "quick_pass_json");
          final int _cursorIndexOfUploadExtraJsonString = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_extra_json_string");
          // Presized to the cursor's row count; each row adds exactly one UploadItem, so the final
          // size equals that count.
          final List<UploadItem> _result = new ArrayList<UploadItem>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final FileEntity _tmpFile;
            // The file side is null only when all six of its columns are NULL. For example, a row
            // with media_id NULL but time_stamp 5 still produces a FileEntity, with a null media
            // id and timestamp 5.
            if (! (_cursor.isNull(_cursorIndexOfMediaId) && _cursor.isNull(_cursorIndexOfTimeStamp) && _cursor.isNull(_cursorIndexOfStatusCode) && _cursor.isNull(_cursorIndexOfStatusExtra) && _cursor.isNull(_cursorIndexOfIntExtra) && _cursor.isNull(_cursorIndexOfTosKey))) {
              final String _tmpMediaId;
              _tmpMediaId = _cursor.getString(_cursorIndexOfMediaId);
              final long _tmpTimeStamp;
              _tmpTimeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
              final UploadStatus _tmpUploadStatus;
              // The status is null only when all four status columns are NULL, matching how the
              // adapters store a missing UploadStatus. A single non-NULL column among them is
              // enough to build a full UploadStatus.
              if (! (_cursor.isNull(_cursorIndexOfStatusCode) && _cursor.isNull(_cursorIndexOfStatusExtra) && _cursor.isNull(_cursorIndexOfIntExtra) && _cursor.isNull(_cursorIndexOfTosKey))) {
                final int _tmpStatusCode;
                _tmpStatusCode = _cursor.getInt(_cursorIndexOfStatusCode);
                final String _tmpStatusExtra;
                _tmpStatusExtra = _cursor.getString(_cursorIndexOfStatusExtra);
                final int _tmpIntExtra;
                _tmpIntExtra = _cursor.getInt(_cursorIndexOfIntExtra);
                final String _tmpTosKey;
                _tmpTosKey = _cursor.getString(_cursorIndexOfTosKey);
                _tmpUploadStatus = new UploadStatus(_tmpStatusCode,_tmpStatusExtra,_tmpIntExtra,_tmpTosKey);
              } else {
                _tmpUploadStatus = null;
              }
              _tmpFile = new FileEntity(_tmpMediaId,_tmpUploadStatus,_tmpTimeStamp);
            }  else  {
              _tmpFile = null;
            }
            final TaskEntity _tmpTask;
            // Same rule for the task side over its eight columns. Only an all-NULL set gives a
            // null task, so an UploadItem can carry a task, a file, both, or neither.
            if (! (_cursor.isNull(_cursorIndexOfChannel) && _cursor.isNull(_cursorIndexOfTaskId) && _cursor.isNull(_cursorIndexOfPath) && _cursor.isNull(_cursorIndexOfMimeType) && _cursor.isNull(_cursorIndexOfTaskMediaId) && _cursor.isNull(_cursorIndexOfVeStateId) && _cursor.isNull(_cursorIndexOfQuickPassJson) && _cursor.isNull(_cursorIndexOfUploadExtraJsonString))) {
              final String _tmpChannel;
              _tmpChannel = _cursor.getString(_cursorIndexOfChannel);
              final int _tmpTaskId;
              _tmpTaskId = _cursor.getInt(_cursorIndexOfTaskId);
              final UploadBean _tmpUploadBean;
              // The bean is rebuilt unless all six of its columns are NULL, mirroring the
              // null-bean case of the task adapters.
              if (! (_cursor.isNull(_cursorIndexOfPath) && _cursor.isNull(_cursorIndexOfMimeType) && _cursor.isNull(_cursorIndexOfTaskMediaId) && _cursor.isNull(_cursorIndexOfVeStateId) && _cursor.isNull(_cursorIndexOfQuickPassJson) && _cursor.isNull(_cursorIndexOfUploadExtraJsonString))) {
                final String _tmpPath;
                _tmpPath = _cursor.getString(_cursorIndexOfPath);
                final String _tmpMimeType;
                _tmpMimeType = _cursor.getString(_cursorIndexOfMimeType);
                final String _tmpTaskMediaId;
                _tmpTaskMediaId = _cursor.getString(_cursorIndexOfTaskMediaId);
                final Long _tmpVeStateId;
                // ve_state_id is checked for NULL first because it maps to a boxed Long, which
                // keeps a stored NULL as null. The primitive and String fields take the cursor's
                // value directly.
                if (_cursor.isNull(_cursorIndexOfVeStateId)) {
                  _tmpVeStateId = null;
                } else {
                  _tmpVeStateId = _cursor.getLong(_cursorIndexOfVeStateId);
                }
                final String _tmpQuickPassJson;
                _tmpQuickPassJson = _cursor.getString(_cursorIndexOfQuickPassJson);
                final String _tmpUploadExtraJsonString;
                _tmpUploadExtraJsonString = _cursor.getString(_cursorIndexOfUploadExtraJsonString);
                _tmpUploadBean = new UploadBean(_tmpPath,_tmpMimeType,_tmpTaskMediaId,_tmpVeStateId,_tmpQuickPassJson,_tmpUploadExtraJsonString);
              } else {
                _tmpUploadBean = null;
              }
              _tmpTask = new TaskEntity(_tmpChannel,_tmpTaskId,_tmpUploadBean);
            }  else  {
              _tmpTask = null;
            }
            // The constructor takes the task first and the file second, the reverse of the order
            // in which they were read above.
            final UploadItem _item = new UploadItem(_tmpTask,_tmpFile);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  @Override
  public long insertTask(TaskEntity task) {
    // Wraps the inherited insertTask in a transaction. Any DAO calls that body makes nest into it
    // and commit as one unit.
    __db.beginTransaction();
    try {
      long _result = super.insertTask(task);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insertTaskReturningId(TaskEntity task) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the row id SQLite reports for the inserted row. Under INSERT OR REPLACE that also
      // covers the case where a clashing row was removed first.
      long _result = __insertionAdapterOfTaskEntity.insertAndReturnId(task);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteTask(TaskEntity taskEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfTaskEntity.handle(taskEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<UploadItem> observeUploadItemByTaskId(int id) {
    // The id is bound once, when the LiveData is created, so watching a different task needs a new
    // call. IS behaves like = here because an int argument is never NULL.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM upload_item WHERE task_id is ?", 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    // The tracker watches the whole upload_item table, so a change to any row reruns this
    // single-row query, not only changes to the watched task.
    return __db.getInvalidationTracker().createLiveData(new String[]{"upload_item"}, false, new Callable<UploadItem>() {
      @Override
      public UploadItem call() throws Exception {
        return loadItem();
      }

      // Hands the query back once this callable is garbage-collected.
      @Override
      public void finalize() {
        _statement.release();
      }

      // Uses the same mapping rules as loadItems but reads at most one row.
      public UploadItem loadItem() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfMediaId = CursorUtil.getColumnIndexOrThrow(_cursor, "media_id");
          final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "time_stamp");
          final int _cursorIndexOfStatusCode = CursorUtil.getColumnIndexOrThrow(_cursor, "status_code");
          final int _cursorIndexOfStatusExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "status_extra");
          final int _cursorIndexOfIntExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "int_extra");
          final int _cursorIndexOfTosKey = CursorUtil.getColumnIndexOrThrow(_cursor, "tos_key");
          final int _cursorIndexOfChannel = CursorUtil.getColumnIndexOrThrow(_cursor, "channel");
          final int _cursorIndexOfTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "task_id");
          final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
          final int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "mimeType");
          final int _cursorIndexOfTaskMediaId = CursorUtil.getColumnIndexOrThrow(_cursor, "task_media_id");
          final int _cursorIndexOfVeStateId = CursorUtil.getColumnIndexOrThrow(_cursor, "ve_state_id");
          final int _cursorIndexOfQuickPassJson = CursorUtil.getColumnIndexOrThrow(_cursor, "quick_pass_json");
          final int _cursorIndexOfUploadExtraJsonString = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_extra_json_string");
          final UploadItem _result;
          // Only the first row is mapped, and any further rows with the same task_id are ignored.
          // An empty result yields null, which is what observers receive when no matching item
          // exists.
          if(_cursor.moveToFirst()) {
            final FileEntity _tmpFile;
            if (! (_cursor.isNull(_cursorIndexOfMediaId) && _cursor.isNull(_cursorIndexOfTimeStamp) && _cursor.isNull(_cursorIndexOfStatusCode) && _cursor.isNull(_cursorIndexOfStatusExtra) && _cursor.isNull(_cursorIndexOfIntExtra) && _cursor.isNull(_cursorIndexOfTosKey))) {
              final String _tmpMediaId;
              _tmpMediaId = _cursor.getString(_cursorIndexOfMediaId);
              final long _tmpTimeStamp;
              _tmpTimeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
              final UploadStatus _tmpUploadStatus;
              if (! (_cursor.isNull(_cursorIndexOfStatusCode) && _cursor.isNull(_cursorIndexOfStatusExtra) && _cursor.isNull(_cursorIndexOfIntExtra) && _cursor.isNull(_cursorIndexOfTosKey))) {
                final int _tmpStatusCode;
                _tmpStatusCode = _cursor.getInt(_cursorIndexOfStatusCode);
                final String _tmpStatusExtra;
                _tmpStatusExtra = _cursor.getString(_cursorIndexOfStatusExtra);
                final int _tmpIntExtra;
                _tmpIntExtra = _cursor.getInt(_cursorIndexOfIntExtra);
                final String _tmpTosKey;
                _tmpTosKey = _cursor.getString(_cursorIndexOfTosKey);
                _tmpUploadStatus = new UploadStatus(_tmpStatusCode,_tmpStatusExtra,_tmpIntExtra,_tmpTosKey);
              } else {
                _tmpUploadStatus = null;
              }
              _tmpFile = new FileEntity(_tmpMediaId,_tmpUploadStatus,_tmpTimeStamp);
            }  else  {
              _tmpFile = null;
            }
            final TaskEntity _tmpTask;
            // The task side uses the same all-NULL test as in loadItems. A matching row always has
            // a non-NULL task_id, since IS with a number never matches NULL, so the task side can
            // only come back null in theory.
            if (! (_cursor.isNull(_cursorIndexOfChannel) && _cursor.isNull(_cursorIndexOfTaskId) && _cursor.isNull(_cursorIndexOfPath) && _cursor.isNull(_cursorIndexOfMimeType) && _cursor.isNull(_cursorIndexOfTaskMediaId) && _cursor.isNull(_cursorIndexOfVeStateId) && _cursor.isNull(_cursorIndexOfQuickPassJson) && _cursor.isNull(_cursorIndexOfUploadExtraJsonString))) {
              final String _tmpChannel;
              _tmpChannel = _cursor.getString(_cursorIndexOfChannel);
              final int _tmpTaskId;
              _tmpTaskId = _cursor.getInt(_cursorIndexOfTaskId);
              final UploadBean _tmpUploadBean;
              if (! (_cursor.isNull(_cursorIndexOfPath) && _cursor.isNull(_cursorIndexOfMimeType) && _cursor.isNull(_cursorIndexOfTaskMediaId) && _cursor.isNull(_cursorIndexOfVeStateId) && _cursor.isNull(_cursorIndexOfQuickPassJson) && _cursor.isNull(_cursorIndexOfUploadExtraJsonString))) {
                final String _tmpPath;
                _tmpPath = _cursor.getString(_cursorIndexOfPath);
                final String _tmpMimeType;
                _tmpMimeType = _cursor.getString(_cursorIndexOfMimeType);
                final String _tmpTaskMediaId;
                _tmpTaskMediaId = _cursor.getString(_cursorIndexOfTaskMediaId);
                final Long _tmpVeStateId;
                if (_cursor.isNull(_cursorIndexOfVeStateId)) {
                  _tmpVeStateId = null;
                } else {
                  _tmpVeStateId = _cursor.getLong(_cursorIndexOfVeStateId);
                }
                final String _tmpQuickPassJson;
                _tmpQuickPassJson = _cursor.getString(_cursorIndexOfQuickPassJson);
                final String _tmpUploadExtraJsonString;
                _tmpUploadExtraJsonString = _cursor.getString(_cursorIndexOfUploadExtraJsonString);
                _tmpUploadBean = new UploadBean(_tmpPath,_tmpMimeType,_tmpTaskMediaId,_tmpVeStateId,_tmpQuickPassJson,_tmpUploadExtraJsonString);
              } else {
                _tmpUploadBean = null;
              }
              _tmpTask = new TaskEntity(_tmpChannel,_tmpTaskId,_tmpUploadBean);
            }  else  {
              _tmpTask = null;
            }
            _result = new UploadItem(_tmpTask,_tmpFile);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  @Override
  public List<UploadItem> getAllUploadItems() {
    // Unlike observeUploadItems there is no ORDER BY, so rows come back in whatever order SQLite
    // produces. The query serves this single run and is released in finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM upload_item", 0);
    __db.assertNotSuspendingTransaction();
    // Runs synchronously on the caller's thread, after the suspending-transaction guard above.
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfMediaId = CursorUtil.getColumnIndexOrThrow(_cursor, "media_id");
      final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "time_stamp");
      final int _cursorIndexOfStatusCode = CursorUtil.getColumnIndexOrThrow(_cursor, "status_code");
      final int _cursorIndexOfStatusExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "status_extra");
      final int _cursorIndexOfIntExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "int_extra");
      final int _cursorIndexOfTosKey = CursorUtil.getColumnIndexOrThrow(_cursor, "tos_key");
      final int _cursorIndexOfChannel = CursorUtil.getColumnIndexOrThrow(_cursor, "channel");
      final int _cursorIndexOfTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "task_id");
      final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
      final int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "mimeType");
      final int _cursorIndexOfTaskMediaId = CursorUtil.getColumnIndexOrThrow(_cursor, "task_media_id");
      final int _cursorIndexOfVeStateId = CursorUtil.getColumnIndexOrThrow(_cursor, "ve_state_id");
      final int _cursorIndexOfQuickPassJson = CursorUtil.getColumnIndexOrThrow(_cursor, "quick_pass_json");
      final int _cursorIndexOfUploadExtraJsonString = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_extra_json_string");
      final List<UploadItem> _result = new ArrayList<UploadItem>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final FileEntity _tmpFile;
        // Applies the same all-NULL rules as loadItems, so items without a file or without a task
        // appear with that side set to null instead of being skipped.
        if (! (_cursor.isNull(_cursorIndexOfMediaId) && _cursor.isNull(_cursorIndexOfTimeStamp) && _cursor.isNull(_cursorIndexOfStatusCode) && _cursor.isNull(_cursorIndexOfStatusExtra) && _cursor.isNull(_cursorIndexOfIntExtra) && _cursor.isNull(_cursorIndexOfTosKey))) {
          final String _tmpMediaId;
          _tmpMediaId = _cursor.getString(_cursorIndexOfMediaId);
          final long _tmpTimeStamp;
          _tmpTimeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
          final UploadStatus _tmpUploadStatus;
          if (! (_cursor.isNull(_cursorIndexOfStatusCode) && _cursor.isNull(_cursorIndexOfStatusExtra) && _cursor.isNull(_cursorIndexOfIntExtra) && _cursor.isNull(_cursorIndexOfTosKey))) {
            final int _tmpStatusCode;
            _tmpStatusCode = _cursor.getInt(_cursorIndexOfStatusCode);
            final String _tmpStatusExtra;
            _tmpStatusExtra = _cursor.getString(_cursorIndexOfStatusExtra);
            final int _tmpIntExtra;
            _tmpIntExtra = _cursor.getInt(_cursorIndexOfIntExtra);
            final String _tmpTosKey;
            _tmpTosKey = _cursor.getString(_cursorIndexOfTosKey);
            _tmpUploadStatus = new UploadStatus(_tmpStatusCode,_tmpStatusExtra,_tmpIntExtra,_tmpTosKey);
          } else {
            _tmpUploadStatus = null;
          }
          _tmpFile = new FileEntity(_tmpMediaId,_tmpUploadStatus,_tmpTimeStamp);
        }  else  {
          _tmpFile = null;
        }
        final TaskEntity _tmpTask;
        if (! (_cursor.isNull(_cursorIndexOfChannel) && _cursor.isNull(_cursorIndexOfTaskId) && _cursor.isNull(_cursorIndexOfPath) && _cursor.isNull(_cursorIndexOfMimeType) && _cursor.isNull(_cursorIndexOfTaskMediaId) && _cursor.isNull(_cursorIndexOfVeStateId) && _cursor.isNull(_cursorIndexOfQuickPassJson) && _cursor.isNull(_cursorIndexOfUploadExtraJsonString))) {
          final String _tmpChannel;
          _tmpChannel = _cursor.getString(_cursorIndexOfChannel);
          final int _tmpTaskId;
          _tmpTaskId = _cursor.getInt(_cursorIndexOfTaskId);
          final UploadBean _tmpUploadBean;
          if (! (_cursor.isNull(_cursorIndexOfPath) && _cursor.isNull(_cursorIndexOfMimeType) && _cursor.isNull(_cursorIndexOfTaskMediaId) && _cursor.isNull(_cursorIndexOfVeStateId) && _cursor.isNull(_cursorIndexOfQuickPassJson) && _cursor.isNull(_cursorIndexOfUploadExtraJsonString))) {
            final String _tmpPath;
            _tmpPath = _cursor.getString(_cursorIndexOfPath);
            final String _tmpMimeType;
            _tmpMimeType = _cursor.getString(_cursorIndexOfMimeType);
            final String _tmpTaskMediaId;
            _tmpTaskMediaId = _cursor.getString(_cursorIndexOfTaskMediaId);
            final Long _tmpVeStateId;
            if (_cursor.isNull(_cursorIndexOfVeStateId)) {
              _tmpVeStateId = null;
            } else {
              _tmpVeStateId = _cursor.getLong(_cursorIndexOfVeStateId);
            }
            final String _tmpQuickPassJson;
            _tmpQuickPassJson = _cursor.getString(_cursorIndexOfQuickPassJson);
            final String _tmpUploadExtraJsonString;
            _tmpUploadExtraJsonString = _cursor.getString(_cursorIndexOfUploadExtraJsonString);
            _tmpUploadBean = new UploadBean(_tmpPath,_tmpMimeType,_tmpTaskMediaId,_tmpVeStateId,_tmpQuickPassJson,_tmpUploadExtraJsonString);
          } else {
            _tmpUploadBean = null;
          }
          _tmpTask = new TaskEntity(_tmpChannel,_tmpTaskId,_tmpUploadBean);
        }  else  {
          _tmpTask = null;
        }
        final UploadItem _item = new UploadItem(_tmpTask,_tmpFile);
        _result.add(_item);
      }
      // An empty table gives an empty list, never null.
      return _result;
    } finally {
      _cursor.close();
      // The cursor is closed before the query is released, so the pooled RoomSQLiteQuery goes back
      // only after nothing reads from it any more.
      _statement.release();
    }
  }

  @Override
  public void insertFile(FileEntity fileEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // INSERT OR ABORT applies here. Inserting a FileEntity that clashes with a stored row
      // throws, and the transaction rolls back without touching the old row. Nothing is returned,
      // unlike insertTaskReturningId.
      __insertionAdapterOfFileEntity.insert(fileEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public UploadStatus getFileStatusInfo(String mediaId) {
    // Reads only the four status columns. IS lets a null mediaId match rows whose media_id is NULL
    // instead of matching nothing.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT status_extra,status_code,int_extra,tos_key FROM file_entity where media_id is ?", 1);
    int _argIndex = 1;
    if (mediaId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, mediaId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfStatusExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "status_extra");
      final int _cursorIndexOfStatusCode = CursorUtil.getColumnIndexOrThrow(_cursor, "status_code");
      final int _cursorIndexOfIntExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "int_extra");
      final int _cursorIndexOfTosKey = CursorUtil.getColumnIndexOrThrow(_cursor, "tos_key");
      final UploadStatus _result;
      // Unlike the entity readers, a found row always yields an UploadStatus, even when all four
      // columns are NULL. Null is returned only when no row matches.
      if(_cursor.moveToFirst()) {
        final String _tmpStatusExtra;
        _tmpStatusExtra = _cursor.getString(_cursorIndexOfStatusExtra);
        final int _tmpStatusCode;
        _tmpStatusCode = _cursor.getInt(_cursorIndexOfStatusCode);
        final int _tmpIntExtra;
        _tmpIntExtra = _cursor.getInt(_cursorIndexOfIntExtra);
        final String _tmpTosKey;
        _tmpTosKey = _cursor.getString(_cursorIndexOfTosKey);
        _result = new UploadStatus(_tmpStatusCode,_tmpStatusExtra,_tmpIntExtra,_tmpTosKey);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public FileEntity findFileByMediaId(String mediaId) {
    // The ORDER BY makes the first row the one with the lowest status code when several rows share
    // a media id. For example, with codes 3 and 1 the row with code 1 is returned.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM file_entity WHERE media_id is ? ORDER BY status_code ASC", 1);
    int _argIndex = 1;
    if (mediaId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, mediaId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfMediaId = CursorUtil.getColumnIndexOrThrow(_cursor, "media_id");
      final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "time_stamp");
      final int _cursorIndexOfStatusCode = CursorUtil.getColumnIndexOrThrow(_cursor, "status_code");
      final int _cursorIndexOfStatusExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "status_extra");
      final int _cursorIndexOfIntExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "int_extra");
      final int _cursorIndexOfTosKey = CursorUtil.getColumnIndexOrThrow(_cursor, "tos_key");
      final FileEntity _result;
      // Only that first row is mapped. A match whose four status columns are all NULL gives a
      // FileEntity with a null status rather than no result.
      if(_cursor.moveToFirst()) {
        final String _tmpMediaId;
        _tmpMediaId = _cursor.getString(_cursorIndexOfMediaId);
        final long _tmpTimeStamp;
        _tmpTimeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
        final UploadStatus _tmpUploadStatus;
        if (! (_cursor.isNull(_cursorIndexOfStatusCode) && _cursor.isNull(_cursorIndexOfStatusExtra) && _cursor.isNull(_cursorIndexOfIntExtra) && _cursor.isNull(_cursorIndexOfTosKey))) {
          final int _tmpStatusCode;
          _tmpStatusCode = _cursor.getInt(_cursorIndexOfStatusCode);
          final String _tmpStatusExtra;
          _tmpStatusExtra = _cursor.getString(_cursorIndexOfStatusExtra);
          final int _tmpIntExtra;
          _tmpIntExtra = _cursor.getInt(_cursorIndexOfIntExtra);
          final String _tmpTosKey;
          _tmpTosKey = _cursor.getString(_cursorIndexOfTosKey);
          _tmpUploadStatus = new UploadStatus(_tmpStatusCode,_tmpStatusExtra,_tmpIntExtra,_tmpTosKey);
        } else {
          _tmpUploadStatus = null;
        }
        _result = new FileEntity(_tmpMediaId,_tmpUploadStatus,_tmpTimeStamp);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public TaskEntity findTaskByMediaId(String taskMediaId) {
    // Returns only the first matching task, with no ORDER BY to decide which one that is.
    // findTasksByMediaId returns all of them.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM task_entity WHERE task_media_id is ?", 1);
    int _argIndex = 1;
    if (taskMediaId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, taskMediaId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfChannel = CursorUtil.getColumnIndexOrThrow(_cursor, "channel");
      final int _cursorIndexOfTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "task_id");
      final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
      final int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "mimeType");
      final int _cursorIndexOfTaskMediaId = CursorUtil.getColumnIndexOrThrow(_cursor, "task_media_id");
      final int _cursorIndexOfVeStateId = CursorUtil.getColumnIndexOrThrow(_cursor, "ve_state_id");
      final int _cursorIndexOfQuickPassJson = CursorUtil.getColumnIndexOrThrow(_cursor, "quick_pass_json");
      final int _cursorIndexOfUploadExtraJsonString = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_extra_json_string");
      final TaskEntity _result;
      // No match gives null. A match whose six bean columns are all NULL gives a TaskEntity with a
      // null UploadBean.
      if(_cursor.moveToFirst()) {
        final String _tmpChannel;
        _tmpChannel = _cursor.getString(_cursorIndexOfChannel);
        final int _tmpTaskId;
        _tmpTaskId = _cursor.getInt(_cursorIndexOfTaskId);
        final UploadBean _tmpUploadBean;
        if (! (_cursor.isNull(_cursorIndexOfPath) && _cursor.isNull(_cursorIndexOfMimeType) && _cursor.isNull(_cursorIndexOfTaskMediaId) && _cursor.isNull(_cursorIndexOfVeStateId) && _cursor.isNull(_cursorIndexOfQuickPassJson) && _cursor.isNull(_cursorIndexOfUploadExtraJsonString))) {
          final String _tmpPath;
          _tmpPath = _cursor.getString(_cursorIndexOfPath);
          final String _tmpMimeType;
          _tmpMimeType = _cursor.getString(_cursorIndexOfMimeType);
          final String _tmpTaskMediaId;
          _tmpTaskMediaId = _cursor.getString(_cursorIndexOfTaskMediaId);
          final Long _tmpVeStateId;
          if (_cursor.isNull(_cursorIndexOfVeStateId)) {
            _tmpVeStateId = null;
          } else {
            _tmpVeStateId = _cursor.getLong(_cursorIndexOfVeStateId);
          }
          final String _tmpQuickPassJson;
          _tmpQuickPassJson = _cursor.getString(_cursorIndexOfQuickPassJson);
          final String _tmpUploadExtraJsonString;
          _tmpUploadExtraJsonString = _cursor.getString(_cursorIndexOfUploadExtraJsonString);
          _tmpUploadBean = new UploadBean(_tmpPath,_tmpMimeType,_tmpTaskMediaId,_tmpVeStateId,_tmpQuickPassJson,_tmpUploadExtraJsonString);
        } else {
          _tmpUploadBean = null;
        }
        _result = new TaskEntity(_tmpChannel,_tmpTaskId,_tmpUploadBean);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public FileEntity findPendingFileByTosKey(String tosKey) {
    // Matches only rows whose status_code is 1 and whose tos_key equals the argument. IS also lets
    // a null tosKey match rows with a NULL tos_key.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM file_entity where status_code is 1 and tos_key is ?", 1);
    int _argIndex = 1;
    if (tosKey == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, tosKey);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfMediaId = CursorUtil.getColumnIndexOrThrow(_cursor, "media_id");
      final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "time_stamp");
      final int _cursorIndexOfStatusCode = CursorUtil.getColumnIndexOrThrow(_cursor, "status_code");
      final int _cursorIndexOfStatusExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "status_extra");
      final int _cursorIndexOfIntExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "int_extra");
      final int _cursorIndexOfTosKey = CursorUtil.getColumnIndexOrThrow(_cursor, "tos_key");
      final FileEntity _result;
      // Returns the first such row, with no ordering among several matches, or null when none
      // matches.
      if(_cursor.moveToFirst()) {
        final String _tmpMediaId;
        _tmpMediaId = _cursor.getString(_cursorIndexOfMediaId);
        final long _tmpTimeStamp;
        _tmpTimeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
        final UploadStatus _tmpUploadStatus;
        if (! (_cursor.isNull(_cursorIndexOfStatusCode) && _cursor.isNull(_cursorIndexOfStatusExtra) && _cursor.isNull(_cursorIndexOfIntExtra) && _cursor.isNull(_cursorIndexOfTosKey))) {
          final int _tmpStatusCode;
          _tmpStatusCode = _cursor.getInt(_cursorIndexOfStatusCode);
          final String _tmpStatusExtra;
          _tmpStatusExtra = _cursor.getString(_cursorIndexOfStatusExtra);
          final int _tmpIntExtra;
          _tmpIntExtra = _cursor.getInt(_cursorIndexOfIntExtra);
          final String _tmpTosKey;
          _tmpTosKey = _cursor.getString(_cursorIndexOfTosKey);
          _tmpUploadStatus = new UploadStatus(_tmpStatusCode,_tmpStatusExtra,_tmpIntExtra,_tmpTosKey);
        } else {
          _tmpUploadStatus = null;
        }
        _result = new FileEntity(_tmpMediaId,_tmpUploadStatus,_tmpTimeStamp);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public FileEntity findFileRecord(String mediaId) {
    // Same lookup as findFileByMediaId but without the ORDER BY. When several rows share the id,
    // which one comes first is left to SQLite.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM file_entity where media_id is ?", 1);
    int _argIndex = 1;
    if (mediaId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, mediaId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfMediaId = CursorUtil.getColumnIndexOrThrow(_cursor, "media_id");
      final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "time_stamp");
      final int _cursorIndexOfStatusCode = CursorUtil.getColumnIndexOrThrow(_cursor, "status_code");
      final int _cursorIndexOfStatusExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "status_extra");
      final int _cursorIndexOfIntExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "int_extra");
      final int _cursorIndexOfTosKey = CursorUtil.getColumnIndexOrThrow(_cursor, "tos_key");
      final FileEntity _result;
      if(_cursor.moveToFirst()) {
        final String _tmpMediaId;
        _tmpMediaId = _cursor.getString(_cursorIndexOfMediaId);
        final long _tmpTimeStamp;
        _tmpTimeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
        final UploadStatus _tmpUploadStatus;
        if (! (_cursor.isNull(_cursorIndexOfStatusCode) && _cursor.isNull(_cursorIndexOfStatusExtra) && _cursor.isNull(_cursorIndexOfIntExtra) && _cursor.isNull(_cursorIndexOfTosKey))) {
          final int _tmpStatusCode;
          _tmpStatusCode = _cursor.getInt(_cursorIndexOfStatusCode);
          final String _tmpStatusExtra;
          _tmpStatusExtra = _cursor.getString(_cursorIndexOfStatusExtra);
          final int _tmpIntExtra;
          _tmpIntExtra = _cursor.getInt(_cursorIndexOfIntExtra);
          final String _tmpTosKey;
          _tmpTosKey = _cursor.getString(_cursorIndexOfTosKey);
          _tmpUploadStatus = new UploadStatus(_tmpStatusCode,_tmpStatusExtra,_tmpIntExtra,_tmpTosKey);
        } else {
          _tmpUploadStatus = null;
        }
        _result = new FileEntity(_tmpMediaId,_tmpUploadStatus,_tmpTimeStamp);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<TaskEntity> findTasksByMediaId(String taskMediaId) {
    // Same filter as findTaskByMediaId, but every match is kept. A null taskMediaId collects the
    // tasks whose task_media_id is NULL.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM task_entity WHERE task_media_id is ?", 1);
    int _argIndex = 1;
    if (taskMediaId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, taskMediaId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfChannel = CursorUtil.getColumnIndexOrThrow(_cursor, "channel");
      final int _cursorIndexOfTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "task_id");
      final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
      final int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "mimeType");
      final int _cursorIndexOfTaskMediaId = CursorUtil.getColumnIndexOrThrow(_cursor, "task_media_id");
      final int _cursorIndexOfVeStateId = CursorUtil.getColumnIndexOrThrow(_cursor, "ve_state_id");
      final int _cursorIndexOfQuickPassJson = CursorUtil.getColumnIndexOrThrow(_cursor, "quick_pass_json");
      final int _cursorIndexOfUploadExtraJsonString = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_extra_json_string");
      final List<TaskEntity> _result = new ArrayList<TaskEntity>(_cursor.getCount());
      // Every row becomes a TaskEntity; only its UploadBean can be null. Unlike the upload_item
      // readers, there is no all-NULL test for the task itself.
      while(_cursor.moveToNext()) {
        final TaskEntity _item;
        final String _tmpChannel;
        _tmpChannel = _cursor.getString(_cursorIndexOfChannel);
        final int _tmpTaskId;
        _tmpTaskId = _cursor.getInt(_cursorIndexOfTaskId);
        final UploadBean _tmpUploadBean;
        if (! (_cursor.isNull(_cursorIndexOfPath) && _cursor.isNull(_cursorIndexOfMimeType) && _cursor.isNull(_cursorIndexOfTaskMediaId) && _cursor.isNull(_cursorIndexOfVeStateId) && _cursor.isNull(_cursorIndexOfQuickPassJson) && _cursor.isNull(_cursorIndexOfUploadExtraJsonString))) {
          final String _tmpPath;
          _tmpPath = _cursor.getString(_cursorIndexOfPath);
          final String _tmpMimeType;
          _tmpMimeType = _cursor.getString(_cursorIndexOfMimeType);
          final String _tmpTaskMediaId;
          _tmpTaskMediaId = _cursor.getString(_cursorIndexOfTaskMediaId);
          final Long _tmpVeStateId;
          if (_cursor.isNull(_cursorIndexOfVeStateId)) {
            _tmpVeStateId = null;
          } else {
            _tmpVeStateId = _cursor.getLong(_cursorIndexOfVeStateId);
          }
          final String _tmpQuickPassJson;
          _tmpQuickPassJson = _cursor.getString(_cursorIndexOfQuickPassJson);
          final String _tmpUploadExtraJsonString;
          _tmpUploadExtraJsonString = _cursor.getString(_cursorIndexOfUploadExtraJsonString);
          _tmpUploadBean = new UploadBean(_tmpPath,_tmpMimeType,_tmpTaskMediaId,_tmpVeStateId,_tmpQuickPassJson,_tmpUploadExtraJsonString);
        } else {
          _tmpUploadBean = null;
        }
        _item = new TaskEntity(_tmpChannel,_tmpTaskId,_tmpUploadBean);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public TaskEntity findTaskById(int id) {
    // The id is always a number, so IS acts as plain equality. The first matching row is returned,
    // or null when none exists.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM task_entity WHERE task_id is ?", 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfChannel = CursorUtil.getColumnIndexOrThrow(_cursor, "channel");
      final int _cursorIndexOfTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "task_id");
      final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
      final int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "mimeType");
      final int _cursorIndexOfTaskMediaId = CursorUtil.getColumnIndexOrThrow(_cursor, "task_media_id");
      final int _cursorIndexOfVeStateId = CursorUtil.getColumnIndexOrThrow(_cursor, "ve_state_id");
      final int _cursorIndexOfQuickPassJson = CursorUtil.getColumnIndexOrThrow(_cursor, "quick_pass_json");
      final int _cursorIndexOfUploadExtraJsonString = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_extra_json_string");
      final TaskEntity _result;
      if(_cursor.moveToFirst()) {
        final String _tmpChannel;
        _tmpChannel = _cursor.getString(_cursorIndexOfChannel);
        final int _tmpTaskId;
        _tmpTaskId = _cursor.getInt(_cursorIndexOfTaskId);
        final UploadBean _tmpUploadBean;
        if (! (_cursor.isNull(_cursorIndexOfPath) && _cursor.isNull(_cursorIndexOfMimeType) && _cursor.isNull(_cursorIndexOfTaskMediaId) && _cursor.isNull(_cursorIndexOfVeStateId) && _cursor.isNull(_cursorIndexOfQuickPassJson) && _cursor.isNull(_cursorIndexOfUploadExtraJsonString))) {
          final String _tmpPath;
          _tmpPath = _cursor.getString(_cursorIndexOfPath);
          final String _tmpMimeType;
          _tmpMimeType = _cursor.getString(_cursorIndexOfMimeType);
          final String _tmpTaskMediaId;
          _tmpTaskMediaId = _cursor.getString(_cursorIndexOfTaskMediaId);
          final Long _tmpVeStateId;
          if (_cursor.isNull(_cursorIndexOfVeStateId)) {
            _tmpVeStateId = null;
          } else {
            _tmpVeStateId = _cursor.getLong(_cursorIndexOfVeStateId);
          }
          final String _tmpQuickPassJson;
          _tmpQuickPassJson = _cursor.getString(_cursorIndexOfQuickPassJson);
          final String _tmpUploadExtraJsonString;
          _tmpUploadExtraJsonString = _cursor.getString(_cursorIndexOfUploadExtraJsonString);
          _tmpUploadBean = new UploadBean(_tmpPath,_tmpMimeType,_tmpTaskMediaId,_tmpVeStateId,_tmpQuickPassJson,_tmpUploadExtraJsonString);
        } else {
          _tmpUploadBean = null;
        }
        _result = new TaskEntity(_tmpChannel,_tmpTaskId,_tmpUploadBean);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<UploadItem> findUploadItemsByMediaId(String mediaId) {
    // Applies the upload_item null rules. A null mediaId matches rows whose media_id is NULL,
    // which includes every item that has no file side.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM upload_item WHERE media_id is ?", 1);
    int _argIndex = 1;
    if (mediaId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, mediaId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfMediaId = CursorUtil.getColumnIndexOrThrow(_cursor, "media_id");
      final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "time_stamp");
      final int _cursorIndexOfStatusCode = CursorUtil.getColumnIndexOrThrow(_cursor, "status_code");
      final int _cursorIndexOfStatusExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "status_extra");
      final int _cursorIndexOfIntExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "int_extra");
      final int _cursorIndexOfTosKey = CursorUtil.getColumnIndexOrThrow(_cursor, "tos_key");
      final int _cursorIndexOfChannel = CursorUtil.getColumnIndexOrThrow(_cursor, "channel");
      final int _cursorIndexOfTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "task_id");
      final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
      final int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "mimeType");
      final int _cursorIndexOfTaskMediaId = CursorUtil.getColumnIndexOrThrow(_cursor, "task_media_id");
      final int _cursorIndexOfVeStateId = CursorUtil.getColumnIndexOrThrow(_cursor, "ve_state_id");
      final int _cursorIndexOfQuickPassJson = CursorUtil.getColumnIndexOrThrow(_cursor, "quick_pass_json");
      final int _cursorIndexOfUploadExtraJsonString = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_extra_json_string");
      final List<UploadItem> _result = new ArrayList<UploadItem>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final FileEntity _tmpFile;
        if (! (_cursor.isNull(_cursorIndexOfMediaId) && _cursor.isNull(_cursorIndexOfTimeStamp) && _cursor.isNull(_cursorIndexOfStatusCode) && _cursor.isNull(_cursorIndexOfStatusExtra) && _cursor.isNull(_cursorIndexOfIntExtra) && _cursor.isNull(_cursorIndexOfTosKey))) {
          final String _tmpMediaId;
          _tmpMediaId = _cursor.getString(_cursorIndexOfMediaId);
          final long _tmpTimeStamp;
          _tmpTimeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
          final UploadStatus _tmpUploadStatus;
          if (! (_cursor.isNull(_cursorIndexOfStatusCode) && _cursor.isNull(_cursorIndexOfStatusExtra) && _cursor.isNull(_cursorIndexOfIntExtra) && _cursor.isNull(_cursorIndexOfTosKey))) {
            final int _tmpStatusCode;
            _tmpStatusCode = _cursor.getInt(_cursorIndexOfStatusCode);
            final String _tmpStatusExtra;
            _tmpStatusExtra = _cursor.getString(_cursorIndexOfStatusExtra);
            final int _tmpIntExtra;
            _tmpIntExtra = _cursor.getInt(_cursorIndexOfIntExtra);
            final String _tmpTosKey;
            _tmpTosKey = _cursor.getString(_cursorIndexOfTosKey);
            _tmpUploadStatus = new UploadStatus(_tmpStatusCode,_tmpStatusExtra,_tmpIntExtra,_tmpTosKey);
          } else {
            _tmpUploadStatus = null;
          }
          _tmpFile = new FileEntity(_tmpMediaId,_tmpUploadStatus,_tmpTimeStamp);
        }  else  {
          _tmpFile = null;
        }
        final TaskEntity _tmpTask;
        if (! (_cursor.isNull(_cursorIndexOfChannel) && _cursor.isNull(_cursorIndexOfTaskId) && _cursor.isNull(_cursorIndexOfPath) && _cursor.isNull(_cursorIndexOfMimeType) && _cursor.isNull(_cursorIndexOfTaskMediaId) && _cursor.isNull(_cursorIndexOfVeStateId) && _cursor.isNull(_cursorIndexOfQuickPassJson) && _cursor.isNull(_cursorIndexOfUploadExtraJsonString))) {
          final String _tmpChannel;
          _tmpChannel = _cursor.getString(_cursorIndexOfChannel);
          final int _tmpTaskId;
          _tmpTaskId = _cursor.getInt(_cursorIndexOfTaskId);
          final UploadBean _tmpUploadBean;
          if (! (_cursor.isNull(_cursorIndexOfPath) && _cursor.isNull(_cursorIndexOfMimeType) && _cursor.isNull(_cursorIndexOfTaskMediaId) && _cursor.isNull(_cursorIndexOfVeStateId) && _cursor.isNull(_cursorIndexOfQuickPassJson) && _cursor.isNull(_cursorIndexOfUploadExtraJsonString))) {
            final String _tmpPath;
            _tmpPath = _cursor.getString(_cursorIndexOfPath);
            final String _tmpMimeType;
            _tmpMimeType = _cursor.getString(_cursorIndexOfMimeType);
            final String _tmpTaskMediaId;
            _tmpTaskMediaId = _cursor.getString(_cursorIndexOfTaskMediaId);
            final Long _tmpVeStateId;
            if (_cursor.isNull(_cursorIndexOfVeStateId)) {
              _tmpVeStateId = null;
            } else {
              _tmpVeStateId = _cursor.getLong(_cursorIndexOfVeStateId);
            }
            final String _tmpQuickPassJson;
            _tmpQuickPassJson = _cursor.getString(_cursorIndexOfQuickPassJson);
            final String _tmpUploadExtraJsonString;
            _tmpUploadExtraJsonString = _cursor.getString(_cursorIndexOfUploadExtraJsonString);
            _tmpUploadBean = new UploadBean(_tmpPath,_tmpMimeType,_tmpTaskMediaId,_tmpVeStateId,_tmpQuickPassJson,_tmpUploadExtraJsonString);
          } else {
            _tmpUploadBean = null;
          }
          _tmpTask = new TaskEntity(_tmpChannel,_tmpTaskId,_tmpUploadBean);
        }  else  {
          _tmpTask = null;
        }
        final UploadItem _item = new UploadItem(_tmpTask,_tmpFile);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void updateFile(FileEntity fileEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of rows changed, and that count is dropped. An entity whose
      // media_id matches no row updates nothing and raises no error.
      __updateAdapterOfFileEntity.handle(fileEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteFile(FileEntity fileEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Matches on media_id with =, so a FileEntity with a null media id deletes nothing. The
      // count of deleted rows is not reported.
      __deletionAdapterOfFileEntity.handle(fileEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateTask(TaskEntity task) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Keyed on task_id. A task that is not stored yet is not inserted here; the call simply
      // changes no row.
      __updateAdapterOfTaskEntity.handle(task);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void saveFileAndTask(FileEntity fileEntity, TaskEntity task) {
    // Runs the inherited body inside one transaction. Any writes it makes through this DAO commit
    // together or, if it throws, roll back together.
    __db.beginTransaction();
    try {
      super.saveFileAndTask(fileEntity, task);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Runs the inherited body inside a transaction and passes its boolean on unchanged.
   */
  @Override
  public boolean applyFlag(int index, boolean v) {
    __db.beginTransaction();
    try {
      // The result is captured before success is marked, so it is returned only once the
      // transaction commits. An exception skips both steps and rolls back.
      boolean _result = super.applyFlag(index, v);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<FileEntity> getAllFileEntities() {
    // Reads every file row, with no filter and no order. Each row becomes a FileEntity, and its
    // status is null only when all four status columns are NULL.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM file_entity", 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfMediaId = CursorUtil.getColumnIndexOrThrow(_cursor, "media_id");
      final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "time_stamp");
      final int _cursorIndexOfStatusCode = CursorUtil.getColumnIndexOrThrow(_cursor, "status_code");
      final int _cursorIndexOfStatusExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "status_extra");
      final int _cursorIndexOfIntExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "int_extra");
      final int _cursorIndexOfTosKey = CursorUtil.getColumnIndexOrThrow(_cursor, "tos_key");
      final List<FileEntity> _result = new ArrayList<FileEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final FileEntity _item;
        final String _tmpMediaId;
        // There is no all-NULL test for the file itself, because every file_entity row is turned
        // into an entity, unlike the file side of upload_item.
        _tmpMediaId = _cursor.getString(_cursorIndexOfMediaId);
        final long _tmpTimeStamp;
        _tmpTimeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
        final UploadStatus _tmpUploadStatus;
        if (! (_cursor.isNull(_cursorIndexOfStatusCode) && _cursor.isNull(_cursorIndexOfStatusExtra) && _cursor.isNull(_cursorIndexOfIntExtra) && _cursor.isNull(_cursorIndexOfTosKey))) {
          final int _tmpStatusCode;
          _tmpStatusCode = _cursor.getInt(_cursorIndexOfStatusCode);
          final String _tmpStatusExtra;
          _tmpStatusExtra = _cursor.getString(_cursorIndexOfStatusExtra);
          final int _tmpIntExtra;
          _tmpIntExtra = _cursor.getInt(_cursorIndexOfIntExtra);
          final String _tmpTosKey;
          _tmpTosKey = _cursor.getString(_cursorIndexOfTosKey);
          _tmpUploadStatus = new UploadStatus(_tmpStatusCode,_tmpStatusExtra,_tmpIntExtra,_tmpTosKey);
        } else {
          _tmpUploadStatus = null;
        }
        _item = new FileEntity(_tmpMediaId,_tmpUploadStatus,_tmpTimeStamp);
        _result.add(_item);
      }
      // An empty table gives an empty list; the cursor and query are freed in finally either way.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
