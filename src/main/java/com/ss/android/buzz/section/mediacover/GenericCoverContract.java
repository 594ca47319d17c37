/*
 * Minimal presenter and view pair over ImageCoverItem that adds no members to the shared media
 * cover contract.
 */
package com.ss.android.buzz.section.mediacover;

import com.ss.android.buzz.section.mediacover.model.ImageCoverItem;

public interface GenericCoverContract {
    interface GenericCoverPresenter extends MediaCoverContract.MediaCoverPresenter<ImageCoverItem> { }

    interface GenericCoverView extends MediaCoverContract.MediaCoverView<ImageCoverItem, GenericCoverPresenter> { }
}
