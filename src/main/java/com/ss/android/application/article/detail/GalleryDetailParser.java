package com.ss.android.application.article.detail;

import com.ss.android.framework.image.ImageInfo;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads a gallery article's stored pages: each element holds its picture under "sub_image" (or is
 * the picture itself); pages without a usable picture are left out.
 */
public final class GalleryDetailParser {
    private GalleryDetailParser() {
    }

    public static List<ImageInfo> parse(JSONArray array) {
        JSONArray images = new JSONArray();
        for (int i = 0; i < array.length(); i++) {
            JSONObject page = array.optJSONObject(i);
            if (page == null) {
                continue;
            }
            JSONObject image = page.optJSONObject("sub_image");
            images.put(image != null ? image : page);
        }
        return ImageInfo.parseImageList(images, true);
    }
}
