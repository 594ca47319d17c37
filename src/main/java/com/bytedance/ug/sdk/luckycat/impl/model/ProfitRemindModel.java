/*
 * Turns a reward-reminder JSON object into public fields. rawJson holds the whole input text, and
 * profitType is picked by exact match of the key field against the enum's strings.
 */
package com.bytedance.ug.sdk.luckycat.impl.model;

import org.json.JSONObject;

public class ProfitRemindModel {
    public ProfitType profitType;  //气泡枚举类型，key值，“师徒”或者“邀请各得”，顾名思义
    public boolean shouldPopUp;  //是否弹出气泡，true为弹，false为不弹
    public String firstLine; //气泡第一行文案
    public String secondLine; //气泡第二行文案
    public long nextTimestamp;  //下次弹起时间

    public String friendUrl;  //点击跳转URL
    public double cash; //可提现收益金额
    public String buttonText; //按钮文字
    public String bgImgUrl; //背景图
    public String rawJson;  //原json

    /**
     * Each constant carries the exact string compared with the JSON key field.
     */
    public enum ProfitType {
        APPRENTICE("pop_up_apprentice"),
        INVITE_BONUS("pop_up_invite_bonus");

        ProfitType(String key) {
            this.key = key;
        }

        public String key;
    }

    public long getNextTimestamp() {
        return nextTimestamp;
    }

    public static ProfitRemindModel fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        try {
            ProfitRemindModel model = new ProfitRemindModel();
            model.shouldPopUp = json.optBoolean("should_pop_up", false);
            model.firstLine = json.optString("first_line", "");
            model.secondLine = json.optString("second_line", "");
            // next_ts is copied as-is, with 0 when absent; no unit conversion is done here.
            model.nextTimestamp = json.optLong("next_ts", 0);
            model.friendUrl = json.optString("friend_url", "");
            model.cash = json.optDouble("cash", 0);
            model.buttonText = json.optString("button_text", "");
            model.bgImgUrl = json.optString("bg_img_url", "");
            String key = json.optString("key", "");
            // rawJson keeps every field of the input, including ones not mapped here.
            model.rawJson = json.toString();
            // Matching is exact and case-sensitive, e.g. "pop_up_invite_bonus" gives INVITE_BONUS,
            // while "pop_up_Invite_bonus" or a missing key gives null. Callers must therefore
            // handle a null profitType.
            if (ProfitType.APPRENTICE.key.equals(key)) {
                model.profitType = ProfitType.APPRENTICE;
            } else if (ProfitType.INVITE_BONUS.key.equals(key)) {
                model.profitType = ProfitType.INVITE_BONUS;
            } else {
                model.profitType = null;
            }
            return model;
        } catch (Throwable e) {

        }
        // Any failure during parsing yields null, the same as a null input.
        return null;
    }
}
