/*
 * An image UI that loads its bitmap through the loader in ImageLoaderRegistry and carries blur and
 * drop-shadow settings parsed from style strings. setBlurRadius and setDropShadow only store
 * numbers in fields, and getCacheKey folds those fields into the key, so the same source with
 * different filters maps to different keys. loadImage returns early unless src is non-empty, the
 * view has a size and a loader is registered. It then hands the finished bitmap to the
 * LynxImageView on the main thread.
 */
package com.bytedance.lynx.tasm.ui.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.lynx.tasm.behavior.j;
import com.lynx.tasm.behavior.m;
import com.lynx.tasm.behavior.ui.LynxBaseUI;
import com.lynx.tasm.utils.ColorUtils;

import java.lang.ref.WeakReference;

public class UIFilterImage extends UIImage {

  public UIFilterImage(j context) {
    super(context);
  }

  @Override
  public View b(Context context) {
    return createImageView(context);
  }

  @Override
  public ImageBackground createBackground(Context context) {
    return createImageView(context);
  }

  public int blurRadius;
  public int shadowOffsetX;
  public int shadowOffsetY;
  public int shadowColor;
  public int shadowBlur;

  public ImageLoaderRegistry.ImageListener createLoadListener() {
    final WeakReference<UIFilterImage> weakThis = new WeakReference<>(this);
    return new ImageLoaderRegistry.ImageListener(){};
  }

  @Override
  public String getCacheKey() {
    // Each filter field is appended after "_lynx_". For example, blurRadius 5 with all shadow
    // values 0 appends "_lynx_5_lynx_0_lynx_0_lynx_0_lynx_0".
    return super.getCacheKey() +
        "_lynx_" + blurRadius + "_lynx_" + shadowBlur + "_lynx_" +
        shadowColor + "_lynx_" + shadowOffsetX + "_lynx_" + shadowOffsetY;
  }

  @Override
  public void loadImage() {
    // An empty or null src clears the current bitmap at once instead of leaving the previous image
    // visible.
    if (TextUtils.isEmpty(src)) {
      ((LynxImageView)J).setBitmap(null);
      return;
    }
    // A view that has not been laid out yet, with zero width or height, starts no load.
    if (((LynxImageView)J).getWidth() <= 0 || ((LynxImageView)J).getHeight() <= 0) {
      return;
    }
    ImageLoaderRegistry.ImageLoader loader = ImageLoaderRegistry.instance;
    if (loader == null) {
      return;
    }
    // The requested size is D() and E() each reduced by four fields, so it can be smaller than the
    // view size checked above.
    float width = D() - o - x - p - y;
    float height = E() - q_3 - w_3 - r - z;
    loader.load(
        ((LynxImageView)J).getContext(),
        getCacheKey(),
        src,
        width,
        height,
        createLoadListener(),
        new ImageLoaderRegistry.LoadCallback() {
          @Override
          public void onComplete(final Bitmap bitmap, final Throwable throwable) {
            Runnable updateDrawable = new Runnable() {
              @Override
              public void run() {
                ((LynxImageView)J).setBitmap(bitmap);

              }
            };
            // setBitmap must run on the main thread, so it runs directly when the callback is
            // already there and is posted to the view otherwise.
            if (Looper.myLooper() == Looper.getMainLooper()) {
              updateDrawable.run();
            } else {
              ((LynxImageView)J).post(updateDrawable);
            }
          }
        });
  }

  public LynxImageView createImageView(Context context) {
    return new LynxImageView(context);
  }

  @m(a = "blur-radius")
  public void setBlurRadius(String blurRadius) {
    LynxBaseUI self = j_3.f();
    // The converted length is a float rounded to the nearest int, so 2.5 is stored as 3.
    this.blurRadius =
        Math.round(
            com.lynx.tasm.utils.j.a(
                blurRadius,
                self.L(),
                A,
                self.D(),
                self.E()));
  }

  @m(a = "drop-shadow")
  public void setDropShadow(String dropShadow) {
    // A null value resets the offsets and blur to 0 and the color to transparent.
    if (dropShadow == null) {
      shadowOffsetX = 0;
      shadowOffsetY = 0;
      shadowColor = Color.TRANSPARENT;
      shadowBlur = 0;
    } else {
      // The value is split on runs of spaces and must give exactly four tokens: offset X, offset
      // Y, blur and color. Any other count leaves all four fields unchanged, including a value
      // with a leading space, which yields an empty first token.
      String[] shadowValues = dropShadow.split(" +");
      try {
        if (shadowValues.length == 4) {
          LynxBaseUI self = j_3.f();
          shadowOffsetX =
              Math.round(
                  com.lynx.tasm.utils.j.a(
                       shadowValues[0],
                      self.L(),
                      A,
                      self.D(),
                      self.E(),
                      0.0f));
          shadowOffsetY =
              Math.round(
                  com.lynx.tasm.utils.j.a(
                      shadowValues[1],
                      self.L(),
                      A,
                      self.D(),
                      self.E(),
                      0.0f));
          // The fields are assigned in order and errors are swallowed. If parsing the color
          // throws, the new X and Y offsets stay set while color and blur keep their old values.
          shadowColor = ColorUtils.a(shadowValues[3]);
          shadowBlur =
              Math.round(
                  com.lynx.tasm.utils.j.a(
                      shadowValues[2],
                      self.L(),
                      A,
                      self.D(),
                      self.E(),
                      0.0f));
        }
      } catch (Exception e) {
        // ignored.
      }
    }
  }
}
