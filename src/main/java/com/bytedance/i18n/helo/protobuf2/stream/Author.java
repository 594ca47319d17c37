package com.bytedance.i18n.helo.protobuf2.stream;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import okio.ByteString;

/**
 * Stream message of which no code here reads a field: its fields are kept as they came, as unknown
 * fields, so that decoding and encoding again gives the same bytes.
 */
public final class Author extends Message<Author, Author.Builder> {
    public static final ProtoAdapter<Author> ADAPTER = ProtoAdapter.Companion.newMessageAdapter(Author.class);

    public Author(ByteString unknownFields) {
        super(ADAPTER, unknownFields);
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        return other == this || other instanceof Author && unknownFields().equals(((Author) other).unknownFields());
    }

    @Override
    public int hashCode() {
        return unknownFields().hashCode();
    }

    public static final class Builder extends Message.Builder<Author, Builder> {
        @Override
        public Author build() {
            return new Author(buildUnknownFields());
        }
    }
}
