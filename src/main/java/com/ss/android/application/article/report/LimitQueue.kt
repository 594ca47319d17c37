package com.ss.android.application.article.report

import java.util.LinkedList

/** A queue of at most limit elements: offering to a full one drops the oldest first. */
class LimitQueue<T>(private val limit: Int) : LinkedList<T>() {
    override fun offer(element: T): Boolean {
        while (size >= limit) {
            poll()
        }
        return super.offer(element)
    }
}
