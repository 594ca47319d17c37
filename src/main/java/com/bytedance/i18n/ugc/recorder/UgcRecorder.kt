package com.bytedance.i18n.ugc.recorder

/**
 * Records which of the user's own posts his profile lists, and where: each answer of the post list
 * starts a new record.
 */
interface UgcRecorder {
    fun start()

    fun report(cardId: Long, position: Int, displayType: Int)

    /**
     * The last answer's posts: card id, position and display type each.
     */
    fun records(): List<Triple<Long, Int, Int>>
}
