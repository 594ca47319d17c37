/*
 * Supplies an AckShareStrategy by a fresh service lookup on every getStrategy call, and is
 * registered as the AckShareStrategyProvider binding.
 */
package com.ss.android.buzz.share;

import com.bytedance.i18n.service.ServiceBinding;
import com.bytedance.i18n.service.ServiceFactory;
import com.ss.android.application.article.share.refactor.strategy.ack.AckShareStrategy;
import com.ss.android.application.article.share.refactor.strategy.ack.AckShareStrategyProvider;

/**
 * Provide Ack share strategy factory.
 */
@ServiceBinding(AckShareStrategyProvider.class)
public final class ShareStrategyProvider implements AckShareStrategyProvider {

  @Override
  public AckShareStrategy getStrategy() {
    // There is no caching or null check; callers receive the lookup result unchanged.
    return ServiceFactory.getServiceOrNull(AckShareStrategy.class);
  }

}
