/*
 * Plugs Gson into Retrofit: for each request or response body type Retrofit asks about, it fetches
 * that type's TypeAdapter from one shared Gson and wraps it in a request or response converter.
 * Every converter this factory makes therefore uses the same Gson configuration and adapter cache.
 */
package b.a.a;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/** Converter factory for Gson. */
public final class GsonConverterFactory extends Converter.Factory {
  /**
   * Create an instance using a new default {@link com.google.gson.Gson} instance for conversion.
   */
  public static GsonConverterFactory a() {
    // Each call creates a new default Gson, so two factories made this way share no adapters.
    return a(new Gson());
  }

  /**
   * Create an instance using {@code gson} for conversion.
   */
  public static GsonConverterFactory a(Gson gson) {
    return new GsonConverterFactory(gson);
  }

  public final Gson a;

  public GsonConverterFactory(Gson gson) {
    // Null is rejected here, and the field is final, so converters never receive a null Gson.
    if (gson == null) throw new NullPointerException("gson == null");
    this.a = gson;
  }

  @Override
  public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations,
                                                       Retrofit retrofit) {
    TypeAdapter<?> adapter = a.getAdapter(TypeToken.get(type));
    return new GsonResponseBodyConverter<>(a, adapter);
  }

  @Override
  public Converter<?, RequestBody> requestBodyConverter(Type type,
                                                         Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
    TypeAdapter<?> adapter = a.getAdapter(TypeToken.get(type));
    return new GsonRequestBodyConverter<>(a, adapter);
  }
}
