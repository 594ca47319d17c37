package com.ss.android.article.ugc.quicksend.db

import androidx.lifecycle.LiveData
import com.ss.android.article.ugc.quicksend.support.PublishEntity

/**
 * The task store's queries on publish_entity_new; insert answers the new row's id.
 */
interface PublishEntityQueries {
    fun insert(entity: PublishEntity): Long

    fun update(entity: PublishEntity)

    fun delete(entity: PublishEntity)

    fun observeById(entityId: Long): LiveData<PublishEntity>

    fun getById(entityId: Long): PublishEntity?

    fun getAll(): List<PublishEntity>

    fun observeAll(): LiveData<List<PublishEntity>>

    fun deleteFailed()

    fun deleteAll()
}
