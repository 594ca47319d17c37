package com.ss.android.article.ugc.bean

/**
 * The ids of the topics (#spans) among a post's rich contents, comma-separated in their order,
 * each once; "" when the post names none.
 */
fun List<TitleRichContent>.toTopicIdsString(): String =
    filter { it.isHashtag }.map { it.forumId ?: it.id }.distinct().joinToString(",")

/** [toTopicIdsString], or null when the post names no topic. */
fun List<TitleRichContent>.topicIds(): String? = toTopicIdsString().ifEmpty { null }
