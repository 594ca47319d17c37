package com.ss.android.i18n.cache.base

import java.io.File
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable

/**
 * A named cache kept as files in one folder, one file per key; entries outlive the process.
 */
class CacheStore(private val dir: File) {
    private val types = HashMap<String, ObjectType>()

    /**
     * Sets how the value put next under [key] is stored.
     */
    @Synchronized
    fun setObjectType(key: String, type: ObjectType) {
        types[key] = type
    }

    @Synchronized
    fun put(key: String, value: Serializable) {
        when (types[key] ?: ObjectType.serialize) {
            ObjectType.serialize -> {
                dir.mkdirs()
                ObjectOutputStream(fileOf(key).outputStream()).use { it.writeObject(value) }
            }
        }
    }

    /**
     * The value last put under [key], or null when there is none.
     */
    @Synchronized
    fun get(key: String): Any? {
        val file = fileOf(key)
        if (!file.exists()) return null
        return file.inputStream().use { ObjectInputStream(it).readObject() }
    }

    private fun fileOf(key: String) = File(dir, key.replace(Regex("[^A-Za-z0-9_.-]"), "_"))
}
