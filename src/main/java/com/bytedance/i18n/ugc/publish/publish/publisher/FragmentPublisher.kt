/*
 * Puts a login check in front of publishing from a fragment. publish asks the LoginGate service to
 * run a LoginResultCallback and returns that callback's Deferred. If the fragment has no activity,
 * it instead returns a Deferred already completed with false. When login succeeded and the
 * fragment and scope are still usable, the callback completes the Deferred with the result of the
 * four-argument publish. Otherwise it completes it with false.
 */
package com.bytedance.i18n.ugc.publish.publish.publisher

import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.article.ugc.quicksend.support.PublishFileBean
import com.ss.android.article.ugc.upload.listeners.LoginAction
import com.ss.android.article.ugc.upload.listeners.LoginGate
import com.ss.android.article.ugc.upload.publishinfo.UgcPublishInfo
import com.ss.android.uilib.base.page.AbsFragment
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import org.json.JSONObject

abstract class FragmentPublisher : UgcPublisher {

    class LoginResultCallback(
        private val publisher: FragmentPublisher,
        private val fragment: AbsFragment,
        private val scope: CoroutineScope,
        private val deferred: CompletableDeferred<Boolean>,
        private val info: UgcPublishInfo,
        private val list: List<PublishFileBean>,
        private val json: JSONObject
    ): LoginAction {

        /**
         * Set on the first result that passes the checks, so the publish path or the login-failure
         * path runs at most once for each callback.
         */
        var handled = false

        override fun onResult(success: Boolean) {
            // Acts only while the fragment is added, not detached and visible to the user, and
            // the scope is still active; otherwise the result is false.
            if (!handled &&
                fragment.isAdded &&
                !fragment.isDetached &&
                fragment.isVisibleToUser
                && scope.isActive
            ) {
                handled = true
                if (success) {
                    // Publishing runs in the caller's scope; status 1 is reported first, then the
                    // four-argument publish result completes the Deferred.
                    scope.launch {
                        publisher.getResultCallback().onPublishStatus(1)
                        deferred.complete(
                            publisher
                                .publish(
                                    fragment,
                                    info,
                                    list,
                                    json
                                )
                        )
                    }
                } else {
                    // A failed login reports status 0 and a post result with reason login_fail
                    // before completing with false.
                    publisher.getResultCallback().onPublishStatus(0)
                    publisher.getResultCallback().sendPostResultEvent(errorReason = "login_fail")
                    deferred.complete(false)
                }
            } else {
                deferred.complete(false)
            }
        }
    }

    override suspend fun publish(
        fragment: AbsFragment,
        scope: CoroutineScope,
        info: UgcPublishInfo,
        list: List<PublishFileBean>,
        json: JSONObject
    ): Deferred<Boolean> {
        val deferred = CompletableDeferred<Boolean>()
        val loginGate = ServiceFactory.getService(LoginGate::class.java)
        val activity = fragment.activity
        // The login check needs the fragment's activity; a fragment without one gets an
        // already-false Deferred and no callback is created.
        if (activity != null) {
            loginGate.checkLoginAndDoAction(
                LoginResultCallback(
                    this@FragmentPublisher,
                    fragment,
                    scope,
                    deferred,
                    info,
                    list,
                    json
                ),
                activity
            )
            // Left open here; LoginResultCallback.onResult completes it.
            return deferred
        } else {
            return CompletableDeferred<Boolean>(false)
        }
    }
}
