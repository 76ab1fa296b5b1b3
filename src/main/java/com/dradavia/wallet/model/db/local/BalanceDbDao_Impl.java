/*
 * Stores and reads wallet balance rows in three SQLite tables, Balance, TotalBalance and
 * TokenBalances, through Room. Writes go through three insertion adapters built in the
 * constructor; each adapter maps an entity's getters onto the numbered parameters of an INSERT OR
 * REPLACE statement, and each insert method wraps one adapter call in a transaction run as a
 * suspending call. One-shot reads run a query on Room's executor and map cursor rows back to
 * entities. Flow reads run the same mapping again whenever Room reports a write to a listed table.
 * BalanceType is stored as an integer through a shared converter, and TokenPlatform is stored as
 * its name through two private switch helpers, so writing and reading must stay in step with those
 * mappings.
 */
package com.dradavia.wallet.model.db.local;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dradavia.wallet.model.util.Balance;
import com.dradavia.wallet.model.util.BalanceType;
import com.dradavia.wallet.model.util.TokenBalances;
import com.dradavia.wallet.model.util.TotalBalance;
import com.dradavia.wallet.model.util.token.TokenPlatform;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * Implements BalanceDbDao. Every suspending method returns Object and takes a Continuation,
 * because that is how a Kotlin suspend function looks from Java. CoroutinesRoom.execute supplies
 * either the finished result or a suspension marker for that return value.
 */
public final class BalanceDbDao_Impl implements BalanceDbDao {
  /**
   * The one database that every adapter, query and transaction in this class runs against. It is
   * supplied once to the constructor and shared by all methods, including the Flow callables,
   * which keep using it after the method that built them has returned.
   */
  private final RoomDatabase __db;

  /**
   * Used only by insertList, so Balance rows are written only in batches from this class.
   */
  private final EntityInsertionAdapter<Balance> __insertionAdapterOfBalance;

  /**
   * Used only by insertTotalBalance.
   */
  private final EntityInsertionAdapter<TotalBalance> __insertionAdapterOfTotalBalance;

  /**
   * Shared by insertTokenBalance and insertTokenBalances, so single and list writes bind platform,
   * fiatBalance and cryptoBalance in exactly the same way.
   */
  private final EntityInsertionAdapter<TokenBalances> __insertionAdapterOfTokenBalances;

  /**
   * One converter instance serves both directions: balanceTypeToInt when binding the type column
   * or a query argument, and intToBalanceType when reading rows back. The integer stored and the
   * BalanceType returned therefore depend only on that class's two methods, which must be inverses
   * for round trips to work.
   */
  private final BalanceTypeConverter __balanceTypeConverter = new BalanceTypeConverter();

  /**
   * Builds all three adapters before any method can run, since every insert method uses them
   * without a null check. Each adapter captures __db and supplies its SQL through createQuery and
   * its values through bind; insert calls both for each entity it is given.
   */
  public BalanceDbDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBalance = new EntityInsertionAdapter<Balance>(__db) {
      @Override
      public String createQuery() {
        // The column order here fixes the parameter numbers used in bind below: code is 1,
        // coingeckoId is 2, and so on up to tokenPlatform at 8. OR REPLACE means that a row
        // clashing with an existing key or unique constraint is deleted and the new row is
        // inserted, so writing a balance again overwrites it instead of failing.
        return "INSERT OR REPLACE INTO `Balance` (`code`,`coingeckoId`,`cryptoBalance`,`fiatBalance`,`fiatCurrency`,`different`,`type`,`tokenPlatform`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Balance value) {
        // Each string column is checked first and bound as SQL NULL when its getter returns null,
        // so an unset field is stored as NULL rather than as text.
        if (value.getCode() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getCode());
        }
        if (value.getCoingeckoId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCoingeckoId());
        }
        if (value.getCryptoBalance() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCryptoBalance());
        }
        if (value.getFiatBalance() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getFiatBalance());
        }
        if (value.getFiatCurrency() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getFiatCurrency());
        }
        if (value.getDifferent() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getDifferent());
        }
        // type has no null branch. The converter's int is always bound with bindLong, so this
        // adapter never writes NULL to the type column. What a null getType() becomes is decided
        // entirely by balanceTypeToInt.
        final int _tmp;
        _tmp = __balanceTypeConverter.balanceTypeToInt(value.getType());
        stmt.bindLong(7, _tmp);
        // Balance keeps tokenPlatform as a plain string, unlike TokenBalances.platform. It is
        // bound as-is, with no enum conversion and no check against the three names
        // __TokenPlatform_enumToString produces.
        if (value.getTokenPlatform() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getTokenPlatform());
        }
      }
    };
    this.__insertionAdapterOfTotalBalance = new EntityInsertionAdapter<TotalBalance>(__db) {
      @Override
      public String createQuery() {
        // Parameters 1 to 4 follow this column list, so getId() goes to ?1 and the three string
        // getters fill ?2 to ?4 in the order shown.
        return "INSERT OR REPLACE INTO `TotalBalance` (`id`,`fiatCurrency`,`totalFiatBalance`,`currenciesFiatBalance`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TotalBalance value) {
        // id is bound directly as a number with no null branch, unlike the three string columns
        // that follow, so every stored TotalBalance row carries a numeric id.
        stmt.bindLong(1, value.getId());
        if (value.getFiatCurrency() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getFiatCurrency());
        }
        if (value.getTotalFiatBalance() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTotalFiatBalance());
        }
        if (value.getCurrenciesFiatBalance() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCurrenciesFiatBalance());
        }
      }
    };
    this.__insertionAdapterOfTokenBalances = new EntityInsertionAdapter<TokenBalances>(__db) {
      @Override
      public String createQuery() {
        // platform is stored as text (the enum name), and fiatBalance and cryptoBalance as
        // strings, in parameters 1 to 3 in that order. The read methods rebuild TokenBalances in
        // the same order.
        return "INSERT OR REPLACE INTO `TokenBalances` (`platform`,`fiatBalance`,`cryptoBalance`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TokenBalances value) {
        // A null platform is stored as NULL. A non-null one goes through
        // __TokenPlatform_enumToString, which throws for any constant outside its three cases. The
        // throw escapes bind, so the surrounding transaction in the insert methods ends without
        // being marked successful and nothing from that call is kept.
        if (value.getPlatform() == null) {
          stmt.bindNull(1);
        } else {
          String _tmp;
          _tmp = __TokenPlatform_enumToString(value.getPlatform());
          stmt.bindString(1, _tmp);
        }
        if (value.getFiatBalance() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getFiatBalance());
        }
        if (value.getCryptoBalance() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCryptoBalance());
        }
      }
    };
  }

  /**
   * Writes every Balance in the list inside one transaction. If any row fails to bind or insert,
   * setTransactionSuccessful is skipped and endTransaction rolls back the rows already inserted by
   * this call. An empty list opens and commits a transaction that changes nothing.
   */
  @Override
  public Object insertList(final List<Balance> balance, final Continuation<? super Unit> continuation) {
    // The true flag makes CoroutinesRoom run the Callable in a transaction context on Room's
    // executor. The caller suspends rather than blocking its own thread while the write runs.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The order is beginTransaction, then setTransactionSuccessful only after insert returns,
        // then endTransaction in finally. That sequence commits on success and rolls back on any
        // exception thrown between the first two steps.
        __db.beginTransaction();
        try {
          __insertionAdapterOfBalance.insert(balance);
          __db.setTransactionSuccessful();
          // Unit.INSTANCE is the completed value the Kotlin suspend signature expects for a
          // function with no result.
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  /**
   * Single-row counterpart of insertTokenBalances. It shares the same adapter, and so the same
   * enum-to-text conversion and the same replace-on-conflict behaviour, in its own one-statement
   * transaction.
   */
  @Override
  public Object insertTokenBalance(final TokenBalances totalBalance, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfTokenBalances.insert(totalBalance);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  /**
   * All elements commit together or not at all. An unknown TokenPlatform in any element throws
   * from the bind step and rolls back the elements already inserted during this call, including
   * those earlier in the list.
   */
  @Override
  public Object insertTokenBalances(final List<TokenBalances> totalBalancesList,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfTokenBalances.insert(totalBalancesList);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  /**
   * Writes one TotalBalance row. The readers use LIMIT 1 without ordering, so if rows with
   * different ids are stored, they return only one of them.
   */
  @Override
  public Object insertTotalBalance(final TotalBalance totalBalance,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfTotalBalance.insert(totalBalance);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  /**
   * Reads every Balance row into a new list, one entity per row, in the order the cursor returns
   * them. An empty table yields an empty list, never null.
   */
  @Override
  public Object getAllBalances(final Continuation<? super List<Balance>> continuation) {
    final String _sql = "SELECT * FROM Balance";
    // The 0 means the query has no placeholders. The statement comes from Room's query pool and
    // must be returned, which the finally block does after the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The signal is passed to CoroutinesRoom so that it is tied to the calling coroutine's
    // cancellation while the read is running.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The false flag runs the read outside a transaction, unlike getTokensTotalBalance, which
    // wraps its read in one.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<Balance>>() {
      @Override
      public List<Balance> call() throws Exception {
        // The false argument means the cursor is used as returned rather than first copied into
        // memory. Every row is then read in the loop below, before the finally block closes it.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are looked up by name once, before the loop, so the mapping does not
          // depend on the column order of SELECT *. A missing column throws
          // IllegalArgumentException before any row is read.
          final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
          final int _cursorIndexOfCoingeckoId = CursorUtil.getColumnIndexOrThrow(_cursor, "coingeckoId");
          final int _cursorIndexOfCryptoBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "cryptoBalance");
          final int _cursorIndexOfFiatBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "fiatBalance");
          final int _cursorIndexOfFiatCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "fiatCurrency");
          final int _cursorIndexOfDifferent = CursorUtil.getColumnIndexOrThrow(_cursor, "different");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfTokenPlatform = CursorUtil.getColumnIndexOrThrow(_cursor, "tokenPlatform");
          // The capacity is taken from getCount, so the list holds every row without growing as
          // items are added.
          final List<Balance> _result = new ArrayList<Balance>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Balance _item;
            // Balance is built with its no-argument constructor and filled through setters.
            // TokenBalances and TotalBalance, by contrast, receive all their fields through their
            // constructors.
            _item = new Balance();
            final String _tmpCode;
            // isNull is checked before getString so that a NULL column becomes a null field. The
            // same pattern repeats for every string column below.
            if (_cursor.isNull(_cursorIndexOfCode)) {
              _tmpCode = null;
            } else {
              _tmpCode = _cursor.getString(_cursorIndexOfCode);
            }
            _item.setCode(_tmpCode);
            final String _tmpCoingeckoId;
            if (_cursor.isNull(_cursorIndexOfCoingeckoId)) {
              _tmpCoingeckoId = null;
            } else {
              _tmpCoingeckoId = _cursor.getString(_cursorIndexOfCoingeckoId);
            }
            _item.setCoingeckoId(_tmpCoingeckoId);
            final String _tmpCryptoBalance;
            if (_cursor.isNull(_cursorIndexOfCryptoBalance)) {
              _tmpCryptoBalance = null;
            } else {
              _tmpCryptoBalance = _cursor.getString(_cursorIndexOfCryptoBalance);
            }
            _item.setCryptoBalance(_tmpCryptoBalance);
            final String _tmpFiatBalance;
            if (_cursor.isNull(_cursorIndexOfFiatBalance)) {
              _tmpFiatBalance = null;
            } else {
              _tmpFiatBalance = _cursor.getString(_cursorIndexOfFiatBalance);
            }
            _item.setFiatBalance(_tmpFiatBalance);
            final String _tmpFiatCurrency;
            if (_cursor.isNull(_cursorIndexOfFiatCurrency)) {
              _tmpFiatCurrency = null;
            } else {
              _tmpFiatCurrency = _cursor.getString(_cursorIndexOfFiatCurrency);
            }
            _item.setFiatCurrency(_tmpFiatCurrency);
            final String _tmpDifferent;
            if (_cursor.isNull(_cursorIndexOfDifferent)) {
              _tmpDifferent = null;
            } else {
              _tmpDifferent = _cursor.getString(_cursorIndexOfDifferent);
            }
            _item.setDifferent(_tmpDifferent);
            final BalanceType _tmpType;
            final int _tmp_1;
            // type is read with getInt and has no isNull check. Whatever getInt returns for the
            // column is passed straight to intToBalanceType, matching the adapter, which never
            // binds NULL here.
            _tmp_1 = _cursor.getInt(_cursorIndexOfType);
            _tmpType = __balanceTypeConverter.intToBalanceType(_tmp_1);
            _item.setType(_tmpType);
            final String _tmpTokenPlatform;
            if (_cursor.isNull(_cursorIndexOfTokenPlatform)) {
              _tmpTokenPlatform = null;
            } else {
              _tmpTokenPlatform = _cursor.getString(_cursorIndexOfTokenPlatform);
            }
            _item.setTokenPlatform(_tmpTokenPlatform);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed before the statement is released, so the pooled query is returned
          // only once nothing reads from it. Both steps run whether the mapping finished or threw.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * Looks up one Balance by code and tokenPlatform and returns it, or null when no row matches.
   */
  @Override
  public Object getBalance(final String coin, final String tokenPlatform,
      final Continuation<? super Balance> continuation) {
    // Both conditions use =, and in SQL a comparison with NULL is never true. Passing null for
    // coin or tokenPlatform therefore matches no row, and the method returns null. When several
    // rows match, LIMIT 1 keeps whichever one SQLite returns first.
    final String _sql = "SELECT * FROM Balance WHERE code=? AND tokenPlatform=? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    // Arguments are bound on the caller's thread before execute is called; only the query and
    // mapping run on Room's executor. For example, coin "BTC" and tokenPlatform "ERC20" bind ?1 =
    // "BTC" and ?2 = "ERC20".
    int _argIndex = 1;
    if (coin == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, coin);
    }
    _argIndex = 2;
    if (tokenPlatform == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, tokenPlatform);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Balance>() {
      @Override
      public Balance call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
          final int _cursorIndexOfCoingeckoId = CursorUtil.getColumnIndexOrThrow(_cursor, "coingeckoId");
          final int _cursorIndexOfCryptoBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "cryptoBalance");
          final int _cursorIndexOfFiatBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "fiatBalance");
          final int _cursorIndexOfFiatCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "fiatCurrency");
          final int _cursorIndexOfDifferent = CursorUtil.getColumnIndexOrThrow(_cursor, "different");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfTokenPlatform = CursorUtil.getColumnIndexOrThrow(_cursor, "tokenPlatform");
          final Balance _result;
          // moveToFirst returns false for an empty result, which leads to the null branch below.
          // Only the first row is mapped.
          if (_cursor.moveToFirst()) {
            _result = new Balance();
            final String _tmpCode;
            if (_cursor.isNull(_cursorIndexOfCode)) {
              _tmpCode = null;
            } else {
              _tmpCode = _cursor.getString(_cursorIndexOfCode);
            }
            _result.setCode(_tmpCode);
            final String _tmpCoingeckoId;
            if (_cursor.isNull(_cursorIndexOfCoingeckoId)) {
              _tmpCoingeckoId = null;
            } else {
              _tmpCoingeckoId = _cursor.getString(_cursorIndexOfCoingeckoId);
            }
            _result.setCoingeckoId(_tmpCoingeckoId);
            final String _tmpCryptoBalance;
            if (_cursor.isNull(_cursorIndexOfCryptoBalance)) {
              _tmpCryptoBalance = null;
            } else {
              _tmpCryptoBalance = _cursor.getString(_cursorIndexOfCryptoBalance);
            }
            _result.setCryptoBalance(_tmpCryptoBalance);
            final String _tmpFiatBalance;
            if (_cursor.isNull(_cursorIndexOfFiatBalance)) {
              _tmpFiatBalance = null;
            } else {
              _tmpFiatBalance = _cursor.getString(_cursorIndexOfFiatBalance);
            }
            _result.setFiatBalance(_tmpFiatBalance);
            final String _tmpFiatCurrency;
            if (_cursor.isNull(_cursorIndexOfFiatCurrency)) {
              _tmpFiatCurrency = null;
            } else {
              _tmpFiatCurrency = _cursor.getString(_cursorIndexOfFiatCurrency);
            }
            _result.setFiatCurrency(_tmpFiatCurrency);
            final String _tmpDifferent;
            if (_cursor.isNull(_cursorIndexOfDifferent)) {
              _tmpDifferent = null;
            } else {
              _tmpDifferent = _cursor.getString(_cursorIndexOfDifferent);
            }
            _result.setDifferent(_tmpDifferent);
            final BalanceType _tmpType;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfType);
            _tmpType = __balanceTypeConverter.intToBalanceType(_tmp_1);
            _result.setType(_tmpType);
            final String _tmpTokenPlatform;
            if (_cursor.isNull(_cursorIndexOfTokenPlatform)) {
              _tmpTokenPlatform = null;
            } else {
              _tmpTokenPlatform = _cursor.getString(_cursorIndexOfTokenPlatform);
            }
            _result.setTokenPlatform(_tmpTokenPlatform);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * Same lookup and mapping as getBalance, but as a Flow. It emits the matching row, or null, when
   * collected, and again after each write Room reports for the Balance table.
   */
  @Override
  public Flow<Balance> getBalanceFlow(final String coin, final String tokenPlatform) {
    final String _sql = "SELECT * FROM Balance WHERE code=? AND tokenPlatform=? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (coin == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, coin);
    }
    _argIndex = 2;
    if (tokenPlatform == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, tokenPlatform);
    }
    // The table array tells Room which changes re-run the Callable. Writes to TotalBalance or
    // TokenBalances do not cause a new emission from this Flow.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"Balance"}, new Callable<Balance>() {
      @Override
      public void finalize() {
        _statement.release();
      }

      @Override
      public Balance call() throws Exception {
        // The same bound statement is reused on every re-run, so the arguments keep the values
        // given when the Flow was created.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
          final int _cursorIndexOfCoingeckoId = CursorUtil.getColumnIndexOrThrow(_cursor, "coingeckoId");
          final int _cursorIndexOfCryptoBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "cryptoBalance");
          final int _cursorIndexOfFiatBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "fiatBalance");
          final int _cursorIndexOfFiatCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "fiatCurrency");
          final int _cursorIndexOfDifferent = CursorUtil.getColumnIndexOrThrow(_cursor, "different");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfTokenPlatform = CursorUtil.getColumnIndexOrThrow(_cursor, "tokenPlatform");
          final Balance _result;
          if (_cursor.moveToFirst()) {
            _result = new Balance();
            final String _tmpCode;
            if (_cursor.isNull(_cursorIndexOfCode)) {
              _tmpCode = null;
            } else {
              _tmpCode = _cursor.getString(_cursorIndexOfCode);
            }
            _result.setCode(_tmpCode);
            final String _tmpCoingeckoId;
            if (_cursor.isNull(_cursorIndexOfCoingeckoId)) {
              _tmpCoingeckoId = null;
            } else {
              _tmpCoingeckoId = _cursor.getString(_cursorIndexOfCoingeckoId);
            }
            _result.setCoingeckoId(_tmpCoingeckoId);
            final String _tmpCryptoBalance;
            if (_cursor.isNull(_cursorIndexOfCryptoBalance)) {
              _tmpCryptoBalance = null;
            } else {
              _tmpCryptoBalance = _cursor.getString(_cursorIndexOfCryptoBalance);
            }
            _result.setCryptoBalance(_tmpCryptoBalance);
            final String _tmpFiatBalance;
            if (_cursor.isNull(_cursorIndexOfFiatBalance)) {
              _tmpFiatBalance = null;
            } else {
              _tmpFiatBalance = _cursor.getString(_cursorIndexOfFiatBalance);
            }
            _result.setFiatBalance(_tmpFiatBalance);
            final String _tmpFiatCurrency;
            if (_cursor.isNull(_cursorIndexOfFiatCurrency)) {
              _tmpFiatCurrency = null;
            } else {
              _tmpFiatCurrency = _cursor.getString(_cursorIndexOfFiatCurrency);
            }
            _result.setFiatCurrency(_tmpFiatCurrency);
            final String _tmpDifferent;
            if (_cursor.isNull(_cursorIndexOfDifferent)) {
              _tmpDifferent = null;
            } else {
              _tmpDifferent = _cursor.getString(_cursorIndexOfDifferent);
            }
            _result.setDifferent(_tmpDifferent);
            final BalanceType _tmpType;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfType);
            _tmpType = __balanceTypeConverter.intToBalanceType(_tmp_1);
            _result.setType(_tmpType);
            final String _tmpTokenPlatform;
            if (_cursor.isNull(_cursorIndexOfTokenPlatform)) {
              _tmpTokenPlatform = null;
            } else {
              _tmpTokenPlatform = _cursor.getString(_cursorIndexOfTokenPlatform);
            }
            _result.setTokenPlatform(_tmpTokenPlatform);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Only the cursor is closed here; the statement stays bound for the next re-run and is
          // released in finalize.
          _cursor.close();
        }
      }
    });
  }

  /**
   * Returns one Balance whose type column equals the converter's integer for the given type, or
   * null if there is none. Several rows may share a type; LIMIT 1 keeps only the first one SQLite
   * returns.
   */
  @Override
  public Object getBalancesForType(final BalanceType type, final Continuation<? super Balance> continuation) {
    final String _sql = "SELECT * FROM Balance WHERE type=? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final int _tmp;
    // The argument goes through the same balanceTypeToInt used when writing, so a match depends on
    // that mapping giving the same integer at write time and read time.
    _tmp = __balanceTypeConverter.balanceTypeToInt(type);
    _statement.bindLong(_argIndex, _tmp);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Balance>() {
      @Override
      public Balance call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
          final int _cursorIndexOfCoingeckoId = CursorUtil.getColumnIndexOrThrow(_cursor, "coingeckoId");
          final int _cursorIndexOfCryptoBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "cryptoBalance");
          final int _cursorIndexOfFiatBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "fiatBalance");
          final int _cursorIndexOfFiatCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "fiatCurrency");
          final int _cursorIndexOfDifferent = CursorUtil.getColumnIndexOrThrow(_cursor, "different");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfTokenPlatform = CursorUtil.getColumnIndexOrThrow(_cursor, "tokenPlatform");
          final Balance _result;
          if (_cursor.moveToFirst()) {
            _result = new Balance();
            final String _tmpCode;
            if (_cursor.isNull(_cursorIndexOfCode)) {
              _tmpCode = null;
            } else {
              _tmpCode = _cursor.getString(_cursorIndexOfCode);
            }
            _result.setCode(_tmpCode);
            final String _tmpCoingeckoId;
            if (_cursor.isNull(_cursorIndexOfCoingeckoId)) {
              _tmpCoingeckoId = null;
            } else {
              _tmpCoingeckoId = _cursor.getString(_cursorIndexOfCoingeckoId);
            }
            _result.setCoingeckoId(_tmpCoingeckoId);
            final String _tmpCryptoBalance;
            if (_cursor.isNull(_cursorIndexOfCryptoBalance)) {
              _tmpCryptoBalance = null;
            } else {
              _tmpCryptoBalance = _cursor.getString(_cursorIndexOfCryptoBalance);
            }
            _result.setCryptoBalance(_tmpCryptoBalance);
            final String _tmpFiatBalance;
            if (_cursor.isNull(_cursorIndexOfFiatBalance)) {
              _tmpFiatBalance = null;
            } else {
              _tmpFiatBalance = _cursor.getString(_cursorIndexOfFiatBalance);
            }
            _result.setFiatBalance(_tmpFiatBalance);
            final String _tmpFiatCurrency;
            if (_cursor.isNull(_cursorIndexOfFiatCurrency)) {
              _tmpFiatCurrency = null;
            } else {
              _tmpFiatCurrency = _cursor.getString(_cursorIndexOfFiatCurrency);
            }
            _result.setFiatCurrency(_tmpFiatCurrency);
            final String _tmpDifferent;
            if (_cursor.isNull(_cursorIndexOfDifferent)) {
              _tmpDifferent = null;
            } else {
              _tmpDifferent = _cursor.getString(_cursorIndexOfDifferent);
            }
            _result.setDifferent(_tmpDifferent);
            final BalanceType _tmpType;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfType);
            _tmpType = __balanceTypeConverter.intToBalanceType(_tmp_1);
            _result.setType(_tmpType);
            final String _tmpTokenPlatform;
            if (_cursor.isNull(_cursorIndexOfTokenPlatform)) {
              _tmpTokenPlatform = null;
            } else {
              _tmpTokenPlatform = _cursor.getString(_cursorIndexOfTokenPlatform);
            }
            _result.setTokenPlatform(_tmpTokenPlatform);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * Flow form of getBalancesForType. It re-emits after any write to the Balance table, even one
   * that touches rows of a different type, so collectors can see the same value twice in a row.
   */
  @Override
  public Flow<Balance> getBalancesForTypeFlow(final BalanceType type) {
    final String _sql = "SELECT * FROM Balance WHERE type=? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final int _tmp;
    _tmp = __balanceTypeConverter.balanceTypeToInt(type);
    _statement.bindLong(_argIndex, _tmp);
    return CoroutinesRoom.createFlow(__db, false, new String[]{"Balance"}, new Callable<Balance>() {
      @Override
      public void finalize() {
        // Released only at finalization, for the same reason as in getBalanceFlow: each re-run
        // needs the bound type argument.
        _statement.release();
      }

      @Override
      public Balance call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
          final int _cursorIndexOfCoingeckoId = CursorUtil.getColumnIndexOrThrow(_cursor, "coingeckoId");
          final int _cursorIndexOfCryptoBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "cryptoBalance");
          final int _cursorIndexOfFiatBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "fiatBalance");
          final int _cursorIndexOfFiatCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "fiatCurrency");
          final int _cursorIndexOfDifferent = CursorUtil.getColumnIndexOrThrow(_cursor, "different");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfTokenPlatform = CursorUtil.getColumnIndexOrThrow(_cursor, "tokenPlatform");
          final Balance _result;
          if (_cursor.moveToFirst()) {
            _result = new Balance();
            final String _tmpCode;
            if (_cursor.isNull(_cursorIndexOfCode)) {
              _tmpCode = null;
            } else {
              _tmpCode = _cursor.getString(_cursorIndexOfCode);
            }
            _result.setCode(_tmpCode);
            final String _tmpCoingeckoId;
            if (_cursor.isNull(_cursorIndexOfCoingeckoId)) {
              _tmpCoingeckoId = null;
            } else {
              _tmpCoingeckoId = _cursor.getString(_cursorIndexOfCoingeckoId);
            }
            _result.setCoingeckoId(_tmpCoingeckoId);
            final String _tmpCryptoBalance;
            if (_cursor.isNull(_cursorIndexOfCryptoBalance)) {
              _tmpCryptoBalance = null;
            } else {
              _tmpCryptoBalance = _cursor.getString(_cursorIndexOfCryptoBalance);
            }
            _result.setCryptoBalance(_tmpCryptoBalance);
            final String _tmpFiatBalance;
            if (_cursor.isNull(_cursorIndexOfFiatBalance)) {
              _tmpFiatBalance = null;
            } else {
              _tmpFiatBalance = _cursor.getString(_cursorIndexOfFiatBalance);
            }
            _result.setFiatBalance(_tmpFiatBalance);
            final String _tmpFiatCurrency;
            if (_cursor.isNull(_cursorIndexOfFiatCurrency)) {
              _tmpFiatCurrency = null;
            } else {
              _tmpFiatCurrency = _cursor.getString(_cursorIndexOfFiatCurrency);
            }
            _result.setFiatCurrency(_tmpFiatCurrency);
            final String _tmpDifferent;
            if (_cursor.isNull(_cursorIndexOfDifferent)) {
              _tmpDifferent = null;
            } else {
              _tmpDifferent = _cursor.getString(_cursorIndexOfDifferent);
            }
            _result.setDifferent(_tmpDifferent);
            final BalanceType _tmpType;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfType);
            _tmpType = __balanceTypeConverter.intToBalanceType(_tmp_1);
            _result.setType(_tmpType);
            final String _tmpTokenPlatform;
            if (_cursor.isNull(_cursorIndexOfTokenPlatform)) {
              _tmpTokenPlatform = null;
            } else {
              _tmpTokenPlatform = _cursor.getString(_cursorIndexOfTokenPlatform);
            }
            _result.setTokenPlatform(_tmpTokenPlatform);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Only the cursor is closed; the bound statement is kept for the next invalidation.
          _cursor.close();
        }
      }
    });
  }

  /**
   * Reads every TokenBalances row and converts the stored platform text back to the enum. An empty
   * table yields an empty list.
   */
  @Override
  public Object getTokensTotalBalance(final Continuation<? super List<TokenBalances>> continuation) {
    // The query names the table tokenbalances in lower case. SQLite table names are
    // case-insensitive, so this reads the same table the TokenBalances insert adapter writes.
    final String _sql = "SELECT * FROM tokenbalances";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // Here execute is given true and the body opens its own transaction, so the read runs between
    // beginTransaction and endTransaction. setTransactionSuccessful is reached only if every row
    // mapped without throwing.
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, new Callable<List<TokenBalances>>() {
      @Override
      public List<TokenBalances> call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
          try {
            final int _cursorIndexOfPlatform = CursorUtil.getColumnIndexOrThrow(_cursor, "platform");
            final int _cursorIndexOfFiatBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "fiatBalance");
            final int _cursorIndexOfCryptoBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "cryptoBalance");
            final List<TokenBalances> _result = new ArrayList<TokenBalances>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final TokenBalances _item;
              final TokenPlatform _tmpPlatform;
              final String _tmp;
              if (_cursor.isNull(_cursorIndexOfPlatform)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getString(_cursorIndexOfPlatform);
              }
              // Stored platform text outside the three known names makes
              // __TokenPlatform_stringToEnum throw IllegalArgumentException. The exception leaves
              // the loop, the finally blocks close the cursor, release the statement and end the
              // transaction, and the whole call fails rather than skipping that row.
              _tmpPlatform = __TokenPlatform_stringToEnum(_tmp);
              final String _tmpFiatBalance;
              if (_cursor.isNull(_cursorIndexOfFiatBalance)) {
                _tmpFiatBalance = null;
              } else {
                _tmpFiatBalance = _cursor.getString(_cursorIndexOfFiatBalance);
              }
              final String _tmpCryptoBalance;
              if (_cursor.isNull(_cursorIndexOfCryptoBalance)) {
                _tmpCryptoBalance = null;
              } else {
                _tmpCryptoBalance = _cursor.getString(_cursorIndexOfCryptoBalance);
              }
              // The constructor takes platform, fiatBalance and cryptoBalance in that order, which
              // matches the parameter order used by the insert adapter.
              _item = new TokenBalances(_tmpPlatform,_tmpFiatBalance,_tmpCryptoBalance);
              _result.add(_item);
            }
            // Marked successful only after the loop, so an exception while mapping ends the
            // transaction without it.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
            _statement.release();
          }
        } finally {
          // The outer finally runs after the inner one has closed the cursor and released the
          // statement, so the transaction is ended last on every path.
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  /**
   * Emits the full TokenBalances list when collected and again after every write to that table. An
   * empty table emits an empty list; a row whose platform text is unknown makes the run throw
   * instead of emitting.
   */
  @Override
  public Flow<List<TokenBalances>> getTokensTotalBalanceFlow() {
    final String _sql = "SELECT * FROM tokenbalances";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Unlike getTokensTotalBalance, each re-run here reads outside a transaction. The statement is
    // kept for the Flow's whole lifetime and released only in finalize.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"tokenbalances"}, new Callable<List<TokenBalances>>() {
      @Override
      public void finalize() {
        _statement.release();
      }

      @Override
      public List<TokenBalances> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPlatform = CursorUtil.getColumnIndexOrThrow(_cursor, "platform");
          final int _cursorIndexOfFiatBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "fiatBalance");
          final int _cursorIndexOfCryptoBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "cryptoBalance");
          final List<TokenBalances> _result = new ArrayList<TokenBalances>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final TokenBalances _item;
            final TokenPlatform _tmpPlatform;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfPlatform)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfPlatform);
            }
            _tmpPlatform = __TokenPlatform_stringToEnum(_tmp);
            final String _tmpFiatBalance;
            if (_cursor.isNull(_cursorIndexOfFiatBalance)) {
              _tmpFiatBalance = null;
            } else {
              _tmpFiatBalance = _cursor.getString(_cursorIndexOfFiatBalance);
            }
            final String _tmpCryptoBalance;
            if (_cursor.isNull(_cursorIndexOfCryptoBalance)) {
              _tmpCryptoBalance = null;
            } else {
              _tmpCryptoBalance = _cursor.getString(_cursorIndexOfCryptoBalance);
            }
            _item = new TokenBalances(_tmpPlatform,_tmpFiatBalance,_tmpCryptoBalance);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  /**
   * Returns the first TotalBalance row, or null when the table is empty. There is no ORDER BY, so
   * if several rows exist, the one returned is whichever SQLite reads first.
   */
  @Override
  public Object getTotalBalance(final Continuation<? super TotalBalance> continuation) {
    final String _sql = "SELECT * FROM TotalBalance LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<TotalBalance>() {
      @Override
      public TotalBalance call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfFiatCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "fiatCurrency");
          final int _cursorIndexOfTotalFiatBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "totalFiatBalance");
          final int _cursorIndexOfCurrenciesFiatBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "currenciesFiatBalance");
          final TotalBalance _result;
          if(_cursor.moveToFirst()) {
            final int _tmpId;
            // id is read with getInt and no null check. That matches insertTotalBalance, which
            // always binds it as a number.
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpFiatCurrency;
            if (_cursor.isNull(_cursorIndexOfFiatCurrency)) {
              _tmpFiatCurrency = null;
            } else {
              _tmpFiatCurrency = _cursor.getString(_cursorIndexOfFiatCurrency);
            }
            final String _tmpTotalFiatBalance;
            if (_cursor.isNull(_cursorIndexOfTotalFiatBalance)) {
              _tmpTotalFiatBalance = null;
            } else {
              _tmpTotalFiatBalance = _cursor.getString(_cursorIndexOfTotalFiatBalance);
            }
            final String _tmpCurrenciesFiatBalance;
            if (_cursor.isNull(_cursorIndexOfCurrenciesFiatBalance)) {
              _tmpCurrenciesFiatBalance = null;
            } else {
              _tmpCurrenciesFiatBalance = _cursor.getString(_cursorIndexOfCurrenciesFiatBalance);
            }
            // Constructor arguments follow the insert's column order: id, fiatCurrency,
            // totalFiatBalance, currenciesFiatBalance. A TotalBalance written and then read back
            // keeps every field in place.
            _result = new TotalBalance(_tmpId,_tmpFiatCurrency,_tmpTotalFiatBalance,_tmpCurrenciesFiatBalance);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * Emits the first TotalBalance row, or null, when collected, and re-emits after each write to
   * the TotalBalance table, such as a call to insertTotalBalance.
   */
  @Override
  public Flow<TotalBalance> getTotalBalanceFlow() {
    final String _sql = "SELECT * FROM TotalBalance LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.createFlow(__db, false, new String[]{"TotalBalance"}, new Callable<TotalBalance>() {
      @Override
      public void finalize() {
        // Kept until finalization because each re-run of call uses this same statement; releasing
        // it earlier would return it to the pool while the Flow still needs it.
        _statement.release();
      }

      @Override
      public TotalBalance call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfFiatCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "fiatCurrency");
          final int _cursorIndexOfTotalFiatBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "totalFiatBalance");
          final int _cursorIndexOfCurrenciesFiatBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "currenciesFiatBalance");
          final TotalBalance _result;
          if (_cursor.moveToFirst()) {
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpFiatCurrency;
            if (_cursor.isNull(_cursorIndexOfFiatCurrency)) {
              _tmpFiatCurrency = null;
            } else {
              _tmpFiatCurrency = _cursor.getString(_cursorIndexOfFiatCurrency);
            }
            final String _tmpTotalFiatBalance;
            if (_cursor.isNull(_cursorIndexOfTotalFiatBalance)) {
              _tmpTotalFiatBalance = null;
            } else {
              _tmpTotalFiatBalance = _cursor.getString(_cursorIndexOfTotalFiatBalance);
            }
            final String _tmpCurrenciesFiatBalance;
            if (_cursor.isNull(_cursorIndexOfCurrenciesFiatBalance)) {
              _tmpCurrenciesFiatBalance = null;
            } else {
              _tmpCurrenciesFiatBalance = _cursor.getString(_cursorIndexOfCurrenciesFiatBalance);
            }
            _result = new TotalBalance(_tmpId,_tmpFiatCurrency,_tmpTotalFiatBalance,_tmpCurrenciesFiatBalance);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  /**
   * Maps each handled TokenPlatform constant to its exact name, the text stored in
   * TokenBalances.platform; for example, ERC20_MATIC is stored as "ERC20_MATIC". null maps to
   * null, and any other constant throws. A constant added to the enum therefore needs a case here
   * and in __TokenPlatform_stringToEnum before it can be written or read.
   */
  private String __TokenPlatform_enumToString(final TokenPlatform _value) {
    if (_value == null) {
      return null;
    }
    switch (_value) {
      case ERC20: return "ERC20";
      case BEP20: return "BEP20";
      case ERC20_MATIC: return "ERC20_MATIC";
      default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
    }
  }

  /**
   * Inverse of __TokenPlatform_enumToString. Matching uses String.equals inside the switch, so it
   * is exact and case-sensitive: stored text "erc20" throws rather than mapping to ERC20, and null
   * returns null before the switch is reached.
   */
  private TokenPlatform __TokenPlatform_stringToEnum(final String _value) {
    if (_value == null) {
      return null;
    }
    switch (_value) {
      case "ERC20": return TokenPlatform.ERC20;
      case "BEP20": return TokenPlatform.BEP20;
      case "ERC20_MATIC": return TokenPlatform.ERC20_MATIC;
      default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
    }
  }

  /**
   * Room asks this for type converters that must be supplied from outside the DAO. The empty list
   * says there are none, since BalanceTypeConverter is created in this class's own field
   * initializer.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
