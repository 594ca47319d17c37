package com.bytedance.i18n.android.jigsaw.engine.transformer.api

/**
 * The service type the card transformers are bound under, by the name the card types use.
 */
typealias JigsawTransformer = com.bytedance.i18n.android.jigsaw.engine.transformer.base.JigsawTransformer
