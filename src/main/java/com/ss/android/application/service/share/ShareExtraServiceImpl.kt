package com.ss.android.application.service.share

import android.net.Uri
import com.bytedance.i18n.service.ServiceBinding
import com.ss.android.application.app.core.SpipeData

/**
 * The link's query that tells whose share of which item a visit comes from: the item's id as
 * "gid" and, while someone is logged in, the sharer as "user_id".
 */
@ServiceBinding(ShareExtraService::class)
class ShareExtraServiceImpl : ShareExtraService {
    override fun getShareExtra(groupId: Long): String {
        val builder = Uri.Builder().appendQueryParameter("gid", groupId.toString())
        val spipeData = SpipeData.instance()
        if (spipeData.isLogin()) {
            builder.appendQueryParameter("user_id", spipeData.userId.toString())
        }
        return builder.build().encodedQuery ?: ""
    }
}
