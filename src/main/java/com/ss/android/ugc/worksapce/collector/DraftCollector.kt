package com.ss.android.ugc.worksapce.collector

/**
 * Lists, under its name, the ids that a part of the workspace still keeps (DraftListCollector:
 * the trace ids of the stored drafts).
 */
interface DraftCollector {
    val name: String

    suspend fun collect(): List<String>
}
