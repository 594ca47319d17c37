package com.bytedance.i18n

/** What a publish task posts: a video, pictures, or an article (text, poll). */
enum class PublishParams {
    Video,
    Photo,
    Article
}
