package app.guard;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public final class Bootstrap {

    public static void registerAll() {
        CallRouter.register(65537, new MediaOpenGalleryBridge());
        CallRouter.register(65538, new PackageNameProvider());
        CallRouter.register(65539, new FilesDirProvider());
        CallRouter.register(65540, new AssetCopyHandler());

        HttpClientBase httpClient = ClassChecker.hasHookClasses()
                ? new HookedHttpClient()
                : new HttpClient();
        CallRouter.register(196609, httpClient);
        CallRouter.register(196610, httpClient);
        CallRouter.register(196611, httpClient);

        MonitorReporter monitor = ClassChecker.hasSecondaryHookClasses()
                ? new SdkMonitorReporter()
                : new NoopMonitor();
        MonitorReporter.setInstance(monitor);
        CallRouter.register(131073, monitor);
        CallRouter.register(131074, monitor);
    }

    public static boolean copyAssets(Context context, String assetSubPath, String targetDirPath) {
        return copyAssetTree(context, assetSubPath, targetDirPath);
    }

    public static boolean copyAssetTree(Context context, String assetSubPath, String targetDirPath) {
        boolean success = true;
        try {
            String[] assetList = context.getAssets().list(assetSubPath);
            if (assetList.length <= 0) {
                InputStream inputStream = context.getAssets().open(assetSubPath);
                FileOutputStream fos = new FileOutputStream(new File(targetDirPath));
                byte[] buffer = new byte[1024];
                while (true) {
                    int nread = inputStream.read(buffer);
                    if (nread == -1) {
                        break;
                    }
                    fos.write(buffer, 0, nread);
                }
                fos.flush();
                inputStream.close();
                fos.close();
            } else {
                new File(targetDirPath).mkdirs();
                for (String child : assetList) {
                    copyAssetTree(
                            context,
                            assetSubPath + (String) NativeBridge.a(16777217, 0, 0L, "", new byte[]{56}) + child,
                            targetDirPath + (String) NativeBridge.a(16777217, 0, 0L, "", new byte[]{102}) + child);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            success = false;
        }
        return success;
    }
}
