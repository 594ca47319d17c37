/*
 * Tests how UserContextManager handles tasks queued before it starts. A recording IUserContext is
 * registered through ServiceFactory, Init and Login tasks are queued, and initIfReady is called
 * before and after settings are published. Nothing may run while SettingsHolder has no snapshot.
 * Once it has one, the recorder must see init and then user id 7 from the login.
 */
package com.ss.android.buzz.context

import com.bytedance.i18n.service.ServiceFactory
import com.bytedance.i18n.settings.listener.SettingsHolder
import com.bytedance.i18n.settings.model.SettingsSnapshot
import com.ss.android.utils.context.IUserContext
import com.ss.android.utils.context.LanguageStringModel
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

// A sandbox of its own with a plain Application: the app's start queues its own stored user id.
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class, instrumentedPackages = ["com.ss.android.buzz.context"])
class UserContextManagerTest {
    /**
     * Records each dispatch as a string in call order. The thread-safe list and the latch let
     * those calls arrive from another thread.
     */
    private class Recorder : IUserContext {
        val calls = CopyOnWriteArrayList<String>()
        val loggedIn = CountDownLatch(1)
        override val priority = IUserContext.Priority.NORMAL
        override fun dispatchInit() {
            calls += "init"
        }
        override fun dispatchForeground(enterPage: String, enterFrom: String) {
            calls += "foreground"
        }
        override fun dispatchBackground(leavePage: String) {
            calls += "background"
        }
        override fun dispatchLanguageSelected(locale: LanguageStringModel) {
            calls += "language"
        }
        override fun onUserIdChanged(userId: Long) {
            calls += "user $userId"
            // Counting down here lets the test wait for the login, the last queued task.
            loggedIn.countDown()
        }
    }

    @Test
    fun tasksQueuedBeforeInitRunAfterItOnceTheConfigIsReady() {
        val recorder = Recorder()
        // The recorder serves both as the key and as the instance that provide hands out.
        ServiceFactory.register(IUserContext::class.java, object : ServiceFactory.Keyed<IUserContext>() {
            override fun getKey(): Any = recorder
            override fun provide(): IUserContext = recorder
        })
        // Init is queued before Login, the same order the recorder must report.
        UserContextManager.addPendingTask(IUserContext.PendingTask(IUserContext.Task.Init, Any()), false)
        UserContextManager.addPendingTask(IUserContext.PendingTask(IUserContext.Task.Login, 7L), false)

        // No settings yet: the published config is not ready and nothing runs.
        UserContextManager.initIfReady()
        assertTrue(recorder.calls.isEmpty())

        // An empty settings snapshot is enough here for initIfReady to run the queued tasks.
        SettingsHolder.update(SettingsSnapshot(JSONObject(), JSONObject(), 1L, "app", 0))
        UserContextManager.initIfReady()

        // The latch allows up to five seconds, since the tasks may run off the calling thread.
        assertTrue(recorder.loggedIn.await(5, TimeUnit.SECONDS))
        assertEquals(listOf("init", "user 7"), recorder.calls)
    }
}
