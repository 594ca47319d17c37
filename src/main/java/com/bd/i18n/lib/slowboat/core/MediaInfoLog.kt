/*
 * Formats a media id and its media info string, separated by a space.
 */
package com.bd.i18n.lib.slowboat.core

internal class MediaInfoLog (val mediaID: String, val mediaInfoString: String) {
    operator fun invoke(): String {
        return "$mediaID $mediaInfoString"
    }
}
