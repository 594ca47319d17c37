package com.bytedance.i18n.android.jigsaw.card.data

import androidx.collection.ArrayMap
import java.util.concurrent.ConcurrentHashMap

/**
 * 用于存储 Cell 数据的类, 包含任意类型数据
 */
class JigsawData(val concurrent: Boolean = false) {

    /**
     * When concurrent is true, put also uses ConcurrentHashMap for the per-class inner maps.
     * Otherwise both levels use ArrayMap.
     */
    val dataMap: MutableMap<Class<*>, MutableMap<String, Any?>> = if (concurrent) ConcurrentHashMap() else ArrayMap()

    /**
     * 获取类型为 tClass, key 为 tag 对应的数据
     *
     * @param tClass 要获取的类
     * @param key 数据标签
     * @param T 要获取的泛型类型
     */
    fun <T> get(tClass: Class<T>, key: String): T? {
        // Only the first registered class that is tClass or a subtype of it is searched. If that
        // class lacks the key, the result is null, even if a later matching class holds the key.
        var i = dataMap.keys.iterator()
        while (i.hasNext()) {
            val clazz = i.next()
            if (tClass.isAssignableFrom(clazz)) {
                val tMap = dataMap[clazz] ?: break
                return tMap[key] as? T
            }
        }
        return null
    }

    /**
     * 获取类型为 tClass, key 为 tag 对应的数据，数据不存在则抛出异常
     *
     * @param tClass 要获取的类
     * @param key 数据标签
     * @param T 要获取的泛型类型
     */
    fun <T> getOrThrow(tClass: Class<T>, key: String): T {
        // Both a missing entry and a stored null throw here.
        return get(tClass, key) ?: throw RuntimeException("JigsawData has not $tClass")
    }

    /**
     * 向 Card 中传递数据
     *
     * @param T 传入的数据类型
     * @param clazz 数据类
     * @param key 数据标签
     * @param o 传入的数据
     */
    fun <T> put(clazz: Class<T>, key: String, o: T) {
        // Entries are filed under the exact clazz given. get also finds them when asked for a
        // supertype.
        var map = dataMap[clazz] ?: if (concurrent) ConcurrentHashMap() else ArrayMap()
        if (o == null && concurrent) map.remove(key) else map[key] = o
        dataMap[clazz] = map
    }

}
