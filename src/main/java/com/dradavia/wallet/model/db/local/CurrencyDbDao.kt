/*
 * Room DAO over the currency, fiatcurrency, currencyChartDbEntity and ExchangeRateEntity tables.
 * Nearly every read comes as a one-shot suspend query and as a Flow that emits again when its
 * table changes. Inserts use REPLACE, so a refreshed list overwrites conflicting rows. Currency
 * updates use IGNORE, so a conflicting update is skipped. Single-row reads return null when
 * nothing matches.
 */
package com.dradavia.wallet.model.db.local

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.dradavia.wallet.model.util.Currency
import com.dradavia.wallet.model.util.CurrencyChartDbEntity
import com.dradavia.wallet.model.util.ExchangeRateEntity
import com.dradavia.wallet.model.util.FiatCurrency
import kotlinx.coroutines.flow.Flow

@Dao
interface CurrencyDbDao {

    /**
     * `order` is quoted because ORDER is an SQL keyword; rows come back sorted by that column,
     * ascending.
     */
    @Query("SELECT * FROM currency ORDER BY `order`")
    fun getAllCurrenciesFlow(): Flow<List<Currency>>

    @Query("SELECT * FROM currency ORDER BY `order`")
    suspend fun getAllCurrencies(): List<Currency>

    /**
     * Keeps rows whose numWallet is not '0'; a NULL numWallet makes the comparison NULL, so such
     * rows are dropped too.
     */
    @Query("SELECT * FROM Currency WHERE numWallet!='0'")
    fun getCurrenciesWithWalletsFlow(): Flow<List<Currency>?>

    /**
     * Same filter as the Flow above, read once.
     */
    @Query("SELECT * FROM Currency WHERE numWallet!='0'")
    suspend fun getCurrenciesWithWallets(): List<Currency>?

    @Query("SELECT * FROM currency WHERE title =:currencyTitle LIMIT 1")
    suspend fun getCurrencyByTitle(currencyTitle: String): Currency?

    @Query("SELECT * FROM currency WHERE isSelect LIMIT 1")
    suspend fun getSelectedCurrency(): Currency?

    @Query("SELECT * FROM currency WHERE isSelect LIMIT 1")
    fun selectedCurrencyFlow(): Flow<Currency?>

    /**
     * Runs the same query as getAllCurrencies, returning every currency sorted by `order`.
     */
    @Query("SELECT * FROM currency ORDER BY `order`")
    suspend fun getAllCurrenciesNotHide(): List<Currency>?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun addCurrency(currency: Currency)

    /**
     * Currencies in the list that conflict with stored rows replace those rows.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun addCurrencyList(currency: List<Currency>)

    /**
     * A chart entity that conflicts with a stored one replaces it.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun addCurrencyChartDbEntity(currencyChartDbEntity: CurrencyChartDbEntity)

    /**
     * The row is matched by primary key; an update that breaks a unique constraint is skipped
     * rather than failing.
     */
    @Update(onConflict = OnConflictStrategy.IGNORE)
    suspend fun updateCurrency(currency: Currency)

    /**
     * All updates in the list run in one transaction, so Flow observers see the whole batch at
     * once.
     */
    @Transaction
    @Update(onConflict = OnConflictStrategy.IGNORE)
    suspend fun updateCurrencies(currencies: List<Currency>)

    /**
     * Emits the first fiat currency flagged isDefault, or null when none is, and again after each
     * change to fiatcurrency.
     */
    @Query("SELECT * FROM fiatcurrency WHERE isDefault LIMIT 1")
    fun getDefaultFiatCurrencyLiveData(): Flow<FiatCurrency?>

    /**
     * One-shot form of the default-fiat lookup; null when no row is flagged.
     */
    @Query("SELECT * FROM fiatcurrency WHERE isDefault LIMIT 1")
    suspend fun getDefaultFiatCurrency(): FiatCurrency?

    @Query("SELECT * FROM fiatcurrency WHERE title=:title LIMIT 1")
    suspend fun getFiatCurrencyByTitle(title: String): FiatCurrency?

    @Query("SELECT * FROM currencyChartDbEntity WHERE currency=:currency AND period=:period")
    fun getCurrencyChartDbEntityFlow(currency: String, period: Int): Flow<CurrencyChartDbEntity?>

    /**
     * There is no LIMIT, but a single-object result takes only the first matching row; null when
     * none matches.
     */
    @Query("SELECT * FROM currencyChartDbEntity WHERE currency=:currency AND period=:period")
    suspend fun getCurrencyChartDbEntity(currency: String, period: Int): CurrencyChartDbEntity?

    @Update(onConflict = OnConflictStrategy.REPLACE)
    suspend fun updateCurrencyChartDbEntity(currencyChartDbEntity: CurrencyChartDbEntity)

    /**
     * Rates that conflict with stored rows replace them, so a fresh rate list refreshes the table
     * in place.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun addExchangeRateEntityList(exchangeRateEntity: List<ExchangeRateEntity>)

    /**
     * Emits null until a rate exists for this currency code and fiat pair.
     */
    @Query("SELECT * FROM ExchangeRateEntity WHERE currencyCode=:currencyCode AND fiat=:fiat LIMIT 1")
    fun getExchangeRateForCodeFlow(currencyCode: String, fiat: String): Flow<ExchangeRateEntity?>

    /**
     * One-shot form of the rate lookup above.
     */
    @Query("SELECT * FROM ExchangeRateEntity WHERE currencyCode=:currencyCode AND fiat=:fiat LIMIT 1")
    suspend fun getExchangeRateForCode(currencyCode: String, fiat: String): ExchangeRateEntity?

    @Query("SELECT * FROM ExchangeRateEntity WHERE fiat=:fiat")
    fun getAllExchangeRatesFlow(fiat: String): Flow<List<ExchangeRateEntity>>

    /**
     * Reads the whole table, but a single-object Flow emits only its first row on each change.
     */
    @Query("SELECT * FROM ExchangeRateEntity")
    fun getExchangeRatesFlow(): Flow<ExchangeRateEntity?>

    /**
     * Returns every rate stored against the given fiat.
     */
    @Query("SELECT * FROM ExchangeRateEntity WHERE fiat=:fiat")
    suspend fun getAllExchangeRates(fiat: String): List<ExchangeRateEntity>?

    @Query("SELECT * FROM fiatcurrency")
    suspend fun getAllFiatCurrencies(): List<FiatCurrency>

    /**
     * Fiat currencies that conflict with stored rows replace them.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun saveFiatCurrenciesList(fiatCurrencies: List<FiatCurrency>)
}
