/*
 * init receives a Context; queryParams returns a string-to-string map for a key.
 */
package com.ss.android.buzz.account;

import android.content.Context;

import java.util.Map;

public interface AccountInfoProvider {
  void init(Context context);

  Map<String, String> queryParams(String key);
}
