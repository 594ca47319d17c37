package com.ss.android.article.pagenewark.boot.idletask

import com.ss.android.framework.page.StateNotifier
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Runs the action the first time the app comes to the foreground. It stays registered (the
 * notifier calls its listeners under a lock, so a listener can't remove itself there) but runs
 * the action only once.
 */
class ForegroundListener(private val action: () -> Unit) : StateNotifier.StateListener {
    private val done = AtomicBoolean(false)

    override fun onEnabled(type: String?) {
        if (done.compareAndSet(false, true)) {
            action()
        }
    }

    override fun onDisabled(type: String?, desc: String?) {
    }
}
