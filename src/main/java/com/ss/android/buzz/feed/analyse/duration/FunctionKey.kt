package com.ss.android.buzz.feed.analyse.duration

/**
 * The name of a timed function of a card (e.g. "onBindViewHolder"): the key its durations are
 * merged under and the event field they are reported in.
 */
data class FunctionKey(val function: String)
