/*
 * A full-screen dialog fragment collects a birthday and decides whether the user passes an age
 * gate. The back icon and the back key open a quit confirmation dialog. The birthday field opens a
 * picker, whose selection stores the date and enables the next button, and the next button runs
 * checkUserAgeGate. For regions on the settings' age gate list, the check asks AgeGateChecker
 * remotely while a progress dialog shows; elsewhere the computed age is compared with minAge
 * locally. A pass hands the birthday to the result callback and dismisses the fragment, while a
 * block shows an alert that clears the input; style and both callbacks must be set before the view
 * is created.
 */
package com.ss.android.buzz.social

import android.annotation.SuppressLint
import android.app.Dialog
import android.app.ProgressDialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.Outline
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatEditText
import androidx.fragment.app.DialogFragment
import android.ss.com.uilanguage.UiLanguageManager
import com.bytedance.i18n.dialog.kirby.KirbyDialog
import com.bytedance.i18n.framework.settings.core.ServiceLocator
import com.bytedance.i18n.service.ServiceFactory
import com.bytedance.i18n.region.util.LocaleUtils
import com.ss.android.application.app.core.AppData
import com.ss.android.application.app.settings2.ILoginSettings
import com.ss.android.application.social.region.CountryCodeMapper
import com.ss.android.buzz.base.BuzzAbsDialogFragment
import com.ss.android.buzz.event.BuzzEvents
import com.ss.android.buzz.login.phone.BirthdayFormatter
import com.ss.android.buzz.profile.dialog.ProfileDialogFactory
import com.ss.android.buzz.uggather.reward.RewardLoginProvider
import com.ss.android.buzz.util.setOnDebounceClickListener
import com.ss.android.buzz.utils.AgeGateChecker
import com.ss.android.framework.AppInit
import com.ss.android.framework.statistic.asyncevent.EventDispatcher
import com.ss.android.network.threadpool.ThreadPools
import com.ss.android.uilib.DebouncedClickListener
import com.ss.android.uilib.base.SSImageView
import com.ss.android.uilib.base.SSTextView
import com.ss.android.utils.context.AppContextProvider
import id.co.quavinia.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class BuzzAgeGateDialogFragment : BuzzAbsDialogFragment() {

    /**
     * Minimum user age (inclusive) need to pass age gate check.
     */
    private val minAge = CountryCodeMapper.getMinAge(
        LocaleUtils.getRegion(ServiceFactory.getService(AppContextProvider::class.java).provideContext())
    )

    private var cancelCallback: (() -> Unit)? = null
    /**
     * Set through setupEventParams and invoked only with a non-null birthday that passed the
     * check, right before the fragment dismisses itself.
     */
    private var resultCallback: ((birthday: String) -> Unit)? = null
    /**
     * Holds the raw date string from the picker, not the formatted text shown in the field. It is
     * null until a date is picked and again after clearBirthdayInput.
     */
    private var birthday: String? = null
    /**
     * Set to true whenever the picker is opened and never reset here, so the back event reports 1
     * for the rest of the fragment's life once the picker has been used.
     */
    private var birthdayDialogShown = false
    /**
     * Works together with the fragment manager lookup in showQuitAgeDialog to keep the quit dialog
     * from stacking.
     */
    private var quitDialogShown = false
    /**
     * Read once when the fragment is constructed. It is matched against the lowercased region, so
     * only lowercase entries can ever match.
     */
    private val ageGateRegions =
        ServiceLocator.get(ILoginSettings::class).getAgeGateRegionList()
    /**
     * Any value other than "default" or "half_screen" turns on the reward-login styling in
     * initViews and the alpha reset after a date is picked.
     */
    private var style: String = "default"

    /**
     * Checks the entered birthday against the age gate: passes it to the result callback,
     * or shows an alert when the user is blocked.
     */
    private fun checkUserAgeGate(): Job {
        // Runs on the main dispatcher so the progress dialog, callbacks and dismissal touch UI on
        // the main thread, while await suspends instead of blocking it.
        return CoroutineScope(ThreadPools.getMainDispatcher()).launch {
            val region = LocaleUtils.getRegion(ctx)
            // A null region or a region outside the list uses the local check; only a listed
            // region goes to the server. For example, with minAge 18 and a birthday giving age 17,
            // isOldEnough returns false and the user is blocked.
            val needBlock: Boolean = if (region != null) {
                if (ageGateRegions.contains(region.toLowerCase())) {
                    progressDialog.show()
                    val ageGateResp = AgeGateChecker.checkAgeGate(
                        region,
                        birthday
                    ).await()
                    progressDialog.cancel()
                    ageGateResp.isBlocked
                } else {
                    !isOldEnough(birthday)
                }
            } else {
                !isOldEnough(birthday)
            }

            // With a null birthday the local path always blocks, so the let below only matters
            // when the remote check passes a null birthday, in which case nothing happens.
            if (needBlock) {
                showAlertDialog()
            } else {
                birthday?.let {
                    resultCallback?.invoke(it)
                    dismissAllowingStateLoss()
                }
            }
        }
    }

    private fun reportPageShown() {
        val params = eventParamHelper
        EventDispatcher.sendEvent(BuzzEvents.LoginAgeRequestShow(params))
    }

    /**
     * Sends 1 if the birthday picker was opened at least once before the user tried to leave,
     * otherwise 0.
     */
    private fun reportDialogEvent() {
        EventDispatcher.sendEvent(BuzzEvents.LoginAgeRequestBack(if (birthdayDialogShown) 1 else 0))
    }

    /**
     * Builds the alert on the app's current activity rather than this fragment's host. When that
     * activity is not an AppCompatActivity, no alert appears and the input is left as it is.
     */
    private fun showAlertDialog() {
        (AppData.inst().getCurrentActivity() as? AppCompatActivity)
            ?.let { activity ->
                KirbyDialog.Builder(activity).apply {
                    configureContentArea {
                        addItem(R.string.a6j)
                    }
                    configureControlArea {
                        addButton(activity.getString(R.string.a6k)) {
                            buttonStyle = true
                            setOnClickListener(object : DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
                                override fun onDebouncedClick(v: View?) {
                                    v?.let {
                                        // Clearing the input before closing the alert forces a
                                        // fresh pick before the next button can run the check
                                        // again.
                                        clearBirthdayInput()
                                        dismissDialog()
                                    }
                                }
                            })
                        }
                    }
                }
                    .build()
                    .show(activity.supportFragmentManager, "BuzzCommonDialog")
            }
    }

    private fun clearBirthdayInput() {
        birthday = null
        // The !! calls throw if the layout lacks these ids, so the ids here must stay in sync with
        // the inflated layout.
        requireView().findViewById<AppCompatEditText>(R.id.et_enter_birthday)!!.setText("")
        val nextBtn = requireView().findViewById<Button>(R.id.btn_next)!!
        nextBtn.isEnabled = false
    }

    private fun showQuitAgeDialog() {
        // Both conditions must hold to skip. A set flag whose dialog has already left the fragment
        // manager still lets a new dialog show.
        if (quitDialogShown && childFragmentManager.findFragmentByTag("QuitAgeGateDialog") != null) {
            return
        }

        val builder = KirbyDialog.Builder(requireContext()).apply {
            setDismissAnimated(false)
            getOnFirstLayoutAction {
                dismissAllowingStateLoss()
                cancelCallback?.invoke()
            }
            configureContentArea {
                setTitle(R.string.a6d)
                addItem(R.string.a6c)
            }
            configureControlArea {
                // The first button quits the whole flow: it closes the confirmation, dismisses
                // this fragment and notifies the caller.
                addButton(getString(R.string.a6a)) {
                    setOnClickListener(object : DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
                        override fun onDebouncedClick(v: View?) {
                            v?.let {
                                quitDialogShown = false
                                dismissDialog()
                                dismissAllowingStateLoss()
                                cancelCallback?.invoke()
                            }
                        }
                    })
                }
                // The second button only closes the confirmation and leaves the age gate open.
                addButton(getString(R.string.a6b)) {
                    setOnClickListener(object : DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
                        override fun onDebouncedClick(v: View?) {
                            v?.let {
                                quitDialogShown = false
                                dismissDialog()
                            }
                        }
                    })
                }
            }
        }
        // Set before show so a second call arriving during the show is already rejected; each
        // button resets it, and once the dialog is gone from the fragment manager it can appear again.
        quitDialogShown = true
        builder.build()
            .show(childFragmentManager, "QuitAgeGateDialog")
        // Committing the show at once makes findFragmentByTag see the dialog, so the next call is
        // rejected even if it arrives in the same frame.
        childFragmentManager.executePendingTransactions()
        reportDialogEvent()
    }

    private fun initViews() {
        // Only custom styles are themed, from config maps keyed by the style string. Missing or
        // empty entries leave the layout's own values in place, and Color.parseColor throws on a
        // malformed color string.
        if (style != "default" && style != "half_screen") {
            ServiceFactory.getService(RewardLoginProvider::class.java).rewardLoginState.setLoginStyle(style)
            val rewardConfigs = ServiceFactory.getService(RewardLoginProvider::class.java)
                .getRewardLoginConfig()
            rewardConfigs.rewardTitleColr?.let {
                if (!TextUtils.isEmpty(it[style])) {
                    requireView().findViewById<SSTextView>(R.id.tv_title)!!.setTextColor(
                        Color.parseColor(it[style])
                    )
                }
            }
            rewardConfigs.rewardAgeGateConfig?.let {
                if (it[style] != null) {
                    // When the style has a config entry but its title is empty, the title falls
                    // back to a bundled string resource instead of keeping the layout's text.
                    if (TextUtils.isEmpty(it[style]?.rewardAgeTitle)) {
                        requireView().findViewById<SSTextView>(R.id.tv_title)!!.apply {
                            text = this@BuzzAgeGateDialogFragment.resources.getString(R.string.ht)
                        }
                    } else {
                        requireView().findViewById<SSTextView>(R.id.tv_title)!!.apply {
                            text = it[style]?.rewardAgeTitle
                        }
                    }
                }
            }
            rewardConfigs.rewardSubTitleColor?.let {
                if (!TextUtils.isEmpty(it[style])) {
                    requireView().findViewById<SSTextView>(R.id.tv_description)!!.setTextColor(
                        Color.parseColor(it[style])
                    )
                }
            }
            rewardConfigs.rewardAgeGateConfig?.let {
                if (it[style] != null) {
                    if (TextUtils.isEmpty(it[style]?.rewardAgeSubTitle)) {
                        requireView().findViewById<SSTextView>(R.id.tv_description)!!.apply {
                            text = this@BuzzAgeGateDialogFragment.resources.getString(R.string.e9)
                        }
                    } else {
                        requireView().findViewById<SSTextView>(R.id.tv_description)!!.apply {
                            text = it[style]?.rewardAgeSubTitle
                        }
                    }
                }
            }
            rewardConfigs.rewardAgeGateConfig?.let {
                if (it[style] != null) {
                    if (TextUtils.isEmpty(it[style]?.rewardAgeBtnText)) {
                        requireView().findViewById<Button>(R.id.btn_next)!!.apply {
                            text = this@BuzzAgeGateDialogFragment.resources.getString(R.string.bg)
                        }
                    } else {
                        requireView().findViewById<Button>(R.id.btn_next)!!.apply {
                            text = it[style]?.rewardAgeBtnText
                        }
                    }
                }
            }
            rewardConfigs.rewardBtnBgColor?.let {
                // The background color is changed only on API 21 and up, and only when the button
                // background is a GradientDrawable; other drawables keep their color.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    if (!TextUtils.isEmpty(it[style])) {
                        val nextButton = requireView().findViewById<Button>(R.id.btn_next)!!
                        val background = nextButton.background
                        if (background is GradientDrawable) {
                            background.setColor(Color.parseColor(it[style]))
                        }
                    }
                }
            }

            rewardConfigs.rewardBtnTextColor?.let {
                if (!TextUtils.isEmpty(it[style])) {
                    requireView().findViewById<Button>(R.id.btn_next)!!.setTextColor(
                        Color.parseColor(it[style])
                    )
                }
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                requireView().findViewById<Button>(R.id.btn_next)!!.outlineProvider =
                    object : ViewOutlineProvider() {
                        override fun getOutline(view: View, outline: Outline) {
                            // The outline extends 4 px past each side, sits 4 px lower at the top
                            // and 12 px lower at the bottom, which pushes the shadow downward. The
                            // corner radius is 38 dp, so at density 2 dpToPx gives 38*2+0.5 =
                            // 76.5, truncated to 76 px.
                            outline.setRoundRect(
                                -4,
                                4,
                                view.width + 4,
                                view.height + 12,
                                dpToPx(ctx, 38f).toFloat()
                            )
                            outline.alpha = 0.2F
                        }
                    }
            }
        }
        // These three listeners are attached for every style, whether or not the custom styling
        // ran.
        requireView().findViewById<SSImageView>(R.id.back_btn)!!.setOnDebounceClickListener {
            showQuitAgeDialog()
        }
        requireView().findViewById<AppCompatEditText>(R.id.et_enter_birthday)!!.setOnDebounceClickListener {
            // The picker reopens on the last picked date, or on "2000-01-01" when none has been
            // picked yet.
            showBirthdayPicker(birthday ?: "2000-01-01")
        }
        requireView().findViewById<Button>(R.id.btn_next)!!.setOnDebounceClickListener {
            checkUserAgeGate()
        }
    }

    private fun isOldEnough(birthday: String?): Boolean {
        return if (birthday != null) {
            // The comparison is inclusive, so an age of exactly minAge passes: with minAge 18, age
            // 18 returns true and age 17 returns false.
            AgeGateChecker.getAge(birthday) >= minAge
        } else {
            false
        }
    }

    private fun showBirthdayPicker(birthday: String) {
        // The flag is set before the fragmentManager check, so it turns true even when no picker
        // can be shown.
        birthdayDialogShown = true
        val dialog = ServiceFactory.getService(ProfileDialogFactory::class.java).createDialog()
        fragmentManager?.let {
            dialog.show(it, "birthday pick dialog")
            activity?.let {
                // The picker's content is driven through a view state created for the host
                // activity. The callback is installed first, then the initial date and status 0
                // are pushed.
                ServiceFactory.getService(ProfileDialogFactory::class.java).createViewState(it)?.let { viewState ->
                    viewState.createDialog()?.setValue(object : ProfileDialogFactory.DialogCallback {
                        @SuppressLint("SetTextI18n")
                        override fun onOptionSelected(date: String) {
                            // Stores the raw date for the age check, while the field below shows
                            // the BirthdayFormatter output.
                            this@BuzzAgeGateDialogFragment.birthday = date
                            view?.findViewById<AppCompatEditText>(R.id.et_enter_birthday)
                                ?.let { view ->
                                    view.setText(BirthdayFormatter.format(date))
                                }
                            view?.findViewById<Button>(R.id.btn_next)
                                ?.let { view ->
                                    view.isEnabled = true
                                }
                            // The alpha is reset for every style except "default", which includes
                            // "half_screen".
                            if (style != "default") {
                                view?.findViewById<Button>(R.id.btn_next)
                                    ?.let { view ->
                                        view.alpha = 1f
                                    }
                            }
                        }

                        override fun onConfirm() {
                        }
                    })
                    viewState.text?.setValue(birthday)
                    viewState.status?.setValue(0)
                }
            }
        }
    }

    /**
     * Both lateinit fields are assigned in onCreate, and checkUserAgeGate and initViews use them,
     * so neither may run before onCreate.
     */
    private lateinit var ctx: Context
    private lateinit var progressDialog: ProgressDialog
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ctx = requireContext()
        // The locale is applied before any string is read, so the progress message below uses the
        // app's UI language.
        UiLanguageManager.applyLocale(ctx)
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.gr)

        progressDialog = ProgressDialog(ctx)
        progressDialog.setProgressDrawable(AppInit.sApplication.resources.getDrawable(R.drawable.dq))
        progressDialog.setMessage(getString(R.string.m1))
        // Because the dialog is cancelable, the user can hide it early; the check still finishes
        // and calls cancel after the await.
        progressDialog.setCancelable(true)
    }

    /**
     * Sets the page style, e.g. "default" or "half_screen"; any other style
     * is styled from the reward login config.
     */
    fun setStyle(style: String) {
        // The style must be set before the view is created, since onCreateView and initViews read
        // it then and do not reapply it.
        this.style = style
    }

    /**
     * Invoked when the user quits the age gate.
     */
    fun setCancelCallback(cancelCallback: () -> Unit) {
        this.cancelCallback = cancelCallback
    }

    /**
     * Receives the birthday once it has passed the age gate.
     */
    fun setupEventParams(callback: (birthday: String) -> Unit) {
        this.resultCallback = callback
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Both branches inflate the same layout; custom styles differ only through the changes
        // made in initViews.
        return when (style) {
            "default", "half_screen" -> {
                inflater.inflate(R.layout.r9, container, false)
            }
            else -> {
                inflater.inflate(R.layout.r9, container, false)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        reportPageShown()
    }

    private fun dpToPx(context: Context, dp: Float): Int {
        val scale = context.resources.displayMetrics.density
        // Adding 0.5 before truncation rounds to the nearest pixel: 10 dp at density 1.5 gives
        // 15.5, which becomes 15.
        return (dp * scale + 0.5f).toInt()
    }

    @SuppressLint("RestrictedApi")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The window may be absent, in which case the animation style is silently skipped.
        dialog.window?.attributes?.windowAnimations = R.style.rk
        dialog.setOnKeyListener(object : DialogInterface.OnKeyListener {
            override fun onKey(
                dialog: DialogInterface?,
                keyCode: Int,
                event: KeyEvent?
            ): Boolean {
                // Returning true consumes the back key so the dialog is not cancelled directly.
                // Back delivers both a down and an up event, and the guard in showQuitAgeDialog
                // keeps the second one from opening another confirmation.
                return when (keyCode) {
                    KeyEvent.KEYCODE_BACK -> {
                        showQuitAgeDialog()
                        true
                    }
                    else -> {
                        false
                    }
                }
            }
        })
        return dialog
    }

    companion object
}
