package h8;

/**
 * Produces a t_2 for the given n8.a_2 type.
 */
public interface u_2 {
    <T> t_2<T> d(com.google.gson.Gson gson, com.google.gson.reflect.TypeToken<T> type);
}
