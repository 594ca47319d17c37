/*
 * Presenter and view pair for warnings: the presenter shows one from WarningParams or dismisses
 * it, and it can be reset.
 */
package com.ss.android.buzz.section.head.warning;

import com.ss.android.buzz.PresenterView;
import com.ss.android.buzz.Resettable;

public interface WarningContract {

    public static interface WarningPresenter extends Resettable {
        void showWarning(WarningParams warningParams);

        void dismiss();
    }

    public static interface WarningView extends PresenterView {
    }
}
