/*
 * Decides from a url's path alone, ignoring case, whether it names a static resource; Uri.getPath
 * leaves out the query and fragment, so they never affect the match.
 */
package com.bytedance.i18n.business.framework.web.url.filter;

import android.net.Uri;

import com.bytedance.i18n.service.ServiceBinding;

import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Matches a url whose path ends in a static resource's extension.
 */
@ServiceBinding(UrlFilterService.class)
public final class StaticResourceUrlFilter implements UrlFilterService {
    private static final Pattern STATIC = Pattern.compile(
            ".*\\.(html?|js|css|png|jpe?g|gif|webp|mp4|mp3|m3u8)$");

    @Override
    public boolean matchesUrl(String url) {
        String path = Uri.parse(url).getPath();
        // A url with no path gives false; "/Img/A.JPG?v=2" has the path "/Img/A.JPG", which
        // lowercases to "/img/a.jpg" and matches.
        return path != null && STATIC.matcher(path.toLowerCase(Locale.US)).matches();
    }
}
