package com.ss.android.buzz.polaris.task

/**
 * The one-time reward tasks, by the task id LuckyCat knows them under.
 */
enum class FirstTask(val taskId: String) {
    FIRST_FOLLOW("first_follow"),
    FIRST_PUBLISH("first_publish"),
    FIRST_SHARE("first_share")
}
