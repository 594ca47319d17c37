package com.bytedance.i18n.business.service.mediarepost.model;

import com.bytedance.i18n.android.jigsaw.card.JigsawSection;

import java.util.List;

/**
 * card数据与结构
 */
public abstract class CardViewModel extends JigsawSection {

    /**
     * Each value comes through a DataProvider rather than directly; setDecorationVisible is the
     * only setter here.
     */
    abstract public DataProvider<List<?>> getItems();

    abstract public DataProvider<String> getTitleProvider();

    abstract public DataProvider<String> getLinkProvider();

    abstract public DataProvider<Long> getVideoIdProvider();

    abstract public void setDecorationVisible(boolean visible);

    /**
     * The title, link and video id providers under the names a card's renderer gives them.
     */
    public DataProvider<String> getTitle() {
        return getTitleProvider();
    }

    public DataProvider<String> getSubtitle() {
        return getLinkProvider();
    }

    public DataProvider<Long> onAttached() {
        return getVideoIdProvider();
    }
}
