/*
 * Handles the login result before a draft save: when logged in it builds draft parameters from the
 * fragment, saves them off the main thread, sends a UgcDraftCountEvent and shows a toast, then
 * either finishes the page with the draft saved or closes it. The background block maps its
 * outcome to one of three integer codes, and only the success code leads to finishWithDraftSaved;
 * a failed parameter build, a full draft box or any other exception closes the page. A loading
 * indicator is shown before the save and dismissed after it.
 */
package com.bytedance.i18n.ugc.publish.actionbar

import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.ugc.publish.util.PublishPageUtils
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.article.ugc.bean.passthrough.PassThroughExtras
import com.ss.android.article.ugc.depend.UgcDependencies
import com.ss.android.article.ugc.draft.DraftBoxIsMaxException
import com.ss.android.article.ugc.draft.UgcDraftApi
import com.ss.android.article.ugc.draft.bean.UgcPostToDraftParams
import com.ss.android.article.ugc.event.UgcDraftCountEvent
import com.ss.android.article.ugc.event.sendEvent
import com.ss.android.article.ugc.upload.listeners.LoginAction
import com.ss.android.uilib.base.dismissFragmentLoading
import com.ss.android.uilib.base.showFragmentLoading
import com.ss.android.uilib.toast.ToastUtils
import id.co.quavinia.R
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DraftSaveCallback(private val fragment: ActionBarFragment, private val activity: FragmentActivity) : LoginAction {
    
    /**
     * Makes onResult act on its first call only; later calls return at once.
     */
    private var triggered = false
    private val successCode = 1
    private val errorCode = 2
    private val maxDraftCode = 3
    
    override fun onResult(isLogin: Boolean) {
        if (triggered) {
            return
        }
        triggered = true
        if (isLogin) {
            fragment.launch {
                
                showFragmentLoading(fragment)
                
                // Exceptions are caught inside this block, so execution reaches the dismiss call
                // below for success and error outcomes alike.
                val result = withContext(UgcDependencies.AppDependencyHost.getInstance().getDispatchers().getBackground()) {
                    try {
                        val draftParams = fragment.createDraftParams()
                        // A null result from createDraftParams is reported as an error, with the
                        // page type in the event message.
                        if (draftParams != null) {
                            ServiceFactory.get(UgcDraftApi::class.java).saveDraft(
                                UgcPostToDraftParams(
                                PublishPageUtils.getDraftSource(fragment),
                                draftParams,
                                PublishPageUtils.buildDraftExtras(PassThroughExtras.from(fragment))
                            ))
                            ToastUtils.show(fragment.getString(R.string.ugc_draft_saved), Toast.LENGTH_SHORT)
                            sendEvent(UgcDraftCountEvent("success"))
                            successCode
                        } else {
                            sendEvent(UgcDraftCountEvent("createDraftParams failed", msg = "pageType: ${PublishPageUtils.getPageType(fragment)}}"))
                            errorCode
                        }
                    } catch (e: Exception) {
                        if (e is DraftBoxIsMaxException) {
                            // The event carries the configured maximum draft count.
                            sendEvent(UgcDraftCountEvent("DraftBoxIsMaxException", uploadDraftParams = UgcDependencies.AppDependencyHost.getInstance().getDraftConfig().getMaxDraftCount()))
                            ToastUtils.show(fragment.getString(R.string.ugc_draft_box_full), Toast.LENGTH_SHORT)
                            maxDraftCode
                        } else {
                            sendEvent(UgcDraftCountEvent(e.message, msg = e.stackTrace.joinToString("\n")))
                            errorCode
                        }
                    }
                }
                
                dismissFragmentLoading(fragment)
                
                if (result == successCode) {
                    // finishWithDraftSaved receives false when the uploader info has an event bus
                    // event, and true otherwise.
                    val hasEventBusEvent = fragment.ttVideoUploaderInfo.hasEventBusEvent()
                    if (hasEventBusEvent) {
                        fragment.finishWithDraftSaved(false)
                    } else {
                        fragment.finishWithDraftSaved(true)
                    }
                } else {
                    fragment.closePage()
                }
            }
        } else {
            // Without login nothing is saved and the page closes.
            fragment.closePage()
        }
    }

    private fun sendEvent(ugcDraftCountEvent: UgcDraftCountEvent) {
        ugcDraftCountEvent.sendEvent(activity)
    }
}
