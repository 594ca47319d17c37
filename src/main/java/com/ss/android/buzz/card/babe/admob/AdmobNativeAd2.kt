package com.ss.android.buzz.card.babe.admob

import com.bytedance.i18n.android.jigsaw.engine.base.model.JigsawCellModel

/**
 * Stand-in for the feed cell of an AdMob native ad (no ads are served here): the cell whose id is
 * the ad's, which an AdmobItemKey hides.
 */
abstract class AdmobNativeAd2 : JigsawCellModel()
