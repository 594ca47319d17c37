package com.ss.android.framework.imageloader.glideloader.datafetcher

import com.bumptech.glide.Priority
import java.util.concurrent.atomic.AtomicLong

/**
 * A download job's place in the loader's queue: the more urgent Glide priority first, then the
 * earlier job.
 */
class OrderedPriority(val priority: Priority, private val order: Long) : Comparable<OrderedPriority> {
    override fun compareTo(other: OrderedPriority): Int {
        val byPriority = priority.ordinal.compareTo(other.priority.ordinal)
        return if (byPriority != 0) byPriority else order.compareTo(other.order)
    }

    fun compare(other: OrderedPriority): Int = compareTo(other)
}

/** A job of the loader's queue, ordered by its priority. */
interface PrioritizedJob {
    val orderedPriority: OrderedPriority
}

object PriorityConverter {
    private val counter = AtomicLong()

    @JvmStatic
    fun convertPriority(priority: Priority): OrderedPriority = OrderedPriority(priority, counter.incrementAndGet())

    @JvmStatic
    fun convert(priority: Priority): OrderedPriority = convertPriority(priority)
}
