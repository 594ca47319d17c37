package com.ss.android.videopreload.model

/**
 * Where a preload item stands: queued, loading, loaded in full, stopped after part of it, or
 * dropped.
 */
enum class PreloadStatus {
    PREPARE, RUNNING, SUCCESS, FINISHED, CANCELED
}
