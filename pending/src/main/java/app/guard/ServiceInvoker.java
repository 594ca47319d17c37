package app.guard;

public final class ServiceInvoker extends CallRouter.Handler2 {
    public ServiceInvoker() {
    }

    @Override
    public Object execute(int key, long timestamp, String code, Object data) throws Throwable {
        return ProcessHelper.resolve(AppContextHolder.get().context()).value();
    }
}
