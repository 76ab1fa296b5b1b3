/*
 * Room data-access interface over two tables: token rows, sorted by their `order` column, and
 * tokensEntity rows that carry a platform and an isSelect flag. Most reads come both as a one-shot
 * suspend call and as a Flow that Room re-runs after writes to the queried tables. The "bound"
 * queries keep only tokens whose contract appears as tokenContract in walletentity rows with
 * walletType=1. The two default methods marked @Transaction combine lookups, deletes and REPLACE
 * inserts so that each runs as one atomic write.
 */
package com.dradavia.wallet.model.db.local

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update

import com.dradavia.wallet.model.util.TokensEntity
import com.dradavia.wallet.model.util.token.Token
import com.dradavia.wallet.model.util.token.TokenPlatform

import kotlinx.coroutines.flow.Flow

@Dao
interface TokenDbDao {

    /**
     * The Flow re-emits the whole sorted list after any write to token, while getAllTokensList
     * below runs the same query once.
     */
    @Query("SELECT * FROM token ORDER BY `order`")
    fun getAllTokensFlow(): Flow<List<Token>>

    @Query("SELECT * FROM token ORDER BY `order`")
    suspend fun getAllTokensList(): List<Token>

    @Query("SELECT * FROM token WHERE platform=:platform ORDER BY `order`")
    fun getAllTokensFlow(platform: TokenPlatform): Flow<List<Token>>

    /**
     * The subquery limits results to contracts referenced by walletentity rows with walletType=1,
     * and the platform test further narrows them.
     */
    @Query(
        "SELECT * FROM token WHERE contract \n        IN (SELECT tokenContract FROM walletentity WHERE walletType=1)\n        AND platform=:platform ORDER BY `order`"
    )
    suspend fun getAllBoundTokensList(platform: TokenPlatform): List<Token>

    @Query(
        "SELECT * FROM token WHERE contract\n" +
                "            IN (SELECT tokenContract FROM walletentity WHERE walletType=1)\n" +
                "            ORDER BY `order`"
    )
    fun getAllBoundTokensListFlow(): Flow<List<Token>>

    @Query(
        "SELECT * FROM token WHERE contract\n" +
                "            IN (SELECT tokenContract FROM walletentity WHERE walletType=1) \n" +
                "            ORDER BY `order`"
    )
    suspend fun getAllBoundTokensList(): List<Token>

    /**
     * LIMIT 1 returns only the first matching row when several share a title and platform, and
     * null when none match.
     */
    @Query(
        "SELECT * FROM token WHERE contract\n" +
                "            IN (SELECT tokenContract FROM walletentity WHERE walletType=1) \n" +
                "            AND title=:title AND platform=:platform LIMIT 1"
    )
    suspend fun getBoundTokenByTitle(title: String, platform: TokenPlatform): Token?

    @Query(
        "SELECT * FROM token WHERE contract\n" +
                "            IN (SELECT tokenContract FROM walletentity WHERE walletType=1) \n" +
                "            AND title=:title LIMIT 1"
    )
    /**
     * Without a platform filter, a title present on several platforms can match any of them; the
     * Flow emits null while no bound token has this title.
     */
    fun getBoundTokenByTitleFlow(title: String): Flow<Token?>

    @Query(
        "SELECT * FROM token WHERE contract\n" +
                "            IN (SELECT tokenContract FROM walletentity WHERE walletType=1) \n" +
                "            AND title=:title AND platform=:platform LIMIT 1"
    )
    fun getBoundTokenByTitleFlow(title: String, platform: TokenPlatform): Flow<Token?>

    @Query("SELECT COUNT(*) FROM token")
    suspend fun getTokensCount(): Int?

    @Query("DELETE FROM token") suspend fun deleteAllTokens()

    /**
     * The ascending ORDER BY with LIMIT 1 yields the smallest order value, or null when the table
     * is empty.
     */
    @Query("SELECT `order` FROM token ORDER BY `order` LIMIT 1")
    suspend fun getOrderOfFirstToken(): Int?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertToken(token: Token)

    /**
     * REPLACE deletes any row with a conflicting key and inserts the new one, so every column
     * comes from the passed objects.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertTokensList(tokens: List<Token>)

    // Keeps the stored order of tokens that already exist before inserting the list
    @Transaction
    suspend fun insertTokensListWithPersistOrder(tokens: List<Token>) {
        // This mutates the caller's Token objects; tokens with no stored row keep their own order.
        // For example, a stored order of 3 and an incoming order of 0 are saved as 3, while
        // balance and the other fields come from the incoming token.
        for (token in tokens) {
            val existingToken = getTokenByContract(token.contract)
                existingToken?.let {
                    token.order = existingToken.order
                }
        }

        insertTokensList(tokens = tokens)
    }

    @Transaction
    suspend fun replaceTokensList(tokens: List<Token>) {
       // Both steps share one transaction, so a failed insert rolls back the delete instead of
       // leaving the table empty.
       deleteAllTokens()
       insertTokensList(tokens)
    }

    /**
     * Rows are matched by primary key, so tokens with no stored row are skipped rather than
     * inserted.
     */
    @Update(onConflict = OnConflictStrategy.IGNORE)
    suspend fun updateToken(token: Token)

    /**
     * IS, unlike =, also matches when both the column and the argument are null, so a null
     * platform finds tokens stored without one.
     */
    @Query("SELECT * FROM token WHERE title=:title AND platform IS :platform LIMIT 1")
    suspend fun getTokenByTitle(title: String, platform: TokenPlatform?): Token?

    @Query("SELECT * FROM token WHERE contract=:contract LIMIT 1")
    suspend fun getTokenByContract(contract: String): Token?

    @Query("SELECT * FROM token WHERE platform=:platform ORDER BY `order`")
    suspend fun getAllTokensListForPlatform(platform: String): List<Token>

    @Query("DELETE FROM token WHERE contract=:contract")
    suspend fun deleteTokenWithContract(contract: String)

    /**
     * Only the balance column changes; nothing happens when no row has this contract.
     */
    @Query("UPDATE token SET balance=:balance WHERE contract=:contract")
    suspend fun updateTokenBalance(contract: String, balance: String)

    @Update(onConflict = OnConflictStrategy.REPLACE)
    suspend fun updateTokensList(tokens: List<Token>)

    @Query("SELECT * FROM tokensEntity")
    suspend fun getTokens(): List<TokensEntity>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun saveTokens(tokensEntity: TokensEntity)

    /**
     * IS lets the platform match here behave the same way it does in getTokenByTitle.
     */
    @Query("SELECT * FROM tokensEntity WHERE platform IS :tokenPlatform LIMIT 1")
    suspend fun getTokens(tokenPlatform: TokenPlatform): TokensEntity?

    @Query("SELECT * FROM tokensEntity WHERE isSelect=1 LIMIT 1")
    suspend fun getSelectedToken(): TokensEntity?

    @Query("SELECT * FROM tokensEntity WHERE isSelect=1 LIMIT 1")
    fun getSelectedTokenFlow(): Flow<TokensEntity?>

    @Query("SELECT * FROM tokensEntity")
    fun getTokensFlow(): Flow<List<TokensEntity>>

    /**
     * The Flow emits null until a tokensEntity row exists for this platform.
     */
    @Query("SELECT * FROM tokensEntity WHERE platform IS :platform LIMIT 1")
    fun getTokensFlow(platform: TokenPlatform): Flow<TokensEntity?>
}
