/*
 * Registers the bound LoaderProvider with the ImageLoaderRegistrar once, guarded by the
 * initialized flag and lock shared on ImageLoader. run uses a double-checked test: concurrent
 * callers queue on the lock, only the first does the registration, and later calls return after
 * one atomic read.
 */
package com.ss.android.article.pagenewark.boot.appname;

import com.bytedance.i18n.business.framework.legacy.service.image.ImageLoaderRegistrar;
import com.bytedance.i18n.service.ServiceBinding;
import com.bytedance.i18n.service.ServiceFactory;
import com.ss.android.framework.imageloader.base.ImageLoader;
import com.ss.android.framework.imageloader.base.InitTask;
import com.ss.android.framework.imageloader.base.LoaderProvider;

import kotlin.Unit;

@ServiceBinding(
        service = InitTask.class
)
public final class ImageLoaderInitTask implements InitTask {
    /**
     * When no LoaderProvider is bound, nothing is registered, yet run still sets the flag, so a
     * later run does not try again.
     */
    private final void initImageLoader() {
        LoaderProvider provider = ServiceFactory.getServiceOrNull(LoaderProvider.class);
        if (provider != null) {
            ImageLoaderRegistrar rg = ServiceFactory.getService(ImageLoaderRegistrar.class);
            rg.register(provider);
        }

    }

    @Override
    public void run() {
        if (!ImageLoader.initialized.get()) {
            synchronized (ImageLoader.lock) {
                // Checked again under the lock because another thread may have finished
                // initialization between the first read and taking the lock.
                if (!ImageLoader.initialized.get()) {
                    this.initImageLoader();
                    ImageLoader.initialized.set(true);
                }

                Unit unit = Unit.INSTANCE;
            }
        }
    }
}
