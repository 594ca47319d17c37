/*
 * Hands out the implementations of a service type as an ordered sequence drawn from two sources:
 * keyed loaders registered at runtime come first, then the classes listed for the type in the
 * bundled bindings.txt resource. One position index runs across both sources. getInstance serves
 * each position from one of two caches, or creates it, while holding a lock on the type's Class
 * object. The iterator walks positions from zero and skips failed or unwanted entries, and
 * getService and its aliases take the first one it yields.
 */
package com.bytedance.i18n.service

import java.lang.reflect.Modifier
import java.util.concurrent.ConcurrentHashMap

object ServiceFactory {
    /**
     * Timing hooks in milliseconds. onBind fires on every lookup, cached or not, with a null
     * implType when no instance exists. onCreated fires only when a bindings.txt class is
     * instantiated, and its index counts among that type's bindings.
     */
    interface Listener {
        fun onBind(type: Class<*>, implType: Class<*>?, index: Int, elapsed: Long)
        fun onCreated(type: Class<*>, implType: Class<*>?, index: Int, elapsed: Long)
    }

    var listener: Listener? = null
    /**
     * Instances created from bindings, by position among the type's bindings; a null entry marks a
     * class that failed to load.
     */
    private val cachedServices: MutableMap<Class<*>, List<*>> = ConcurrentHashMap()
    /**
     * Instances from loaders, by loader position, with null placeholders in the same way.
     */
    private val cachedInstances: MutableMap<Class<*>, List<*>> = ConcurrentHashMap()
    /**
     * Loaders per type in registration order; the set drops a loader whose key equals one already
     * present.
     */
    private val keyedServices: MutableMap<Class<*>, LinkedHashSet<Keyed<*>>> = ConcurrentHashMap()

    @JvmStatic
    fun <T : Any> iterator(type: Class<T>) = object : Iterator<T> {
        private var index = 0
        // Moves index to the next usable position and leaves it there for next(). It returns false
        // at the first null result, such as past the last binding or when a loader provided null.
        override fun hasNext(): Boolean {
            while (true) {
                try {
                    return when (val result = getInstance(type, index)) {
                        is Checks -> {
                            // A Checks result whose provide() is true is passed over rather than
                            // returned.
                            if (result.provide()) {
                                index++
                                continue
                            }
                            result != null
                        }
                        else -> {
                            result != null
                        }
                    }
                } catch (e: NoClassDefFoundError) {
                    // Reserve an empty slot for the implementation that failed to load, then move on
                    when {
                        // Past the loaders and within the binding count, the failed slot is a
                        // binding, so its null placeholder goes into cachedServices at index minus
                        // the number of cached loader slots.
                        index >= (keyedServices[type]?.size ?: 0) && index - (cachedInstances[type]?.size ?: 0) < getMode(type) -> {
                            val n = index - (cachedInstances[type]?.size ?: 0)
                            (cachedServices.getOrPut(type) { mutableListOf<Any?>() } as MutableList<Any?>)
                                .apply {
                                    if (n >= size) add(null)
                                }
                        }
                        // Within the loader range, the placeholder goes into cachedInstances at
                        // the same index.
                        index < (keyedServices[type]?.size ?: 0) -> {
                            val n = index
                            (cachedInstances.getOrPut(type) { mutableListOf<Any?>() } as MutableList<Any?>)
                                .apply {
                                    if (n >= size) add(null)
                                }
                        }
                        else -> {
                            throw RuntimeException("This should never happen!")
                        }
                    }
                    index++
                }
            }
        }

        // Rereads the slot hasNext stopped on, which the cache now serves, and moves past it.
        override fun next() = getInstance(type, index++)!!
    }

    @JvmStatic
    fun <T : Any> getService(type: Class<T>) = iterator(type).asSequence().first()

    /**
     * The service of the type given as type argument: getService<X>().
     */
    inline fun <reified T : Any> getService(): T = getService(T::class.java)

    @JvmStatic
    fun <T : Any> getServiceOrNull(type: Class<T>) = try {
        // NoSuchElementException from an empty sequence, or any other Exception, becomes null;
        // Errors pass through.
        iterator(type).asSequence().first()
    } catch (ignored: Exception) {
        null
    }

    @JvmStatic
    fun <T : Any> register(type: Class<T>, loader: Keyed<T>) {
        // Locking on the Class object serialises registration with getInstance for the same type.
        synchronized(type) {
            if (keyedServices[type] == null) {
                keyedServices[type] = LinkedHashSet()
            }
            keyedServices[type]?.add(loader)
        }
    }

    private fun <T : Any> getInstance(type: Class<T>, index: Int): T? {
        val startTime = System.currentTimeMillis()
        // The elapsed time passed to onBind covers the cache check and any creation.
        return synchronized(type) {
            (getCachedInstance(type, index) ?: createInstance(type, index)).apply {
                listener?.onBind(type, this?.javaClass, index, System.currentTimeMillis() - startTime)
            }
        }
    }

    private fun <T : Any> createFromLoader(type: Class<T>, index: Int): T? {
        // Copies the set to a list to pick the loader at index in insertion order, then calls its
        // provide().
        return keyedServices[type]?.toList()?.getOrNull(index)?.provide() as? T
    }

    // Indices below the number of registered loaders come from the loaders; the rest are created services
    private fun <T : Any> createInstance(type: Class<T>, index: Int): T? {
        val startTime = System.currentTimeMillis()
        return when {
            index < (keyedServices[type]?.size ?: 0) -> {
                createFromLoader(type, index)?.also { instance ->
                    (cachedInstances.getOrPut(type) { mutableListOf<Any?>() } as MutableList<Any?>)
                        .apply {
                            // A slot that already exists can only be a null placeholder, which is
                            // replaced; otherwise the instance goes in at index.
                            if (index < size) {
                                assert(this[index] == null) { "This should never happen!" }
                                removeAt(index)
                            }
                            add(index, instance)
                        }
                }
            }
            // Example with two cached loaders and three bindings: index 3 gives n = 1, the second
            // binding. Index 5 gives n = 3, which is not below 3, so the result is null and
            // iteration ends.
            index >= (keyedServices[type]?.size ?: 0) && index - (cachedInstances[type]?.size ?: 0) < getMode(type) -> {
                createService(type, index - (cachedInstances[type]?.size ?: 0))?.also { instance ->
                    val n = index - (cachedInstances[type]?.size ?: 0)
                    listener?.onCreated(type, instance::class.java, n, System.currentTimeMillis() - startTime)
                    (cachedServices.getOrPut(type) { mutableListOf<Any?>() } as MutableList<Any?>)
                        .apply {
                            if (n < size) {
                                assert(this[n] == null) { "This should never happen!" }
                                removeAt(n)
                            }
                            add(n, instance)
                        }
                }
            }
            else -> null
        }
    }

    private fun <T : Any> getCachedInstance(type: Class<T>, index: Int): T? {
        // Example with two loaders, both cached: index 1 reads cachedInstances[1] and index 2
        // reads cachedServices[0]. A loader slot not yet cached returns null, so createInstance
        // runs that loader.
        return when {
            index < (cachedInstances[type]?.size ?: 0) -> {
                lookup(type, index, cachedInstances)
            }
            index < (keyedServices[type]?.size ?: 0) -> {
                null
            }
            else -> {
                lookup(type, index - (cachedInstances[type]?.size ?: 0), cachedServices)
            }
        }
    }

    // Other names the callers use for getService and getServiceOrNull.
    @JvmStatic
    operator fun <T : Any> get(type: Class<T>) = getService(type)

    @JvmStatic
    fun <T : Any> find(type: Class<T>) = getService(type)

    @JvmStatic
    fun <T : Any> getOrNull(type: Class<T>) = getServiceOrNull(type)

    @JvmStatic
    fun <T : Any> loadFirst(type: Class<T>) = getService(type)

    /**
     * Implementation class names of each service type, by the type's name, in the order
     * createService numbers them. The build writes the index (bindings.txt beside this class) from
     * the compiled classes annotated @ServiceBinding, see build-tools/index-services.sh.
     */
    private val bindings: Map<String, List<String>> by lazy {
        val index = HashMap<String, MutableList<String>>()
        // Each line holds a type name and an implementation name separated by one space. Other
        // lines are skipped, and a missing resource leaves the map empty.
        ServiceFactory::class.java.getResourceAsStream("bindings.txt")?.bufferedReader()?.useLines { lines ->
            lines.map { it.trim().split(' ') }.filter { it.size == 2 }.forEach { (type, implType) ->
                index.getOrPut(type) { mutableListOf() }.add(implType)
            }
        }
        index
    }

    // How many @ServiceBinding implementations the type has.
    @JvmStatic
    fun <T : Any> getMode(type: Class<T>): Int = bindings[type.name]?.size ?: 0

    // Creates the index-th @ServiceBinding implementation of the type: a Kotlin object's INSTANCE,
    // else a new instance from its no-argument constructor. A class that fails to load throws
    // NoClassDefFoundError, which the iterator steps over.
    private fun <T : Any> createService(type: Class<T>, index: Int): T? {
        val name = bindings[type.name]?.getOrNull(index) ?: return null
        val implType = try {
            // Initialising the class here runs its static initialiser, which is where a Kotlin
            // object sets INSTANCE.
            Class.forName(name, true, ServiceFactory::class.java.classLoader)
        } catch (e: ClassNotFoundException) {
            throw NoClassDefFoundError(name).apply { initCause(e) }
        }
        val singleton = implType.declaredFields.firstOrNull {
            it.name == "INSTANCE" && it.type == implType && Modifier.isStatic(it.modifiers)
        }
        val instance = singleton?.apply { isAccessible = true }?.get(null)
            ?: implType.getDeclaredConstructor().apply { isAccessible = true }.newInstance()
        // cast throws ClassCastException when the listed class does not implement the type.
        return type.cast(instance)
    }

    /**
     * getOrNull gives null for a slot beyond the list, the same result as a placeholder.
     */
    private fun <T> lookup(type: Class<T>, index: Int, map: Map<Class<*>, List<*>>): T? =
        map[type]?.getOrNull(index) as T?

    abstract class Keyed<T> {
        abstract fun getKey(): Any

        // Hash and equality depend on getKey alone, which lets keyedServices reject a second
        // loader with an equal key.
        override fun hashCode(): Int {
            return getKey().hashCode()
        }

        override fun equals(other: Any?): Boolean {
            return getKey() == (other as? Keyed<*>)?.getKey()
        }

        abstract fun provide(): T
    }
}
