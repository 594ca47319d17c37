package app.guard;

import android.content.Context;
import android.content.Intent;

public final class BroadcastSender extends CallRouter.Handler {

    @Override
    public Object execute(int arg0, long arg1, String arg2, Object arg3) throws Throwable {
        Context context = AppContextHolder.instance().context();
        byte[] payload = (byte[]) arg3;

        if (context == null || arg2 == null || payload == null) {
            return null;
        }

        Intent intent = new Intent(arg2);
        intent.setPackage(context.getPackageName());
        intent.putExtra((String) NativeBridge.a(16777217, 0, 0L, "", new byte[0]), payload);
        context.sendBroadcast(intent);
        return null;
    }
}
