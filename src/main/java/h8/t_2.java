package h8;

import com.google.gson.JsonElement;
import com.google.gson.JsonIOException;
import com.google.gson.internal.bind.JsonTreeWriter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Implementations read a value with b and write one with d; both may throw IOException.
 */
public abstract class t_2<T> {
    public abstract T b(JsonReader reader) throws IOException;

    public abstract void d(JsonWriter writer, T value) throws IOException;

    // Wraps this adapter so that JSON null reads as null and null writes as JSON null
    public final t_2<T> a() {
        return new t_2<T>() {
            @Override
            public T b(JsonReader reader) throws IOException {
                if (reader.peek() == JsonToken.NULL) {
                    // Consume the null token so the reader moves past it before returning.
                    reader.nextNull();
                    return null;
                }
                return t_2.this.b(reader);
            }

            @Override
            public void d(JsonWriter writer, T value) throws IOException {
                if (value == null) {
                    writer.nullValue();
                } else {
                    t_2.this.d(writer, value);
                }
            }
        };
    }

    /**
     * Writes value into a fresh k8.f_2 and returns its S(); any IOException is rethrown wrapped in
     * k_2.
     */
    public final JsonElement c(T value) {
        try {
            JsonTreeWriter sink = new JsonTreeWriter();
            d(sink, value);
            return sink.get();
        } catch (IOException e) {
            throw new JsonIOException(e);
        }
    }
}
