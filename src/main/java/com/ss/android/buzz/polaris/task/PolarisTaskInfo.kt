/*
 * Holds a task id with an enabled flag and a delay, which default to enabled and zero.
 */
package com.ss.android.buzz.polaris.task

class PolarisTaskInfo(val taskId: String,
                      val enabled: Boolean = true,
                      val delay: Long = 0)
