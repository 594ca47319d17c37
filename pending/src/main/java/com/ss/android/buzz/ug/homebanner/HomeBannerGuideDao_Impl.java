/*
 * Reads and writes HomeBannerGuideEntity rows through the RoomDatabase given to the constructor.
 * insertGuide binds an entity's four fields into an INSERT OR REPLACE statement. markClicked runs
 * a fixed update that sets has_clicked to 1 for one id, and getGuide maps the matching row back
 * into an entity. Both write methods call g and then h, run the statement, call l once it
 * succeeds, and call i in a finally block.
 */
package com.ss.android.buzz.ug.homebanner;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.l;
import androidx.room.n;

public final class HomeBannerGuideDao_Impl implements HomeBannerGuideDao {
	public final RoomDatabase __db;

	public final androidx.room.c __insertionAdapterOfHomeBannerGuideEntity;

	public final n __updateAdapterOfHomeBannerGuideEntity;

	public HomeBannerGuideDao_Impl(RoomDatabase __db) {
		this.__db = __db;
		// Binds the four getters to placeholders 1 to 4 in the INSERT's column order. OR REPLACE
		// means a second insert with the same id overwrites the earlier row.
		this.__insertionAdapterOfHomeBannerGuideEntity = new androidx.room.c<HomeBannerGuideEntity>(__db) {
			@Override
			public String a() {
				return "INSERT OR REPLACE INTO `HomeBannerGuideEntity`(`id`,`last_show_time`,`has_clicked`,`refresh_interval`) VALUES (?,?,?,?)";
			}

			@Override
			public void a(androidx.h.a.f stmt, HomeBannerGuideEntity value) {
				stmt.a(1, value.getId());
				stmt.a(2, value.getLastShowTime());
				stmt.a(3, value.getHasClicked());
				stmt.a(4, value.getRefreshInterval());
			}
		};
		// Holds only the SQL text; markClicked binds the id on each call.
		this.__updateAdapterOfHomeBannerGuideEntity = new n(__db) {
			@Override
			public String a() {
				return "UPDATE HomeBannerGuideEntity SET has_clicked = 1 WHERE id = ?";
			}
		};
	}

	@Override
	public void insertGuide(HomeBannerGuideEntity entity) {
		this.__db.g();
		this.__db.h();
		try {
			this.__insertionAdapterOfHomeBannerGuideEntity.a(entity);
			this.__db.l();
		} finally {
			this.__db.i();
		}
	}

	@Override
	public void markClicked(int id) {
		this.__db.g();
		// The statement taken from the adapter is handed back through a(_stmt) in the finally
		// block, after i, so it is returned even when the update throws.
		final androidx.h.a.f _stmt = this.__updateAdapterOfHomeBannerGuideEntity.c();
		int _argIndex = 1;
		_stmt.a(_argIndex, id);
		this.__db.h();
		try {
			// If no row has this id, the UPDATE changes nothing and raises no error.
			_stmt.a();
			this.__db.l();
		} finally {
			this.__db.i();
			this.__updateAdapterOfHomeBannerGuideEntity.a(_stmt);
		}
	}

	@Override
	public HomeBannerGuideEntity getGuide(int campaignId) {
		final String _sql = "SELECT * FROM HomeBannerGuideEntity WHERE id = ?";
		final l _statement = l.a(_sql, 1);
		int _argIndex = 1;
		_statement.a(_argIndex, campaignId);
		this.__db.g();
		final Cursor _cursor = androidx.room.b.b_2.a(this.__db, _statement, false);
		try {
			// Column positions are looked up by name, so the mapping does not depend on the column
			// order of SELECT *.
			final int _cursorIndexOfId = androidx.room.b.a_2.a(_cursor, "id");
			final int _cursorIndexOfLastShowTime = androidx.room.b.a_2.a(_cursor, "last_show_time");
			final int _cursorIndexOfHasClicked = androidx.room.b.a_2.a(_cursor, "has_clicked");
			final int _cursorIndexOfRefreshInterval = androidx.room.b.a_2.a(_cursor, "refresh_interval");
			final HomeBannerGuideEntity _result;
			// id is the primary key, so at most one row can match. When none matches, the method
			// returns null instead of throwing.
			if(_cursor.moveToFirst()) {
				final int _tmpId;
				_tmpId = _cursor.getInt(_cursorIndexOfId);
				final long _tmpLastShowTime;
				_tmpLastShowTime = _cursor.getLong(_cursorIndexOfLastShowTime);
				final int _tmpHasClicked;
				_tmpHasClicked = _cursor.getInt(_cursorIndexOfHasClicked);
				final int _tmpRefreshInterval;
				_tmpRefreshInterval = _cursor.getInt(_cursorIndexOfRefreshInterval);
				_result = new HomeBannerGuideEntity(_tmpId,_tmpLastShowTime,_tmpHasClicked,_tmpRefreshInterval);
			} else {
				_result = null;
			}
			return _result;
		} finally {
			// The cursor is closed and a is called on the statement even when reading a column
			// throws.
			_cursor.close();
			_statement.a();
		}
	}
}
