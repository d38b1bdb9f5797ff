/*
 * Room database implementation for one log table at schema version 1. createOpenHelper wires a
 * RoomOpenHelper delegate that creates, validates and opens the schema and passes each stage on to
 * the registered callbacks. createInvalidationTracker watches the same table, and dao lazily
 * builds the single DAO. clearAllTables empties the table off the main thread and then reclaims
 * file space.
 */
package com.ad.adlib.report.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import unnamed.TopOnLogDao;
import unnamed.TopOnLogDaoImpl;

/** Written by hand in the shape of Room 2.4.2's generated code (Room.databaseBuilder finds it by name). */
@SuppressWarnings({"unchecked", "deprecation"})
public final class TopOnLogDatabase_Impl extends TopOnLogDatabase {
    // Volatile, so a DAO that one thread publishes in dao is seen fully built by the others.
    private volatile TopOnLogDao _topOnLogDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Delegate(1) is the schema version; raising it makes Room run migrations or a destructive
        // rebuild on existing files.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("CREATE TABLE IF NOT EXISTS `TopOnLog` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `content` TEXT)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // The hash written here equals the identity hash given to RoomOpenHelper below,
                // which compares the two on open, so a schema change needs both updated together.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '02e8433a5e07bec6440e70c3a7112e7a')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Used when Room rebuilds the database destructively; the callbacks then learn
                // that the data is gone.
                _db.execSQL("DROP TABLE IF EXISTS `TopOnLog`");
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onDestructiveMigration(_db);
                    }
                }
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase _db) {
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // The database must be stored before the invalidation tracker is set up on it, and
                // both must happen before the callbacks see an open database.
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            @Override
            protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                final HashMap<String, TableInfo.Column> _columnsTopOnLog = new HashMap<String, TableInfo.Column>(2);
                // id is not null and is the first and only primary key column; content is nullable
                // and outside the key.
                _columnsTopOnLog.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTopOnLog.put("content", new TableInfo.Column("content", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysTopOnLog = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesTopOnLog = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoTopOnLog = new TableInfo("TopOnLog", _columnsTopOnLog, _foreignKeysTopOnLog, _indicesTopOnLog);
                final TableInfo _existingTopOnLog = TableInfo.read(_db, "TopOnLog");
                // Any difference from the live table, such as a missing column or a changed type,
                // returns a failed result carrying both descriptions, and RoomOpenHelper then
                // refuses to open.
                if (!_infoTopOnLog.equals(_existingTopOnLog)) {
                    return new RoomOpenHelper.ValidationResult(false, "TopOnLog(unnamed.TopOnLog).\n"
                            + " Expected:\n" + _infoTopOnLog + "\n"
                            + " Found:\n" + _existingTopOnLog);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "02e8433a5e07bec6440e70c3a7112e7a", "6b0a7e3f1f2c9d8e4a5b6c7d8e9f0a1b");
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // There are no FTS shadow tables and no views, so only direct changes to the one table
        // notify observers.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "TopOnLog");
    }

    @Override
    public void clearAllTables() {
        // Throws if called on the main thread.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `TopOnLog`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // Runs after the transaction ends, so the deleted pages leave the WAL file and reach
            // the main database before VACUUM.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM cannot run inside a transaction, so it is skipped while the caller still
            // holds an outer one.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        // The DAO's converter needs come from TopOnLogDaoImpl, keyed by the DAO interface.
        _typeConvertersMap.put(TopOnLogDao.class, TopOnLogDaoImpl.getRequiredConverters());
        return _typeConvertersMap;
    }

    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        // There are no auto-migrations, so both this spec set and the migration list below are
        // empty.
        final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
        return _autoMigrationSpecsSet;
    }

    @Override
    public List<Migration> getAutoMigrations(
            Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
        return Arrays.asList();
    }

    @Override
    public TopOnLogDao dao() {
        // Fast path without locking once the DAO exists.
        if (_topOnLogDao != null) {
            return _topOnLogDao;
        } else {
            synchronized (this) {
                // Checked again under the lock, so two racing first calls still create only one
                // DAO.
                if (_topOnLogDao == null) {
                    _topOnLogDao = new TopOnLogDaoImpl(this);
                }
                return _topOnLogDao;
            }
        }
    }
}
