/*
 * Sets four options on UgcRouterParams, turns them into a Bundle with UgcBundleBuilder.toBundle,
 * and reads each one back by its UgcParams key. The send channel, article info and challenge are
 * read through getParam, and the code is read as an int under the key's name. Options that were
 * never set, such as the path type and the title, are absent from the bundle.
 */
package com.bytedance.i18n.ugc.router.impl

import com.bytedance.i18n.ugc.params.UgcParams
import com.bytedance.i18n.ugc.router.api.UgcRouterParams
import com.bytedance.i18n.ugc.upload.UploadDoneEvent
import com.ss.android.article.ugc.bean.UgcArticleInfo
import com.ss.android.article.ugc.bean.extension.getParam
import com.ss.android.buzz.BuzzChallenge
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UgcBundleBuilderTest {

    @Test
    fun setOptionsGoIntoTheBundleAndUnsetOnesStayOut() {
        val options = UgcRouterParams()
        options.setSendChannel(UploadDoneEvent.UploadDoneSendChannel.POPULAR)
        options.setArticleInfo(UgcArticleInfo(11L, 12L))
        options.setChallenge(BuzzChallenge().apply { type = "song"; name = "Dance" })
        options.setCode(7L)

        val bundle = UgcBundleBuilder.toBundle(options)

        assertEquals(UploadDoneEvent.UploadDoneSendChannel.POPULAR, bundle.getParam(UgcParams.SEND_CHANNEL))
        // assertEquals compares by value, so any UgcArticleInfo with the same two ids passes.
        assertEquals(UgcArticleInfo(11L, 12L), bundle.getParam(UgcParams.ARTICLE_INFO))
        assertEquals("song", bundle.getParam(UgcParams.CHALLENGE_BEAN)?.type)
        // The code was set as the Long 7 but is read with getInt, which only returns 7 if the
        // builder stored it as an int.
        assertEquals(7, bundle.getInt(UgcParams.CODE.name))
        assertNull(bundle.getParam(UgcParams.UGC_PATH_TYPE))
        // containsKey shows the title key is never written at all, which a null from getParam
        // could not tell apart from a stored null.
        assertFalse(bundle.containsKey(UgcParams.TITLE.name))
    }
}
