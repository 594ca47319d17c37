/*
 * Holds song details for a share image; its default watermarkType equals UgcChallengeMarker's
 * name.
 */
package com.ss.android.buzz.social.watermark.marker

import com.ss.android.buzz.watermark.refactor.ArticleWaterMarkMaterial

class SongMaterial(
    val songTitle: String,
    val songSinger: String,
    val songCount: String,
    val songIconUrl: String,
    override val watermarkType: String =  "UgcChallengeImageWaterMarkMaterialMarker"
) : ArticleWaterMarkMaterial()
{
    companion object
}
