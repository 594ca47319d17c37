/*
 * Immersive video callback that extends the video media presenter without adding members.
 */
package com.ss.android.buzz.immersive.contract;

import com.ss.android.buzz.section.mediacover.IBuzzVideoMediaContract;

public interface VideoContracts {

    public interface VideoMediaCallback extends IBuzzVideoMediaContract.VideoPresenter {
    }

}
