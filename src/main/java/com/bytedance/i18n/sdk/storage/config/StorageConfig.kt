/*
 * Gson model of the storage config. Null enable flags or thresholds switch off the matching check,
 * and a null delete list deletes nothing. Interval times are minutes, and thresholds are megabytes
 * as compared by SpaceChecker.
 */
package com.bytedance.i18n.sdk.storage.config

import com.google.gson.annotations.SerializedName

data class StorageConfig(
    @SerializedName("clear_enable")
    val clearEnable: Boolean? = null,

    @SerializedName("clear_interval_time")
    val clearIntervalTime: Int? = null,

    @SerializedName("report_interval_time")
    val reportIntervalTime: Int? = null,

    @SerializedName("monitor_enable")
    val monitorEnable: Boolean? = null,

    @SerializedName("threshold_clean_size")
    val thresholdCleanSize: Int? = null,

    @SerializedName("threshold_report_size")
    val thresholdReportSize: Int? = null,

    @SerializedName("delete_files")
    val deleteFiles: List<DeletePathInfo>? = null
)
