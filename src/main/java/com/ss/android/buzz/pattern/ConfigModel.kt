package com.ss.android.buzz.pattern

/**
 * A layer's business config as TextConfigCache parses and keeps it.
 */
interface ConfigModel
