/*
 * Callback contract for a person card view: bind a card item with event parameters, refresh, and
 * report an impression for tracking.
 */
package com.bytedance.i18n.search.main.result.feed.component.card.person.view;

import com.bytedance.i18n.search.main.result.feed.component.card.person.model.PersonCardModel;
import com.ss.android.framework.statistic.EventParamHelper;

public interface PersonCardListener {
    void onBindCard(PersonCardModel.CardItem cardItem, EventParamHelper eventParamHelper);

    void onRefresh();

    void onTrackImpression(EventParamHelper eventParamHelper);
}
