/*
 * Stores and reads PeriodAnalyticScope rows, with the category list kept as JSON text in one
 * column beside the period. Writes go through one insertion adapter built in the constructor and
 * run inside a transaction. Reads bind the period into a pooled query and map the first matching
 * row back into an object. Both entry points go through CoroutinesRoom.execute, so they finish
 * through the passed Continuation instead of blocking the caller.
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

import com.dradavia.wallet.model.util.analytic.AnalyticCategory;
import com.dradavia.wallet.model.util.analytic.PeriodAnalyticScope;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AnalyticCategoryDbDao_Impl implements AnalyticCategoryDbDao {
  private final RoomDatabase __db;

  // Built once and reused for every insert; its placeholders are bound by position, period at 1
  // and listCategories at 2.
  private final EntityInsertionAdapter<PeriodAnalyticScope> __insertionAdapterOfPeriodAnalyticScope;

  // Converts the category list to and from the JSON text in listCategories. The write adapter and
  // the read path share this instance, so both rely on one format.
  private final AnalyticCategoryConverter __analyticCategoryConverter = new AnalyticCategoryConverter();

  public AnalyticCategoryDbDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPeriodAnalyticScope = new EntityInsertionAdapter<PeriodAnalyticScope>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // OR REPLACE makes a write that collides with a stored row's key or unique constraint
        // overwrite that row instead of failing, so insertOrUpdate needs no prior lookup.
        return "INSERT OR REPLACE INTO `PeriodAnalyticScope` (`period`,`listCategories`) VALUES (?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt,
          final PeriodAnalyticScope value) {
        if (value.getPeriod() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getPeriod());
        }
        // A null from the converter is stored as SQL NULL, not as text.
        final String _tmp = __analyticCategoryConverter.analyticCategoryToJson(value.getListCategories());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
      }
    };
  }

  // Returns Object because it suspends; the caller resumes with Unit through p1 once the
  // transaction has ended.
  @Override
  public Object insertOrUpdate(final PeriodAnalyticScope categories,
      final Continuation<? super Unit> p1) {
    // The true flag asks for a transaction context. endTransaction commits only if
    // setTransactionSuccessful ran first, so an exception from insert rolls the write back.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfPeriodAnalyticScope.insert(categories);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, p1);
  }

  @Override
  public Object getAnalyticList(final String period,
      final Continuation<? super PeriodAnalyticScope> p1) {
    final String _sql = "SELECT * FROM PeriodAnalyticScope WHERE period=?";
    // Acquired from a shared pool with one argument slot; the finally block below releases it
    // after the read.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex= 1;
    if (period == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, period);
    }
    // Lets cancellation of the calling coroutine abort the running query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<PeriodAnalyticScope>() {
      @Override
      public PeriodAnalyticScope call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPeriod = CursorUtil.getColumnIndexOrThrow(_cursor, "period");
          final int _cursorIndexOfListCategories = CursorUtil.getColumnIndexOrThrow(_cursor, "listCategories");
          final PeriodAnalyticScope _result;
          // Only the first row is read. With no match the result is null, so callers must handle a
          // period that was never stored.
          if(_cursor.moveToFirst()) {
            final String _tmpPeriod;
            if (_cursor.isNull(_cursorIndexOfPeriod)) {
              _tmpPeriod = null;
            } else {
              _tmpPeriod = _cursor.getString(_cursorIndexOfPeriod);
            }
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfListCategories)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfListCategories);
            }
            // Null column text is passed to the converter unchanged; what it returns for null
            // decides the list the caller gets.
            final List<AnalyticCategory> _tmpListCategories = __analyticCategoryConverter.analyticCategoryFromJson(_tmp);
            _result = new PeriodAnalyticScope(_tmpPeriod,_tmpListCategories);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // The cursor is closed before the statement goes back to the pool, so the pool never
          // hands out a statement whose results are still being read.
          _cursor.close();
          _statement.release();
        }
      }
    }, p1);
  }

  // Empty because the only converter is constructed in a field of this class.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
