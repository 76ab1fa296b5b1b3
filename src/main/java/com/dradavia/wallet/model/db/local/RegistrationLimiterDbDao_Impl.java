/*
 * Implements the registration-attempt DAO on a Room database by storing attempts, deleting them by
 * timestamp and reading all of them back. The constructor builds the insert adapter and the delete
 * statement once. Each suspend method then hands a Callable to CoroutinesRoom.execute, which runs
 * the SQL and resumes the caller's continuation with the result. Writes run inside an explicit
 * transaction. add runs no SQL here and defers to the interface's DefaultImpls body.
 */
package com.dradavia.wallet.model.db.local;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dradavia.wallet.model.util.user.AttemptRegistrationDto;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room DAO for the registration attempts that the limiter counts.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class RegistrationLimiterDbDao_Impl implements RegistrationLimiterDbDao {
  // The single database that the adapter, the shared delete statement and every query run against.
  private final RoomDatabase __db;

  // INSERT OR REPLACE means a row that clashes with an existing unique key overwrites that row
  // instead of failing the insert.
  private final EntityInsertionAdapter<AttemptRegistrationDto> __insertionAdapterOfAttemptRegistrationDto;

  // SharedSQLiteStatement reuses one compiled DELETE statement, so each acquire must be matched by
  // a release.
  private final SharedSQLiteStatement __preparedStmtOfInternalRemove;

  public RegistrationLimiterDbDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAttemptRegistrationDto = new EntityInsertionAdapter<AttemptRegistrationDto>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `AttemptRegistrationDto` (`timestamp`,`attempt`,`phoneNumber`) VALUES (?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final AttemptRegistrationDto entity) {
        // The three getters fill placeholders 1 to 3 in the column order of the INSERT, with no
        // null check, so each must return a string.
        statement.bindString(1, entity.getTimestamp());
        statement.bindString(2, entity.getAttempt());
        statement.bindString(3, entity.getPhoneNumber());
      }
    };
    this.__preparedStmtOfInternalRemove = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM AttemptRegistrationDto WHERE timestamp=?";
        return _query;
      }
    };
  }

  @Override
  public Object internalAdd(final AttemptRegistrationDto attempt,
      final Continuation<? super Unit> $completion) {
    // The true flag marks this as a write. The begin/end pair below makes the single insert one
    // transaction.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfAttemptRegistrationDto.insert(attempt);
          // Without this call, endTransaction rolls the insert back.
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object internalRemove(final String primary, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // The outer finally releases the statement even if the transaction throws, so the shared
        // statement stays reusable.
        final SupportSQLiteStatement _stmt = __preparedStmtOfInternalRemove.acquire();
        int _argIndex = 1;
        // A timestamp with no matching row deletes nothing and raises no error.
        _stmt.bindString(_argIndex, primary);
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfInternalRemove.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object getAllAttempts(
      final Continuation<? super List<AttemptRegistrationDto>> $completion) {
    final String _sql = "SELECT * FROM AttemptRegistrationDto";
    // The query has no placeholders, so the argument count is 0.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The false flag marks a read. The cancellation signal lets a cancelled coroutine abort the
    // running query.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<AttemptRegistrationDto>>() {
      @Override
      @NonNull
      public List<AttemptRegistrationDto> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are looked up by name once, before the loop. The lookup throws if the table
          // lacks a column.
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final int _cursorIndexOfAttempt = CursorUtil.getColumnIndexOrThrow(_cursor, "attempt");
          final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneNumber");
          // The list is presized to the row count. An empty table yields an empty list, not null.
          final List<AttemptRegistrationDto> _result = new ArrayList<AttemptRegistrationDto>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final AttemptRegistrationDto _item;
            final String _tmpTimestamp;
            _tmpTimestamp = _cursor.getString(_cursorIndexOfTimestamp);
            final String _tmpAttempt;
            _tmpAttempt = _cursor.getString(_cursorIndexOfAttempt);
            final String _tmpPhoneNumber;
            _tmpPhoneNumber = _cursor.getString(_cursorIndexOfPhoneNumber);
            _item = new AttemptRegistrationDto(_tmpTimestamp,_tmpAttempt,_tmpPhoneNumber);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          // The pooled query object goes back to Room only after the cursor has been fully read.
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object add(final AttemptRegistrationDto attempt,
      final Continuation<? super Unit> $completion) {
    // Passes this DAO to the interface's default body, which decides how the attempt is added.
    return RegistrationLimiterDbDao.DefaultImpls.add(RegistrationLimiterDbDao_Impl.this, attempt, $completion);
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // Empty, because every column is a plain string and needs no type converter.
    return Collections.emptyList();
  }
}
