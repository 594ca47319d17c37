package com.ss.android.framework.imageloader.base.debug

/**
 * A request's trace in debug mode, by the steps it goes through.
 */
object ImageRequestTrace {
    enum class ImageRequestStage {
        GENERATE_LOAD_DATA_JOB,
        BEGIN_EXECUTE_LOAD_DATA_JOB,
        EXECUTE_LOAD_DATA_JOB,
        PREPARE_TO_DECODE
    }
}
