package com.ss.android.coremodel;

/**
 * What a SpipeItem is: a legacy article or a buzz post. The value is what the database stores.
 */
public enum ItemType {
    ARTICLE(1),
    BUZZ(2);

    private final int value;

    ItemType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * null for a value no type has.
     */
    public static ItemType fromValue(int value) {
        for (ItemType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return null;
    }
}
