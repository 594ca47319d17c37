package com.ss.android.buzz.card;

import com.bytedance.i18n.helo.protobuf2.stream.ProfileTopic;
import com.ss.android.buzz.card.supertopic.NativeProfileGroupsSuperTopicModel;

/**
 * Holds no state of its own. Callers use the shared INSTANCE.
 */
public final class SuperTopicMapper {
    public static final SuperTopicMapper INSTANCE = new SuperTopicMapper();

    public final NativeProfileGroupsSuperTopicModel mapSuperTopic(ProfileTopic profileTopic, NativeProfileGroupsSuperTopicModel nativeProfileGroupsSuperTopicModel) {
        return null;
    }
}
