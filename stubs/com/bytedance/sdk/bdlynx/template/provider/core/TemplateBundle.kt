/*
 * Stands in for the maker's Lynx SDK wrapper (bdlynx): a loaded template (its bytes, the package
 * and card it is, and where it came from).
 */
package com.bytedance.sdk.bdlynx.template.provider.core

class TemplateBundle(val bytes: ByteArray, val packageId: String, val cardId: String, val extra: Any?) {
    lateinit var source: TemplateSource
        private set

    fun attachSource(source: TemplateSource) {
        this.source = source
    }
}
