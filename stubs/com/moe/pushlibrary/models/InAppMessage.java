package com.moe.pushlibrary.models;

/**
 * Stand-in for the MoEngage push SDK's InAppMessage (not served by the registry): an in-app
 * message's content (JSON text) and the rules of its campaign.
 */
public class InAppMessage {

    public static class Rules {
        public String campaignId;
    }

    public String content;
    public Rules rules;
}
