package com.bytedance.globalpayment.payment.common.lib.enums;

// sdk 数据项属于的区域
public enum Region {
    /**
     * DefaultNetworkClient.getBaseUrl reads this to pick a host when no baseUrl is configured.
     */
    SG, // 新加坡
    VA, // 弗吉尼亚
}
