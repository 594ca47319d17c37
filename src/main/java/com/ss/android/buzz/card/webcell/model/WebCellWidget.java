package com.ss.android.buzz.card.webcell.model;

import com.google.gson.annotations.SerializedName;

/**
 * A web cell's widget, the stream item's "Widget" object: its page template (html, base url and
 * md5, which is also the template's version and etag), the data the page renders (data_content,
 * fetched at server_time, in epoch seconds, stale after refresh_interval seconds), the page's
 * render function (data_callback) and the urls both are fetched from. The cell's holder reads it
 * as the model's settings, the template cache as its meta.
 */
public class WebCellWidget {
    @SerializedName("id")
    private String id;
    @SerializedName("template_html")
    private String templateHtml;
    @SerializedName("template_md5")
    private String templateMd5;
    @SerializedName("base_url")
    private String baseUrl;
    @SerializedName("template_url")
    private String templateUrl;
    @SerializedName("data_url")
    private String dataUrl;
    @SerializedName("data_content")
    private String dataContent;
    @SerializedName("data_callback")
    private String dataCallback;
    @SerializedName("server_time")
    private float serverTime;
    @SerializedName("refresh_interval")
    private long refreshInterval;
    // The template read from the local cache, not part of the stream's item.
    private transient String localHtml;

    public String getId() {
        return id;
    }

    public String getVersion() {
        return templateMd5;
    }

    public String getTemplate() {
        return templateHtml;
    }

    public String getHtml() {
        return templateHtml;
    }

    public String getEtag() {
        return templateMd5;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public String getTemplateUrl() {
        return templateUrl;
    }

    public String getDataUrl() {
        return dataUrl;
    }

    public String getData() {
        return dataContent;
    }

    public String getJsFunction() {
        return dataCallback;
    }

    public float getDataTime() {
        return serverTime;
    }

    public long getExpireSeconds() {
        return refreshInterval;
    }

    public String getLocalHtml() {
        return localHtml;
    }

    public void setLocalHtml(String localHtml) {
        this.localHtml = localHtml;
    }

    public void setTemplateHtml(String templateHtml) {
        this.templateHtml = templateHtml;
    }

    public void setTemplateMd5(String templateMd5) {
        this.templateMd5 = templateMd5;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public void setDataContent(String dataContent) {
        this.dataContent = dataContent;
    }

    public void setServerTime(float serverTime) {
        this.serverTime = serverTime;
    }
}
