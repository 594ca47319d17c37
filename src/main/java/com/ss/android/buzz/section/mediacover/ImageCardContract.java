/*
 * Presenter and view for an image-text card over ImageTextMediaModel. The presenter adds retry and
 * statistics parameters, and the view binds a card model at a list position.
 * ImageMediaCoverContract's view returns this view as its nested image view.
 */
package com.ss.android.buzz.section.mediacover;

import com.ss.android.buzz.card.imagetextcard.model.ImageTextMediaModel;
import com.ss.android.framework.statistic.EventParamHelper;

public final class ImageCardContract {

  public interface Presenter extends MediaCoverContract.MediaCoverPresenter<ImageTextMediaModel> {
    void onRetry();
    EventParamHelper getStatistics();
  }

  public interface View extends MediaCoverContract.MediaCoverView<ImageTextMediaModel, Presenter> {
    void bindCard(ImageTextMediaModel cardModel, int position);
  }
}
