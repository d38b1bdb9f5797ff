/*
 * Room data-access implementation for the TopOnLog table, which has id and content columns. insert
 * and delete are blocking. Each runs in its own transaction and must not be called inside a
 * suspending transaction. loadRecent and count are suspending queries run through CoroutinesRoom
 * with the caller's Continuation, which returns the coroutine result object. Each query statement
 * is taken from Room's pool and released in a finally block after its cursor closes.
 */
package unnamed;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

public final class TopOnLogDaoImpl implements TopOnLogDao {
    private final RoomDatabase database;
    private final EntityInsertionAdapter<TopOnLog> insertionAdapter;
    private final EntityDeletionOrUpdateAdapter<TopOnLog> deletionAdapter;

    public TopOnLogDaoImpl(RoomDatabase roomDatabase) {
        this.database = roomDatabase;
        this.insertionAdapter = new EntityInsertionAdapter<TopOnLog>(roomDatabase) {
            @Override
            public String createQuery() {
                // nullif turns an id of 0 into NULL, so an entity not yet saved gets its id from
                // the database. With OR REPLACE, an existing id overwrites that row.
                return "INSERT OR REPLACE INTO `TopOnLog` (`id`,`content`) VALUES (nullif(?, 0),?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, TopOnLog topOnLog) {
                statement.bindLong(1, topOnLog.getId());
                // A null content is stored as SQL NULL rather than passed to bindString.
                if (topOnLog.getContent() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, topOnLog.getContent());
                }
            }
        };
        this.deletionAdapter = new EntityDeletionOrUpdateAdapter<TopOnLog>(roomDatabase) {
            @Override
            public String createQuery() {
                // Rows are matched by id alone. The entity's content has no effect on which row is
                // deleted.
                return "DELETE FROM `TopOnLog` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, TopOnLog topOnLog) {
                statement.bindLong(1, topOnLog.getId());
            }
        };
    }

    @Override
    public Object loadRecent(int n, Continuation<? super List<TopOnLog>> continuation) {
        // The query has no ORDER BY, so SQLite's scan order decides which n rows come back. In
        // SQLite a negative limit returns all rows.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("select * from TopOnLog limit ?", 1);
        statement.bindLong(1, n);
        // false means no transaction is opened. The cancellation signal lets a cancelled coroutine
        // stop the query.
        return CoroutinesRoom.execute(this.database, false, DBUtil.createCancellationSignal(), new Callable<List<TopOnLog>>() {
            @Override
            public List<TopOnLog> call() throws Exception {
                Cursor cursor = DBUtil.query(database, statement, false, null);
                try {
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int contentIndex = CursorUtil.getColumnIndexOrThrow(cursor, "content");
                    // The list is sized to the cursor's row count in advance.
                    List<TopOnLog> logs = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        logs.add(new TopOnLog(cursor.getInt(idIndex), cursor.isNull(contentIndex) ? null : cursor.getString(contentIndex)));
                    }
                    return logs;
                } finally {
                    cursor.close();
                    // Releasing in finally returns the pooled statement even when reading a column
                    // throws.
                    statement.release();
                }
            }
        }, continuation);
    }

    @Override
    public void insert(TopOnLog topOnLog) {
        // Throws if called inside a suspending Room transaction, where this blocking call could
        // deadlock.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.insertionAdapter.insert(topOnLog);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public Object count(Continuation<? super Integer> continuation) {
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("select count(*) from TopOnLog ", 0);
        return CoroutinesRoom.execute(this.database, false, DBUtil.createCancellationSignal(), new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                Cursor cursor = DBUtil.query(database, statement, false, null);
                try {
                    // count(*) always yields one row. The null result applies only if no row or a
                    // NULL value is read.
                    return (cursor.moveToFirst() && !cursor.isNull(0)) ? Integer.valueOf(cursor.getInt(0)) : null;
                } finally {
                    cursor.close();
                    statement.release();
                }
            }
        }, continuation);
    }

    @Override
    public void delete(TopOnLog topOnLog) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.deletionAdapter.handle(topOnLog);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * No type converters are needed, because both columns map to plain int and String.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
