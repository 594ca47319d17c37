package com.bytedance.i18n.android.jigsaw.engine.datasource.local.cache;

import androidx.room.RoomDatabase;

/**
 * JigsawCellDao on the database that holds cell_table.
 */
public final class JigsawCellDaoImpl implements JigsawCellDao {
  public final RoomDatabase __db;

  public JigsawCellDaoImpl(RoomDatabase __db) {
    this.__db = __db;
  }
}
