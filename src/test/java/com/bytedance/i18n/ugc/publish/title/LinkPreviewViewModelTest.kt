/*
 * Builds a bare activity and checks that the link preview factory returns the very object the
 * title factory gives for that same activity.
 */
package com.bytedance.i18n.ugc.publish.title

import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.service.ServiceFactory
import com.bytedance.i18n.ugc.publish.linkpreview.viewmodel.LinkPreviewViewModelFactory
import com.bytedance.i18n.ugc.publish.title.state.TitleViewModelFactory
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The link preview of a page works on the page's title state. */
@RunWith(RobolectricTestRunner::class)
class LinkPreviewViewModelTest {
    @Test
    fun linkPreviewSharesThePagesTitleState() {
        val page = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val preview = ServiceFactory.getService(LinkPreviewViewModelFactory::class.java).createViewModel(page)
        // assertSame compares identity, so two distinct objects holding equal data would fail.
        assertSame(ServiceFactory.getService(TitleViewModelFactory::class.java).getViewModel(page), preview)
    }
}
