/*
 * Runs the profile edit screen. It takes a BuzzProfile from the intent, or asks the view model to
 * load one. It binds the name, bio, city, birthday, gender, avatar and background, and keeps the
 * save button in step with per-field length limits. Text watchers push each edit into
 * BuzzAccountModifyViewModel, which holds the edited values and the change flags. Save asks the
 * view model to upload, and saveResultData then drives handleSaveResult. Picked images go through
 * the media chooser, then ImageCropActivity, and come back in onActivityResult. Cancel and back
 * both go through handleBack, which shows a discard dialog while there are unsaved changes.
 */
package com.ss.android.buzz.social

import android.app.Activity
import android.app.ProgressDialog
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.view.KeyEvent
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.bytedance.i18n.service.ServiceManager
import com.bytedance.mediachooser.MediaChooserConfig
import com.bytedance.mediachooser.MediaChooserResultStatus
import com.bytedance.mediachooser.MediaChooserType
import com.bytedance.testchooser.IMediaChooserService
import com.bytedance.testchooser.model.MediaChooserVfType
import com.ss.android.application.app.core.SpipeData
import com.ss.android.application.app.schema.SchemaRouter
import com.ss.android.application.social.AccountInfoChangedEvent
import com.ss.android.application.social.FileProviderUtils
import com.ss.android.application.social.account.business.model.ProfileModifyModel
import com.ss.android.application.social.account.profile.view.DiscardDialogFragment
import com.ss.android.application.social.account.profile.view.DiscardDialogListener
import com.ss.android.application.social.tracking.ProfileEditTracker
import com.ss.android.buzz.BuzzSettings
import com.ss.android.buzz.account.BirthdayPickerDialogFragment
import com.ss.android.buzz.account.GenderPickerDialogFragment
import com.ss.android.buzz.base.BuzzAbsSlideCloseActivity
import com.ss.android.buzz.extra.BuzzExtraKeys
import com.ss.android.buzz.profile.ProfileTodoTaskHelper
import com.ss.android.buzz.profile.data.BuzzProfile
import com.ss.android.buzz.social.crop.ImageCropActivity
import com.ss.android.buzz.ug.service.pendant.IPendantService
import com.ss.android.buzz.userinfo.UserInfoUpdateEvent
import com.ss.android.buzz.util.setSafeClickListener
import com.ss.android.framework.AppInit
import com.ss.android.framework.statistic.event.BaseStatisticEvent
import com.ss.android.framework.statistic.event.EventSender
import com.ss.android.framework.statistic.event.StatisticEvent
import com.ss.android.network.threadpool.CoroutineContexts
import com.ss.android.network.threadpool.ThreadPools
import com.ss.android.uilib.avatar.AvatarView
import com.ss.android.uilib.toast.ToastUtils
import com.ss.android.uilib.utils.dp2px
import com.ss.android.uilib.utils.updateBackground
import com.ss.android.uilib.utils.updateVisibility
import com.ss.android.utils.app.UrlBuilder
import com.ss.android.utils.kit.string.StringUtils
import id.co.quavinia.R
import java.io.File
import kotlinx.android.synthetic.main.activity_account_modify.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus

/**
 * 账户信息修改页面
 */
class BuzzAccountModifyActivity : BuzzAbsSlideCloseActivity() {

    class ChooseResultStatistic internal constructor(): BaseStatisticEvent() {

        override fun getTagName() = "modify_choose_result"
    }

    class CropResultStatistic internal constructor(): BaseStatisticEvent() {

        override fun getTagName() = "modify_crop_result"
    }

    companion object {

        /**
         * This is the request code for the avatar. openSelectImage and onActivityResult compare
         * against it, while the background flow uses the literal 2, so the two values must stay
         * different.
         */
        private var avatarRequestCode = 1
        fun getAvatarRequestCode(): Int {
            return avatarRequestCode
        }
    }

    /**
     * Assigned in onCreate before initView attaches the watchers and listeners that use it.
     */
    lateinit var accountViewModel: BuzzAccountModifyViewModel

    private lateinit var progressDialog: ProgressDialog
    private lateinit var discardDialogFragment: DiscardDialogFragment
    /**
     * Passed to the reportTask calls. It is null when the intent has no such extra.
     */
    private var todoTaskIdList: List<Int>? = null
    /**
     * Set to -1 when the extra is missing, and reportTask is skipped for -1. trackProfileChanges
     * compares it with 1, 2 and 5, the task ids it reports for name, avatar and bio.
     */
    private var enterFrom: Int? = null

    /**
     * Stores the trimmed name in the view model, then updates the counter and border. They turn
     * red when the raw length is over 25 or the trimmed text is empty, so 26 characters or three
     * spaces both show red. updateName runs before the save-state checks, which query the view
     * model.
     */
    private val nameWatcher = object : android.text.TextWatcher {
        override fun afterTextChanged(s: Editable) {
            accountViewModel.updateName(s.toString().trim())

            account_name_text.hint = if (s.isNotEmpty()) "" else resources.getString(
                R.string.buzz_profile_name_hint)
            name_length_tip?.text = s.length.toString()

            // 名字为空或超过25个字符时标红
            if (s.length > 25 || StringUtils.isEmpty(s.toString().trim())) {
                name_length_tip?.setTextColor(Color.parseColor("#ff3939"))
                account_name_text.updateBackground(R.drawable.bg_edit_profile_red)
            } else {
                name_length_tip?.setTextColor(ContextCompat.getColor(this@BuzzAccountModifyActivity, R.color.c3))
                account_name_text.updateBackground(R.drawable.bg_edit_profile)
            }
            refreshSaveEnabled()
            refreshChangedState()

            name_clear.visibility = if (account_name_text.text.isNotEmpty()) View.VISIBLE else View.GONE
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        }

    }

    /**
     * Works like nameWatcher with a 100-character limit, and an empty bio is not marked red. For
     * example, 101 characters shows 101 in red next to the /100 suffix.
     */
    private val descWatcher = object : android.text.TextWatcher {
        override fun afterTextChanged(s: Editable) {
            accountViewModel.updateDescription(s.toString().trim())

            account_desc_text.hint = if (s.isNotEmpty()) "" else resources.getString(
                R.string.buzz_profile_bio_hint)
            desc_length_tip?.text = s.length.toString()

            if (s.length > 100) {
                desc_length_tip?.setTextColor(Color.parseColor("#ff3939"))
                account_desc_text.updateBackground(R.drawable.bg_edit_profile_red)
            } else {
                desc_length_tip?.setTextColor(ContextCompat.getColor(this@BuzzAccountModifyActivity, R.color.c3))
                account_desc_text.updateBackground(R.drawable.bg_edit_profile)
            }
            refreshSaveEnabled()
            refreshChangedState()

            desc_clear.visibility = if (account_desc_text.text.isNotEmpty()) View.VISIBLE else View.GONE
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        }

    }

    /**
     * Works like nameWatcher with a 25-character limit and no empty check. The clear button is
     * updated before the save checks here, not after.
     */
    private val cityWatcher = object : android.text.TextWatcher {
        override fun afterTextChanged(s: Editable) {
            accountViewModel.updateLocation(s.toString().trim())

            account_city_text.hint = if (s.isNotEmpty()) "" else resources.getString(
                R.string.buzz_profile_city_hint)
            city_length_tip?.text = s.length.toString()

            if (s.length > 25) {
                city_length_tip?.setTextColor(Color.parseColor("#ff3939"))
                account_city_text.updateBackground(R.drawable.bg_edit_profile_red)
            } else {
                city_length_tip?.setTextColor(ContextCompat.getColor(this@BuzzAccountModifyActivity, R.color.c3))
                account_city_text.updateBackground(R.drawable.bg_edit_profile)
            }
            city_clear.visibility = if (account_city_text.text.isNotEmpty()) View.VISIBLE else View.GONE
            refreshSaveEnabled()
            refreshChangedState()
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        }

    }
    /**
     * Birthday and gender are filled only through setText and the pickers, so these watchers just
     * toggle the hint. setAccountBirthdayText and setGenderText update the view model themselves.
     */
    private val birthdayWatcher = object : android.text.TextWatcher {
        override fun afterTextChanged(s: Editable) {
            account_birthday_text.hint = if (s.isNotEmpty()) "" else resources.getString(
                R.string.buzz_profile_birthday_hint)
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }

    }
    private val genderWatcher = object : android.text.TextWatcher {
        override fun afterTextChanged(s: Editable) {
            account_gender_text.hint = if (s.isNotEmpty()) "" else resources.getString(
                R.string.buzz_profile_gender_hint)
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }

    }

    /**
     * On focus it shows the counter and clear button and hides any rejection text from an earlier
     * save. It marks the border red if the trimmed name is over 25. On blur it hides the counter
     * and clear button, and the red border stays until the next text change resets it.
     */
    private val nameFocusListener = View.OnFocusChangeListener { _, hasFocus ->
        if (hasFocus) {
            name_clear.visibility = if (account_name_text.text.isNotEmpty()) View.VISIBLE else View.GONE
            if (account_name_text.text.toString().trim().length > 25) {
                account_name_text.updateBackground(R.drawable.bg_edit_profile_red)
                refreshSaveEnabled()
            }
            tv_name_invalid.updateVisibility(View.GONE)
            name_length_tip_post.updateVisibility(View.VISIBLE)
            name_length_tip.updateVisibility(View.VISIBLE)
        } else {
            name_length_tip_post.updateVisibility(View.GONE)
            name_length_tip.updateVisibility(View.GONE)
            name_clear.visibility = View.GONE
        }
    }

    /**
     * Follows the same pattern as the name listener, with the 100-character bio limit.
     */
    private val descFocusListener = View.OnFocusChangeListener { _, hasFocus ->
        if (hasFocus) {
            desc_clear.visibility = if (account_desc_text.text.isNotEmpty()) View.VISIBLE else View.GONE
            if (account_desc_text.text.toString().trim().length > 100) {
                account_desc_text.updateBackground(R.drawable.bg_edit_profile_red)
                refreshSaveEnabled()
            }
            tv_desc_invalid.updateVisibility(View.GONE)
            desc_length_tip_post.updateVisibility(View.VISIBLE)
            desc_length_tip.updateVisibility(View.VISIBLE)
        } else {
            desc_length_tip_post.updateVisibility(View.GONE)
            desc_length_tip.updateVisibility(View.GONE)
            desc_clear.visibility = View.GONE
        }
    }

    /**
     * Follows the same pattern for the city, with no rejection text to hide, because
     * showInvalidFields has none for the city.
     */
    private val cityFocusListener = View.OnFocusChangeListener { _, hasFocus ->
        if (hasFocus) {
            city_clear.visibility = if (account_city_text.text.isNotEmpty()) View.VISIBLE else View.GONE
            if (account_city_text.text.toString().trim().length > 25) {
                account_city_text.updateBackground(R.drawable.bg_edit_profile_red)
                refreshSaveEnabled()
            }
            city_length_tip_post.updateVisibility(View.VISIBLE)
            city_length_tip.updateVisibility(View.VISIBLE)
        } else {
            city_length_tip_post.updateVisibility(View.GONE)
            city_length_tip.updateVisibility(View.GONE)
            city_clear.visibility = View.GONE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_account_modify)

        accountViewModel = ViewModelProviders.of(this).get(BuzzAccountModifyViewModel::class.java)

        val profile = intent?.getParcelableExtra<BuzzProfile>(BuzzExtraKeys.profileKey())
        todoTaskIdList = intent?.getIntegerArrayListExtra("todo_task_id_list")
        enterFrom = intent?.getIntExtra("enter_from", -1)
        // A profile from the intent goes straight into profileData. Otherwise loadProfile fetches
        // one, and the observer bound below passes it to bindProfile.
        if (profile != null) {
            accountViewModel.profileData().value = profile
        } else {
            accountViewModel.loadProfile()
        }

        // Every item from the dialog ends with result code 112 and finish. Only the discard item
        // also reports the entry task as not done.
        discardDialogFragment = accountViewModel.createDiscardDialog(object : DiscardDialogListener {
            override fun onAction(item: String?) {
                if (item == "discard") {
                    enterFrom?.let {
                        if (it != -1) {
                            ProfileTodoTaskHelper.reportTask(
                                this@BuzzAccountModifyActivity, it, false, todoTaskIdList)
                        }
                    }
                }
                setResult(112)
                finish()
            }
        })

        // The watchers are attached here, before the profile observer delivers data, so the
        // setText calls in bindProfile run them.
        initView()

        bindViewModelObservers()
    }

    /**
     * ViewModel observe
     */
    private fun bindViewModelObservers() {
        accountViewModel.run {
            profileData().observe(this@BuzzAccountModifyActivity, Observer { profile -> bindProfile(profile) })
            // Only the full-size avatar gets the pendant from this LiveData, and only while the
            // pendant setting is on.
            pendantData().observe(this@BuzzAccountModifyActivity, Observer { profile ->
                if (isPendantEnabled()) {
                    account_head_image_avatar.loadPendant(profile.avatarPendantUrl)
                }
            })
            // A null save result is ignored.
            saveResultData().observe(this@BuzzAccountModifyActivity, Observer { it ->
                it?.let { handleSaveResult(it) }
            })
        }
    }

    /**
     * If success is false, it shows a generic error toast. errorCode 5 marks the rejected fields
     * and records pass or fail per field. Codes 6 and 7 show the server's message, and any other
     * non-zero code shows the generic error. Code 0 broadcasts the change, updates SpipeData and
     * counts every field as a success. Per-field results are tracked only for fields the view
     * model reports as changed, and only when success is true. The screen closes only on success
     * with code 0, so rejected fields stay open for editing.
     */
    private fun handleSaveResult(changeInfo: ProfileModifyModel.ModifyResult) {
        // The dialog that the save click opened is closed first, whatever the outcome.
        progressDialog.cancel()
        var avatarResult = "fail"
        var nameResult = "fail"
        var descResult = "fail"
        var bgResult = "fail"

        if (!changeInfo.success) {
            ToastUtils.showRes(R.string.ss_error_api_error, Toast.LENGTH_SHORT)
        } else {
            if (changeInfo.errorCode != 0) {
                // 部分被打回
                if (changeInfo.errorCode == 5) {
                    showInvalidFields(changeInfo)

                    avatarResult = if (changeInfo.avatarPassed) "success" else "fail"
                    nameResult = if (changeInfo.namePassed) "success" else "fail"
                    descResult = if (changeInfo.descriptionPassed) "success" else "fail"
                    bgResult = if (changeInfo.backgroundPassed) "success" else "fail"
                } else {
                    if (changeInfo.errorCode == 7) {
                        ToastUtils.showText(changeInfo.errorMessage, Toast.LENGTH_SHORT)
                    } else if (changeInfo.errorCode == 6) {
                        ToastUtils.showText(changeInfo.errorMessage, Toast.LENGTH_SHORT)
                    } else {
                        ToastUtils.showRes(R.string.ss_error_api_error, Toast.LENGTH_SHORT)
                    }
                }
            } else {
                // trackProfileChanges stores the new avatar URL in SpipeData before the name and
                // description are written below, so UserInfoUpdateEvent carries the updated
                // values.
                EventBus.getDefault().post(AccountInfoChangedEvent())
                trackProfileChanges(changeInfo)

                // 修改成功后 更新SpipeData
                SpipeData.instance().updateNameAndDescription(
                    account_name_text.text.toString().trim(),
                    account_desc_text.text.toString().trim()
                )
                EventBus.getDefault().post(UserInfoUpdateEvent(
                    SpipeData.instance().avatarUrl,
                    SpipeData.instance().userName
                ))

                avatarResult = "success"
                nameResult = "success"
                descResult = "success"
                bgResult = "success"
            }
            if (accountViewModel.isAvatarChanged()) {
                ProfileEditTracker.trackFieldResult(AppInit.sApplication, "profile_photo", avatarResult)
            }
            if (accountViewModel.isNameChanged()) {
                ProfileEditTracker.trackFieldResult(AppInit.sApplication, "user_name", nameResult)
            }
            if (accountViewModel.isDescriptionChanged()) {
                ProfileEditTracker.trackFieldResult(AppInit.sApplication, "description", descResult)
            }
            if (accountViewModel.isBackgroundChanged()) {
                ProfileEditTracker.trackFieldResult(AppInit.sApplication, "background", bgResult)
            }
        }
        // The overall result is sent for every response, failures included, together with the raw
        // errorCode.
        ProfileEditTracker.trackSaveResult(AppInit.sApplication,
            if (changeInfo.success && changeInfo.errorCode == 0) "success" else "fail", changeInfo.errorCode)


        if (changeInfo.success && changeInfo.errorCode == 0) {
            finish()
        }
    }

    /**
     * Change字段审核失败
     */
    private fun showInvalidFields(changeInfo: ProfileModifyModel.ModifyResult) {
        // Each rejected field shows the server's reason. For name and bio the counter is hidden so
        // the reason takes its place, and the focus listeners hide the reason again when the field
        // next gets focus. The avatar and background notes are hidden when the user taps to pick a
        // new image.
        if (!changeInfo.avatarPassed) {
            account_head_image_check_tip.updateVisibility(View.VISIBLE)
            account_head_image_check_tip.text = changeInfo.avatarRejectReason
        }

        if (!changeInfo.namePassed) {
            name_length_tip.updateVisibility(View.GONE)
            name_length_tip_post.updateVisibility(View.GONE)
            tv_name_invalid.updateVisibility(View.VISIBLE)
            tv_name_invalid.text = changeInfo.nameRejectReason
            account_name_text.updateBackground(R.drawable.bg_edit_profile_red)
        }

        if (!changeInfo.descriptionPassed) {
            desc_length_tip.updateVisibility(View.GONE)
            desc_length_tip_post.updateVisibility(View.GONE)
            tv_desc_invalid.updateVisibility(View.VISIBLE)
            tv_desc_invalid.text = changeInfo.descriptionRejectReason
            account_desc_text.updateBackground(R.drawable.bg_edit_profile_red)
        }

        if (!changeInfo.backgroundPassed) {
            tv_profile_bg_reject.text = changeInfo.backgroundRejectReason
            ll_profile_bg_reject.updateVisibility(View.VISIBLE)
        }
    }

    /**
     * 发送埋点
     */
    private fun trackProfileChanges(changeInfo: ProfileModifyModel.ModifyResult) {
        // 有头像修改并且修改成功
        changeInfo.avatarUrl?.let {
            // The avatar task, id 2, is reported done only when the server returned a non-empty
            // avatarUrl and the avatar was changed. SpipeData gets that URL in the same step.
            if (it.isNotEmpty() && accountViewModel.isAvatarChanged()) {
                SpipeData.instance().updateAvatarUrl(it)
                ProfileTodoTaskHelper.reportTask(this,
                    2, true, todoTaskIdList)
            }
        }

        // When the screen was opened for the avatar task and the avatar was left alone, that task
        // is reported as not done.
        if (!accountViewModel.isAvatarChanged()) {
            if (enterFrom == 2) {
                // 头像没有修改
                ProfileTodoTaskHelper.reportTask(this,
                    2, false, todoTaskIdList)
            }
        }

        // The bio task, id 5, counts as done only if the saved bio is non-empty. A bio cleared to
        // empty is a change, so neither branch reports it.
        val desc = account_desc_text.text.toString().trim()
        if (desc.isNotEmpty() && accountViewModel.isDescriptionChanged()) {
            ProfileTodoTaskHelper.reportTask(this,
                5, true, todoTaskIdList)
        }

        if (!accountViewModel.isDescriptionChanged()) {
            if (enterFrom == 5) {
                ProfileTodoTaskHelper.reportTask(this,
                    5, false, todoTaskIdList)
            }
        }

        // The name task, id 1, is reported done on any name change. Otherwise it is reported as
        // not done only when the screen was opened for it.
        if (accountViewModel.isNameChanged()) {
            ProfileTodoTaskHelper.reportTask(this,
                1, true, todoTaskIdList)
        } else {
            if (enterFrom == 1) {
                ProfileTodoTaskHelper.reportTask(this,
                    1, false, todoTaskIdList)
            }
        }
    }

    /**
     * The setText calls here run the watchers, which write the same values back to the view model
     * and recompute the save state. Afterwards the borders are reset, the clear buttons are hidden
     * and save is forced clickable, which overrides what the watchers just set.
     */
    private fun bindProfile(buzzProfile: BuzzProfile) {
        account_name_text.setText(buzzProfile.name)
        // Moves the cursor to the end of the name, or to 0 when the name is null.
        account_name_text.setSelection(buzzProfile.name?.length ?: 0)
        account_desc_text.setText(buzzProfile.description)
        account_city_text.setText(buzzProfile.location)
        account_birthday_text.setText(buzzProfile.birthday)
        account_gender_text.setText(accountViewModel.genderText(buzzProfile.gender))

        // 填充背景图和头像
        account_bg_image.placeholder(R.drawable.profile_header_default_bg).load(buzzProfile.backgroundUrl)
        account_head_image_avatar.avatarImage().circle().placeholder(R.drawable.headportrait_loading).load(buzzProfile.avatarUrl)

        // The small avatar sits on the pendant entrance and shows the same image as the large one.
        account_head_image_avatar_small.avatarImage().circle().placeholder(R.drawable.headportrait_loading).load(
            buzzProfile.avatarUrl)

        if (isPendantEnabled()) {
            account_head_image_avatar.loadPendant(buzzProfile.avatarPendantUrl)
            loadPendantOnEntranceView()
        }

        account_name_text.updateBackground(R.drawable.bg_edit_profile)
        account_desc_text.updateBackground(R.drawable.bg_edit_profile)
        account_city_text.updateBackground(R.drawable.bg_edit_profile)

        name_clear.visibility = View.GONE
        desc_clear.visibility = View.GONE
        city_clear.visibility = View.GONE

        ss_change_account_save.apply {
            this.isClickable = true
            this.setTextColor(ContextCompat.getColor(this@BuzzAccountModifyActivity, R.color.c6))
        }
    }

    /**
     * Reads the pendant URL on an IO coroutine, then switches to the main context to load it into
     * the small avatar. With no profile or no pendant URL, the coroutine returns without touching
     * the view.
     */
    private fun loadPendantOnEntranceView() {
        CoroutineScope(CoroutineContexts.io()).launch {
            // 在挂件入口的小头像上展示当前挂件
            val pendantUrl = accountViewModel.profileData().value?.avatarPendantUrl ?: return@launch
            withContext(CoroutineContexts.main()) {
                account_head_image_avatar_small.loadPendant(pendantUrl)
            }
        }
    }

    private fun initView() {
        progressDialog = ProgressDialog(this).apply {
            this.setProgressDrawable(AppInit.sApplication.resources.getDrawable(R.drawable.account_modify_prograss_bg))
            setCancelable(true)
        }

        // Auto-sizes the pendant label between 10 and 14 in steps of 2. The last argument is the
        // unit, and 2 is TypedValue.COMPLEX_UNIT_SP.
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(tv_add_avatar_pendants, 10, 14, 2, 2)
        // These suffixes match the limits in the watchers and validators: 25 for name and city,
        // 100 for the bio.
        name_length_tip_post.text = "/25"
        account_name_text.onFocusChangeListener = nameFocusListener
        account_name_text.addTextChangedListener(nameWatcher)

        desc_length_tip_post.text = "/100"
        account_desc_text.onFocusChangeListener = descFocusListener
        account_desc_text.addTextChangedListener(descWatcher)
        city_length_tip_post.text = "/25"
        account_city_text.onFocusChangeListener = cityFocusListener
        account_city_text.addTextChangedListener(cityWatcher)

        account_gender_text.addTextChangedListener(genderWatcher)
        account_gender_text.setOnClickListener {
            showGenderPick(account_gender_text?.text?.toString() ?: "")
        }
        account_birthday_text.addTextChangedListener(birthdayWatcher)
        account_birthday_text.setOnClickListener {
            showBirthdayPick(account_birthday_text?.text?.toString() ?: "")
        }

        // Clearing through setText runs the field's watcher, which updates the view model, the
        // counter and the save state.
        name_clear.setOnClickListener {
            account_name_text.setText("")
            name_clear.visibility = View.GONE
        }
        desc_clear.setOnClickListener {
            account_desc_text.setText("")
            desc_clear.visibility = View.GONE
        }
        city_clear.setOnClickListener {
            account_city_text.setText("")
            city_clear.visibility = View.GONE
        }

        ss_change_account_cancle.setOnClickListener {
            handleBack()
        }

        // The progress dialog stays up until handleSaveResult cancels it when saveResultData
        // delivers a result.
        ss_change_account_save.setOnClickListener {
            progressDialog.show()
            accountViewModel.saveProfile()
        }

        account_head_image_avatar.setBorder(dp2px(3f), Color.parseColor("#ffffff"))
        // Tapping the avatar hides the rejection note and starts the avatar pick with
        // avatarRequestCode.
        account_head_image_avatar.avatarImage().setOnClickListener {
            account_head_image_check_tip.updateVisibility(View.GONE)
            openSelectImage(getAvatarRequestCode())
        }
        account_head_image_avatar.avatarImage().setBackgroundResource(R.drawable.bg_avatar_default)

        // The background uses request code 2 for both the pick and the crop.
        account_bg_image.setOnClickListener {
            ll_profile_bg_reject.updateVisibility(View.GONE)
            openSelectImage(2)
        }

        // The pendant entry is shown and wired only when the setting is on at creation. Otherwise
        // it keeps its layout visibility.
        if (isPendantEnabled()) {
            add_avatar_pendants_layout.updateVisibility(View.VISIBLE)
            // show pendant webpage onclick
            add_avatar_pendants_layout.setSafeClickListener {
                showPendantWebPage()
            }
        }
    }

    /**
     * Compares the raw, untrimmed texts with the loaded profile, so a trailing space counts as a
     * difference here even though the view model stores trimmed values. With no profile loaded,
     * each comparison is against null, and unchanged is false for any text.
     */
    fun refreshChangedState() {
        // 判断是否有修改
        val name = account_name_text.text.toString()
        val desc = account_desc_text.text.toString()
        val city = account_city_text.text.toString()
        val unchanged = name == accountViewModel.profileData().value?.name
            && desc == accountViewModel.profileData().value?.description
            && city == accountViewModel.profileData().value?.location
        setSaveChanged(unchanged)
    }

    /**
     * Save is enabled only when all three validators pass. The c6 color marks it enabled and c3
     * disabled, the same colors that bindProfile uses.
     */
    private fun refreshSaveEnabled() {
        if (isNameValid() && isDescValid() && isCityValid()) {
            ss_change_account_save.apply {
                this.isClickable = true
                this.setTextColor(ContextCompat.getColor(this@BuzzAccountModifyActivity, R.color.c6))
            }
        } else {
            ss_change_account_save.apply {
                this.isClickable = false
                this.setTextColor(ContextCompat.getColor(this@BuzzAccountModifyActivity, R.color.c3))
            }
        }
    }

    /**
     * Only a changed name is checked, so a loaded 30-character name keeps save enabled until it is
     * edited. The length is of the untrimmed text: 1 to 25 passes, while 0 or 26 fails.
     */
    private fun isNameValid(): Boolean {
        // 任一条件不满足，都会使“保存”按钮为disable状态：
        // 1、name不能为空
        if (accountViewModel.isNameChanged()) {
            val len = account_name_text.text.length
            // 2、name长度大于25个字符
            if (1 > len || 25 < len) {
                return false
            }
        }
        return true
    }

    /**
     * Like the name check, it runs only on a changed bio, and an empty bio is allowed.
     */
    private fun isDescValid(): Boolean {
        // 任一条件不满足，都会使“保存”按钮为disable状态：
        //  1、desc长度大于100个字符
        if (accountViewModel.isDescriptionChanged()) {
            if (account_desc_text.text.length > 100) {
                return false
            }
        }
        return true
    }

    /**
     * Checked only when the location changed. An empty city passes.
     */
    private fun isCityValid(): Boolean {
        // 任一条件不满足，都会使“保存”按钮为disable状态：
        //   1、city长度大于25个字符
        if (accountViewModel.isLocationChanged()) {
            if (account_city_text.text.length > 25) {
                return false
            }
        }
        return true
    }

    /**
     * Read from settings on each call, so every bind and click uses the current value.
     */
    private fun isPendantEnabled(): Boolean {
        return BuzzSettings.instance.avatarPendant().get().isEnabled()
    }

    /**
     * Passes a drawable resource id under web_view_title for the page header. The settings URL
     * gets enter_from=profile before SchemaRouter opens it.
     */
    private fun showPendantWebPage() {
        val args = Bundle().apply {
            putInt("web_view_title", R.drawable.avatar_pendant_webview_tittle)
        }

        val urlBuilder = UrlBuilder(BuzzSettings.instance.avatarPendant().get().getUrl())
        urlBuilder.addParam("enter_from", "profile")
        SchemaRouter.getInstance().open(getContext(), urlBuilder.build(), args, false, eventParamHelper)
    }

    /**
     * With unsaved changes and the dialog not already added, it shows the discard dialog and
     * returns, and the dialog's listener then finishes. If showNow throws, it returns without
     * finishing. With no changes, it reports the entry task as not done when there is one, and
     * finishes.
     */
    private fun handleBack() {
        if (accountViewModel.hasChanges() && !discardDialogFragment.isAdded) {
            try {
                discardDialogFragment.showNow(supportFragmentManager, "Discard Modify")
                return
            } catch (ex: Exception) {
                return
            }
        }
        enterFrom?.let {
            if (it != -1) {
                ProfileTodoTaskHelper.reportTask(
                    this, it, false, todoTaskIdList)
            }
        }
        finish()
    }

    /**
     * The back key goes through handleBack. false is returned for every key code.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        when (keyCode) {
            KeyEvent.KEYCODE_BACK -> handleBack()
        }
        return false
    }

    /**
     * The picker starts from the current label text and calls setAccountBirthdayText with the
     * chosen value.
     */
    private fun showBirthdayPick(birthday: String) {
        BirthdayPickerDialogFragment().apply {
            arguments = Bundle().apply {
                putString("birthday", birthday)
            }
            setStyle(DialogFragment.STYLE_NORMAL, R.style.full_screen_dialog)
            this.setOnBirthdaySelected(this@BuzzAccountModifyActivity::setAccountBirthdayText)
            this.show(supportFragmentManager, "choose Birthday")
        }
    }

    /**
     * The view model is updated here. The setText only changes the label, and birthdayWatcher
     * updates its hint.
     */
    private fun setAccountBirthdayText(birthday: String) {
        accountViewModel.updateBirthday(birthday)
        account_birthday_text.setText(birthday)
    }

    private fun showGenderPick(gender: String) {
        GenderPickerDialogFragment().apply {
            arguments = Bundle().apply {
                putString("gender", gender)
            }
            setStyle(DialogFragment.STYLE_NORMAL, R.style.full_screen_dialog)
            this.setOnGenderSelected(this@BuzzAccountModifyActivity::setGenderText)
            this.show(supportFragmentManager, "choose gender")
        }
    }

    /**
     * gender is the label shown on screen, and code is the value stored in the view model.
     */
    private fun setGenderText(gender: String, code: Int) {
        accountViewModel.updateGender(code)
        account_gender_text.setText(gender)
    }

    // 在选择后能及时展现预览的头像
    private fun setAvatarImage(avatarUri: String) {
        account_head_image_avatar.avatarImage().placeholder(R.drawable.headportrait_loading).circle().load(avatarUri)
        account_head_image_avatar_small.avatarImage().placeholder(R.drawable.headportrait_loading).circle().load(avatarUri)
    }

    private fun setBackgroundImage(backgroundUri: String) {
        account_bg_image.placeholder(R.drawable.default_simple_image_holder_listpage).load(backgroundUri)
    }

    /**
     * forWhat picks the flow. avatarRequestCode leads to a circular crop, and any other value
     * leads to an expanded-rectangle crop under request code 2. Only the first file is used, since
     * maxSelectCount is 1. If the chooser service is missing or returns null, nothing happens and
     * nothing is tracked. The picked path is stored in the view model before the crop starts.
     */
    private fun openSelectImage(forWhat: Int) {
        CoroutineScope(CoroutineContexts.main()).launch {
            val chooserService =
                ServiceManager.getService(IMediaChooserService::class.java)

            if (chooserService != null) {
                chooserService.chooseMedia(
                    this@BuzzAccountModifyActivity,
                    MediaChooserConfig(
                        mediaType = MediaChooserType.PICTURE,
                        maxSelectCount = 1,
                        mediaChooserVfType = MediaChooserVfType.VF_SYS_SHOOT_PHOTO
                    )
                )?.await()?.let {

                    when (it.status) {
                        MediaChooserResultStatus.SUCCEEDED -> {
                            if (forWhat == getAvatarRequestCode()) {
                                accountViewModel.setPickedAvatarPath(it.mediaList[0].filePath)
                                val intent = Intent(
                                    this@BuzzAccountModifyActivity,
                                    ImageCropActivity::class.java
                                )
                                intent.putExtra(
                                    "ImageUri",
                                    FileProviderUtils.getUriForFile(
                                        this@BuzzAccountModifyActivity,
                                        File(it.mediaList[0].filePath)
                                    )
                                )
                                intent.putExtra("cropShape", "circle")
                                startActivityForResult(intent, getAvatarRequestCode())
                            } else {
                                accountViewModel.setPickedBackgroundPath(it.mediaList[0].filePath)
                                val intent = Intent(
                                    this@BuzzAccountModifyActivity,
                                    ImageCropActivity::class.java
                                )
                                intent.putExtra(
                                    "ImageUri",
                                    FileProviderUtils.getUriForFile(
                                        this@BuzzAccountModifyActivity,
                                        File(it.mediaList[0].filePath)
                                    )
                                )
                                intent.putExtra("cropShape", "expand_rectangle")
                                startActivityForResult(
                                    intent,
                                    2
                                )
                            }
                            // This tracks the chooser outcome only. The crop outcome is tracked
                            // separately in onActivityResult.
                            trackEditResult("SUCCEEDED")
                        }
                        MediaChooserResultStatus.CANCELED -> {
                            trackEditResult("CANCELED")
                        }
                        else -> {
                            trackEditResult("FAILED")
                        }
                    }
                }
            }
        }
    }

    /**
     * On RESULT_OK with data, the cropped file's path is stored and shown. With no data, the
     * preview uses the view model's stored path. Any code other than OK or CANCELED is tracked as
     * an error and resets the preview. Request codes other than these two are ignored after the
     * super call.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == avatarRequestCode) {
            when {
                resultCode == Activity.RESULT_OK -> {
                    if (data != null) {
                        // Both data.data and its path are asserted non-null, so a result Intent
                        // without a Uri or path throws here.
                        accountViewModel.setCroppedAvatarPath(data.data!!.path!!)
                        setAvatarImage(data.data!!.path!!)
                    } else {
                        setAvatarImage(accountViewModel.avatarPath())
                    }
                    trackEditAction("avatar", "SUCCEEDED")
                }
                resultCode == Activity.RESULT_CANCELED -> {
                    trackEditAction("avatar", "CANCELED")
                }
                else -> {
                    trackEditAction("avatar", "ERROR")
                    setAvatarImage(accountViewModel.avatarPath())
                }
            }
        } else if (requestCode == 2) {
            when {
                resultCode == Activity.RESULT_OK -> {
                    if (data != null) {
                        accountViewModel.setCroppedBackgroundPath(data.data!!.path!!)
                        setBackgroundImage(data.data!!.path!!)
                    } else {
                        setBackgroundImage(accountViewModel.backgroundPath())
                    }
                    trackEditAction("background", "SUCCEEDED")
                }
                resultCode == Activity.RESULT_CANCELED -> {
                    trackEditAction("background", "CANCELED")
                }
                else -> {
                    trackEditAction("background", "ERROR")
                    setBackgroundImage(accountViewModel.backgroundPath())
                }
            }
        }
    }

    /**
     * Sends an anonymous StatisticEvent whose only parameter is the chooser result.
     */
    private fun trackEditResult(result: String) {
        val chooseResultStatistic = object : StatisticEvent() {}
        chooseResultStatistic.combineMapV3(
            mapOf(
                Pair("result", result)
            )
        )
        EventSender.send(chooseResultStatistic)
    }

    /**
     * Sends an anonymous StatisticEvent with the image type, avatar or background, and the crop
     * result.
     */
    private fun trackEditAction(type: String, result: String) {
        val cropResultStatistic = object : StatisticEvent() {}
        cropResultStatistic.combineMapV3(
            mapOf(
                Pair("type", type),
                Pair("result", result)
            )
        )
        EventSender.send(cropResultStatistic)
    }

    override fun onResume() {
        super.onResume()
        accountViewModel.onPageResume()
    }

    /**
     * Fetches the pendant list through IPendantService. If the list is non-empty, it launches on
     * the main dispatcher in the receiver scope to show the first pendant's image on the small
     * avatar.
     */
    private suspend fun CoroutineScope.loadPendantOnEntranceView() {
        ServiceManager.getService(IPendantService::class.java).fetchPendantsAsync().await()?.run {
            if (isNotEmpty()) launch(ThreadPools.getMainDispatcher()) {
                requireViewById<AvatarView>(R.id.account_head_image_avatar_small).setAvatarPendant(this@run[0].getPendantImage())
            }
        }
    }
}
