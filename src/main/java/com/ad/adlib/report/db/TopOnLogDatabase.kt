/*
 * Holds the single Room database for buffered ad log rows. It is built when the companion object
 * is first used and is returned by getInstance.
 */
package com.ad.adlib.report.db

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import unnamed.AppGlobals
import unnamed.TopOnLog
import unnamed.TopOnLogDao

@Database(
    entities = [TopOnLog::class],
    exportSchema = false,
    version = 1
)
abstract class TopOnLogDatabase : RoomDatabase() {

    abstract fun dao(): TopOnLogDao

    companion object {
        /**
         * Main-thread queries are allowed because addLog inserts synchronously. A schema version
         * change drops and recreates the table, which discards unsent logs.
         */
        private var instance: TopOnLogDatabase = Room.databaseBuilder(
            AppGlobals.getApplication(),
            TopOnLogDatabase::class.java, "db_topon_log"
        ).allowMainThreadQueries().addCallback(object : Callback() {
            override fun onCreate(db: SupportSQLiteDatabase) {
                super.onCreate(db)
            }
        }).fallbackToDestructiveMigration().build()

        fun getInstance(): TopOnLogDatabase {
            return instance
        }
    }

}
