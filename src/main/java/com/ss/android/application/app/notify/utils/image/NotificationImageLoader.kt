/*
 * Registered as a PushSender, it loads every non-empty tag for a message as an image and hands the
 * collected results back to the tag provider. All loads start at once as children of one coroutine
 * on the network dispatcher. They are awaited in list order into a ContextHolder. getTags runs on
 * the IO dispatcher only after every load has finished.
 */
package com.ss.android.application.app.notify.utils.image

import android.content.Context
import com.bytedance.i18n.business.framework.push.notification.image.api.ContextHolder
import com.bytedance.i18n.business.framework.push.notification.image.api.ImageResult
import com.bytedance.i18n.business.framework.notify.service.push.sender.PushSender
import com.bytedance.i18n.business.framework.notify.service.push.sender.PushTagProvider
import com.bytedance.i18n.service.ServiceBinding
import com.ss.android.application.app.notify.model.NotificationMessage
import com.ss.android.network.threadpool.ThreadPools
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@ServiceBinding(value = PushSender::class)
class NotificationImageLoader : PushSender {

    override fun send(context: Context,
                      model: NotificationMessage,
                      taskContext: PushTagProvider) {
        // The scope is made fresh on each call and not stored, so send returns at once without
        // waiting for the downloads.
        CoroutineScope(ThreadPools.networkDispatcher()).launch {
            val pool = ContextHolder()
            val downloads = mutableListOf<Deferred<ImageResult>>()
            // Null and empty tags are dropped; if none remain, getTags still runs with a holder
            // that had nothing added.
            taskContext.tagsFor(model).filterNot { it.isNullOrEmpty() }.forEach {
                downloads.add(loadImageAsync(this, context, it))
            }

            // todo, should handle timeout !!!

            downloads.forEach {
                // Awaiting in list order keeps results in tag order, though a slow early load
                // holds back adding the later finished ones.
                pool.add(it.await())
            }
            withContext(ThreadPools.io()) {
                taskContext.getTags(pool)
            }
        }
    }
}
