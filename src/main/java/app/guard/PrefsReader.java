package app.guard;

import android.content.Context;

public final class PrefsReader extends CallRouter.Handler {

    @Override
    public Object execute(int arg0, long arg1, String arg2, Object arg3) throws Throwable {
        Context context = AppContextHolder.instance().context();
        return context.getSharedPreferences(arg2, 0)
                .getString((String) arg3, null);
    }
}
