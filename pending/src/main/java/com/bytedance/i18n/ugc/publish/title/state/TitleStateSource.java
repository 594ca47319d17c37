package com.bytedance.i18n.ugc.publish.title.state;

import androidx.lifecycle.ae;

import com.bytedance.i18n.ugc.publish.title.bean.UgcPostEditTitleEditItem;
import com.bytedance.i18n.ugc.publish.title.bean.UgcWordEditStatus;

/**
 * Provides the title item and word-edit status holders, plus flags for title editability and
 * word-count visibility.
 */
public interface TitleStateSource {
    public static final Companion COMPANION = Companion.$$INSTANCE;

    ae<UgcPostEditTitleEditItem> getTitleBeanLiveData();

    ae<UgcWordEditStatus> getWordEditStatusLiveData();

    boolean isTitleEditable();

    boolean isWordCountVisible();

    public final class Companion {
        public static final Companion $$INSTANCE = new Companion();
    }
}
