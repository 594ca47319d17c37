/*
 * Stands in for the Lynx renderer's typeface cache (TypefaceCache), under the obfuscated names the
 * app's code uses: a(provider) adds a font provider that the renderer asks for a font family by
 * name, a(assets, name, style, folder) loads "<folder><name>.ttf" (or .otf) from the app's assets.
 */
package com.lynx.tasm.behavior.shadow.text;

import android.content.res.AssetManager;
import android.graphics.Typeface;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class m {
    public interface a_2 {
        Typeface a(String fontName, int style);
    }

    private static final List<a_2> providers = new CopyOnWriteArrayList<>();

    public static void a(a_2 provider) {
        if (!providers.contains(provider)) {
            providers.add(provider);
        }
    }

    /** The first provider's typeface for the family, or null when none has it. */
    public static Typeface a(String fontName, int style) {
        for (a_2 provider : providers) {
            Typeface typeface = provider.a(fontName, style);
            if (typeface != null) {
                return typeface;
            }
        }
        return null;
    }

    public static Typeface a(AssetManager assets, String fontName, int style, String folder) {
        if (fontName == null) {
            return null;
        }
        for (String ext : new String[] {".ttf", ".otf"}) {
            try {
                return Typeface.create(Typeface.createFromAsset(assets, folder + fontName + ext), style);
            } catch (RuntimeException missing) {
                // not in the assets under this extension
            }
        }
        return null;
    }
}
