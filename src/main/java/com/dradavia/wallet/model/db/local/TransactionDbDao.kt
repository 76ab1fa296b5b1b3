/*
 * Room data-access interface for TransactionDtoEntity rows, looked up by transactionId, optionally
 * together with walletId. Writes go through an insert-then-update upsert. Reads come as
 * PagingSource lists for paged display, as Flows that Room refreshes on table changes, and as
 * one-shot suspend lists. The paged and recent queries sort by timeInFullPattern in descending
 * order.
 */
package com.dradavia.wallet.model.db.local

import androidx.paging.PagingSource
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update

import com.dradavia.wallet.model.util.token.TokenPlatform
import com.dradavia.wallet.model.util.web.currency.TransactionDtoEntity

import kotlinx.coroutines.flow.Flow

@Dao
interface TransactionDbDao {

    /**
     * IGNORE makes a conflicting insert return -1 instead of throwing, and internalUpsert depends
     * on that result.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insert(transactionDtoEntity: TransactionDtoEntity): Long

    /**
     * The update matches the row by primary key and overwrites its columns with this entity.
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    suspend fun update(transactionDtoEntity: TransactionDtoEntity)

    /**
     * The whole list runs in one transaction, so a failure partway through rolls back the rows
     * already written.
     */
    @Transaction
    suspend fun upsertList(transactionDtoEntityList: List<TransactionDtoEntity>) {
        transactionDtoEntityList.forEach {
            internalUpsert(it)
        }
    }

    @Transaction
    suspend fun upsert(transactionDtoEntity: TransactionDtoEntity) {
        internalUpsert(transactionDtoEntity)
    }

    private suspend fun internalUpsert(transactionDtoEntity: TransactionDtoEntity) {
        if (insert(transactionDtoEntity) == -1L) {
            // The insert was ignored because the row already exists, so update it in place
            update(transactionDtoEntity)
        }
    }

    /**
     * The Flow emits null until the row exists, and again after it is deleted.
     */
    @Query("SELECT * FROM TransactionDtoEntity WHERE transactionId=:transactionId AND walletId=:walletId LIMIT 1")
    fun observeTransaction(
        transactionId: String,
        walletId: String,
    ): Flow<TransactionDtoEntity?>

    @Transaction
    @Query("SELECT * FROM TransactionDtoEntity ORDER BY timeInFullPattern DESC")
    fun getAllTransactionsDataSource(): PagingSource<Int, TransactionDtoEntity>

    @Transaction
    @Query("SELECT * FROM TransactionDtoEntity WHERE walletId=:walletId ORDER BY timeInFullPattern DESC")
    fun getTransactionsForWalletDataSource(walletId: String): PagingSource<Int, TransactionDtoEntity>
    /**
     * isGasFee selects either the gas-fee rows or the other rows of the given wallet.
     */
    @Transaction
    @Query("SELECT * FROM TransactionDtoEntity WHERE walletId=:gasTankWalletId AND isGasTankFeeTransaction=:isGasFee ORDER BY timeInFullPattern DESC")
    fun getTransactionsForGasDataSource(
        gasTankWalletId: String,
        isGasFee: Boolean
    ): PagingSource<Int, TransactionDtoEntity>

    /**
     * No ORDER BY is given, so rows come back in whatever order SQLite returns them.
     */
    @Query("SELECT * FROM TransactionDtoEntity WHERE walletId=:walletId")
    suspend fun getTransactionsForWallet(walletId: String): List<TransactionDtoEntity>?

    @Query("SELECT * FROM TransactionDtoEntity WHERE walletId=:gasTankWalletId AND isGasTankFeeTransaction=:isGasFee")
    suspend fun getTransactionsForGas(
        gasTankWalletId: String,
        isGasFee: Boolean
    ): List<TransactionDtoEntity>

    /**
     * IS lets a null platform select rows whose tokenPlatform is null, a case where = would match
     * nothing.
     */
    @Transaction
    @Query("SELECT * FROM TransactionDtoEntity WHERE currencyTitle=:currency AND isTokenTransaction=:isTokenTransactions AND tokenPlatform IS :platform ORDER BY timeInFullPattern DESC")
    fun getTransactionsForCurrencyDataSource(
        currency: String,
        platform: TokenPlatform?,
        isTokenTransactions: Boolean
    ): PagingSource<Int, TransactionDtoEntity>

    @Transaction
    @Query("SELECT * FROM TransactionDtoEntity WHERE currencyTitle=:currency AND isTokenTransaction=:isTokenTransactions AND tokenPlatform IS :platform ORDER BY timeInFullPattern DESC")
    suspend fun getTransactionsForCurrency(
        currency: String,
        platform: TokenPlatform?,
        isTokenTransactions: Boolean
    ): List<TransactionDtoEntity>

    /**
     * With limit 5, at most the five rows with the highest timeInFullPattern are emitted, and the
     * list is emitted again after each table change.
     */
    @Transaction
    @Query("SELECT * FROM TransactionDtoEntity ORDER BY timeInFullPattern DESC LIMIT :limit")
    fun getAllRecentTransactionsWithLimitFlow(limit: Int): Flow<List<TransactionDtoEntity>?>

    /**
     * The walletId is not checked, so every row with this transactionId is removed, across all
     * wallets.
     */
    @Query("DELETE FROM TransactionDtoEntity WHERE transactionId=:transactionId")
    suspend fun deleteTransaction(transactionId: String)

    /**
     * When several wallets hold the same transactionId, LIMIT 1 with no ORDER BY returns one of
     * them without defining which.
     */
    @Query("SELECT * FROM TransactionDtoEntity WHERE transactionId=:transactionId LIMIT 1")
    suspend fun getTransactionByTxId(transactionId: String): TransactionDtoEntity?

    @Query("SELECT * FROM TransactionDtoEntity WHERE transactionId=:transactionId AND walletId=:walletId LIMIT 1")
    suspend fun getTransactionById(walletId: String, transactionId: String): TransactionDtoEntity?

}
