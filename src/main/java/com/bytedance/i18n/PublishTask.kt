package com.bytedance.i18n

/**
 * How the publish list treats a failed task's error: as the account's state (with its status),
 * as failed for good, as a state-only notice, or as a normal retryable failure. The upload card
 * knows the four kinds as FlagOne to FlagFour, each with whether the task may be sent again.
 */
sealed class PublishTask(val enabled: Boolean) {
    sealed class FlagOne(enabled: Boolean) : PublishTask(enabled)

    sealed class FlagTwo(enabled: Boolean) : PublishTask(enabled)

    sealed class FlagThree(enabled: Boolean) : PublishTask(enabled)

    sealed class FlagFour(enabled: Boolean) : PublishTask(enabled)

    /** Sent again once the account is in order (status 0). */
    data class AccountStatus(val status: Int) : FlagOne(status == 0)

    object Failed : FlagTwo(false)

    object StatusOnly : FlagThree(false)

    object Normal : FlagFour(true)
}
