package app.guard;

import android.util.SparseArray;

import com.bytedance.JProtect;

@JProtect
public final class CallRouter {

    public static Object invokeSimple(int opcode, Object arg0) {
        return invokeNative(opcode, 0, 0L, null, arg0);
    }

    public static Object invokeNative(int opcode, int arg0, long arg1, String arg2, Object arg3) {
        return NativeBridge.a(opcode, arg0, arg1, arg2, arg3);
    }

    public static SparseArray<Handler> handlers = new SparseArray<>();

    public static void register(int opcode, Handler handler) {
        Handler existing = handlers.get(opcode);
        if (existing != null) {
            throw new RuntimeException(String.format(
                    (String) NativeBridge.a(16777217, 0, 0L, "", new byte[0]),
                    existing.toString()));
        }
        handlers.put(opcode, handler);
    }

    public static Object invoke(int opcode, int arg0, long arg1, String arg2, Object arg3) {
        Handler handler = handlers.get(opcode);
        if (handler == null) {
            throw new RuntimeException(String.format(
                    (String) NativeBridge.a(16777217, 0, 0L, "", new byte[0]),
                    Integer.valueOf(opcode)));
        }
        try {
            return handler.execute(opcode, arg0, arg1, arg2, arg3);
        } catch (Throwable t) {
            throw new RuntimeException(t);
        }
    }

    public abstract static class Handler {
        public Object execute(int opcode, int arg0, long arg1, String arg2, Object arg3) throws Throwable {
            return execute(arg0, arg1, arg2, arg3);
        }

        public Object execute(int arg0, long arg1, String arg2, Object arg3) throws Throwable {
            return null;
        }
    }
}
