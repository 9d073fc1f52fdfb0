package h8;

/**
 * Produces a TypeAdapter for the given TypeToken type.
 */
public interface TypeAdapterFactory {
    <T> TypeAdapter<T> create(com.google.gson.Gson gson, com.google.gson.reflect.TypeToken<T> type);
}
