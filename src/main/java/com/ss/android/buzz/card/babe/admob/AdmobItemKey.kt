/*
 * Pairs a numeric item id with a unique id string. As a plain class, it compares by reference.
 */
package com.ss.android.buzz.card.babe.admob

class AdmobItemKey(itemId: Long, uniqueId: String) {
    val itemId: Long = itemId
    val uniqueId: String = uniqueId
}
