package com.ss.android.application.app.mainpage

/**
 * A page that a full-screen player returns from: it shows its status bar again.
 */
interface IFullScreenHost {
    fun exitFullScreen()
}
