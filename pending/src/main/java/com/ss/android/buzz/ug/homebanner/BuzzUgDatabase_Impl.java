/*
 * Builds a Room-backed SQLite database for two tables, HomeBannerGuideEntity and share_url_info,
 * and hands out one lazily created DAO for each. b(config) wraps an anonymous k.a_2 in a k open
 * callback. It chains that callback with config.b and config.c into a configuration, and config.a
 * turns the configuration into the helper it returns. The callback creates and drops both tables,
 * writes an identity string into room_master_table, stores the open database in field a, and
 * compares each table as found on disk with the expected layout. c() gives androidx.room.g both
 * table names, with no shadow tables or views.
 */
package com.ss.android.buzz.ug.homebanner;

import androidx.room.RoomDatabase;
import androidx.room.k;

import com.ss.android.application.article.share.refactor.strategy.ack.ShortUrlDao;
import com.ss.android.application.article.share.refactor.strategy.ack.ShortUrlDao_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class BuzzUgDatabase_Impl extends BuzzUgDatabase {
	/**
	 * Written only under the lock in homeBannerDao(). It is volatile so a thread reading it
	 * outside the lock sees a fully built instance.
	 */
	public volatile HomeBannerGuideDao homeBannerDao;

	/**
	 * Filled by shortUrlDao() with the same double-checked pattern as homeBannerDao.
	 */
	public volatile ShortUrlDao shortUrlDao;

	@Override
	public androidx.h.a.c b(androidx.room.a_2 config) {
		final k _openCallback = new k(config, new k.a_2(2) {
			@Override
			public void b(androidx.h.a.b_2 _db) {
				// IF NOT EXISTS makes a repeat call harmless. These column definitions must stay
				// in step with the expected columns built in e, or e throws when the database
				// opens.
				_db.c("CREATE TABLE IF NOT EXISTS `HomeBannerGuideEntity` (`id` INTEGER NOT NULL, `last_show_time` INTEGER NOT NULL, `has_clicked` INTEGER NOT NULL, `refresh_interval` INTEGER NOT NULL, PRIMARY KEY(`id`))");
				_db.c("CREATE TABLE IF NOT EXISTS `share_url_info` (`short_url` TEXT NOT NULL, `long_url` TEXT NOT NULL, PRIMARY KEY(`short_url`))");
				_db.c("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
				// The same identity string is also passed to k as the first of its two hash
				// arguments, so the two copies must be changed together.
				_db.c("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '69f5522df76ea695fd54a3e0c101da7d')");
			}

			@Override
			public void a(androidx.h.a.b_2 _db) {
				// Drops only the two entity tables and leaves room_master_table in place.
				_db.c("DROP TABLE IF EXISTS `HomeBannerGuideEntity`");
				_db.c("DROP TABLE IF EXISTS `share_url_info`");
			}

			@Override
			public void d(androidx.h.a.b_2 _db) {
				// c_3 may be null, so it is checked first. Each element is cast to
				// RoomDatabase.b_2 and handed the database through its a method.
				if(BuzzUgDatabase_Impl.this.c_3 != null) {
					for (int _i = 0, _size = BuzzUgDatabase_Impl.this.c_3.size(); _i < _size; _i++) {
						((RoomDatabase.b_2) BuzzUgDatabase_Impl.this.c_3.get(_i)).a(_db);
					}
				}
			}

			@Override
			public void c(androidx.h.a.b_2 _db) {
				// Field a is set before a(_db) runs and before each c_3 entry is handed the
				// database through its b method.
				BuzzUgDatabase_Impl.this.a = _db;
				BuzzUgDatabase_Impl.this.a(_db);
				if(BuzzUgDatabase_Impl.this.c_3 != null) {
					for (int _i = 0, _size = BuzzUgDatabase_Impl.this.c_3.size(); _i < _size; _i++) {
						((RoomDatabase.b_2) BuzzUgDatabase_Impl.this.c_3.get(_i)).b(_db);
					}
				}
			}

			@Override
			public void f(androidx.h.a.b_2 _db) {
				androidx.room.b.b_2.a(_db);
			}

			@Override
			public void g(androidx.h.a.b_2 _db) {
			}

			@Override
			public void e(androidx.h.a.b_2 _db) {
				// Expected columns for this table: the name, the SQL type, a true flag matching
				// NOT NULL, and a last number that is 1 only for id, the PRIMARY KEY column.
				final HashMap<String, androidx.room.b.c.a_2> _columnsHomeBannerGuideEntity = new HashMap<String, androidx.room.b.c.a_2>(4);
				_columnsHomeBannerGuideEntity.put("id", new androidx.room.b.c.a_2("id", "INTEGER", true, 1));
				_columnsHomeBannerGuideEntity.put("last_show_time", new androidx.room.b.c.a_2("last_show_time", "INTEGER", true, 0));
				_columnsHomeBannerGuideEntity.put("has_clicked", new androidx.room.b.c.a_2("has_clicked", "INTEGER", true, 0));
				_columnsHomeBannerGuideEntity.put("refresh_interval", new androidx.room.b.c.a_2("refresh_interval", "INTEGER", true, 0));
				final HashSet<androidx.room.b.c.b_2> _foreignKeysHomeBannerGuideEntity = new HashSet<androidx.room.b.c.b_2>(0);
				final HashSet<androidx.room.b.c.d> _indicesHomeBannerGuideEntity = new HashSet<androidx.room.b.c.d>(0);
				final androidx.room.b.c _infoHomeBannerGuideEntity = new androidx.room.b.c("HomeBannerGuideEntity", _columnsHomeBannerGuideEntity, _foreignKeysHomeBannerGuideEntity, _indicesHomeBannerGuideEntity);
				// Reads the table as it exists in _db. If it does not equal the expected
				// description, opening stops with an IllegalStateException that prints both
				// versions.
				final androidx.room.b.c _existingHomeBannerGuideEntity = androidx.room.b.c.a(_db, "HomeBannerGuideEntity");
				if (! _infoHomeBannerGuideEntity.equals(_existingHomeBannerGuideEntity)) {
					throw new IllegalStateException("Migration didn't properly handle HomeBannerGuideEntity(com.ss.android.buzz.ug.homebanner.HomeBannerGuideEntity).\n"
							+ " Expected:\n" + _infoHomeBannerGuideEntity + "\n"
							+ " Found:\n" + _existingHomeBannerGuideEntity);
				}
				// Same check for share_url_info, where short_url carries the key flag 1.
				final HashMap<String, androidx.room.b.c.a_2> _columnsShareUrlInfo = new HashMap<String, androidx.room.b.c.a_2>(2);
				_columnsShareUrlInfo.put("short_url", new androidx.room.b.c.a_2("short_url", "TEXT", true, 1));
				_columnsShareUrlInfo.put("long_url", new androidx.room.b.c.a_2("long_url", "TEXT", true, 0));
				final HashSet<androidx.room.b.c.b_2> _foreignKeysShareUrlInfo = new HashSet<androidx.room.b.c.b_2>(0);
				final HashSet<androidx.room.b.c.d> _indicesShareUrlInfo = new HashSet<androidx.room.b.c.d>(0);
				final androidx.room.b.c _infoShareUrlInfo = new androidx.room.b.c("share_url_info", _columnsShareUrlInfo, _foreignKeysShareUrlInfo, _indicesShareUrlInfo);
				final androidx.room.b.c _existingShareUrlInfo = androidx.room.b.c.a(_db, "share_url_info");
				if (! _infoShareUrlInfo.equals(_existingShareUrlInfo)) {
					throw new IllegalStateException("Migration didn't properly handle share_url_info(com.ss.android.application.article.share.refactor.strategy.ack.BuzzShortUrlEntry).\n"
							+ " Expected:\n" + _infoShareUrlInfo + "\n"
							+ " Found:\n" + _existingShareUrlInfo);
				}
			}
		}, "69f5522df76ea695fd54a3e0c101da7d", "feab0d1475f7a8639ec9e4830ba8ce9f");
		final androidx.h.a.c.b_2 _sqliteConfig = androidx.h.a.c.b_2.a(config.b)
				.a(config.c)
				.a(_openCallback)
				.a();
		final androidx.h.a.c _helper = config.a.a(_sqliteConfig);
		return _helper;
	}

	@Override
	public androidx.room.g c() {
		// Both maps are empty because no shadow tables or views are declared, so only the two
		// table names are passed on.
		final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
		HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
		return new androidx.room.g(this, _shadowTablesMap, _viewTables, "HomeBannerGuideEntity","share_url_info");
	}

	@Override
	public HomeBannerGuideDao homeBannerDao() {
		// Double-checked locking: the unlocked read skips the lock once the DAO exists. The second
		// check under the lock stops two threads that both saw null from each building a DAO.
		if (homeBannerDao != null) {
			return homeBannerDao;
		} else {
			synchronized(this) {
				if(homeBannerDao == null) {
					homeBannerDao = new HomeBannerGuideDao_Impl(this);
				}
				return homeBannerDao;
			}
		}
	}

	@Override
	public ShortUrlDao shortUrlDao() {
		// Also locks on this, so the two getters block each other only while one of them is
		// creating its DAO.
		if (shortUrlDao != null) {
			return shortUrlDao;
		} else {
			synchronized(this) {
				if(shortUrlDao == null) {
					shortUrlDao = new ShortUrlDao_Impl(this);
				}
				return shortUrlDao;
			}
		}
	}
}
