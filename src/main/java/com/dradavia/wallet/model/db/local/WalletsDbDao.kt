/*
 * Reads, saves and deletes wallet rows and their address rows through Room, returning each wallet
 * bundled with its addresses as WalletWithAddressesEntity. The query methods filter by currency,
 * token contract and the numeric walletType column: 0 for the rows these comments call coin
 * wallets, 1 for token rows, and 2 for the rows the gas-tank methods pick. The Flow variants
 * re-emit whenever the queried tables change. The write methods with bodies run inside a single
 * Room transaction and all go through saveWalletsWithAddressesInternal, which clears a wallet's
 * stored addresses before writing the wallet and its new address.
 */
package com.dradavia.wallet.model.db.local

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction

import com.dradavia.wallet.model.util.web.wallet.WalletAddressEntity
import com.dradavia.wallet.model.util.web.wallet.WalletCountEntity
import com.dradavia.wallet.model.util.web.wallet.WalletEntity
import com.dradavia.wallet.model.util.web.wallet.WalletWithAddressesEntity

import kotlinx.coroutines.flow.Flow

@Dao
interface WalletsDbDao {
    /**
     * Returns null when no wallet has this id; several write methods below use it to read the
     * stored row before overwriting it.
     */
    @Transaction
    @Query("SELECT * FROM walletentity WHERE walletId=:walletId")
    suspend fun getWalletById(walletId: String): WalletWithAddressesEntity?

    @Transaction
    @Query("SELECT * FROM walletentity WHERE walletId=:walletId")
    fun getWalletByIdFlow(walletId: String): Flow<WalletWithAddressesEntity>

    /**
     * Has no ORDER BY, so the list order is whatever SQLite returns.
     */
    @Transaction
    @Query("SELECT * FROM walletentity")
    suspend fun getAllWalletsWithAddresses(): List<WalletWithAddressesEntity>

    /**
     * Only coin wallets
     */
    @Transaction
    @Query("SELECT * FROM walletentity WHERE currency=:currency AND walletType=0 ORDER BY `order`")
    suspend fun getCoinWalletsWithAddressesByCode(currency: String): List<WalletWithAddressesEntity>

    /**
     * Only coin wallets
     */
    @Transaction
    @Query("SELECT * FROM walletentity WHERE currency=:currency AND walletType=0 ORDER BY `order`")
    fun getCoinWalletsWithAddressesByCodeFlow(currency: String): Flow<List<WalletWithAddressesEntity>>

    /**
     * Matches walletType 0 and 2 together, sorted by the order column, so a currency's gas-tank
     * row appears among its coin wallets.
     */
    @Transaction
    @Query("SELECT * FROM walletentity WHERE currency=:currency AND (walletType=0 OR walletType=2) ORDER BY `order`")
    suspend fun getCoinWalletsWithAddressesIncludeGasTankByCode(currency: String): List<WalletWithAddressesEntity>?

    @Transaction
    @Query("SELECT * FROM walletentity WHERE currency=:currency AND (walletType=0 OR walletType=2) ORDER BY `order`")
    fun getCoinWalletsWithAddressesIncludeGasTankByCodeFlow(currency: String): Flow<List<WalletWithAddressesEntity>>

    /**
     * Only coin wallets
     */
    @Transaction
    @Query("SELECT * FROM walletentity WHERE currency=:currency AND (walletType=0) ORDER BY `order`")
    fun getCoinWalletsWithAddressesExcludeGasTankByCodeFlow(currency: String): Flow<List<WalletWithAddressesEntity>>

    /**
     * Ignores walletType and ordering, so coin, token and walletType 2 rows of the currency all
     * appear in storage order.
     */
    @Transaction
    @Query("SELECT * FROM walletentity WHERE currency=:currency")
    fun getCoinWalletsByCurrencyCodeFlow(currency: String): Flow<List<WalletWithAddressesEntity>>

    @Transaction
    @Query("SELECT * FROM walletentity WHERE currency=:currency")
    suspend fun getWalletsByCurrencyCode(currency: String): List<WalletWithAddressesEntity>?

    @Transaction
    @Query("SELECT * FROM walletentity WHERE currency=:currency LIMIT 1")
    suspend fun getFirstWalletByCurrency(currency: String): WalletEntity?

    @Transaction
    @Query("SELECT * FROM walletaddressentity \n" +
            "            WHERE walletId IN (\n" +
            "                SELECT walletId FROM walletentity \n" +
            "                WHERE currency=:currency AND walletType<>1\n" +
            "            ) AND address=:address")
    /**
     * Looks up an address only within wallets of the given currency whose walletType is not 1. A
     * null currency compares as SQL NULL, matches no wallet, and so returns null.
     */
    suspend fun getWallet(address: String, currency: String?): WalletAddressEntity?

    @Transaction
    @Query("SELECT * FROM walletentity WHERE walletType=2")
    suspend fun getGasTanksList(): List<WalletWithAddressesEntity>?

    @Transaction
    @Query("SELECT * FROM walletentity WHERE walletType=2 LIMIT 1")
    fun getGasTankFlow(): Flow<WalletWithAddressesEntity?>

    /**
     * Emits null while no walletType 2 row exists for this currency, and emits again once one is
     * saved.
     */
    @Transaction
    @Query("SELECT * FROM walletentity WHERE walletType=2 AND currency=:platformCurrency  LIMIT 1")
    fun getGasTankFlow(platformCurrency: String): Flow<WalletWithAddressesEntity?>

    @Transaction
    @Query("SELECT * FROM walletentity WHERE walletType=2 AND currency=:platformCurrency LIMIT 1")
    suspend fun getGasTank(platformCurrency: String): WalletWithAddressesEntity?

    /**
     * Only coin wallets
     */
    @Transaction
    @Query("SELECT * FROM walletentity WHERE currency=:currency AND walletType=0 LIMIT 1")
    suspend fun getFirstWalletWithAddressByCurrency(currency: String): WalletEntity?

    @Transaction
    @Query("SELECT * FROM walletentity WHERE walletType=1 ORDER BY `order`")
    suspend fun getTokenWalletsWithAddresses(): List<WalletWithAddressesEntity>

    @Transaction
    @Query("SELECT * FROM walletentity WHERE walletType=1 ORDER BY `order`")
    fun getTokenWalletsWithAddressesFlow(): Flow<List<WalletWithAddressesEntity>>

    /**
     * Filters by currency rather than by a title and can return several rows.
     */
    @Transaction
    @Query("SELECT * FROM walletentity WHERE walletType=1 AND currency=:currency")
    suspend fun getTokenWalletWithAddressesByTitle(currency: String): List<WalletWithAddressesEntity>?

    @Transaction
    @Query("SELECT * FROM walletentity WHERE walletType=1 AND tokenContract=:contract LIMIT 1")
    suspend fun getTokenWalletWithAddressesByContract(contract: String): WalletWithAddressesEntity?

    @Query("DELETE FROM walletentity WHERE walletType=1 AND tokenContract=:contract")
    suspend fun deleteBoundTokenWithContract(contract: String)

    /**
     * Changes every row with this contract whatever its walletType; rows whose tokenContract is
     * NULL never match.
     */
    @Query("UPDATE walletentity SET balance=:balance WHERE tokenContract=:contract")
    suspend fun updateBalanceByContract(contract: String, balance: String)

    /**
     * REPLACE deletes any row with the same primary key and inserts the new one, so fields missing
     * from the incoming entity are not kept.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun saveWallets(wallets: List<WalletEntity>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun saveWalletAddresses(walletAddresses: List<WalletAddressEntity>)

    /**
     * Gives one entry per currency and contract pair; for example, three rows with currency ETH
     * and a NULL contract collapse into one entry with walletCount 3.
     */
    @Transaction
    @Query("SELECT currency, tokenContract, count(walletId) as walletCount FROM walletentity GROUP BY currency, tokenContract")
    suspend fun getWalletsCount(): List<WalletCountEntity>

    @Query("DELETE FROM walletaddressentity WHERE walletId=:walletId")
    suspend fun deleteWalletAddresses(walletId: String)

    @Delete
    @Transaction
    suspend fun deleteWallets(wallets: List<WalletEntity>)

    /**
     * Removes the addresses first and then the wallet, and the transaction makes both deletions
     * succeed or fail together.
     */
    @Transaction
    suspend fun deleteWalletWithAddresses(walletEntity: WalletEntity) {
        deleteWalletAddresses(walletEntity.walletId)
        deleteWallets(listOf(walletEntity))
    }

    @Transaction
    suspend fun deleteAll(walletId: String) {
        // Does nothing when the id is unknown.
        getWalletById(walletId)?.let { deleteWalletWithAddresses(it.wallet) }
    }

    /**
     * Removes only the walletType 0 rows of this currency, so its walletType 1 and 2 rows survive.
     * The new list is saved as given, without checking its currency or type.
     */
    @Transaction
    suspend fun replaceCoinWalletsWithAddresses(newWalletsWithAddressesList: List<WalletWithAddressesEntity>, currency: String) {
        val oldWallets = getCoinWalletsWithAddressesByCode(currency).map { it.wallet }
        oldWallets.forEach {
            deleteWalletAddresses(it.walletId)
        }
        deleteWallets(oldWallets)
        saveWalletsWithAddressesInternal(newWalletsWithAddressesList)
    }

    /**
     * Replaces every walletType 1 row, across all currencies, with the supplied list.
     */
    @Transaction
    suspend fun replaceTokenWalletsWithAddresses(newWalletsWithAddressesList: List<WalletWithAddressesEntity>) {
        val oldWallets = getTokenWalletsWithAddresses().map { it.wallet }
        oldWallets.forEach {
            deleteWalletAddresses(it.walletId)
        }
        deleteWallets(oldWallets)
        saveWalletsWithAddressesInternal(newWalletsWithAddressesList)
    }

    @Transaction
    suspend fun updateWalletWithAddresses(walletWithAddresses: WalletWithAddressesEntity, saveExistingOrder: Boolean) {
        // When requested, copies the stored order onto the incoming entity, which changes the
        // caller's object. For example, a stored order of 3 and an incoming 0 saves 3. A wallet
        // not yet stored keeps its own order.
        if (saveExistingOrder) {
            val existingWallet = getWalletById(walletWithAddresses.wallet.walletId)
            if (existingWallet != null) {
                walletWithAddresses.wallet.order = existingWallet.wallet.order
            }
        }
        saveWalletsWithAddressesInternal(listOf(walletWithAddresses))
    }

    @Transaction
    suspend fun updateWalletWithAddressesList(walletWithAddressesList: List<WalletWithAddressesEntity>, saveExistingOrder: Boolean) {
        // Does one lookup per wallet; wallets not found keep their incoming order.
        if (saveExistingOrder) {
            walletWithAddressesList.forEach {
                getWalletById(it.wallet.walletId)?.wallet?.let { existingWallet ->
                    it.wallet.order = existingWallet.order
                }
            }
        }
        saveWalletsWithAddressesInternal(walletWithAddressesList)
    }

    @Transaction
    suspend fun saveWalletWithAddresses(walletWithAddresses: WalletWithAddressesEntity) {
        saveWalletsWithAddressesInternal(listOf(walletWithAddresses))
    }

    private suspend fun saveWalletsWithAddressesInternal(walletsWithAddresses: List<WalletWithAddressesEntity>) {
        val walletEntities = walletsWithAddresses.map { it.wallet }
        walletEntities.forEach {
            deleteWalletAddresses(it.walletId)
        }
        saveWallets(walletEntities)
        val addresses = walletsWithAddresses.map { it.addressEntity }
        saveWalletAddresses(addresses)
    }
}
