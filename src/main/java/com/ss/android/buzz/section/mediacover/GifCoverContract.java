/*
 * Minimal presenter and view pair over GifMediaModel; GifCoverView is the type that
 * FeedMediaContract's view returns as its nested GIF view.
 */
package com.ss.android.buzz.section.mediacover;

import com.ss.android.buzz.section.mediacover.model.GifMediaModel;

public interface GifCoverContract {
    interface GifCoverPresenter extends MediaCoverContract.MediaCoverPresenter<GifMediaModel> { }

    interface GifCoverView extends MediaCoverContract.MediaCoverView<GifMediaModel, GifCoverPresenter> { }
}
