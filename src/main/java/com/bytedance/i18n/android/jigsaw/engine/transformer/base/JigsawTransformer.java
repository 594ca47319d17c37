package com.bytedance.i18n.android.jigsaw.engine.transformer.base;

import java.util.Map;

/**
 * Turns one stream item (a JSON object or a protobuf Item) into its card model(s). Each
 * transformer serves one cell type and list style, named by its key; TransformerFactory finds it
 * by the item's.
 */
public interface JigsawTransformer {
    static String buildKey(int cellType, int listStyle) {
        return cellType + "_" + listStyle;
    }

    String getKey();

    boolean verifySource(Object source);

    /**
     * The card (a JigsawCellModel or a list of them), or null when the item gives none.
     */
    Object transform(Object source, Map<String, Object> props);
}
