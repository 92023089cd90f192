/*
 * Turns the cursor's current row into one non-null object that callers are expected to use.
 */
package app.sqlite.query;

import android.database.Cursor;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;

public interface RowMapper<T> {

    @CheckResult @NonNull T mapRow(@NonNull Cursor cursor);

}
