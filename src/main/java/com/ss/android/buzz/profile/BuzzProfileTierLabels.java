package com.ss.android.buzz.profile;

import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;

public final class BuzzProfileTierLabels {
   public static final BuzzProfileTierLabels INSTANCE = new BuzzProfileTierLabels();
   /**
    * Codes 10, 20, 30 and 40 map to tier names and 0 maps to unknown. Codes not listed here have
    * no entry.
    */
   public static final Map<Integer, String> tierLabels = MapsKt.mapOf(new Pair(Integer.valueOf(10), "vip_head"), new Pair(Integer.valueOf(20), "head"), new Pair(Integer.valueOf(30), "middle"), new Pair(Integer.valueOf(40), "normal"), new Pair(Integer.valueOf(0), "unknown"));

   public final Map<Integer, String> getTierLabels() {
      return tierLabels;
   }
}
