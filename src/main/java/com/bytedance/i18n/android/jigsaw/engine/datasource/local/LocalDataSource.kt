package com.bytedance.i18n.android.jigsaw.engine.datasource.local

/**
 * The feed's stored stream, read before or instead of the server's.
 */
interface LocalDataSource
