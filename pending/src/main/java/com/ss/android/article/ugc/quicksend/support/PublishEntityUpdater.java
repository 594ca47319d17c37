/*
 * Builds a refreshed copy of a publish entity: the fields are copied with
 * System.currentTimeMillis() as their one non-null override, and the entity copy gets 0L and
 * PublishDefaults' default value. The result is returned at once, without suspending.
 */
package com.ss.android.article.ugc.quicksend.support;

import kotlin.coroutines.Continuation;

public final class PublishEntityUpdater implements EntityUpdater {
    @Override
    public Object updateEntity(PublishEntity publishEntity, String value, Continuation<? super PublishEntity> continuation) {
        // refreshes the timestamp field and resets the entity's default value
        return PublishEntity.copy(publishEntity, PublishEntityFields.copy(publishEntity.getFields(), null, System.currentTimeMillis(), null, null, null, null, null, null, null, null, 1021, null), 0L, PublishDefaults.INSTANCE.defaultValue(), 2, null);
    }
}
