package com.bytedance.i18n.helo.protobuf2.stream;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import java.util.Map;

public final class Article extends Message<Article, Article.Builder> {

  /**
   * Tag numbers identify fields on the wire. Changing one breaks compatibility with existing
   * encoded data.
   */
  @WireField(
      tag = 75,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      keyAdapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final Map<String, String> display_tag;

  @WireField(
      tag = 147,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      keyAdapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final Map<String, String> buzzqa;

  @WireField(
      tag = 182,
      adapter = "com.squareup.wire.ProtoAdapter#INT64",
      keyAdapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Map<Long, Long> dynamic_banner_patterns;

  public static final class ProtoAdapter_Article extends ProtoAdapter<Article> {
    public final ProtoAdapter<Map<String, String>> display_tag;

    public final ProtoAdapter<Map<String, String>> buzzqa;

    public final ProtoAdapter<Map<Long, Long>> dynamic_banner_patterns;

    public ProtoAdapter_Article() {
      // A nested message is always written as a length-delimited field, so this adapter declares
      // that encoding.
      super(FieldEncoding.LENGTH_DELIMITED, Article.class);
      // Each map is built once per adapter. Its key and value adapters must match the keyAdapter
      // and adapter named in the field's WireField annotation.
      this.display_tag = ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, ProtoAdapter.STRING);
      this.buzzqa = ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, ProtoAdapter.STRING);
      this.dynamic_banner_patterns = ProtoAdapter.newMapAdapter(ProtoAdapter.INT64, ProtoAdapter.INT64);
    }
  }
}
