/*
 * Holds the profile data a share image draws; its default watermarkType equals UserProfileMarker's
 * name, and location, country, counts, signature and bio stay mutable after construction.
 */
package com.ss.android.buzz.social.watermark.marker

import com.ss.android.buzz.UserAuthorInfo
import com.ss.android.buzz.watermark.refactor.ArticleWaterMarkMaterial

class UserProfileMaterial(
    val userAvatar: String,
    val name: String,
    val title: String,
    val description: String,
    val layoutType: Int,
    val appName: String,
    val authorInfo: UserAuthorInfo?,
    var location: String? = "",
    var country: String? = "",
    var fansCount: Long,
    var likeCount: Long,
    var signature: String?,
    var bio: String?,
    override val watermarkType: String = "UserProfileWaterMarkMaterialMarker"
) : ArticleWaterMarkMaterial()
{
    companion object
}
