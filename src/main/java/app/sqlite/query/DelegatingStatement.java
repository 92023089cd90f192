/*
 * Forwards every SupportSQLiteStatement call to a wrapped, already compiled statement. All
 * forwarding methods are final, so subclasses cannot change binding or execution. They only add
 * typed bind helpers, as the model inserters in this program do, calling the inherited bind
 * methods by placeholder position.
 */
package app.sqlite.query;

import androidx.annotation.NonNull;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.io.IOException;

public abstract class DelegatingStatement implements SupportSQLiteStatement {

    private final SupportSQLiteStatement delegate;

    /**
     * Only the delegate is kept, and closing this object closes it, so whoever creates a subclass
     * instance owns the compiled statement and must close it.
     */
    protected DelegatingStatement(@NonNull String table, @NonNull SupportSQLiteStatement delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void bindBlob(int index, byte[] value) {
        delegate.bindBlob(index, value);
    }

    @Override
    public final void bindDouble(int index, double value) {
        delegate.bindDouble(index, value);
    }

    @Override
    public final void bindLong(int index, long value) {
        delegate.bindLong(index, value);
    }

    @Override
    public final void bindNull(int index) {
        delegate.bindNull(index);
    }

    @Override
    public final void bindString(int index, String value) {
        delegate.bindString(index, value);
    }

    @Override
    public final void clearBindings() {
        delegate.clearBindings();
    }

    @Override
    public final void close() throws IOException {
        delegate.close();
    }

    @Override
    public final void execute() {
        delegate.execute();
    }

    @Override
    public final long executeInsert() {
        return delegate.executeInsert();
    }

    @Override
    public final int executeUpdateDelete() {
        return delegate.executeUpdateDelete();
    }

    @Override
    public final long simpleQueryForLong() {
        return delegate.simpleQueryForLong();
    }

    @Override
    public final String simpleQueryForString() {
        return delegate.simpleQueryForString();
    }

}
