/*
 * Declares one cover-choosing operation that takes an activity, cover parameters and event
 * parameters, and returns a wrapped strategy result carrying the chosen-cover result parameters.
 */
package com.bytedance.i18n.ugc.coverchooser;

import androidx.fragment.app.FragmentActivity;

import com.bytedance.i18n.ugc.coverchooser.bean.UgcVECoverChooseParams;
import com.bytedance.i18n.ugc.coverchooser.bean.UgcVECoverChooseResultParams;
import com.bytedance.i18n.ugc.strategy.NextStrategyResult;
import com.ss.android.framework.statistic.EventParamHelper;

import kotlinx.coroutines.ar;

/**
 * 封面选择抽象
 */
public interface UgcCoverChooser {

    /**
     * The result payload is a NextStrategyResult whose value type is UgcVECoverChooseResultParams.
     */
    ar<NextStrategyResult<UgcVECoverChooseResultParams>> chooseCover(FragmentActivity lifeCycleOwner, UgcVECoverChooseParams chooseCoverParams, EventParamHelper eventParamHelper);

}
