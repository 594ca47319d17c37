/*
 * Groups immersive content aliases: a callback extending the content presenter and a listener
 * extending the content view.
 */
package com.ss.android.buzz.immersive.contract;

import com.ss.android.buzz.section.content.BuzzContentContract;

public interface ContentContracts {

    interface ContentCallback extends BuzzContentContract.ContentPresenter {
    }

    interface ContentListener extends BuzzContentContract.ContentView {
    }
}
