/*
 * Turns one ArticleModel into the list of jigsaw cell models shown as album items.
 */
package com.ss.android.buzz.profile.album;

import com.bytedance.i18n.android.jigsaw.engine.base.model.JigsawCellModel;
import com.ss.android.buzz.ArticleModel;

import java.util.List;

public interface AlbumItemConverter {
    List<JigsawCellModel> convertToAlbumItems(ArticleModel article);
}
