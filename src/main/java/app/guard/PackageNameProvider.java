package app.guard;

import android.content.Context;

public final class PackageNameProvider extends CallRouter.Handler {

    @Override
    public Object execute(int arg0, long arg1, String arg2, Object arg3) throws Throwable {
        Context appContext = AppContextHolder.instance().context();
        if (appContext != null) {
            return appContext.getPackageName();
        }
        return "";
    }
}
