/*
 * Room DAO over the Balance, TotalBalance and TokenBalances tables. Most reads come in pairs: a
 * one-shot suspend query and a Flow that emits again whenever the table changes. Writes are
 * REPLACE inserts that overwrite conflicting rows, so a refresh can rewrite stored data in place.
 */
package com.dradavia.wallet.model.db.local

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.dradavia.wallet.model.util.Balance
import com.dradavia.wallet.model.util.BalanceType
import com.dradavia.wallet.model.util.TokenBalances
import com.dradavia.wallet.model.util.TotalBalance
import kotlinx.coroutines.flow.Flow

@Dao
interface BalanceDbDao {

    /**
     * Emits the whole tokenbalances table again after each write to it.
     */
    @Query("SELECT * FROM tokenbalances")
    fun getTokensTotalBalanceFlow(): Flow<List<TokenBalances>?>

    /**
     * Runs this read inside one database transaction, unlike the Flow version above.
     */
    @Transaction
    @Query("SELECT * FROM tokenbalances")
    suspend fun getTokensTotalBalance(): List<TokenBalances>?

    @Query("SELECT * FROM Balance WHERE type=:balanceType LIMIT 1")
    fun getBalancesForTypeFlow(balanceType: BalanceType): Flow<Balance>

    /**
     * Returns an empty list when the table has no rows.
     */
    @Query("SELECT * FROM Balance")
    suspend fun getAllBalances(): List<Balance>

    /**
     * Returns null if no balance has this type; LIMIT 1 keeps the first match.
     */
    @Query("SELECT * FROM Balance WHERE type=:balanceType LIMIT 1")
    suspend fun getBalancesForType(balanceType: BalanceType): Balance?

    @Query("SELECT * FROM Balance WHERE code=:cryptoId AND tokenPlatform=:tokenPlatform LIMIT 1")
    suspend fun getBalance(cryptoId: String, tokenPlatform: String = ""): Balance?

    @Query("SELECT * FROM Balance WHERE code=:cryptoId AND tokenPlatform=:tokenPlatform LIMIT 1")
    fun getBalanceFlow(cryptoId: String, tokenPlatform: String? = ""): Flow<Balance?>

    /**
     * Each balance in the list that conflicts with a stored row replaces that row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertList(balance: List<Balance>)

    /**
     * These REPLACE inserts also overwrite a conflicting row rather than failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertTotalBalance(totalBalance: TotalBalance)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertTokenBalance(totalBalance: TokenBalances)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertTokenBalances(totalBalancesList: List<TokenBalances>)

    /**
     * Only the first row the query returns is read, and it is emitted again on each change to the
     * table.
     */
    @Query("SELECT * FROM TotalBalance LIMIT 1")
    fun getTotalBalanceFlow(): Flow<TotalBalance>

    /**
     * Returns null while the table is empty.
     */
    @Query("SELECT * FROM TotalBalance LIMIT 1")
    suspend fun getTotalBalance(): TotalBalance?
}
