/*
 * Builds a message, only when called, that pairs the room entity's status (or "null" when there is
 * no room entity) with the file entity's status.
 */
package com.bd.i18n.lib.slowboat.core

import com.bd.i18n.lib.slowboat.db.entity.FileEntity

internal class DiscordantStatusMessage(
    private val roomBean: FileEntity?,
    private val fileEntity: FileEntity
) : () -> String {

    override fun invoke(): String {
        return "In discordant status with room ${roomBean?.status ?: "null"} ${fileEntity.status}"
    }
}
