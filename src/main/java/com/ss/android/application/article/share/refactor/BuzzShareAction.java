/*
 * Lists the share targets, pairing a platform name with a short destination code.
 */
package com.ss.android.application.article.share.refactor;

public enum BuzzShareAction {
    FACEBOOK("facebook", "fb"),
    TWITTER("twitter", "tw"),
    WHATSAPP("whatsapp", "wa"),
    /**
     * The WhatsApp variants share the code "wa", so destination cannot tell them apart; the
     * platform names are all distinct.
     */
    WHATSAPP_STATUS("whatsapp_status", "wa"),
    WHATSAPP_APK("whatsappapk", "wa"),
    WHATSAPP_CONTACT("whatsapp_contact", "wa"),
    XENDER("xender", "xd"),
    FACEBOOK_STORY("facebookstory", "fbs"),
    KAKAO_TALK("kakaotalk", "kt"),
    KAKAO_STORY("kakaostory", "ks"),
    EMAIL("email", "email"),
    FB_MESSAGER("fb_messenger", "msgr"),
    SYSTEM("system", "sys"),
    LINE("line", "line"),
    MESSAGE("message", "message"),
    INS("ins", "ins"),
    INS_STORY("insstory", "insstory"),
    YOUTUBE("youtube", "youtube"),
    TELEGRAM("telegram", "telegram"),
    SNAPCHAT("snapchat", "snapchat");
    
    public final String destination;
    public final String platformName;

    public final String getDestination() {
        return this.destination;
    }

    public final String getPlatformName() {
        return this.platformName;
    }

    /**
     * The first argument is the platform name, so the pair order in each constant is
     * (platformName, destination).
     */
    private BuzzShareAction(String platformName, String destination) {
        this.platformName = platformName;
        this.destination = destination;
    }
}
