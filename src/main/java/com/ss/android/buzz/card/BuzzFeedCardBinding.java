/*
 * Empty implementation of BaseCard, annotated with ServiceBinding for the BaseCard type.
 */
package com.ss.android.buzz.card;

import com.bytedance.i18n.android.feed.card.base.BaseCard;
import com.bytedance.i18n.service.ServiceBinding;

@ServiceBinding(value = BaseCard.class)
public final class BuzzFeedCardBinding implements BaseCard {
}
