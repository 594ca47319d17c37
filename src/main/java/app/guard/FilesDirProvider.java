package app.guard;

import android.content.Context;

import java.io.File;

public final class FilesDirProvider extends CallRouter.Handler {

    @Override
    public Object execute(int arg0, long arg1, String arg2, Object arg3) throws Throwable {
        Context appContext = AppContextHolder.instance().context();

        File file = new File(appContext.getFilesDir(),
                (String) NativeBridge.a(16777217, 0, 0L, "", new byte[0]));
        if (!file.exists()) {
            file.mkdirs();
        }
        return file.getAbsolutePath();
    }
}
