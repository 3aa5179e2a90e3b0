/*
 * Plugs Gson into Retrofit as a converter factory. For each request or response type Retrofit asks
 * about, it looks up a Gson TypeAdapter and wraps it in one of the two nested converters.
 * JsonRequestBodyConverter writes a value as UTF-8 JSON bytes tagged application/json.
 * JsonResponseBodyConverter reads a response body's characters back into the type and then closes
 * the body. Both converters put Gson in lenient mode and use the factory's Gson instance.
 */
package app.remote.network;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.nio.charset.Charset;

import retrofit2.Converter;
import retrofit2.Retrofit;

public class JsonConverterFactory extends Converter.Factory {
  /** Create an instance using a default {@link Gson} instance for conversion. Encoding to JSON
   * will use UTF-8. */
  public static JsonConverterFactory create() {
    return create(new Gson());
  }

  /** Create an instance using {@code gson} for conversion. Encoding to JSON will use UTF-8. */
  public static JsonConverterFactory create(Gson gson) {
    return new JsonConverterFactory(gson);
  }

  public final Gson gson;

  public JsonConverterFactory(Gson gson) {
    // Rejects a null Gson at construction, so the converter methods never see one.
    if (gson == null) throw new NullPointerException("gson == null");
    this.gson = gson;
  }

  @Override public Converter<?, RequestBody> requestBodyConverter(Type type,
      Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
    // A converter is returned for every type asked about and never null, so Retrofit stops at this
    // factory for any type that reaches it.
    TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
    return new JsonRequestBodyConverter<>(gson, adapter);
  }

  @Override public Converter<ResponseBody, ?> responseBodyConverter(Type type,
      Annotation[] annotations, Retrofit retrofit) {
    TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
    return new JsonResponseBodyConverter<>(gson, adapter);
  }

  public class JsonRequestBodyConverter<T> implements Converter<T, RequestBody> {
    public final MediaType MEDIA_TYPE
      = MediaType.parse("application/json; charset=UTF-8");
    public final Charset UTF_8 = Charset.forName("UTF-8");

    public final Gson gson;
    public final TypeAdapter<T> adapter;

    public JsonRequestBodyConverter(Gson gson, TypeAdapter<T> adapter) {
      this.gson = gson;
      this.adapter = adapter;
    }

    @Override public RequestBody convert(T value) throws IOException {
      okio.Buffer buffer = new okio.Buffer();
      OutputStreamWriter writer = new OutputStreamWriter(buffer.outputStream(), UTF_8);
      JsonWriter jsonWriter = gson.newJsonWriter(writer);
      jsonWriter.setLenient(true);
      adapter.write(jsonWriter, value);
      // Closing flushes the OutputStreamWriter's buffered characters into the okio buffer; reading
      // the byte string before this could give truncated or empty JSON.
      jsonWriter.close();
      return RequestBody.create(MEDIA_TYPE, buffer.readByteString());
    }
  }

  public class JsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    public final Gson gson;
    public final TypeAdapter<T> adapter;

    public JsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
      this.gson = gson;
      this.adapter = adapter;
    }

    @Override public T convert(ResponseBody value) throws IOException {
      JsonReader jsonReader = gson.newJsonReader(value.charStream());
      jsonReader.setLenient(true);
      try {
        return adapter.read(jsonReader);
      } finally {
        value.close();
      }
    }
  }
}
