package com.ss.android.bean

/**
 * Where a media download task stands: not started yet, running, saved, or given up.
 */
enum class TaskState {
    UNKNOW,
    RUNNING,
    SUCCESS,
    FAILED
}
