/*
 * Row wrapping one ThemeTypeItem; the repository creates one for each returned entry.
 */
package com.ss.android.buzz.statusList.view

import com.ss.android.buzz.statusList.model.ThemeTypeItem

internal class StatusItem(val data: ThemeTypeItem) : StatusListItem()
