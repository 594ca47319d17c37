package com.ss.android.buzz.util.extensions

import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.BuzzArticleInfo

/**
 * Takes the server's latest counts, the user's own like, bury and save states and the post's
 * permissions from [info] into the post.
 */
fun ArticleModel.mergeArticleInfo(info: BuzzArticleInfo) {
    viewCount = info.viewCount
    impressionCount = info.impressionCount
    recommendCount = info.recommendCount
    digNum = info.diggCount
    buryNum = info.buryCount
    commentNum = info.commentCount
    repostCount = info.repostCount
    userDig = info.userDigg
    userBury = info.userBury
    userRepin = info.userRepin
    delete = info.delete
    actionControl = info.actionControl
}
