package com.ss.android.buzz.bridge.module.feed.impl

/** The feed's media module for a page: the save-media module ("feed.saveMedia"), which reports the download. */
typealias MediaOpenGalleryBridge = SaveMediaBridgeModule
