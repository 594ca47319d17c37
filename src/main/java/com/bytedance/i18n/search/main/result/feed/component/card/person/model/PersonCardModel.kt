package com.bytedance.i18n.search.main.result.feed.component.card.person.model

/**
 * A person card of the search results; PersonCardListener binds its items.
 */
class PersonCardModel {
    class CardItem
}
