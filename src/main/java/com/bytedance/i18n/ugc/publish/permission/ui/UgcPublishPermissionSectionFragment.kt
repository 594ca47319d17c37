/*
 * Holds the publish-page permission state in an activity-scoped PermissionViewModel and keeps the
 * pass-through extras in step with it. onCreate fills the state from the publish params or a
 * default, then applies a repost bundle's share and save limits. While the view exists, each new
 * state value is written under UgcParams.PERMISSION. A click sends the current values to
 * UgcPublishPermissionActivity, and a successful result replaces the state, which the observer
 * then forwards again. The click and result paths read the lateinit viewModel, so they depend on
 * onCreate having run first.
 */
package com.bytedance.i18n.ugc.publish.permission.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.bytedance.i18n.service.ServiceFactory
import com.bytedance.i18n.ugc.params.UgcParams
import com.bytedance.i18n.ugc.publish.container.params.PublishContainerFactory
import com.bytedance.i18n.ugc.publish.container.params.PublishParamsProvider
import com.bytedance.i18n.ugc.publish.permission.model.UgcPublishPermissionItem
import com.bytedance.i18n.ugc.publish.permission.viewmodel.PermissionViewModel
import com.bytedance.i18n.ugc.publish.params.UgcPublishRepostParams
import com.ss.android.article.ugc.base.AbsUgcFragment
import com.ss.android.article.ugc.bean.passthrough.PassThroughExtras
import com.ss.android.uilib.DebouncedClickListener
import id.co.quavinia.R

/**
 * Section of the UGC publish page that shows the publish permission settings.
 * Clicking it calls [openPermissionPage], which opens [UgcPublishPermissionActivity];
 * the chosen permissions come back through [onActivityResult] and are stored in [viewModel].
 */
class UgcPublishPermissionSectionFragment : AbsUgcFragment() {
    /**
     * Taken from the host activity's ViewModelProvider, so every fragment in that activity shares
     * this instance and the state outlives this fragment's view.
     */
    private lateinit var viewModel: PermissionViewModel
    private lateinit var paramsViewModel: PublishParamsProvider

    private fun openPermissionPage() {
        val intent = Intent(activity, UgcPublishPermissionActivity::class.java)
        // 设置进页面时 UGC 的权限
        val permissionItem = viewModel.permissionState.value
        if (permissionItem != null) {
            intent.putExtra("allow_view", permissionItem.allowView)
            intent.putExtra("allow_comment_and_repost", permissionItem.allowComment)
            intent.putExtra("allow_share", permissionItem.allowShare)
            intent.putExtra("allow_save", permissionItem.allowSave)
        }
        // These two flags tell the permission page whether share and save may be edited. For
        // reposts, onCreate clears rationaleShown, and it clears allowed when the bundle forbids
        // sharing.
        intent.putExtra("allow_modify_share_permission", viewModel.allowed)
        intent.putExtra("allow_modify_save_permission", viewModel.rationaleShown)
        // 110 is the request code checked in onActivityResult
        startActivityForResult(intent, 110)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val owner = requireActivity()

        viewModel = ViewModelProvider(owner).get(PermissionViewModel::class.java)
        paramsViewModel = ServiceFactory.getService(PublishContainerFactory::class.java).createState(owner)

        // If the permissionState has not set before, never let it to be null
        if (viewModel.permissionState.value == null) {
            // When the publish params carry no permission, createDefault is used, so the state is
            // non-null from here on.
            viewModel.permissionState.value = paramsViewModel
                .publishParams
                .permission
                ?.let { UgcPublishPermissionItem.fromBuzzGroupPermission(it) }
                ?: UgcPublishPermissionItem.createDefault()
        }

        // A repost takes its share and save settings from the repost bundle and they can no longer be changed
        paramsViewModel
            .publishParams
            .let { it as? UgcPublishRepostParams }
            ?.repostBundle
            ?.also {
                // Share is forced off only when the bundle forbids it, while save always copies
                // the bundle value. Both are in-place edits that do not call setValue, but the
                // observer added in onViewCreated still receives the edited item as its first
                // value.
                if (!it.allowShare) {
                    viewModel.permissionState.value?.allowShare = false
                    viewModel.allowed = false
                }
                viewModel.permissionState.value?.allowSave = it.allowSave
                viewModel.rationaleShown = false
            }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Bound to viewLifecycleOwner, the observer gets the current value as soon as it attaches.
        // The extras therefore hold a permission even if the user never opens the page.
        viewModel.permissionState.observe(viewLifecycleOwner, Observer { permissionItem ->
            PassThroughExtras.put(
                this,
                UgcParams.PERMISSION,
                permissionItem.toBuzzGroupPermission()
            )
        })
        view.setOnClickListener(object : DebouncedClickListener(
            DebouncedClickListener.DEFAULT_INTERVAL
        ) {
            override fun doClick(v: View?) {
                v?.let { openPermissionPage() }
            }
        })
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.a4c, container, false)

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK with data for request 110 is accepted; a cancelled page leaves the state
        // untouched.
        if (110 == requestCode
            && Activity.RESULT_OK == resultCode && data != null
        ) {
            // Starting from createDefault means a missing extra falls back to 2 for view and
            // comment and to true for share and save, not to the earlier value. For example, a
            // result with only allow_view=1 yields view 1, comment 2, share true, save true.
            val permissionItem = UgcPublishPermissionItem.createDefault().also {
                it.allowView = data.getIntExtra("allow_view", 2)
                it.allowComment = data.getIntExtra("allow_comment_and_repost", 2)
                it.allowShare = data.getBooleanExtra("allow_share", true)
                it.allowSave = data.getBooleanExtra("allow_save", true)
            }
            // Assigning a new object through value notifies the observer, which rewrites the
            // pass-through extras.
            viewModel.permissionState.value = permissionItem
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object
}
