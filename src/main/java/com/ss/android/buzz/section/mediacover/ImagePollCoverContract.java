/*
 * Presenter and view for an image poll section over PollCoverModel. The presenter observes section
 * actions and handles retry. The view is made of a header, a content view and an
 * ImagePollItemContract view for the poll options, and it turns loading on or off.
 */
package com.ss.android.buzz.section.mediacover;

import com.ss.android.buzz.feed.component.action.ActionObserver;
import com.ss.android.buzz.section.content.BuzzContentContract;
import com.ss.android.buzz.section.head.BuzzHeadContract;
import com.ss.android.buzz.section.mediacover.model.PollCoverModel;
import com.ss.android.buzz.section.placeholder.BuzzSectionAction;

public final class ImagePollCoverContract {

  public interface Presenter extends ActionObserver<BuzzSectionAction>,
      MediaCoverContract.MediaCoverPresenter<PollCoverModel> {

    void onRetry();
  }

  public interface View extends MediaCoverContract.MediaCoverView<PollCoverModel, Presenter> {

    BuzzHeadContract.HeadView getHeaderView();

    BuzzContentContract.ContentView getContentView();

    ImagePollItemContract.ImagePollItemView2 getImagePollCoverView();

    void setLoading(boolean showLoading);
  }
}
