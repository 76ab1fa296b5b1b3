/*
 * Stores one row of market analytics per time-interval string, keeping the AnalyticMarketUi list
 * as JSON text in a single column. Writes pass the list through TimeIntervalAnalyticScopeConverter
 * to JSON and insert it with INSERT OR REPLACE. get does a one-shot lookup by interval, and
 * observeTimeIntervalAnalytic wraps the same query in a Flow that re-runs when the table changes.
 * Both readers parse the JSON back through the shared converter. A null list is stored as SQL NULL
 * and comes back as null.
 */
package com.dradavia.wallet.model.db.local;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dradavia.wallet.model.util.analytic.AnalyticMarketUi;
import com.dradavia.wallet.model.util.analytic.TimeIntervalAnalyticScope;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * Room DAO for TimeIntervalAnalyticScope rows; each row's market list is stored as one JSON text column.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class TimeIntervalAnalyticMarketDao_Impl implements TimeIntervalAnalyticMarketDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<TimeIntervalAnalyticScope> __insertionAdapterOfTimeIntervalAnalyticScope;

  // One converter instance is shared by the write path and both read paths, for serialization in
  // both directions.
  private final TimeIntervalAnalyticScopeConverter __timeIntervalAnalyticScopeConverter = new TimeIntervalAnalyticScopeConverter();

  public TimeIntervalAnalyticMarketDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTimeIntervalAnalyticScope = new EntityInsertionAdapter<TimeIntervalAnalyticScope>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `TimeIntervalAnalyticScope` (`timeInterval`,`listAnalytic`) VALUES (?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final TimeIntervalAnalyticScope entity) {
        // The interval is bound with no null check, so it must be non-null.
        statement.bindString(1, entity.getTimeInterval());
        final String _tmp;
        // A null list is stored as SQL NULL rather than JSON text. Reading that row back yields a
        // null list, not an empty one.
        if (entity.getListAnalytic() == null) {
          _tmp = null;
        } else {
          _tmp = __timeIntervalAnalyticScopeConverter.timeIntervalAnalyticScopeToJson(entity.getListAnalytic());
        }
        // A null result from the converter is also written as NULL instead of failing bindString.
        if (_tmp == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, _tmp);
        }
      }
    };
  }

  @Override
  public Object insert(final TimeIntervalAnalyticScope scope,
      final Continuation<? super Unit> $completion) {
    // Same write pattern as other inserts: one transaction, committed only if the insert returns
    // normally.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfTimeIntervalAnalyticScope.insert(scope);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object get(final String timeInterval,
      final Continuation<? super TimeIntervalAnalyticScope> $completion) {
    // LIMIT 1 caps the result at one row, so the method returns a single scope or nothing.
    final String _sql = "SELECT * FROM TimeIntervalAnalyticScope WHERE timeInterval=? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The interval is bound before the query is scheduled. The call's finally releases the
    // statement after its one run.
    _statement.bindString(_argIndex, timeInterval);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<TimeIntervalAnalyticScope>() {
      @Override
      @Nullable
      public TimeIntervalAnalyticScope call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfTimeInterval = CursorUtil.getColumnIndexOrThrow(_cursor, "timeInterval");
          final int _cursorIndexOfListAnalytic = CursorUtil.getColumnIndexOrThrow(_cursor, "listAnalytic");
          final TimeIntervalAnalyticScope _result;
          // With no row, the result is null, so get for an interval never inserted resumes the
          // caller with null.
          if (_cursor.moveToFirst()) {
            final String _tmpTimeInterval;
            _tmpTimeInterval = _cursor.getString(_cursorIndexOfTimeInterval);
            final List<AnalyticMarketUi> _tmpListAnalytic;
            final String _tmp;
            // Checking isNull first keeps a NULL column away from the JSON parser.
            if (_cursor.isNull(_cursorIndexOfListAnalytic)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfListAnalytic);
            }
            if (_tmp == null) {
              _tmpListAnalytic = null;
            } else {
              // Any exception the converter throws while parsing leaves call, so the suspend
              // caller receives it.
              _tmpListAnalytic = __timeIntervalAnalyticScopeConverter.jsonToTimeIntervalAnalyticScope(_tmp);
            }
            _result = new TimeIntervalAnalyticScope(_tmpTimeInterval,_tmpListAnalytic);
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

  @Override
  public Flow<TimeIntervalAnalyticScope> observeTimeIntervalAnalytic(final String timeInterval) {
    final String _sql = "SELECT * FROM TimeIntervalAnalyticScope WHERE timeInterval=? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, timeInterval);
    // The table-name array tells Room which table's changes re-run this query. Any write to
    // TimeIntervalAnalyticScope triggers a re-run and a fresh emission, even if this interval's
    // row is untouched.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"TimeIntervalAnalyticScope"}, new Callable<TimeIntervalAnalyticScope>() {
      @Override
      @Nullable
      public TimeIntervalAnalyticScope call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfTimeInterval = CursorUtil.getColumnIndexOrThrow(_cursor, "timeInterval");
          final int _cursorIndexOfListAnalytic = CursorUtil.getColumnIndexOrThrow(_cursor, "listAnalytic");
          final TimeIntervalAnalyticScope _result;
          if (_cursor.moveToFirst()) {
            final String _tmpTimeInterval;
            _tmpTimeInterval = _cursor.getString(_cursorIndexOfTimeInterval);
            final List<AnalyticMarketUi> _tmpListAnalytic;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfListAnalytic)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfListAnalytic);
            }
            if (_tmp == null) {
              _tmpListAnalytic = null;
            } else {
              _tmpListAnalytic = __timeIntervalAnalyticScopeConverter.jsonToTimeIntervalAnalyticScope(_tmp);
            }
            _result = new TimeIntervalAnalyticScope(_tmpTimeInterval,_tmpListAnalytic);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Only the cursor is closed here, because the same bound statement is reused on every
          // re-run.
          _cursor.close();
        }
      }

      // The statement is released only when this Callable is garbage collected, since the flow may
      // re-run the query any number of times.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // Empty, because the converter is created directly as a field of this class.
    return Collections.emptyList();
  }
}
