/*
 * Describes one splash ad: its id, label, link, size, priority, material, landing and click data,
 * plus runtime state set after construction. SplashAdBuilder gathers the constructor values, and
 * build() passes them by position to the private constructor, so the builder is the only way to
 * create one. Duration, load callback, trackers and the shown flag are outside the builder and are
 * set later through setters.
 */
package com.ss.android.ad.splash;

import com.ss.android.ad.splash.core.SplashManagerImpl;
import com.ss.android.ad.splash.core.share.LoadCallbackSet;
import com.ss.android.ad.splash.core.share.MaterialInfo;
import com.ss.android.ad.splash.core.share.ShareAdInfo;
import com.ss.android.ad.splash.core.share.TemplateInfo;
import com.ss.android.ad.splash.utils.CollectionUtils;
import com.ss.android.ad.splash.utils.StringUtils2;

import java.util.List;

public class SplashAd {

  /**
   * Creates a new {@code SplashAd} instance.
   */
  public static class SplashAdBuilder {

    public long id;
    public String url;
    public String label;
    public boolean clickable;
    public int width;
    public int height;
    public int priority;
    public ShareAdInfo landingInfo;
    public MaterialInfo material;
    public ClickAction action;
    public TemplateInfo template;

    public SplashAdBuilder() {

    }

    public SplashAdBuilder setWidth(int width) {
      this.width = width;
      return this;
    }

    public SplashAdBuilder setHeight(int height) {
      this.height = height;
      return this;
    }

    public SplashAdBuilder setPriority(int priority) {
      this.priority = priority;
      return this;
    }

    public SplashAdBuilder setId(long id) {
      this.id = id;
      return this;
    }

    public SplashAdBuilder setUrl(String url) {
      this.url = url;
      return this;
    }

    public SplashAdBuilder setAction(ClickAction action) {
      this.action = action;
      return this;
    }

    public SplashAdBuilder setLabel(String label) {
      this.label = label;
      return this;
    }

    public SplashAdBuilder setClickable(boolean clickable) {
      this.clickable = clickable;
      return this;
    }

    public SplashAdBuilder setLandingInfo(ShareAdInfo info) {
      this.landingInfo = info;
      return this;
    }

    public SplashAdBuilder setMaterial(MaterialInfo material) {
      this.material = material;
      return this;
    }

    public SplashAdBuilder setTemplate(TemplateInfo template) {
      this.template = template;
      return this;
    }

    /**
     * Arguments must follow the constructor's parameter order (id, label, clickable, url, ...),
     * which differs from the builder's field order; swapping two values of the same type, such as
     * width and height, would still compile but would store them in the wrong fields.
     */
    public SplashAd build() {
      return new SplashAd(
          id, label,clickable, url,
          width, height, priority,
          material, landingInfo, action, template);
    }
  }

  /**
   * Pairs a URL with an integer index; both fields are final, so the pair cannot change after
   * construction.
   */
  public static class UrlEntry {

    public final String url;
    public final int index;

    public UrlEntry(final String url, final int index) {
      this.url = url;
      this.index = index;
    }
  }

  public long id;
  public String label;
  public boolean clickable;
  public String url;

  public int width;
  public int height;
  public int priority;

  public MaterialInfo material;
  public ShareAdInfo landingInfo;
  public ClickAction action;

  public TemplateInfo template;

  public long duration;
  public LoadCallbackSet loadCallback;
  /**
   * Null until setTrackers is called, so a freshly built ad is neither valid nor reported as
   * having an open URL.
   */
  public List<UrlEntry> trackers = null;
  public boolean shown = false;

  public String getUrl() {
    return this.url;
  }

  public List<UrlEntry> getTrackers() {
    return this.trackers;
  }

  public TemplateInfo getTemplate() {
    return this.template;
  }

  /**
   * True only when the id is positive, StringUtils2 finds the label non-empty and CollectionUtils
   * finds trackers non-empty. For example, id 7 with label "a" and one tracker gives true, while
   * id 0 gives false whatever the rest holds.
   */
  public boolean isValid() {
    return ((id > 0) && (!StringUtils2.isEmpty(label)) && !(CollectionUtils.isEmpty(trackers)));
  }

  /**
   * Looks only at the clickable flag and the trackers list; the url field plays no part.
   */
  public boolean hasOpenUrl() {
    return clickable && !CollectionUtils.isEmpty(trackers);
  }

  /**
   * Reports the click to the SDK's event listener.
   */
  public void onClicked() {
    // Passes the literal event name "click" together with this ad instance.
    SplashManagerImpl.getInstance().logEvent("click", this);
  }

  public void setDuration(long duration) {
    this.duration = duration;
  }

  public void setLoadCallback(LoadCallbackSet callback) {
    this.loadCallback = callback;
  }

  public void setTrackers(List<UrlEntry> trackers) {
    this.trackers = trackers;
  }

  public void setShown(boolean shown) {
    this.shown = shown;
  }

  private SplashAd(long id,
    String label,
    boolean clickable,
    String url,
    int width,
    int height,
    int priority,
    MaterialInfo material,
    ShareAdInfo landingInfo,
    ClickAction action,
    TemplateInfo template) {

    this.id = id;
    this.label = label;
    this.clickable = clickable;
    this.url = url;
    this.width = width;
    this.height = height;
    this.priority = priority;
    this.material = material;
    this.landingInfo = landingInfo;
    this.action = action;
    this.template = template;
  }
}
