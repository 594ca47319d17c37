/*
 * Checks the JSON parsing of ProfitRemindModel and PopUpModel, and JsonResultUtils.isSuccess. Each
 * fromJson fills public fields from the server's snake_case keys and returns null for a null
 * object. Missing strings become empty strings (secondLine, popKey), except imageUrl, which stays
 * null without image_info. Missing numbers and flags become 0 and false. The profit key
 * pop_up_invite_bonus maps to INVITE_BONUS, and an unknown key leaves profitType null. isSuccess
 * is true only when err_no is present and equal to 0.
 */
package com.bytedance.ug.sdk.luckycat.impl.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.bytedance.ug.sdk.luckycat.impl.utils.JsonResultUtils;

import org.json.JSONObject;
import org.junit.Test;

public class LuckycatJsonModelsTest {

    @Test
    public void profitRemindParsesServerFields() throws Exception {
        JSONObject json = new JSONObject("{\"key\":\"pop_up_invite_bonus\",\"should_pop_up\":true,"
                + "\"first_line\":\"Hi\",\"next_ts\":1700000000,\"cash\":2.5,\"button_text\":\"Go\"}");
        ProfitRemindModel model = ProfitRemindModel.fromJson(json);

        assertSame(ProfitRemindModel.ProfitType.INVITE_BONUS, model.profitType);
        assertTrue(model.shouldPopUp);
        assertEquals("Hi", model.firstLine);
        // second_line is absent from the input, and the field comes out as an empty string, not
        // null.
        assertEquals("", model.secondLine);
        // next_ts 1700000000 comes back as a long through the getter.
        assertEquals(1700000000L, model.getNextTimestamp());
        // A delta of 0 requires 2.5 exactly.
        assertEquals(2.5, model.cash, 0);
        assertEquals("Go", model.buttonText);
        // rawJson keeps the input's text, equal to the parsed object's own toString.
        assertEquals(json.toString(), model.rawJson);
    }

    @Test
    public void profitRemindWithUnknownKeyHasNoTypeAndNullInputGivesNull() throws Exception {
        // An unknown key still builds a model; only the type is left null.
        assertNull(ProfitRemindModel.fromJson(new JSONObject("{\"key\":\"other\"}")).profitType);
        assertNull(ProfitRemindModel.fromJson(null));
    }

    @Test
    public void popUpReadsImageInfoWhenPresent() throws Exception {
        PopUpModel model = PopUpModel.fromJson(new JSONObject(
                "{\"image_info\":{\"url\":\"u\",\"width\":30,\"height\":40},\"pop_up\":true,\"action_url\":\"a\"}"));
        assertEquals("u", model.imageUrl);
        assertEquals(30, model.imageWidth);
        assertEquals(40, model.imageHeight);
        assertTrue(model.popUp);
        assertEquals("a", model.actionUrl);
        // pop_key is absent, so popKey defaults to an empty string.
        assertEquals("", model.popKey);
    }

    @Test
    public void popUpWithoutImageInfoLeavesImageUnset() throws Exception {
        PopUpModel model = PopUpModel.fromJson(new JSONObject("{}"));
        // Without image_info, the URL stays null and the sizes stay 0.
        assertNull(model.imageUrl);
        assertEquals(0, model.imageWidth);
        assertFalse(model.popUp);
        assertNull(PopUpModel.fromJson(null));
    }

    @Test
    public void jsonResultIsSuccessOnlyForErrNoZero() throws Exception {
        assertTrue(JsonResultUtils.isSuccess(new JSONObject("{\"err_no\":0}")));
        assertFalse(JsonResultUtils.isSuccess(new JSONObject("{\"err_no\":3}")));
        // A missing err_no is not treated as 0.
        assertFalse(JsonResultUtils.isSuccess(new JSONObject("{}")));
        assertFalse(JsonResultUtils.isSuccess(null));
    }
}
