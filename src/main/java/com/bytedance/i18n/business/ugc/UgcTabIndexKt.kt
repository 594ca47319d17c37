package com.bytedance.i18n.business.ugc

/**
 * Int: the index of tab
 *  -1: don't open ugc tab page
 * */
fun UgcOpenSchemaPageType.toTabIndex(): Int {
    return when (this) {
        UgcOpenSchemaPageType.TEXT -> 1
        UgcOpenSchemaPageType.POLL -> 2
        UgcOpenSchemaPageType.VE_FALLBACK -> -1
        UgcOpenSchemaPageType.IMAGE_TAB -> 3
        UgcOpenSchemaPageType.VIDEO_TAB -> 4
        UgcOpenSchemaPageType.MV -> 5
    }
}
