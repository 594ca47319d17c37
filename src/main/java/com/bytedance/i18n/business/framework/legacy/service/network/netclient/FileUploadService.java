/*
 * Declares two uploads of a File to a url, with a path and a second url string. One of them also
 * takes a map of extra headers.
 */
package com.bytedance.i18n.business.framework.legacy.service.network.netclient;

import java.io.File;
import java.util.HashMap;

public interface FileUploadService {
    String upload(String url, String path, String url2, File params, HashMap<String, String> headers) throws Exception;

    String upload(String url, String path, String url2, File params) throws Exception;
}
