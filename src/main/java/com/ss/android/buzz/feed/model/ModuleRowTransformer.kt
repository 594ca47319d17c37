package com.ss.android.buzz.feed.model

import com.bytedance.i18n.android.jigsaw.engine.base.model.JigsawCellModel
import com.bytedance.i18n.android.jigsaw.engine.transformer.base.JigsawTransformer
import com.bytedance.i18n.service.ServiceBinding
import com.google.gson.JsonObject
import com.ss.android.utils.GsonProvider

/**
 * Builds the feed's module rows from stream items of the module cell type, each read from the
 * item's fields: the head row (list style 0), the tail row (1), the real-time head row (2) and the
 * related-trending module (3). No file of the first commit names the cell type's or the list
 * styles' numbers; this build uses CELL_TYPE_MODULE and these.
 */
abstract class ModuleRowTransformer(
    private val listStyle: Int,
    private val modelClass: Class<out JigsawCellModel>
) : JigsawTransformer {
    override fun getKey(): String = JigsawTransformer.buildKey(CELL_TYPE_MODULE, listStyle)

    override fun verifySource(source: Any?): Boolean = source is JsonObject

    override fun transform(source: Any?, props: MutableMap<String, Any>?): Any? =
        GsonProvider.getDefaultGson().fromJson(source as JsonObject, modelClass)

    companion object {
        const val CELL_TYPE_MODULE = 102
    }
}

@ServiceBinding(value = JigsawTransformer::class)
class ModuleHeadTransformer : ModuleRowTransformer(0, BuzzModuleHeadItem::class.java)

@ServiceBinding(value = JigsawTransformer::class)
class ModuleTailTransformer : ModuleRowTransformer(1, BuzzModuleTailItem::class.java)

@ServiceBinding(value = JigsawTransformer::class)
class RealTimeHeadTransformer : ModuleRowTransformer(2, BuzzRealTimeHeadItem::class.java)

@ServiceBinding(value = JigsawTransformer::class)
class RelatedTrendingTransformer : ModuleRowTransformer(3, BuzzFeedModuleItem::class.java)
