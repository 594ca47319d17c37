package com.ss.android.buzz.section.mediacover;

import com.ss.android.buzz.card.imagetextcard.model.ImageTextCard;
import com.ss.android.framework.statistic.EventParamHelper;

/**
 * The card view is bound together with its position. The presenter exposes event statistics and
 * retry.
 */
public final class ImageCardContract {

  public interface ImageCardPresenter extends MediaCoverContract.MediaCoverPresenter<ImageTextCard> {
    void onRetry();
    EventParamHelper getStatistics();
  }

  public interface ImageCardView extends MediaCoverContract.MediaCoverView<ImageTextCard, ImageCardPresenter> {
    void bindCard(ImageTextCard cardModel, int position);
  }
}
