/*
 * Contract for inflating podcast views into a ViewStub, given a context.
 */
package com.ss.android.buzz.podcast.inflate;

import android.content.Context;
import android.view.ViewStub;

public interface PodCastViewStubInflater {
    void inflate(Context context, ViewStub viewStub);
}
