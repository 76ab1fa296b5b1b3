/*
 * Stores registration attempts and caps how many are kept: add inserts a row, replacing any
 * conflicting one, then prunes the table down to five.
 */
package com.dradavia.wallet.model.db.local

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.dradavia.wallet.model.util.user.AttemptRegistrationDto

@Dao
interface RegistrationLimiterDbDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun internalAdd(attempt: AttemptRegistrationDto)

    @Query("SELECT * FROM AttemptRegistrationDto")
    suspend fun getAllAttempts(): List<AttemptRegistrationDto>

    suspend fun add(attempt: AttemptRegistrationDto) {
        internalAdd(attempt)
        internalRemovedOldAttempts()
    }

    @Query("DELETE FROM AttemptRegistrationDto WHERE timestamp=:primary")
    suspend fun internalRemove(primary:String)

    // Keeps only the five most recent attempts.
    private suspend fun internalRemovedOldAttempts() {
        val attempts = getAllAttempts()
        if (attempts.size > 5) {
            // With seven rows, takeLast(5) keeps the last five returned and subtract leaves the
            // first two; each is then deleted by timestamp, so any row sharing that timestamp also
            // goes.
            val neededToDeleteAttempts = attempts.subtract(attempts.takeLast(5))

            neededToDeleteAttempts.forEach { dto ->
                internalRemove(dto.timestamp)
            }
        }
    }
}
