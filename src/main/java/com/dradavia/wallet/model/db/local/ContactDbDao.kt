/*
 * Room DAO for People and Company rows. It reads all rows or one row by name, saves new rows
 * without overwriting, and updates existing rows by primary key.
 */
package com.dradavia.wallet.model.db.local

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.dradavia.wallet.model.util.contact.Company
import com.dradavia.wallet.model.util.contact.People

@Dao
interface ContactDbDao {
    @Query("SELECT * FROM People")
    suspend fun getPeoples(): List<People>

    /**
     * Returns null if no person has this name; if several do, only the first row is returned.
     */
    @Query("SELECT * FROM People WHERE name=:name")
    suspend fun getPeople(name: String): People?

    @Query("SELECT * FROM Company WHERE name=:name")
    suspend fun getCompany(name: String): Company?

    @Query("SELECT * FROM Company")
    suspend fun getCompanies(): List<Company>

    /**
     * IGNORE drops the new row when it conflicts with a stored one, so saving never overwrites;
     * changes go through updatePeople.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun savePeople(people: People)

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun saveCompany(people: Company)

    /**
     * The row is matched by primary key. REPLACE settles conflicts with other unique constraints
     * that the changed values cause.
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    suspend fun updatePeople(people: People)

    @Update(onConflict = OnConflictStrategy.REPLACE)
    suspend fun updateCompany(people: Company)

}
