package com.bytedance.i18n.android.jigsaw.engine.datasource.local.cache;

/**
 * The jigsaw feed's cell cache in BuzzDb's cell_table. No caller reads or writes cells through it
 * yet, so it declares no queries.
 */
public interface JigsawCellDao {
}
