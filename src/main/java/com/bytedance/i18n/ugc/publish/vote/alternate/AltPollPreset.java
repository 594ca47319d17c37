/*
 * Defines a shared poll item preset held in INSTANCE, giving PollItem a fixed content bean with
 * null second field, false and -1.
 */
package com.bytedance.i18n.ugc.publish.vote.alternate;

import com.bytedance.i18n.ugc.publish.bean.PollContentBean;
import com.bytedance.i18n.ugc.publish.vote.PollItem;

public final class AltPollPreset extends PollItem {
    public static final AltPollPreset INSTANCE = new AltPollPreset();

    public AltPollPreset() {
        super(new PollContentBean("A.C.EE.B", null), false, -1);
    }
}
