/*
 * Presenter and view for an image cover section over ImageCoverModel. The presenter observes
 * section actions and handles retry. The view is made of a header, a content view and an
 * ImageCardContract view, and it turns loading on or off.
 */
package com.ss.android.buzz.section.mediacover;

import com.ss.android.buzz.feed.component.action.ActionObserver;
import com.ss.android.buzz.section.content.BuzzContentContract;
import com.ss.android.buzz.section.head.BuzzHeadContract;
import com.ss.android.buzz.section.mediacover.model.ImageCoverModel;
import com.ss.android.buzz.section.placeholder.BuzzSectionAction;

public final class ImageMediaCoverContract {
  public interface Presenter extends ActionObserver<BuzzSectionAction>, MediaCoverContract.MediaCoverPresenter<ImageCoverModel> {

    void onRetry();
  }

  public interface View extends MediaCoverContract.MediaCoverView<ImageCoverModel, Presenter> {

    BuzzHeadContract.HeadView getHeaderView();

    BuzzContentContract.ContentView getContentView();

    ImageCardContract.View getImageMediaView();

    void setLoading(boolean showLoading);
  }
}
