/*
 * Defines an immutable protobuf message with 24 tagged fields, along with its mutable Builder and
 * the ProtoAdapter_Live codec. On decode, the adapter reads tags from a ProtoReader into a
 * Builder, and build() passes that Builder to the constructor, which freezes the map field. On
 * encode, the adapter writes each non-null field in ascending tag order and then appends the
 * unknown-field bytes unchanged. Both equals and hashCode cover every field plus the unknown
 * fields, and hashCode caches its result in the hashCode field inherited from Message. Calling
 * newBuilder() returns an editable copy, which redact also uses to strip nested messages and
 * unknown fields.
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
import java.util.Map;

import okio.ByteString;

/**
 * Instances cannot be changed after construction, and every field may be null except
 * dynamic_cover_dict. A null field means the tag was absent on the wire or was never set on the
 * Builder.
 */
public final class Live extends Message<Live, Live.Builder> {
  /**
   * The constructor passes this adapter to Message, and other messages can use it to nest a Live.
   * Because it is a static instance, the single map adapter it holds is shared by all encode and
   * decode calls.
   */
  public static final ProtoAdapter<Live> ADAPTER = new ProtoAdapter_Live();

  public static final long serialVersionUID = 0L;

  public static final Long DEFAULT_ID = 0L;

  public static final Integer DEFAULT_STATUS = 0;

  public static final Long DEFAULT_OWNER_USER_ID = 0L;

  public static final Long DEFAULT_USER_COUNT = 0L;

  public static final Long DEFAULT_CREATE_TIME = 0L;

  public static final Long DEFAULT_FINISH_TIME = 0L;

  public static final Long DEFAULT_OWNER_DEVICE_ID = 0L;

  public static final Integer DEFAULT_FAKE_USER_COUNT = 0;

  public static final String DEFAULT_EXTRA = "";

  public static final Long DEFAULT_STREAM_ID = 0L;

  public static final Integer DEFAULT_ANONYMOUS_USER_COUNT = 0;

  public static final Integer DEFAULT_CHEAT_USER_COUNT = 0;

  public static final String DEFAULT_DYNAMIC_COVER_URI = "";

  public static final Long DEFAULT_LAST_PING_TIME = 0L;

  public static final Long DEFAULT_LIVE_ID = 0L;

  public static final Long DEFAULT_STREAM_PROVIDER = 0L;

  public static final String DEFAULT_COVER_URI = "";

  public static final String DEFAULT_TITLE = "";

  public static final Long DEFAULT_LIVE_TIME = 0L;

  public static final Integer DEFAULT_ORIENTATION = 0;

  /**
   * Every scalar field below is a boxed type, so a message can tell an unset value (null) apart
   * from an explicit zero. The adapter writes nothing for a null field, so an unset id adds 0
   * bytes to the output.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long id;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer status;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long owner_user_id;

  /**
   * This is a nested message encoded through StreamUrl.ADAPTER. Because it holds a reference to
   * another immutable message, redact replaces it with a redacted copy instead of changing it in
   * place.
   */
  @WireField(
      tag = 4,
      adapter = "com.bytedance.i18n.helo.protobuf2.stream.StreamUrl#ADAPTER"
  )
  public final StreamUrl stream_url;

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long user_count;

  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long create_time;

  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long finish_time;

  @WireField(
      tag = 8,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long owner_device_id;

  @WireField(
      tag = 9,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer fake_user_count;

  @WireField(
      tag = 10,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String extra;

  @WireField(
      tag = 11,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long stream_id;

  @WireField(
      tag = 12,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer anonymous_user_count;

  @WireField(
      tag = 13,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer cheat_user_count;

  @WireField(
      tag = 14,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String dynamic_cover_uri;

  /**
   * Each map entry goes on the wire as its own tag-15 record, with an int32 key and a string
   * value. Because the constructor always builds this map from the Builder's map, it is never
   * null, so equals, hashCode and toString use it without a null check.
   */
  @WireField(
      tag = 15,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      keyAdapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Map<Integer, String> dynamic_cover_dict;

  @WireField(
      tag = 16,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long last_ping_time;

  @WireField(
      tag = 17,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long live_id;

  @WireField(
      tag = 18,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long stream_provider;

  @WireField(
      tag = 19,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String cover_uri;

  /**
   * Both cover_url and gauss_cover_url (tag 24) are Image messages that share Image.ADAPTER, and
   * redact handles them separately.
   */
  @WireField(
      tag = 20,
      adapter = "com.bytedance.i18n.helo.protobuf2.stream.Image#ADAPTER"
  )
  public final Image cover_url;

  @WireField(
      tag = 21,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String title;

  @WireField(
      tag = 22,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long live_time;

  @WireField(
      tag = 23,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer orientation;

  @WireField(
      tag = 24,
      adapter = "com.bytedance.i18n.helo.protobuf2.stream.Image#ADAPTER"
  )
  public final Image gauss_cover_url;

  /**
   * Builder.build() calls this constructor with the bytes collected by the Builder, and the
   * decoder calls it the same way after reading a stream. Every field except the map is copied as
   * a plain reference.
   */
  public Live(Builder builder, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.id = builder.id;
    this.status = builder.status;
    this.owner_user_id = builder.owner_user_id;
    this.stream_url = builder.stream_url;
    this.user_count = builder.user_count;
    this.create_time = builder.create_time;
    this.finish_time = builder.finish_time;
    this.owner_device_id = builder.owner_device_id;
    this.fake_user_count = builder.fake_user_count;
    this.extra = builder.extra;
    this.stream_id = builder.stream_id;
    this.anonymous_user_count = builder.anonymous_user_count;
    this.cheat_user_count = builder.cheat_user_count;
    this.dynamic_cover_uri = builder.dynamic_cover_uri;
    // Internal.immutableCopyOf produces an unmodifiable map, so later putAll calls on the same
    // Builder cannot change an already-built message. The name passed in labels the error if the
    // Builder's map is null.
    this.dynamic_cover_dict = Internal.immutableCopyOf("dynamic_cover_dict", builder.dynamic_cover_dict);
    this.last_ping_time = builder.last_ping_time;
    this.live_id = builder.live_id;
    this.stream_provider = builder.stream_provider;
    this.cover_uri = builder.cover_uri;
    this.cover_url = builder.cover_url;
    this.title = builder.title;
    this.live_time = builder.live_time;
    this.orientation = builder.orientation;
    this.gauss_cover_url = builder.gauss_cover_url;
  }

  /**
   * Unknown fields are compared first, so two messages with identical known fields but different
   * unrecognized tags are not equal. Internal.equals treats two nulls as equal, so an unset field
   * matches only another unset field.
   */
  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Live)) return false;
    Live o = (Live) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(id, o.id)
        && Internal.equals(status, o.status)
        && Internal.equals(owner_user_id, o.owner_user_id)
        && Internal.equals(stream_url, o.stream_url)
        && Internal.equals(user_count, o.user_count)
        && Internal.equals(create_time, o.create_time)
        && Internal.equals(finish_time, o.finish_time)
        && Internal.equals(owner_device_id, o.owner_device_id)
        && Internal.equals(fake_user_count, o.fake_user_count)
        && Internal.equals(extra, o.extra)
        && Internal.equals(stream_id, o.stream_id)
        && Internal.equals(anonymous_user_count, o.anonymous_user_count)
        && Internal.equals(cheat_user_count, o.cheat_user_count)
        && Internal.equals(dynamic_cover_uri, o.dynamic_cover_uri)
        && dynamic_cover_dict.equals(o.dynamic_cover_dict)
        && Internal.equals(last_ping_time, o.last_ping_time)
        && Internal.equals(live_id, o.live_id)
        && Internal.equals(stream_provider, o.stream_provider)
        && Internal.equals(cover_uri, o.cover_uri)
        && Internal.equals(cover_url, o.cover_url)
        && Internal.equals(title, o.title)
        && Internal.equals(live_time, o.live_time)
        && Internal.equals(orientation, o.orientation)
        && Internal.equals(gauss_cover_url, o.gauss_cover_url);
  }

  /**
   * The value is cached in the hashCode field inherited from Message, and 0 means "not computed
   * yet". A message whose hash really is 0 therefore recomputes it on every call, which is slower
   * but still correct.
   */
  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each step computes result*37 + fieldHash, with 0 for a null field. For example, if the
      // unknown fields hashed to 1 and only id=5 were set, the result after id would be 1*37+5 =
      // 42. Every later null field then multiplies it by 37, and int overflow simply wraps around.
      result = result * 37 + (id != null ? id.hashCode() : 0);
      result = result * 37 + (status != null ? status.hashCode() : 0);
      result = result * 37 + (owner_user_id != null ? owner_user_id.hashCode() : 0);
      result = result * 37 + (stream_url != null ? stream_url.hashCode() : 0);
      result = result * 37 + (user_count != null ? user_count.hashCode() : 0);
      result = result * 37 + (create_time != null ? create_time.hashCode() : 0);
      result = result * 37 + (finish_time != null ? finish_time.hashCode() : 0);
      result = result * 37 + (owner_device_id != null ? owner_device_id.hashCode() : 0);
      result = result * 37 + (fake_user_count != null ? fake_user_count.hashCode() : 0);
      result = result * 37 + (extra != null ? extra.hashCode() : 0);
      result = result * 37 + (stream_id != null ? stream_id.hashCode() : 0);
      result = result * 37 + (anonymous_user_count != null ? anonymous_user_count.hashCode() : 0);
      result = result * 37 + (cheat_user_count != null ? cheat_user_count.hashCode() : 0);
      result = result * 37 + (dynamic_cover_uri != null ? dynamic_cover_uri.hashCode() : 0);
      result = result * 37 + dynamic_cover_dict.hashCode();
      result = result * 37 + (last_ping_time != null ? last_ping_time.hashCode() : 0);
      result = result * 37 + (live_id != null ? live_id.hashCode() : 0);
      result = result * 37 + (stream_provider != null ? stream_provider.hashCode() : 0);
      result = result * 37 + (cover_uri != null ? cover_uri.hashCode() : 0);
      result = result * 37 + (cover_url != null ? cover_url.hashCode() : 0);
      result = result * 37 + (title != null ? title.hashCode() : 0);
      result = result * 37 + (live_time != null ? live_time.hashCode() : 0);
      result = result * 37 + (orientation != null ? orientation.hashCode() : 0);
      result = result * 37 + (gauss_cover_url != null ? gauss_cover_url.hashCode() : 0);
      // Caching the hash is safe only because no field can change after construction, and that
      // includes the map, which was frozen in the constructor.
      hashCode = result;
    }
    return result;
  }

  /**
   * The result starts with every field of this message, so editing it and calling build() gives a
   * modified copy while this instance stays the same.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.id = id;
    builder.status = status;
    builder.owner_user_id = owner_user_id;
    builder.stream_url = stream_url;
    builder.user_count = user_count;
    builder.create_time = create_time;
    builder.finish_time = finish_time;
    builder.owner_device_id = owner_device_id;
    builder.fake_user_count = fake_user_count;
    builder.extra = extra;
    builder.stream_id = stream_id;
    builder.anonymous_user_count = anonymous_user_count;
    builder.cheat_user_count = cheat_user_count;
    builder.dynamic_cover_uri = dynamic_cover_uri;
    // The map is copied into a new mutable map because the message holds an unmodifiable one. That
    // lets the builder's map accept put or putAll calls without touching this message.
    builder.dynamic_cover_dict = Internal.copyOf(dynamic_cover_dict);
    builder.last_ping_time = last_ping_time;
    builder.live_id = live_id;
    builder.stream_provider = stream_provider;
    builder.cover_uri = cover_uri;
    builder.cover_url = cover_url;
    builder.title = title;
    builder.live_time = live_time;
    builder.orientation = orientation;
    builder.gauss_cover_url = gauss_cover_url;
    // Unknown fields are carried over, so a copy made this way still re-encodes tags that this
    // class does not recognize. Compare redact, which clears them.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  /**
   * Only set fields are printed, and the map is printed only when it has entries, so an empty map
   * and an unset field both leave nothing in the output.
   */
  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (id != null) builder.append(", id=").append(id);
    if (status != null) builder.append(", status=").append(status);
    if (owner_user_id != null) builder.append(", owner_user_id=").append(owner_user_id);
    if (stream_url != null) builder.append(", stream_url=").append(stream_url);
    if (user_count != null) builder.append(", user_count=").append(user_count);
    if (create_time != null) builder.append(", create_time=").append(create_time);
    if (finish_time != null) builder.append(", finish_time=").append(finish_time);
    if (owner_device_id != null) builder.append(", owner_device_id=").append(owner_device_id);
    if (fake_user_count != null) builder.append(", fake_user_count=").append(fake_user_count);
    if (extra != null) builder.append(", extra=").append(extra);
    if (stream_id != null) builder.append(", stream_id=").append(stream_id);
    if (anonymous_user_count != null) builder.append(", anonymous_user_count=").append(anonymous_user_count);
    if (cheat_user_count != null) builder.append(", cheat_user_count=").append(cheat_user_count);
    if (dynamic_cover_uri != null) builder.append(", dynamic_cover_uri=").append(dynamic_cover_uri);
    if (!dynamic_cover_dict.isEmpty()) builder.append(", dynamic_cover_dict=").append(dynamic_cover_dict);
    if (last_ping_time != null) builder.append(", last_ping_time=").append(last_ping_time);
    if (live_id != null) builder.append(", live_id=").append(live_id);
    if (stream_provider != null) builder.append(", stream_provider=").append(stream_provider);
    if (cover_uri != null) builder.append(", cover_uri=").append(cover_uri);
    if (cover_url != null) builder.append(", cover_url=").append(cover_url);
    if (title != null) builder.append(", title=").append(title);
    if (live_time != null) builder.append(", live_time=").append(live_time);
    if (orientation != null) builder.append(", orientation=").append(orientation);
    if (gauss_cover_url != null) builder.append(", gauss_cover_url=").append(gauss_cover_url);
    // Each appended piece starts with ", ", and replace swaps the first two characters for
    // "Live{". With id=7 and title="a" the buffer holds ", id=7, title=a", which becomes
    // "Live{id=7, title=a}". With no fields set the buffer is empty, StringBuilder.replace clamps
    // the end index to the length, and the result is "Live{}".
    return builder.replace(0, 2, "Live{").append('}').toString();
  }

  /**
   * The Builder has public mutable fields and chainable setters. Only the map setter checks its
   * argument, so any mix of nulls and values can be built, and no field is required.
   */
  public static final class Builder extends Message.Builder<Live, Builder> {
    public Long id;

    public Integer status;

    public Long owner_user_id;

    public StreamUrl stream_url;

    public Long user_count;

    public Long create_time;

    public Long finish_time;

    public Long owner_device_id;

    public Integer fake_user_count;

    public String extra;

    public Long stream_id;

    public Integer anonymous_user_count;

    public Integer cheat_user_count;

    public String dynamic_cover_uri;

    public Map<Integer, String> dynamic_cover_dict;

    public Long last_ping_time;

    public Long live_id;

    public Long stream_provider;

    public String cover_uri;

    public Image cover_url;

    public String title;

    public Long live_time;

    public Integer orientation;

    public Image gauss_cover_url;

    /**
     * The map starts as an empty mutable map so that decode can call putAll on tag 15 straight
     * away, and so that build() never hands a null map to the constructor unless the caller
     * assigns null to the public field directly.
     */
    public Builder() {
      dynamic_cover_dict = Internal.newMutableMap();
    }

    /**
     * Each setter stores the given value, null included, and returns this so calls can be chained.
     * Calling a setter again replaces the earlier value.
     */
    public Builder id(Long id) {
      this.id = id;
      return this;
    }

    public Builder status(Integer status) {
      this.status = status;
      return this;
    }

    public Builder owner_user_id(Long owner_user_id) {
      this.owner_user_id = owner_user_id;
      return this;
    }

    public Builder stream_url(StreamUrl stream_url) {
      this.stream_url = stream_url;
      return this;
    }

    public Builder user_count(Long user_count) {
      this.user_count = user_count;
      return this;
    }

    public Builder create_time(Long create_time) {
      this.create_time = create_time;
      return this;
    }

    public Builder finish_time(Long finish_time) {
      this.finish_time = finish_time;
      return this;
    }

    public Builder owner_device_id(Long owner_device_id) {
      this.owner_device_id = owner_device_id;
      return this;
    }

    public Builder fake_user_count(Integer fake_user_count) {
      this.fake_user_count = fake_user_count;
      return this;
    }

    public Builder extra(String extra) {
      this.extra = extra;
      return this;
    }

    public Builder stream_id(Long stream_id) {
      this.stream_id = stream_id;
      return this;
    }

    public Builder anonymous_user_count(Integer anonymous_user_count) {
      this.anonymous_user_count = anonymous_user_count;
      return this;
    }

    public Builder cheat_user_count(Integer cheat_user_count) {
      this.cheat_user_count = cheat_user_count;
      return this;
    }

    public Builder dynamic_cover_uri(String dynamic_cover_uri) {
      this.dynamic_cover_uri = dynamic_cover_uri;
      return this;
    }

    /**
     * The given map replaces the builder's current map instead of being merged into it.
     * Internal.checkElementsNotNull rejects null keys or values before the map is stored. The map
     * is used by reference until build() makes the frozen copy.
     */
    public Builder dynamic_cover_dict(Map<Integer, String> dynamic_cover_dict) {
      Internal.checkElementsNotNull(dynamic_cover_dict);
      this.dynamic_cover_dict = dynamic_cover_dict;
      return this;
    }

    public Builder last_ping_time(Long last_ping_time) {
      this.last_ping_time = last_ping_time;
      return this;
    }

    public Builder live_id(Long live_id) {
      this.live_id = live_id;
      return this;
    }

    public Builder stream_provider(Long stream_provider) {
      this.stream_provider = stream_provider;
      return this;
    }

    public Builder cover_uri(String cover_uri) {
      this.cover_uri = cover_uri;
      return this;
    }

    public Builder cover_url(Image cover_url) {
      this.cover_url = cover_url;
      return this;
    }

    public Builder title(String title) {
      this.title = title;
      return this;
    }

    public Builder live_time(Long live_time) {
      this.live_time = live_time;
      return this;
    }

    public Builder orientation(Integer orientation) {
      this.orientation = orientation;
      return this;
    }

    public Builder gauss_cover_url(Image gauss_cover_url) {
      this.gauss_cover_url = gauss_cover_url;
      return this;
    }

    @Override
    public Live build() {
      // buildUnknownFields returns the bytes collected through addUnknownFields, either from
      // newBuilder or from the decoder.
      return new Live(this, super.buildUnknownFields());
    }
  }

  /**
   * The adapter declares LENGTH_DELIMITED because a Live nested inside another message is written
   * as a length prefix followed by these bytes. The encodedSize and encode methods must visit the
   * same fields with the same adapters, or the length prefix would not match the bytes written.
   */
  public static final class ProtoAdapter_Live extends ProtoAdapter<Live> {
    /**
     * This is the adapter for a single map entry: the key uses INT32 and the value uses STRING. It
     * is stored in an instance field so that encodedSize, encode and decode all use the same
     * instance.
     */
    public final ProtoAdapter<Map<Integer, String>> dynamic_cover_dict = ProtoAdapter.newMapAdapter(ProtoAdapter.INT32, ProtoAdapter.STRING);

    public ProtoAdapter_Live() {
      super(FieldEncoding.LENGTH_DELIMITED, Live.class);
    }

    @Override
    public int encodedSize(Live value) {
      // The total is the sum of each field's tag-plus-value size, where a null field counts as 0,
      // plus the raw unknown-field bytes. For the map, encodedSizeWithTag counts one tagged record
      // for each entry.
      return ProtoAdapter.INT64.encodedSizeWithTag(1, value.id)
          + ProtoAdapter.INT32.encodedSizeWithTag(2, value.status)
          + ProtoAdapter.INT64.encodedSizeWithTag(3, value.owner_user_id)
          + StreamUrl.ADAPTER.encodedSizeWithTag(4, value.stream_url)
          + ProtoAdapter.INT64.encodedSizeWithTag(5, value.user_count)
          + ProtoAdapter.INT64.encodedSizeWithTag(6, value.create_time)
          + ProtoAdapter.INT64.encodedSizeWithTag(7, value.finish_time)
          + ProtoAdapter.INT64.encodedSizeWithTag(8, value.owner_device_id)
          + ProtoAdapter.INT32.encodedSizeWithTag(9, value.fake_user_count)
          + ProtoAdapter.STRING.encodedSizeWithTag(10, value.extra)
          + ProtoAdapter.INT64.encodedSizeWithTag(11, value.stream_id)
          + ProtoAdapter.INT32.encodedSizeWithTag(12, value.anonymous_user_count)
          + ProtoAdapter.INT32.encodedSizeWithTag(13, value.cheat_user_count)
          + ProtoAdapter.STRING.encodedSizeWithTag(14, value.dynamic_cover_uri)
          + dynamic_cover_dict.encodedSizeWithTag(15, value.dynamic_cover_dict)
          + ProtoAdapter.INT64.encodedSizeWithTag(16, value.last_ping_time)
          + ProtoAdapter.INT64.encodedSizeWithTag(17, value.live_id)
          + ProtoAdapter.INT64.encodedSizeWithTag(18, value.stream_provider)
          + ProtoAdapter.STRING.encodedSizeWithTag(19, value.cover_uri)
          + Image.ADAPTER.encodedSizeWithTag(20, value.cover_url)
          + ProtoAdapter.STRING.encodedSizeWithTag(21, value.title)
          + ProtoAdapter.INT64.encodedSizeWithTag(22, value.live_time)
          + ProtoAdapter.INT32.encodedSizeWithTag(23, value.orientation)
          + Image.ADAPTER.encodedSizeWithTag(24, value.gauss_cover_url)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Live value) throws IOException {
      // Fields are written in ascending tag order. Each encodeWithTag call writes nothing when its
      // value is null, which keeps the output consistent with encodedSize.
      ProtoAdapter.INT64.encodeWithTag(writer, 1, value.id);
      ProtoAdapter.INT32.encodeWithTag(writer, 2, value.status);
      ProtoAdapter.INT64.encodeWithTag(writer, 3, value.owner_user_id);
      StreamUrl.ADAPTER.encodeWithTag(writer, 4, value.stream_url);
      ProtoAdapter.INT64.encodeWithTag(writer, 5, value.user_count);
      ProtoAdapter.INT64.encodeWithTag(writer, 6, value.create_time);
      ProtoAdapter.INT64.encodeWithTag(writer, 7, value.finish_time);
      ProtoAdapter.INT64.encodeWithTag(writer, 8, value.owner_device_id);
      ProtoAdapter.INT32.encodeWithTag(writer, 9, value.fake_user_count);
      ProtoAdapter.STRING.encodeWithTag(writer, 10, value.extra);
      ProtoAdapter.INT64.encodeWithTag(writer, 11, value.stream_id);
      ProtoAdapter.INT32.encodeWithTag(writer, 12, value.anonymous_user_count);
      ProtoAdapter.INT32.encodeWithTag(writer, 13, value.cheat_user_count);
      ProtoAdapter.STRING.encodeWithTag(writer, 14, value.dynamic_cover_uri);
      // Each map entry is written as a separate tag-15 record, so an empty map writes no bytes at
      // all.
      dynamic_cover_dict.encodeWithTag(writer, 15, value.dynamic_cover_dict);
      ProtoAdapter.INT64.encodeWithTag(writer, 16, value.last_ping_time);
      ProtoAdapter.INT64.encodeWithTag(writer, 17, value.live_id);
      ProtoAdapter.INT64.encodeWithTag(writer, 18, value.stream_provider);
      ProtoAdapter.STRING.encodeWithTag(writer, 19, value.cover_uri);
      Image.ADAPTER.encodeWithTag(writer, 20, value.cover_url);
      ProtoAdapter.STRING.encodeWithTag(writer, 21, value.title);
      ProtoAdapter.INT64.encodeWithTag(writer, 22, value.live_time);
      ProtoAdapter.INT32.encodeWithTag(writer, 23, value.orientation);
      Image.ADAPTER.encodeWithTag(writer, 24, value.gauss_cover_url);
      // Unknown fields go last as raw bytes. A decoded message therefore re-encodes its
      // unrecognized tags, but they come after tag 24 instead of at their original positions.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Live decode(ProtoReader reader) throws IOException {
      // Decoding fills a fresh Builder and then goes through build(), so a decoded message passes
      // through the same constructor, and the same map freezing, as one built by hand.
      Builder builder = new Builder();
      // The token records the reader's position for this message and must be passed back to
      // endMessageAndGetUnknownFields after the loop.
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message, so the loop stops there instead of reading
      // into the enclosing message's bytes.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // If a scalar or nested-message tag appears more than once, each decode calls the setter
          // again, so the last occurrence is the one kept.
          case 1: builder.id(ProtoAdapter.INT64.decode(reader)); break;
          case 2: builder.status(ProtoAdapter.INT32.decode(reader)); break;
          case 3: builder.owner_user_id(ProtoAdapter.INT64.decode(reader)); break;
          case 4: builder.stream_url(StreamUrl.ADAPTER.decode(reader)); break;
          case 5: builder.user_count(ProtoAdapter.INT64.decode(reader)); break;
          case 6: builder.create_time(ProtoAdapter.INT64.decode(reader)); break;
          case 7: builder.finish_time(ProtoAdapter.INT64.decode(reader)); break;
          case 8: builder.owner_device_id(ProtoAdapter.INT64.decode(reader)); break;
          case 9: builder.fake_user_count(ProtoAdapter.INT32.decode(reader)); break;
          case 10: builder.extra(ProtoAdapter.STRING.decode(reader)); break;
          case 11: builder.stream_id(ProtoAdapter.INT64.decode(reader)); break;
          case 12: builder.anonymous_user_count(ProtoAdapter.INT32.decode(reader)); break;
          case 13: builder.cheat_user_count(ProtoAdapter.INT32.decode(reader)); break;
          case 14: builder.dynamic_cover_uri(ProtoAdapter.STRING.decode(reader)); break;
          // Map entries are added to the builder's existing map instead of replacing it, so
          // repeated tag-15 records add up. If a key shows up twice, the later value wins; for
          // example, entries (1,"a") then (1,"b") leave {1="b"}.
          case 15: builder.dynamic_cover_dict.putAll(dynamic_cover_dict.decode(reader)); break;
          case 16: builder.last_ping_time(ProtoAdapter.INT64.decode(reader)); break;
          case 17: builder.live_id(ProtoAdapter.INT64.decode(reader)); break;
          case 18: builder.stream_provider(ProtoAdapter.INT64.decode(reader)); break;
          case 19: builder.cover_uri(ProtoAdapter.STRING.decode(reader)); break;
          case 20: builder.cover_url(Image.ADAPTER.decode(reader)); break;
          case 21: builder.title(ProtoAdapter.STRING.decode(reader)); break;
          case 22: builder.live_time(ProtoAdapter.INT64.decode(reader)); break;
          case 23: builder.orientation(ProtoAdapter.INT32.decode(reader)); break;
          case 24: builder.gauss_cover_url(Image.ADAPTER.decode(reader)); break;
          default: {
            // Tags not listed above are read according to their wire type and kept by the reader,
            // not dropped, so that they come back at the end of decoding.
            reader.readUnknownField(tag);
          }
        }
      }
      // This runs only after the loop has consumed every tag, and it returns the unknown-field
      // bytes collected for this message so the Builder can store them.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public Live redact(Live value) {
      // The copy comes from newBuilder, so the original message is left unchanged and the scalar
      // fields pass through as they are.
      Builder builder = value.newBuilder();
      // Each nested message is replaced by its own adapter's redacted form when it is present. A
      // null nested message stays null.
      if (builder.stream_url != null) builder.stream_url = StreamUrl.ADAPTER.redact(builder.stream_url);
      if (builder.cover_url != null) builder.cover_url = Image.ADAPTER.redact(builder.cover_url);
      if (builder.gauss_cover_url != null) builder.gauss_cover_url = Image.ADAPTER.redact(builder.gauss_cover_url);
      // Unknown fields are dropped because their contents cannot be inspected, so the redacted
      // message re-encodes only the tags this class knows.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
