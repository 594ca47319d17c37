/*
 * Turns a value into a JSON request body: the TypeAdapter writes the value through a Gson
 * JsonWriter into an in-memory UTF-8 buffer, whose bytes become the body, tagged with the JSON
 * media type.
 */
package b.a.a;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;

import retrofit2.Converter;

public final class GsonRequestBodyConverter<T> implements Converter<T, RequestBody> {
  public static final MediaType a = MediaType.get("application/json; charset=UTF-8");
  public static final Charset b = Charset.forName("UTF-8");

  public final Gson c;
  public final TypeAdapter<T> d;

  public GsonRequestBodyConverter(Gson gson, TypeAdapter<T> adapter) {
    this.c = gson;
    this.d = adapter;
  }

  @Override public RequestBody convert(T value) throws IOException {
    Buffer buffer = new Buffer();
    Writer writer = new OutputStreamWriter(buffer.outputStream(), b);
    JsonWriter jsonWriter = c.newJsonWriter(writer);
    d.write(jsonWriter, value);
    // Closing flushes the writer chain into the buffer; reading the bytes before this would miss
    // any output still held in the writers.
    jsonWriter.close();
    return RequestBody.create(a, buffer.readByteString());
  }
}
