package com.ss.android.article.ugc.publish

/**
 * How important a publish trace line is: P0 lines are the requests sent and their answers.
 */
enum class PublishDebugStage {
    P0
}
