package com.bytedance.i18n.android.jigsaw.engine.datasource.remote

/**
 * The feed's stream from the server.
 */
interface RemoteDataSource
