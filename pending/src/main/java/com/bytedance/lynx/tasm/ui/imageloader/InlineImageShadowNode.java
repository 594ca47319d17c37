/*
 * Builds the drawable for an image placed inline in text and fills its bitmap asynchronously
 * through the loader held in ImageLoaderRegistry. b delegates to createDrawable, which sizes an
 * InlineImageHolder from e(), applies padding and mode, and starts a load. setSource also starts a
 * load, but the callback writes only into the holder the node has when the load completes, reached
 * through a weak reference. So a load that finishes before createDrawable, or after the node is
 * collected, is dropped.
 */
package com.bytedance.lynx.tasm.ui.imageloader;

import android.graphics.Bitmap;

import com.lynx.tasm.behavior.shadow.g;
import com.lynx.tasm.behavior.shadow.text.AbsInlineImageShadowNode;

import java.lang.ref.WeakReference;

/**
 * Inline image shadow node whose bitmap is loaded through the loader held by
 * {@link ImageLoaderRegistry}.
 */
public class InlineImageShadowNode extends AbsInlineImageShadowNode {
  public InlineImageHolder drawable;
  public String source;
  public String mode;
  @Override
  public com.lynx.tasm.behavior.ui.text.a_2 b() {
    return createDrawable();
  }

  private void loadImage() {
    float width = e().a();
    float height = e().b();
    if (source == null) {
      return;
    }
    // A load needs a positive size, so a call made before the sizes are known does nothing;
    // createDrawable calls loadImage again itself.
    if(width <= 0 || height <= 0 ){
      return;
    }
    ImageLoaderRegistry.ImageLoader loader = ImageLoaderRegistry.instance;
    if (loader == null) {
      return;
    }
    // The key uses only size and mode, not source. For example, width 20.0, height 10.0 and a null
    // mode give "InlineImage_20.0 10.0null".
    String cacheKey = "InlineImage_" + width + " " + height + mode;
    WeakReference<InlineImageShadowNode> weakThis = new WeakReference<>(this);
    loader.load(
        m(),
        cacheKey,
        source,
        width,
        height,
        null,
        new ImageLoaderRegistry.LoadCallback() {
          @Override
          public void onComplete(Bitmap bitmap, Throwable error) {
            // The node may already have been garbage collected.
            InlineImageShadowNode node = weakThis.get();
            if (node == null || node.drawable == null) {
              return;
            }
            node.drawable.image.setBitmap(bitmap);
          }
        });
  }

  public InlineImageHolder createDrawable() {
    float width = e().a();
    float height = e().b();
    int[] rect = e().c();
    // Sizes are rounded up, so a width of 20.3 becomes a 21-pixel holder.
    drawable =
        new InlineImageHolder((int) Math.ceil(width), (int) Math.ceil(height), rect);
    g padding = n();
    if (padding != null) {
      drawable.setPadding(padding.a, padding.b);
    }
    drawable.image.setMode(mode);
    loadImage();
    return drawable;
  }

  @Override
  public void setMode(String mode) {
    this.mode = mode;
    if (drawable != null) {
      drawable.image.setMode(mode);
    }
  }

  @Override
  public void setSource(String source) {
    // The raw source is passed through a_2.a before it is stored, so source keeps the converted
    // string, not the prop value.
    source = com.lynx.tasm.behavior.ui.image.a_2.a(m(), source);
    this.source = source;
    loadImage();
  }
}
