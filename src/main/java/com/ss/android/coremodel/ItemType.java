package com.ss.android.coremodel;

/**
 * What a SpipeItem is: a legacy article or a buzz post.
 */
public enum ItemType {
    ARTICLE,
    BUZZ
}
