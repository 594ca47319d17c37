/*
 * Lets the user choose who can view and who can comment or repost, and toggle share and save, then
 * returns those choices to the caller. Radio-button and switch clicks write into
 * PermissionHintViewModel LiveData, and observers push the values back onto the widgets, with the
 * comment level capped at the view level. Initial values come from the launching intent unless the
 * page is being recreated. The back key and the title-bar back button both end in saveAndFinish,
 * which sends every value back as RESULT_OK extras.
 */
package com.bytedance.i18n.ugc.publish.permission.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.RadioButton
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.bytedance.i18n.ugc.publish.permission.viewmodel.PermissionHintViewModel
import com.ss.android.article.ugc.base.AbsUgcActivity
import com.ss.android.article.ugc.base.page.ContextHolder
import com.ss.android.uilib.DebouncedClickListener
import com.ss.android.uilib.toast.ToastUtils
import id.co.quavinia.R
import kotlinx.android.synthetic.main.a4d.*

class UgcPublishPermissionActivity : AbsUgcActivity(), ContextHolder {
    private lateinit var permissionViewModel: PermissionHintViewModel
    // A button's position in its list is the stored level, so the add order in initViews fixes the
    // button-to-value mapping. A level outside 0 to 2 would make the observers index past the end
    // of the list.
    private val viewOptions = mutableListOf<RadioButton>()
    private val commentOptions = mutableListOf<RadioButton>()
    private var isRecreated = false

    private fun observeViewModel() {
        permissionViewModel.allowView.observe(this, Observer<Int> {
            if (viewOptions.isNotEmpty()) {
                viewOptions[it].isChecked = true
            }
            // The comment setting is brought down to the chosen view setting.
            permissionViewModel.allowComment.value?.let { permission ->
                if (permission >= it) {
                    permissionViewModel.allowComment.setValue(it)
                }
            }

            // Comment buttons above the view level are disabled, and the click listeners ignore
            // disabled buttons. With view 0, only the first comment button stays usable.
            commentOptions.forEachIndexed { index, button ->
                button.isEnabled = index <= it
            }
        })
        permissionViewModel.allowComment.observe(this, Observer<Int> {
            if (commentOptions.isNotEmpty()) {
                commentOptions[it].isChecked = true
            }
        })
    }

    private fun observeSwitches() {
        permissionViewModel.allowShare.observe(this, Observer<Boolean> {
            // Writing only on a change keeps the check-change listener from initViews, which
            // writes back into the view model, from firing for a value already shown.
            if (it != swt_share.isChecked) {
                swt_share.isChecked = it
            }
        })

        permissionViewModel.allowSave.observe(this, Observer<Boolean> {
            if (it != swt_save.isChecked) {
                swt_save.isChecked = it
            }
        })
    }

    // Every exit path ends here, so the current view-model values become the result, under the
    // same keys the intent used for input.
    private fun saveAndFinish() {
        val intent = Intent()
        intent.putExtra(KEY_ALLOW_COMMENT_AND_REPOST, permissionViewModel.allowComment.value)
        intent.putExtra(KEY_ALLOW_SHARE, permissionViewModel.allowShare.value)
        intent.putExtra(KEY_ALLOW_SAVE, permissionViewModel.allowSave.value)
        intent.putExtra(KEY_ALLOW_VIEW, permissionViewModel.allowView.value)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    private fun initViews() {
        // The add order sets the levels: ckb_see_only_me is 0, ckb_see_friends 1 and
        // ckb_see_public 2, and the comment list below follows the same pattern.
        viewOptions.add(requireViewById(R.id.ckb_see_only_me))
        viewOptions.add(requireViewById(R.id.ckb_see_friends))
        viewOptions.add(requireViewById(R.id.ckb_see_public))
        viewOptions.forEachIndexed { index, it ->
            it.setOnClickListener(object : DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
                override fun doClick(v: View?) {
                    if (v?.isEnabled == true) {
                        permissionViewModel.allowView.setValue(index)
                    }
                }
            })
        }
        commentOptions.add(requireViewById(R.id.ckb_comment_repost_no_one))
        commentOptions.add(requireViewById(R.id.ckb_comment_repost_friends))
        commentOptions.add(requireViewById(R.id.ckb_comment_repost_public))
        commentOptions.forEachIndexed { index, it ->
            it.setOnClickListener(object : DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
                override fun doClick(v: View?) {
                    if (v?.isEnabled == true) {
                        permissionViewModel.allowComment.setValue(index)
                    }
                }
            })
        }
        swt_share.setOnCheckedChangeListener { _, isChecked ->
            permissionViewModel.allowShare.setValue(isChecked)
        }
        swt_save.setOnCheckedChangeListener { _, isChecked ->
            permissionViewModel.allowSave.setValue(isChecked)
        }
        // Observers are attached before the initial values are set. LiveData delivers the latest
        // values once the activity is started, so none are missed.
        observeViewModel()
        observeSwitches()
        // Missing extras give view 2, comment 2, share and save on, matching createDefault.
        // A recreated page keeps the choices already held by the view model.
        if (!isRecreated || permissionViewModel.allowView.value == null) {
            permissionViewModel.allowView.setValue(intent.getIntExtra(KEY_ALLOW_VIEW, 2))
            permissionViewModel.allowComment
                .setValue(intent.getIntExtra(KEY_ALLOW_COMMENT_AND_REPOST, 2))
            permissionViewModel.allowShare.setValue(intent.getBooleanExtra(KEY_ALLOW_SHARE, true))
            permissionViewModel.allowSave.setValue(intent.getBooleanExtra(KEY_ALLOW_SAVE, true))
        }
        // A non-clickable switch cannot be toggled, so tapping its surrounding layout shows a
        // toast instead.
        swt_share.isClickable = intent.getBooleanExtra(KEY_ALLOW_MODIFY_SHARE_PERMISSION, true)
        swt_save.isClickable = intent.getBooleanExtra(KEY_ALLOW_MODIFY_SAVE_PERMISSION, true)
        if (!swt_share.isClickable) {
            share_layout.setOnClickListener {
                ToastUtils.show(getString(R.string.aps), Toast.LENGTH_SHORT)
            }
        }
        if (!swt_save.isClickable) {
            save_layout.setOnClickListener {
                ToastUtils.show(getString(R.string.aps), Toast.LENGTH_SHORT)
            }
        }

        titleBarBackView.setOnClickListener(object : DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
            override fun doClick(v: View?) {
                v ?: return
                saveAndFinish()
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.a4d)
        // This must be assigned before initViews, because the listeners and observers read the
        // lateinit field. ViewModelProvider returns the same instance after recreation, which is
        // what lets isRecreated skip reloading the intent.
        permissionViewModel = ViewModelProvider(this)[PermissionHintViewModel::class.java]
        isRecreated = savedInstanceState != null
        initViews()
    }

    // Back is consumed here so the choices are returned, instead of the default finish with no
    // result.
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return if (keyCode == KeyEvent.KEYCODE_BACK) {
            saveAndFinish()
            true
        } else {
            super.onKeyDown(keyCode, event)
        }
    }

    // The superclass onStop is left to PermissionActivityTransitionHelper. Android throws
    // SuperNotCalledException unless that call runs during this method, so the helper has to reach
    // callSuperOnStop.
    override fun onStop() {
        PermissionActivityTransitionHelper.applyEnterTransitionFix(this)
    }

    // Lets the stop helper run the superclass onStop.
    fun callSuperOnStop() {
        super.onStop()
    }

    override fun getPageName() = "permission"

    companion object {
        const val KEY_ALLOW_COMMENT_AND_REPOST = "allow_comment_and_repost"
        const val KEY_ALLOW_SAVE = "allow_save"
        const val KEY_ALLOW_SHARE = "allow_share"
        const val KEY_ALLOW_VIEW = "allow_view"
        const val KEY_ALLOW_MODIFY_SHARE_PERMISSION = "allow_modify_share_permission"
        const val KEY_ALLOW_MODIFY_SAVE_PERMISSION = "allow_modify_save_permission"
    }
}
