package com.ss.android.article.ugc.depend

/**
 * How many options a poll holds: at least [optionLimit] (options beyond it may be deleted), at
 * most [maxOptionCount].
 */
interface UgcPollConfig {
    fun optionLimit(): Int = MIN_OPTIONS

    fun maxOptionCount(): Int = MAX_OPTIONS

    companion object {
        const val MIN_OPTIONS = 2
        const val MAX_OPTIONS = 4
    }
}
