package com.bytedance.i18n.android.jigsaw.engine.transformer

import com.bytedance.i18n.android.jigsaw.engine.transformer.base.JigsawTransformer
import com.bytedance.i18n.service.ServiceFactory

/**
 * The card transformers bound as JigsawTransformer, by their key (cell type and list style);
 * read from the service index on first use.
 */
object TransformerFactory {
    @Volatile
    private var transformers: Map<String, JigsawTransformer>? = null

    fun initialize(): Map<String, JigsawTransformer> {
        transformers?.let { return it }
        synchronized(this) {
            transformers?.let { return it }
            val map = LinkedHashMap<String, JigsawTransformer>()
            // The first binding of a key wins, as with the other services.
            ServiceFactory.iterator(JigsawTransformer::class.java).forEach { map.getOrPut(it.key) { it } }
            transformers = map
            return map
        }
    }

    fun findTransformer(key: String): JigsawTransformer? = initialize()[key]

    /**
     * The transformer for an item no key serves: of those known by priority, the highest that
     * accepts it.
     */
    fun findAccepting(source: Any): JigsawTransformer? =
        initialize().values.filterIsInstance<com.bytedance.i18n.android.jigsaw.engine.transformer.core.Transformer>()
            .sortedByDescending { it.getPriority() }.firstOrNull { it.accepts(source) }
}
