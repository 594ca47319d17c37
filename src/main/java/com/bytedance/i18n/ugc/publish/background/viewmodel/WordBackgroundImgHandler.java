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

    /**
     * The selected image under the name the word page reads it by.
     */
    default LiveData<WordBackgroundImg> getImageLiveData() {
        return getSelectedImgLiveData();
    }

    /**
     * Selects img as the text's background; null selects none.
     */
    default void selectImage(WordBackgroundImg img) {
        debouncingSelectImage(img);
    }

    /**
     * The background the publish params bring (a draft's or a re-edit's).
     */
    default void setWordBackground(WordBackgroundImg img) {
        selectImage(img);
    }

}
