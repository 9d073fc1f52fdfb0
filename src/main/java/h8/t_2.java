package h8;

import java.io.IOException;

/**
 * Implementations read a value with b and write one with d; both may throw IOException.
 */
public abstract class t_2<T> {
    public abstract T b(o8.a_2 reader) throws IOException;

    public abstract void d(o8.c_2 writer, T value) throws IOException;

    // Wraps this adapter so that JSON null reads as null and null writes as JSON null
    public final t_2<T> a() {
        return new t_2<T>() {
            @Override
            public T b(o8.a_2 reader) throws IOException {
                if (reader.L() == o8.b_2.NULL) {
                    // Consume the null token so the reader moves past it before returning.
                    reader.F();
                    return null;
                }
                return t_2.this.b(reader);
            }

            @Override
            public void d(o8.c_2 writer, T value) throws IOException {
                if (value == null) {
                    writer.u();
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
    public final j_2 c(T value) {
        try {
            k8.f_2 sink = new k8.f_2();
            d(sink, value);
            return sink.S();
        } catch (IOException e) {
            throw new k_2(e);
        }
    }
}
