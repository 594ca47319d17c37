package com.ss.android.buzz.model;

import com.bytedance.i18n.android.jigsaw.engine.base.model.JigsawCellModel;

import java.util.List;

/**
 * A feature module's answer cell, as its parser reads it from the server's JSON: the cards, with
 * the page's paging, ids and tabs (BaseResponse's).
 */
public class BuzzCell extends BaseResponse implements SearchResult {
    public List<JigsawCellModel> cells;
    /**
     * The aladdin (rich answer) card's id; 0 when the answer has none.
     */
    public long aladdinId;
    public String requestId;

    public BuzzCell() {
    }

    public BuzzCell(List<JigsawCellModel> cells) {
        this.cells = cells;
    }

    /**
     * The search feed's names for the parsed fields: its cards, offset and tabs.
     */
    public List<JigsawCellModel> getStreamItems() {
        return cells;
    }

    public int getModuleOffset() {
        return getOffset() == null ? 0 : getOffset();
    }

    public List<BuzzSearchTab> getSearchTabs() {
        return getSearchTabList();
    }

    public boolean isSuccess() {
        return "success".equals(getMessage());
    }
}
