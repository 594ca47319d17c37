package com.bytedance.i18n.android.jigsaw.engine.datasource.local.cache;

/**
 * The jigsaw feed's cell cache in BuzzDb's cell_table, read and written as the LocalCacheDao
 * service (LocalCacheDaoService).
 */
public interface JigsawCellDao extends LocalCacheDao {
}
