package com.ss.android.buzz.section.fans

/**
 * What a fans broadcast section knows of the feed it is in: the category its show and click
 * events name.
 */
class FansModel(val categoryName: String)
