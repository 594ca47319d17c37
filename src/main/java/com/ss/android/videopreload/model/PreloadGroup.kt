/*
 * Names a group and holds its preload items, starting with an empty list.
 */
package com.ss.android.videopreload.model

class PreloadGroup(val group: String) {
	var items: List<PreloadItem> = ArrayList()
}
