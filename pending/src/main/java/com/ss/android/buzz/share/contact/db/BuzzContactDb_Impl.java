/*
 * Creates and checks the database behind the share_contact_history table and hands out its DAO.
 * b() builds an open callback whose methods create the table, drop it, run the c_3 entries and
 * compare the live table with an expected description; the helper is then made from the
 * configuration plus that callback. getContactDao builds one ContactHistoryDao per database
 * instance on first use.
 */
package com.ss.android.buzz.share.contact.db;

import androidx.room.g;
import androidx.room.k;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class BuzzContactDb_Impl extends BuzzContactDb {
  /**
   * Volatile so that the unsynchronized read in getContactDao sees a fully constructed DAO
   * published by another thread.
   */
  public volatile ContactDao _contactDao;

  @Override
  public g c() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // This table name matches the one in the CREATE statement below and in every ContactHistoryDao
    // query.
    return new g(this, _shadowTablesMap, _viewTables, "share_contact_history");
  }

  @Override
  public androidx.h.a.c b(androidx.room.a_2 config) {
    final k _openCallback = new k(config, new k.a_2(1) {
      @Override
      public void b(androidx.h.a.b_2 _db) {
        // id is the primary key and all four columns are NOT NULL; the description built in e()
        // has to stay in step with this statement.
        _db.c("CREATE TABLE IF NOT EXISTS `share_contact_history` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `phoneNumber` TEXT NOT NULL, `isInvited` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.c("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.c("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '97e9f819f72f67f93ee7bdcb79c2f923')");
      }

      @Override
      public void a(androidx.h.a.b_2 _db) {
        _db.c("DROP TABLE IF EXISTS `share_contact_history`");
      }

      @Override
      public void d(androidx.h.a.b_2 _db) {
        // The list in c_3 may be null, so it is checked before each entry's a(_db) is called in
        // list order.
        if (BuzzContactDb_Impl.this.c_3 != null) {
          for (int _i = 0, _size = BuzzContactDb_Impl.this.c_3.size(); _i < _size; _i++) {
            BuzzContactDb_Impl.this.c_3.get(_i).a(_db);
          }
        }
      }

      @Override
      public void c(androidx.h.a.b_2 _db) {
        // The field a is assigned first, so it is already set by the time a(_db) and the c_3
        // entries run.
        BuzzContactDb_Impl.this.a = _db;
        BuzzContactDb_Impl.this.a(_db);
        if (BuzzContactDb_Impl.this.c_3 != null) {
          for (int _i = 0, _size = BuzzContactDb_Impl.this.c_3.size(); _i < _size; _i++) {
            BuzzContactDb_Impl.this.c_3.get(_i).b(_db);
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
        // The expected schema is rebuilt by hand: four columns, where the last argument is 1 only
        // for id, the column named in PRIMARY KEY, with no foreign keys and no indices.
        final HashMap<String, androidx.room.b.c.a_2> _columnsShareContactHistory = new HashMap<String, androidx.room.b.c.a_2>(4);
        _columnsShareContactHistory.put("id", new androidx.room.b.c.a_2("id", "TEXT", true, 1));
        _columnsShareContactHistory.put("name", new androidx.room.b.c.a_2("name", "TEXT", true, 0));
        _columnsShareContactHistory.put("phoneNumber", new androidx.room.b.c.a_2("phoneNumber", "TEXT", true, 0));
        _columnsShareContactHistory.put("isInvited", new androidx.room.b.c.a_2("isInvited", "INTEGER", true, 0));
        final HashSet<androidx.room.b.c.b_2> _foreignKeysShareContactHistory = new HashSet<androidx.room.b.c.b_2>(0);
        final HashSet<androidx.room.b.c.d> _indicesShareContactHistory = new HashSet<androidx.room.b.c.d>(0);
        final androidx.room.b.c _infoShareContactHistory = new androidx.room.b.c("share_contact_history", _columnsShareContactHistory, _foreignKeysShareContactHistory, _indicesShareContactHistory);
        final androidx.room.b.c _existingShareContactHistory = androidx.room.b.c.a(_db, "share_contact_history");
        // If the table read from _db differs from the expected description, opening fails with an
        // IllegalStateException that prints both.
        if (!_infoShareContactHistory.equals(_existingShareContactHistory)) {
          throw new IllegalStateException("Migration didn't properly handle share_contact_history(com.ss.android.buzz.model.Contact).\n"
                  + " Expected:\n" + _infoShareContactHistory + "\n"
                  + " Found:\n" + _existingShareContactHistory);
        }
      }
    }, "97e9f819f72f67f93ee7bdcb79c2f923", "f56798fbdd0f7604e9726590d9f1630d");
    final androidx.h.a.c.b_2 sqliteConfig = androidx.h.a.c.b_2.a(config.b)
        .a(config.c)
        .a(_openCallback)
        .a();
    final androidx.h.a.c _helper = config.a.a(sqliteConfig);
    return _helper;
  }

  @Override
  public ContactDao getContactDao() {
    // Double-checked locking: the fast path skips synchronization once the DAO exists, and the
    // re-check inside the lock keeps two threads from each creating one.
    if (_contactDao != null) {
      return _contactDao;
    } else {
      synchronized(this) {
        if(_contactDao == null) {
          _contactDao = new ContactHistoryDao(this);
        }
        return _contactDao;
      }
    }
  }
}
