package com.ss.android.buzz.section.mediacover;

import com.ss.android.buzz.feed.component.action.ActionObserver;
import com.ss.android.buzz.section.content.BuzzContentContract;
import com.ss.android.buzz.section.head.BuzzHeadContract;
import com.ss.android.buzz.section.mediacover.model.PollCoverModel;
import com.ss.android.buzz.section.placeholder.BuzzSectionAction;

/**
 * Image poll cover. The presenter observes section actions and offers retry. The view is made of
 * header, content and poll item list sub-views.
 */
public final class ImagePollCoverContract {

  public interface ImagePollCoverPresenter extends ActionObserver<BuzzSectionAction>,
      MediaCoverContract.MediaCoverPresenter<PollCoverModel> {

    void onRetry();
  }

  public interface ImagePollCoverView extends MediaCoverContract.MediaCoverView<PollCoverModel, ImagePollCoverPresenter> {

    BuzzHeadContract.HeadView getHeaderView();

    BuzzContentContract.ContentView getContentView();

    ImagePollItemContract.ImagePollItemListView getImagePollCoverView();

    void setLoading(boolean showLoading);
  }
}
