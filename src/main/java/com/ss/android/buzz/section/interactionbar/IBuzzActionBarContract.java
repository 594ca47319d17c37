/*
 * Defines the interaction bar's action kinds, a presenter that performs them and tracks
 * BuzzActionModel state, and a view bound to that presenter. ActionBarDelegate and
 * ActionBarListener extend the presenter without adding methods, and the listener also takes on
 * ActionBarContracts.ActionBarCallback. ActionBarDefaults takes a bit mask of defaulted arguments
 * and forwards the call to doActionWithFlags.
 */
package com.ss.android.buzz.section.interactionbar;

import android.view.View;

import com.ss.android.buzz.PresenterView;
import com.ss.android.buzz.Resettable;
import com.ss.android.buzz.ShareSwitches;
import com.ss.android.buzz.feed.component.action.ObservableAction;
import com.ss.android.buzz.immersive.contract.ActionBarContracts;
import com.ss.android.buzz.section.placeholder.BuzzSectionAction;
import com.ss.android.detailaction.DetailActionParams;

import java.util.Locale;

public interface IBuzzActionBarContract {

    /**
     * The ActionTypeMap tables are sized and indexed from these constants at class initialization,
     * so adding or reordering constants needs no table edits. A new constant reads 0 in every
     * table until it is listed.
     */
    public static enum ActionType {
        LIKE_VIEW,
        COMMENT_VIEW,
        SHARE_VIEW,
        FAV_VIEW,
        BURY_VIEW,
        REPOST
    }

    public static interface ActionBarDelegate extends ActionBarPresenter {

    }

    public static interface ActionBarListener extends ActionBarContracts.ActionBarCallback, ActionBarDelegate {

    }

    public static interface ActionBarPresenter extends Resettable, ObservableAction<BuzzSectionAction> {
        void doActionWithFlags(ActionType actionType, DetailActionParams detailActionParams, Boolean extraFlag, boolean flag);

        void doActionWithId(ActionType actionType, boolean flag, long id);

        void setCount(int count);

        void applyState(BuzzActionModel buzzActionModel, Object payload);

        boolean isActionActive();

        void setVisible(boolean visible);

        void setEnabledStates(boolean enabled, boolean flag);

        void restoreState(BuzzActionModel buzzActionModel);

        void refresh();

        void clear();

        /**
         * Applies the default arguments of doActionWithFlags selected by the bit mask.
         */
        public static final class ActionBarDefaults {
            /**
             * Bits 2, 4 and 8 of defaultsMask replace detailActionParams with null, extraFlag with
             * null and flag with false. Bit 1 is not tested, so actionType always passes through
             * unchanged. Example: mask 6 clears the params and extraFlag but keeps flag, and mask
             * 0 forwards everything as given.
             */
            public static void doActionDefault(ActionBarPresenter actionBarPresenter, ActionType actionType,
                                               DetailActionParams detailActionParams, Boolean extraFlag, boolean flag, int defaultsMask,
                                               Object marker) {
                // A non-null marker throws UnsupportedOperationException before any argument is
                // changed or the presenter is called.
                if (marker != null) {
                    throw new UnsupportedOperationException("Super calls with default arguments not supported in this " +
                            "target, function: doAction");
                }
                if ((defaultsMask & 2) != 0) {
                    detailActionParams = null;
                }
                if ((defaultsMask & 4) != 0) {
                    extraFlag = null;
                }
                if ((defaultsMask & 8) != 0) {
                    flag = false;
                }
                actionBarPresenter.doActionWithFlags(actionType, detailActionParams, extraFlag, flag);
            }
        }

    }

    public static interface ActionBarView extends PresenterView<ActionBarPresenter> {

        /**
         * Shared singleton instance, created when NoOpActionBarListener initializes.
         */
        NoOpActionBarListener NO_OP = NoOpActionBarListener.INSTANCE;

        void bindState(BuzzActionModel buzzActionModel);

        void setVEnabled(boolean enabled);

        void setVVisibility(int visibility);

        void setLocale(Locale locale);

        public static final class ActionBarViewHelper {
            public static View findRepostView(ActionBarView actionBarView) {
                return null;
            }

            public static int findTheme(ActionBarView actionBarView) {
                return 0;
            }

        }

        void doActionWithCount(ActionType actionType, boolean flag, long count);

        void doAction(ActionType actionType, int value, boolean flag, ShareSwitches shareSwitches, boolean extraFlag);

        int getTheme();

        View getRepostView();

        /**
         * Holds a single instance built in a static block; the class declares no other members.
         */
        public static final class NoOpActionBarListener {
            public static final NoOpActionBarListener INSTANCE;

            static {
                NoOpActionBarListener noOpActionBarListener = new NoOpActionBarListener();
                INSTANCE = noOpActionBarListener;
            }
        }

    }
}
