/*
 * Immersive head contracts: a callback extending the head presenter and a listener extending the
 * head view. Each adds setters for show and hide interpolators, and the listener also adds
 * resetHead.
 */
package com.ss.android.buzz.immersive.contract;

import android.view.animation.Interpolator;

import com.ss.android.buzz.section.head.BuzzHeadContract;

public interface HeadContracts {

    interface HeadCallback extends BuzzHeadContract.HeadPresenter {

        void setShowInterpolator(Interpolator showInterpolator);

        void setHideInterpolator(Interpolator hideInterpolator);
    }

    interface HeadListener extends BuzzHeadContract.HeadView {

        void resetHead();

        void setShowInterpolator(Interpolator showInterpolator);

        void setHideInterpolator(Interpolator hideInterpolator);

        final class HeadListenerDefaults {

            public static void applyDefaults(HeadListener listener) {
            }
        }
    }
}
