package com.bytedance.i18n.android.jigsaw.card;

/**
 * Binds a model to an instance of {@link JigsawSection}.
 *
 * @see com.bytedance.i18n.android.jigsaw.card.data.CardDispatcher
 *
 */
public interface CardRenderer<DATA, SECTION extends JigsawSection> {
    /**
     * The class of the target {@link JigsawSection}
     */
    Class<? extends SECTION> getSectionClass();

    /**
     * Bind a {@code data} to a {@link JigsawSection}.
     */
    void bind(DATA data,SECTION section);
}
