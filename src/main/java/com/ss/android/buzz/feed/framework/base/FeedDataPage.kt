/*
 * Holds one page of feed cells, its offset and an optional limit.
 */
package com.ss.android.buzz.feed.framework.base

import com.bytedance.i18n.android.jigsaw.engine.base.model.JigsawCellModel

class FeedDataPage(
  val data: List<JigsawCellModel>,
  val offset: Int,
  val limit: Int? = null
)
