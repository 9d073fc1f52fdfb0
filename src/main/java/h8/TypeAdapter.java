package h8;

import com.google.gson.JsonElement;
import com.google.gson.JsonIOException;
import com.google.gson.internal.bind.JsonTreeWriter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Implementations read a value with read and write one with write; both may throw IOException.
 */
public abstract class TypeAdapter<T> {
    public abstract T read(JsonReader reader) throws IOException;

    public abstract void write(JsonWriter writer, T value) throws IOException;

    // Wraps this adapter so that JSON null reads as null and null writes as JSON null
    public final TypeAdapter<T> nullSafe() {
        return new TypeAdapter<T>() {
            @Override
            public T read(JsonReader reader) throws IOException {
                if (reader.peek() == JsonToken.NULL) {
                    // Consume the null token so the reader moves past it before returning.
                    reader.nextNull();
                    return null;
                }
                return TypeAdapter.this.read(reader);
            }

            @Override
            public void write(JsonWriter writer, T value) throws IOException {
                if (value == null) {
                    writer.nullValue();
                } else {
                    TypeAdapter.this.write(writer, value);
                }
            }
        };
    }

    /**
     * Writes value into a fresh JsonTreeWriter and returns its get(); any IOException is rethrown
     * wrapped in JsonIOException.
     */
    public final JsonElement toJsonTree(T value) {
        try {
            JsonTreeWriter sink = new JsonTreeWriter();
            write(sink, value);
            return sink.get();
        } catch (IOException e) {
            throw new JsonIOException(e);
        }
    }
}
