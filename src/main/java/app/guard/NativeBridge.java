package app.guard;

import com.bytedance.JProtect;

@JProtect
public class NativeBridge {

    @JProtect
    public static Object invoke(int opcode, int arg0, long arg1, String arg2, Object arg3) {
        return CallRouter.invoke(opcode, arg0, arg1, arg2, arg3);
    }

    public static native Object a(int opcode, int arg0, long arg1, String arg2, Object arg3);
}
