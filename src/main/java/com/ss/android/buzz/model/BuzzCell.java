package com.ss.android.buzz.model;

import com.bytedance.i18n.android.jigsaw.engine.base.model.JigsawCellModel;

import java.util.List;

/**
 * A feature module's answer cell, as its parser reads it from the server's JSON: the cards, with
 * the page's paging and ids.
 */
public class BuzzCell {
    public List<JigsawCellModel> cells;
    public String message;
    public long redirectForumId;
    public boolean hasMore;
    public long searchId;
    public int offset;
    public String emptyText;
    public long queryId;
    public List<BuzzSearchTab> searchTabList;

    public BuzzCell() {
    }

    public BuzzCell(List<JigsawCellModel> cells) {
        this.cells = cells;
    }
}
