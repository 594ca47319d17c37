/*
 * Loads the DIN black and medium fonts from the application's assets when first read and keeps
 * each one in a public cache field, so later reads reuse the same Typeface.
 */
package com.bytedance.i18n.business.trends.feed.card.binder

import android.app.Application
import android.graphics.Typeface
import com.bytedance.i18n.business.framework.legacy.service.config.ArticleBaseBuildConfig

public object TrendsTypefaces {
   @JvmField
   public var blackTypefaceCache: Typeface? = null

   @JvmField
   public var mediumTypefaceCache: Typeface? = null

   // Loaded from assets on first use, then cached
   public val blackTypeface: Typeface
      get() {
         var typeface: Typeface? = blackTypefaceCache;
         if (typeface == null) {
            val application: Application = ArticleBaseBuildConfig.sApplication;
            typeface = Typeface.createFromAsset(application.getAssets(), "DIN-Black.ttf");
            blackTypefaceCache = typeface;
         }

         return typeface!!;
      }


   /**
    * Follows the same load-once pattern as blackTypeface, backed by mediumTypefaceCache.
    */
   public val mediumTypeface: Typeface
      get() {
         var typeface: Typeface? = mediumTypefaceCache;
         if (typeface == null) {
            val application: Application = ArticleBaseBuildConfig.sApplication;
            typeface = Typeface.createFromAsset(application.getAssets(), "DIN-Medium.ttf");
            mediumTypefaceCache = typeface;
         }

         return typeface!!;
      }

}
