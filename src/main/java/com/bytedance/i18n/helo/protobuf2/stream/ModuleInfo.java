/*
 * Holds an immutable protobuf message made of an int64 id, an int32 type and three nested messages
 * of types Head, Tail and Content, each optional and possibly null. Builder assembles instances
 * and newBuilder() copies one back for edits. The nested adapter encodes the fields in tag order 1
 * to 5 with unknown bytes last and decodes them in any order. Size, encoding, decoding and
 * redaction of the three nested fields are delegated to each nested type's ADAPTER, so the results
 * here depend on those adapters.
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

import okio.ByteString;

public final class ModuleInfo extends Message<ModuleInfo, ModuleInfo.Builder> {
    public static final ProtoAdapter<ModuleInfo> ADAPTER = new ProtoAdapter_ModuleInfo();

    public static final long serialVersionUID = 0L;

    public static final Long DEFAULT_MODULE_ID = 0L;

    public static final Integer DEFAULT_MODULE_TYPE = 0;

    @WireField(
        adapter = "com.squareup.wire.ProtoAdapter#INT64",
        tag = 1
    )
    public final Long module_id;

    @WireField(
        adapter = "com.squareup.wire.ProtoAdapter#INT32",
        tag = 2
    )
    public final Integer module_type;

    /**
     * Encoded and decoded through Head.ADAPTER, as the annotation names; tail and content follow
     * the same pattern with Tail.ADAPTER at tag 4 and Content.ADAPTER at tag 5.
     */
    @WireField(
        adapter = "com.bytedance.i18n.helo.protobuf2.stream.Head#ADAPTER",
        tag = 3
    )
    public final Head head;

    @WireField(
        adapter = "com.bytedance.i18n.helo.protobuf2.stream.Tail#ADAPTER",
        tag = 4
    )
    public final Tail tail;

    @WireField(
        adapter = "com.bytedance.i18n.helo.protobuf2.stream.Content#ADAPTER",
        tag = 5
    )
    public final Content content;

    public ModuleInfo(Long module_id, Integer module_type, Head head, Tail tail, Content content) {
        this(module_id, module_type, head, tail, content, ByteString.EMPTY);
    }

    public ModuleInfo(Long module_id, Integer module_type, Head head, Tail tail, Content content,
                      ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.module_id = module_id;
        this.module_type = module_type;
        this.head = head;
        this.tail = tail;
        this.content = content;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.module_id = module_id;
        builder.module_type = module_type;
        // Nested messages are assigned by reference, so the Builder starts with the same Head,
        // Tail and Content objects as this message until a setter replaces one.
        builder.head = head;
        builder.tail = tail;
        builder.content = content;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof ModuleInfo)) return false;
        ModuleInfo o = (ModuleInfo) other;
        // Nested fields are compared with their own equals via Internal.equals, and the unknown
        // bytes must match too, so equality reaches as deep as those types define it.
        return unknownFields().equals(o.unknownFields())
            && Internal.equals(module_id, o.module_id)
            && Internal.equals(module_type, o.module_type)
            && Internal.equals(head, o.head)
            && Internal.equals(tail, o.tail)
            && Internal.equals(content, o.content);
    }

    @Override
    public int hashCode() {
        // Cached in the inherited hashCode field, with 0 meaning not computed. Each step
        // multiplies by 37 and adds the next field's hash, or 0 for null; with unknown-bytes hash
        // u, module_type=2 and all else null, the result is u*37^5 + 2*37^3 = u*69343957 + 101306,
        // wrapping on int overflow.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (module_id != null ? module_id.hashCode() : 0);
            result = result * 37 + (module_type != null ? module_type.hashCode() : 0);
            result = result * 37 + (head != null ? head.hashCode() : 0);
            result = result * 37 + (tail != null ? tail.hashCode() : 0);
            result = result * 37 + (content != null ? content.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (module_id != null) builder.append(", module_id=").append(module_id);
        if (module_type != null) builder.append(", module_type=").append(module_type);
        // Nested messages are printed through their own toString, so their text appears inline.
        if (head != null) builder.append(", head=").append(head);
        if (tail != null) builder.append(", tail=").append(tail);
        if (content != null) builder.append(", content=").append(content);
        return builder.replace(0, 2, "ModuleInfo{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<ModuleInfo, Builder> {
        public Long module_id;

        public Integer module_type;

        public Head head;

        public Tail tail;

        public Content content;

        public Builder module_id(Long module_id) {
            this.module_id = module_id;
            return this;
        }

        public Builder module_type(Integer module_type) {
            this.module_type = module_type;
            return this;
        }

        public Builder head(Head head) {
            this.head = head;
            return this;
        }

        public Builder tail(Tail tail) {
            this.tail = tail;
            return this;
        }

        public Builder content(Content content) {
            this.content = content;
            return this;
        }

        @Override
        public ModuleInfo build() {
            return new ModuleInfo(module_id, module_type, head, tail, content, super.buildUnknownFields());
        }
    }

    public static final class ProtoAdapter_ModuleInfo extends ProtoAdapter<ModuleInfo> {
        public ProtoAdapter_ModuleInfo() {
            super(FieldEncoding.LENGTH_DELIMITED, ModuleInfo.class);
        }

        @Override
        public int encodedSize(ModuleInfo value) {
            // Each nested adapter's encodedSizeWithTag accounts for that field's key and body, so
            // the total equals what encode writes and an enclosing message can use it as this
            // message's length prefix.
            return ProtoAdapter.INT64.encodedSizeWithTag(1, value.module_id)
                + ProtoAdapter.INT32.encodedSizeWithTag(2, value.module_type)
                + Head.ADAPTER.encodedSizeWithTag(3, value.head)
                + Tail.ADAPTER.encodedSizeWithTag(4, value.tail)
                + Content.ADAPTER.encodedSizeWithTag(5, value.content)
                + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, ModuleInfo value) throws IOException {
            ProtoAdapter.INT64.encodeWithTag(writer, 1, value.module_id);
            ProtoAdapter.INT32.encodeWithTag(writer, 2, value.module_type);
            Head.ADAPTER.encodeWithTag(writer, 3, value.head);
            Tail.ADAPTER.encodeWithTag(writer, 4, value.tail);
            Content.ADAPTER.encodeWithTag(writer, 5, value.content);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public ModuleInfo decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1;) {
                switch (tag) {
                    case 1: builder.module_id(ProtoAdapter.INT64.decode(reader)); break;
                    case 2: builder.module_type(ProtoAdapter.INT32.decode(reader)); break;
                    // The nested adapter consumes only its own field's bytes, so the loop resumes
                    // on this message's next tag; a repeated tag 3, 4 or 5 replaces the earlier
                    // message instead of merging with it.
                    case 3: builder.head(Head.ADAPTER.decode(reader)); break;
                    case 4: builder.tail(Tail.ADAPTER.decode(reader)); break;
                    case 5: builder.content(Content.ADAPTER.decode(reader)); break;
                    default: {
                        reader.readUnknownField(tag);
                    }
                }
            }
            builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
            return builder.build();
        }

        @Override
        public ModuleInfo redact(ModuleInfo value) {
            Builder builder = value.newBuilder();
            // Nested messages are redacted by their own adapters while the scalar fields are kept;
            // the null checks leave absent fields null instead of calling redact on them.
            if (builder.head != null) builder.head = Head.ADAPTER.redact(builder.head);
            if (builder.tail != null) builder.tail = Tail.ADAPTER.redact(builder.tail);
            if (builder.content != null) builder.content = Content.ADAPTER.redact(builder.content);
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
