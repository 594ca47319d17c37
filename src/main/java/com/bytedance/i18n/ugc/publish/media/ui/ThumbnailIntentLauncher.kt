/*
 * Starts the given intent as an activity from the media-section fragment.
 */
package com.bytedance.i18n.ugc.publish.media.ui

import android.content.Intent

private suspend fun startThumbnailIntent(intent: Intent, fragment: UgcEditMediaSectionFragment) {
    fragment.startActivity(intent)
}
