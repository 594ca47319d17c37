package com.ss.android.article.ugc.bean.passthrough

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.ss.android.article.ugc.bean.extension.getParam
import com.ss.android.article.ugc.bean.extension.putParam
import com.ss.android.article.ugc.bean.key.ParamKey

/**
 * The UGC params a page hands on to the pages it opens, kept as a bundle in its intent.
 */
object PassThroughExtras {
    private const val KEY_PASS_THROUGH = "pass_through_bundle"

    /**
     * Puts value under key into the activity's pass-through bundle (created on first use); a null
     * value removes it.
     */
    @JvmStatic
    fun <T> putExtra(activity: Activity, key: ParamKey<T>, value: T?) {
        val intent = activity.intent
        val bundle = intent.getBundleExtra(KEY_PASS_THROUGH) ?: Bundle()
        bundle.putParam(key, value)
        intent.putExtra(KEY_PASS_THROUGH, bundle)
    }

    /**
     * Hands the bundle on to the page the intent opens, as its pass-through bundle.
     */
    @JvmStatic
    fun putToIntent(intent: Intent, bundle: Bundle) {
        intent.putExtra(KEY_PASS_THROUGH, bundle)
    }

    /**
     * The activity's pass-through bundle; an empty one when it was opened without.
     */
    @JvmStatic
    fun getFromActivity(activity: Activity): Bundle =
        activity.intent?.getBundleExtra(KEY_PASS_THROUGH) ?: Bundle()

    /**
     * Puts value into the pass-through bundle of the fragment's activity; nothing when detached.
     */
    @JvmStatic
    fun <T> putExtra(fragment: Fragment, key: ParamKey<T>, value: T?) {
        fragment.activity?.let { putExtra(it, key, value) }
    }

    /**
     * The value under key in the pass-through bundle of the fragment's activity; null when
     * detached or not set.
     */
    @JvmStatic
    fun <T> getIntExtra(fragment: Fragment, key: ParamKey<T>): T? =
        fragment.activity?.let { getFromActivity(it).getParam(key) }

    /**
     * The value under key in the pass-through bundle of the fragment's activity; null when
     * detached or not set.
     */
    @JvmStatic
    fun <T> get(fragment: Fragment, key: ParamKey<T>): T? = getIntExtra(fragment, key)

    fun <T> getTraceParams(fragment: Fragment, key: ParamKey<T>): T? = get(fragment, key)

    @JvmStatic
    fun <T> parse(fragment: Fragment, key: ParamKey<T>): T? = get(fragment, key)

    @JvmStatic
    fun <T> parse(activity: Activity, key: ParamKey<T>): T? = getFromActivity(activity).getParam(key)

    /**
     * Puts value under key into the pass-through bundle of the fragment's activity.
     */
    @JvmStatic
    fun <T> set(fragment: Fragment, key: ParamKey<T>, value: T?) = putExtra(fragment, key, value)

    @JvmStatic
    fun <T> put(fragment: Fragment, key: ParamKey<T>, value: T?) = putExtra(fragment, key, value)

    /**
     * A copy of the pass-through bundle of the fragment's activity, to hand on to a page it opens;
     * an empty one when detached.
     */
    @JvmStatic
    fun get(fragment: Fragment): Bundle =
        fragment.activity?.let { Bundle(getFromActivity(it)) } ?: Bundle()

    /**
     * The pass-through bundle the intent carries, null when it carries none.
     */
    @JvmStatic
    fun getBundle(intent: Intent): Bundle? = intent.getBundleExtra(KEY_PASS_THROUGH)

    /**
     * The value under key in the activity's pass-through bundle; null when not set.
     */
    @JvmStatic
    fun <T> get(activity: Activity, key: ParamKey<T>): T? = activity.getPassThroughExtra(key)

    /**
     * A copy of the activity's pass-through bundle, to hand on to the next step.
     */
    @JvmStatic
    fun of(activity: Activity): Bundle = Bundle(getFromActivity(activity))

    /** [get] (a copy of the fragment's pass-through bundle) under the draft box's name. */
    @JvmStatic
    fun from(fragment: Fragment): Bundle = get(fragment)
}

/**
 * The value under key in the activity's pass-through bundle; null when not set.
 */
fun <T> Activity.getPassThroughExtra(key: ParamKey<T>): T? =
    PassThroughExtras.getFromActivity(this).getParam(key)

/**
 * Puts value under key into the activity's pass-through bundle; a null value removes it.
 */
fun <T> Activity.setPassThroughExtra(key: ParamKey<T>, value: T?) =
    PassThroughExtras.putExtra(this, key, value)

/** A value the page was opened with (the activity's pass-through extras), or null. */
fun <T> Fragment.getPassThroughParam(key: ParamKey<T>): T? = PassThroughExtras.get(this, key)
