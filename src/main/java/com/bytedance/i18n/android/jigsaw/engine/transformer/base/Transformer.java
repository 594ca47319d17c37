package com.bytedance.i18n.android.jigsaw.engine.transformer.base;

import com.bytedance.i18n.android.jigsaw.engine.transformer.verify.Checks;

/**
 * An article card's transformer: it serves the article cell type, and its type is the list
 * style of the cards it builds.
 */
public interface Transformer extends JigsawTransformer {
    int CELL_TYPE_ARTICLE = 1;

    int getType();

    @Override
    default String getKey() {
        return JigsawTransformer.buildKey(CELL_TYPE_ARTICLE, getType());
    }

    @Override
    default boolean verifySource(Object source) {
        return Checks.INSTANCE.verifySource(source);
    }
}
