package com.bytedance.i18n

/**
 * How the publish list treats a failed task's error: as the account's state (with its status),
 * as failed for good, as a state-only notice, or as a normal retryable failure.
 */
sealed class PublishTask {
    data class AccountStatus(val status: Int) : PublishTask()

    object Failed : PublishTask()

    object StatusOnly : PublishTask()

    object Normal : PublishTask()
}
