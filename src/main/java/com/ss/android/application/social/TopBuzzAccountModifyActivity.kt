/*
 * Lets the signed-in user edit their display name, description and avatar, then submits the
 * changes. initViews loads current values from SpipeData and attaches listeners. Text watchers cap
 * field lengths and recolour the save button as edits move the values away from or back to those
 * stored values. The avatar picker and pickPicture choose a new photo, which sets the shared
 * avatarChanged flag that isSaving reports. Save builds an AccountModifyRequest for the presenter,
 * and onSaveResult closes the screen on success; cancel and back ask for confirmation before
 * discarding changes.
 */
package com.ss.android.application.social

import android.app.Activity
import android.app.ProgressDialog
import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.ss.android.application.app.core.SpipeData
import com.ss.android.application.app.settings.SettingDisplayModel
import com.ss.android.application.social.account.api.network.NetworkHelper
import com.ss.android.application.social.account.profile.model.AccountModifyRequest
import com.ss.android.application.social.account.profile.presenter.AccountModifyContract
import com.ss.android.application.social.account.profile.presenter.AccountModifyPresenter
import com.ss.android.application.social.account.profile.view.AbsAccountModifyActivity
import com.ss.android.application.social.account.profile.view.PickPicDialogFragment
import com.ss.android.uilib.base.SSImageView
import com.ss.android.uilib.dialog.CommonDialog
import com.ss.android.uilib.toast.ToastUtils
import com.ss.android.uilib.utils.StatusBarUtils
import com.ss.android.uilib.utils.ViewUtils
import com.ss.android.utils.KeyboardUtils
import id.co.quavinia.R

class TopBuzzAccountModifyActivity : AbsAccountModifyActivity(), AccountModifyContract.View {
    private lateinit var progressDialog: ProgressDialog
    private var discardDialog: CommonDialog? = null
    private lateinit var nameText: EditText
    private lateinit var descText: EditText
    private lateinit var descLetterLimit: TextView
    /**
     * Read from settings in setupEditFields; a value of zero or less hides the description views
     * and attaches no watcher.
     */
    private var maxDescLength: Int = 0
    private lateinit var headImage: SSImageView
    private lateinit var saveButton: TextView
    private lateinit var cancelButton: SSImageView
    private lateinit var presenter: AccountModifyContract.Presenter

    override fun getActivity(): Activity = this

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A translucent status bar lets content draw under it, so the root layout is padded by the
        // bar height below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            val window = window
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        }
        StatusBarUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.white))
        val rootLayout = findViewById<ConstraintLayout>(R.id.account_change_root_layout)
        rootLayout.setPadding(0, StatusBarUtils.getStatusBarHeight(baseContext), 0, 0)
        // The presenter gets this activity as its view, and save clicks pass it requests through
        // updateUserInfo.
        presenter = AccountModifyPresenter(this)
    }


    override fun getLayoutId() = R.layout.ss_account_change_ms

    override fun initViews() {
        headImage = findViewById(R.id.account_head_image)
        nameText = findViewById(R.id.account_name_text)
        descText = findViewById(R.id.account_desc_text)
        descLetterLimit = findViewById(R.id.account_desc_letter_limit)
        saveButton = findViewById(R.id.ss_change_account_save)
        cancelButton = findViewById(R.id.ss_change_account_cancel)
        progressDialog = ProgressDialog(activity)
        progressDialog.setProgressDrawable(resources.getDrawable(R.drawable.account_modify_prograss_bg))
        // Shows the stored avatar URL as a circle, with a face placeholder until it loads.
        headImage.setPlaceholder(R.drawable.vector_pic_face).circleCrop().loadUrl(avatarUrl)

        setupEditFields()

        // Built once and shown by requestExit. Cancel only dismisses, leaving the edits in place;
        // Discard dismisses and finishes, which drops them.
        discardDialog = CommonDialog.Builder(this)
                .setTitle(resources.getString(R.string.account_modify_discard_dialog_title))
                .setMessage(resources.getString(R.string.account_modify_discard_dialog_content))
                .setNegativeButton(resources.getString(R.string.account_modify_cancel), DialogInterface.OnClickListener { dialog, _ -> dialog.dismiss() })
                .setPositiveButton(resources.getString(R.string.account_modify_discard), object : DialogInterface.OnClickListener {
                    override fun onClick(dialog: DialogInterface?, which: Int) {
                        dialog?.dismiss()
                        finish()
                    }
                }).create()

        setupClickListeners()
    }

    /**
     * Routes the picker choice into pickPicture with a different request code for camera and for
     * gallery.
     */
    private fun setPickPicListener(dialogFragment: PickPicDialogFragment) {
        dialogFragment.setOnPickListener(object : PickPicDialogFragment.OnPickListener {
            override fun onPickCamera() {
                pickPicture(1008)
            }

            override fun onPickPicture() {
                pickPicture(1009)
            }
        })
    }

    private fun setupEditFields() {
        nameText.setText(userName)
        nameText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // do nothing
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // do nothing
            }

            override fun afterTextChanged(s: Editable?) {
                s?.let {
                    // Pasting 30 characters shows the toast, deletes characters 25 to 30 and puts
                    // the cursor at 25. The delete fires this watcher again with length 25, which
                    // skips the trim.
                    if (it.length > 25) {
                        ToastUtils.show(R.string.account_length_name_input_too_more_tip, Toast.LENGTH_SHORT)
                        s.delete(25, s.length)
                        nameText.setSelection(25)
                    }

                    // The current description is passed in so the button colour reflects both
                    // fields.
                    updateSaveButtonColor(it, descText.text)
                }
            }

        })

        maxDescLength = SettingDisplayModel.getInstance().userDescriptionLetterLimit.value
        if (maxDescLength > 0) {
            descText.setText(userDescription)
            descText.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                    // do nothing
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // do nothing
                }

                override fun afterTextChanged(s: Editable?) {
                    s?.let {
                        // With a limit of 80, text of 85 characters is cut to 80 and the counter
                        // then shows 0.
                        if (it.length > maxDescLength) {
                            ToastUtils.show(resources.getString(R.string.account_length_desc_input_too_more_tip, maxDescLength.toString()), Toast.LENGTH_SHORT)
                            s.delete(maxDescLength, s.length)
                            descText.setSelection(maxDescLength)
                        }

                        updateSaveButtonColor(nameText.text, it)
                        // The remaining-letter counter is only updated here, so it changes only
                        // while a positive limit is in force.
                        updateDescLetterLimit(it)
                    }
                }
            })
        } else {
            // As GONE, these views take no space in the layout.
            descText.setText(userDescription)
            ViewUtils.setVisibility(findViewById<View>(R.id.account_desc_prompt), View.GONE)
            ViewUtils.setVisibility(findViewById<View>(R.id.account_desc_letter_limit), View.GONE)
            // descText still holds userDescription, so isDescChanged stays false and save sends
            // the stored description unchanged.
            ViewUtils.setVisibility(descText, View.GONE)
            ViewUtils.setVisibility(findViewById<View>(R.id.account_desc_divider), View.GONE)
        }
    }

    override fun updateHeadImage() {
        // The current drawable serves as the placeholder, so the old face stays visible while the
        // picked file loads. Both caches are skipped, so the file is decoded fresh.
        headImage.setPlaceholderDrawable(headImage.drawable).circleCrop().skipMemoryCache().skipDiskCache().loadFile(photoFile?.absoluteFile)
        if (isSaving())
            // Colours the save button as active once a new avatar is picked, because
            // updateSaveButtonColor looks only at the text fields.
            saveButton.setTextColor(resources.getColor(R.color.c7))
    }


    private fun setupClickListeners() {
        val clickListener: View.OnClickListener = View.OnClickListener { v ->
            val viewId = v?.id

            if (viewId != null && viewId == R.id.account_head_layout) {
                // Showing a dialog fragment after state is saved would commit a transaction that
                // the fragment manager rejects, so the click is ignored.
                if (isFinishing ||
                        supportFragmentManager?.isStateSaved == true) {
                    return@OnClickListener
                }
                // Reuses a picker already added under the "image" tag, so a repeated tap does not
                // create a second instance.
                var imageModifyDialogFragment = fragmentManager?.findFragmentByTag("image") as? PickPicDialogFragment
                if (imageModifyDialogFragment == null) {
                    imageModifyDialogFragment = PickPicDialogFragment.newInstance()
                }
                setPickPicListener(imageModifyDialogFragment)
                imageModifyDialogFragment.show(fragmentManager, "image")
            } else if (viewId != null && viewId == R.id.ss_change_account_save) {
                // If nothing changed, or the name is blank after trimming, the click does nothing.
                if (checkHasChanges() && checkHasName()) {
                    val name = nameText.text.toString()
                    // Sends the stored avatar URL unless a new picture was picked; in that case it
                    // sends the local file path.
                    var photoPath: String? = avatarUrl
                    if (isSaving()) {
                        photoPath = photoFile?.absolutePath
                    }

                    val description = descText.text.toString()
                    presenter.updateUserInfo(AccountModifyRequest(name, photoPath, description, NetworkHelper.getInstance().updateUserInfoUrl))
                }

            } else if (viewId != null && viewId == R.id.ss_change_account_cancel) {
                requestExit()
            }
        }
        saveButton.setOnClickListener(clickListener)
        cancelButton.setOnClickListener(clickListener)
        findViewById<View>(R.id.account_head_layout).setOnClickListener(clickListener)
    }

    private fun requestExit() {
        // Hides the keyboard first, so it does not stay open over the dialog or after the screen
        // closes.
        KeyboardUtils.hideKeyboard(this)

        if (checkHasChanges()) {
            discardDialog?.show()
            return
        }

        finish()
    }

    /**
     * Compares exact text, so adding a trailing space to the name counts as a change. The avatar
     * counts whenever a new one was picked.
     */
    private fun checkHasChanges() = isSaving() || isNameChanged(nameText.text.toString()) || isDescChanged(descText.text.toString())

    /**
     * A name of only spaces counts as empty.
     */
    private fun checkHasName() = !TextUtils.isEmpty(nameText.text.toString().trim())

    override fun getUserName() = SpipeData.instance().userName

    override fun getAvatarUrl(): String {
        return SpipeData.instance().avatarUrl
    }

    override fun getUserDescription(): String {
        return SpipeData.instance().userDescription
    }

    /**
     * Reports the avatarChanged flag, which onSaveResult clears after a successful save.
     */
    override fun isSaving(): Boolean = avatarChanged

    private fun isNameChanged(newName: CharSequence?): Boolean {
        return !TextUtils.equals(newName, userName)
    }

    private fun isDescChanged(newDesc: CharSequence?): Boolean {
        return !TextUtils.equals(newDesc, userDescription)
    }

    override fun showProgress() {
        progressDialog.show()
    }

    override fun hideProgress() {
        progressDialog.dismiss()
    }

    /**
     * On failure nothing happens here, so the screen stays open with the edits intact. On success
     * the user info is refreshed, and result code 122 goes back to the caller.
     */
    override fun onSaveResult(success: Boolean) {
        if (success) {
            progressDialog.dismiss()
            avatarChanged = false
            SpipeData.instance().refreshUserInfo(this)
            setResult(122)
            finish()
        }
    }

    /**
     * Active colour c7 needs a non-blank name and a changed name or description. For example,
     * typing the original name back with the description unchanged returns the button to c3.
     */
    private fun updateSaveButtonColor(nameStr: CharSequence?, descStr: CharSequence?) {
        if (!TextUtils.isEmpty(nameStr?.trim()) &&
                (isNameChanged(nameStr) || isDescChanged(descStr)))
            saveButton.setTextColor(resources.getColor(R.color.c7))
        else
            saveButton.setTextColor(resources.getColor(R.color.c3))
    }

    private fun updateDescLetterLimit(desc: CharSequence?) {
        desc?.let {
            // With a limit of 80 and 72 characters the count is 8, which is not above 10, so the
            // C8_test colour is used.
            val count = maxDescLength - it.length
            if (count > 10) {
                descLetterLimit.setTextColor(resources.getColor(R.color.C3_test))
            } else {
                descLetterLimit.setTextColor(resources.getColor(R.color.C8_test))
            }

            descLetterLimit.setText(count.toString())
        }
    }

    /**
     * Back goes through the same discard check as the cancel button.
     */
    override fun onBackPressed() {
        requestExit()
    }
}
