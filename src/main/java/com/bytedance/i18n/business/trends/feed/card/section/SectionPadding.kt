/*
 * Marks a spacer item; @JvmOverloads lets Java create one with no arguments, with wide set to
 * false.
 */
package com.bytedance.i18n.business.trends.feed.card.section

class SectionPadding @JvmOverloads constructor(val wide: Boolean = false)
