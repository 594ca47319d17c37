package com.bytedance.i18n.business.eventbus;

import com.bytedance.i18n.business.framework.legacy.service.callback.Task;
import com.bytedance.i18n.service.ServiceBinding;
import com.bytedance.i18n.service.ServiceFactory;

import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusBuilder;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;

/**
 * The main process's event bus init: installs the default EventBus with every bound subscriber
 * index, so the listed subscribers are found without scanning them by reflection.
 */
@ServiceBinding(Task.class)
public class EventBusInitTask implements Task {

    @Override
    public void execute() {
        EventBusBuilder builder = EventBus.builder();
        Iterator<SubscriberInfoIndex> indexes = ServiceFactory.iterator(SubscriberInfoIndex.class);
        while (indexes.hasNext()) {
            builder.addIndex(indexes.next());
        }
        builder.installDefaultEventBus();
    }

}
