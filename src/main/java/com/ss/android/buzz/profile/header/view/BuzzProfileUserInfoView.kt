/*
 * Renders a profile header: the display name with an optional secondary name, the description or
 * an editing prompt, a wrapping row of tag chips, and an account-switch entry. bindData is the
 * single entry point and can be called again for each new profile. It stores the profile for later
 * chip clicks, fills the text views, then calls bindTags, which clears the tag container and
 * rebuilds it chip by chip through addTextTag. The inflate call in init must run before bindData,
 * because the requireViewById lookups expect those child views to exist.
 */
package com.ss.android.buzz.profile.header.view

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import com.bytedance.common.utility.UIUtils
import com.bytedance.i18n.service.ServiceFactory
import com.google.android.flexbox.FlexboxLayout
import com.ss.android.buzz.BuzzSPModel
import com.ss.android.buzz.profile.data.BuzzProfile
import com.ss.android.buzz.profile.data.Tag
import com.ss.android.buzz.profile.edit.zodiac.ZodiacOptions
import com.ss.android.buzz.profile.header.isSelf
import com.ss.android.buzz.profile.header.toProfileEdit
import com.ss.android.buzz.switchaccount.SwitchAccountConfig
import com.ss.android.buzz.util.setOnDebounceClickListener
import com.ss.android.uilib.DebouncedClickListener
import com.ss.android.uilib.base.SSImageView
import com.ss.android.uilib.base.SSTextView
import com.ss.android.uilib.base.setViewVisible
import com.ss.android.uilib.nameicon.NameIconView
import id.co.quavinia.R

class BuzzProfileUserInfoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * One shared placeholder chip. addTextTag treats type 2 as the chip that opens the profile
     * editor, so the same instance is reused on every bind.
     */
    private val addTag = Tag(
        "add tag",
        resources.getString(R.string.a8n), 2
    )

    init {
        // Passing this as the root attaches the inflated children to this view, which lets the
        // findViewById and requireViewById calls below resolve.
        ConstraintLayout.inflate(context, R.layout.jp, this)
    }

    fun bindData(profile: BuzzProfile) {
        this.profile = profile
        // With a blank alias, the name is the title and both secondary name views are hidden.
        // Otherwise the alias becomes the title and the real name goes below it: alias "kit" with
        // name "kit_99" shows "kit" in tv_profile_name and "kit_99" in user_name. Each branch sets
        // visibility explicitly, so a rebind clears the previous profile's state.
        if (profile.alias.isNullOrBlank()) {
            findViewById<SSTextView>(R.id.user_name)?.visibility = GONE
            findViewById<SSTextView>(R.id.pre_user_name)?.visibility = GONE
            requireViewById<com.ss.android.uilib.nameicon.NameIconView>(R.id.tv_profile_name).setName(
                profile.name ?: ""
            )
            if (BuzzSPModel.isShowBlueIconEnable.value) {
                requireViewById<com.ss.android.uilib.nameicon.NameIconView>(R.id.tv_profile_name).setAuthorType(
                    profile.authType
                )
            }
        } else {
            findViewById<SSTextView>(R.id.user_name)?.visibility = VISIBLE
            findViewById<SSTextView>(R.id.pre_user_name)?.visibility = VISIBLE
            requireViewById<com.ss.android.uilib.nameicon.NameIconView>(R.id.tv_profile_name).setName(
                profile.alias ?: ""
            )
            if (BuzzSPModel.isShowBlueIconEnable.value) {
                requireViewById<com.ss.android.uilib.nameicon.NameIconView>(R.id.tv_profile_name).setAuthorType(
                    profile.authType
                )
            }
            requireViewById<SSTextView>(R.id.user_name).text = profile.name
        }
        // A non-empty description is shown and hides the guide. With no description, the guide
        // appears only on the viewer's own profile.
        if (!TextUtils.isEmpty(profile.description)) {
            findViewById<SSTextView>(R.id.tv_profile_desc)?.visibility = VISIBLE
            requireViewById<SSTextView>(R.id.tv_profile_desc).text = profile.description
            findViewById<SSTextView>(R.id.tv_profile_desc_guide)?.visibility = GONE
        } else {
            findViewById<SSTextView>(R.id.tv_profile_desc)?.visibility = GONE
            setViewVisible(
                requireViewById<SSTextView>(R.id.tv_profile_desc_guide),
                profile.isSelf()
            )
        }
        // The listener is attached even when the guide is hidden. Clicks within 1000 ms of each
        // other are collapsed.
        requireViewById<SSTextView>(R.id.tv_profile_desc_guide).setOnDebounceClickListener(1000L) {
            profile.toProfileEdit(context)
        }
        bindTags(profile)
        // The nullable lookup plus the == true comparison mean that a missing service or setting
        // hides the switch entry instead of failing.
        val switchService = ServiceFactory.getServiceOrNull(SwitchAccountConfig::class.java)
        val isSwitchShow = switchService?.getSwitchSetting()?.isEnabled == true && profile.isSelf()
        if (isSwitchShow) {
            requireViewById<SSImageView>(R.id.iv_switch_account_btn).visibility = VISIBLE
            requireViewById<SSImageView>(R.id.iv_switch_account_btn).setOnClickListener(
                object : DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
                    override fun doClick(clickedView: View?) {
                        clickedView?.let {
                            showSwitchAccountDialog(it)
                        }
                    }
                }
            )

            // On the viewer's own profile, tapping the name opens the same switch dialog as the
            // button.
            requireViewById<com.ss.android.uilib.nameicon.NameIconView>(R.id.tv_profile_name)
                .setOnClickListener(
                    object : DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
                        override fun doClick(clickedView: View?) {
                            clickedView?.let {
                                showSwitchAccountDialog(it)
                            }
                        }
                    }
                )
        } else {
            // Listeners are cleared as well as hidden, so a view rebound from a self profile to
            // another user keeps no stale handlers.
            requireViewById<SSImageView>(R.id.iv_switch_account_btn).visibility = GONE
            requireViewById<SSImageView>(R.id.iv_switch_account_btn).setOnClickListener(null)
            requireViewById<com.ss.android.uilib.nameicon.NameIconView>(R.id.tv_profile_name)
                .setOnClickListener(null)
        }
    }

    /**
     * The FragmentManager comes from the view's context. If that context is not a
     * FragmentActivity, a null manager is passed on.
     */
    private fun showSwitchAccountDialog(clickedView: View) {
        val switchService = ServiceFactory.getService(SwitchAccountConfig::class.java)
        val fragmentActivity = context as? FragmentActivity?
        switchService.showSwitchDialog(fragmentActivity?.supportFragmentManager, "homepage_switchdialog", "homepage")
    }

    private fun bindTags(info: BuzzProfile) {
        // The container is emptied first, so repeated binds never duplicate chips. A forbidden
        // profile returns with the container left empty.
        requireViewById<FlexboxLayout>(R.id.fl_profile_tag).removeAllViews()
        if (info.isForbidden) {
            return
        }
        findViewById<FlexboxLayout>(R.id.fl_profile_tag)?.visibility = VISIBLE
        // With no tags, the owner sees only the add-tag chip. For other users the container is
        // hidden.
        if (info.userTags == null || info.userTags.isNullOrEmpty()) {
            if (info.isSelf()) {
                addTextTag(addTag)
            } else {
                findViewById<FlexboxLayout>(R.id.fl_profile_tag)?.visibility = GONE
            }
            return
        }
        info.userTags?.let {
            // sortWith reorders the profile's own list in place, putting shorter text first:
            // ["music", "art"] becomes ["art", "music"].
            if (it.size > 1) {
                it.sortWith(TagLengthComparator())
            }
            if (it.size < 1 && info.isSelf()) {
                it.add(addTag)
            }
            for (v in it) {
                addTextTag(v)
            }
        }
    }

    /**
     * Tags with null or empty text produce no chip.
     */
    private fun addTextTag(tag: Tag) {
        if (tag.text.isNullOrEmpty()) {
            return
        }
        // The item is inflated without a parent, so its layout params are supplied explicitly when
        // it is added below.
        val tagItemView = inflate(context, R.layout.jo, null)
        val tagTextView = tagItemView?.requireViewById<SSTextView>(R.id.tag_text)
        val tagIconView = tagItemView?.requireViewById<SSImageView>(R.id.tag_icon)
        tagTextView?.text = tag.text
        // Type 2 marks the "add tag" placeholder, which opens the profile editor
        if (tag.type == 2) {
            tagIconView?.visibility = VISIBLE
            tagIconView?.setImageResource(R.drawable.a7s)
            tagItemView?.setOnDebounceClickListener(1000L) {
                profile?.toProfileEdit(context)
            }
        } else if (tag.key == "gender") {
            tagIconView?.visibility = VISIBLE
            (context as? Activity)?.let {
                val zodiac = ZodiacOptions.getOptions(it).find { option -> option.name == tag.text }
                if (zodiac != null && tagIconView != null) {
                    tagIconView.setImageResource(zodiac.iconRes)
                } else {
                    tagIconView?.visibility = GONE
                }
            }
        }
        if (tagItemView != null) {
            val lp = FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // The dip values are converted to pixels using screen density. At density 2.0 that
            // gives a 12 px start margin and a 6 px top margin, with no right or bottom margin.
            lp.setMargins(UIUtils.dip2Px(context, 6f).toInt(), UIUtils.dip2Px(context, 3f).toInt(), 0, 0)
            requireViewById<FlexboxLayout>(R.id.fl_profile_tag).addView(tagItemView, lp)
        }
    }

    /**
     * Orders tags by text length. compareValues ranks a null length before any number, so tags
     * without text sort first.
     */
    class TagLengthComparator : Comparator<Tag> {
        override fun compare(o1: Tag, o2: Tag): Int {
            return compareValues(o1.text?.length, o2.text?.length)
        }
    }

    /**
     * Set by bindData and read later by the placeholder chip's click handler. It stays null until
     * the first bind.
     */
    private var profile: BuzzProfile? = null
}
