/*
 * Routes a model to the renderers registered for the exact runtime class of a section. register
 * files each renderer under its getSectionClass() key, and dispatch looks up section.getClass()
 * and calls bind on every renderer in that set. The lookup is by exact class, so a renderer keyed
 * to a superclass does not receive a subclass section.
 */
package com.bytedance.i18n.android.jigsaw.card.data;

import com.bytedance.i18n.android.jigsaw.card.CardRenderer;
import com.bytedance.i18n.android.jigsaw.card.JigsawSection;

/**
 * A class that is responsible for dispatching the polymorphic {@code model} to the proper {@link CardRenderer}
 *
 * @see CardRenderer
 *
 */
public class CardDispatcher<Model> {
    public final androidx.collection.ArrayMap<Class<?>, androidx.collection.ArraySet<CardRenderer<Model, ? extends JigsawSection>>> listenersByType = new androidx.collection.ArrayMap<>();

    public final void register(CardRenderer<Model, ? extends JigsawSection> listener) {
        Class<? extends JigsawSection> sectionClazz = listener.getSectionClass();
        androidx.collection.ArraySet<CardRenderer<Model,? extends JigsawSection>> listeners = listenersByType.get(sectionClazz);
        if (listeners == null) {
            listeners = new androidx.collection.ArraySet<>();
            listenersByType.put(sectionClazz, listeners);
        }
        // A renderer equal to one already in the set is not added again, so it still binds only
        // once per dispatch.
        listeners.add(listener);
    }

    @SuppressWarnings("unchecked")
    public final void dispatch(Model data, JigsawSection section) {
        // An unregistered section class means nothing is bound and no error is raised.
        androidx.collection.ArraySet<CardRenderer<Model, ? extends JigsawSection>> listeners = listenersByType.get(section.getClass());
        if (listeners == null) {
            return;
        }
        for (CardRenderer<Model, ? extends JigsawSection> listener : listeners) {
            ((CardRenderer<Model, JigsawSection>)listener).bind(data, section);
        }
    }
}
