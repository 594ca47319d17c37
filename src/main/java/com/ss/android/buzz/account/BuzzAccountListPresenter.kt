/*
 * Drives the account-management screen by building its rows, routing taps on platform rows and
 * redrawing the list after an unbind succeeds. Calls to the LoginPresenter interface are delegated
 * to the injected loginPresenter, and the class also implements AccountManagementPresenter. The
 * list only appears after setView has been given a non-null view and refresh is called; each
 * refresh rebuilds the rows from CorePlatformModel. logEvent writes tracking values into the
 * shared loginPresenter, so later bind and unbind calls made through it use them.
 */
package com.ss.android.buzz.account

import android.content.Context
import android.view.View
import android.widget.Toast
import androidx.fragment.app.FragmentManager
import com.bytedance.i18n.business.framework.legacy.service.config.ArticleBaseBuildConfig
import com.bytedance.i18n.business.framework.legacy.service.url.UrlConstants
import com.bytedance.i18n.dialog.kirby.KirbyDialog
import com.bytedance.i18n.router.openUrl
import com.bytedance.i18n.service.ServiceFactory
import com.bytedance.sdk.account.event.AccountEventReporter
import com.ss.android.application.social.account.business.model.callback.AccountActionListener
import com.ss.android.buzz.BuzzSettings
import com.ss.android.buzz.account.AccountManagementContract.AccountManagementPresenter
import com.ss.android.buzz.account.AccountManagementContract.AccountManagementView
import com.ss.android.buzz.account.view.list.AccountItem
import com.ss.android.buzz.login.register.LoginPresenter
import com.ss.android.coremodel.CorePlatformModel
import com.ss.android.framework.statistic.asyncevent.EventDispatcher
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.uilib.DebouncedClickListener
import com.ss.android.uilib.toast.ToastUtils
import id.co.quavinia.R
import java.util.concurrent.TimeUnit

/**
 * The injected loginPresenter is shared: it serves both the delegated interface calls and the
 * explicit bind, unbind and logEvent calls below.
 */
class BuzzAccountListPresenter(
    val context: Context,
    private val loginPresenter: LoginPresenter,
    private val supportFragmentManager: FragmentManager
) : LoginPresenter by loginPresenter, AccountManagementPresenter {
    /**
     * Used only to look up the current user id in canChangeMobile.
     */
    private val buzzAccount = ServiceFactory.getService(AccountService::class.java)
    /**
     * Stays null until setView is called, and while it is null refresh does nothing, including the
     * refresh after an unbind.
     */
    private var view: AccountManagementView? = null

    override fun logEvent(loginFrom: String, eventParamHelper: EventParamHelper) {
        // Sets state on the delegate rather than on this class, so it affects every later login,
        // bind or unbind that goes through loginPresenter.
        loginPresenter.loginFrom = loginFrom
        loginPresenter.eventParamHelper = eventParamHelper
    }

    override fun refresh() {
        view?.showAccountItems(getAccountManagementItems())
    }

    override fun setView(view: AccountManagementView?) {
        this.view = view
    }

    override fun onItemClick(item: AccountItem.PlatformItem) {
        // The phone platform gets its own pages; every other platform falls through to else and
        // uses the bind call or the unbind dialog.
        when (item.platformItem) {
            CorePlatformModel.PHONE_PLATFORM -> if (item.platformItem.isBound) {
                // A bound phone can open the change page only after the cooldown; otherwise a long
                // toast is shown and no page opens.
                if (canChangeMobile()) {
                    openUrl("//buzz/account_management/change_mobile", context)
                } else {
                    ToastUtils.show(R.string.f5, Toast.LENGTH_LONG)
                }
            } else {
                openUrl("//buzz/account_management/bind_mobile", context)
            }
            else -> {
                if (item.platformItem.isBound) {
                    // The dialog is built from the application context, not from this.context.
                    KirbyDialog.Builder(ArticleBaseBuildConfig.sApplication).apply {
                        // The show event is reported while the dialog is being built, before show
                        // is called.
                        AccountEventReporter.reportEvent(
                            item.platformItem.openId,
                            "show_dialog_unbind_confirm",
                            true,
                            0,
                            null
                        )
                        setTapToDismiss(true)
                        configureContentArea { addItem(R.string.f_) }

                        configureControlArea {
                            // No click listener is attached to this first button here.
                            addButton(R.string.dc)
                            addButton(R.string.n0) {
                                // Debouncing drops repeat taps within the default interval, so a
                                // double tap cannot send two unbind requests.
                                setOnClickListener(object : DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
                                    override fun doClick(v: View?) {
                                        // If v is null, neither the unbind request nor the dismiss
                                        // happens.
                                        v?.let {
                                            loginPresenter.unbindPlatform(
                                                item.platformItem,
                                                object : AccountActionListener {
                                                    override fun onSuccess() {
                                                        // 更新数据，表单显示解绑状态
                                                        CorePlatformModel.fromOpenId(item.platformItem.openId)
                                                            .apply {
                                                                // Clears the shared model entry found by openId, so
                                                                // the next list build shows this platform as
                                                                // unbound.
                                                                isBound = false
                                                                token = null
                                                                secret = null
                                                            }
                                                        // Redraws the rows from the cleared model, provided
                                                        // a view is still set.
                                                        refresh()
                                                    }

                                                    override fun onError(
                                                        errorCode: Int,
                                                        errorMsg: String?
                                                    ) {
                                                        // Error code 1038 gets its own message and every
                                                        // other code gets a generic one; errorMsg is not
                                                        // shown.
                                                        if (errorCode == 1038) {
                                                            ToastUtils.show(
                                                                this@BuzzAccountListPresenter.context.getString(R.string.f6),
                                                                Toast.LENGTH_SHORT
                                                            )
                                                        } else {
                                                            ToastUtils.show(
                                                                this@BuzzAccountListPresenter.context.getString(R.string.fa),
                                                                Toast.LENGTH_SHORT
                                                            )
                                                        }
                                                    }
                                                }
                                            )

                                            // The dialog closes as soon as the request starts,
                                            // without waiting for onSuccess or onError.
                                            this@configureControlArea.dismissDialog()
                                        }
                                    }
                                })
                            }
                        }
                    }.build()
                        .show(supportFragmentManager, "BuzzUnbindDialogFragment")
                } else {
                    // bind
                    loginPresenter.bindPlatform(item.platformItem)
                }
            }
        }
    }

    /**
     * Reachable only through the entrance row added in getAccountManagementItems. It sends the
     * click event before opening the page.
     */
    private fun navigateToDevicesPage() {
        EventDispatcher.sendEvent(ManageDeviceClickEvent("rd_settings_manage_device_click"))
        val url =
            "${UrlConstants.BASE_URL}/passport/safe/login_device/index/?aid=3817&hide_navigation_bar=1&prevent_back_event=1"
        openUrl(url, context)
    }

    private fun getAccountManagementItems(): List<AccountItem> {
        val items = ArrayList<AccountItem>()
        // Example: the platforms are mapped first and the header is then put at index 0, giving
        // [Header, FIRST, SECOND], plus the entrance row at the end when the setting is on.
        listOf(
            CorePlatformModel.FIRST_PLATFORM,
            CorePlatformModel.SECOND_PLATFORM
        ).mapTo(items) { AccountItem.PlatformItem(it) }
        items.add(0, AccountItem.HeaderItem)

        // The comparison with true treats a null result as disabled.
        if (BuzzSettings.enableDeviceManagement.isEnabled() == true) {
            items.add(
                AccountItem.EntranceItem(
                    context.getString(R.string.b4),
                    ::navigateToDevicesPage
                )
            )
        }
        return items
    }

    // The mobile number may be changed at most once every 30 days
    private fun canChangeMobile(): Boolean {
        // A user with no stored time defaults to 0, so the check passes. For a change 29 days ago,
        // 29 days is less than 30 days (2,592,000,000 ms), so it fails. At exactly 30 days it also
        // fails, because the comparison is strict.
        return System.currentTimeMillis() - (BuzzSettings.switchPhoneNumTime
            .getValue()[buzzAccount.getUserId()] ?: 0L) > TimeUnit.DAYS.toMillis(30)
    }
}
