/*
 * Checks ToastReward.Companion.parse on three inputs. A full JSON object fills amount, toast and
 * toast_unit. An empty object yields 0 and empty strings. A null input yields the shared DEFAULT.
 */
package com.ss.android.buzz.polaris.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.json.JSONObject;
import org.junit.Test;

public class ToastRewardTest {

    @Test
    public void parseReadsAmountAndToastTexts() throws Exception {
        ToastReward reward = ToastReward.Companion.parse(
                new JSONObject("{\"amount\":30,\"toast\":\"+30\",\"toast_unit\":\"coins\"}"));
        assertEquals(30, reward.getAmount());
        assertEquals("+30", reward.getToast());
        assertEquals("coins", reward.getToastUnit());
    }

    @Test
    public void missingKeysGiveZeroAndEmptyTexts() {
        ToastReward reward = ToastReward.Companion.parse(new JSONObject());
        assertEquals(0, reward.getAmount());
        assertEquals("", reward.getToast());
        assertEquals("", reward.getToastUnit());
    }

    @Test
    public void nullJsonGivesTheSharedDefault() {
        // The result is compared by identity: a null input must return the DEFAULT object itself,
        // not a fresh equal one.
        assertSame(ToastReward.Companion.getDEFAULT(), ToastReward.Companion.parse(null));
    }
}
