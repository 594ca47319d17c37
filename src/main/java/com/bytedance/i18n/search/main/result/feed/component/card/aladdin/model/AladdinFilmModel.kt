package com.bytedance.i18n.search.main.result.feed.component.card.aladdin.model

/** The Aladdin result under the name the search tabs register its film card by. */
typealias AladdinFilmModel = AladdinItem
