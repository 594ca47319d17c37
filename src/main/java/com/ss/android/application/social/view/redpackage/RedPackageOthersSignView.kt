/*
 * Shows a row of Facebook and Google sign-in icons: it inflates its own layout into this
 * ConstraintLayout and forwards taps to actions the caller supplies. bindPresenter maps each icon
 * to presenter.loginWithPlatform with the platform name "facebook" or "google".
 */
package com.ss.android.application.social.view.redpackage

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.ss.android.buzz.login.register.LoginPresenter
import com.ss.android.uilib.DebouncedClickListener
import com.ss.android.uilib.base.SSImageView
import id.co.quavinia.R

class RedPackageOthersSignView : ConstraintLayout {
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    /**
     * The shorter constructors delegate here, so the init block below runs once whichever
     * constructor is used.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    init {
        // The layout is attached to this view, so the icon ids looked up later are found among its
        // children.
        View.inflate(context, R.layout.j7, this)
    }

    fun bindPresenter(presenter: LoginPresenter) {
        setOnFbClickListener {
            presenter.loginWithPlatform("facebook")
        }

        setOnGoogleClickListener {
            presenter.loginWithPlatform("google")
        }
    }

    fun setOnFbClickListener(action: (View) -> Unit) {
        // Each call replaces any earlier listener on the icon. A null view is dropped, so action
        // never receives null.
        requireViewById<SSImageView>(R.id.account_login_fb).setOnClickListener(object : DebouncedClickListener(500L) {
            override fun doClick(v: View?) {
                v?.let(action)
            }
        })
    }

    fun setOnGoogleClickListener(action: (View) -> Unit) {
        requireViewById<SSImageView>(R.id.account_login_google).setOnClickListener(object : DebouncedClickListener(500L) {
            override fun doClick(v: View?) {
                v?.let(action)
            }
        })
    }

}
