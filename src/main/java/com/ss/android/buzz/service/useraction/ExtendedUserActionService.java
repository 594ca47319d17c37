package com.ss.android.buzz.service.useraction;

/**
 * Combines {@link UserActionService} with {@link FeedItemStore}.
 */
public interface ExtendedUserActionService extends UserActionService, FeedItemStore {

  /**
   * This field hides the holder inherited from UserActionService.
   */
  Holder holder = Holder.instance;

  /**
   * The feed's first key card (the one shown enough to play), selected as addListener does.
   */
  default void setFirstKeyView(com.ss.android.buzz.card.view.BuzzCard<?, ?, ?> card) {
    addListener(card instanceof com.ss.android.buzz.card.CardContract.BuzzCard ? (com.ss.android.buzz.card.CardContract.BuzzCard<?, ?, ?>) card : null);
  }

  public static final class Holder {
    public static final Holder instance;

    static {
      instance = new Holder();
    }
  }
}
