/*
 * Holds one shared atomic counter whose first value is 1.
 */
package com.bytedance.i18n.android.jigsaw.metrics

import java.util.concurrent.atomic.AtomicInteger

class IdGenerator {
    companion object {
        val counter = AtomicInteger(1)
    }
}
