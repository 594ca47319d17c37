/*
 * Declares one strategy step that takes a host activity, a result typed by a Parcelable parameter,
 * event parameters and a bundle.
 */
package com.bytedance.i18n.ugc.strategy;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.fragment.app.FragmentActivity;

import com.ss.android.framework.statistic.EventParamHelper;

public interface NextStrategy<T extends Parcelable> {
    void execute(FragmentActivity fragmentActivity, NextStrategyResult<T> nextStrategyResult, EventParamHelper eventParamHelper, Bundle bundle);
}
