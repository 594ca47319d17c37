package com.bytedance.i18n.search.main.result.feed.component.card.aladdin.view

import com.bytedance.i18n.android.jigsaw.card.JigsawSection

/**
 * A section value set under the name the Aladdin card's renderers give it.
 */
internal fun <T> JigsawSection.DataProvider<T>.setValue(value: T) {
    this.value = value
}
