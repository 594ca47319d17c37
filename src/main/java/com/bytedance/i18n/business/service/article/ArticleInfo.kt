package com.bytedance.i18n.business.service.article

/**
 * The ids of the article a page currently shows.
 */
class ArticleInfo(val groupId: Long, val itemId: Long)
