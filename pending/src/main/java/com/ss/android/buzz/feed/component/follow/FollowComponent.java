package com.ss.android.buzz.feed.component.follow;

import com.ss.android.buzz.PresenterView;
import com.ss.android.buzz.Resettable;
import com.ss.android.uilib.action.UiAction;

public interface FollowComponent {
    /**
     * Bound to a view, attached and detached, and resettable through Resettable.
     */
    public interface FollowPresenter extends Resettable {
        void bindAction(UiAction action);

        void bindView(FollowModel followModel);

        void onAttach();

        void onDetach();

        void setFollowState(int state);
    }

    public interface FollowView2 extends PresenterView<FollowPresenter> {
        void bindFollowData(FollowModel followModel);

        void setEnable(boolean enable);

        void setViewStyle(int style);

        /**
         * Implementers must keep the setVisiable spelling exactly as declared.
         */
        void setVisiable(int visibility);

        void refreshStatus(int status, boolean flag);

        public static final class DefaultImpls {
            /**
             * Calls refreshStatus, using false for the flag when bit 2 of the mask is set.
             */
            public static void refreshStatus(FollowView2 view, int status, boolean flag, int mask,
                                             Object handler) {
                // A non-null handler always throws, so only the null-handler path reaches the
                // view.
                if (handler == null) {
                    // For example, mask 2 or 3 forces false, while mask 0 or 1 keeps the caller's
                    // flag.
                    if ((mask & 2) != 0) {
                        flag = false;
                    }
                    view.refreshStatus(status, flag);
                    return;
                }
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: refreshStatus");
            }
        }
    }
}
