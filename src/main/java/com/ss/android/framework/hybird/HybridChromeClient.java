package com.ss.android.framework.hybird;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

/**
 * The chrome client of the app's web pages: a page's file input opens the system's file picker
 * from the page's fragment, and the picked files go back to the page.
 */
public class HybridChromeClient extends WebChromeClient {
  public static final int REQUEST_FILE_CHOOSER = 10086;

  private final Fragment fragment;
  private ValueCallback<Uri[]> pendingFileCallback;

  public HybridChromeClient(Fragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
      FileChooserParams fileChooserParams) {
    launchFileChooser(filePathCallback, joinAcceptTypes(fileChooserParams.getAcceptTypes()));
    return true;
  }

  /**
   * The accept types of a file input as one MIME filter, e.g. "image/*,video/*"; empty for any.
   */
  public String joinAcceptTypes(String[] acceptTypes) {
    if (acceptTypes == null) {
      return "";
    }
    StringBuilder builder = new StringBuilder();
    for (String type : acceptTypes) {
      if (TextUtils.isEmpty(type)) {
        continue;
      }
      if (builder.length() > 0) {
        builder.append(',');
      }
      builder.append(type.trim());
    }
    return builder.toString();
  }

  public void launchFileChooser(ValueCallback<Uri[]> callback, String acceptTypes) {
    // Only one chooser at a time: an earlier one still open gets no files.
    if (pendingFileCallback != null) {
      pendingFileCallback.onReceiveValue(null);
    }
    pendingFileCallback = callback;
    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
    intent.addCategory(Intent.CATEGORY_OPENABLE);
    if (TextUtils.isEmpty(acceptTypes)) {
      intent.setType("*/*");
    } else if (acceptTypes.contains(",")) {
      intent.setType("*/*");
      intent.putExtra(Intent.EXTRA_MIME_TYPES, acceptTypes.split(","));
    } else {
      intent.setType(acceptTypes);
    }
    try {
      fragment.startActivityForResult(Intent.createChooser(intent, null), REQUEST_FILE_CHOOSER);
    } catch (Exception e) {
      pendingFileCallback = null;
      callback.onReceiveValue(null);
    }
  }

  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    if (requestCode != REQUEST_FILE_CHOOSER || pendingFileCallback == null) {
      return;
    }
    ValueCallback<Uri[]> callback = pendingFileCallback;
    pendingFileCallback = null;
    Uri[] result = null;
    if (resultCode == Activity.RESULT_OK && data != null) {
      if (data.getClipData() != null) {
        result = new Uri[data.getClipData().getItemCount()];
        for (int i = 0; i < result.length; i++) {
          result[i] = data.getClipData().getItemAt(i).getUri();
        }
      } else if (data.getData() != null) {
        result = new Uri[]{data.getData()};
      }
    }
    callback.onReceiveValue(result);
  }
}
