/*
 * Registers a TextLookup service whose lookup passes the given map to the shared TextConfigCache
 * instance and returns whatever findTexts gives back.
 */
package com.ss.android.buzz.pattern;

import com.bytedance.i18n.service.ServiceBinding;

import java.util.Map;

@ServiceBinding(value = TextLookup.class)
public final class BuzzPatternFormatter implements TextLookup {
  @Override
  public String lookup(Map<Long, Long> env) {
    return TextConfigCache.instance.findTexts(env);
  }
}
