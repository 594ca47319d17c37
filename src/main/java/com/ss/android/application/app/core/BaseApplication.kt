package com.ss.android.application.app.core

import android.content.Context
import com.bytedance.i18n.business.framework.legacy.service.setup.LegacyInitService
import com.bytedance.i18n.service.ServiceLocator
import com.ss.android.appstate.ForegroundTracker
import com.ss.android.framework.page.AbsApplication

/**
 * The app's Application base: keeps the instance for the rest of the code (and hands it to the
 * legacy holders before the subclass's startup), and runs the subclass's startup in order:
 * initCore then onAttachBaseContext when the base context is attached, onAppCreate after the base
 * onCreate.
 */
abstract class BaseApplication : AbsApplication() {

    abstract fun initCore(context: Context)

    abstract fun onAttachBaseContext(base: Context)

    abstract fun onAppCreate()

    override fun attachBaseContext(base: Context?) {
        ForegroundTracker.recordAppCreateBegin(System.currentTimeMillis())
        instance = this
        super.attachBaseContext(base)
        // The subclass's startup already reads the app from the legacy holders.
        ServiceLocator.get(LegacyInitService::class.java).init(this)
        initCore(this)
        onAttachBaseContext(base!!)
    }

    override fun onCreate() {
        super.onCreate()
        onAppCreate()
        ForegroundTracker.recordAppCreateEnd(System.currentTimeMillis())
    }

    /**
     * The start-up work that must be done before the first page (MainProcessMustDoneInitAction).
     */
    val taskQueue = TaskQueue()

    /**
     * The running application, for Java callers that take it through Holder.get().
     */
    object Holder {
        @JvmStatic
        fun get(): BaseApplication = instance
    }

    companion object {
        @JvmStatic
        lateinit var instance: BaseApplication
            private set

        @JvmStatic
        val app: BaseApplication
            get() = instance

        @JvmStatic
        fun getInst(): BaseApplication = instance

        @JvmStatic
        fun getApplication(): BaseApplication = instance

        @JvmStatic
        fun getContext(): Context = instance

        @JvmStatic
        fun getAppContext(): Context = instance.applicationContext

        /**
         * The holder of the running application, for callers that take it from there.
         */
        @JvmStatic
        val contextHolder: Companion
            get() = this
    }
}
