package com.ss.android.buzz.immersive.Layer

/**
 * The back key was pressed on an immersive page; its active toolbar leaves fullscreen first.
 */
class BackEvent
