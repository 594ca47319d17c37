package com.ss.android.buzz.social.watermark.view.footer

/**
 * A footer of a watermarked picture: it shows the data, or hides when it should not show.
 */
interface WaterMarkFooterModel {
    suspend fun bindData(data: FooterData, shouldShowFooter: Boolean)

    class FooterData(val subtitle: String?, val link: String?, val avatarUrl: String? = null)
}
