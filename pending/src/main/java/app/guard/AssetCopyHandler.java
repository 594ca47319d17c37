package app.guard;

public final class AssetCopyHandler extends CallRouter.Handler {

    @Override
    public Object execute(int arg0, long arg1, String arg2, Object arg3) throws Throwable {
        boolean result;
        try {
            result = Bootstrap.copyAssets(AppContextHolder.instance().context(), arg2, arg3.toString());
        } catch (Throwable t) {
            t.printStackTrace();
            result = false;
        }
        return new Boolean(result);
    }
}
