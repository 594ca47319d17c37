/*
 * Defines a shared poll item preset held in INSTANCE, giving PollItem a fixed content bean with
 * null second field, false and -1.
 */
package com.bytedance.i18n.ugc.publish.vote.defaults;

import com.bytedance.i18n.ugc.publish.bean.PollContentBean;
import com.bytedance.i18n.ugc.publish.vote.PollItem;

public final class DefaultPollPreset extends PollItem {
    public static final DefaultPollPreset INSTANCE = new DefaultPollPreset();

    public DefaultPollPreset() {
        super(new PollContentBean("T.R.D", null), false, -1);
    }
}
