/*
 * Supplies the concrete Room database behind LocalDb: it tells Room how to create, drop, check and
 * empty 21 tables, and it hands out one lazily built DAO per accessor. Room calls
 * createOpenHelper, and the RoomOpenHelper built there runs createAllTables on a fresh database
 * file, checks the result with onValidateSchema after tables are built or migrated, and runs
 * onOpen on each open. onOpen sets mDatabase and the invalidation tracker before any user callback
 * runs. The table list is written out in createAllTables, dropAllTables, onValidateSchema,
 * createInvalidationTracker and clearAllTables, so adding, renaming or removing a table means
 * editing all five together, or validation, observers or clearing go out of step.
 */
package com.dradavia.wallet.model.db.local;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Final implementation of LocalDb: every abstract DAO accessor of the parent is overridden below
 * and backed by one cached field, and the schema callbacks live inside createOpenHelper.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class LocalDb_Impl extends LocalDb {
  // Each DAO field is volatile so that the unlocked null check in its accessor sees an instance
  // fully built by another thread. A field stays null until its accessor is first called, and from
  // then on holds that one instance.
  private volatile CurrencyDbDao _currencyDbDao;

  // Backs walletsDao(), with the same lazy, build-once rule as the field above.
  private volatile WalletsDbDao _walletsDbDao;

  // Backs contactBook(); the accessor name differs from the type, but this is the instance it
  // returns.
  private volatile ContactDbDao _contactDbDao;

  private volatile CategoryDbDao _categoryDbDao;

  private volatile TransactionDbDao _transactionDbDao;

  private volatile BalanceDbDao _balanceDbDao;

  private volatile AnalyticDbDao _analyticDbDao;

  private volatile AnalyticMarketDbDao _analyticMarketDbDao;

  // Backs timeIntervalAnalyticDao(); like every other DAO field, nothing writes it except its own
  // accessor.
  private volatile TimeIntervalAnalyticMarketDao _timeIntervalAnalyticMarketDao;

  private volatile AnalyticCategoryDbDao _analyticCategoryDbDao;

  private volatile TokenDbDao _tokenDbDao;

  // Backs registrationLimiter(); built on first call like the rest.
  private volatile RegistrationLimiterDbDao _registrationLimiterDbDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate reports schema version 44; RoomOpenHelper compares it with the version stored
    // in the file to decide between create, upgrade or downgrade. The two hex strings passed after
    // the delegate are the identity hash and the legacy hash: on open, the hash stored in
    // room_master_table must equal one of them, or opening fails.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(44) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Currency rows are keyed by title alone, so a second row with the same title hits the
        // primary-key constraint instead of adding a duplicate. The backticks matter because order
        // is an SQL keyword and would not parse bare.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Currency` (`title` TEXT NOT NULL, `fullName` TEXT NOT NULL, `isSelect` INTEGER NOT NULL, `numWallet` INTEGER NOT NULL, `order` INTEGER NOT NULL, PRIMARY KEY(`title`))");
        // Chart rows use the two-column key (currency, period), giving one row per currency per
        // period number; fiatCurrency is stored but is not part of the key. The column values is
        // backticked because VALUES is an SQL keyword.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `CurrencyChartDbEntity` (`currency` TEXT NOT NULL, `fiatCurrency` TEXT NOT NULL, `period` INTEGER NOT NULL, `priceChangePercentage` TEXT, `values` TEXT NOT NULL, `lastUpdatingTime` INTEGER NOT NULL, PRIMARY KEY(`currency`, `period`))");
        // Exchange rates are keyed by (currencyFullName, fiat). rate and diff are TEXT, so SQL
        // comparison or ORDER BY on them is textual, for example '10' sorts before '9'; numeric
        // handling has to happen after reading.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ExchangeRateEntity` (`currencyFullName` TEXT NOT NULL, `currencyCode` TEXT NOT NULL, `fiat` TEXT NOT NULL, `rate` TEXT NOT NULL, `diff` TEXT NOT NULL, PRIMARY KEY(`currencyFullName`, `fiat`))");
        // Wallets are keyed by walletId. Unlike Currency, order here is a nullable INTEGER, and
        // most descriptive columns may be NULL, while walletType, isBuySupport, isDefaultWallet
        // and lastUpdatedTime must always be set. Boolean fields are kept as INTEGER 0 or 1.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `WalletEntity` (`walletId` TEXT NOT NULL, `currency` TEXT, `name` TEXT, `balance` TEXT, `fiatBalance` TEXT, `fiatCurrency` TEXT, `order` INTEGER, `walletType` INTEGER NOT NULL, `isBuySupport` INTEGER NOT NULL, `tokenContract` TEXT, `lastClientTransaction` TEXT, `isDefaultWallet` INTEGER NOT NULL, `lastUpdatedTime` INTEGER NOT NULL, PRIMARY KEY(`walletId`))");
        // Addresses get an AUTOINCREMENT id, so SQLite never hands out an id that was used before,
        // even after deletes. walletId is NOT NULL but has no foreign key, so deleting a
        // WalletEntity row does not remove its addresses at the SQL level.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `WalletAddressEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `address` TEXT, `derivationPath` TEXT, `balance` TEXT, `walletId` TEXT NOT NULL)");
        // Contact, Company and People share exactly the same six columns and the same key. name is
        // the key, so within one table two entries with the same name cannot coexist. Whatever
        // addresses holds is stored as a single NOT NULL TEXT value.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Contact` (`name` TEXT NOT NULL, `contactUri` TEXT, `isInAddressBook` INTEGER NOT NULL, `isSelectInList` INTEGER NOT NULL, `addresses` TEXT NOT NULL, `isCompany` INTEGER NOT NULL, PRIMARY KEY(`name`))");
        // Same layout as Contact but a separate table; a row here has no link to a Contact row
        // with the same name.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Company` (`name` TEXT NOT NULL, `contactUri` TEXT, `isInAddressBook` INTEGER NOT NULL, `isSelectInList` INTEGER NOT NULL, `addresses` TEXT NOT NULL, `isCompany` INTEGER NOT NULL, PRIMARY KEY(`name`))");
        // Same layout again; the isCompany flag is stored in all three tables, whatever table a
        // row lives in.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `People` (`name` TEXT NOT NULL, `contactUri` TEXT, `isInAddressBook` INTEGER NOT NULL, `isSelectInList` INTEGER NOT NULL, `addresses` TEXT NOT NULL, `isCompany` INTEGER NOT NULL, PRIMARY KEY(`name`))");
        // Categories are keyed by an explicit id with no AUTOINCREMENT, so the caller supplies the
        // ids. The three icon columns are NOT NULL BLOBs, so every row must carry all three byte
        // arrays.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Category` (`id` INTEGER NOT NULL, `categoryCode` TEXT NOT NULL, `categoryCodeType` TEXT NOT NULL, `title` TEXT NOT NULL, `iconLargeColor` BLOB NOT NULL, `iconThumbnailColor` BLOB NOT NULL, `iconThumbnailGray` BLOB NOT NULL, `countOfTransaction` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // Transactions use the key (walletId, transactionId) in that order, so the same
        // transactionId may appear under different wallets. timeMillis, lastUpdatedTime and both
        // flag columns may be NULL, while the display labels and time strings may not.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `TransactionDtoEntity` (`transactionId` TEXT NOT NULL, `walletId` TEXT NOT NULL, `currencyTitle` TEXT, `tokenPlatform` TEXT, `transactionExternalId` TEXT NOT NULL, `transactionJson` TEXT, `timeInFullPattern` TEXT NOT NULL, `timeShort` TEXT NOT NULL, `timeMillis` INTEGER, `lastUpdatedTime` INTEGER, `destinationLabel` TEXT NOT NULL, `amountLabel` TEXT NOT NULL, `isTokenTransaction` INTEGER, `isGasTankFeeTransaction` INTEGER, PRIMARY KEY(`walletId`, `transactionId`))");
        // Balances are keyed by (code, tokenPlatform). tokenPlatform is part of the key and NOT
        // NULL, so every balance row must carry a platform value, and the same code on two
        // platforms gives two rows.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Balance` (`code` TEXT NOT NULL, `coingeckoId` TEXT NOT NULL, `cryptoBalance` TEXT NOT NULL, `fiatBalance` TEXT NOT NULL, `fiatCurrency` TEXT NOT NULL, `different` TEXT NOT NULL, `type` INTEGER NOT NULL, `tokenPlatform` TEXT NOT NULL, PRIMARY KEY(`code`, `tokenPlatform`))");
        // FiatCurrency limits minAmount and maxAmount are REAL, so they are binary floating point
        // in SQL, unlike the TEXT amounts used in the balance tables.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `FiatCurrency` (`title` TEXT NOT NULL, `isDefault` INTEGER NOT NULL, `symbol` TEXT NOT NULL, `icon` INTEGER NOT NULL, `minAmount` REAL NOT NULL, `maxAmount` REAL NOT NULL, PRIMARY KEY(`title`))");
        // TotalBalance rows are keyed by an explicit integer id; both balance columns may be NULL,
        // fiatCurrency may not.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `TotalBalance` (`id` INTEGER NOT NULL, `fiatCurrency` TEXT NOT NULL, `totalFiatBalance` TEXT, `currenciesFiatBalance` TEXT, PRIMARY KEY(`id`))");
        // Analytics rows use a three-part key (period, currency, isToken), so the same currency
        // and period can hold one coin row and one token row. from and to are backticked because
        // both are SQL keywords.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `AnalyticsBalanceDto` (`fiatCurrency` TEXT, `period` TEXT NOT NULL, `from` TEXT, `to` TEXT, `percentChange` TEXT, `fiatChange` TEXT, `fiatPercentChange` TEXT, `points` TEXT, `platform` TEXT NOT NULL, `currency` TEXT NOT NULL, `isToken` INTEGER NOT NULL, PRIMARY KEY(`period`, `currency`, `isToken`))");
        // Market rows are keyed by titleCurrency; chartData is the only column that may be NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `AnalyticMarketUi` (`titleCurrency` TEXT NOT NULL, `shortNameCurrency` TEXT NOT NULL, `rate` TEXT NOT NULL, `diff` TEXT NOT NULL, `chartData` TEXT, `colorDiffLabel` INTEGER NOT NULL, `isPositiveChart` INTEGER NOT NULL, PRIMARY KEY(`titleCurrency`))");
        // One row per period string, with listCategories held in a single NOT NULL TEXT value.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `PeriodAnalyticScope` (`period` TEXT NOT NULL, `listCategories` TEXT NOT NULL, PRIMARY KEY(`period`))");
        // Tokens are keyed by contract alone; platform is stored but is not part of the key. Of
        // the 15 columns, only iconColor and the three icon URL columns may be NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Token` (`contract` TEXT NOT NULL, `title` TEXT NOT NULL, `fullName` TEXT NOT NULL, `decimalPlaces` INTEGER NOT NULL, `currency` TEXT NOT NULL, `balance` TEXT NOT NULL, `fiatBalance` TEXT NOT NULL, `fiatCurrency` TEXT NOT NULL, `iconColor` INTEGER, `coinGeckoId` TEXT NOT NULL, `order` INTEGER NOT NULL, `iconThumb` TEXT, `iconSmall` TEXT, `iconLarge` TEXT, `platform` TEXT NOT NULL, PRIMARY KEY(`contract`))");
        // Another AUTOINCREMENT table: ids keep rising and are never reused, even after rows are
        // deleted or the table is cleared.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `TokensEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `order` INTEGER NOT NULL, `isSelect` INTEGER NOT NULL, `activeTokensCount` INTEGER NOT NULL, `platform` TEXT NOT NULL)");
        // Keyed by the timeInterval string; listAnalytic may be NULL, unlike listCategories in
        // PeriodAnalyticScope.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `TimeIntervalAnalyticScope` (`timeInterval` TEXT NOT NULL, `listAnalytic` TEXT, PRIMARY KEY(`timeInterval`))");
        // Registration attempts are keyed by the timestamp text, so two attempts recorded with the
        // same timestamp string share one key.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `AttemptRegistrationDto` (`timestamp` TEXT NOT NULL, `attempt` TEXT NOT NULL, `phoneNumber` TEXT NOT NULL, PRIMARY KEY(`timestamp`))");
        // One row per platform; both balance columns may be NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `TokenBalances` (`platform` TEXT NOT NULL, `fiatBalance` TEXT, `cryptoBalance` TEXT, PRIMARY KEY(`platform`))");
        // room_master_table holds the schema identity that RoomOpenHelper reads back on every open
        // to detect a file written by a different schema.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps exactly one master row even if creation runs twice. The stored
        // string must stay equal to the identity hash passed to RoomOpenHelper below, or the next
        // open is rejected.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'a0287ff7bcca3083227599898fbf9eb1')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `Currency`");
        _db.execSQL("DROP TABLE IF EXISTS `CurrencyChartDbEntity`");
        _db.execSQL("DROP TABLE IF EXISTS `ExchangeRateEntity`");
        _db.execSQL("DROP TABLE IF EXISTS `WalletEntity`");
        _db.execSQL("DROP TABLE IF EXISTS `WalletAddressEntity`");
        _db.execSQL("DROP TABLE IF EXISTS `Contact`");
        _db.execSQL("DROP TABLE IF EXISTS `Company`");
        _db.execSQL("DROP TABLE IF EXISTS `People`");
        _db.execSQL("DROP TABLE IF EXISTS `Category`");
        _db.execSQL("DROP TABLE IF EXISTS `TransactionDtoEntity`");
        _db.execSQL("DROP TABLE IF EXISTS `Balance`");
        _db.execSQL("DROP TABLE IF EXISTS `FiatCurrency`");
        _db.execSQL("DROP TABLE IF EXISTS `TotalBalance`");
        _db.execSQL("DROP TABLE IF EXISTS `AnalyticsBalanceDto`");
        _db.execSQL("DROP TABLE IF EXISTS `AnalyticMarketUi`");
        _db.execSQL("DROP TABLE IF EXISTS `PeriodAnalyticScope`");
        _db.execSQL("DROP TABLE IF EXISTS `Token`");
        _db.execSQL("DROP TABLE IF EXISTS `TokensEntity`");
        _db.execSQL("DROP TABLE IF EXISTS `TimeIntervalAnalyticScope`");
        _db.execSQL("DROP TABLE IF EXISTS `AttemptRegistrationDto`");
        _db.execSQL("DROP TABLE IF EXISTS `TokenBalances`");
        // Callbacks learn of the destructive migration only after every table is gone, so they see
        // the empty state. mCallbacks may be null when none were registered, and then the loop is
        // skipped.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is set first so that anything reached from here, including the tracker and
        // user callbacks, works on this open connection.
        mDatabase = _db;
        // Prepares the invalidation tracker's bookkeeping on this connection before user callbacks
        // run, so changes are tracked from the first use of the database.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes any FTS sync triggers Room keeps, so migration statements can alter tables
        // without old triggers firing.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Each map is sized to its table's column count; map order does not matter, because key
        // order is carried by each column's primary-key position.
        final HashMap<String, TableInfo.Column> _columnsCurrency = new HashMap<String, TableInfo.Column>(5);
        // Column arguments are name, declared type, whether NOT NULL, primary-key position
        // (1-based, 0 when not in the key), default value (none here) and the origin flag. title
        // is TEXT, NOT NULL and key position 1, matching PRIMARY KEY(`title`).
        _columnsCurrency.put("title", new TableInfo.Column("title", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCurrency.put("fullName", new TableInfo.Column("fullName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCurrency.put("isSelect", new TableInfo.Column("isSelect", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCurrency.put("numWallet", new TableInfo.Column("numWallet", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCurrency.put("order", new TableInfo.Column("order", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Foreign keys and indices take part in the comparison too, and this table expects none,
        // so an index added by a migration alone would fail validation.
        final HashSet<TableInfo.ForeignKey> _foreignKeysCurrency = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCurrency = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCurrency = new TableInfo("Currency", _columnsCurrency, _foreignKeysCurrency, _indicesCurrency);
        // Reads the table as it exists in the file. A missing table reads back with no columns and
        // so fails the comparison below.
        final TableInfo _existingCurrency = TableInfo.read(_db, "Currency");
        // Compares name, columns, foreign keys and indices. For example, a Currency table built
        // with order as nullable would differ in notNull for that column, and the check fails
        // here.
        if (! _infoCurrency.equals(_existingCurrency)) {
          // The message names the table and its entity class, then both layouts, so a failed
          // migration points straight at the table that differs.
          return new RoomOpenHelper.ValidationResult(false, "Currency(com.dradavia.wallet.model.util.Currency).\n"
                  + " Expected:\n" + _infoCurrency + "\n"
                  + " Found:\n" + _existingCurrency);
        }
        // Expected layout for CurrencyChartDbEntity; its key positions must agree with PRIMARY
        // KEY(`currency`, `period`) in createAllTables.
        final HashMap<String, TableInfo.Column> _columnsCurrencyChartDbEntity = new HashMap<String, TableInfo.Column>(6);
        _columnsCurrencyChartDbEntity.put("currency", new TableInfo.Column("currency", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCurrencyChartDbEntity.put("fiatCurrency", new TableInfo.Column("fiatCurrency", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // period sits at key position 2 behind currency at 1; swapping the numbers would make
        // every existing database fail validation even though the columns are the same.
        _columnsCurrencyChartDbEntity.put("period", new TableInfo.Column("period", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCurrencyChartDbEntity.put("priceChangePercentage", new TableInfo.Column("priceChangePercentage", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // values is NOT NULL here and in the CREATE statement; the two must be changed together.
        _columnsCurrencyChartDbEntity.put("values", new TableInfo.Column("values", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCurrencyChartDbEntity.put("lastUpdatingTime", new TableInfo.Column("lastUpdatingTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCurrencyChartDbEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCurrencyChartDbEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCurrencyChartDbEntity = new TableInfo("CurrencyChartDbEntity", _columnsCurrencyChartDbEntity, _foreignKeysCurrencyChartDbEntity, _indicesCurrencyChartDbEntity);
        final TableInfo _existingCurrencyChartDbEntity = TableInfo.read(_db, "CurrencyChartDbEntity");
        if (! _infoCurrencyChartDbEntity.equals(_existingCurrencyChartDbEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "CurrencyChartDbEntity(com.dradavia.wallet.model.util.CurrencyChartDbEntity).\n"
                  + " Expected:\n" + _infoCurrencyChartDbEntity + "\n"
                  + " Found:\n" + _existingCurrencyChartDbEntity);
        }
        // Expected layout for ExchangeRateEntity with its two-part key.
        final HashMap<String, TableInfo.Column> _columnsExchangeRateEntity = new HashMap<String, TableInfo.Column>(5);
        _columnsExchangeRateEntity.put("currencyFullName", new TableInfo.Column("currencyFullName", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExchangeRateEntity.put("currencyCode", new TableInfo.Column("currencyCode", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // fiat is key position 2 and currencyFullName position 1, matching the order in the CREATE
        // statement.
        _columnsExchangeRateEntity.put("fiat", new TableInfo.Column("fiat", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExchangeRateEntity.put("rate", new TableInfo.Column("rate", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExchangeRateEntity.put("diff", new TableInfo.Column("diff", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysExchangeRateEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesExchangeRateEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoExchangeRateEntity = new TableInfo("ExchangeRateEntity", _columnsExchangeRateEntity, _foreignKeysExchangeRateEntity, _indicesExchangeRateEntity);
        final TableInfo _existingExchangeRateEntity = TableInfo.read(_db, "ExchangeRateEntity");
        if (! _infoExchangeRateEntity.equals(_existingExchangeRateEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "ExchangeRateEntity(com.dradavia.wallet.model.util.ExchangeRateEntity).\n"
                  + " Expected:\n" + _infoExchangeRateEntity + "\n"
                  + " Found:\n" + _existingExchangeRateEntity);
        }
        // WalletEntity expects 13 columns; the nullable and NOT NULL flags must match the CREATE
        // statement column by column.
        final HashMap<String, TableInfo.Column> _columnsWalletEntity = new HashMap<String, TableInfo.Column>(13);
        _columnsWalletEntity.put("walletId", new TableInfo.Column("walletId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        // currency is expected nullable. If a migration had made it NOT NULL, Found would show
        // notNull true against Expected false, and opening stops with a WalletEntity message.
        _columnsWalletEntity.put("currency", new TableInfo.Column("currency", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWalletEntity.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWalletEntity.put("balance", new TableInfo.Column("balance", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWalletEntity.put("fiatBalance", new TableInfo.Column("fiatBalance", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWalletEntity.put("fiatCurrency", new TableInfo.Column("fiatCurrency", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // order is expected as a nullable INTEGER here, unlike the NOT NULL order columns of
        // Currency and Token.
        _columnsWalletEntity.put("order", new TableInfo.Column("order", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWalletEntity.put("walletType", new TableInfo.Column("walletType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWalletEntity.put("isBuySupport", new TableInfo.Column("isBuySupport", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWalletEntity.put("tokenContract", new TableInfo.Column("tokenContract", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWalletEntity.put("lastClientTransaction", new TableInfo.Column("lastClientTransaction", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWalletEntity.put("isDefaultWallet", new TableInfo.Column("isDefaultWallet", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWalletEntity.put("lastUpdatedTime", new TableInfo.Column("lastUpdatedTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWalletEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesWalletEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoWalletEntity = new TableInfo("WalletEntity", _columnsWalletEntity, _foreignKeysWalletEntity, _indicesWalletEntity);
        final TableInfo _existingWalletEntity = TableInfo.read(_db, "WalletEntity");
        if (! _infoWalletEntity.equals(_existingWalletEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "WalletEntity(com.dradavia.wallet.model.util.web.wallet.WalletEntity).\n"
                  + " Expected:\n" + _infoWalletEntity + "\n"
                  + " Found:\n" + _existingWalletEntity);
        }
        // WalletAddressEntity has five columns with id as the single key.
        final HashMap<String, TableInfo.Column> _columnsWalletAddressEntity = new HashMap<String, TableInfo.Column>(5);
        // The compared column info has no field for AUTOINCREMENT, so only the type, nullability
        // and key position of id are checked.
        _columnsWalletAddressEntity.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWalletAddressEntity.put("address", new TableInfo.Column("address", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWalletAddressEntity.put("derivationPath", new TableInfo.Column("derivationPath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWalletAddressEntity.put("balance", new TableInfo.Column("balance", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWalletAddressEntity.put("walletId", new TableInfo.Column("walletId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWalletAddressEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesWalletAddressEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoWalletAddressEntity = new TableInfo("WalletAddressEntity", _columnsWalletAddressEntity, _foreignKeysWalletAddressEntity, _indicesWalletAddressEntity);
        final TableInfo _existingWalletAddressEntity = TableInfo.read(_db, "WalletAddressEntity");
        if (! _infoWalletAddressEntity.equals(_existingWalletAddressEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "WalletAddressEntity(com.dradavia.wallet.model.util.web.wallet.WalletAddressEntity).\n"
                  + " Expected:\n" + _infoWalletAddressEntity + "\n"
                  + " Found:\n" + _existingWalletAddressEntity);
        }
        // Contact is checked on its own; Company and People below go through the same steps with
        // identical column specs.
        final HashMap<String, TableInfo.Column> _columnsContact = new HashMap<String, TableInfo.Column>(6);
        _columnsContact.put("name", new TableInfo.Column("name", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContact.put("contactUri", new TableInfo.Column("contactUri", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContact.put("isInAddressBook", new TableInfo.Column("isInAddressBook", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContact.put("isSelectInList", new TableInfo.Column("isSelectInList", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // addresses must be NOT NULL TEXT in each of the three contact tables.
        _columnsContact.put("addresses", new TableInfo.Column("addresses", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContact.put("isCompany", new TableInfo.Column("isCompany", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysContact = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesContact = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoContact = new TableInfo("Contact", _columnsContact, _foreignKeysContact, _indicesContact);
        final TableInfo _existingContact = TableInfo.read(_db, "Contact");
        if (! _infoContact.equals(_existingContact)) {
          return new RoomOpenHelper.ValidationResult(false, "Contact(com.dradavia.wallet.model.util.contact.Contact).\n"
                  + " Expected:\n" + _infoContact + "\n"
                  + " Found:\n" + _existingContact);
        }
        // Expected layout for Company, identical to Contact's.
        final HashMap<String, TableInfo.Column> _columnsCompany = new HashMap<String, TableInfo.Column>(6);
        _columnsCompany.put("name", new TableInfo.Column("name", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCompany.put("contactUri", new TableInfo.Column("contactUri", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCompany.put("isInAddressBook", new TableInfo.Column("isInAddressBook", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCompany.put("isSelectInList", new TableInfo.Column("isSelectInList", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCompany.put("addresses", new TableInfo.Column("addresses", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCompany.put("isCompany", new TableInfo.Column("isCompany", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCompany = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCompany = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCompany = new TableInfo("Company", _columnsCompany, _foreignKeysCompany, _indicesCompany);
        final TableInfo _existingCompany = TableInfo.read(_db, "Company");
        if (! _infoCompany.equals(_existingCompany)) {
          return new RoomOpenHelper.ValidationResult(false, "Company(com.dradavia.wallet.model.util.contact.Company).\n"
                  + " Expected:\n" + _infoCompany + "\n"
                  + " Found:\n" + _existingCompany);
        }
        // Expected layout for People, again identical; any one of the three tables can fail on its
        // own.
        final HashMap<String, TableInfo.Column> _columnsPeople = new HashMap<String, TableInfo.Column>(6);
        _columnsPeople.put("name", new TableInfo.Column("name", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPeople.put("contactUri", new TableInfo.Column("contactUri", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPeople.put("isInAddressBook", new TableInfo.Column("isInAddressBook", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPeople.put("isSelectInList", new TableInfo.Column("isSelectInList", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPeople.put("addresses", new TableInfo.Column("addresses", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPeople.put("isCompany", new TableInfo.Column("isCompany", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPeople = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPeople = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPeople = new TableInfo("People", _columnsPeople, _foreignKeysPeople, _indicesPeople);
        final TableInfo _existingPeople = TableInfo.read(_db, "People");
        if (! _infoPeople.equals(_existingPeople)) {
          return new RoomOpenHelper.ValidationResult(false, "People(com.dradavia.wallet.model.util.contact.People).\n"
                  + " Expected:\n" + _infoPeople + "\n"
                  + " Found:\n" + _existingPeople);
        }
        // Category expects eight columns with id as the key.
        final HashMap<String, TableInfo.Column> _columnsCategory = new HashMap<String, TableInfo.Column>(8);
        _columnsCategory.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCategory.put("categoryCode", new TableInfo.Column("categoryCode", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCategory.put("categoryCodeType", new TableInfo.Column("categoryCodeType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCategory.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The icon columns expect BLOB affinity; a migration that declared them TEXT would fail
        // here.
        _columnsCategory.put("iconLargeColor", new TableInfo.Column("iconLargeColor", "BLOB", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCategory.put("iconThumbnailColor", new TableInfo.Column("iconThumbnailColor", "BLOB", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCategory.put("iconThumbnailGray", new TableInfo.Column("iconThumbnailGray", "BLOB", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCategory.put("countOfTransaction", new TableInfo.Column("countOfTransaction", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCategory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCategory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCategory = new TableInfo("Category", _columnsCategory, _foreignKeysCategory, _indicesCategory);
        final TableInfo _existingCategory = TableInfo.read(_db, "Category");
        if (! _infoCategory.equals(_existingCategory)) {
          return new RoomOpenHelper.ValidationResult(false, "Category(com.dradavia.wallet.model.util.category.Category).\n"
                  + " Expected:\n" + _infoCategory + "\n"
                  + " Found:\n" + _existingCategory);
        }
        // TransactionDtoEntity expects 14 columns and a two-part key.
        final HashMap<String, TableInfo.Column> _columnsTransactionDtoEntity = new HashMap<String, TableInfo.Column>(14);
        // transactionId is listed first but holds key position 2; walletId at position 1 matches
        // PRIMARY KEY(`walletId`, `transactionId`).
        _columnsTransactionDtoEntity.put("transactionId", new TableInfo.Column("transactionId", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransactionDtoEntity.put("walletId", new TableInfo.Column("walletId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransactionDtoEntity.put("currencyTitle", new TableInfo.Column("currencyTitle", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransactionDtoEntity.put("tokenPlatform", new TableInfo.Column("tokenPlatform", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransactionDtoEntity.put("transactionExternalId", new TableInfo.Column("transactionExternalId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransactionDtoEntity.put("transactionJson", new TableInfo.Column("transactionJson", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransactionDtoEntity.put("timeInFullPattern", new TableInfo.Column("timeInFullPattern", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransactionDtoEntity.put("timeShort", new TableInfo.Column("timeShort", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // timeMillis is expected nullable; making it NOT NULL in the entity would need a
        // migration, or this check fails.
        _columnsTransactionDtoEntity.put("timeMillis", new TableInfo.Column("timeMillis", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransactionDtoEntity.put("lastUpdatedTime", new TableInfo.Column("lastUpdatedTime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransactionDtoEntity.put("destinationLabel", new TableInfo.Column("destinationLabel", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransactionDtoEntity.put("amountLabel", new TableInfo.Column("amountLabel", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransactionDtoEntity.put("isTokenTransaction", new TableInfo.Column("isTokenTransaction", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransactionDtoEntity.put("isGasTankFeeTransaction", new TableInfo.Column("isGasTankFeeTransaction", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTransactionDtoEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTransactionDtoEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTransactionDtoEntity = new TableInfo("TransactionDtoEntity", _columnsTransactionDtoEntity, _foreignKeysTransactionDtoEntity, _indicesTransactionDtoEntity);
        final TableInfo _existingTransactionDtoEntity = TableInfo.read(_db, "TransactionDtoEntity");
        if (! _infoTransactionDtoEntity.equals(_existingTransactionDtoEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "TransactionDtoEntity(com.dradavia.wallet.model.util.web.currency.TransactionDtoEntity).\n"
                  + " Expected:\n" + _infoTransactionDtoEntity + "\n"
                  + " Found:\n" + _existingTransactionDtoEntity);
        }
        // Balance expects eight columns, all NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsBalance = new HashMap<String, TableInfo.Column>(8);
        _columnsBalance.put("code", new TableInfo.Column("code", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBalance.put("coingeckoId", new TableInfo.Column("coingeckoId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBalance.put("cryptoBalance", new TableInfo.Column("cryptoBalance", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBalance.put("fiatBalance", new TableInfo.Column("fiatBalance", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBalance.put("fiatCurrency", new TableInfo.Column("fiatCurrency", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBalance.put("different", new TableInfo.Column("different", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBalance.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // tokenPlatform is key position 2 behind code at 1, matching the CREATE statement.
        _columnsBalance.put("tokenPlatform", new TableInfo.Column("tokenPlatform", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBalance = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBalance = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBalance = new TableInfo("Balance", _columnsBalance, _foreignKeysBalance, _indicesBalance);
        final TableInfo _existingBalance = TableInfo.read(_db, "Balance");
        if (! _infoBalance.equals(_existingBalance)) {
          return new RoomOpenHelper.ValidationResult(false, "Balance(com.dradavia.wallet.model.util.Balance).\n"
                  + " Expected:\n" + _infoBalance + "\n"
                  + " Found:\n" + _existingBalance);
        }
        // FiatCurrency expects six NOT NULL columns.
        final HashMap<String, TableInfo.Column> _columnsFiatCurrency = new HashMap<String, TableInfo.Column>(6);
        _columnsFiatCurrency.put("title", new TableInfo.Column("title", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFiatCurrency.put("isDefault", new TableInfo.Column("isDefault", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFiatCurrency.put("symbol", new TableInfo.Column("symbol", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFiatCurrency.put("icon", new TableInfo.Column("icon", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // minAmount and maxAmount expect REAL affinity, so a migration that stored them as TEXT
        // would not pass.
        _columnsFiatCurrency.put("minAmount", new TableInfo.Column("minAmount", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFiatCurrency.put("maxAmount", new TableInfo.Column("maxAmount", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFiatCurrency = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFiatCurrency = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFiatCurrency = new TableInfo("FiatCurrency", _columnsFiatCurrency, _foreignKeysFiatCurrency, _indicesFiatCurrency);
        final TableInfo _existingFiatCurrency = TableInfo.read(_db, "FiatCurrency");
        if (! _infoFiatCurrency.equals(_existingFiatCurrency)) {
          return new RoomOpenHelper.ValidationResult(false, "FiatCurrency(com.dradavia.wallet.model.util.FiatCurrency).\n"
                  + " Expected:\n" + _infoFiatCurrency + "\n"
                  + " Found:\n" + _existingFiatCurrency);
        }
        // TotalBalance expects four columns keyed by id.
        final HashMap<String, TableInfo.Column> _columnsTotalBalance = new HashMap<String, TableInfo.Column>(4);
        _columnsTotalBalance.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTotalBalance.put("fiatCurrency", new TableInfo.Column("fiatCurrency", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTotalBalance.put("totalFiatBalance", new TableInfo.Column("totalFiatBalance", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTotalBalance.put("currenciesFiatBalance", new TableInfo.Column("currenciesFiatBalance", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTotalBalance = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTotalBalance = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTotalBalance = new TableInfo("TotalBalance", _columnsTotalBalance, _foreignKeysTotalBalance, _indicesTotalBalance);
        final TableInfo _existingTotalBalance = TableInfo.read(_db, "TotalBalance");
        if (! _infoTotalBalance.equals(_existingTotalBalance)) {
          return new RoomOpenHelper.ValidationResult(false, "TotalBalance(com.dradavia.wallet.model.util.TotalBalance).\n"
                  + " Expected:\n" + _infoTotalBalance + "\n"
                  + " Found:\n" + _existingTotalBalance);
        }
        // AnalyticsBalanceDto expects 11 columns with a three-part key spread across them.
        final HashMap<String, TableInfo.Column> _columnsAnalyticsBalanceDto = new HashMap<String, TableInfo.Column>(11);
        _columnsAnalyticsBalanceDto.put("fiatCurrency", new TableInfo.Column("fiatCurrency", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // period is key position 1 even though fiatCurrency comes before it in the table.
        _columnsAnalyticsBalanceDto.put("period", new TableInfo.Column("period", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAnalyticsBalanceDto.put("from", new TableInfo.Column("from", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAnalyticsBalanceDto.put("to", new TableInfo.Column("to", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAnalyticsBalanceDto.put("percentChange", new TableInfo.Column("percentChange", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAnalyticsBalanceDto.put("fiatChange", new TableInfo.Column("fiatChange", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAnalyticsBalanceDto.put("fiatPercentChange", new TableInfo.Column("fiatPercentChange", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAnalyticsBalanceDto.put("points", new TableInfo.Column("points", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAnalyticsBalanceDto.put("platform", new TableInfo.Column("platform", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAnalyticsBalanceDto.put("currency", new TableInfo.Column("currency", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        // isToken, the last column, holds key position 3, after currency at 2.
        _columnsAnalyticsBalanceDto.put("isToken", new TableInfo.Column("isToken", "INTEGER", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAnalyticsBalanceDto = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAnalyticsBalanceDto = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAnalyticsBalanceDto = new TableInfo("AnalyticsBalanceDto", _columnsAnalyticsBalanceDto, _foreignKeysAnalyticsBalanceDto, _indicesAnalyticsBalanceDto);
        final TableInfo _existingAnalyticsBalanceDto = TableInfo.read(_db, "AnalyticsBalanceDto");
        if (! _infoAnalyticsBalanceDto.equals(_existingAnalyticsBalanceDto)) {
          return new RoomOpenHelper.ValidationResult(false, "AnalyticsBalanceDto(com.dradavia.wallet.model.util.analytic.AnalyticsBalanceDto).\n"
                  + " Expected:\n" + _infoAnalyticsBalanceDto + "\n"
                  + " Found:\n" + _existingAnalyticsBalanceDto);
        }
        // AnalyticMarketUi expects seven columns keyed by titleCurrency.
        final HashMap<String, TableInfo.Column> _columnsAnalyticMarketUi = new HashMap<String, TableInfo.Column>(7);
        _columnsAnalyticMarketUi.put("titleCurrency", new TableInfo.Column("titleCurrency", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAnalyticMarketUi.put("shortNameCurrency", new TableInfo.Column("shortNameCurrency", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAnalyticMarketUi.put("rate", new TableInfo.Column("rate", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAnalyticMarketUi.put("diff", new TableInfo.Column("diff", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAnalyticMarketUi.put("chartData", new TableInfo.Column("chartData", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAnalyticMarketUi.put("colorDiffLabel", new TableInfo.Column("colorDiffLabel", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAnalyticMarketUi.put("isPositiveChart", new TableInfo.Column("isPositiveChart", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAnalyticMarketUi = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAnalyticMarketUi = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAnalyticMarketUi = new TableInfo("AnalyticMarketUi", _columnsAnalyticMarketUi, _foreignKeysAnalyticMarketUi, _indicesAnalyticMarketUi);
        final TableInfo _existingAnalyticMarketUi = TableInfo.read(_db, "AnalyticMarketUi");
        if (! _infoAnalyticMarketUi.equals(_existingAnalyticMarketUi)) {
          return new RoomOpenHelper.ValidationResult(false, "AnalyticMarketUi(com.dradavia.wallet.model.util.analytic.AnalyticMarketUi).\n"
                  + " Expected:\n" + _infoAnalyticMarketUi + "\n"
                  + " Found:\n" + _existingAnalyticMarketUi);
        }
        // PeriodAnalyticScope expects two columns, both NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsPeriodAnalyticScope = new HashMap<String, TableInfo.Column>(2);
        _columnsPeriodAnalyticScope.put("period", new TableInfo.Column("period", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPeriodAnalyticScope.put("listCategories", new TableInfo.Column("listCategories", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPeriodAnalyticScope = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPeriodAnalyticScope = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPeriodAnalyticScope = new TableInfo("PeriodAnalyticScope", _columnsPeriodAnalyticScope, _foreignKeysPeriodAnalyticScope, _indicesPeriodAnalyticScope);
        final TableInfo _existingPeriodAnalyticScope = TableInfo.read(_db, "PeriodAnalyticScope");
        if (! _infoPeriodAnalyticScope.equals(_existingPeriodAnalyticScope)) {
          return new RoomOpenHelper.ValidationResult(false, "PeriodAnalyticScope(com.dradavia.wallet.model.util.analytic.PeriodAnalyticScope).\n"
                  + " Expected:\n" + _infoPeriodAnalyticScope + "\n"
                  + " Found:\n" + _existingPeriodAnalyticScope);
        }
        // Token expects 15 columns keyed by contract alone.
        final HashMap<String, TableInfo.Column> _columnsToken = new HashMap<String, TableInfo.Column>(15);
        _columnsToken.put("contract", new TableInfo.Column("contract", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsToken.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsToken.put("fullName", new TableInfo.Column("fullName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsToken.put("decimalPlaces", new TableInfo.Column("decimalPlaces", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsToken.put("currency", new TableInfo.Column("currency", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsToken.put("balance", new TableInfo.Column("balance", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsToken.put("fiatBalance", new TableInfo.Column("fiatBalance", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsToken.put("fiatCurrency", new TableInfo.Column("fiatCurrency", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // iconColor is the only nullable INTEGER column in Token.
        _columnsToken.put("iconColor", new TableInfo.Column("iconColor", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsToken.put("coinGeckoId", new TableInfo.Column("coinGeckoId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsToken.put("order", new TableInfo.Column("order", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsToken.put("iconThumb", new TableInfo.Column("iconThumb", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsToken.put("iconSmall", new TableInfo.Column("iconSmall", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsToken.put("iconLarge", new TableInfo.Column("iconLarge", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsToken.put("platform", new TableInfo.Column("platform", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysToken = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesToken = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoToken = new TableInfo("Token", _columnsToken, _foreignKeysToken, _indicesToken);
        final TableInfo _existingToken = TableInfo.read(_db, "Token");
        if (! _infoToken.equals(_existingToken)) {
          return new RoomOpenHelper.ValidationResult(false, "Token(com.dradavia.wallet.model.util.token.Token).\n"
                  + " Expected:\n" + _infoToken + "\n"
                  + " Found:\n" + _existingToken);
        }
        // TokensEntity expects five NOT NULL columns with id as the key.
        final HashMap<String, TableInfo.Column> _columnsTokensEntity = new HashMap<String, TableInfo.Column>(5);
        _columnsTokensEntity.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTokensEntity.put("order", new TableInfo.Column("order", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTokensEntity.put("isSelect", new TableInfo.Column("isSelect", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTokensEntity.put("activeTokensCount", new TableInfo.Column("activeTokensCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTokensEntity.put("platform", new TableInfo.Column("platform", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTokensEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTokensEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTokensEntity = new TableInfo("TokensEntity", _columnsTokensEntity, _foreignKeysTokensEntity, _indicesTokensEntity);
        final TableInfo _existingTokensEntity = TableInfo.read(_db, "TokensEntity");
        if (! _infoTokensEntity.equals(_existingTokensEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "TokensEntity(com.dradavia.wallet.model.util.TokensEntity).\n"
                  + " Expected:\n" + _infoTokensEntity + "\n"
                  + " Found:\n" + _existingTokensEntity);
        }
        // TimeIntervalAnalyticScope expects two columns; listAnalytic must stay nullable.
        final HashMap<String, TableInfo.Column> _columnsTimeIntervalAnalyticScope = new HashMap<String, TableInfo.Column>(2);
        _columnsTimeIntervalAnalyticScope.put("timeInterval", new TableInfo.Column("timeInterval", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTimeIntervalAnalyticScope.put("listAnalytic", new TableInfo.Column("listAnalytic", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTimeIntervalAnalyticScope = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTimeIntervalAnalyticScope = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTimeIntervalAnalyticScope = new TableInfo("TimeIntervalAnalyticScope", _columnsTimeIntervalAnalyticScope, _foreignKeysTimeIntervalAnalyticScope, _indicesTimeIntervalAnalyticScope);
        final TableInfo _existingTimeIntervalAnalyticScope = TableInfo.read(_db, "TimeIntervalAnalyticScope");
        if (! _infoTimeIntervalAnalyticScope.equals(_existingTimeIntervalAnalyticScope)) {
          return new RoomOpenHelper.ValidationResult(false, "TimeIntervalAnalyticScope(com.dradavia.wallet.model.util.analytic.TimeIntervalAnalyticScope).\n"
                  + " Expected:\n" + _infoTimeIntervalAnalyticScope + "\n"
                  + " Found:\n" + _existingTimeIntervalAnalyticScope);
        }
        // AttemptRegistrationDto expects three NOT NULL TEXT columns keyed by timestamp.
        final HashMap<String, TableInfo.Column> _columnsAttemptRegistrationDto = new HashMap<String, TableInfo.Column>(3);
        _columnsAttemptRegistrationDto.put("timestamp", new TableInfo.Column("timestamp", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAttemptRegistrationDto.put("attempt", new TableInfo.Column("attempt", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAttemptRegistrationDto.put("phoneNumber", new TableInfo.Column("phoneNumber", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAttemptRegistrationDto = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAttemptRegistrationDto = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAttemptRegistrationDto = new TableInfo("AttemptRegistrationDto", _columnsAttemptRegistrationDto, _foreignKeysAttemptRegistrationDto, _indicesAttemptRegistrationDto);
        final TableInfo _existingAttemptRegistrationDto = TableInfo.read(_db, "AttemptRegistrationDto");
        if (! _infoAttemptRegistrationDto.equals(_existingAttemptRegistrationDto)) {
          return new RoomOpenHelper.ValidationResult(false, "AttemptRegistrationDto(com.dradavia.wallet.model.util.user.AttemptRegistrationDto).\n"
                  + " Expected:\n" + _infoAttemptRegistrationDto + "\n"
                  + " Found:\n" + _existingAttemptRegistrationDto);
        }
        // TokenBalances expects three columns keyed by platform.
        final HashMap<String, TableInfo.Column> _columnsTokenBalances = new HashMap<String, TableInfo.Column>(3);
        _columnsTokenBalances.put("platform", new TableInfo.Column("platform", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTokenBalances.put("fiatBalance", new TableInfo.Column("fiatBalance", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTokenBalances.put("cryptoBalance", new TableInfo.Column("cryptoBalance", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTokenBalances = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTokenBalances = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTokenBalances = new TableInfo("TokenBalances", _columnsTokenBalances, _foreignKeysTokenBalances, _indicesTokenBalances);
        final TableInfo _existingTokenBalances = TableInfo.read(_db, "TokenBalances");
        if (! _infoTokenBalances.equals(_existingTokenBalances)) {
          return new RoomOpenHelper.ValidationResult(false, "TokenBalances(com.dradavia.wallet.model.util.TokenBalances).\n"
                  + " Expected:\n" + _infoTokenBalances + "\n"
                  + " Found:\n" + _existingTokenBalances);
        }
        // Reached only when every table matched; no message is needed for success.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "a0287ff7bcca3083227599898fbf9eb1", "dac5298db3079efe1c123bd4f3c8e043");
    // The helper configuration takes the application context and file name from Room's
    // configuration. A null name gives an in-memory database that is lost when closed.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory chosen in Room's configuration builds the helper; the callback inside only fires
    // once a readable or writable database is first requested.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "Currency","CurrencyChartDbEntity","ExchangeRateEntity","WalletEntity","WalletAddressEntity","Contact","Company","People","Category","TransactionDtoEntity","Balance","FiatCurrency","TotalBalance","AnalyticsBalanceDto","AnalyticMarketUi","PeriodAnalyticScope","Token","TokensEntity","TimeIntervalAnalyticScope","AttemptRegistrationDto","TokenBalances");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, unless the database was built to allow main-thread
    // queries.
    super.assertNotMainThread();
    // Getting the writable database may first run the create, migrate and open steps above if the
    // file is not open yet.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Starting the transaction through RoomDatabase rather than on _db keeps Room's transaction
      // state and invalidation tracking in step, so observers are told about the emptied tables
      // when it ends.
      super.beginTransaction();
      // Plain DELETE without WHERE removes all rows; there are no foreign keys, so the order of
      // the deletes does not matter.
      _db.execSQL("DELETE FROM `Currency`");
      _db.execSQL("DELETE FROM `CurrencyChartDbEntity`");
      _db.execSQL("DELETE FROM `ExchangeRateEntity`");
      _db.execSQL("DELETE FROM `WalletEntity`");
      _db.execSQL("DELETE FROM `WalletAddressEntity`");
      _db.execSQL("DELETE FROM `Contact`");
      _db.execSQL("DELETE FROM `Company`");
      _db.execSQL("DELETE FROM `People`");
      _db.execSQL("DELETE FROM `Category`");
      _db.execSQL("DELETE FROM `TransactionDtoEntity`");
      _db.execSQL("DELETE FROM `Balance`");
      _db.execSQL("DELETE FROM `FiatCurrency`");
      _db.execSQL("DELETE FROM `TotalBalance`");
      _db.execSQL("DELETE FROM `AnalyticsBalanceDto`");
      _db.execSQL("DELETE FROM `AnalyticMarketUi`");
      _db.execSQL("DELETE FROM `PeriodAnalyticScope`");
      _db.execSQL("DELETE FROM `Token`");
      _db.execSQL("DELETE FROM `TokensEntity`");
      _db.execSQL("DELETE FROM `TimeIntervalAnalyticScope`");
      _db.execSQL("DELETE FROM `AttemptRegistrationDto`");
      _db.execSQL("DELETE FROM `TokenBalances`");
      // Reached only when all 21 deletes succeed; if any throws, this is skipped and
      // endTransaction rolls every delete back.
      super.setTransactionSuccessful();
    } finally {
      // Runs whether or not the deletes succeeded, so the transaction is always closed.
      super.endTransaction();
      // A full WAL checkpoint writes logged pages back into the main file; the cursor is closed at
      // once because only the side effect is wanted.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction. If the caller had an outer transaction open,
      // endTransaction only closed the inner level, so the file is not compacted here.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Each list comes from the matching implementation class, so a converter that a DAO gains or
    // loses shows up here without further edits.
    _typeConvertersMap.put(CurrencyDbDao.class, CurrencyDbDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(WalletsDbDao.class, WalletsDbDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ContactDbDao.class, ContactDbDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(CategoryDbDao.class, CategoryDbDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(TransactionDbDao.class, TransactionDbDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(BalanceDbDao.class, BalanceDbDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(AnalyticDbDao.class, AnalyticDbDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(AnalyticMarketDbDao.class, AnalyticMarketDbDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(TimeIntervalAnalyticMarketDao.class, TimeIntervalAnalyticMarketDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(AnalyticCategoryDbDao.class, AnalyticCategoryDbDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(TokenDbDao.class, TokenDbDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(RegistrationLimiterDbDao.class, RegistrationLimiterDbDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public CurrencyDbDao currenciesDao() {
    if (_currencyDbDao != null) {
      return _currencyDbDao;
    } else {
      synchronized(this) {
        if(_currencyDbDao == null) {
          // The DAO gets this database, so all its queries go through the same open helper and
          // invalidation tracker.
          _currencyDbDao = new CurrencyDbDao_Impl(this);
        }
        return _currencyDbDao;
      }
    }
  }

  @Override
  public WalletsDbDao walletsDao() {
    if (_walletsDbDao != null) {
      return _walletsDbDao;
    } else {
      synchronized(this) {
        if(_walletsDbDao == null) {
          _walletsDbDao = new WalletsDbDao_Impl(this);
        }
        return _walletsDbDao;
      }
    }
  }

  @Override
  public ContactDbDao contactBook() {
    if (_contactDbDao != null) {
      return _contactDbDao;
    } else {
      synchronized(this) {
        if(_contactDbDao == null) {
          _contactDbDao = new ContactDbDao_Impl(this);
        }
        return _contactDbDao;
      }
    }
  }

  @Override
  public CategoryDbDao categoryDao() {
    if (_categoryDbDao != null) {
      return _categoryDbDao;
    } else {
      synchronized(this) {
        if(_categoryDbDao == null) {
          _categoryDbDao = new CategoryDbDao_Impl(this);
        }
        return _categoryDbDao;
      }
    }
  }

  @Override
  public TransactionDbDao transactionDao() {
    if (_transactionDbDao != null) {
      return _transactionDbDao;
    } else {
      synchronized(this) {
        if(_transactionDbDao == null) {
          _transactionDbDao = new TransactionDbDao_Impl(this);
        }
        return _transactionDbDao;
      }
    }
  }

  @Override
  public BalanceDbDao balanceDao() {
    if (_balanceDbDao != null) {
      return _balanceDbDao;
    } else {
      synchronized(this) {
        if(_balanceDbDao == null) {
          _balanceDbDao = new BalanceDbDao_Impl(this);
        }
        return _balanceDbDao;
      }
    }
  }

  @Override
  public AnalyticDbDao analyticDao() {
    if (_analyticDbDao != null) {
      return _analyticDbDao;
    } else {
      synchronized(this) {
        if(_analyticDbDao == null) {
          _analyticDbDao = new AnalyticDbDao_Impl(this);
        }
        return _analyticDbDao;
      }
    }
  }

  @Override
  public AnalyticMarketDbDao analyticMarketUiDao() {
    if (_analyticMarketDbDao != null) {
      return _analyticMarketDbDao;
    } else {
      synchronized(this) {
        if(_analyticMarketDbDao == null) {
          _analyticMarketDbDao = new AnalyticMarketDbDao_Impl(this);
        }
        return _analyticMarketDbDao;
      }
    }
  }

  @Override
  public TimeIntervalAnalyticMarketDao timeIntervalAnalyticDao() {
    if (_timeIntervalAnalyticMarketDao != null) {
      return _timeIntervalAnalyticMarketDao;
    } else {
      synchronized(this) {
        if(_timeIntervalAnalyticMarketDao == null) {
          _timeIntervalAnalyticMarketDao = new TimeIntervalAnalyticMarketDao_Impl(this);
        }
        return _timeIntervalAnalyticMarketDao;
      }
    }
  }

  @Override
  public AnalyticCategoryDbDao analyticCategoryDao() {
    if (_analyticCategoryDbDao != null) {
      return _analyticCategoryDbDao;
    } else {
      synchronized(this) {
        if(_analyticCategoryDbDao == null) {
          _analyticCategoryDbDao = new AnalyticCategoryDbDao_Impl(this);
        }
        return _analyticCategoryDbDao;
      }
    }
  }

  @Override
  public TokenDbDao tokensDao() {
    if (_tokenDbDao != null) {
      return _tokenDbDao;
    } else {
      synchronized(this) {
        if(_tokenDbDao == null) {
          _tokenDbDao = new TokenDbDao_Impl(this);
        }
        return _tokenDbDao;
      }
    }
  }

  @Override
  public RegistrationLimiterDbDao registrationLimiter() {
    if (_registrationLimiterDbDao != null) {
      return _registrationLimiterDbDao;
    } else {
      synchronized(this) {
        if(_registrationLimiterDbDao == null) {
          _registrationLimiterDbDao = new RegistrationLimiterDbDao_Impl(this);
        }
        return _registrationLimiterDbDao;
      }
    }
  }
}
