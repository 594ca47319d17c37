package com.ss.android.application.article.article;

import org.json.JSONObject;

/**
 * One cell of a category's feed list as it is stored: its id and type, the category (and the
 * category config mark) it belongs to, its position time, its raw data and its card placement.
 */
public class CategoryCellData {
    public String cellId;
    public int cellType;
    public String category;
    public String categoryConfigMark;
    public long cateBehotTime;
    public String cellData;
    public long cardId;
    public int cardOrder;

    public Article article;
    // where the cell was shown from, for the events of actions on it
    public String source;

    public CategoryCellData(int cellType) {
        this.cellType = cellType;
    }

    /**
     * The ad id in the cell's data; 0 when the cell is no ad or its data does not parse.
     */
    public long getAdId() {
        if (cellData == null || cellData.isEmpty()) {
            return 0L;
        }
        try {
            return new JSONObject(cellData).optLong("ad_id", 0L);
        } catch (Exception e) {
            return 0L;
        }
    }
}
