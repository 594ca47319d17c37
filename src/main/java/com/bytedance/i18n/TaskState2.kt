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

    /** The post is out: its group and item ids. */
    data class Succeeded(val groupId: Long?, val itemId: Long?) : TaskState2()

    /** Why it failed, with the server's error code (0 for none). */
    data class Failed(val reason: String?, val code: Int = 0) : TaskState2()

    object Cancelled : TaskState2()
}
