package com.bytedance.globalpayment.payment.common.lib.d;

/**
 * 空白标记接口。
 */
public interface EmptyMarker {
}
