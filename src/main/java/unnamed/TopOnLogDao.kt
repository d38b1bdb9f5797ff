package unnamed

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

/** Implemented by TopOnLogDaoImpl. */
@Dao
interface TopOnLogDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(log: TopOnLog)

    @Delete
    fun delete(log: TopOnLog)

    @Query("select * from TopOnLog limit :n")
    suspend fun loadRecent(n: Int): List<TopOnLog>

    @Query("select count(*) from TopOnLog ")
    suspend fun count(): Int?
}
