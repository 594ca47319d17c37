/*
 * Lookup table that lets a switch over ArticleDetailErrorStatusView.ErrorStatus branch on fixed
 * case numbers instead of raw ordinals. The switch still picks the right branch if the enum's
 * constants are reordered, because each entry is found through ordinal() when the class loads.
 */
package com.ss.android.buzz.articledetail.view;

public final class ErrorStatusSwitchMap {
    // Maps each ErrorStatus ordinal to its switch case index.
    public static final int[] $SwitchMap$com$ss$android$buzz$articledetail$view$ArticleDetailErrorStatusView$ErrorStatus = new int[ArticleDetailErrorStatusView.ErrorStatus.values().length];

    static {
        // HIDE maps to 1, LOADING to 2, ARTICLE_DELETE to 3, NO_NETWORK to 4 and ERROR to 5. Any
        // constant not listed keeps the array default 0, which matches no case.
        $SwitchMap$com$ss$android$buzz$articledetail$view$ArticleDetailErrorStatusView$ErrorStatus[ArticleDetailErrorStatusView.ErrorStatus.HIDE.ordinal()] = 1;
        $SwitchMap$com$ss$android$buzz$articledetail$view$ArticleDetailErrorStatusView$ErrorStatus[ArticleDetailErrorStatusView.ErrorStatus.LOADING.ordinal()] = 2;
        $SwitchMap$com$ss$android$buzz$articledetail$view$ArticleDetailErrorStatusView$ErrorStatus[ArticleDetailErrorStatusView.ErrorStatus.ARTICLE_DELETE.ordinal()] = 3;
        $SwitchMap$com$ss$android$buzz$articledetail$view$ArticleDetailErrorStatusView$ErrorStatus[ArticleDetailErrorStatusView.ErrorStatus.NO_NETWORK.ordinal()] = 4;
        $SwitchMap$com$ss$android$buzz$articledetail$view$ArticleDetailErrorStatusView$ErrorStatus[ArticleDetailErrorStatusView.ErrorStatus.ERROR.ordinal()] = 5;
    }
}
