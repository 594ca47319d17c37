package com.ss.android.article.ugc

/**
 * What kind of post a finished upload was, for the publish-success notice: a video (shot or from
 * the gallery), a template video, a repost, or any other post, with how many files it carried.
 */
sealed class PublishBeanType(val ugcType: UgcType) {
    class Video(ugcType: UgcType, val count: Int) : PublishBeanType(ugcType)

    class Template(ugcType: UgcType, val count: Int) : PublishBeanType(ugcType)

    class Repost(ugcType: UgcType) : PublishBeanType(ugcType)

    class Default(ugcType: UgcType, val count: Int) : PublishBeanType(ugcType)
}
