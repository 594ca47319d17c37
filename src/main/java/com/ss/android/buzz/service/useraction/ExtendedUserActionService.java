package com.ss.android.buzz.service.useraction;

/**
 * Combines {@link UserActionService} with {@link FeedItemStore}.
 */
public interface ExtendedUserActionService extends UserActionService, FeedItemStore {

  /**
   * This field hides the holder inherited from UserActionService.
   */
  Holder holder = Holder.instance;

  public static final class Holder {
    public static final Holder instance;

    static {
      instance = new Holder();
    }
  }
}
