package com.bytedance.i18n.helo.protobuf2.stream;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import okio.ByteString;

/**
 * Stream message of which no code here reads a field: its fields are kept as they came, as unknown
 * fields, so that decoding and encoding again gives the same bytes.
 */
public final class Effect extends Message<Effect, Effect.Builder> {
    public static final ProtoAdapter<Effect> ADAPTER = ProtoAdapter.Companion.newMessageAdapter(Effect.class);

    public Effect(ByteString unknownFields) {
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
        return other == this || other instanceof Effect && unknownFields().equals(((Effect) other).unknownFields());
    }

    @Override
    public int hashCode() {
        return unknownFields().hashCode();
    }

    public static final class Builder extends Message.Builder<Effect, Builder> {
        @Override
        public Effect build() {
            return new Effect(buildUnknownFields());
        }
    }
}
