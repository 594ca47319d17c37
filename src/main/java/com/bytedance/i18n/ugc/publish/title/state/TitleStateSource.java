package com.bytedance.i18n.ugc.publish.title.state;

import androidx.lifecycle.MutableLiveData;

import com.bytedance.i18n.ugc.publish.title.bean.UgcPostEditTitleEditItem;
import com.bytedance.i18n.ugc.publish.title.bean.UgcWordEditStatus;

/**
 * Provides the title item and word-edit status holders, plus flags for title editability and
 * word-count visibility.
 */
public interface TitleStateSource {
    public static final Companion COMPANION = Companion.$$INSTANCE;

    MutableLiveData<UgcPostEditTitleEditItem> getTitleBeanLiveData();

    MutableLiveData<UgcWordEditStatus> getWordEditStatusLiveData();

    boolean isTitleEditable();

    boolean isWordCountVisible();

    /**
     * The title item under the name the title sections read it by.
     */
    default MutableLiveData<UgcPostEditTitleEditItem> getTitleLiveData() {
        return getTitleBeanLiveData();
    }

    /**
     * The word page's edit status under the names the sections read it by.
     */
    default MutableLiveData<UgcWordEditStatus> getEditStatusLiveData() {
        return getWordEditStatusLiveData();
    }

    default MutableLiveData<UgcWordEditStatus> getWordEditStatus() {
        return getWordEditStatusLiveData();
    }

    public final class Companion {
        public static final Companion $$INSTANCE = new Companion();
    }
}
