/*
 * Routes layout inflation through a wrapping LayoutInflater that first asks LayoutPreloader's view
 * pool, then tries X2C when enabled, and finally falls back to the platform inflater. initConfig
 * sets the shared flags that every path reads, so it should run before inflaters are created, and
 * initViewCache starts the pool. LogLayoutInflater forwards factories, filters and parser-based
 * inflation to the unwrapped inflater. When logging is on, it reports each main-thread inflate
 * with a running counter. A reflective helper can swap an inflater's HashMap field for a copy
 * whose get, put and remove lock on the map.
 */
package android.view

import android.content.Context
import android.os.Build
import android.os.Looper
import android.util.AttributeSet
import com.x2c.inflater.X2cInflater
import com.ss.android.buzz.inflate.InflaterContextWrapper
import com.ss.android.buzz.inflate.LayoutPreloader
import java.lang.reflect.Field
import java.util.concurrent.atomic.AtomicBoolean
import org.xmlpull.v1.XmlPullParser

object HeloInflaterManager {

    var TAG = "HeloInflateManager"
        private set

    /**
     * Checked twice by layoutInflaterSetConcurrentMap; while it is true, that method returns false
     * without touching any field.
     */
    private val inited = AtomicBoolean(false)

    private var enableX2C = false

    private var enableMultiThreadInflate = false

    private var enableLog = false

    private var enableSafeHashMap = false

    /**
     * Theme for wrapperContextWithCompatTheme; null falls back to R.style.w4.
     */
    private var customThemeId: Int? = null

    /**
     * Running count of main-thread inflates seen while logging is on; it is never reset.
     */
    private var inflateOrder = 0

    fun isEnableLog(): Boolean = enableLog

    fun isEnableX2C(): Boolean = enableX2C

    @JvmStatic
    fun onFirstFrameShow() {
        // Only logging and X2cInflater's own switch are turned off; the enableX2C field keeps its
        // configured value, so isEnableX2C and doOriginInflate still read it.
        enableLog = false
        X2cInflater.setEnabled(false)
    }

    @JvmStatic
    fun enableMultiThreadInflate(): Boolean {
        // Both the flag and API level 28 or higher are required; with the flag on but API 27, this
        // returns false.
        return enableMultiThreadInflate && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
    }

    @JvmStatic
    fun createLogLayoutInflater(layoutInflater: LayoutInflater): LayoutInflater {
        return LogLayoutInflater(layoutInflater)
    }

    @JvmStatic
    fun initViewCache(context: Context) {
        LayoutPreloader.startPreload(context)
    }

    @JvmStatic
    fun wrapperContextWithCompatTheme(context: Context): ContextThemeWrapper {
        // The wrapper class follows enableMultiThreadInflate(), so on older API levels a plain
        // ContextThemeWrapper is returned even when the flag is set.
        return if (enableMultiThreadInflate()) {
            InflaterContextWrapper(context, customThemeId ?: id.co.quavinia.R.style.w4)
        } else {
            ContextThemeWrapper(context, customThemeId ?: id.co.quavinia.R.style.w4)
        }
    }

    private inline fun <T> runIfOrNull(condition: Boolean, block: () -> T?): T? {
        return if (condition)
            block()
        else null
    }

    private fun <T> monitorTimeCost(context: Context, resource: Int, block: () -> T): T {
        System.currentTimeMillis()
        val result = block()
        ifEnableLog {
            "inflate ${resIdToName(resource, context)}"
        }
        return result
    }

    /**
     * Searches declared fields from the receiver's runtime class up through its superclasses,
     * stopping before Object, so a subclass field shadows one of the same name higher up; returns
     * null when no class declares it.
     */
    private fun Any.getFieldByName(fieldName: String): Field? {
        var clazz: Class<*>? = this.javaClass
        while ((clazz != null) && (clazz.getName() != "java.lang.Object")) {
            val fs = clazz.declaredFields
            for (field in fs) {
                if (field.name == fieldName) {
                    return field
                }
            }
            clazz = clazz.superclass
        }
        return null
    }

    /**
     * Replaces the named HashMap field of this inflater with a ModifySafeHashMap copy and returns
     * true only then. It returns false if enableSafeHashMap is off, if inited is set (checked
     * again under the class lock), if no such field exists, if the field already holds a
     * ModifySafeHashMap, or if any exception occurs, such as a null or non-HashMap value failing
     * the cast.
     */
    fun <K, V> LayoutInflater.layoutInflaterSetConcurrentMap(fieldName: String): Boolean {
        if (enableSafeHashMap) {
            if (inited.get()) {
                return false
            }
            synchronized(HeloInflaterManager::class.java) {
                //双重检查
                if (inited.get()) {
                    return false
                }
                try {
                    val field = getFieldByName(fieldName) ?: return false
                    field.isAccessible = true
                    val value = field.get(this)
                    val hashMap = value as HashMap<K, V>
                    if (hashMap is ModifySafeHashMap) {
                        return false
                    } else {
                        // The new map copies the current entries, so anything already stored in
                        // the old map stays visible.
                        val newMap: HashMap<K, V> = ModifySafeHashMap(hashMap)
                        field.set(this, newMap)
                    }
                    return true
                } catch (e: Exception) {
                }
            }
        }
        return false
    }

    @JvmStatic
    fun initConfig(
        enableLog: Boolean,
        enableX2C: Boolean,
        enableMultiThreadInflate: Boolean,
        enableSafeHashMap: Boolean,
        customThemeId: Int? = null
    ) {
        // All flags start false until this runs; enableX2C is also pushed into X2cInflater so both
        // sides agree.
        HeloInflaterManager.enableLog = enableLog
        HeloInflaterManager.enableX2C = enableX2C
        HeloInflaterManager.enableMultiThreadInflate = enableMultiThreadInflate
        HeloInflaterManager.enableSafeHashMap = enableSafeHashMap
        HeloInflaterManager.customThemeId = customThemeId
        X2cInflater.setEnabled(enableX2C)
    }

    /**
     * Resource-id inflates go through the pool and X2C paths, while factories, filters, context
     * and parser-based inflates go straight to originInflater.
     */
    class LogLayoutInflater(private val layoutInflater: LayoutInflater) :
        LayoutInflater(layoutInflater.context) {

        override fun setFactory(factory: Factory?) {
            originInflater.factory = factory
        }

        override fun setFactory2(factory: Factory2?) {
            originInflater.factory2 = factory
        }

        override fun getFilter(): Filter {
            return originInflater.filter
        }

        override fun setFilter(filter: Filter?) {
            originInflater.filter = filter
        }

        override fun cloneInContext(newContext: Context): LayoutInflater {
            // Wraps the clone of the unwrapped inflater, so cloning never stacks one
            // LogLayoutInflater inside another.
            return LogLayoutInflater(originInflater.cloneInContext(newContext))
        }

        override fun getContext(): Context {
            return originInflater.context
        }

        override fun inflate(resource: Int, root: ViewGroup?): View {
            return tryGetViewFromPool(resource, root)
        }

        override fun inflate(resource: Int, root: ViewGroup?, attachToRoot: Boolean): View {
            return tryGetViewFromPool(resource, root, attachToRoot)
        }

        /**
         * Called only after the pool is missed or skipped, and reports only inflates on the main
         * thread.
         */
        private fun checkUnauthorizedInflate(resource: Int) {
            ifEnableLog {
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    "[Warning] [Miss cache] unauthorized inflate ${
                        resIdToName(resource, context)
                    }"
                    "[Warning] [Miss cache] unauthorized inflate ${
                        resIdToName(
                            resource,
                            context
                        )
                    }"
                }
            }
        }

        private fun logInflateStart(resource: Int) {
            ifEnableLog {
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    inflateOrder++
                    "[Business Inflate]suggest priority: $inflateOrder ;business code try to inflate ${
                        resIdToName(resource, context)
                    }"
                    "[Business Inflate]suggest priority: $inflateOrder ;business code try to inflate ${
                        resIdToName(
                            resource,
                            context
                        )
                    }"
                }
            }
        }

        /**
         * Parser-based inflates skip the pool, X2C and logging entirely.
         */
        override fun inflate(parser: XmlPullParser?, root: ViewGroup?): View {
            return originInflater.inflate(parser, root)
        }

        override fun inflate(parser: XmlPullParser?, root: ViewGroup?, attachToRoot: Boolean): View {
            return originInflater.inflate(parser, root, attachToRoot)
        }

        @Throws(ClassNotFoundException::class)
        override fun onCreateView(name: String?, attrs: AttributeSet?): View {
            return originInflater.onCreateView(name, attrs)
        }

        @Throws(ClassNotFoundException::class)
        override fun onCreateView(parent: View?, name: String?, attrs: AttributeSet?): View {
            return originInflater.onCreateView(parent, name, attrs)
        }

        /**
         * Example: inflate(id, null) gives attachToRoot null and root null, so the pool is asked;
         * inflate(id, parent, false) also asks the pool; inflate(id, parent) and inflate(id,
         * parent, true) skip it.
         */
        private fun tryGetViewFromPool(resource: Int, root: ViewGroup?, attachToRoot: Boolean? = null): View {
            logInflateStart(resource)
            return monitorTimeCost(context, resource) {
                // attachToRoot == true, or null (the two-argument overload) with a non-null root,
                // skips the pool. Otherwise the pool is consulted first.
                val cachedView = if (attachToRoot ?: (root != null)) {
                    null
                } else {
                    LayoutPreloader.getViewFromPool(context, resource)
                }
                // When the pool yields nothing, doOriginInflate builds the view and the miss is
                // then reported.
                cachedView ?: doOriginInflate(resource, root, attachToRoot).also {
                    checkUnauthorizedInflate(
                        resource
                    )
                }
            }
        }


        /**
         * Unwraps nested LogLayoutInflaters, since an inner instance's getter repeats the same
         * check, so delegated calls reach a non-logging inflater and do not re-enter
         * tryGetViewFromPool.
         */
        val originInflater: LayoutInflater
            get() {
                return if (layoutInflater is LogLayoutInflater) {
                    layoutInflater.originInflater
                } else
                    layoutInflater
            }

        /**
         * 根据配置use x2c 还是原始的方式inflate
         */
        fun doOriginInflate(resource: Int, root: ViewGroup? = null, attachToRoot: Boolean? = null): View {
            // X2C is tried only when enableX2C is set; a null from X2cInflater.inflate falls
            // through to the platform inflater below. A null attachToRoot becomes root != null,
            // matching the two-argument inflate.
            return runIfOrNull(enableX2C) {
                ifEnableLog {
                    "[X2C] try use X2c to inflate ${resIdToName(resource, context)}"
                }
                X2cInflater.inflate(
                    context,
                    resource,
                    root,
                    attachToRoot ?: (root != null),
                    -1
                ).also {
                    ifEnableLog {
                        "[X2C] try use X2c to inflate ${resIdToName(resource, context)}"
                    }
                }
            }
                ?: ifEnableLog {
                    "[Origin] try use origin to inflate ${resIdToName(resource, context)}"
                }.let {
                    originInflater.run {
                        // Same default as the X2C path: a null attachToRoot with a parent attaches
                        // (true), and with no parent it is false; an explicit value is passed as
                        // given.
                        val result = if (attachToRoot != null) {
                            inflate(resource, root, attachToRoot)
                        } else if (root != null) {
                            inflate(resource, root, true)
                        } else {
                            inflate(resource, root, false)
                        }.also {
                            ifEnableLog {
                                "[Origin] use origin mode to  inflate ${resIdToName(resource, context)}"
                            }
                        }
                        result
                    }
                }
        }

    }

    /**
     * Copies originMap at construction; get, put and remove each lock on this map instance, so
     * those three calls from different threads run one at a time.
     */
    class ModifySafeHashMap<K, V>(originMap: HashMap<K, V>) : HashMap<K, V>(originMap) {

        override fun get(key: K): V? {
            var v: V? = null
            synchronized(this) {
                v = super.get(key)
            }
            return v
        }

        override fun remove(key: K): V? {
            var v: V? = null
            synchronized(this) {
                v = super.remove(key)
            }
            return v
        }

        override fun put(key: K, value: V): V? {
            var v: V? = null
            synchronized(this) {
                v = super.put(key, value)
            }
            return v
        }
    }
}
