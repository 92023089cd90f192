/*
 * Translates between a domain value and its stored form: decode on reading, encode on writing.
 */
package app.sqlite.query;

import androidx.annotation.NonNull;

public interface Converter<T, S> {

    @NonNull T decode(S value);

    S encode(@NonNull T entity);

}
