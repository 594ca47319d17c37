package com.ss.android.buzz.privacy.model

/**
 * A row of the privacy settings page that opens another page.
 */
open class PageItem(var title: String = "", var url: String = "")

class BlockListItem : PageItem() {
    var schema: String
        get() = url
        set(value) {
            url = value
        }
}

class ExportItem(title: String, val description: String, link: String) : PageItem(title, link)

open class SectionItem(val title: String)

class SafetySettingsHeader(title: String) : SectionItem(title)

class DividerItem
