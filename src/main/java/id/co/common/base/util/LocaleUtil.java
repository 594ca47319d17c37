package id.co.common.base.util;

import android.content.Context;

/**
 * The locale the app shows its texts in, as the news server's locale id ("in_ID").
 */
public class LocaleUtil {

    public static String getLocaleId(Context context) {
        return id.co.lib.core.util.LocaleUtil.getLocale(context);
    }
}
