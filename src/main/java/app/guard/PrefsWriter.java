package app.guard;

import android.content.Context;
import android.content.SharedPreferences;

public final class PrefsWriter extends CallRouter.Handler {

    @Override
    public Object execute(int arg0, long arg1, String arg2, Object arg3) throws Throwable {
        Context context = AppContextHolder.instance().context();
        String value = (String) arg3;

        String[] parts = arg2.split((String) NativeBridge.a(16777217, 0, 0L, "", new byte[]{76, 123}));
        String fileName = parts[0];
        String key = parts[1];

        SharedPreferences.Editor editor =
                context.getSharedPreferences(fileName, 0).edit();
        editor.putString(key, value);
        editor.commit();

        return null;
    }
}
