/*
 * Caches AnalyticsBalanceDto rows in SQLite, each holding percent and fiat change figures and a
 * points list for one period, platform, currency and token flag. putOrUpdate writes a whole row
 * through one insertion adapter inside a transaction, turning points into JSON. get and getFlow
 * run the same filtered single-row query and fill the object through setters. get completes once
 * through a Continuation, while getFlow runs its query again whenever the AnalyticsBalanceDto
 * table changes.
 */
package com.dradavia.wallet.model.db.local;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dradavia.wallet.model.util.analytic.AnalyticsBalanceDto;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AnalyticDbDao_Impl implements AnalyticDbDao {
  // Database shared by every method for transactions, queries and the flow's table tracking.
  private final RoomDatabase __db;

  // Holds the single insert statement. Its eleven placeholders are bound by position in the column
  // order of createQuery, so bind and the SQL must change together.
  private final EntityInsertionAdapter<AnalyticsBalanceDto> __insertionAdapterOfAnalyticsBalanceDto;

  // Turns the points list into JSON text and back; bind and both readers use this one instance.
  private final AnalyticConverter __analyticConverter = new AnalyticConverter();

  public AnalyticDbDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAnalyticsBalanceDto = new EntityInsertionAdapter<AnalyticsBalanceDto>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // OR REPLACE makes a row that collides with a stored key or unique constraint overwrite
        // it, so putOrUpdate inserts new rows and updates existing ones with the same call.
        return "INSERT OR REPLACE INTO `AnalyticsBalanceDto` (`fiatCurrency`,`period`,`from`,`to`,`percentChange`,`fiatChange`,`fiatPercentChange`,`points`,`platform`,`currency`,`isToken`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt,
          final AnalyticsBalanceDto value) {
        // Every text column follows the same rule: a null getter value is bound as SQL NULL and
        // anything else as text, so an empty string and null stay distinct.
        if (value.getFiatCurrency() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getFiatCurrency());
        }
        if (value.getPeriod() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getPeriod());
        }
        if (value.getFrom() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getFrom());
        }
        if (value.getTo() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTo());
        }
        if (value.getPercentChange() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPercentChange());
        }
        if (value.getFiatChange() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getFiatChange());
        }
        if (value.getFiatPercentChange() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getFiatPercentChange());
        }
        // points is not stored directly. It goes through the converter, and a null result becomes
        // SQL NULL in column 8.
        final String _tmp = __analyticConverter.analyticBalanceDtoToJson(value.getPoints());
        if (_tmp == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp);
        }
        if (value.getPlatform() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getPlatform());
        }
        if (value.getCurrency() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getCurrency());
        }
        // SQLite has no boolean type, so isToken is stored as an integer: true binds 1 and false
        // binds 0, and the column is never bound as null.
        final int _tmp_1 = value.isToken() ? 1 : 0;
        stmt.bindLong(11, _tmp_1);
      }
    };
  }

  // Returns Object because it suspends; p1 resumes with Unit after the write's transaction ends.
  @Override
  public Object putOrUpdate(final AnalyticsBalanceDto analytic,
      final Continuation<? super Unit> p1) {
    // The true flag asks for a transaction context. The explicit begin, setTransactionSuccessful
    // and endTransaction mean an exception from insert skips the success mark, and the write is
    // rolled back.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfAnalyticsBalanceDto.insert(analytic);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, p1);
  }

  // The statement is built and bound once, before the flow is collected, so every later emission
  // uses these same four arguments.
  @Override
  public Flow<AnalyticsBalanceDto> getFlow(final String period, final String platform,
      final String currency, final boolean isNative) {
    // The placeholder order is period, currency, platform, isToken, which differs from the
    // parameter order; the binds below follow the SQL, not the signature. LIMIT 1 keeps at most
    // one row even if several match.
    final String _sql = "SELECT * FROM AnalyticsBalanceDto WHERE period=? AND currency=? AND platform=? AND isToken=? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    if (period == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, period);
    }
    // Slot 2 takes currency and slot 3 takes platform. For example, getFlow("P", "X", "Y", true)
    // binds P, Y, X, 1.
    _argIndex = 2;
    if (currency == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, currency);
    }
    _argIndex = 3;
    if (platform == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, platform);
    }
    _argIndex = 4;
    // isNative is compared with the isToken column: true matches rows storing 1 and false matches
    // rows storing 0.
    final int _tmp = isNative ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    // The flow watches the AnalyticsBalanceDto table. Each change to that table made through this
    // database invalidates it, and the callable runs again to emit the current row or null. The
    // false flag means each read runs outside a transaction.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"AnalyticsBalanceDto"}, new Callable<AnalyticsBalanceDto>() {
      @Override
      public void finalize() {
        _statement.release();
      }

      @Override
      public AnalyticsBalanceDto call() throws Exception {
        // Unlike in get, no cancellation signal is passed; each emission opens a new cursor on the
        // same bound statement.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are looked up by name on every run, so a table missing any of these
          // columns throws instead of mapping the wrong field.
          final int _cursorIndexOfFiatCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "fiatCurrency");
          final int _cursorIndexOfPeriod = CursorUtil.getColumnIndexOrThrow(_cursor, "period");
          final int _cursorIndexOfFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "from");
          final int _cursorIndexOfTo = CursorUtil.getColumnIndexOrThrow(_cursor, "to");
          final int _cursorIndexOfPercentChange = CursorUtil.getColumnIndexOrThrow(_cursor, "percentChange");
          final int _cursorIndexOfFiatChange = CursorUtil.getColumnIndexOrThrow(_cursor, "fiatChange");
          final int _cursorIndexOfFiatPercentChange = CursorUtil.getColumnIndexOrThrow(_cursor, "fiatPercentChange");
          final int _cursorIndexOfPoints = CursorUtil.getColumnIndexOrThrow(_cursor, "points");
          final int _cursorIndexOfPlatform = CursorUtil.getColumnIndexOrThrow(_cursor, "platform");
          final int _cursorIndexOfCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "currency");
          final int _cursorIndexOfToken = CursorUtil.getColumnIndexOrThrow(_cursor, "isToken");
          final AnalyticsBalanceDto _result;
          // With no matching row the callable returns null instead of an object, so the emitted
          // value is null.
          if(_cursor.moveToFirst()) {
            // The object is created empty and filled through setters, so the order of the steps
            // below does not depend on any constructor.
            final AnalyticsBalanceDto _tmpAnalyticsBalanceDto = new AnalyticsBalanceDto();
            final String _tmpFiatCurrency;
            if (_cursor.isNull(_cursorIndexOfFiatCurrency)) {
              _tmpFiatCurrency = null;
            } else {
              _tmpFiatCurrency = _cursor.getString(_cursorIndexOfFiatCurrency);
            }
            _tmpAnalyticsBalanceDto.setFiatCurrency(_tmpFiatCurrency);
            final String _tmpPeriod;
            if (_cursor.isNull(_cursorIndexOfPeriod)) {
              _tmpPeriod = null;
            } else {
              _tmpPeriod = _cursor.getString(_cursorIndexOfPeriod);
            }
            _tmpAnalyticsBalanceDto.setPeriod(_tmpPeriod);
            final String _tmpFrom;
            if (_cursor.isNull(_cursorIndexOfFrom)) {
              _tmpFrom = null;
            } else {
              _tmpFrom = _cursor.getString(_cursorIndexOfFrom);
            }
            _tmpAnalyticsBalanceDto.setFrom(_tmpFrom);
            final String _tmpTo;
            if (_cursor.isNull(_cursorIndexOfTo)) {
              _tmpTo = null;
            } else {
              _tmpTo = _cursor.getString(_cursorIndexOfTo);
            }
            _tmpAnalyticsBalanceDto.setTo(_tmpTo);
            final String _tmpPercentChange;
            if (_cursor.isNull(_cursorIndexOfPercentChange)) {
              _tmpPercentChange = null;
            } else {
              _tmpPercentChange = _cursor.getString(_cursorIndexOfPercentChange);
            }
            _tmpAnalyticsBalanceDto.setPercentChange(_tmpPercentChange);
            final String _tmpFiatChange;
            if (_cursor.isNull(_cursorIndexOfFiatChange)) {
              _tmpFiatChange = null;
            } else {
              _tmpFiatChange = _cursor.getString(_cursorIndexOfFiatChange);
            }
            _tmpAnalyticsBalanceDto.setFiatChange(_tmpFiatChange);
            final String _tmpFiatPercentChange;
            if (_cursor.isNull(_cursorIndexOfFiatPercentChange)) {
              _tmpFiatPercentChange = null;
            } else {
              _tmpFiatPercentChange = _cursor.getString(_cursorIndexOfFiatPercentChange);
            }
            _tmpAnalyticsBalanceDto.setFiatPercentChange(_tmpFiatPercentChange);
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfPoints)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfPoints);
            }
            // The points text, null included, goes to the converter, whose result decides the list
            // the object receives.
            _tmpAnalyticsBalanceDto.setPoints(__analyticConverter.analyticBalanceDtoFromJson(_tmp_1));
            final String _tmpPlatform;
            if (_cursor.isNull(_cursorIndexOfPlatform)) {
              _tmpPlatform = null;
            } else {
              _tmpPlatform = _cursor.getString(_cursorIndexOfPlatform);
            }
            _tmpAnalyticsBalanceDto.setPlatform(_tmpPlatform);
            final String _tmpCurrency;
            if (_cursor.isNull(_cursorIndexOfCurrency)) {
              _tmpCurrency = null;
            } else {
              _tmpCurrency = _cursor.getString(_cursorIndexOfCurrency);
            }
            _tmpAnalyticsBalanceDto.setCurrency(_tmpCurrency);
            final boolean _tmpToken;
            final int _tmp_2;
            // isToken is read as an integer with no null check; any non-zero value becomes true,
            // so a stored 1 gives true and 0 gives false.
            _tmp_2 = _cursor.getInt(_cursorIndexOfToken);
            _tmpToken = _tmp_2 != 0;
            _tmpAnalyticsBalanceDto.setToken(_tmpToken);
            _result = _tmpAnalyticsBalanceDto;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Only the cursor is closed here; the statement must stay usable for the next emission.
          _cursor.close();
        }
      }
    });
  }

  // Suspends and resumes through p4 with the matching row, or null if there is none.
  @Override
  public Object get(final String period, final String platform, final String currency,
      final boolean isNative, final Continuation<? super AnalyticsBalanceDto> p4) {
    // Same query and argument order as getFlow, but run only once for each call.
    final String _sql = "SELECT * FROM AnalyticsBalanceDto WHERE period=? AND currency=? AND platform=? AND isToken=? LIMIT 1";
    // Pooled statement with four slots; the finally block releases it after the single read.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    if (period == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, period);
    }
    _argIndex = 2;
    if (currency == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, currency);
    }
    _argIndex = 3;
    if (platform == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, platform);
    }
    _argIndex = 4;
    final int _tmp = isNative ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    // Tied to the calling coroutine, so cancelling it can interrupt the running query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The false flag means this read does not open a transaction.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<AnalyticsBalanceDto>() {
      @Override
      public AnalyticsBalanceDto call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfFiatCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "fiatCurrency");
          final int _cursorIndexOfPeriod = CursorUtil.getColumnIndexOrThrow(_cursor, "period");
          final int _cursorIndexOfFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "from");
          final int _cursorIndexOfTo = CursorUtil.getColumnIndexOrThrow(_cursor, "to");
          final int _cursorIndexOfPercentChange = CursorUtil.getColumnIndexOrThrow(_cursor, "percentChange");
          final int _cursorIndexOfFiatChange = CursorUtil.getColumnIndexOrThrow(_cursor, "fiatChange");
          final int _cursorIndexOfFiatPercentChange = CursorUtil.getColumnIndexOrThrow(_cursor, "fiatPercentChange");
          final int _cursorIndexOfPoints = CursorUtil.getColumnIndexOrThrow(_cursor, "points");
          final int _cursorIndexOfPlatform = CursorUtil.getColumnIndexOrThrow(_cursor, "platform");
          final int _cursorIndexOfCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "currency");
          final int _cursorIndexOfToken = CursorUtil.getColumnIndexOrThrow(_cursor, "isToken");
          final AnalyticsBalanceDto _result;
          // Only the first row is mapped; if nothing matches, the continuation receives null.
          if(_cursor.moveToFirst()) {
            _result = new AnalyticsBalanceDto();
            final String _tmpFiatCurrency;
            if (_cursor.isNull(_cursorIndexOfFiatCurrency)) {
              _tmpFiatCurrency = null;
            } else {
              _tmpFiatCurrency = _cursor.getString(_cursorIndexOfFiatCurrency);
            }
            _result.setFiatCurrency(_tmpFiatCurrency);
            final String _tmpPeriod;
            if (_cursor.isNull(_cursorIndexOfPeriod)) {
              _tmpPeriod = null;
            } else {
              _tmpPeriod = _cursor.getString(_cursorIndexOfPeriod);
            }
            _result.setPeriod(_tmpPeriod);
            final String _tmpFrom;
            if (_cursor.isNull(_cursorIndexOfFrom)) {
              _tmpFrom = null;
            } else {
              _tmpFrom = _cursor.getString(_cursorIndexOfFrom);
            }
            _result.setFrom(_tmpFrom);
            final String _tmpTo;
            if (_cursor.isNull(_cursorIndexOfTo)) {
              _tmpTo = null;
            } else {
              _tmpTo = _cursor.getString(_cursorIndexOfTo);
            }
            _result.setTo(_tmpTo);
            final String _tmpPercentChange;
            if (_cursor.isNull(_cursorIndexOfPercentChange)) {
              _tmpPercentChange = null;
            } else {
              _tmpPercentChange = _cursor.getString(_cursorIndexOfPercentChange);
            }
            _result.setPercentChange(_tmpPercentChange);
            final String _tmpFiatChange;
            if (_cursor.isNull(_cursorIndexOfFiatChange)) {
              _tmpFiatChange = null;
            } else {
              _tmpFiatChange = _cursor.getString(_cursorIndexOfFiatChange);
            }
            _result.setFiatChange(_tmpFiatChange);
            final String _tmpFiatPercentChange;
            if (_cursor.isNull(_cursorIndexOfFiatPercentChange)) {
              _tmpFiatPercentChange = null;
            } else {
              _tmpFiatPercentChange = _cursor.getString(_cursorIndexOfFiatPercentChange);
            }
            _result.setFiatPercentChange(_tmpFiatPercentChange);
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfPoints)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfPoints);
            }
            _result.setPoints(__analyticConverter.analyticBalanceDtoFromJson(_tmp_1));
            final String _tmpPlatform;
            if (_cursor.isNull(_cursorIndexOfPlatform)) {
              _tmpPlatform = null;
            } else {
              _tmpPlatform = _cursor.getString(_cursorIndexOfPlatform);
            }
            _result.setPlatform(_tmpPlatform);
            final String _tmpCurrency;
            if (_cursor.isNull(_cursorIndexOfCurrency)) {
              _tmpCurrency = null;
            } else {
              _tmpCurrency = _cursor.getString(_cursorIndexOfCurrency);
            }
            _result.setCurrency(_tmpCurrency);
            final boolean _tmpToken;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfToken);
            _tmpToken = _tmp_2 != 0;
            _result.setToken(_tmpToken);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // Released here because this statement runs only once, unlike the one behind the flow,
          // which is reused for every emission.
          _statement.release();
        }
      }
    }, p4);
  }

  // Empty because the one converter is created in a field of this class.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
