package com.ss.android.buzz.watermark.refactor

/**
 * What a shared picture is made from; watermarkType tells the kinds of material apart.
 */
abstract class ArticleWaterMarkMaterial {
    abstract val watermarkType: String
}
