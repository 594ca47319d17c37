/*
 * Gson-mapped holder of the url_rules list as untyped objects; null when absent.
 */
package com.bytedance.i18n.business.framework.legacy.service.applog;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UrlRuleConfig {
    @SerializedName("url_rules")
    public List<Object> urlRules;
}
