package com.ss.android.application.app.feedback;

import android.view.View;

/**
 * A tap on a picture of the feedback thread.
 */
public interface OnImageClickListener {
    void onImageClick(String imgUrl, String imgList, View clickView);
}
