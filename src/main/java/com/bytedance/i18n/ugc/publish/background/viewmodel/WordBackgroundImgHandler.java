package com.bytedance.i18n.ugc.publish.background.viewmodel;

import androidx.lifecycle.LiveData;

import com.ss.android.article.ugc.bean.WordBackgroundImg;

public interface WordBackgroundImgHandler {
    void debouncingSelectImage(WordBackgroundImg img);

    void deselectImage(WordBackgroundImg img);

    void deleteImage(WordBackgroundImg img);

    /**
     * Observers follow the currently selected image through this LiveData.
     */
    LiveData<WordBackgroundImg> getSelectedImgLiveData();

}
