package app.guard;

import android.content.Context;
import android.content.pm.ApplicationInfo;

public final class ApkPathProvider extends CallRouter.Handler {

    @Override
    public Object execute(int arg0, long arg1, String arg2, Object arg3) throws Throwable {
        Context appContext = AppContextHolder.instance().context();
        ApplicationInfo appInfo = appContext.getPackageManager()
                .getApplicationInfo(appContext.getPackageName(), 0);
        String sourceDir = appInfo.sourceDir;
        if (sourceDir == null) {
            return appInfo.publicSourceDir;
        }
        return sourceDir;
    }
}
