/*
 * Declares the app's single Room database. It lists every entity table, registers the converters
 * that turn non-primitive fields into storable columns, and exposes one DAO per area: currencies,
 * wallets, contacts, categories, transactions, balances, analytics, tokens and registration
 * attempts. Room generates the implementing class, so callers obtain a LocalDb from a Room builder
 * and reach data only through the DAO getters.
 */
package com.dradavia.wallet.model.db.local

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.dradavia.wallet.model.util.Balance
import com.dradavia.wallet.model.util.Currency
import com.dradavia.wallet.model.util.CurrencyChartDbEntity
import com.dradavia.wallet.model.util.ExchangeRateEntity
import com.dradavia.wallet.model.util.FiatCurrency
import com.dradavia.wallet.model.util.TokenBalances
import com.dradavia.wallet.model.util.TokensEntity
import com.dradavia.wallet.model.util.TotalBalance
import com.dradavia.wallet.model.util.analytic.AnalyticMarketUi
import com.dradavia.wallet.model.util.analytic.AnalyticsBalanceDto
import com.dradavia.wallet.model.util.analytic.PeriodAnalyticScope
import com.dradavia.wallet.model.util.analytic.TimeIntervalAnalyticScope
import com.dradavia.wallet.model.util.category.Category
import com.dradavia.wallet.model.util.category.CategoryCodeTypeConverter
import com.dradavia.wallet.model.util.contact.Company
import com.dradavia.wallet.model.util.contact.Contact
import com.dradavia.wallet.model.util.contact.People
import com.dradavia.wallet.model.util.token.Token
import com.dradavia.wallet.model.util.user.AttemptRegistrationDto
import com.dradavia.wallet.model.util.web.currency.TransactionDtoEntity
import com.dradavia.wallet.model.util.web.wallet.WalletAddressEntity
import com.dradavia.wallet.model.util.web.wallet.WalletEntity

/**
 * Converters declared at database level apply to every entity and DAO here; a field type with no
 * matching converter makes Room fail at build time.
 */
@TypeConverters(
    TransactionInWalletConverter::class,
    AnalyticConverter::class,
    AnalyticMarketConverter::class,
    AnalyticCategoryConverter::class,
    BalanceTypeConverter::class,
    WalletTypeConverter::class,
    TimeIntervalAnalyticScopeConverter::class,
    ContactAddressConverter::class,
    CategoryCodeTypeConverter::class
)
/**
 * Adding, removing or changing any entity alters the schema, so the version must be raised above
 * 44; with exportSchema false, Room writes no schema JSON file to track those changes.
 */
@Database(
    entities = [
        Currency::class,
        CurrencyChartDbEntity::class,
        ExchangeRateEntity::class,
        WalletEntity::class,
        WalletAddressEntity::class,
        Contact::class,
        Company::class,
        People::class,
        Category::class,
        TransactionDtoEntity::class,
        Balance::class,
        FiatCurrency::class,
        TotalBalance::class,
        AnalyticsBalanceDto::class,
        AnalyticMarketUi::class,
        PeriodAnalyticScope::class,
        Token::class,
        TokensEntity::class,
        TimeIntervalAnalyticScope::class,
        AttemptRegistrationDto::class,
        TokenBalances::class,
    ],
    exportSchema = false,
    version = 44
)
/**
 * Room's generated code implements each abstract getter below; getter names do not always follow
 * their DAO types, for example contactBook returns ContactDbDao.
 */
abstract class LocalDb : RoomDatabase() {
    abstract fun currenciesDao(): CurrencyDbDao
    abstract fun walletsDao(): WalletsDbDao
    abstract fun contactBook(): ContactDbDao
    abstract fun categoryDao(): CategoryDbDao
    abstract fun transactionDao(): TransactionDbDao
    abstract fun balanceDao(): BalanceDbDao
    abstract fun analyticDao(): AnalyticDbDao
    abstract fun analyticMarketUiDao(): AnalyticMarketDbDao
    abstract fun analyticCategoryDao(): AnalyticCategoryDbDao
    abstract fun tokensDao(): TokenDbDao
    abstract fun timeIntervalAnalyticDao(): TimeIntervalAnalyticMarketDao
    abstract fun registrationLimiter(): RegistrationLimiterDbDao
}
