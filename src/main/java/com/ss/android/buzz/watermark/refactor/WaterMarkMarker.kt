package com.ss.android.buzz.watermark.refactor

/**
 * The bound markers (@ServiceBinding(WaterMarkMarker::class)), found by markId through
 * ServiceFactory.loadWaterMarker.
 */
interface WaterMarkMarker : WaterMarker<ArticleWaterMarkMaterial>
