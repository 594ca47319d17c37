package app.guard;

import java.util.UUID;

public final class UuidProvider extends CallRouter.Handler {

    @Override
    public Object execute(int arg0, long arg1, String arg2, Object arg3) throws Throwable {
        return UUID.randomUUID().toString();
    }
}
