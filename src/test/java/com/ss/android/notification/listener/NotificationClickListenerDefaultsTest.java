/*
 * Calls the default-argument helper of NotificationClickListener directly, with a bit mask of
 * omitted parameters, and checks the position the listener receives.
 */
package com.ss.android.notification.listener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.util.ArrayList;
import java.util.List;
import org.junit.Test;

public class NotificationClickListenerDefaultsTest {
    /**
     * Records each position the listener gets, in call order.
     */
    private final List<Long> positions = new ArrayList<>();
    private final NotificationClickListener listener = new NotificationClickListener() {
        @Override public void onItemClick(long groupId, int adId, String url) {}
        @Override public void onNotifyItemClickRedirect(String userId, String sourceId, String source, long position) {
            positions.add(position);
        }
        @Override public void onTabSelected(String tabName, Integer type) {}
        @Override public void onBadgeChanged(int unReadCount) {}
    };

    @Test
    public void omittedPositionBecomesMinusOne() {
        // Mask 8 is bit 3, the fourth parameter, so position is replaced by its default of -1;
        // mask 7 sets only bits 0 to 2, so 5 passes through.
        NotificationClickListener.DefaultImpls.onNotifyItemClickRedirect$default(listener, "u", "s", "src", 5L, 8, null);
        NotificationClickListener.DefaultImpls.onNotifyItemClickRedirect$default(listener, "u", "s", "src", 5L, 7, null);
        assertEquals(List.of(-1L, 5L), positions);
    }

    @Test
    public void superCallMarkerIsRejected() {
        // A non-null final argument is refused with UnsupportedOperationException.
        assertThrows(UnsupportedOperationException.class, () -> NotificationClickListener.DefaultImpls
                .onNotifyItemClickRedirect$default(listener, "u", "s", "src", 5L, 0, new Object()));
    }
}
