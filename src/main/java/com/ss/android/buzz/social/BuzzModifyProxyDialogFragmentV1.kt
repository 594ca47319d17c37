/*
 * Shows a dialog where the user sets a profile name, an avatar and, if enabled, a gender, then
 * saves them through the presenter. onCreate builds the presenter and the frame style;
 * onViewCreated wires every listener, applies reward styling when the style is not one of the two
 * constants, then asks the presenter to authenticate and preload profile data. The avatar goes
 * from editPortrait through the crop screen into onActivityResult, which updates avatarUrl and
 * avatarChanged. SaveClickListener sends name, avatar path and gender code to saveProfileData and
 * either shows field errors or dismisses. onDestroyView reports whether the profile was saved and
 * finishes the host activity.
 */
package com.ss.android.buzz.social

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import com.bytedance.i18n.dialog.kirby.KirbyDialog
import com.bytedance.i18n.media.crop.ImageCropService
import com.bytedance.i18n.service.ServiceFactory
import com.bytedance.mediachooser.ImagePickUpOption
import com.bytedance.mediachooser.MediaChooserFactory
import com.bytedance.mediachooser.MediaChooserOptions
import com.bytedance.mediachooser.model.MediaChooserVfType
import com.ss.android.application.app.core.SpipeData
import com.ss.android.application.social.SharedFileUri
import com.ss.android.buzz.BuzzSPModel
import com.ss.android.buzz.base.BuzzAbsDialogFragment
import com.ss.android.buzz.event.BuzzEvents
import com.ss.android.buzz.event.send
import com.ss.android.buzz.login.model.CheckResult
import com.ss.android.buzz.uggather.reward.RewardLoginProvider
import com.ss.android.network.threadpool.ThreadPools
import com.ss.android.uilib.DebouncedClickListener
import com.ss.android.uilib.base.ContextHelper
import com.ss.android.uilib.dialog.LoadingDialogFragment
import com.ss.android.uilib.toast.ToastUtils
import id.co.quavinia.R
import java.io.File
import kotlinx.android.synthetic.main.ic.*
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Acts as the View side of ModifyProxyContract: the presenter calls back into showAvatar, showName
 * and isAvatarChanged.
 */
class BuzzModifyProxyDialogFragmentV1 : BuzzAbsDialogFragment(), ModifyProxyContract.View {
    companion object {

        /** Reward Style default. */
        const val STYLE_DEFAULT = "default"

        /** Reward style half Screen. */
        const val STYLE_HALF_SCREEN = "half_screen"

        /**
         * Matched in onActivityResult to recognise the result of the crop screen started by
         * editPortrait.
         */
        private const val REQUEST_CODE_RESIZE_PIC = 1
    }

    /**
     * gendercode is the integer passed as gender to saveProfileData; NOT_DEFINE (0) is also what a
     * deselected or secret choice sends.
     */
    enum class Gender(val gendercode: Int) {
        NOT_DEFINE(0),
        MALE(1),
        FEMALE(2)
    }

    /**
     * Changed only by the three gender listeners; stays NOT_DEFINE when the gender buttons are
     * hidden.
     */
    var gender: Gender = Gender.NOT_DEFINE
    /**
     * Throws if read while the fragment is not attached to a context.
     */
    override val ctx get() = context!!
    /**
     * Assigned in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    override lateinit var presenter: ModifyProxyContract.Presenter

    /**
     * Set true only in onActivityResult for the crop request, so a picked but uncropped photo
     * leaves it false.
     */
    private var avatarChanged = false
    override fun isAvatarChanged() = avatarChanged

    /**
     * Passed to presenter.onUserLogin in onDestroyView; true only after a successful save.
     */
    private var profileSaved = false

    /**
     * Read in onCreateView and onViewCreated, so setStyle must run before the view is created to
     * have any effect.
     */
    private var style = STYLE_DEFAULT
    private var defaultEnabled = true

    /**
     * Empty until a photo is picked; holds the picked path first, then the cropped path, and is
     * sent as avatarPath on save.
     */
    var avatarUrl: String = ""

    /**
     * Does nothing when detached. Otherwise awaits a single-photo chooser on a background
     * dispatcher; on RESULT_OK it stores the first file's path in avatarUrl and starts the crop
     * screen with that file's share URI under "ImageUri", using REQUEST_CODE_RESIZE_PIC. Any
     * exception while building or starting the crop intent is swallowed, leaving avatarUrl as the
     * uncropped path.
     */
    private fun editPortrait() {
        activity?.let { activity ->
            GlobalScope.launch(ThreadPools.backgroundDispatcher()) {
                val result = ServiceFactory.getService(MediaChooserFactory::class.java)
                    .startResult(
                        activity,
                        MediaChooserOptions(
                            pickUpOptionList = listOf(
                                ImagePickUpOption(maxSelectionCount = 1, vfType = MediaChooserVfType.VF_SYS_SHOOT_PHOTO)
                            )
                        ),
                        mEventParamHelper,
                    ).await()
                if (result.resultCode == Activity.RESULT_OK) {
                    // An OK result with no file in the list throws here, before avatarUrl is
                    // touched.
                    val picPath = result.data?.list?.firstOrNull()?.filePath
                        ?: throw IllegalArgumentException()
                    avatarUrl = picPath

                    // Crop
                    try {
                        // With no crop service registered the intent is null, so no crop runs and
                        // avatarChanged stays false though avatarUrl already holds the new path.
                        val intent = ServiceFactory.getServiceOrNull(ImageCropService::class.java)?.buildCropIntent(activity)
                        intent?.run {
                            putExtra("ImageUri", SharedFileUri.toShareUri(activity, File(avatarUrl)))
                            startActivityForResult(this, REQUEST_CODE_RESIZE_PIC)
                        }
                    } catch (ignored: Exception) {
                    }
                }
            }
        }
    }

    fun setProfileSaved(saved: Boolean) {
        profileSaved = saved
    }

    /**
     * String overload, distinct from DialogFragment.setStyle(int, int); any value other than the
     * two constants is treated as a reward config key in onViewCreated.
     */
    fun setStyle(style: String) {
        this.style = style
    }

    override fun onCreateDialog(savedInstance: Bundle?): Dialog {
        val newDialog = super.onCreateDialog(savedInstance)
        // The animation style is applied only when the dialog has a window.
        newDialog.window?.attributes?.run {
            windowAnimations = R.style.rk
        }
        return newDialog
    }

    override fun showAvatar(url: String) {
        user_portrait.avatarIcon
            .placeholder(R.drawable.pf)
            .circleCrop()
            .load(url)
    }

    override fun showName(name: String) {
        account_login_name_edittext.setText(name)
        // Places the cursor after the last character of the name just set.
        account_login_name_edittext.setSelection("${account_login_name_edittext.text}".length)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Requires the fragment to be attached, since activity!! throws otherwise.
        presenter = QuickSendTaskManager(activity!!, this, eventParamHelper)

        // Calls the framework setStyle(int, int), not the String overload, to get a frameless
        // dialog with the given theme.
        setStyle(STYLE_NO_FRAME, R.style.gr)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Every branch inflates the same layout, so the style does not change the view here; it
        // only matters for the reward styling in onViewCreated.
        val root =  when (style) {
            STYLE_DEFAULT -> {
                inflater.inflate(R.layout.ic, container, false)
            }
            STYLE_HALF_SCREEN -> {
                inflater.inflate(R.layout.ic, container, false)
            }
            else -> {
                inflater.inflate(R.layout.ic, container, false)
            }
        }
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The gender buttons appear only when the first flag is on, and the keep-secret option
        // needs both flags.
        if (BuzzSPModel.enableRegisterChooseGender.value) {
            choose_male_button.visibility = View.VISIBLE
            choose_female_button.visibility = View.VISIBLE
            if (BuzzSPModel.enableRegisterRefuseUploadGender.value) {
                keep_gender_secret.visibility = View.VISIBLE
            }
        }
        account_login_done_button.setOnClickListener(SaveClickListener(this@BuzzModifyProxyDialogFragmentV1))
        user_portrait.setOnClickListener(
            object : View.OnClickListener {
                override fun onClick(v: View) {
                    editPortrait()
                }
            }
        )
        user_portrait_edit.setOnClickListener(
            object : View.OnClickListener {
                override fun onClick(v: View) {
                    editPortrait()
                }
            }
        )
        account_login_name_edittext.addTextChangedListener(
            object : TextWatcher {
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                // Done is enabled only when the trimmed text is non-empty: "  " keeps it disabled
                // while the clear icon still shows, because that check does not trim. Any edit
                // also hides the server name error from applyCheckResult.
                override fun afterTextChanged(s: Editable?) {
                    // 用户有任何输入，点击登录按钮即为可用状态
                    account_login_done_button?.isEnabled = !(TextUtils.isEmpty(s?.trim()))
                    new_name_illegal_tips_tv?.visibility = View.GONE

                    clear.visibility = if (s?.isNotEmpty() == true) View.VISIBLE else View.GONE
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            }
        )
        // Setting the text to null here fires the watcher above, which disables Done and hides the
        // clear icon.
        clear.setOnClickListener(ClearNameClickListener(DebouncedClickListener.DEFAULT_INTERVAL, this))

        tv_skip.setOnClickListener(SkipClickListener(this))
        choose_male_button.setOnClickListener(
            object : View.OnClickListener {
                override fun onClick(v: View) {
                    // Clicking a selected button deselects it and resets gender; otherwise it
                    // selects it and clears the other two, so at most one of the three stays
                    // selected.
                    if (choose_male_button.isSelected) {
                        choose_male_button.isSelected = false
                        gender = Gender.NOT_DEFINE
                    } else {
                        choose_male_button.isSelected = true
                        choose_female_button.isSelected = false
                        keep_gender_secret_bt.isSelected = false
                        gender = Gender.MALE
                    }
                }
            }
        )
        choose_female_button.setOnClickListener(
            object : View.OnClickListener {
                override fun onClick(v: View) {
                    if (choose_female_button.isSelected) {
                        choose_female_button.isSelected = false
                        gender = Gender.NOT_DEFINE
                    } else {
                        choose_female_button.isSelected = true
                        choose_male_button.isSelected = false
                        keep_gender_secret_bt.isSelected = false
                        gender = Gender.FEMALE
                    }
                }
            }
        )
        keep_gender_secret.setOnClickListener(
            object : View.OnClickListener {
                override fun onClick(v: View) {
                    // Deselecting keep-secret leaves gender as it was, which is NOT_DEFINE because
                    // selecting keep-secret set it so.
                    if (keep_gender_secret_bt.isSelected) {
                        keep_gender_secret_bt.isSelected = false
                    } else {
                        choose_female_button.isSelected = false
                        choose_male_button.isSelected = false
                        keep_gender_secret_bt.isSelected = true
                        gender = Gender.NOT_DEFINE
                    }
                }
            }
        )
        // Any style other than the two constants is treated as a reward config key. It is stored
        // as the reward login state's style and used to look up the button text and colors.
        if (style != STYLE_DEFAULT && style != STYLE_HALF_SCREEN) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                account_login_done_button.elevation = 4f
            }
            // Stores the style in the reward login state before the config lookups below use it as
            // a key.
            ServiceFactory.getService(RewardLoginProvider::class.java).rewardLoginState.setLoginStyle(style)
            val rewardLoginConfig = ServiceFactory.getService(RewardLoginProvider::class.java).rewardLoginConfig
            // No entry for the style leaves the layout's text; an entry with empty text falls back
            // to R.string.ff.
            rewardLoginConfig.rewardProfilePageConfig?.get(style)?.let {
                if (TextUtils.isEmpty(it.rewardProfileBtnText)) {
                    account_login_done_button.text = resources.getString(R.string.ff)
                } else {
                    account_login_done_button.text = it.rewardProfileBtnText
                }
            }
            rewardLoginConfig.rewardBtnTextColor?.let {
                if (!TextUtils.isEmpty(it[style])) {
                    // Color.parseColor throws IllegalArgumentException for a non-empty string it
                    // cannot parse.
                    account_login_done_button.setTextColor(Color.parseColor(it[style]))
                }
            }
            rewardLoginConfig.rewardBtnBgColor?.let { bgColors ->
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    if (!TextUtils.isEmpty(bgColors[style])) {
                        (account_login_done_button.background as? GradientDrawable)?.let {
                            it.setColor(
                                Color.parseColor(
                                    bgColors[style]
                                )
                            )
                        }
                    }
                }
            }
        }
        // Runs after all listeners are set, so presenter callbacks such as showName find the views
        // ready.
        presenter.authenticate()
        presenter.preloadProfileData()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Runs on every close path (skip, save or dismiss), so the presenter always hears whether
        // the save succeeded, and the host activity always finishes with the dialog.
        presenter.onUserLogin(profileSaved)
        activity?.finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // RESULT_OK takes the path of the URI returned by the crop screen; RESULT_CANCELED changes
        // nothing; any other code redisplays the current avatarUrl and still marks the avatar
        // changed.
        when (requestCode) {
            REQUEST_CODE_RESIZE_PIC -> {
                if (resultCode == Activity.RESULT_OK) {
                    data?.let {
                        showAvatar(it.data?.path!!)
                        avatarUrl = it.data?.path!!
                        avatarChanged = true
                    }
                } else if (resultCode != Activity.RESULT_CANCELED) {
                    showAvatar(avatarUrl)
                    avatarChanged = true
                }
            }
        }
    }

    private val avatarPath: String
        get() = avatarUrl

    /**
     * The current edit text as a String, read at the moment save is clicked.
     */
    private val nameInput: String
        get() = "${account_login_name_edittext.text}"

    private class ClearNameClickListener(
        private val interval: Long,
        private val fragment: BuzzModifyProxyDialogFragmentV1
    ) : DebouncedClickListener(interval) {
        /**
         * Debounced with the given interval so repeated taps within it are ignored.
         */
        override fun onDebouncedClick(v: View?) {
            v?.let {
                fragment.account_login_name_edittext.text = null
            }
        }
    }

    private class SkipClickListener(private val fragment: BuzzModifyProxyDialogFragmentV1) : View.OnClickListener {
        /**
         * Logs the skip click, then asks for confirmation. Cancel only closes the confirm dialog;
         * confirm also dismisses this fragment, which leads to onDestroyView reporting
         * profileSaved (false unless a save already succeeded).
         */
        override fun onClick(v: View) {
            BuzzEvents.SkipProfileClick().send()
            fragment.activity?.let { activity ->
                val nameInput = fragment.childFragmentManager
                KirbyDialog.Builder(fragment.requireContext()).apply {
                    setDismissAnimated(false)
                    configureContentArea {
                        this.setTitle(R.string.a6s)
                    }
                    configureControlArea {
                        addButton(fragment.getString(R.string.dc)) {
                            setOnClickListener(
                                object : DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
                                    override fun onDebouncedClick(v: View?) {
                                        v?.let {
                                            dismissDialog()
                                            BuzzEvents.SkipProfileResult("cancel").send()
                                        }
                                    }
                                }
                            )
                        }
                        addButton(fragment.getString(R.string.io)) {
                            setOnClickListener(
                                object : DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
                                    override fun onDebouncedClick(v: View?) {
                                        v?.let {
                                            dismissDialog()
                                            BuzzEvents.SkipProfileResult("confirm").send()
                                            fragment.dismissAllowingStateLoss()
                                        }
                                    }
                                }
                            )
                        }
                    }
                }.build().show(nameInput, "confirm_skip_dialog")
            }
        }
    }

    private class SaveClickListener(
        private val fragment: BuzzModifyProxyDialogFragmentV1
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            // Ignores clicks once the fragment is no longer alive.
            if (!fragment.isAlive()) return
            // UNDISPATCHED runs the body on the clicking thread up to the first suspension, so the
            // loading dialog is shown at once, before work moves to the background dispatcher.
            GlobalScope.launch(
                ContextHelper.toCoroutineContext(fragment.context) + ThreadPools.backgroundDispatcher(),
                start = CoroutineStart.UNDISPATCHED
            ) {
                val loading = LoadingDialogFragment()
                // Without a fragment manager the coroutine ends before showing anything or saving.
                loading.show(fragment.fragmentManager ?: return@launch)

                // The name is captured before the await so the same value is saved and later
                // stored in SpipeData.
                val inputName = fragment.nameInput
                val result = fragment.presenter.saveProfileData(
                    name = inputName,
                    avatarPath = fragment.avatarPath,
                    gender = fragment.gender.gendercode
                ).await()
                withContext(Dispatchers.Main) {
                    loading.dismissAllowingStateLoss()

                    // A null result or one that is not a success goes to applyCheckResult, which
                    // shows a toast or field errors while the dialog stays open.
                    if (result?.isSuccess != true) {
                        fragment.applyCheckResult(result)
                        return@withContext
                    }
                    // Set before the dismiss so onDestroyView passes true to onUserLogin.
                    fragment.setProfileSaved(true)
                    SpipeData.instance().name = inputName
                    fragment.dismissAllowingStateLoss()
                }
            }
        }
    }

    /**
     * Null gives a generic toast and a success does nothing. Otherwise each non-blank field
     * message is shown under its field and disables Done, and a blank one hides that tip. Only
     * editing the name re-enables Done, so an avatar error alone also clears once the user types.
     */
    private fun applyCheckResult(result: CheckResult?) {
        if (result == null) { // error return null
            ToastUtils.showToast(R.string.ah8, Toast.LENGTH_SHORT)
            return
        }
        if (result.isSuccess) {
            return
        }
        // When messages() returns null no tip is changed.
        result.messages()?.run {
            // avatar
            if (avatar.isNullOrBlank()) {
                new_avatar_illegal_tips_tv.visibility = View.GONE
            } else {
                new_avatar_illegal_tips_tv.visibility = View.VISIBLE
                new_avatar_illegal_tips_tv.text = avatar
                account_login_done_button.isEnabled = false
            }

            // name
            if (name.isNullOrBlank()) {
                new_name_illegal_tips_tv.visibility = View.GONE
            } else {
                new_name_illegal_tips_tv.visibility = View.VISIBLE
                new_name_illegal_tips_tv.text = name
                account_login_done_button.isEnabled = false
            }
        }
    }
}
