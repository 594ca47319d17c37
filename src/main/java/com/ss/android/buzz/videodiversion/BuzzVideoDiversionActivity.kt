/*
 * Shows a web fragment for a video link passed in the intent, with an optional promotion banner
 * above it. initViews reads the link, icon, text and media ids from the intent and builds the
 * fragment arguments from the intent extras. It then installs the fragment in the container and
 * sets up the banner. The banner's close button turns on a setting that hides it on later visits,
 * its join button opens a promotion page, and both send events. onResult fills in the title text
 * from the string callback.
 */
package com.ss.android.buzz.videodiversion

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState
import com.bytedance.i18n.business.framework.legacy.service.network.netclient.NetClient
import com.bytedance.i18n.router.openUrl
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.buzz.BuzzSettings
import com.ss.android.buzz.StringCallback
import com.ss.android.buzz.WebNavigator
import com.ss.android.buzz.event.BuzzEvents
import com.ss.android.buzz.event.send
import com.ss.android.framework.page.slideback.AbsSlideBackActivity
import com.ss.android.uilib.base.SSImageView
import com.ss.android.uilib.base.SSTextView
import id.co.quavinia.R

class BuzzVideoDiversionActivity : AbsSlideBackActivity(), StringCallback {
    private var videoLink: String? = null
    private var webviewIcon: String? = null
    private var webviewText: String? = null
    private var webviewLink: String? = null
    /**
     * The fragment is obtained when the activity object is constructed, before any intent is read;
     * its arguments are set later in initViews.
     */
    private var diversionFragment: Fragment? = ServiceFactory.getService(WebNavigator::class.java).createFragment(null,2)
    override fun getLayoutId(): Int {
        return R.layout.mx;
    }

    private fun showJoinLayout() {
        // Once the close button has set this flag, the banner is skipped and no show event is
        // sent.
        if (BuzzSettings.doNotShowDiversionLayout.isEnabled()) {
            return
        }
        send(BuzzEvents.WebviewPromoteCardShow(getEventParamHelper()))
       val layout  = findViewById<LinearLayout>(R.id.join_layout)
        layout?.visibility=View.VISIBLE

        val titleTv  = findViewById<SSTextView>(R.id.join_title)
        titleTv?.text=webviewText

        var iconIv  = findViewById<SSImageView>(R.id.platform_icon)
        iconIv?.let {
            it.loadUrl(webviewIcon)
        }
        var closeIv  = findViewById<SSImageView>(R.id.join_close)
        closeIv?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                val layout  = findViewById<LinearLayout>(R.id.join_layout)
                layout?.visibility = View.GONE
                BuzzSettings.doNotShowDiversionLayout.setValue(true)
                send(BuzzEvents.WebviewPromoteCardResult(getEventParamHelper(), "close"))
            }
        })

        var joinIven  = findViewById<SSTextView>(R.id.join_icon)
        joinIven?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // The test environment flag decides which of the two promotion pages opens.
                if (GlobalState.isTestEnv) {
                    openUrl("https://dev.app.example/app/activity/youtuber", this@BuzzVideoDiversionActivity)
                } else {
                    openUrl("https://m.app.example/app/activity/youtuber?source=App", this@BuzzVideoDiversionActivity)
                }
                send(BuzzEvents.WebviewPromoteCardResult(getEventParamHelper(), "enter"))
            }
        })
    }

    override fun initViews() {
        super.initViews()
        videoLink = intent?.getStringExtra("video_link")
        webviewIcon = intent?.getStringExtra("webview_icon")
        webviewText = intent?.getStringExtra("webview_text")
        webviewLink = intent?.getStringExtra("webview_link")
        // Reuses the intent's own extras when present, so every original extra is also passed on
        // to the fragment.
        val extra = intent?.extras ?: Bundle()
        extra.putString("bundle_url", ServiceFactory.getService(NetClient::class.java).addCommonParams(videoLink))
        // Writes the same key again, so the stored value is the plain videoLink rather than the
        // one with common params added.
        extra.putString("bundle_url", videoLink)
        extra.putBoolean("use_universal_params", false)
        extra.putBoolean("show_loading", false)
        extra.putBoolean("need_common_params",false)
        // Both ids are written under the same key; when both are non-empty, for example media_id
        // "a" and root_media_id "b", the fragment gets "b". When both are empty, the key keeps
        // whatever the intent extras already held.
        var mediaId = intent?.getStringExtra("media_id") ?: ""
        var rootMediaId = intent?.getStringExtra("root_media_id") ?: ""
        if (mediaId.isNotEmpty()) {
            extra.putString("root_media_id", mediaId)
        }
        if (rootMediaId.isNotEmpty()) {
            extra.putString("root_media_id", rootMediaId)
        }
        // A null fragment skips both the arguments and the transaction.
        diversionFragment?.arguments = extra
        diversionFragment?.let {
            supportFragmentManager.beginTransaction().replace(R.id.container, it).commit()
        }
        showJoinLayout()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSlidingEnabled(true)
    }

    // Runs the superclass onStop; onStop itself is handed to EnterTransitionHelper
    fun callSuperOnStop() {
        super.onStop()
    }

    /**
     * Hands stop handling to the pre-draw helper instead of running the superclass stop here.
     */
    override fun onStop() {
        EnterTransitionHelper.dispatchPreDraw(this)
    }

    override fun onResult(title: String) {
        val titleTxt = findViewById<SSTextView>(R.id.title_text)
        titleTxt?.text=title
    }
}
