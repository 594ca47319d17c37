/*
 * Fans lifecycle, account, page and language events out to every IUserContext found through
 * ServiceFactory, acting as their proxy. Listeners set up in registerListeners turn events into
 * pending tasks. tryDispatchPendingTask takes one task at a time, guarded by the running flag.
 * Each dispatch method then launches one coroutine per context on the thread-pool dispatcher. Each
 * coroutine counts itself done in addCounter; the last one clears running, and every coroutine
 * then tries to pull the next task. The Init task is queued first and leaves the queue only from
 * its head, and addPendingTask dispatches at once only after initialized is set.
 */
package com.ss.android.buzz.context

import android.os.Handler
import android.os.Looper
import android.os.MessageQueue
import androidx.appcompat.app.AppCompatActivity
import com.bytedance.i18n.business.framework.state.PublishConfig
import com.bytedance.i18n.foundation.activity.ActivityStack
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.application.app.core.SpipeData
import com.ss.android.application.app.spipe.LoginActionListener
import com.ss.android.application.social.account.business.model.LoginInfo
import com.ss.android.application.social.account.business.model.callback.AccountActionListener
import com.ss.android.application.social.account.business.view.AuthResultListener
import com.ss.android.framework.page.StateNotifier
import com.ss.android.network.threadpool.ThreadPools
import com.ss.android.utils.ErrorReporter
import com.ss.android.utils.context.IUserContext
import com.ss.android.utils.context.LanguageStringModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

object UserContextManager : IUserContext {

    /**
     * Name passed to ActivityStack.findActivityByName when the main-activity task runs.
     */
    private var tag = "BuzzMainActivity"

    /**
     * Appended to by loadUserContexts during Init, highest priority first; its size is the count
     * at which onContextDone ends a task.
     */
    val userContexts = ArrayList<IUserContext>()
    /**
     * Concurrent queue because listener callbacks add to it and coroutines on pool threads poll
     * it.
     */
    val pendingTasks = ConcurrentLinkedQueue<IUserContext.PendingTask>()
    /**
     * Number of contexts that have finished the current task; dispatchTask zeroes it before each
     * dispatch.
     */
    val addCounter = AtomicInteger(0) 

    /**
     * Set when a Login task actually runs and zeroed when a Logout runs, not when they are queued;
     * AccountChangeListener compares auth results against it.
     */
    var currentUserId: Long = 0L
    /**
     * True from the moment a task is claimed until the last context finishes it or the claim is
     * reset.
     */
    val running = AtomicBoolean(false)

    /**
     * Set at the end of dispatchInit; until then addPendingTask only queues.
     */
    val initialized = AtomicBoolean(false)
    /**
     * Data objects carried by Init and Logout tasks; dispatchTask ignores the param for both.
     */
    val logoutToken = Any()
    val placeholder = Any()

    private val dispatcher = ThreadPools.dispatcher()

    override val priority: IUserContext.Priority
        get() = IUserContext.Priority.PROXY

    /**
     * Each context runs in its own coroutine, so contexts finish in no fixed order; the launch,
     * safeRun, onContextDone and tryDispatchPendingTask sequence here is shared by every dispatch
     * method.
     */
    override fun dispatchBackground(leavePage: String) {
        ArticleIdChecker.log("enterBackground page $leavePage")
        userContexts.forEach {
            CoroutineScope(dispatcher).launch {
                ArticleIdChecker.log("enterBackground ${it.javaClass.simpleName}")
                safeRun(it, IUserContext.Task.Background) {
                    it.dispatchBackground(leavePage)
                }
                onContextDone()
                tryDispatchPendingTask()
            }
        }
    }

    override fun dispatchForeground(enterPage: String, enterFrom: String) {
        ArticleIdChecker.log("enterForeground page $enterPage")
        userContexts.forEach {
            CoroutineScope(dispatcher).launch {
                ArticleIdChecker.log("enterForeground ${it.javaClass.simpleName}")
                safeRun(it, IUserContext.Task.Foreground) {
                    // Contexts always receive an empty enterFrom.
                    it.dispatchForeground(enterPage, "")
                }
                onContextDone()
                tryDispatchPendingTask()
            }
        }
    }

    override fun dispatchLanguageSelected(locale: LanguageStringModel) {
        ArticleIdChecker.log("languageSelected locale $locale")
        userContexts.forEach {
            CoroutineScope(dispatcher).launch {
                ArticleIdChecker.log("languageSelected ${it.javaClass.simpleName}")
                safeRun(it, IUserContext.Task.LanguageSelected) {
                    it.dispatchLanguageSelected(locale)
                }
                onContextDone()
                tryDispatchPendingTask()
            }
        }
    }

    /**
     * Appends the sorted list to userContexts before dispatchInit launches anything, so
     * onContextDone already compares against the full size when the first coroutine finishes.
     */
    private fun loadUserContexts() = ServiceFactory.iterator(IUserContext::class.java).asSequence().toMutableList().apply {
        this.sortWith(ContextPriorityComparator)
        userContexts.addAll(this)
    }

    // Clears the running flag once every context has finished the current task.
    private fun onContextDone() {
        // With three contexts, the third finisher raises the count to 3 and frees the queue for
        // the next task.
        if (addCounter.addAndGet(1) == userContexts.size) {
            ArticleIdChecker.log("addCounter running true -> false")
            running.set(false)
        }
    }

    /**
     * Undoes a claim made by tryDispatchPendingTask when nothing could be consumed.
     */
    private fun resetRunning() {
        ArticleIdChecker.log("reset running true -> false")
        addCounter.set(0)
        running.set(false)
    }

    /**
     * With checkAsync false, or before Init has run, the task just waits until a finishing
     * coroutine or an Init trigger calls tryDispatchPendingTask.
     */
    fun addPendingTask(taskData: IUserContext.PendingTask, checkAsync: Boolean = true) {
        ArticleIdChecker.log("addPendingTask ${taskData.task}")
        pendingTasks += taskData
        if (checkAsync && initialized.get()) tryDispatchPendingTask()
    }

    /**
     * Lets a caller start Init once PublishConfig reports ready, in case scheduleInitWhenIdle
     * scheduled nothing.
     */
    fun initIfReady() {
        if (ServiceFactory.getService(PublishConfig::class.java).isReady()) {
            tryDispatchPendingTask(IUserContext.Task.Init)
        }
    }

    private fun scheduleInitWhenIdle() {
        // When PublishConfig is not ready, two Init attempts are scheduled: the first idle of this
        // thread's queue and a main-thread post after 10 seconds. The later one finds running set
        // or no Init at the head and backs off. Looper.myQueue needs a Looper on the calling
        // thread.
        if (!ServiceFactory.getService(PublishConfig::class.java).isReady()) {
            Looper.myQueue().addIdleHandler(IdleInitHandler)
            Handler(Looper.getMainLooper()).postDelayed(InitRunnable, 10 * 1000L)
        }
    }

    override fun dispatchLogout() {
        ArticleIdChecker.log("logout")
        // Cleared before contexts run, so a following auth result is treated as a first login.
        currentUserId = 0
        userContexts.forEach {
            CoroutineScope(dispatcher).launch {
                ArticleIdChecker.log("logout ${it.javaClass.simpleName}")
                safeRun(it, IUserContext.Task.Logout) {
                    it.dispatchLogout()
                }
                onContextDone()
                tryDispatchPendingTask()
            }
        }
    }

    fun registerListeners() {
        // Queued before anything else so Init sits at the head; checkAsync false because nothing
        // may be dispatched yet.
        addPendingTask(IUserContext.PendingTask(IUserContext.Task.Init, logoutToken), false)
        scheduleInitWhenIdle()
        ServiceFactory.getService(LoginActionListener::class.java).onLoginSuccess(AccountStateListener())
        SpipeData.instance().addAuthResultListener(AccountChangeListener)
        StateNotifier.getInstance().addListener(PageChangeListener())
    }

    override fun dispatchInit() {
        ArticleIdChecker.log("init")
        // Contexts are loaded only here, so every other task before Init would iterate an empty
        // list.
        loadUserContexts().forEach {
            CoroutineScope(dispatcher).launch {
                ArticleIdChecker.log("init ${it.javaClass.simpleName}")
                safeRun(it, IUserContext.Task.Init) {
                    it.dispatchInit()
                }
                onContextDone()
                tryDispatchPendingTask()
            }
        }
        // Set right after launching; the Init coroutines may still be running.
        initialized.set(true)
    }

    // Only one pending task is dispatched at a time; the running flag guards this.
    private fun tryDispatchPendingTask(readyTask: IUserContext.Task? = null) {
        // Only the caller that flips running from false to true proceeds; all others return at
        // once.
        if (!running.compareAndSet(false, true)) return
        ArticleIdChecker.log("tryCheckPendingTask running false -> true")

        val dispatchState = consumePendingTask(readyTask)
        when (dispatchState) {
            // Fail means the queue was empty or its head did not match readyTask, so the claim is
            // released for later attempts.
            IUserContext.DispatchState.Fail -> resetRunning()
            else -> Unit
        }
    }

    /**
     * With readyTask, only a matching head is consumed; for example, readyTask Init with Logout at
     * the head leaves Logout queued and returns Fail. Without readyTask, whatever is at the head
     * is taken.
     */
    private fun consumePendingTask(readyTask: IUserContext.Task?): IUserContext.DispatchState {
        var dispatchState = IUserContext.DispatchState.Fail
        if (readyTask != null) {
            pendingTasks.peek()?.run {
                if (task == readyTask) {
                    pendingTasks.remove()
                    ArticleIdChecker.log("tryCheckPendingTask consume")
                    dispatchTask(task, data)
                    dispatchState = IUserContext.DispatchState.Success
                }
            }
        } else {
            pendingTasks.poll()?.run {
                ArticleIdChecker.log("tryCheckPendingTask consume")
                dispatchTask(task, data)
                dispatchState = IUserContext.DispatchState.Success
            }
        }
        return dispatchState
    }

    override fun dispatchLogin(userId: Long) {
        ArticleIdChecker.log("login")
        currentUserId = userId
        userContexts.forEach {
            CoroutineScope(dispatcher).launch {
                ArticleIdChecker.log("login ${it.javaClass.simpleName}")
                safeRun(it, IUserContext.Task.Login) {
                    it.dispatchLogin(userId)
                }
                onContextDone()
                tryDispatchPendingTask()
            }
        }
    }

    override fun dispatchMainActivityCreated(activity: AppCompatActivity?) {
        ArticleIdChecker.log("mainActivityCreated")
        // The activity argument is ignored; the main activity is looked up by name instead, so the
        // Init-driven call with null still passes a real activity when one exists.
        val mainActivity: AppCompatActivity? = ActivityStack.findActivityByName(tag)
        userContexts.forEach {
            CoroutineScope(dispatcher).launch {
                ArticleIdChecker.log("mainActivityCreated ${it.javaClass.simpleName}")
                safeRun(it, IUserContext.Task.MainCreated) {
                    it.dispatchMainActivityCreated(mainActivity)
                }
                onContextDone()
                tryDispatchPendingTask()
            }
        }
    }

    private fun dispatchTask(task: IUserContext.Task, param: Any?) {
        // Must be zeroed before the contexts launch, or leftover counts from the last task would
        // clear running too early.
        addCounter.set(0)
        when (task) {
            IUserContext.Task.Init -> dispatchInit()
            // The cast relies on each listener pairing Login with a Long, Foreground and
            // Background with a String page, and LanguageSelected with a LanguageStringModel.
            IUserContext.Task.Login -> dispatchLogin(param as Long)
            IUserContext.Task.Logout -> dispatchLogout()
            IUserContext.Task.MainCreated -> dispatchMainActivityCreated(null)
            IUserContext.Task.Foreground -> dispatchForeground(param as String, "")
            IUserContext.Task.Background -> dispatchBackground(param as String)
            IUserContext.Task.LanguageSelected -> dispatchLanguageSelected(param as LanguageStringModel)
            else -> Unit
        }
    }

    /**
     * Catching here guarantees onContextDone still runs after a failing context, so one crash
     * cannot block the queue. The report reads, for example, "Login SomeContext +
     * java.lang.IllegalStateException".
     */
    private fun safeRun(img: IUserContext, task: IUserContext.Task, action: () -> Any?) {
        try {
            val start = System.currentTimeMillis()
            action()
            ArticleIdChecker.logTaskTime(img, task, start)
        } catch (e: Exception) {
            e.toString().run {
                val info = "${task.name} ${img.javaClass.simpleName} + $this"
                ErrorReporter.report(info)
                ArticleIdChecker.log("safeRun crash $info", true)
            }
        }
    }

    private object ContextPriorityComparator : Comparator<IUserContext> {
        /**
         * Sorts descending by priority value: a context of value 5 against one of value 2 gives 2
         * - 5 = -3, so the 5 comes first.
         */
        override fun compare(imgContext: IUserContext, listener: IUserContext) = listener.priority.value - imgContext.priority.value
    }

    private object InitRunnable : Runnable {
        override fun run() {
            tryDispatchPendingTask(IUserContext.Task.Init)
        }
    }

    private object IdleInitHandler : MessageQueue.IdleHandler {
        override fun queueIdle(): Boolean {
            tryDispatchPendingTask(IUserContext.Task.Init)
            // Returning false removes the handler after its first idle call.
            return false
        }
    }

    /**
     * Registered through LoginActionListener.onLoginSuccess; only logout turns into a task.
     */
    class AccountStateListener : AccountActionListener {
        override fun onLogout() {
            // Queued and dispatched at once when initialized; otherwise it waits for the next dispatch attempt.
            addPendingTask(IUserContext.PendingTask(IUserContext.Task.Logout, placeholder))
        }

        override fun onAccountError(errCode: Int, errMsg: String?) {
        }
    }

    private class PageChangeListener : StateNotifier.StateListener {
        /**
         * Leaving a page becomes a Background task carrying that page name.
         */
        override fun onEnabled(leavePage: String) {
            addPendingTask(IUserContext.PendingTask(IUserContext.Task.Background, leavePage))
        }

        override fun onDisabled(enterPage: String, enterFrom: String?) {
            // enterFrom is dropped; only enterPage travels with the Foreground task.
            addPendingTask(IUserContext.PendingTask(IUserContext.Task.Foreground, enterPage))
        }
    }

    private object AccountChangeListener : AuthResultListener {
        /**
         * Compares the logged-in id with currentUserId. If no user is active it queues a Login, if
         * the id differs it queues Logout then Login, and if the ids are equal it queues nothing.
         * Because currentUserId changes only when Login runs, a second callback before that queues
         * another Login.
         */
        override fun onAuthResult(isSuccess: Boolean, errCode: Int, loginInfo: LoginInfo?) {
            SpipeData.instance().let { sp ->
                if (sp.isLogin) {
                    sp.userId.run {
                        when {
                            currentUserId <= 0 -> addPendingTask(IUserContext.PendingTask(IUserContext.Task.Login, this), false)
                            currentUserId != this -> {
                                // Logout is queued ahead of Login so the queue order switches
                                // accounts cleanly; checkAsync false leaves both to the next
                                // dispatch attempt.
                                addPendingTask(IUserContext.PendingTask(IUserContext.Task.Logout, placeholder), false)
                                addPendingTask(IUserContext.PendingTask(IUserContext.Task.Login, this), false)
                            }
                        }
                    }
                }
            }
        }
    }
}
