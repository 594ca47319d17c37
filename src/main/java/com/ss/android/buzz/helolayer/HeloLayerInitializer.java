/*
 * Startup task registered through the SuspendTask service binding. Its suspending run subscribes
 * the layer config provider on LayerConfigManager, and its cancel runs a newly created
 * MediaOpenGalleryBridge.
 */
package com.ss.android.buzz.helolayer;

import com.bytedance.i18n.calloflayer.extensions.config.LayerConfigManager;
import com.bytedance.i18n.service.ServiceBinding;
import com.ss.android.buzz.SuspendTask;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

@ServiceBinding(SuspendTask.class)
public final class HeloLayerInitializer implements SuspendTask {
    @Override
    public void cancel() {
        new MediaOpenGalleryBridge().run();
    }

    @Override
    public Object runSuspend(Continuation<? super Unit> cVar) {
        // The caller's continuation is passed on so subscribeProvider can suspend. If it finishes
        // without suspending, its result is dropped and Unit is returned.
        Object subscribeProvider = LayerConfigManager.INSTANCE.subscribeProvider(cVar);
        // Hand the suspension marker back so the caller is resumed later.
        return subscribeProvider == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? subscribeProvider : Unit.INSTANCE;
    }
}
