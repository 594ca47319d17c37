/*
 * Contract for showing a download-video dialog for one article, with a flag for a no-watermark
 * tip, that returns a boolean.
 */
package com.ss.android.buzz.uggather.ug.downloadvideodialog;

import androidx.fragment.app.FragmentManager;

import com.ss.android.buzz.ArticleModel;

public interface DownloadVideoDialogShower {
	boolean show(FragmentManager fragmentManager, ArticleModel cellModel, boolean isShowNoWaterMarkTip);
}
