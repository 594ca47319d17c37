package com.bytedance.i18n.calloflayer.core.api

import kotlinx.coroutines.flow.Flow

interface CallOfLayerFlowSource {
    /**
     * The layer config as it changes, each value the config JSON.
     */
    suspend fun fetchFlow(): Flow<String>

    suspend fun fetchLatestFlow(): Flow<String>
}
