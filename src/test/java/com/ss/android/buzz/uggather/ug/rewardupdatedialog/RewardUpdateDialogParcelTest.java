/*
 * Round-trips UpdateDialogResponse through its CREATOR, with and without UpdateDialogData, and
 * checks that each field comes back as passed in, including a null data.
 */
package com.ss.android.buzz.uggather.ug.rewardupdatedialog;

import static com.ss.android.buzz.ParcelRoundTrip.roundTrip;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RewardUpdateDialogParcelTest {

    @Test
    public void dialogResponseRoundTripsWithAndWithoutData() {
        // roundTrip is given the object and the CREATOR that rebuilds it; the data's two flags
        // differ, so swapping them on the way back would fail the checks.
        UpdateDialogResponse back = roundTrip(
                new UpdateDialogResponse(0, "ok", 3, new UpdateDialogData(true, false, 1500L)),
                UpdateDialogResponse.CREATOR);
        assertEquals(0, back.getErrCode());
        assertEquals("ok", back.getErrTips());
        assertEquals(3, back.getTp());
        assertTrue(back.getData().getHasDoneUpdateTask());
        assertFalse(back.getData().getHasClickOldBabePopup());
        assertEquals(1500L, back.getData().getAmount());

        UpdateDialogResponse empty = roundTrip(
                new UpdateDialogResponse(UpdateDialogResponse.ERR_CODE_SERVER_ERROR, "busy", 1, null),
                UpdateDialogResponse.CREATOR);
        // This also pins ERR_CODE_SERVER_ERROR to the value 10002.
        assertEquals(10002, empty.getErrCode());
        assertEquals("busy", empty.getErrTips());
        assertEquals(1, empty.getTp());
        assertNull(empty.getData());
    }
}
