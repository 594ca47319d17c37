/*
 * Buffers incremental chat messages and releases them to a ChatLoadListener at a paced rate.
 * onResult sends non-incremental results (code 2) and the first incremental result (code 0)
 * straight to the listener. Later incremental messages go through enqueue into the pending queue.
 * The first enqueue starts a coroutine loop that waits intervalMillis, drains up to batchSize
 * messages and hands them over with code 1, until stop cancels it.
 */
package com.ss.android.dynamic.chatroom.manager

import com.ss.android.buzz.account.AccountServiceHolder
import com.ss.android.dynamic.chatroom.model.ChatLoadResult
import com.ss.android.dynamic.chatroom.model.ChatMessage
import com.ss.android.network.threadpool.ThreadPools
import java.util.concurrent.ConcurrentLinkedQueue
import kotlin.math.abs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ChatMessageBatcher {
    /**
     * Shared between onResult callers and the loop coroutine, hence a concurrent queue; its head
     * is the oldest message.
     */
    private val pending = ConcurrentLinkedQueue<ChatMessage>()
    private var capacity = 200
    private var intervalMillis = 500L
    private var batchSize = 2
    private var job = SupervisorJob()
    private var scope = CoroutineScope(job + ThreadPools.coroutineDispatcher())

    /**
     * Set by enqueue when it launches the loop and cleared only by stop, so enqueue starts a new
     * loop only when none is running.
     */
    private var loopRunning = false
    private var autoAdjust = false
    private var listener: ChatLoadListener ?= null

    /**
     * The first successful incremental result skips the queue; the flag is cleared even when that
     * result carries no messages.
     */
    private var firstBatch = true

    /**
     * Example: with batchSize 2 and five pending, the two oldest are polled and three remain; with
     * two or fewer pending, all are taken and the queue is cleared.
     */
    private fun drainBatch(): List<ChatMessage> {
        if (pending.size == 0) {
            return emptyList()
        }
        val batch = mutableListOf<ChatMessage>()
        if (pending.size <= batchSize) {
            batch.addAll(pending)
            pending.clear()
        }else {
            for (i in 0 until batchSize) {
                batch.add(pending.poll())
            }
        }
        return batch
    }

    /**
     * Maps how full the queue is to pacing, e.g. 100 of 200 pending gives 0.5, so one message
     * every 500 ms; above 0.8 it becomes two messages per 500 ms.
     */
    private fun adjustByLoad() {
        val usageRate = 1.0 * pending.size / capacity
        when {
            usageRate < 0.15 -> {
                batchSize = 1
                intervalMillis = 900L
            }
            usageRate > 0.15 && usageRate < 0.3 -> {
                batchSize = 1
                intervalMillis = 700L
            }
            usageRate > 0.3 && usageRate < 0.8 -> {
                batchSize = 1
                intervalMillis = 500L
            }
            usageRate > 0.8 -> {
                batchSize = 2
                intervalMillis = 500L
            }
        }
    }

    /**
     * A cancelled job cannot run new coroutines, so once the old job has completed after stop, a
     * fresh job and scope replace it.
     */
    private fun startLoop() {
        if (job.isCompleted) {
            job = SupervisorJob()
            scope = CoroutineScope(job + ThreadPools.coroutineDispatcher())
        }
        scope.launch {
            // intervalMillis is read again before every wait, so changes from setIntervalMillis or
            // adjustByLoad apply on the next tick; empty batches are still delivered.
            delay(intervalMillis)
            while (true) {
                val batch = drainBatch()
                listener?.onResult(1, batch)
                delay(intervalMillis)
            }
        }
    }

    fun setBatchSize(batchSize: Int) {
        this.batchSize = batchSize
    }

    fun setCapacity(capacity: Int) {
        this.capacity = capacity
    }

    fun setIntervalMillis(intervalMillis: Long) {
        this.intervalMillis = intervalMillis
    }

    fun setListener(listener: ChatLoadListener) {
        this.listener = listener
    }

    fun onResult(resultData: ChatLoadResult) {
        // Serializes results so the firstBatch check and the enqueue step are not interleaved
        // between concurrent callers.
        synchronized(this) {
            if (resultData.isSuccess) {
                listener?.onStatus(resultData.status)
                if (resultData.isIncremental) {
                    if (firstBatch) {
                        resultData.messages?.let {
                            listener?.onResult(0, it)
                        }
                        firstBatch = false
                    }else {
                        resultData.messages?.let {
                            enqueue(it)
                        }
                    }
                }else {
                    resultData.messages?.let {
                        listener?.onResult(2, it)
                    }
                }
                resultData.interval?.let {
                    listener?.onIntervalChanged(it)
                }
            }else {
                notifyError()
            }
        }
    }

    private fun enqueue(list: List<ChatMessage>) {
        val dataList = mutableListOf<ChatMessage>()
        list.forEach {
            // Messages sent by the signed-in account are skipped by comparing userId with the
            // account id as a string.
            if (it.info?.userId != AccountServiceHolder.getUserId().toString()) {
                dataList.add(it)
            }
        }
        pending.addAll(dataList)
        //当前添加消息后超过了队列容量
        val remain = capacity - pending.size
        if (remain < 0) {
            // Example: capacity 200 with 210 pending gives remain -10, so ten messages must go.
            var remove = abs(remain)

            //先找到消息后台返回isHighlight字段为非必要消息且队列中存在，优先移出
            pending.forEach {
                if (remove > 0) {
                    // Only messages whose isHighlight is present and not 1 are dropped; messages
                    // without info or without the flag are kept. Removing during forEach is
                    // allowed by the queue's weakly consistent iterator.
                    it.info?.isHighlight?.let { isHighlight ->
                        if (isHighlight != 1) {
                            pending.remove(it)
                            remove-- // 每移出一个消息，需要删除的消息降低1个
                        }
                    }
                }
            }

            //如果仍然超出队列容量，进行队头消息移出
            if (remove > 0) {
                val batch = mutableListOf<ChatMessage>()
                // Leftover overflow is taken from the head and passed to the listener at once with
                // code 1 instead of waiting for the loop.
                for (i in 0 until remove) {
                    batch.add(pending.poll())
                }
                if (batch.isNotEmpty()) {
                    listener?.onResult(1, batch)
                }
            }
        }
        if (autoAdjust) {
            adjustByLoad()
        }

        if (!loopRunning) {
            loopRunning = true
            startLoop()
        }
    }

    fun notifyError() {
        listener?.onError()
    }

    fun stop() {
        job.cancel()
        loopRunning = false
    }

    companion object
}
