package com.ss.android.article.ugc.bean

/**
 * What a video compile writes: the group it is for, whether the creator meta goes into the file,
 * the creator, and the output file (null lets the compiler name it).
 */
data class VEMakerServiceCompileParams(
    val groupId: Long?,
    val shouldAddExtraMeta: Boolean,
    val creatorId: String,
    val outputFileName: String? = null
)
