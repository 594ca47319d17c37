package com.bytedance.i18n.search.main.result.feed.component.card.topic.model

import com.bytedance.i18n.search.main.result.feed.component.card.topic.cell.TopicCardCell

/** The correction card's cell under the names its holder and the result tabs give it. */
typealias TopicCard = TopicCardCell

typealias SearchCorrectModel = TopicCardCell
