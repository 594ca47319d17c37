package com.bytedance.i18n.business.trends.related.item

/**
 * Status item indicating status of related Module.
 */
data class StatusItem(var status: Int): RelatedItem() {
    /**
     * Empty companion object, so extension members can be declared on StatusItem itself.
     */
    companion object
}
