package com.ss.android.buzz.uggather.ug.action;

import androidx.fragment.app.FragmentActivity;

import com.ss.android.application.app.core.AppListener;
import com.ss.android.buzz.ArticleModel;
import com.ss.android.buzz.section.interactionbar.BuzzActionBarPosition;
import com.ss.android.detailaction.DetailActionParams;
import com.ss.android.framework.statistic.EventParamHelper;

public interface MoreActionDialogHost {
	void showMoreActionDialog(ArticleModel article, FragmentActivity activity, EventParamHelper helper, DetailActionParams params, BuzzActionBarPosition position, boolean isLogIn, AppListener listener, String groupType);

	public final class ShowMoreActionDialogDefaults {
		// Applies the default values of the last three arguments where the mask bit is set
		public static void showMoreActionDialog(MoreActionDialogHost host, ArticleModel article, FragmentActivity activity, EventParamHelper helper, DetailActionParams params, BuzzActionBarPosition position, boolean isLogIn, AppListener listener, String groupType, int mask, Object marker) {
			// A non-null marker means a super call, which this helper refuses by throwing.
			if (marker != null) {
				throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: showMoreActionDialog");
			} else {
				// Bits 32, 64 and 128 stand for the sixth, seventh and eighth arguments. Other
				// bits are ignored, so earlier arguments pass through unchanged. For example, mask
				// 96 resets isLogIn to false and listener to null.
				if ((mask & 32) != 0) {
					isLogIn = false;
				}

				if ((mask & 64) != 0) {
					listener = (AppListener) null;
				}

				if ((mask & 128) != 0) {
					groupType = (String) null;
				}

				host.showMoreActionDialog(article, activity, helper, params, position, isLogIn, listener, groupType);
			}
		}
	}
}
