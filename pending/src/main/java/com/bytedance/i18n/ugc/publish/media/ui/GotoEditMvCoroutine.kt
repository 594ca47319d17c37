/*
 * Opens the video editor for a media item whose saved editor state holds a template, then writes
 * the edit result back into the fragment. The invoke call first loads the saved editor data for
 * stateId on a background dispatcher and parses the template's effect parameters from JSON. If any
 * step yields null, it returns without opening anything. Otherwise it builds edit parameters from
 * the music, the item's effects and the parsed template, and suspends until startEdit finishes.
 */
package com.bytedance.i18n.ugc.publish.media.ui

import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.service.ServiceFactory
import com.bytedance.i18n.ugc.mv.TemplateEffectParams
import com.bytedance.i18n.ugc.mv.toBuzzMusic
import com.bytedance.i18n.ugc.publish.bean.EffectMediaItem
import com.bytedance.i18n.ugc.veedit.service.VeEditService
import com.bytedance.i18n.videoedit.editor.EditorDataStore
import com.bytedance.i18n.videoedit.editor.model.TemplateModel
import com.ss.android.article.ugc.bean.edit.UgcEditMVParams
import com.ss.android.article.ugc.bean.passthrough.PassThroughExtras
import com.ss.android.buzz.BuzzMusic
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.network.threadpool.ThreadPools
import com.ss.android.utils.GsonProvider
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.withContext

internal class GotoEditMvCoroutine(
    private val stateId: Long,
    private val fragment: UgcEditMediaSectionFragment,
    private val effectMediaItem: EffectMediaItem,
    private val music: BuzzMusic?,
    private val activity: FragmentActivity,
    private val helper: EventParamHelper
) {
    suspend operator fun invoke() {
        // 从已保存的编辑数据中读取模板特效参数
        val templateEffect = withContext(ThreadPools.dispatcher() as CoroutineContext) {
            val service = ServiceFactory.getService(EditorDataStore::class.java)
            // The safe cast turns saved data whose media model is not a TemplateModel into null
            // rather than an exception.
            service.loadEditorData(stateId)?.mediaMetaModel
                ?.let { it as? TemplateModel }
                ?.effectParams?.let {
                    GsonProvider.getDefaultGson().fromJson(it, TemplateEffectParams::class.java)
                }
        }
        // A null result ends the call quietly, so items without template data never reach the
        // editor.
        templateEffect ?: return
        val images = effectMediaItem.effects

        val editMvParams = UgcEditMVParams(
            music,
            images,
            stateId,
            null,
            templateEffect.toBuzzMusic(),
            templateEffect,
            true
        )

        val veService = ServiceFactory.getService(VeEditService::class.java)
        // The key is put on the shared helper before startEdit so that the editor receives it with
        // the other event parameters.
        helper.put("enter_page", "edit_page")
        veService
            .startEdit(activity, editMvParams, helper, PassThroughExtras.fromFragment(fragment))
            .await()
            .let {
                if (it.isSuccess) {
                    // A successful result without data throws IllegalStateException out of invoke
                    // to the calling coroutine; failed results are ignored and leave the item
                    // unchanged.
                    val data = it.data ?: throw IllegalStateException()
                    UgcEditMediaSectionFragment.refreshDataAfterEditVideoItem(fragment, effectMediaItem, data)
                }
            }
    }
}
