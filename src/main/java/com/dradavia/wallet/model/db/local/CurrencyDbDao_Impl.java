/*
 * Keeps currency data in four tables: currencies, cached price charts, exchange rates and fiat
 * currencies. All four insert adapters use INSERT OR REPLACE, so saving a row whose key already
 * exists overwrites it. Two update adapters rewrite a Currency row found by title and a chart row
 * found by currency and period. Reads come in two forms. Suspend methods run one query through
 * CoroutinesRoom.execute and release their pooled statement in finally. Flow methods name the
 * tables they watch and rerun the query whenever those tables change, so they keep their statement
 * until the callable is finalized. All reads map columns by name and turn integer flags back into
 * booleans.
 */
package com.dradavia.wallet.model.db.local;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dradavia.wallet.model.util.Currency;
import com.dradavia.wallet.model.util.CurrencyChartDbEntity;
import com.dradavia.wallet.model.util.ExchangeRateEntity;
import com.dradavia.wallet.model.util.FiatCurrency;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * Room DAO for currencies, their cached charts, exchange rates and fiat currencies.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class CurrencyDbDao_Impl implements CurrencyDbDao {
  // Database that every adapter, one-shot query and flow in this DAO uses. The write methods open
  // and close their transactions on it.
  private final RoomDatabase __db;

  // Insert adapter for Currency. Because it uses OR REPLACE, addCurrency and addCurrencyList also
  // work as upserts: a currency whose key is already stored replaces the old row instead of
  // failing.
  private final EntityInsertionAdapter<Currency> __insertionAdapterOfCurrency;

  // Insert adapter for cached chart rows. With OR REPLACE, a newly fetched chart overwrites a
  // stored one that has the same key.
  private final EntityInsertionAdapter<CurrencyChartDbEntity> __insertionAdapterOfCurrencyChartDbEntity;

  // Insert adapter for exchange rates. It replaces rows whose key conflicts, so storing a fresh
  // batch overwrites the matching old rates.
  private final EntityInsertionAdapter<ExchangeRateEntity> __insertionAdapterOfExchangeRateEntity;

  // Insert adapter for fiat currencies. It uses the same replace-on-conflict rule as the other
  // insert adapters.
  private final EntityInsertionAdapter<FiatCurrency> __insertionAdapterOfFiatCurrency;

  // Update adapter for Currency. It uses OR IGNORE, unlike the chart update adapter, so a
  // constraint conflict skips the row instead of replacing another one.
  private final EntityDeletionOrUpdateAdapter<Currency> __updateAdapterOfCurrency;

  // Update adapter for chart rows. It finds the row to change by currency and period.
  private final EntityDeletionOrUpdateAdapter<CurrencyChartDbEntity> __updateAdapterOfCurrencyChartDbEntity;

  // Builds all six adapters once, so every write call reuses their statement SQL and binding
  // logic.
  public CurrencyDbDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCurrency = new EntityInsertionAdapter<Currency>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // order is in backticks because ORDER is an SQL keyword. The read queries below quote it
        // the same way in ORDER BY.
        return "INSERT OR REPLACE INTO `Currency` (`title`,`fullName`,`isSelect`,`numWallet`,`order`) VALUES (?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final Currency entity) {
        statement.bindString(1, entity.getTitle());
        statement.bindString(2, entity.getFullName());
        // isSelect is stored as 1 or 0. The reads treat any nonzero value as selected.
        final int _tmp = entity.isSelect() ? 1 : 0;
        statement.bindLong(3, _tmp);
        // numWallet and order are int fields bound as SQLite integers. The reads get them back
        // with getInt.
        statement.bindLong(4, entity.getNumWallet());
        statement.bindLong(5, entity.getOrder());
      }
    };
    this.__insertionAdapterOfCurrencyChartDbEntity = new EntityInsertionAdapter<CurrencyChartDbEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `CurrencyChartDbEntity` (`currency`,`fiatCurrency`,`period`,`priceChangePercentage`,`values`,`lastUpdatingTime`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final CurrencyChartDbEntity entity) {
        statement.bindString(1, entity.getCurrency());
        statement.bindString(2, entity.getFiatCurrency());
        statement.bindLong(3, entity.getPeriod());
        // priceChangePercentage is the only nullable column in the chart table, so it alone has a
        // branch that binds SQL NULL.
        if (entity.getPriceChangePercentage() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getPriceChangePercentage());
        }
        // The chart values go into one text column. lastUpdatingTime is bound as a long and read
        // back with getLong, so no digits are cut off.
        statement.bindString(5, entity.getValues());
        statement.bindLong(6, entity.getLastUpdatingTime());
      }
    };
    this.__insertionAdapterOfExchangeRateEntity = new EntityInsertionAdapter<ExchangeRateEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // rate and diff are bound as text, not as numbers. Any numeric work on them happens
        // outside this DAO, and an SQL comparison on them would compare text.
        return "INSERT OR REPLACE INTO `ExchangeRateEntity` (`currencyFullName`,`currencyCode`,`fiat`,`rate`,`diff`) VALUES (?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final ExchangeRateEntity entity) {
        statement.bindString(1, entity.getCurrencyFullName());
        statement.bindString(2, entity.getCurrencyCode());
        statement.bindString(3, entity.getFiat());
        statement.bindString(4, entity.getRate());
        statement.bindString(5, entity.getDiff());
      }
    };
    this.__insertionAdapterOfFiatCurrency = new EntityInsertionAdapter<FiatCurrency>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `FiatCurrency` (`title`,`isDefault`,`symbol`,`icon`,`minAmount`,`maxAmount`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final FiatCurrency entity) {
        statement.bindString(1, entity.getTitle());
        // isDefault is stored as 1 or 0. The default-fiat queries below filter on it as a boolean.
        final int _tmp = entity.isDefault() ? 1 : 0;
        statement.bindLong(2, _tmp);
        statement.bindString(3, entity.getSymbol());
        // icon is stored as an integer through bindLong and read back with getInt.
        statement.bindLong(4, entity.getIcon());
        // minAmount and maxAmount are stored as SQLite REAL values through bindDouble and read
        // back with getDouble.
        statement.bindDouble(5, entity.getMinAmount());
        statement.bindDouble(6, entity.getMaxAmount());
      }
    };
    this.__updateAdapterOfCurrency = new EntityDeletionOrUpdateAdapter<Currency>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Finds the row by title and rewrites all five columns. OR IGNORE means that if the new
        // values break a constraint, the statement skips this row and leaves it unchanged instead
        // of failing.
        return "UPDATE OR IGNORE `Currency` SET `title` = ?,`fullName` = ?,`isSelect` = ?,`numWallet` = ?,`order` = ? WHERE `title` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final Currency entity) {
        statement.bindString(1, entity.getTitle());
        statement.bindString(2, entity.getFullName());
        final int _tmp = entity.isSelect() ? 1 : 0;
        statement.bindLong(3, _tmp);
        statement.bindLong(4, entity.getNumWallet());
        statement.bindLong(5, entity.getOrder());
        // The WHERE clause gets the same title as index 1, so a currency can be changed but not
        // renamed here. A Currency whose title is not stored matches no row and nothing is
        // written.
        statement.bindString(6, entity.getTitle());
      }
    };
    this.__updateAdapterOfCurrencyChartDbEntity = new EntityDeletionOrUpdateAdapter<CurrencyChartDbEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Finds the row by currency and period only. fiatCurrency is in SET but not in WHERE, so
        // updating a stored (BTC, USD, 7) row with an entity (BTC, EUR, 7) changes that row's
        // fiatCurrency to EUR instead of adding a second row.
        return "UPDATE OR REPLACE `CurrencyChartDbEntity` SET `currency` = ?,`fiatCurrency` = ?,`period` = ?,`priceChangePercentage` = ?,`values` = ?,`lastUpdatingTime` = ? WHERE `currency` = ? AND `period` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final CurrencyChartDbEntity entity) {
        statement.bindString(1, entity.getCurrency());
        statement.bindString(2, entity.getFiatCurrency());
        statement.bindLong(3, entity.getPeriod());
        if (entity.getPriceChangePercentage() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getPriceChangePercentage());
        }
        statement.bindString(5, entity.getValues());
        statement.bindLong(6, entity.getLastUpdatingTime());
        // Indexes 7 and 8 fill the WHERE clause with the entity's own currency and period, the
        // same values set at indexes 1 and 3.
        statement.bindString(7, entity.getCurrency());
        statement.bindLong(8, entity.getPeriod());
      }
    };
  }

  // Inserts or replaces one Currency in its own write transaction, and completes with Unit.
  @Override
  public Object addCurrency(final Currency currency, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // If the insert throws, setTransactionSuccessful is skipped and endTransaction in finally
        // rolls back. This same pattern is in every write method in this DAO.
        __db.beginTransaction();
        try {
          __insertionAdapterOfCurrency.insert(currency);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // insert with a list runs the statement once for each element inside one transaction. An
  // exception on any element rolls back the whole batch. An empty list commits without writing
  // anything.
  @Override
  public Object addCurrencyList(final List<Currency> currency,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfCurrency.insert(currency);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Stores one chart row. Because of OR REPLACE, saving a chart with a key that already exists
  // overwrites the cached one.
  @Override
  public Object addCurrencyChartDbEntity(final CurrencyChartDbEntity currencyChartDbEntity,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfCurrencyChartDbEntity.insert(currencyChartDbEntity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Stores a batch of exchange rates in one transaction, so readers never see half of a batch.
  // Rows whose key conflicts replace the stored ones.
  @Override
  public Object addExchangeRateEntityList(final List<ExchangeRateEntity> exchangeRateEntity,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfExchangeRateEntity.insert(exchangeRateEntity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Stores the list of fiat currencies in one transaction, replacing any stored rows whose key
  // conflicts.
  @Override
  public Object saveFiatCurrenciesList(final List<FiatCurrency> fiatCurrencies,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfFiatCurrency.insert(fiatCurrencies);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Rewrites one Currency found by title. A title that is not stored changes nothing, and handle's
  // row count is dropped.
  @Override
  public Object updateCurrency(final Currency currency,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __updateAdapterOfCurrency.handle(currency);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // handleMultiple runs the update for each element inside one transaction. With OR IGNORE, a
  // constraint conflict skips only that element and the rest are still written, while any other
  // exception rolls back the whole list.
  @Override
  public Object updateCurrencies(final List<Currency> currencies,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __updateAdapterOfCurrency.handleMultiple(currencies);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Rewrites one chart row found by its currency and period, replacing any row it conflicts with.
  @Override
  public Object updateCurrencyChartDbEntity(final CurrencyChartDbEntity currencyChartDbEntity,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __updateAdapterOfCurrencyChartDbEntity.handle(currencyChartDbEntity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Emits every currency ordered by the order column, then emits again each time the currency
  // table changes. An empty table emits an empty list.
  @Override
  public Flow<List<Currency>> getAllCurrenciesFlow() {
    final String _sql = "SELECT * FROM currency ORDER BY `order`";
    // The statement is acquired once and reused every time the flow queries again. That is why
    // only the cursor is closed in finally, and the statement is released in finalize.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // false means no transaction is opened for the read. The table array names the tables whose
    // changes make the flow query again.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"currency"}, new Callable<List<Currency>>() {
      @Override
      @NonNull
      public List<Currency> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        // Columns are looked up by name once for each run of the query. A missing column throws
        // instead of mapping the wrong data.
        try {
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfFullName = CursorUtil.getColumnIndexOrThrow(_cursor, "fullName");
          final int _cursorIndexOfIsSelect = CursorUtil.getColumnIndexOrThrow(_cursor, "isSelect");
          final int _cursorIndexOfNumWallet = CursorUtil.getColumnIndexOrThrow(_cursor, "numWallet");
          final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
          final List<Currency> _result = new ArrayList<Currency>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Currency _item;
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final String _tmpFullName;
            _tmpFullName = _cursor.getString(_cursorIndexOfFullName);
            final boolean _tmpIsSelect;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsSelect);
            _tmpIsSelect = _tmp != 0;
            final int _tmpNumWallet;
            _tmpNumWallet = _cursor.getInt(_cursorIndexOfNumWallet);
            final int _tmpOrder;
            _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
            // Currency is built through its constructor with all five values, whereas the contact
            // entities are built with setters.
            _item = new Currency(_tmpTitle,_tmpFullName,_tmpIsSelect,_tmpNumWallet,_tmpOrder);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The flow may run the query many times, so the pooled statement is only returned once the
      // callable itself is garbage-collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // One-shot version of getAllCurrenciesFlow: the same ordered query runs once, and its statement
  // is released in finally right after.
  @Override
  public Object getAllCurrencies(final Continuation<? super List<Currency>> $completion) {
    final String _sql = "SELECT * FROM currency ORDER BY `order`";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<Currency>>() {
      @Override
      @NonNull
      public List<Currency> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfFullName = CursorUtil.getColumnIndexOrThrow(_cursor, "fullName");
          final int _cursorIndexOfIsSelect = CursorUtil.getColumnIndexOrThrow(_cursor, "isSelect");
          final int _cursorIndexOfNumWallet = CursorUtil.getColumnIndexOrThrow(_cursor, "numWallet");
          final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
          final List<Currency> _result = new ArrayList<Currency>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Currency _item;
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final String _tmpFullName;
            _tmpFullName = _cursor.getString(_cursorIndexOfFullName);
            final boolean _tmpIsSelect;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsSelect);
            _tmpIsSelect = _tmp != 0;
            final int _tmpNumWallet;
            _tmpNumWallet = _cursor.getInt(_cursorIndexOfNumWallet);
            final int _tmpOrder;
            _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
            _item = new Currency(_tmpTitle,_tmpFullName,_tmpIsSelect,_tmpNumWallet,_tmpOrder);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Emits the currencies whose numWallet is not 0, and emits again on each change to the Currency
  // table. A currency with 2 wallets appears and one with 0 does not. No ORDER BY is given, so the
  // order follows SQLite.
  @Override
  public Flow<List<Currency>> getCurrenciesWithWalletsFlow() {
    final String _sql = "SELECT * FROM Currency WHERE numWallet!='0'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"Currency"}, new Callable<List<Currency>>() {
      @Override
      @Nullable
      public List<Currency> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfFullName = CursorUtil.getColumnIndexOrThrow(_cursor, "fullName");
          final int _cursorIndexOfIsSelect = CursorUtil.getColumnIndexOrThrow(_cursor, "isSelect");
          final int _cursorIndexOfNumWallet = CursorUtil.getColumnIndexOrThrow(_cursor, "numWallet");
          final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
          // The list is sized from the row count, so if no currency has wallets the flow emits an
          // empty list.
          final List<Currency> _result = new ArrayList<Currency>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Currency _item;
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final String _tmpFullName;
            _tmpFullName = _cursor.getString(_cursorIndexOfFullName);
            final boolean _tmpIsSelect;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsSelect);
            _tmpIsSelect = _tmp != 0;
            final int _tmpNumWallet;
            _tmpNumWallet = _cursor.getInt(_cursorIndexOfNumWallet);
            final int _tmpOrder;
            _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
            _item = new Currency(_tmpTitle,_tmpFullName,_tmpIsSelect,_tmpNumWallet,_tmpOrder);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // One-shot version of getCurrenciesWithWalletsFlow. It returns the currencies with a nonzero
  // numWallet, or an empty list when there are none.
  @Override
  public Object getCurrenciesWithWallets(final Continuation<? super List<Currency>> $completion) {
    final String _sql = "SELECT * FROM Currency WHERE numWallet!='0'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<Currency>>() {
      @Override
      @Nullable
      public List<Currency> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfFullName = CursorUtil.getColumnIndexOrThrow(_cursor, "fullName");
          final int _cursorIndexOfIsSelect = CursorUtil.getColumnIndexOrThrow(_cursor, "isSelect");
          final int _cursorIndexOfNumWallet = CursorUtil.getColumnIndexOrThrow(_cursor, "numWallet");
          final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
          final List<Currency> _result = new ArrayList<Currency>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Currency _item;
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final String _tmpFullName;
            _tmpFullName = _cursor.getString(_cursorIndexOfFullName);
            final boolean _tmpIsSelect;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsSelect);
            _tmpIsSelect = _tmp != 0;
            final int _tmpNumWallet;
            _tmpNumWallet = _cursor.getInt(_cursorIndexOfNumWallet);
            final int _tmpOrder;
            _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
            _item = new Currency(_tmpTitle,_tmpFullName,_tmpIsSelect,_tmpNumWallet,_tmpOrder);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Returns the currency whose title equals the argument, or null when none matches. LIMIT 1 stops
  // after the first matching row.
  @Override
  public Object getCurrencyByTitle(final String currencyTitle,
      final Continuation<? super Currency> $completion) {
    final String _sql = "SELECT * FROM currency WHERE title =? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, currencyTitle);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Currency>() {
      @Override
      @Nullable
      public Currency call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfFullName = CursorUtil.getColumnIndexOrThrow(_cursor, "fullName");
          final int _cursorIndexOfIsSelect = CursorUtil.getColumnIndexOrThrow(_cursor, "isSelect");
          final int _cursorIndexOfNumWallet = CursorUtil.getColumnIndexOrThrow(_cursor, "numWallet");
          final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
          final Currency _result;
          // moveToFirst is false on an empty result, which leads to the null return below.
          if (_cursor.moveToFirst()) {
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final String _tmpFullName;
            _tmpFullName = _cursor.getString(_cursorIndexOfFullName);
            final boolean _tmpIsSelect;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsSelect);
            _tmpIsSelect = _tmp != 0;
            final int _tmpNumWallet;
            _tmpNumWallet = _cursor.getInt(_cursorIndexOfNumWallet);
            final int _tmpOrder;
            _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
            _result = new Currency(_tmpTitle,_tmpFullName,_tmpIsSelect,_tmpNumWallet,_tmpOrder);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // WHERE isSelect keeps rows whose flag is nonzero. If several currencies are flagged, LIMIT 1
  // returns one of them, and with no ORDER BY the one chosen is not fixed by this query. If none
  // is flagged, the result is null.
  @Override
  public Object getSelectedCurrency(final Continuation<? super Currency> $completion) {
    final String _sql = "SELECT * FROM currency WHERE isSelect LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Currency>() {
      @Override
      @Nullable
      public Currency call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfFullName = CursorUtil.getColumnIndexOrThrow(_cursor, "fullName");
          final int _cursorIndexOfIsSelect = CursorUtil.getColumnIndexOrThrow(_cursor, "isSelect");
          final int _cursorIndexOfNumWallet = CursorUtil.getColumnIndexOrThrow(_cursor, "numWallet");
          final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
          final Currency _result;
          if (_cursor.moveToFirst()) {
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final String _tmpFullName;
            _tmpFullName = _cursor.getString(_cursorIndexOfFullName);
            final boolean _tmpIsSelect;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsSelect);
            _tmpIsSelect = _tmp != 0;
            final int _tmpNumWallet;
            _tmpNumWallet = _cursor.getInt(_cursorIndexOfNumWallet);
            final int _tmpOrder;
            _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
            _result = new Currency(_tmpTitle,_tmpFullName,_tmpIsSelect,_tmpNumWallet,_tmpOrder);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Flow form of getSelectedCurrency. It emits the flagged currency, or null when none is flagged,
  // and runs the query again after every change to the currency table.
  @Override
  public Flow<Currency> selectedCurrencyFlow() {
    final String _sql = "SELECT * FROM currency WHERE isSelect LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"currency"}, new Callable<Currency>() {
      @Override
      @Nullable
      public Currency call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfFullName = CursorUtil.getColumnIndexOrThrow(_cursor, "fullName");
          final int _cursorIndexOfIsSelect = CursorUtil.getColumnIndexOrThrow(_cursor, "isSelect");
          final int _cursorIndexOfNumWallet = CursorUtil.getColumnIndexOrThrow(_cursor, "numWallet");
          final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
          final Currency _result;
          if (_cursor.moveToFirst()) {
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final String _tmpFullName;
            _tmpFullName = _cursor.getString(_cursorIndexOfFullName);
            final boolean _tmpIsSelect;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsSelect);
            _tmpIsSelect = _tmp != 0;
            final int _tmpNumWallet;
            _tmpNumWallet = _cursor.getInt(_cursorIndexOfNumWallet);
            final int _tmpOrder;
            _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
            _result = new Currency(_tmpTitle,_tmpFullName,_tmpIsSelect,_tmpNumWallet,_tmpOrder);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Runs the same query as getAllCurrencies and returns every currency row ordered by the order
  // column. No row is filtered out.
  @Override
  public Object getAllCurrenciesNotHide(final Continuation<? super List<Currency>> $completion) {
    final String _sql = "SELECT * FROM currency ORDER BY `order`";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<Currency>>() {
      @Override
      @Nullable
      public List<Currency> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfFullName = CursorUtil.getColumnIndexOrThrow(_cursor, "fullName");
          final int _cursorIndexOfIsSelect = CursorUtil.getColumnIndexOrThrow(_cursor, "isSelect");
          final int _cursorIndexOfNumWallet = CursorUtil.getColumnIndexOrThrow(_cursor, "numWallet");
          final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
          final List<Currency> _result = new ArrayList<Currency>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Currency _item;
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final String _tmpFullName;
            _tmpFullName = _cursor.getString(_cursorIndexOfFullName);
            final boolean _tmpIsSelect;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsSelect);
            _tmpIsSelect = _tmp != 0;
            final int _tmpNumWallet;
            _tmpNumWallet = _cursor.getInt(_cursorIndexOfNumWallet);
            final int _tmpOrder;
            _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
            _item = new Currency(_tmpTitle,_tmpFullName,_tmpIsSelect,_tmpNumWallet,_tmpOrder);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Flow of the fiat currency whose isDefault is nonzero, or null when none is. It emits again on
  // every change to the fiatcurrency table.
  @Override
  public Flow<FiatCurrency> getDefaultFiatCurrencyLiveData() {
    final String _sql = "SELECT * FROM fiatcurrency WHERE isDefault LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"fiatcurrency"}, new Callable<FiatCurrency>() {
      @Override
      @Nullable
      public FiatCurrency call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfIsDefault = CursorUtil.getColumnIndexOrThrow(_cursor, "isDefault");
          final int _cursorIndexOfSymbol = CursorUtil.getColumnIndexOrThrow(_cursor, "symbol");
          final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
          final int _cursorIndexOfMinAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "minAmount");
          final int _cursorIndexOfMaxAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "maxAmount");
          final FiatCurrency _result;
          // Only the first flagged row is mapped. An empty result emits null.
          if (_cursor.moveToFirst()) {
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final boolean _tmpIsDefault;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsDefault);
            _tmpIsDefault = _tmp != 0;
            final String _tmpSymbol;
            _tmpSymbol = _cursor.getString(_cursorIndexOfSymbol);
            final int _tmpIcon;
            _tmpIcon = _cursor.getInt(_cursorIndexOfIcon);
            final double _tmpMinAmount;
            // The REAL columns are read with getDouble, the counterpart of the bindDouble calls in
            // the fiat insert adapter.
            _tmpMinAmount = _cursor.getDouble(_cursorIndexOfMinAmount);
            final double _tmpMaxAmount;
            _tmpMaxAmount = _cursor.getDouble(_cursorIndexOfMaxAmount);
            _result = new FiatCurrency(_tmpTitle,_tmpIsDefault,_tmpSymbol,_tmpIcon,_tmpMinAmount,_tmpMaxAmount);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // One-shot form of the default fiat lookup. It returns null when no row has isDefault set.
  @Override
  public Object getDefaultFiatCurrency(final Continuation<? super FiatCurrency> $completion) {
    final String _sql = "SELECT * FROM fiatcurrency WHERE isDefault LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<FiatCurrency>() {
      @Override
      @Nullable
      public FiatCurrency call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfIsDefault = CursorUtil.getColumnIndexOrThrow(_cursor, "isDefault");
          final int _cursorIndexOfSymbol = CursorUtil.getColumnIndexOrThrow(_cursor, "symbol");
          final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
          final int _cursorIndexOfMinAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "minAmount");
          final int _cursorIndexOfMaxAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "maxAmount");
          final FiatCurrency _result;
          if (_cursor.moveToFirst()) {
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final boolean _tmpIsDefault;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsDefault);
            _tmpIsDefault = _tmp != 0;
            final String _tmpSymbol;
            _tmpSymbol = _cursor.getString(_cursorIndexOfSymbol);
            final int _tmpIcon;
            _tmpIcon = _cursor.getInt(_cursorIndexOfIcon);
            final double _tmpMinAmount;
            _tmpMinAmount = _cursor.getDouble(_cursorIndexOfMinAmount);
            final double _tmpMaxAmount;
            _tmpMaxAmount = _cursor.getDouble(_cursorIndexOfMaxAmount);
            _result = new FiatCurrency(_tmpTitle,_tmpIsDefault,_tmpSymbol,_tmpIcon,_tmpMinAmount,_tmpMaxAmount);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Returns the fiat currency with the given title, or null when there is none. The title is bound
  // before the coroutine starts.
  @Override
  public Object getFiatCurrencyByTitle(final String title,
      final Continuation<? super FiatCurrency> $completion) {
    final String _sql = "SELECT * FROM fiatcurrency WHERE title=? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, title);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<FiatCurrency>() {
      @Override
      @Nullable
      public FiatCurrency call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfIsDefault = CursorUtil.getColumnIndexOrThrow(_cursor, "isDefault");
          final int _cursorIndexOfSymbol = CursorUtil.getColumnIndexOrThrow(_cursor, "symbol");
          final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
          final int _cursorIndexOfMinAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "minAmount");
          final int _cursorIndexOfMaxAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "maxAmount");
          final FiatCurrency _result;
          if (_cursor.moveToFirst()) {
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final boolean _tmpIsDefault;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsDefault);
            _tmpIsDefault = _tmp != 0;
            final String _tmpSymbol;
            _tmpSymbol = _cursor.getString(_cursorIndexOfSymbol);
            final int _tmpIcon;
            _tmpIcon = _cursor.getInt(_cursorIndexOfIcon);
            final double _tmpMinAmount;
            _tmpMinAmount = _cursor.getDouble(_cursorIndexOfMinAmount);
            final double _tmpMaxAmount;
            _tmpMaxAmount = _cursor.getDouble(_cursorIndexOfMaxAmount);
            _result = new FiatCurrency(_tmpTitle,_tmpIsDefault,_tmpSymbol,_tmpIcon,_tmpMinAmount,_tmpMaxAmount);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Flow of the cached chart for one currency and period. Both arguments are bound once, before
  // the flow is built, so every later run of the query uses the same pair.
  @Override
  public Flow<CurrencyChartDbEntity> getCurrencyChartDbEntityFlow(final String currency,
      final int period) {
    final String _sql = "SELECT * FROM currencyChartDbEntity WHERE currency=? AND period=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindString(_argIndex, currency);
    _argIndex = 2;
    _statement.bindLong(_argIndex, period);
    // Only changes to the chart table start a new query, and each one emits the current row or
    // null.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"currencyChartDbEntity"}, new Callable<CurrencyChartDbEntity>() {
      @Override
      @Nullable
      public CurrencyChartDbEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "currency");
          final int _cursorIndexOfFiatCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "fiatCurrency");
          final int _cursorIndexOfPeriod = CursorUtil.getColumnIndexOrThrow(_cursor, "period");
          final int _cursorIndexOfPriceChangePercentage = CursorUtil.getColumnIndexOrThrow(_cursor, "priceChangePercentage");
          final int _cursorIndexOfValues = CursorUtil.getColumnIndexOrThrow(_cursor, "values");
          final int _cursorIndexOfLastUpdatingTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdatingTime");
          final CurrencyChartDbEntity _result;
          if (_cursor.moveToFirst()) {
            final String _tmpCurrency;
            _tmpCurrency = _cursor.getString(_cursorIndexOfCurrency);
            final String _tmpFiatCurrency;
            _tmpFiatCurrency = _cursor.getString(_cursorIndexOfFiatCurrency);
            final int _tmpPeriod;
            _tmpPeriod = _cursor.getInt(_cursorIndexOfPeriod);
            final String _tmpPriceChangePercentage;
            // A stored NULL percentage stays null, which matches the null branch in the chart
            // adapters.
            if (_cursor.isNull(_cursorIndexOfPriceChangePercentage)) {
              _tmpPriceChangePercentage = null;
            } else {
              _tmpPriceChangePercentage = _cursor.getString(_cursorIndexOfPriceChangePercentage);
            }
            final String _tmpValues;
            _tmpValues = _cursor.getString(_cursorIndexOfValues);
            final long _tmpLastUpdatingTime;
            // lastUpdatingTime is read with getLong so the full 64-bit value written by bindLong
            // comes back unchanged.
            _tmpLastUpdatingTime = _cursor.getLong(_cursorIndexOfLastUpdatingTime);
            _result = new CurrencyChartDbEntity(_tmpCurrency,_tmpFiatCurrency,_tmpPeriod,_tmpPriceChangePercentage,_tmpValues,_tmpLastUpdatingTime);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // One-shot chart lookup by currency and period. It returns null when no chart is cached for that
  // pair.
  @Override
  public Object getCurrencyChartDbEntity(final String currency, final int period,
      final Continuation<? super CurrencyChartDbEntity> $completion) {
    final String _sql = "SELECT * FROM currencyChartDbEntity WHERE currency=? AND period=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindString(_argIndex, currency);
    _argIndex = 2;
    _statement.bindLong(_argIndex, period);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<CurrencyChartDbEntity>() {
      @Override
      @Nullable
      public CurrencyChartDbEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "currency");
          final int _cursorIndexOfFiatCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "fiatCurrency");
          final int _cursorIndexOfPeriod = CursorUtil.getColumnIndexOrThrow(_cursor, "period");
          final int _cursorIndexOfPriceChangePercentage = CursorUtil.getColumnIndexOrThrow(_cursor, "priceChangePercentage");
          final int _cursorIndexOfValues = CursorUtil.getColumnIndexOrThrow(_cursor, "values");
          final int _cursorIndexOfLastUpdatingTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdatingTime");
          final CurrencyChartDbEntity _result;
          if (_cursor.moveToFirst()) {
            final String _tmpCurrency;
            _tmpCurrency = _cursor.getString(_cursorIndexOfCurrency);
            final String _tmpFiatCurrency;
            _tmpFiatCurrency = _cursor.getString(_cursorIndexOfFiatCurrency);
            final int _tmpPeriod;
            _tmpPeriod = _cursor.getInt(_cursorIndexOfPeriod);
            final String _tmpPriceChangePercentage;
            if (_cursor.isNull(_cursorIndexOfPriceChangePercentage)) {
              _tmpPriceChangePercentage = null;
            } else {
              _tmpPriceChangePercentage = _cursor.getString(_cursorIndexOfPriceChangePercentage);
            }
            final String _tmpValues;
            _tmpValues = _cursor.getString(_cursorIndexOfValues);
            final long _tmpLastUpdatingTime;
            _tmpLastUpdatingTime = _cursor.getLong(_cursorIndexOfLastUpdatingTime);
            _result = new CurrencyChartDbEntity(_tmpCurrency,_tmpFiatCurrency,_tmpPeriod,_tmpPriceChangePercentage,_tmpValues,_tmpLastUpdatingTime);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Flow of one exchange rate for a currency code and fiat pair, or null when none is stored. It
  // runs again on each change to the ExchangeRateEntity table.
  @Override
  public Flow<ExchangeRateEntity> getExchangeRateForCodeFlow(final String currencyCode,
      final String fiat) {
    // LIMIT 1 returns only the first row that matches both the code and the fiat.
    final String _sql = "SELECT * FROM ExchangeRateEntity WHERE currencyCode=? AND fiat=? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindString(_argIndex, currencyCode);
    _argIndex = 2;
    _statement.bindString(_argIndex, fiat);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"ExchangeRateEntity"}, new Callable<ExchangeRateEntity>() {
      @Override
      @Nullable
      public ExchangeRateEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfCurrencyFullName = CursorUtil.getColumnIndexOrThrow(_cursor, "currencyFullName");
          final int _cursorIndexOfCurrencyCode = CursorUtil.getColumnIndexOrThrow(_cursor, "currencyCode");
          final int _cursorIndexOfFiat = CursorUtil.getColumnIndexOrThrow(_cursor, "fiat");
          final int _cursorIndexOfRate = CursorUtil.getColumnIndexOrThrow(_cursor, "rate");
          final int _cursorIndexOfDiff = CursorUtil.getColumnIndexOrThrow(_cursor, "diff");
          final ExchangeRateEntity _result;
          if (_cursor.moveToFirst()) {
            final String _tmpCurrencyFullName;
            _tmpCurrencyFullName = _cursor.getString(_cursorIndexOfCurrencyFullName);
            final String _tmpCurrencyCode;
            _tmpCurrencyCode = _cursor.getString(_cursorIndexOfCurrencyCode);
            final String _tmpFiat;
            _tmpFiat = _cursor.getString(_cursorIndexOfFiat);
            final String _tmpRate;
            _tmpRate = _cursor.getString(_cursorIndexOfRate);
            final String _tmpDiff;
            _tmpDiff = _cursor.getString(_cursorIndexOfDiff);
            _result = new ExchangeRateEntity(_tmpCurrencyFullName,_tmpCurrencyCode,_tmpFiat,_tmpRate,_tmpDiff);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Object getExchangeRateForCode(final String currencyCode, final String fiat,
      final Continuation<? super ExchangeRateEntity> $completion) {
    final String _sql = "SELECT * FROM ExchangeRateEntity WHERE currencyCode=? AND fiat=? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindString(_argIndex, currencyCode);
    _argIndex = 2;
    _statement.bindString(_argIndex, fiat);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<ExchangeRateEntity>() {
      @Override
      @Nullable
      public ExchangeRateEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfCurrencyFullName = CursorUtil.getColumnIndexOrThrow(_cursor, "currencyFullName");
          final int _cursorIndexOfCurrencyCode = CursorUtil.getColumnIndexOrThrow(_cursor, "currencyCode");
          final int _cursorIndexOfFiat = CursorUtil.getColumnIndexOrThrow(_cursor, "fiat");
          final int _cursorIndexOfRate = CursorUtil.getColumnIndexOrThrow(_cursor, "rate");
          final int _cursorIndexOfDiff = CursorUtil.getColumnIndexOrThrow(_cursor, "diff");
          final ExchangeRateEntity _result;
          if (_cursor.moveToFirst()) {
            final String _tmpCurrencyFullName;
            _tmpCurrencyFullName = _cursor.getString(_cursorIndexOfCurrencyFullName);
            final String _tmpCurrencyCode;
            _tmpCurrencyCode = _cursor.getString(_cursorIndexOfCurrencyCode);
            final String _tmpFiat;
            _tmpFiat = _cursor.getString(_cursorIndexOfFiat);
            final String _tmpRate;
            _tmpRate = _cursor.getString(_cursorIndexOfRate);
            final String _tmpDiff;
            _tmpDiff = _cursor.getString(_cursorIndexOfDiff);
            _result = new ExchangeRateEntity(_tmpCurrencyFullName,_tmpCurrencyCode,_tmpFiat,_tmpRate,_tmpDiff);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Flow of every exchange rate for one fiat, emitted again after each change to the rates table.
  // When no rate exists for that fiat, it emits an empty list.
  @Override
  public Flow<List<ExchangeRateEntity>> getAllExchangeRatesFlow(final String fiat) {
    final String _sql = "SELECT * FROM ExchangeRateEntity WHERE fiat=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, fiat);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"ExchangeRateEntity"}, new Callable<List<ExchangeRateEntity>>() {
      @Override
      @NonNull
      public List<ExchangeRateEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfCurrencyFullName = CursorUtil.getColumnIndexOrThrow(_cursor, "currencyFullName");
          final int _cursorIndexOfCurrencyCode = CursorUtil.getColumnIndexOrThrow(_cursor, "currencyCode");
          final int _cursorIndexOfFiat = CursorUtil.getColumnIndexOrThrow(_cursor, "fiat");
          final int _cursorIndexOfRate = CursorUtil.getColumnIndexOrThrow(_cursor, "rate");
          final int _cursorIndexOfDiff = CursorUtil.getColumnIndexOrThrow(_cursor, "diff");
          final List<ExchangeRateEntity> _result = new ArrayList<ExchangeRateEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ExchangeRateEntity _item;
            final String _tmpCurrencyFullName;
            _tmpCurrencyFullName = _cursor.getString(_cursorIndexOfCurrencyFullName);
            final String _tmpCurrencyCode;
            _tmpCurrencyCode = _cursor.getString(_cursorIndexOfCurrencyCode);
            final String _tmpFiat;
            _tmpFiat = _cursor.getString(_cursorIndexOfFiat);
            final String _tmpRate;
            _tmpRate = _cursor.getString(_cursorIndexOfRate);
            final String _tmpDiff;
            _tmpDiff = _cursor.getString(_cursorIndexOfDiff);
            _item = new ExchangeRateEntity(_tmpCurrencyFullName,_tmpCurrencyCode,_tmpFiat,_tmpRate,_tmpDiff);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // The query has no WHERE clause, so the flow emits only the first row of the whole exchange-rate
  // table, or null when the table is empty. Any write to the table makes it query and emit again.
  @Override
  public Flow<ExchangeRateEntity> getExchangeRatesFlow() {
    final String _sql = "SELECT * FROM ExchangeRateEntity";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"ExchangeRateEntity"}, new Callable<ExchangeRateEntity>() {
      @Override
      @Nullable
      public ExchangeRateEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfCurrencyFullName = CursorUtil.getColumnIndexOrThrow(_cursor, "currencyFullName");
          final int _cursorIndexOfCurrencyCode = CursorUtil.getColumnIndexOrThrow(_cursor, "currencyCode");
          final int _cursorIndexOfFiat = CursorUtil.getColumnIndexOrThrow(_cursor, "fiat");
          final int _cursorIndexOfRate = CursorUtil.getColumnIndexOrThrow(_cursor, "rate");
          final int _cursorIndexOfDiff = CursorUtil.getColumnIndexOrThrow(_cursor, "diff");
          final ExchangeRateEntity _result;
          if (_cursor.moveToFirst()) {
            final String _tmpCurrencyFullName;
            _tmpCurrencyFullName = _cursor.getString(_cursorIndexOfCurrencyFullName);
            final String _tmpCurrencyCode;
            _tmpCurrencyCode = _cursor.getString(_cursorIndexOfCurrencyCode);
            final String _tmpFiat;
            _tmpFiat = _cursor.getString(_cursorIndexOfFiat);
            final String _tmpRate;
            _tmpRate = _cursor.getString(_cursorIndexOfRate);
            final String _tmpDiff;
            _tmpDiff = _cursor.getString(_cursorIndexOfDiff);
            _result = new ExchangeRateEntity(_tmpCurrencyFullName,_tmpCurrencyCode,_tmpFiat,_tmpRate,_tmpDiff);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // One-shot list of the rates for one fiat. Because the list is sized from the row count, a fiat
  // with no rates gives an empty list.
  @Override
  public Object getAllExchangeRates(final String fiat,
      final Continuation<? super List<ExchangeRateEntity>> $completion) {
    final String _sql = "SELECT * FROM ExchangeRateEntity WHERE fiat=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, fiat);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ExchangeRateEntity>>() {
      @Override
      @Nullable
      public List<ExchangeRateEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfCurrencyFullName = CursorUtil.getColumnIndexOrThrow(_cursor, "currencyFullName");
          final int _cursorIndexOfCurrencyCode = CursorUtil.getColumnIndexOrThrow(_cursor, "currencyCode");
          final int _cursorIndexOfFiat = CursorUtil.getColumnIndexOrThrow(_cursor, "fiat");
          final int _cursorIndexOfRate = CursorUtil.getColumnIndexOrThrow(_cursor, "rate");
          final int _cursorIndexOfDiff = CursorUtil.getColumnIndexOrThrow(_cursor, "diff");
          final List<ExchangeRateEntity> _result = new ArrayList<ExchangeRateEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ExchangeRateEntity _item;
            final String _tmpCurrencyFullName;
            _tmpCurrencyFullName = _cursor.getString(_cursorIndexOfCurrencyFullName);
            final String _tmpCurrencyCode;
            _tmpCurrencyCode = _cursor.getString(_cursorIndexOfCurrencyCode);
            final String _tmpFiat;
            _tmpFiat = _cursor.getString(_cursorIndexOfFiat);
            final String _tmpRate;
            _tmpRate = _cursor.getString(_cursorIndexOfRate);
            final String _tmpDiff;
            _tmpDiff = _cursor.getString(_cursorIndexOfDiff);
            _item = new ExchangeRateEntity(_tmpCurrencyFullName,_tmpCurrencyCode,_tmpFiat,_tmpRate,_tmpDiff);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Returns every stored fiat currency with no ordering, or an empty list when the table is empty.
  @Override
  public Object getAllFiatCurrencies(final Continuation<? super List<FiatCurrency>> $completion) {
    final String _sql = "SELECT * FROM fiatcurrency";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<FiatCurrency>>() {
      @Override
      @NonNull
      public List<FiatCurrency> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfIsDefault = CursorUtil.getColumnIndexOrThrow(_cursor, "isDefault");
          final int _cursorIndexOfSymbol = CursorUtil.getColumnIndexOrThrow(_cursor, "symbol");
          final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
          final int _cursorIndexOfMinAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "minAmount");
          final int _cursorIndexOfMaxAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "maxAmount");
          final List<FiatCurrency> _result = new ArrayList<FiatCurrency>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final FiatCurrency _item;
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final boolean _tmpIsDefault;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsDefault);
            _tmpIsDefault = _tmp != 0;
            final String _tmpSymbol;
            _tmpSymbol = _cursor.getString(_cursorIndexOfSymbol);
            final int _tmpIcon;
            _tmpIcon = _cursor.getInt(_cursorIndexOfIcon);
            final double _tmpMinAmount;
            _tmpMinAmount = _cursor.getDouble(_cursorIndexOfMinAmount);
            final double _tmpMaxAmount;
            _tmpMaxAmount = _cursor.getDouble(_cursorIndexOfMaxAmount);
            _item = new FiatCurrency(_tmpTitle,_tmpIsDefault,_tmpSymbol,_tmpIcon,_tmpMinAmount,_tmpMaxAmount);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Returns an empty list, so the database builder has to supply no converter for this DAO. Every
  // column here maps directly to a string, number or boolean.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
