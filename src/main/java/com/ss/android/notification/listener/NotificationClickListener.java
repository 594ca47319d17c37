/*
 * Callbacks for item clicks, redirects, tab selection and badge changes, plus a helper that
 * applies a default position.
 */
package com.ss.android.notification.listener;

public interface NotificationClickListener {

    void onItemClick(long groupId, int adId ,String url);

    void onNotifyItemClickRedirect(String userId, String sourceId, String source, long position);

    void onTabSelected(String tabName, Integer type);
    void onBadgeChanged(int unReadCount);

    final class DefaultImpls {
        // Uses -1 as the position when the mask marks it as omitted
        public static void onNotifyItemClickRedirect$default(NotificationClickListener listener, String userId, String sourceId, String source, long position, int mask, Object marker) {
            // A non-null marker means a super call, which this helper refuses by throwing.
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: onNotifyItemClickRedirect");
            }
            // For example, mask 8 or 9 forwards -1, while mask 0 or 7 forwards the given position;
            // other bits change nothing.
            listener.onNotifyItemClickRedirect(userId, sourceId, source, (mask & 8) != 0 ? -1L : position);
        }
    }
}
