package com.bytedance.i18n.android.jigsaw.engine.datasource.local.cache

import com.bytedance.i18n.service.ServiceBinding
import com.ss.android.buzz.db.BuzzDb

/**
 * The LocalCacheDao that services hand out: the app database's cell cache (BuzzDb.cellDao()).
 */
@ServiceBinding(LocalCacheDao::class)
class LocalCacheDaoService : LocalCacheDao by BuzzDb.instance.cellDao()
