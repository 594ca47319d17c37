/*
 * Defines an image message for Wire protocol buffers. It also holds a Builder that collects field
 * values and a ProtoAdapter that sizes, writes, reads and redacts the message. Decoding fills a
 * Builder tag by tag and then calls build(), which freezes the values into an Image. newBuilder()
 * goes the other way, copying an Image back into an editable Builder. Any field number the adapter
 * does not recognise is kept as raw unknown-field bytes, carried through equals, hashCode and
 * re-encoding, and dropped only by redact.
 */
package com.bytedance.i18n.helo.protobuf2.stream;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;
import java.util.List;

import okio.ByteString;

public final class Image extends Message<Image, Image.Builder> {
  /**
   * Passed to the Message superclass in the constructor, so serialization of an Image always goes
   * through this one adapter instance.
   */
  public static final ProtoAdapter<Image> ADAPTER = new ProtoAdapter_Image();

  public static final long serialVersionUID = 0L;

  public static final Integer DEFAULT_HEIGHT = 0;

  public static final String DEFAULT_MIMETYPE = "";

  public static final String DEFAULT_THUMB_URI = "";

  public static final String DEFAULT_URI = "";

  public static final Integer DEFAULT_WIDTH = 0;

  public static final String DEFAULT_LOG_EXTRA = "";

  public static final String DEFAULT_LOCAL_URI = "";

  public static final Boolean DEFAULT_IS_GIF = false;

  public static final String DEFAULT_COVER = "";

  public static final String DEFAULT_URL = "";

  public static final String DEFAULT_SECRETKEY = "";

  public static final String DEFAULT_URL_WITH_LOGO = "";

  public static final String DEFAULT_ORIGIN_URI = "";

  public static final Integer DEFAULT_COMMENT_IMAGE_TYPE = 0;

  public static final String DEFAULT_MAIN_COLOR = "";

  /**
   * Each tag number is the field's identity on the wire, and encode, decode and encodedSize all
   * repeat it, so a tag must change in all four places at once or old data will decode into the
   * wrong field.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer height;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String mimetype;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String thumb_uri;

  /**
   * Repeated fields are never null on a built Image, because the constructor copies whatever list
   * the builder holds, and the builder starts with empty lists.
   */
  @WireField(
      tag = 4,
      adapter = "com.bytedance.i18n.helo.protobuf2.stream.ImageUrl#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<ImageUrl> thumb_url_list;

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String uri;

  @WireField(
      tag = 6,
      adapter = "com.bytedance.i18n.helo.protobuf2.stream.ImageUrl#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<ImageUrl> url_list;

  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer width;

  @WireField(
      tag = 8,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String log_extra;

  @WireField(
      tag = 9,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String local_uri;

  @WireField(
      tag = 10,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean is_gif;

  @WireField(
      tag = 11,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String cover;

  @WireField(
      tag = 12,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String url;

  @WireField(
      tag = 13,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String secretKey;

  @WireField(
      tag = 14,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String url_with_logo;

  @WireField(
      tag = 15,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String origin_uri;

  @WireField(
      tag = 16,
      adapter = "com.bytedance.i18n.helo.protobuf2.stream.Video#ADAPTER"
  )
  public final Video video;

  @WireField(
      tag = 17,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer comment_image_type;

  @WireField(
      tag = 18,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String main_color;

  /**
   * Takes an immutable copy of both lists, so changes made to the builder's lists after build() do
   * not reach this message; scalar and Video fields are taken by reference.
   */
  public Image(Builder builder, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.height = builder.height;
    this.mimetype = builder.mimetype;
    this.thumb_uri = builder.thumb_uri;
    this.thumb_url_list = Internal.immutableCopyOf("thumb_url_list", builder.thumb_url_list);
    this.uri = builder.uri;
    this.url_list = Internal.immutableCopyOf("url_list", builder.url_list);
    this.width = builder.width;
    this.log_extra = builder.log_extra;
    this.local_uri = builder.local_uri;
    this.is_gif = builder.is_gif;
    this.cover = builder.cover;
    this.url = builder.url;
    this.secretKey = builder.secretKey;
    this.url_with_logo = builder.url_with_logo;
    this.origin_uri = builder.origin_uri;
    this.video = builder.video;
    this.comment_image_type = builder.comment_image_type;
    this.main_color = builder.main_color;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Image)) return false;
    Image o = (Image) other;
    // Unknown fields are part of equality, so two images with identical known fields but different
    // unrecognised bytes are not equal; lists use plain equals since they cannot be null, while
    // other fields go through Internal.equals to tolerate null.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(height, o.height)
        && Internal.equals(mimetype, o.mimetype)
        && Internal.equals(thumb_uri, o.thumb_uri)
        && thumb_url_list.equals(o.thumb_url_list)
        && Internal.equals(uri, o.uri)
        && url_list.equals(o.url_list)
        && Internal.equals(width, o.width)
        && Internal.equals(log_extra, o.log_extra)
        && Internal.equals(local_uri, o.local_uri)
        && Internal.equals(is_gif, o.is_gif)
        && Internal.equals(cover, o.cover)
        && Internal.equals(url, o.url)
        && Internal.equals(secretKey, o.secretKey)
        && Internal.equals(url_with_logo, o.url_with_logo)
        && Internal.equals(origin_uri, o.origin_uri)
        && Internal.equals(video, o.video)
        && Internal.equals(comment_image_type, o.comment_image_type)
        && Internal.equals(main_color, o.main_color);
  }

  @Override
  public int hashCode() {
    // The result is cached in the inherited hashCode field, with 0 meaning not yet computed, so a
    // message whose hash works out to exactly 0 is recomputed on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each step multiplies the running value by 37 and adds the next field's hash, with null
      // counted as 0; for example, a running value of 1 and height 5 gives 1*37+5 = 42.
      result = result * 37 + (height != null ? height.hashCode() : 0);
      result = result * 37 + (mimetype != null ? mimetype.hashCode() : 0);
      result = result * 37 + (thumb_uri != null ? thumb_uri.hashCode() : 0);
      result = result * 37 + thumb_url_list.hashCode();
      result = result * 37 + (uri != null ? uri.hashCode() : 0);
      result = result * 37 + url_list.hashCode();
      result = result * 37 + (width != null ? width.hashCode() : 0);
      result = result * 37 + (log_extra != null ? log_extra.hashCode() : 0);
      result = result * 37 + (local_uri != null ? local_uri.hashCode() : 0);
      result = result * 37 + (is_gif != null ? is_gif.hashCode() : 0);
      result = result * 37 + (cover != null ? cover.hashCode() : 0);
      result = result * 37 + (url != null ? url.hashCode() : 0);
      result = result * 37 + (secretKey != null ? secretKey.hashCode() : 0);
      result = result * 37 + (url_with_logo != null ? url_with_logo.hashCode() : 0);
      result = result * 37 + (origin_uri != null ? origin_uri.hashCode() : 0);
      result = result * 37 + (video != null ? video.hashCode() : 0);
      result = result * 37 + (comment_image_type != null ? comment_image_type.hashCode() : 0);
      result = result * 37 + (main_color != null ? main_color.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.height = height;
    builder.mimetype = mimetype;
    builder.thumb_uri = thumb_uri;
    // Internal.copyOf gives the builder its own mutable lists, so adding to them cannot alter this
    // immutable message.
    builder.thumb_url_list = Internal.copyOf(thumb_url_list);
    builder.uri = uri;
    builder.url_list = Internal.copyOf(url_list);
    builder.width = width;
    builder.log_extra = log_extra;
    builder.local_uri = local_uri;
    builder.is_gif = is_gif;
    builder.cover = cover;
    builder.url = url;
    builder.secretKey = secretKey;
    builder.url_with_logo = url_with_logo;
    builder.origin_uri = origin_uri;
    builder.video = video;
    builder.comment_image_type = comment_image_type;
    builder.main_color = main_color;
    // Carries the unrecognised bytes over so that rebuilding from this builder re-emits them.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // Every present field is written with a leading ", ", and null fields and empty lists are
    // skipped entirely.
    if (height != null) builder.append(", height=").append(height);
    if (mimetype != null) builder.append(", mimetype=").append(mimetype);
    if (thumb_uri != null) builder.append(", thumb_uri=").append(thumb_uri);
    if (!thumb_url_list.isEmpty()) builder.append(", thumb_url_list=").append(thumb_url_list);
    if (uri != null) builder.append(", uri=").append(uri);
    if (!url_list.isEmpty()) builder.append(", url_list=").append(url_list);
    if (width != null) builder.append(", width=").append(width);
    if (log_extra != null) builder.append(", log_extra=").append(log_extra);
    if (local_uri != null) builder.append(", local_uri=").append(local_uri);
    if (is_gif != null) builder.append(", is_gif=").append(is_gif);
    if (cover != null) builder.append(", cover=").append(cover);
    if (url != null) builder.append(", url=").append(url);
    if (secretKey != null) builder.append(", secretKey=").append(secretKey);
    if (url_with_logo != null) builder.append(", url_with_logo=").append(url_with_logo);
    if (origin_uri != null) builder.append(", origin_uri=").append(origin_uri);
    if (video != null) builder.append(", video=").append(video);
    if (comment_image_type != null) builder.append(", comment_image_type=").append(comment_image_type);
    if (main_color != null) builder.append(", main_color=").append(main_color);
    // Replaces the first ", " with "Image{"; with only height 5 set, ", height=5" becomes
    // "Image{height=5}", and with nothing set the empty buffer becomes "Image{}".
    return builder.replace(0, 2, "Image{").append('}').toString();
  }

  /**
   * Wire's encodeWithTag and encodedSizeWithTag write nothing and count zero for a null value, so
   * unset fields cost no bytes.
   */
  public static final class ProtoAdapter_Image extends ProtoAdapter<Image> {
    public ProtoAdapter_Image() {
      // Messages are length-delimited on the wire, which is how an Image nested in another message
      // is framed.
      super(FieldEncoding.LENGTH_DELIMITED, Image.class);
    }

    @Override
    public int encodedSize(Image value) {
      // Must add up exactly the bytes encode writes, field for field, including the raw
      // unknown-field bytes, because a parent message writes this size as the length prefix before
      // calling encode.
      return ProtoAdapter.INT32.encodedSizeWithTag(1, value.height)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.mimetype)
          + ProtoAdapter.STRING.encodedSizeWithTag(3, value.thumb_uri)
          + ImageUrl.ADAPTER.asRepeated().encodedSizeWithTag(4, value.thumb_url_list)
          + ProtoAdapter.STRING.encodedSizeWithTag(5, value.uri)
          + ImageUrl.ADAPTER.asRepeated().encodedSizeWithTag(6, value.url_list)
          + ProtoAdapter.INT32.encodedSizeWithTag(7, value.width)
          + ProtoAdapter.STRING.encodedSizeWithTag(8, value.log_extra)
          + ProtoAdapter.STRING.encodedSizeWithTag(9, value.local_uri)
          + ProtoAdapter.BOOL.encodedSizeWithTag(10, value.is_gif)
          + ProtoAdapter.STRING.encodedSizeWithTag(11, value.cover)
          + ProtoAdapter.STRING.encodedSizeWithTag(12, value.url)
          + ProtoAdapter.STRING.encodedSizeWithTag(13, value.secretKey)
          + ProtoAdapter.STRING.encodedSizeWithTag(14, value.url_with_logo)
          + ProtoAdapter.STRING.encodedSizeWithTag(15, value.origin_uri)
          + Video.ADAPTER.encodedSizeWithTag(16, value.video)
          + ProtoAdapter.INT32.encodedSizeWithTag(17, value.comment_image_type)
          + ProtoAdapter.STRING.encodedSizeWithTag(18, value.main_color)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Image value) throws IOException {
      // Fields are written in ascending tag order, and any unknown fields are appended after the
      // known ones.
      ProtoAdapter.INT32.encodeWithTag(writer, 1, value.height);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.mimetype);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.thumb_uri);
      // Each list element is written as its own tag-4 entry, so an empty list writes nothing.
      ImageUrl.ADAPTER.asRepeated().encodeWithTag(writer, 4, value.thumb_url_list);
      ProtoAdapter.STRING.encodeWithTag(writer, 5, value.uri);
      ImageUrl.ADAPTER.asRepeated().encodeWithTag(writer, 6, value.url_list);
      ProtoAdapter.INT32.encodeWithTag(writer, 7, value.width);
      ProtoAdapter.STRING.encodeWithTag(writer, 8, value.log_extra);
      ProtoAdapter.STRING.encodeWithTag(writer, 9, value.local_uri);
      ProtoAdapter.BOOL.encodeWithTag(writer, 10, value.is_gif);
      ProtoAdapter.STRING.encodeWithTag(writer, 11, value.cover);
      ProtoAdapter.STRING.encodeWithTag(writer, 12, value.url);
      ProtoAdapter.STRING.encodeWithTag(writer, 13, value.secretKey);
      ProtoAdapter.STRING.encodeWithTag(writer, 14, value.url_with_logo);
      ProtoAdapter.STRING.encodeWithTag(writer, 15, value.origin_uri);
      Video.ADAPTER.encodeWithTag(writer, 16, value.video);
      ProtoAdapter.INT32.encodeWithTag(writer, 17, value.comment_image_type);
      ProtoAdapter.STRING.encodeWithTag(writer, 18, value.main_color);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Image decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token from beginMessage must be passed to endMessageAndGetUnknownFields below, so that
      // reading stops at this message's boundary.
      long token = reader.beginMessage();
      // nextTag returns -1 once the message's bytes are used up, which ends the loop.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // For a single-valued field, a tag that appears more than once keeps the last value
          // read, because each call simply overwrites the builder field.
          case 1: builder.height(ProtoAdapter.INT32.decode(reader)); break;
          case 2: builder.mimetype(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.thumb_uri(ProtoAdapter.STRING.decode(reader)); break;
          // A repeated field is appended on each occurrence, which relies on the Builder
          // constructor having already created a mutable list.
          case 4: builder.thumb_url_list.add(ImageUrl.ADAPTER.decode(reader)); break;
          case 5: builder.uri(ProtoAdapter.STRING.decode(reader)); break;
          case 6: builder.url_list.add(ImageUrl.ADAPTER.decode(reader)); break;
          case 7: builder.width(ProtoAdapter.INT32.decode(reader)); break;
          case 8: builder.log_extra(ProtoAdapter.STRING.decode(reader)); break;
          case 9: builder.local_uri(ProtoAdapter.STRING.decode(reader)); break;
          case 10: builder.is_gif(ProtoAdapter.BOOL.decode(reader)); break;
          case 11: builder.cover(ProtoAdapter.STRING.decode(reader)); break;
          case 12: builder.url(ProtoAdapter.STRING.decode(reader)); break;
          case 13: builder.secretKey(ProtoAdapter.STRING.decode(reader)); break;
          case 14: builder.url_with_logo(ProtoAdapter.STRING.decode(reader)); break;
          case 15: builder.origin_uri(ProtoAdapter.STRING.decode(reader)); break;
          case 16: builder.video(Video.ADAPTER.decode(reader)); break;
          case 17: builder.comment_image_type(ProtoAdapter.INT32.decode(reader)); break;
          case 18: builder.main_color(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // Reads and buffers a field number that has no case here, rather than failing, so the
            // message can be decoded and later re-encoded without losing it.
            reader.readUnknownField(tag);
          }
        }
      }
      // Hands the buffered unknown bytes to the builder, so build() stores them on the new Image.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public Image redact(Image value) {
      // newBuilder supplies fresh mutable list copies, so redacting their elements in place leaves
      // the original value untouched.
      Builder builder = value.newBuilder();
      // Each ImageUrl in the list is replaced by its own adapter's redacted form, and the same
      // happens for url_list on the next line.
      Internal.redactElements(builder.thumb_url_list, ImageUrl.ADAPTER);
      Internal.redactElements(builder.url_list, ImageUrl.ADAPTER);
      // The null check is needed because video is optional and the nested adapter's redact would
      // be given a missing value.
      if (builder.video != null) builder.video = Video.ADAPTER.redact(builder.video);
      // Unknown fields are dropped because their contents cannot be inspected for redaction.
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  /**
   * Collects field values, all null by default except the two lists, which build() turns into an
   * immutable Image. Setters return the builder so that calls can be chained.
   */
  public static final class Builder extends Message.Builder<Image, Builder> {
    public Integer height;

    public String mimetype;

    public String thumb_uri;

    public List<ImageUrl> thumb_url_list;

    public String uri;

    public List<ImageUrl> url_list;

    public Integer width;

    public String log_extra;

    public String local_uri;

    public Boolean is_gif;

    public String cover;

    public String url;

    public String secretKey;

    public String url_with_logo;

    public String origin_uri;

    public Video video;

    public Integer comment_image_type;

    public String main_color;

    /**
     * The lists start empty and mutable so that decode can add elements directly without calling
     * the list setters.
     */
    public Builder() {
      thumb_url_list = Internal.newMutableList();
      url_list = Internal.newMutableList();
    }

    public Builder height(Integer height) {
      this.height = height;
      return this;
    }

    public Builder mimetype(String mimetype) {
      this.mimetype = mimetype;
      return this;
    }

    public Builder thumb_uri(String thumb_uri) {
      this.thumb_uri = thumb_uri;
      return this;
    }

    /**
     * Rejects a list containing null elements, then stores the caller's own list without copying
     * it, so changes the caller makes before build() still show up in the built Image.
     */
    public Builder thumb_url_list(List<ImageUrl> thumb_url_list) {
      Internal.checkElementsNotNull(thumb_url_list);
      this.thumb_url_list = thumb_url_list;
      return this;
    }

    public Builder uri(String uri) {
      this.uri = uri;
      return this;
    }

    /**
     * Same rule as thumb_url_list: null elements are rejected, and the list is stored by reference
     * until build() copies it.
     */
    public Builder url_list(List<ImageUrl> url_list) {
      Internal.checkElementsNotNull(url_list);
      this.url_list = url_list;
      return this;
    }

    public Builder width(Integer width) {
      this.width = width;
      return this;
    }

    public Builder log_extra(String log_extra) {
      this.log_extra = log_extra;
      return this;
    }

    public Builder local_uri(String local_uri) {
      this.local_uri = local_uri;
      return this;
    }

    public Builder is_gif(Boolean is_gif) {
      this.is_gif = is_gif;
      return this;
    }

    public Builder cover(String cover) {
      this.cover = cover;
      return this;
    }

    public Builder url(String url) {
      this.url = url;
      return this;
    }

    public Builder secretKey(String secretKey) {
      this.secretKey = secretKey;
      return this;
    }

    public Builder url_with_logo(String url_with_logo) {
      this.url_with_logo = url_with_logo;
      return this;
    }

    public Builder origin_uri(String origin_uri) {
      this.origin_uri = origin_uri;
      return this;
    }

    public Builder video(Video video) {
      this.video = video;
      return this;
    }

    public Builder comment_image_type(Integer comment_image_type) {
      this.comment_image_type = comment_image_type;
      return this;
    }

    public Builder main_color(String main_color) {
      this.main_color = main_color;
      return this;
    }

    @Override
    public Image build() {
      return new Image(this, super.buildUnknownFields());
    }
  }
}
