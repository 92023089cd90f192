/*
 * Carries a fixed SQL string as a SupportSQLiteQuery whose bindTo binds nothing unless a subclass
 * overrides it, as CapabilityModel's per-credential query does.
 */
package app.sqlite.query;

import androidx.sqlite.db.SupportSQLiteProgram;
import androidx.sqlite.db.SupportSQLiteQuery;

import java.util.Set;

public class RawQuery implements SupportSQLiteQuery {

    private final String sql;

    public RawQuery(String sql, Set<String> bindArgs) {
        this.sql = sql;
    }

    @Override
    public int getArgCount() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final String getSql() {
        return sql;
    }

    @Override
    public void bindTo(SupportSQLiteProgram program) {
        // Default stub for no-args query
    }

}
