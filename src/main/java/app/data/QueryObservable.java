package app.data;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteQuery;

import app.sqlite.query.RowMapper;

import io.reactivex.MaybeEmitter;
import io.reactivex.MaybeOnSubscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs the query on each subscription and maps every row. A query without rows completes empty.
 */
public final class QueryObservable<T> implements MaybeOnSubscribe<List<T>> {

    private final SupportSQLiteDatabase database;
    private final SupportSQLiteQuery query;
    private final RowMapper<T> mapper;

    public QueryObservable(@NonNull SupportSQLiteDatabase database, @NonNull SupportSQLiteQuery query,
                           @NonNull RowMapper<T> mapper) {
        this.database = database;
        this.query = query;
        this.mapper = mapper;
    }

    @Override
    public void subscribe(MaybeEmitter<List<T>> emitter) {
        List<T> rows = new ArrayList<>();
        try (Cursor cursor = database.query(query)) {
            while (cursor.moveToNext()) {
                rows.add(mapper.mapRow(cursor));
            }
        }
        if (rows.isEmpty()) {
            emitter.onComplete();
        } else {
            emitter.onSuccess(rows);
        }
    }
}
