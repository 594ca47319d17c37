/*
 * Registers the native handlers that a bridge can call by name, in two stages. The first stage
 * fills a static table that maps dotted call names such as "app.toast" to the module class that
 * handles them. The second stage runs on demand for one name: it looks up that class's handler
 * methods by reflection and records each one with its call name, fixed privilege and thread-mode
 * strings, and an ordered description of its parameters. getSubscriberInfoMap drives both stages:
 * it fills the name table if it is empty, builds the entries for the class behind the requested
 * name, then copies every entry built so far into the caller's map. Both tables are static, so
 * what one instance builds is seen by every instance.
 */
package com.bytedance.sdk.bridge;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import com.bytedance.i18n.business.bridge.params.BridgeParams;
import com.bytedance.i18n.business.bridge.impl.module.common.article.ArticleModule;
import com.bytedance.i18n.business.bridge.impl.module.common.clipboard.ClipboardModule;
import com.bytedance.i18n.business.bridge.impl.module.common.track.AppEventModule;
import com.bytedance.i18n.business.bridge.impl.module.common.gecko.GeckoModule;
import com.bytedance.i18n.business.bridge.impl.module.common.media.GalleryModule;
import com.bytedance.i18n.business.bridge.impl.module.common.media.MediaCaptureModule;
import com.bytedance.i18n.business.bridge.impl.module.common.media.MediaDownloadModule;
import com.bytedance.i18n.business.bridge.impl.module.common.media.MediaModule;
import com.bytedance.i18n.business.bridge.impl.module.common.navigate.NavigateBridgeModule;
import com.bytedance.i18n.business.bridge.impl.module.common.network.RequestBridgeModule;
import com.bytedance.i18n.business.bridge.impl.module.common.test.TestCallbackModule;
import com.bytedance.i18n.business.bridge.impl.module.common.test.TestModule;
import com.bytedance.i18n.business.bridge.impl.module.common.view.DialogBridge;
import com.bytedance.i18n.business.bridge.impl.module.common.view.ToastBridge;
import com.bytedance.i18n.business.bridge.impl.module.common.view.ViewOpenBridge;
import com.bytedance.i18n.business.bridge.impl.module.common.view.ViewStateBridge;
import com.bytedance.sdk.bridge.model.BridgeContext;

/**
 * Holds no instance state; every method reads and writes the two static maps below, so a new
 * instance starts with whatever earlier calls already built.
 */
public class BridgeIndex_bridge_impl implements SubscriberIndex {
    /**
     * Maps a module class to its SubscriberInfo, which collects one SubscriberMethod per call
     * name; a class appears here only after putSubscriberInfoMap has run for it, and it is removed
     * again if one of its method lookups fails.
     */
    public static Map<Class<?>, SubscriberInfo> sSubscriberInfoMap = new HashMap<>();
    /**
     * Maps a call name to its handling class; several names can share one class, and every class
     * put here has a matching branch in putSubscriberInfoMap.
     */
    public static Map<String, Class<?>> sClassNameMap = new HashMap<>();

    /**
     * Rerunning this writes the same keys with the same values, so the table does not grow. Each
     * group of puts sits in its own try block, so an Exception in one group is printed and the
     * later groups still run.
     */
    private void getSubscriberClassMap() {
        try {
            // Both track names point at one class, so a lookup of either one makes
            // putSubscriberInfoMap register both handlers.
            sClassNameMap.put("app.trackEvent", AppEventModule.class);
            sClassNameMap.put("app.trackEvents", AppEventModule.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            sClassNameMap.put("device.setClipboardData", ClipboardModule.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Five view names share ViewStateBridge; requesting any one of them registers all five
            // handlers in one pass.
            sClassNameMap.put("view.canSlide", ViewStateBridge.class);
            sClassNameMap.put("view.closeActivity", ViewStateBridge.class);
            sClassNameMap.put("view.domReady", ViewStateBridge.class);
            sClassNameMap.put("view.renderReady", ViewStateBridge.class);
            sClassNameMap.put("view.preventBack", ViewStateBridge.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            sClassNameMap.put("app.request", RequestBridgeModule.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            sClassNameMap.put("app.geckoUpdate", GeckoModule.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            sClassNameMap.put("article.postWebViewHeight", ArticleModule.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            sClassNameMap.put("app.test", TestModule.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            sClassNameMap.put("view.open", ViewOpenBridge.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            sClassNameMap.put("app.openSchema", NavigateBridgeModule.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            sClassNameMap.put("media.loadImage", MediaModule.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            sClassNameMap.put("media.downloadImage", MediaDownloadModule.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            sClassNameMap.put("app.openGallery", GalleryModule.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            sClassNameMap.put("app.closeDialog", DialogBridge.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // The call name and the Java method differ here: putSubscriberInfoMap binds
            // "app.browseImage" to openImageViewerForUrl, so both strings must be edited together.
            sClassNameMap.put("app.browseImage", MediaCaptureModule.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            sClassNameMap.put("app.toast", ToastBridge.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            sClassNameMap.put("app.testWithCallback", TestCallbackModule.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getSubscriberClassMap(Map<String, Class<?>> map) {
        // Refills the static table unconditionally, unlike getSubscriberInfoMap, which fills it
        // only when it is empty.
        getSubscriberClassMap();
        // Copies every call name into the caller's map, replacing any entry there that has the
        // same key.
        map.putAll(sClassNameMap);
    }

    // A parameter of kind 1 is the bridge context; kind 0 is a named parameter with its type and default value.
    public void putSubscriberInfoMap(Class<?> clazz) {
        // Each branch resolves methods with getDeclaredMethod, which matches the exact name and
        // parameter types declared on that class itself, so the Class array must list the Java
        // signature in order, context first. The SubscriberParam array mirrors that order with one
        // entry per parameter. A class with no branch is ignored.
        if (clazz.equals(AppEventModule.class)) {
            try {
                Method method = AppEventModule.class.getDeclaredMethod("trackEventBridge", new Class<?>[]{BridgeContext.class,String.class,String.class});
                // Each named parameter carries its key and a default value; here both strings
                // default to the empty string.
                SubscriberParam[] params = {new SubscriberParam(1),new SubscriberParam(0, String.class,"event_name","",false) , new SubscriberParam(0, String.class,"properties","",false) };
                // Every registration in this method passes "protected" and "ASYNC" as privilege
                // and thread mode.
                putSubscriberInfo(AppEventModule.class, method, "app.trackEvent", "protected", "ASYNC", params);
                method = AppEventModule.class.getDeclaredMethod("trackEventsBridge", new Class<?>[]{BridgeContext.class,String.class});
                SubscriberParam[] params1 = {new SubscriberParam(1),new SubscriberParam(0, String.class,"properties","",false) };
                putSubscriberInfo(AppEventModule.class, method, "app.trackEvents", "protected", "ASYNC", params1);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
                // Removing the whole class undoes partial work: if trackEventsBridge is missing,
                // the trackEvent entry already stored is dropped too, so after a failure the class
                // is absent rather than half registered.
                sSubscriberInfoMap.remove(AppEventModule.class);
            }
        } else if (clazz.equals(ClipboardModule.class)) {
            try {
                Method method = ClipboardModule.class.getDeclaredMethod("setClipboardData", new Class<?>[]{BridgeContext.class,String.class,JSONObject.class});
                SubscriberParam[] params = {new SubscriberParam(1),new SubscriberParam(0, String.class,"content","",false) , new SubscriberParam(0, JSONObject.class,"__all_params__",null,false) };
                putSubscriberInfo(ClipboardModule.class, method, "device.setClipboardData", "protected", "ASYNC", params);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
                sSubscriberInfoMap.remove(ClipboardModule.class);
            }
        } else if (clazz.equals(ViewStateBridge.class)) {
            try {
                Method method = ViewStateBridge.class.getDeclaredMethod("canSlideBridge", new Class<?>[]{BridgeContext.class,boolean.class});
                // Primitive parameters get a primitive default: false for booleans here, and 0 for
                // ints in other branches. JSONObject, Boolean and BridgeParams parameters default
                // to null.
                SubscriberParam[] params = {new SubscriberParam(1),new SubscriberParam(0, boolean.class,"can_slide",false,false) };
                putSubscriberInfo(ViewStateBridge.class, method, "view.canSlide", "protected", "ASYNC", params);
                method = ViewStateBridge.class.getDeclaredMethod("closeActivityBridge", new Class<?>[]{BridgeContext.class});
                SubscriberParam[] params1 = {new SubscriberParam(1)};
                putSubscriberInfo(ViewStateBridge.class, method, "view.closeActivity", "protected", "ASYNC", params1);
                method = ViewStateBridge.class.getDeclaredMethod("domReadyBridge", new Class<?>[]{BridgeContext.class,String.class});
                SubscriberParam[] params2 = {new SubscriberParam(1),new SubscriberParam(0, String.class,"page","",false) };
                putSubscriberInfo(ViewStateBridge.class, method, "view.domReady", "protected", "ASYNC", params2);
                method = ViewStateBridge.class.getDeclaredMethod("renderReadyBridge", new Class<?>[]{BridgeContext.class});
                SubscriberParam[] params3 = {new SubscriberParam(1)};
                putSubscriberInfo(ViewStateBridge.class, method, "view.renderReady", "protected", "ASYNC", params3);
                // Unlike the other handlers in this branch, the Java name has no Bridge suffix,
                // and the lookup uses the name exactly as given.
                method = ViewStateBridge.class.getDeclaredMethod("preventBack", new Class<?>[]{BridgeContext.class,boolean.class});
                SubscriberParam[] params4 = {new SubscriberParam(1),new SubscriberParam(0, boolean.class,"prevent",false,false) };
                putSubscriberInfo(ViewStateBridge.class, method, "view.preventBack", "protected", "ASYNC", params4);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
                // All five lookups share one try block. For example, if domReadyBridge is missing,
                // canSlide and closeActivity were stored first and are removed here, while
                // renderReady and preventBack are never reached.
                sSubscriberInfoMap.remove(ViewStateBridge.class);
            }
        } else if (clazz.equals(RequestBridgeModule.class)) {
            try {
                Method method = RequestBridgeModule.class.getDeclaredMethod("request", new Class<?>[]{BridgeContext.class,String.class,String.class,String.class,JSONObject.class});
                // The five types in the Class array above line up with the context plus four named
                // parameters: url, query_data and method default to the empty string, and headers,
                // a JSONObject, defaults to null.
                SubscriberParam[] params = {new SubscriberParam(1),new SubscriberParam(0, String.class,"url","",false) , new SubscriberParam(0, String.class,"query_data","",false) , new SubscriberParam(0, String.class,"method","",false) , new SubscriberParam(0, JSONObject.class,"headers",null,false) };
                putSubscriberInfo(RequestBridgeModule.class, method, "app.request", "protected", "ASYNC", params);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
                sSubscriberInfoMap.remove(RequestBridgeModule.class);
            }
        } else if (clazz.equals(GeckoModule.class)) {
            try {
                Method method = GeckoModule.class.getDeclaredMethod("checkUpdateByChanel", new Class<?>[]{BridgeContext.class,String.class});
                SubscriberParam[] params = {new SubscriberParam(1),new SubscriberParam(0, String.class,"channel","",false) };
                putSubscriberInfo(GeckoModule.class, method, "app.geckoUpdate", "protected", "ASYNC", params);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
                sSubscriberInfoMap.remove(GeckoModule.class);
            }
        } else if (clazz.equals(ArticleModule.class)) {
            try {
                Method method = ArticleModule.class.getDeclaredMethod("postWebViewHeight", new Class<?>[]{BridgeContext.class,int.class,Boolean.class});
                // height is a primitive int that defaults to 0, while isExpand is the wrapper
                // Boolean and so can default to null.
                SubscriberParam[] params = {new SubscriberParam(1),new SubscriberParam(0, int.class,"height",0,false) , new SubscriberParam(0, Boolean.class,"isExpand",null,false) };
                putSubscriberInfo(ArticleModule.class, method, "article.postWebViewHeight", "protected", "ASYNC", params);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
                sSubscriberInfoMap.remove(ArticleModule.class);
            }
        } else if (clazz.equals(TestModule.class)) {
            try {
                Method method = TestModule.class.getDeclaredMethod("testCommonBridge", new Class<?>[]{BridgeContext.class,String.class});
                SubscriberParam[] params = {new SubscriberParam(1),new SubscriberParam(0, String.class,"text","",false) };
                putSubscriberInfo(TestModule.class, method, "app.test", "protected", "ASYNC", params);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
                sSubscriberInfoMap.remove(TestModule.class);
            }
        } else if (clazz.equals(ViewOpenBridge.class)) {
            try {
                Method method = ViewOpenBridge.class.getDeclaredMethod("open", new Class<?>[]{BridgeContext.class,String.class});
                SubscriberParam[] params = {new SubscriberParam(1),new SubscriberParam(0, String.class,"url","",false) };
                putSubscriberInfo(ViewOpenBridge.class, method, "view.open", "protected", "ASYNC", params);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
                sSubscriberInfoMap.remove(ViewOpenBridge.class);
            }
        } else if (clazz.equals(NavigateBridgeModule.class)) {
            try {
                Method method = NavigateBridgeModule.class.getDeclaredMethod("openSchema", new Class<?>[]{BridgeContext.class,String.class,boolean.class,BridgeParams.class});
                // One list mixes a string, a boolean that defaults to false and a BridgeParams
                // object that defaults to null, matching the four-type Class array above.
                SubscriberParam[] params = {new SubscriberParam(1),new SubscriberParam(0, String.class,"schema","",false) , new SubscriberParam(0, boolean.class,"ifNeedLogin",false,false) , new SubscriberParam(0, BridgeParams.class,"params",null,false) };
                putSubscriberInfo(NavigateBridgeModule.class, method, "app.openSchema", "protected", "ASYNC", params);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
                sSubscriberInfoMap.remove(NavigateBridgeModule.class);
            }
        } else if (clazz.equals(MediaModule.class)) {
            try {
                Method method = MediaModule.class.getDeclaredMethod("loadImage", new Class<?>[]{BridgeContext.class,int.class,String.class,String.class,int.class,int.class});
                // The five named parameters follow the context in the same order as the int,
                // String, String, int, int types passed to getDeclaredMethod; index, width and
                // height default to 0, and both URLs default to the empty string.
                SubscriberParam[] params = {new SubscriberParam(1),new SubscriberParam(0, int.class,"index",0,false) , new SubscriberParam(0, String.class,"contentUrl","",false) , new SubscriberParam(0, String.class,"originUrl","",false) , new SubscriberParam(0, int.class,"width",0,false) , new SubscriberParam(0, int.class,"height",0,false) };
                putSubscriberInfo(MediaModule.class, method, "media.loadImage", "protected", "ASYNC", params);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
                sSubscriberInfoMap.remove(MediaModule.class);
            }
        } else if (clazz.equals(MediaDownloadModule.class)) {
            try {
                Method method = MediaDownloadModule.class.getDeclaredMethod("downloadImage", new Class<?>[]{BridgeContext.class,String.class,String.class,String.class});
                SubscriberParam[] params = {new SubscriberParam(1),new SubscriberParam(0, String.class,"url","",false) , new SubscriberParam(0, String.class,"success_msg","",false) , new SubscriberParam(0, String.class,"failed_msg","",false) };
                putSubscriberInfo(MediaDownloadModule.class, method, "media.downloadImage", "protected", "ASYNC", params);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
                sSubscriberInfoMap.remove(MediaDownloadModule.class);
            }
        } else if (clazz.equals(GalleryModule.class)) {
            try {
                Method method = GalleryModule.class.getDeclaredMethod("openGallery", new Class<?>[]{BridgeContext.class,JSONObject.class});
                SubscriberParam[] params = {new SubscriberParam(1),new SubscriberParam(0, JSONObject.class,"params",null,false) };
                putSubscriberInfo(GalleryModule.class, method, "app.openGallery", "protected", "ASYNC", params);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
                sSubscriberInfoMap.remove(GalleryModule.class);
            }
        } else if (clazz.equals(DialogBridge.class)) {
            try {
                Method method = DialogBridge.class.getDeclaredMethod("closeDialog", new Class<?>[]{BridgeContext.class});
                SubscriberParam[] params = {new SubscriberParam(1)};
                putSubscriberInfo(DialogBridge.class, method, "app.closeDialog", "protected", "ASYNC", params);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
                sSubscriberInfoMap.remove(DialogBridge.class);
            }
        } else if (clazz.equals(MediaCaptureModule.class)) {
            try {
                Method method = MediaCaptureModule.class.getDeclaredMethod("openImageViewerForUrl", new Class<?>[]{BridgeContext.class,String.class,int.class});
                // imageList is declared as a single String, not a collection type, and index
                // defaults to 0.
                SubscriberParam[] params = {new SubscriberParam(1),new SubscriberParam(0, String.class,"imageList","",false) , new SubscriberParam(0, int.class,"index",0,false) };
                putSubscriberInfo(MediaCaptureModule.class, method, "app.browseImage", "protected", "ASYNC", params);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
                sSubscriberInfoMap.remove(MediaCaptureModule.class);
            }
        } else if (clazz.equals(ToastBridge.class)) {
            try {
                Method method = ToastBridge.class.getDeclaredMethod("toast", new Class<?>[]{BridgeContext.class,String.class});
                SubscriberParam[] params = {new SubscriberParam(1),new SubscriberParam(0, String.class,"text","",false) };
                putSubscriberInfo(ToastBridge.class, method, "app.toast", "protected", "ASYNC", params);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
                sSubscriberInfoMap.remove(ToastBridge.class);
            }
        } else if (clazz.equals(TestCallbackModule.class)) {
            try {
                Method method = TestCallbackModule.class.getDeclaredMethod("testBridgeWithCallback", new Class<?>[]{BridgeContext.class,String.class});
                SubscriberParam[] params = {new SubscriberParam(1),new SubscriberParam(0, String.class,"text","",false) };
                // Same shape as the app.test branch: a context plus one text string, registered
                // under its own call name on its own class.
                putSubscriberInfo(TestCallbackModule.class, method, "app.testWithCallback", "protected", "ASYNC", params);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
                sSubscriberInfoMap.remove(TestCallbackModule.class);
            }
        }
    }

    @Override
    public void getSubscriberInfoMap(Map<Class<?>, SubscriberInfo> map, String className) {
        // Fills the name table lazily on first use; after that, this method only reads it.
        if (sClassNameMap.isEmpty()) {
            getSubscriberClassMap();
        }
        // className is matched against the call-name keys, so it must be a dotted name such as
        // "view.open" rather than a Java class name; an unknown name skips registration.
        if (sClassNameMap.containsKey(className)) {
            // Each request for a name repeats the reflection and puts that class's methods again
            // into any SubscriberInfo already stored for it.
            putSubscriberInfoMap(sClassNameMap.get(className));
        }
        // Copies all classes built so far, not only the requested one. For example, if "app.toast"
        // and then "view.open" are requested, the second call hands over both the ToastBridge and
        // the ViewOpenBridge entries.
        map.putAll(sSubscriberInfoMap);
    }

    /**
     * Every branch above registers through this method. It marks the method accessible so that it
     * can be invoked by reflection even when it is not public, then files it under its module
     * class.
     */
    public static void putSubscriberInfo(Class<?> moduleKey, Method method, String methodKey, String privilege, String threadMode, SubscriberParam[] params) {
        SubscriberInfo subscriberInfo;
        method.setAccessible(true);
        // Get-or-create keeps one SubscriberInfo per class, so the several handlers of
        // AppEventModule or ViewStateBridge end up together under one key.
        if (sSubscriberInfoMap.containsKey(moduleKey)) {
            subscriberInfo = sSubscriberInfoMap.get(moduleKey);
        } else {
            subscriberInfo = new SubscriberInfo();
            sSubscriberInfoMap.put(moduleKey, subscriberInfo);
        }
        // The call name serves both as the key inside SubscriberInfo and as a field of the
        // SubscriberMethod.
        subscriberInfo.put(methodKey, new SubscriberMethod(method, methodKey, privilege, threadMode, params));
    }
}
