/*
 * Lets the user edit their profile: name, description, gender, birthday, zodiac, avatar and
 * background. Text watchers push each edit into EditProfileViewModel and repaint counters, hints
 * and the save button. updateSaveState turns off slide-to-close whenever the name or description
 * differs from the loaded profile. Avatar and background images go through the media chooser and
 * then a crop screen, and zodiac comes from a picker; their results come back in onActivityResult,
 * keyed by request codes 1, 2 and 1001. Saving starts from CountDownClickListener, and the view
 * model's saveResult reaches onUpdateResult, which shows server rejections, reports analytics and
 * newbie-guide tasks, and closes the screen only on error code 0.
 */
package com.ss.android.buzz.profile.edit

import android.app.Activity
import android.app.ProgressDialog
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.bytedance.i18n.media.crop.ImageCropService
import com.bytedance.i18n.service.ServiceManager
import com.bytedance.mediachooser.ImagePickUpOption
import com.bytedance.mediachooser.MediaChooserFactory
import com.bytedance.mediachooser.MediaChooserOptions
import com.bytedance.mediachooser.model.MediaChooserVfType
import com.ss.android.application.app.core.SpipeData
import com.ss.android.application.social.ProfileUpdatedEvent
import com.ss.android.application.social.SharedFileUri
import com.ss.android.application.social.account.business.model.AccountUpdateModel
import com.ss.android.application.social.account.profile.view.DiscardDialogFragment
import com.ss.android.application.social.account.profile.view.DiscardDialogListener
import com.ss.android.buzz.base.BuzzAbsSlideCloseActivity
import com.ss.android.buzz.constants.ProfileConstants
import com.ss.android.buzz.event.UserInfoChangedEvent
import com.ss.android.buzz.login.phone.BirthdayFormatter
import com.ss.android.buzz.profile.NewbieGuideManager
import com.ss.android.buzz.profile.data.BuzzProfile
import com.ss.android.buzz.profile.edit.zodiac.ZodiacOptions
import com.ss.android.buzz.settings.profile.ProfileBackgroundHelper
import com.ss.android.framework.AppInit
import com.ss.android.framework.statistic.asyncevent.EventDispatcher
import com.ss.android.iconfont.IconFontImageView
import com.ss.android.network.threadpool.ThreadPools
import com.ss.android.uilib.avatar.AvatarView
import com.ss.android.uilib.base.SSImageView
import com.ss.android.uilib.base.SSTextView
import com.ss.android.uilib.edittext.at.CenteredImageSpan
import com.ss.android.uilib.edittext.at.CustomImageSpanFillType
import com.ss.android.uilib.toast.ToastUtils
import com.ss.android.uilib.util.DimenUtils
import com.ss.android.utils.kit.string.StringUtils
import id.co.quavinia.R
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

class BuzzAccountModifyActivity : BuzzAbsSlideCloseActivity() {

    /**
     * These lateinit fields are set in onCreate: the view model and discard dialog directly, and
     * the progress dialog through initViews. Any access before onCreate has run throws.
     */
    private lateinit var editViewModel: EditProfileViewModel
    private lateinit var progressDialog: ProgressDialog
    private lateinit var discardDialogFragment: DiscardDialogFragment

    /**
     * Task ids from the launching intent, passed unchanged to every NewbieGuideManager report;
     * null when the extra is missing.
     */
    private var todoTaskIds: MutableList<Int>? = null
    /**
     * Set from the enter_from extra, with -1 when the caller gave none. A value of -1 suppresses
     * the unfinished-task report on exit, while 1, 2 and 5 choose which tasks handleUpdateSuccess
     * reports as not completed.
     */
    private var enterFrom: Int? = null

    /**
     * Both of these are forwarded as they are to ProfileEventReporter.reportProfileStatus and may
     * be null.
     */
    private var enterProfileStatus: String? = null
    private var enterPosition: String? = null

    companion object {
        /**
         * Request code shared by pickImage's avatar branch and onActivityResult. The background
         * crop uses 2 and the zodiac picker uses 1001, so these codes must stay distinct.
         */
        private var AVATAR_REQUEST_CODE = 1

        fun getRequestCode(): Int = AVATAR_REQUEST_CODE
    }


    /**
     * Exposed so CountDownClickListener can reach the view model and progress dialog of this
     * activity.
     */
    fun getViewModel(): EditProfileViewModel {
        return editViewModel
    }

    fun getProgressDialog(): ProgressDialog {
        return progressDialog
    }

    /**
     * Runs after every edit of the name field. The view model is updated before the save-button
     * checks read it.
     */
    private val nameWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(arg: CharSequence, position: Int, before: Int, count: Int) {
        }

        override fun onTextChanged(arg: CharSequence, position: Int, before: Int, count: Int) {
        }

        override fun afterTextChanged(arg: Editable) {
            // The view model gets the trimmed name, while the counter below shows the raw length,
            // so "  Ann" stores "Ann" but counts 5.
            getViewModel().setName(arg.trim().toString())
            if (arg.isNotEmpty()) { // 如果已经输入了
                requireViewById<EditText>(R.id.account_name_text).hint = ""
            } else {
                requireViewById<EditText>(R.id.account_name_text).hint = resources.getString(R.string.l4)
            }

            findViewById<TextView>(R.id.name_length_tip)?.text = arg.length.toString()

            // Name needs to have size between 1 and 25. Description needs to have at most 100 characters
            if (arg.length > 25 || StringUtils.isEmpty(arg.trim().toString())) {
                // Error style for names over 25 raw characters or blank after trimming: a
                // 26-character name or three spaces both turn the counter red.
                findViewById<TextView>(R.id.name_length_tip)?.setTextColor(Color.parseColor("#ff3939"))
                DimenUtils.setBackgroundRes(findViewById<EditText>(R.id.account_name_text), R.drawable.hb)
            } else {
                findViewById<TextView>(R.id.name_length_tip)?.setTextColor(ContextCompat.getColor(this@BuzzAccountModifyActivity, R.color.g4))
                DimenUtils.setBackgroundRes(findViewById<EditText>(R.id.account_name_text), R.drawable.ha)
            }

            // refreshSaveButton must run after the view model field is updated, because the
            // validity checks read editViewModel.isNameChanged().
            refreshSaveButton()
            // Slide-to-close follows the raw field text, so it is recomputed after every
            // keystroke.
            updateSaveState()
            findViewById<SSImageView>(R.id.name_clear)?.visibility = if (requireViewById<EditText>(R.id.account_name_text).text.isEmpty()) View.GONE else View.VISIBLE
        }
    }

    private val descWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(arg: CharSequence, position: Int, before: Int, count: Int) {
        }

        override fun onTextChanged(arg: CharSequence, position: Int, before: Int, count: Int) {
        }

        override fun afterTextChanged(arg: Editable) {
            // The trimmed text goes to the view model, but the 100-character limit below counts
            // the raw text, spaces included.
            getViewModel().setDescription(arg.trim().toString())
            val length = arg.length
            if (arg.isNotEmpty()) { // 如果已经输入了
                requireViewById<EditText>(R.id.account_desc_text).hint = ""
            } else {
                requireViewById<EditText>(R.id.account_desc_text).hint = resources.getString(R.string.kq)
            }
            findViewById<TextView>(R.id.desc_length_tip)?.text = "$length"

            // Name needs to have size between 1 and 25. Description needs to have at most 100 characters
            if (length > 100) {
                // Only length matters here; an empty description is accepted, unlike an empty
                // name.
                findViewById<TextView>(R.id.desc_length_tip)?.setTextColor(Color.parseColor("#ff3939"))
                DimenUtils.setBackgroundRes(findViewById<EditText>(R.id.account_desc_text), R.drawable.hb)
            } else {
                findViewById<TextView>(R.id.desc_length_tip)?.setTextColor(ContextCompat.getColor(this@BuzzAccountModifyActivity, R.color.g4))
                DimenUtils.setBackgroundRes(findViewById<EditText>(R.id.account_desc_text), R.drawable.ha)
            }

            // Same order as in the name watcher: the view model value is set first, so the
            // validity checks see the new text.
            refreshSaveButton()
            updateSaveState()
            findViewById<SSImageView>(R.id.desc_clear)?.visibility = if (requireViewById<EditText>(R.id.account_desc_text).text.isEmpty()) View.GONE else View.VISIBLE
        }
    }

    private val signatureWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(arg: CharSequence, position: Int, before: Int, count: Int) {
        }
        override fun onTextChanged(arg: CharSequence, position: Int, before: Int, count: Int) {}
        override fun afterTextChanged(arg: Editable) {
            getViewModel().setLocation(arg.toString().trim())
            refreshSaveButton()
            updateSaveState()
        }
    }

    private val birthdayWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(arg: CharSequence, position: Int, before: Int, count: Int) {
        }
        override fun onTextChanged(arg: CharSequence, position: Int, before: Int, count: Int) {}
        // Only the hint and slide state change here; the birthday value reaches the view model
        // through setAccountBirthdayText, not through this watcher.
        override fun afterTextChanged(arg: Editable) {
            if (arg.isNotEmpty()) { // 如果已经输入了
                requireViewById<EditText>(R.id.account_birthday_text).hint = ""
            } else {
                requireViewById<EditText>(R.id.account_birthday_text).hint = resources.getString(R.string.kr)
            }
            updateSaveState()
        }
    }

    private val genderWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(arg: CharSequence, position: Int, before: Int, count: Int) {
        }
        override fun onTextChanged(arg: CharSequence, position: Int, before: Int, count: Int) {}
        // The gender value is stored by setGenderText; this watcher only swaps the hint and
        // rechecks slide state.
        override fun afterTextChanged(arg: Editable) {
            if (arg.isNotEmpty()) { // 如果已经输入了
                requireViewById<EditText>(R.id.account_gender_text).hint = ""
            } else {
                requireViewById<EditText>(R.id.account_gender_text).hint = resources.getString(R.string.kz)
            }
            updateSaveState()
        }
    }

    /**
     * Fed with built text from onActivityResult, not with edits to a field.
     */
    private val zodiacWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(arg: CharSequence, position: Int, before: Int, count: Int) {
        }
        override fun onTextChanged(arg: CharSequence, position: Int, before: Int, count: Int) {}
        override fun afterTextChanged(arg: Editable) {
            // The text is a two-character placeholder followed by the zodiac name, so "  Abcde"
            // yields "Abcde". That name is matched against ZodiacOptions and the match's value is
            // stored. A bare two-character text, an unknown name or a null value leaves the view
            // model unchanged.
            if (arg.length >= 2) {
                val zodiacName = arg.subSequence(2, arg.length).toString()
                ZodiacOptions.getZodiacs(this@BuzzAccountModifyActivity).firstOrNull { it.name == zodiacName }?.let {
                    it.value?.let { value ->
                        getViewModel().setZodiac(value)
                    }
                }
            }
            updateSaveState()
        }
    }

    /**
     * On focus, this hides any server rejection tip that showInvalidTips put up and brings back
     * the live counter. On blur, the counter and clear icon are hidden.
     */
    private val nameFocusListener = View.OnFocusChangeListener { v, hasFocus ->
        if (hasFocus) {
            findViewById<SSImageView>(R.id.name_clear)?.visibility = if (requireViewById<EditText>(R.id.account_name_text).text.isNotEmpty()) View.VISIBLE else View.GONE
            if (requireViewById<EditText>(R.id.account_name_text).text.trim().toString().length > 25) {
                DimenUtils.setBackgroundRes(findViewById<EditText>(R.id.account_name_text), R.drawable.hb)
                refreshSaveButton()
            }
            DimenUtils.setVisibility(findViewById<TextView>(R.id.tv_name_invalid), View.GONE)
            DimenUtils.setVisibility(findViewById<TextView>(R.id.name_length_tip_post), View.VISIBLE)
            DimenUtils.setVisibility(findViewById<TextView>(R.id.name_length_tip), View.VISIBLE)
        } else {
            DimenUtils.setVisibility(findViewById<TextView>(R.id.name_length_tip_post), View.GONE)
            DimenUtils.setVisibility(findViewById<TextView>(R.id.name_length_tip), View.GONE)

            findViewById<SSImageView>(R.id.name_clear)?.visibility = View.GONE
        }
    }

    /**
     * Same focus handling as the name field, with the 100-character description limit.
     */
    private val descFocusListener = View.OnFocusChangeListener { v, hasFocus ->
        if (hasFocus) {
            findViewById<SSImageView>(R.id.desc_clear)?.visibility = if (requireViewById<EditText>(R.id.account_desc_text).text.isNotEmpty()) View.VISIBLE else View.GONE
            if (requireViewById<EditText>(R.id.account_desc_text).text.trim().toString().length > 100) {
                DimenUtils.setBackgroundRes(findViewById<EditText>(R.id.account_desc_text), R.drawable.hb)
                refreshSaveButton()
            }
            DimenUtils.setVisibility(findViewById<TextView>(R.id.tv_desc_invalid), View.GONE)
            DimenUtils.setVisibility(findViewById<TextView>(R.id.desc_length_tip_post), View.VISIBLE)
            DimenUtils.setVisibility(findViewById<TextView>(R.id.desc_length_tip), View.VISIBLE)
        } else {
            DimenUtils.setVisibility(findViewById<TextView>(R.id.desc_length_tip_post), View.GONE)
            DimenUtils.setVisibility(findViewById<TextView>(R.id.desc_length_tip), View.GONE)
            findViewById<SSImageView>(R.id.desc_clear)?.visibility = View.GONE
        }
    }

    private val noOpFocusListener = View.OnFocusChangeListener { v, hasFocus ->}

    override fun onResume() {
        super.onResume()
        // Asks the view model to refresh on every resume, including the return from the chooser,
        // crop and picker screens. Any profile it then publishes is redrawn by fillProfile.
        editViewModel.refreshProfile()
    }

    /**
     * Compares the raw, untrimmed field text with the loaded profile, so a name "Ann" typed as
     * "Ann " counts as changed and turns off slide-to-close. Birthday, gender and zodiac are not
     * compared.
     */
    fun updateSaveState() {
        val isNameChanged = requireViewById<EditText>(R.id.account_name_text).text.toString() != editViewModel.profileLiveData.value?.name
        val isDescChanged = requireViewById<EditText>(R.id.account_desc_text).text.toString() != editViewModel.profileLiveData.value?.description
        setSlideBackEnabled(!isNameChanged && !isDescChanged)
    }

    /**
     * The 1..25 length check runs only when the view model reports a changed name, but the
     * whitespace check always runs. Since all() is true for an empty string, an empty field is
     * invalid even when unchanged. Only space, tab and newline count as blank, so "\t\t" fails
     * while " a " passes.
     */
    private fun isNameValid(): Boolean {
        // 1 - 25个字符
        var isNameInvalid = false
        if (editViewModel.isNameChanged()) {
            val nameCount = requireViewById<EditText>(R.id.account_name_text).text.length
            if (nameCount !in 1..25) {
                isNameInvalid = true
            }
        }
        val nullOrBlankOrNewline = requireViewById<EditText>(R.id.account_name_text).text.toString().all {
            it == '\n' || it == ' ' || it == '\t'
        }
        if (nullOrBlankOrNewline) {
            isNameInvalid = true
        }
        return !isNameInvalid
    }

    /**
     * Only a changed description over 100 raw characters fails; an unchanged over-long description
     * still passes.
     */
    private fun isDescValid(): Boolean {
        // 最多100个字符
        var isDescInvalid = false
        if (editViewModel.isDescriptionChanged()) {
            if (requireViewById<EditText>(R.id.account_desc_text).text.length > 100) {
                isDescInvalid = true
            }
        }
        return !isDescInvalid
    }

    private fun isUnchanged(): Boolean {
        var isChanged = false

        if (editViewModel.isLocationChanged()) {
            isChanged = true
        }

        if (isChanged) {
            return false
        }
        return true
    }

    /**
     * Save is enabled only when all three checks pass. The disabled state uses isClickable plus
     * the grey colour, the same pair that fillProfile resets.
     */
    private fun refreshSaveButton() {
        if (isNameValid() && isDescValid() && isUnchanged()) {
            findViewById<TextView>(R.id.ss_change_account_save)?.isClickable = true
            findViewById<TextView>(R.id.ss_change_account_save)?.setTextColor(ContextCompat.getColor(this@BuzzAccountModifyActivity, R.color.ga))
        } else {
            findViewById<TextView>(R.id.ss_change_account_save)?.isClickable = false
            findViewById<TextView>(R.id.ss_change_account_save)?.setTextColor(ContextCompat.getColor(this@BuzzAccountModifyActivity, R.color.g4))
        }
    }

    private fun observeViewModel() {

        // Each published profile repaints the whole form, overwriting unsaved text in the name,
        // description, gender and, when present, birthday fields.
        editViewModel.profileLiveData.observe(this, Observer {
            fillProfile(it)
        })

        editViewModel.saveResult.observe(this, Observer {
            // Null results are skipped, so only a real save outcome closes the progress dialog.
            if (it != null) {
                onUpdateResult(it)
            }
        })
    }

    private fun handleExit() {
        // With unsaved changes, the discard dialog is shown synchronously and the exit waits for
        // its callback. The isAdded check stops a second copy on a repeated back press. Any
        // exception from showing the dialog is swallowed, and the activity stays open.
        if (editViewModel.hasChanges(this) && !discardDialogFragment.isAdded) {
            try {
                discardDialogFragment.showNow(supportFragmentManager, "Discard Modify")
            } catch (e: Exception) {
            }
            return
        }
        // With no changes, the entry task is reported as not completed, unless enterFrom is -1,
        // and then the screen closes.
        enterFrom?.let {
            if (it != -1) {
                NewbieGuideManager.reportTaskResults(
                    this,
                    it,
                    false,
                    todoTaskIds
                )
            }
        }
        finish()
    }

    private fun initViews() {
        // Cancelable, so the back key can dismiss it while a save runs; onUpdateResult cancels it
        // when the result arrives.
        progressDialog = ProgressDialog(this).apply {
            setProgressDrawable(AppInit.sApplication.resources.getDrawable(R.drawable.dq))
            setMessage(getString(R.string.m1))
            setCancelable(true)
        }
        // Fixed suffixes beside the live counters; 25 and 100 match the limits checked in the
        // watchers and validators.
        findViewById<TextView>(R.id.name_length_tip_post)?.text = "/25"
        findViewById<EditText>(R.id.account_name_text)?.setOnFocusChangeListener(nameFocusListener)
        findViewById<EditText>(R.id.account_name_text)?.addTextChangedListener(nameWatcher)
        findViewById<TextView>(R.id.desc_length_tip_post)?.text = "/100"
        findViewById<EditText>(R.id.account_desc_text)?.setOnFocusChangeListener(descFocusListener)
        findViewById<EditText>(R.id.account_desc_text)?.addTextChangedListener(descWatcher)

        findViewById<EditText>(R.id.account_gender_text)?.addTextChangedListener(genderWatcher)
        // Opens the gender picker with the current text; the chosen value comes back through
        // setGenderText.
        findViewById<EditText>(R.id.account_gender_text)?.setOnClickListener {
            val gender = findViewById<EditText>(R.id.account_gender_text)?.text?.toString() ?: ""
            showGenderPicker(gender)
        }

        findViewById<EditText>(R.id.account_birthday_text)?.addTextChangedListener(birthdayWatcher)
        findViewById<EditText>(R.id.account_birthday_text)?.setOnClickListener {
            // The field text is reformatted with BirthdayFormatter before it goes to the picker,
            // falling back to an empty string.
            findViewById<EditText>(R.id.account_birthday_text)?.text?.let {
                showBirthdayPicker(BirthdayFormatter.format(it.toString()))
            } ?: showBirthdayPicker("")
        }

        findViewById<SSImageView>(R.id.name_clear)?.setOnClickListener {
            // Clearing through setText fires the watcher, so the view model, counter and save
            // state update as well.
            findViewById<EditText>(R.id.account_name_text)?.setText("")
            findViewById<SSImageView>(R.id.name_clear)?.visibility = View.GONE
        }
        findViewById<SSImageView>(R.id.desc_clear)?.setOnClickListener {
            findViewById<EditText>(R.id.account_desc_text)?.setText("")
            findViewById<SSImageView>(R.id.desc_clear)?.visibility = View.GONE
        }
        requireViewById<IconFontImageView>(R.id.ss_change_account_cancle).setOnClickListener {
            handleExit()
        }
        // Clicks are debounced with a 1000 ms interval, so a quick double tap does not start two
        // saves.
        requireViewById<TextView>(R.id.ss_change_account_save).setOnClickListener(
            CountDownClickListener(
                1000,
                1000,
                this
            )
        )
        requireViewById<SSImageView>(R.id.iv_edit_avatar).setOnClickListener {
            // Hides any earlier avatar rejection tip before a new pick.
            DimenUtils.setVisibility(findViewById<TextView>(R.id.account_head_image_check_tip), View.GONE)
            pickImage(getRequestCode())
        }

        requireViewById<AvatarView>(R.id.account_head_image_avatar).getAvatarIcon().setBackgroundResource(R.drawable.g0)
    }


    /**
     * Used for server error code 5. Each field the server rejected swaps its counter for the
     * server's tip text and gets the error background. The focus listeners undo this the next time
     * that field gains focus.
     */
    private fun showInvalidTips(result: AccountUpdateModel.AccountUpdateResult) {
        if (!result.avatarValid) {
            DimenUtils.setVisibility(findViewById<TextView>(R.id.account_head_image_check_tip), View.VISIBLE)
            requireViewById<TextView>(R.id.account_head_image_check_tip).text = result.avatarTip
        }
        if (!result.nameValid) {
            DimenUtils.setVisibility(findViewById<TextView>(R.id.name_length_tip), View.GONE)
            DimenUtils.setVisibility(findViewById<TextView>(R.id.name_length_tip_post), View.GONE)

            DimenUtils.setVisibility(findViewById<TextView>(R.id.tv_name_invalid), View.VISIBLE)
            requireViewById<TextView>(R.id.tv_name_invalid).text = result.nameTip
            DimenUtils.setBackgroundRes(findViewById<EditText>(R.id.account_name_text), R.drawable.hb)
        }
        if (!result.descValid) {
            DimenUtils.setVisibility(findViewById<TextView>(R.id.desc_length_tip), View.GONE)
            DimenUtils.setVisibility(findViewById<TextView>(R.id.desc_length_tip_post), View.GONE)
            DimenUtils.setVisibility(findViewById<TextView>(R.id.tv_desc_invalid), View.VISIBLE)
            requireViewById<TextView>(R.id.tv_desc_invalid).text = result.descTip
            DimenUtils.setBackgroundRes(findViewById<EditText>(R.id.account_desc_text), R.drawable.hb)
        }

        if (!result.backgroundValid) {
            requireViewById<SSTextView>(R.id.tv_profile_bg_reject).text = result.backgroundTip
            DimenUtils.setVisibility(findViewById<LinearLayout>(R.id.ll_profile_bg_reject), View.VISIBLE)
        }
    }


    private fun pickImage(forWhat: Int) {
        // Runs on the app's thread-pool context and suspends on await() until the chooser returns;
        // the result is handled inside the coroutine.
        CoroutineScope(ThreadPools.coroutineContext()).launch {
            val result = ServiceManager.getService(MediaChooserFactory::class.java).startResult(
                this@BuzzAccountModifyActivity,
                MediaChooserOptions(
                    listOf(
                        ImagePickUpOption(
                            maxSelectionCount = 1,
                            vfType = MediaChooserVfType.VF_SYS_SHOOT_PHOTO
                        )
                    )
                ),
                eventParamHelper
            ).await()
            when (result.resultCode) {
                Activity.RESULT_OK -> {
                    // Only the first picked item is used; an empty list reports nothing at all.
                    result.data?.list?.firstOrNull()?.let { item ->
                        when (forWhat) {
                            getRequestCode() -> {
                                // The uncropped path is kept in statusText, so onActivityResult
                                // can show it when the crop returns no data or an error.
                                getViewModel().statusText = item.filePath
                                // If there is no crop service or intent, nothing starts, yet
                                // SUCCEEDED is still reported below.
                                ServiceManager.getServiceOrNull(ImageCropService::class.java)?.let { cropServ ->
                                    cropServ.buildCropIntent(this@BuzzAccountModifyActivity)?.let { intent ->
                                        intent.putExtra("ImageUri", SharedFileUri.toShareUri(this@BuzzAccountModifyActivity, File(item.filePath)))
                                        intent.putExtra("cropShape", "circle")
                                        startActivityForResult(intent, getRequestCode())
                                    }
                                }
                            }
                            else -> {
                                // Any other request code is handled as a background pick: the path
                                // goes into pendingFileName, the crop is rectangular, and the
                                // request code is 2.
                                getViewModel().pendingFileName = item.filePath
                                ServiceManager.getServiceOrNull(ImageCropService::class.java)?.let { cropServ ->
                                    cropServ.buildCropIntent(this@BuzzAccountModifyActivity)?.let { intent ->
                                        intent.putExtra("ImageUri", SharedFileUri.toShareUri(this@BuzzAccountModifyActivity, File(item.filePath)))
                                        intent.putExtra("cropShape", "expand_rectangle")
                                        startActivityForResult(intent, 2)
                                    }
                                }
                            }
                        }
                        reportChooseResult("SUCCEEDED")
                    }
                }
                Activity.RESULT_CANCELED -> {
                    reportChooseResult("CANCELED")
                }
                else -> {
                    reportChooseResult("FAILED")
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.a_)

        // The view model must exist before the intent profile is put into it and before the
        // discard dialog is built from it.
        editViewModel = ViewModelProviders.of(this).get(EditProfileViewModel::class.java)

        // A profile passed in the intent is shown directly; otherwise the view model loads one.
        val profile = intent?.getParcelableExtra<Parcelable>(ProfileConstants.PROFILE_INFO_KEY) as? BuzzProfile
        todoTaskIds = intent?.getIntegerArrayListExtra("todo_task_id_list")
        enterFrom = intent?.getIntExtra("enter_from", -1)
        enterPosition = intent?.getStringExtra("enter_position")
        enterProfileStatus = intent?.getStringExtra("enter_profile_status")

        if (profile != null) {
            editViewModel.profileLiveData.value = profile
        } else {
            editViewModel.loadProfile()
        }

        // In the dialog callback, only the discard action reports the entry task as unfinished,
        // but every action sets result 112 and finishes.
        discardDialogFragment = editViewModel.buildDiscardDialog(object : DiscardDialogListener {
            override fun onDiscard(action: String) {
                if (action == "discard") {
                    enterFrom?.let {
                        if (it != -1) {
                            NewbieGuideManager.reportTaskResults(this@BuzzAccountModifyActivity, it, false, todoTaskIds)
                        }
                    }

                }
                setResult(112)
                finish()
            }

        })

        // Listeners are attached before observation starts, so when fillProfile later sets the
        // field texts, the watchers push those values into the view model.
        initViews()
        observeViewModel()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {

        // The back key goes through handleExit, so unsaved changes bring up the discard dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleExit()
        }

        return false
    }


    private fun reportChooseResult(result: String) {
        // Sends a modify_choose_result event whose only field is result.
        val event = ChooseResultEvent().apply {
            extractJsonStrings(
                mapOf("result" to result)
            )
        }
        EventDispatcher.sendEvent(event)
    }

    private fun reportModifyResult(type: String, result: String) {
        // type is "avatar" or "background", and result is SUCCEEDED, CANCELED or ERROR, as passed
        // in by onActivityResult.
        val event = CropResultEvent().apply {
            extractJsonStrings(
                mapOf("type" to type, "result" to result)
            )
        }
        EventDispatcher.sendEvent(event)
    }

    private fun fillProfile(profile: BuzzProfile) {
        requireViewById<EditText>(R.id.account_name_text).setText(profile.name)
        // Puts the cursor at the end of the loaded name, or at 0 when the name is null.
        requireViewById<EditText>(R.id.account_name_text).setSelection(profile.name?.length ?: 0)
        requireViewById<EditText>(R.id.account_desc_text).setText(profile.description)
        val birthday = profile.birthday
        // A null birthday leaves the field's earlier text untouched.
        if (birthday != null) {
            requireViewById<EditText>(R.id.account_birthday_text).setText(BirthdayFormatter.format(birthday))
        }
        requireViewById<EditText>(R.id.account_gender_text).setText(editViewModel.getGenderText(profile.gender))
        requireViewById<SSImageView>(R.id.account_bg_image).setPlaceHolder(ProfileBackgroundHelper.getBackgroundResId())
            .setImageUrl(profile.backgroundUrl)
        requireViewById<AvatarView>(R.id.account_head_image_avatar).getAvatarIcon()
            .asCircle()
            .setPlaceHolder(R.drawable.a0y)
            .setImageUrl(profile.avatarUrl)

        // The setText calls above fired the watchers, which may have restyled the fields and
        // turned off save. These lines restore the normal style and enable save whatever the
        // validity.
        DimenUtils.setBackgroundRes(findViewById<EditText>(R.id.account_name_text), R.drawable.ha)
        DimenUtils.setBackgroundRes(findViewById<EditText>(R.id.account_desc_text), R.drawable.ha)

        findViewById<SSImageView>(R.id.name_clear)?.visibility = View.GONE
        findViewById<SSImageView>(R.id.desc_clear)?.visibility = View.GONE

        findViewById<TextView>(R.id.ss_change_account_save)?.isClickable = true
        findViewById<TextView>(R.id.ss_change_account_save)?.setTextColor(ContextCompat.getColor(this, R.color.ga))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request codes: AVATAR_REQUEST_CODE (1) for the avatar crop, 2 for the background crop,
        // and 1001 for the zodiac picker, which is handled only on RESULT_OK.
        if (requestCode == AVATAR_REQUEST_CODE) {
            when (resultCode) {
                Activity.RESULT_OK -> {
                    if (data != null) {
                        // The cropped file's path becomes the new avatar in the view model and on
                        // screen. A crop returning no data only shows the original picked image,
                        // without storing it.
                        val url = data.data!!.path!!
                        editViewModel.setAvatarUrl(url)
                        setAvatar(data.data!!.path!!)
                    } else {
                        // 裁剪后用原图
                        setAvatar(editViewModel.statusText)
                    }
                    reportModifyResult("avatar", "SUCCEEDED")

                }
                Activity.RESULT_CANCELED -> {
                    reportModifyResult("avatar", "CANCELED")
                }
                else -> { // 用原图
                    // On a crop error, the original picked image is shown but not stored in the
                    // view model.
                    reportModifyResult("avatar", "ERROR")
                    setAvatar(editViewModel.statusText)
                }
            }
        } else if (requestCode == 2) {
            when (resultCode) {
                Activity.RESULT_OK -> {
                    if (data != null) {
                        // Same handling as the avatar: the cropped path is stored and shown, while
                        // the fallback to pendingFileName is only shown.
                        val url = data.data!!.path!!
                        editViewModel.setBackgroundUrl(url)
                        setBackgroundImage(data.data!!.path!!)
                    } else {
                        // 裁剪后用原图
                        setBackgroundImage(editViewModel.pendingFileName)
                    }
                    reportModifyResult("background", "SUCCEEDED")
                }
                Activity.RESULT_CANCELED -> {
                    reportModifyResult("background", "CANCELED")
                }
                else -> {
                    reportModifyResult("background", "ERROR")
                    setBackgroundImage(editViewModel.pendingFileName)
                }
            }
        } else if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            // 获取到星座
            val zodiac = data?.getStringExtra("zodiac_result") ?: ""
            if (zodiac.isNotEmpty()) {

                val zodiacContentText = zodiac // 内容
                // Two spaces reserve room for the icon. The image span over indices 0..2 draws the
                // zodiac icon there, and zodiacWatcher strips those two characters to get the name
                // back, so "Abc" becomes "  Abc" and then "Abc" again.
                val placeHoldText = "  " // 占位符
                val keyTextSpan = SpannableStringBuilder(placeHoldText + zodiacContentText)
                val keyResId = ZodiacOptions.getZodiacs(this).firstOrNull { it.name == zodiac }?.iconRes
                if (keyResId != null && keyTextSpan.isNotEmpty()) {
                    keyTextSpan.setSpan(
                        CenteredImageSpan(this,
                                keyResId, 2, CustomImageSpanFillType.WRAP), 0, 2, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                }
                // The span goes straight to the watcher instead of onto a field, so only the view
                // model's zodiac and the slide state change here.
                zodiacWatcher.afterTextChanged(keyTextSpan)
            }
        }

    }

    private fun setAvatar(url: String) {
        // Used both for a cropped file path and for the original-image fallback.
        requireViewById<AvatarView>(R.id.account_head_image_avatar).getAvatarIcon()
            .setPlaceHolder(R.drawable.a0y)
            .asCircle()
            .setImageUrl(url)
    }

    private fun setBackgroundImage(url: String) {
        requireViewById<SSImageView>(R.id.account_bg_image).setPlaceHolder(R.drawable.w1)
            .setImageUrl(url)
    }

    private fun onUpdateResult(result: AccountUpdateModel.AccountUpdateResult) {

        // The dialog is cancelled before any branching, so it closes on every outcome.
        progressDialog.cancel()
        // Per-field statuses start as success and are overwritten by code 5, 6, 7 or any other
        // non-zero code.
        var namestatus = "success"
        var desc_status = "success"
        var avatar_status = "success"
        var bg_status = "success"

        if (result.success) {
            when (result.errorCode) {
                // Code 0 is full success. Subscribers are told, guide tasks are reported and the
                // cached user info is updated from the trimmed fields. A user-info event then
                // carries the new avatar URL and name.
                0 -> {
                    // 修改信息成功
                    EventBus.getDefault().post(ProfileUpdatedEvent())

                    handleUpdateSuccess(result)
                    // A null editInfo falls back to gender 0.
                    SpipeData.instance().updateUserInfo(requireViewById<EditText>(R.id.account_name_text).text.toString().trim(),
                            requireViewById<EditText>(R.id.account_desc_text).text.toString().trim(), editViewModel.editInfo?.gender ?: 0,
                            result.avatarUrl)
                    EventBus.getDefault().post(UserInfoChangedEvent(SpipeData.instance().avatarUrl, SpipeData.instance().userName))
                }
                5 -> {
                    // Code 5 is a per-field rejection, and each field's status follows its
                    // validity flag.
                    showInvalidTips(result)
                    avatar_status = if (result.avatarValid) "success" else "fail"
                    namestatus = if (result.nameValid) "success" else "fail"
                    desc_status = if (result.descValid) "success" else "fail"
                    bg_status = if (result.backgroundValid) "success" else "fail"
                }
                6 -> {
                    ToastUtils.show(result.errorMessage, Toast.LENGTH_SHORT)
                    desc_status = "fail"
                    avatar_status = "fail"
                    namestatus = "fail"
                    bg_status = "fail"
                }
                7 -> {
                    ToastUtils.show(result.errorMessage, Toast.LENGTH_SHORT)
                    desc_status = "fail"
                    avatar_status = "fail"
                    namestatus = "fail"
                    bg_status = "fail"
                }
                else -> {
                    ToastUtils.show(R.string.ah6, Toast.LENGTH_SHORT)
                    desc_status = "fail"
                    avatar_status = "fail"
                    namestatus = "fail"
                    bg_status = "fail"
                }
            }

            // Edit events go out only for fields the view model reports as changed, each with its
            // own status.
            if (editViewModel.hasAvatarUrl()) {
                ProfileEventReporter.reportProfileEditEvent(AppInit.sApplication, "profile_photo", avatar_status)
            }
            if (editViewModel.isNameChanged()) {
                ProfileEventReporter.reportProfileEditEvent(AppInit.sApplication, "user_name", namestatus)
            }
            if (editViewModel.isDescriptionChanged()) {
                ProfileEventReporter.reportProfileEditEvent(AppInit.sApplication, "description", desc_status)
            }
            if (editViewModel.isBackgroundChanged()) {
                ProfileEventReporter.reportProfileEditEvent(AppInit.sApplication, "background", bg_status)
            }


        } else {
            // Failed request: the last two arguments of the report are 0 when the user already has
            // a name or an avatar, and 1 otherwise.
            ToastUtils.show(R.string.ah6, Toast.LENGTH_SHORT)

            ProfileEventReporter.reportProfileStatus(
                    AppInit.sApplication,
                    "fail",
                    result.errorCode,
                    enterProfileStatus,
                    enterPosition,
                    if (SpipeData.instance().hasUserName()) 0 else 1,
                    if (SpipeData.instance().hasAvatar()) 0 else 1)

        }

        // Sent for every successful response, with status "success" only for code 0. The name flag
        // is always 1. The avatar flag is 0 only when the user already has an avatar and no new
        // one was chosen.
        if (result.success) ProfileEventReporter.reportProfileStatus(
                AppInit.sApplication,
                if (result.success && result.errorCode == 0) "success" else "fail",
                result.errorCode,
                enterProfileStatus,
                enterPosition,
                1,
                if (SpipeData.instance().hasAvatar()) {
                    if (editViewModel.hasAvatarUrl()) 1 else 0
                } else {
                    1
                })


        // Only code 0 closes the screen; rejections keep it open so the user can correct the
        // fields.
        if (result.success && result.errorCode == 0) {
            finish()
        }
    }

    /**
     * Reports newbie-guide tasks after code 0: task 2 for the avatar, 5 for the description and 1
     * for the name. Each is completed when its field was newly set, and not completed when the
     * screen was opened for that task and the field stayed unchanged.
     */
    private fun handleUpdateSuccess(result: AccountUpdateModel.AccountUpdateResult) {

        // 更新头像任务
        result.avatarUrl?.let {
            // The avatar task counts as completed only if the server returned a non-empty URL and
            // a new avatar was chosen; the cached avatar URL is updated at the same point.
            if (it.isNotEmpty() && editViewModel.hasAvatarUrl()) {
                SpipeData.instance().avatarUrl = result.avatarUrl
                NewbieGuideManager.reportTaskResults(this, 2, true, todoTaskIds)
            }
        }

        // 没有设置头像
        if (!editViewModel.hasAvatarUrl() && enterFrom == 2) {
            NewbieGuideManager.reportTaskResults(this, 2, false, todoTaskIds)
        }

        val newDesc = requireViewById<EditText>(R.id.account_desc_text).text.toString()
        // A description changed to blank reports neither completion nor failure.
        if (newDesc.trim().isNotEmpty() && editViewModel.isDescriptionChanged()) {
            NewbieGuideManager.reportTaskResults(this, 5, true, todoTaskIds)
        }

        // 没有设置简介
        if (!editViewModel.isDescriptionChanged() && enterFrom == 5) {
            NewbieGuideManager.reportTaskResults(this, 5, false, todoTaskIds)
        }

        // 如果填写了新名称，更新名称任务
        if (editViewModel.isNameChanged()) {
            NewbieGuideManager.reportTaskResults(this, 1, true, todoTaskIds)
        } else if (enterFrom == 1) {
            NewbieGuideManager.reportTaskResults(this, 1, false, todoTaskIds)
        }

    }

    private fun showGenderPicker(gender: String) {
        val fragment = BuzzGenderPickDialogFragment()
        val bundle = Bundle()
        bundle.putString("gender", gender)
        fragment.arguments = bundle
        fragment.setStyle(DialogFragment.STYLE_NORMAL, R.style.a8p)
        // The picker returns both the display text and the gender code through setGenderText.
        fragment.setOnPickListener(this::setGenderText)
        fragment.show(supportFragmentManager, "choose gender")
    }

    private fun setGenderText(text: String, gender: Int) {
        // The gender code goes to the view model and the text to the field, whose watcher then
        // updates the hint and slide state.
        editViewModel.setGender(gender)
        requireViewById<EditText>(R.id.account_gender_text).setText(text)
    }

    private fun showBirthdayPicker(origin: String) {
        val fragment = BuzzEditOrRemoveDialogFragment()
        val bundle = Bundle()
        // The picker gets the formatted current birthday under "input" and is told it was opened
        // for the birthday.
        bundle.putString("input", origin)
        bundle.putString("enter_from", "birthday")
        fragment.arguments = bundle
        fragment.setStyle(DialogFragment.STYLE_NORMAL, R.style.a8p)
        fragment.setOnPickListener(this::setAccountBirthdayText)
        fragment.show(supportFragmentManager, "choose Birthday")
    }

    private fun setAccountBirthdayText(birthday: String) {
        // The raw picked value is stored; only the displayed text is formatted.
        editViewModel.setBirthday(birthday)
        requireViewById<EditText>(R.id.account_birthday_text)
                .setText(BirthdayFormatter.format(birthday))
    }

    override fun onStop() {
        // This override calls AccountModifyTransitionFixer instead of super directly;
        // callSuperOnStop gives outside code a way to reach the base onStop.
        AccountModifyTransitionFixer.fixEnterTransition(this)
    }

    @Suppress("unused")
    fun callSuperOnStop() {
        super.onStop()
    }

}
