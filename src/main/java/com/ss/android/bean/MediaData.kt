package com.ss.android.bean

/**
 * The media downloader's name for the video to download.
 */
typealias MediaData = VideoDownloadData
