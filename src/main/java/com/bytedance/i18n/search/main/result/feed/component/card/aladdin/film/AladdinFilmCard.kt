/*
 * A jigsaw card that shows the aladdin film layout and turns two kinds of card actions into search
 * analytics events. Each bind subscribes one listener that sends SearchAladdinClick for
 * StatisticHelperParams actions, and another that sends SearchAladdinClickMore for
 * StatisticHelperWrapper actions. filmModelBinder exposes the card's AladdinCardData to sections
 * under the key "aladdin_film_model".
 */
package com.bytedance.i18n.search.main.result.feed.component.card.aladdin.film

import com.bytedance.i18n.action.ActionConsumer
import com.bytedance.i18n.android.jigsaw.card.JigsawCard
import com.bytedance.i18n.android.jigsaw.card.JigsawSection
import com.bytedance.i18n.business.service.mediarepost.model.StatisticHelperParams
import com.bytedance.i18n.business.service.mediarepost.model.StatisticHelperWrapper
import com.bytedance.i18n.search.main.result.feed.component.card.aladdin.model.AladdinCardData
import com.ss.android.buzz.event.BuzzEvents
import com.ss.android.buzz.event.send
import id.co.quavinia.R

class AladdinFilmCard : JigsawCard() {

    private val itemClickListener = FilmSelectListener()

    private val itemActionListener = FilmActionListener()

    val filmModelBinder: JigsawSection.DataProvider<AladdinCardData> = FilmModelBinder()

    override fun onBind(dataProvider: Any?) {
        super.onBind(dataProvider)
        // Subscriptions are made after super.onBind, so they are registered on every bind of the
        // card.
        subscribeAction(StatisticHelperParams::class.java, itemClickListener)
        subscribeAction(StatisticHelperWrapper::class.java, itemActionListener)
    }

    init {
        layoutId = R.layout.d4
    }

    companion object

    class FilmActionListener : ActionConsumer<StatisticHelperWrapper> {
        override fun consume(action: StatisticHelperWrapper) {
            BuzzEvents.SearchAladdinClickMore(action.helper).send()
        }
    }

    class FilmSelectListener : ActionConsumer<StatisticHelperParams> {
        override fun consume(action: StatisticHelperParams) {
            BuzzEvents.SearchAladdinClick(action.helper).send()
        }
    }

    /**
     * Sections request this card's data by getKey, and the data must be an AladdinCardData.
     */
    inner class FilmModelBinder : JigsawSection.DataProvider<AladdinCardData>() {
        override fun getKey(): String = "aladdin_film_model"
        override fun getDataType(): Class<AladdinCardData> = AladdinCardData::class.java
    }
}
