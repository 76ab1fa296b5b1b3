/*
 * Room DAO for Category rows: title search as a suspend list or a Flow, insert, update, and lookup
 * by categoryCode.
 */
package com.dradavia.wallet.model.db.local

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.dradavia.wallet.model.util.category.Category
import kotlinx.coroutines.flow.Flow

@Dao
interface CategoryDbDao {
    /**
     * The query is wrapped in % so it matches titles containing it anywhere: "foo" becomes
     * '%foo%'. An empty query gives '%%' and matches every non-null title. A null query makes the
     * whole pattern NULL, so no row matches.
     */
    @Query("SELECT * FROM Category WHERE title LIKE '%' || :query || '%' ORDER BY title ASC")
    suspend fun loadAllCategoryList(query: String?): List<Category>

    /**
     * Same search as above, re-emitted after each change to the Category table.
     */
    @Query("SELECT * FROM Category WHERE title LIKE '%' || :query || '%' ORDER BY title ASC")
    fun allCategoryListFlow(query: String?): Flow<List<Category>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertCategory(category: Category)

    /**
     * Update only touches the row whose primary key matches; a category not yet stored is not
     * inserted.
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    suspend fun updateCategory(category: Category)

    @Query("SELECT * FROM Category WHERE categoryCode =:code")
    suspend fun getCategoryByCode(code: String): Category
}
