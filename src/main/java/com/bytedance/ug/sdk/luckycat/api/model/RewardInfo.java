/*
 * A mutable holder for one reward: its money type, amount, text content and the raw JSON it came
 * from as a string, each filled through its setter.
 */
package com.bytedance.ug.sdk.luckycat.api.model;

/**
 * A reward from a task's answer.
 */
public class RewardInfo {
    private MoneyType moneyType;
    /**
     * Stays 0 until set, just as the money type stays null.
     */
    private int amount;
    private String content;
    private String rawJson;

    public MoneyType getMoneyType() {
        return moneyType;
    }

    public void setMoneyType(MoneyType moneyType) {
        this.moneyType = moneyType;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getRawJson() {
        return rawJson;
    }

    public void setRawJson(String rawJson) {
        this.rawJson = rawJson;
    }
}
