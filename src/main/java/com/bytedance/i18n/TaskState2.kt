package com.bytedance.i18n

/**
 * Where a publish task stands: waiting (Idle, Pending), its files uploading (Uploading with the
 * percent done, then Uploaded), the post being sent (Sending), and how it ended.
 */
sealed class TaskState2 {
    object Idle : TaskState2()

    object Pending : TaskState2()

    data class Uploading(val progress: Int) : TaskState2()

    object Uploaded : TaskState2()

    data class Sending(val progress: Int) : TaskState2()

    object Completed : TaskState2()

    object Succeeded : TaskState2()

    data class Failed(val reason: String?) : TaskState2()

    object Cancelled : TaskState2()
}
