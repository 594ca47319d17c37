package com.bytedance.i18n.android.jigsaw.engine.transformer.core

import com.bytedance.i18n.android.jigsaw.engine.transformer.verify.Checks

/**
 * A transformer known by no cell type and list style: it takes the stream items that accepts
 * approves; where no keyed transformer serves an item, TransformerFactory hands it to the one of
 * highest priority that accepts it.
 */
interface Transformer : JigsawTransformer {
    fun getPriority(): Int

    fun accepts(source: Any): Boolean = Checks.verifySource(source)

    override fun getKey(): String = "accepts_" + javaClass.name

    override fun verifySource(source: Any?): Boolean = source != null && accepts(source)
}
