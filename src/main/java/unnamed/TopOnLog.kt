package unnamed

import androidx.room.Entity
import androidx.room.PrimaryKey

/** One ad event (a JSON object text) waiting for the batch upload. */
@Entity(tableName = "TopOnLog")
data class TopOnLog(
    @PrimaryKey(autoGenerate = true) var id: Int,
    var content: String?,
)
