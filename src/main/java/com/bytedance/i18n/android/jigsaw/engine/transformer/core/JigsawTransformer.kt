package com.bytedance.i18n.android.jigsaw.engine.transformer.core

/**
 * The card transformers' service type under the name the transformers known by priority use.
 */
typealias JigsawTransformer = com.bytedance.i18n.android.jigsaw.engine.transformer.base.JigsawTransformer
