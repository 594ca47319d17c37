package com.ss.android.coremodel;

/**
 * An item the user can act on (like, digg, bury, favourite, comment): its ids and counts, and the
 * viewer's own state.
 */
public class SpipeItem {
    private final ItemType itemType;

    public long mGroupId;
    public long mItemId;
    public int mAggrType;

    public int mDiggCount;
    public int mBuryCount;
    public int mCommentCount;
    public int mLikeCount;

    public boolean mUserDigg;
    public boolean mUserBury;
    public boolean mUserLike;
    /**
     * Whether the viewer has favourited (repinned) the item.
     */
    public boolean mUserRepin;

    public SpipeItem(ItemType itemType, long groupId, long itemId, int aggrType) {
        this.itemType = itemType;
        this.mGroupId = groupId;
        this.mItemId = itemId;
        this.mAggrType = aggrType;
    }

    public ItemType getItemType() {
        return itemType;
    }

    /**
     * The item's key in lists, caches and stored rows: its group and item ids.
     */
    public String getItemKey() {
        return mGroupId + "_" + mItemId;
    }
}
