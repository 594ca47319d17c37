package com.ss.android.application.app.core

/**
 * The share callback's name for the recorder of the user's last actions ("share").
 */
typealias ShareStatistics = PageVisitRecorder
