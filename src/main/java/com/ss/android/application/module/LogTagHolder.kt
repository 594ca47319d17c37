package com.ss.android.application.module

/**
 * Marks an object that carries the log tag of the helper that owns it.
 */
interface LogTagHolder
