/*
 * Updates one stored AnalyticMarketUi row inside a database transaction from a suspend call. The
 * update adapter binds the entity's fields to an UPDATE statement matched on titleCurrency. It
 * turns chartData into JSON through AnalyticMarketConverter and the boolean into 1 or 0.
 */
package com.dradavia.wallet.model.db.local;

import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dradavia.wallet.model.util.analytic.AnalyticMarketUi;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room DAO that updates AnalyticMarketUi rows by primary key.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AnalyticMarketDbDao_Impl implements AnalyticMarketDbDao {
  private final RoomDatabase __db;

  private final EntityDeletionOrUpdateAdapter<AnalyticMarketUi> __updateAdapterOfAnalyticMarketUi;

  // Turns chartData into the JSON string stored in the chartData column.
  private final AnalyticMarketConverter __analyticMarketConverter = new AnalyticMarketConverter();

  public AnalyticMarketDbDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__updateAdapterOfAnalyticMarketUi = new EntityDeletionOrUpdateAdapter<AnalyticMarketUi>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Eight placeholders: seven in SET, then titleCurrency again for WHERE, so the key column
        // is set to the value it already has. A row with no matching title is left untouched, and
        // nothing is inserted.
        return "UPDATE OR REPLACE `AnalyticMarketUi` SET `titleCurrency` = ?,`shortNameCurrency` = ?,`rate` = ?,`diff` = ?,`chartData` = ?,`colorDiffLabel` = ?,`isPositiveChart` = ? WHERE `titleCurrency` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final AnalyticMarketUi entity) {
        statement.bindString(1, entity.getTitleCurrency());
        statement.bindString(2, entity.getShortNameCurrency());
        statement.bindString(3, entity.getRate());
        statement.bindString(4, entity.getDiff());
        final String _tmp = __analyticMarketConverter.chartDataToJson(entity.getChartData());
        // A null JSON result is stored as SQL NULL rather than as a string.
        if (_tmp == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, _tmp);
        }
        statement.bindLong(6, entity.getColorDiffLabel());
        final int _tmp_1 = entity.isPositiveChart() ? 1 : 0;
        statement.bindLong(7, _tmp_1);
        statement.bindString(8, entity.getTitleCurrency());
      }
    };
  }

  @Override
  public Object updateMarket(final AnalyticMarketUi marketUi,
      final Continuation<? super Unit> $completion) {
    // Passing true runs the callable as a write inside a transaction. The finally makes
    // endTransaction run even on failure, which rolls back when setTransactionSuccessful was not
    // reached.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __updateAdapterOfAnalyticMarketUi.handle(marketUi);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // No converters have to be supplied from outside; AnalyticMarketConverter is created directly
    // in the field above.
    return Collections.emptyList();
  }
}
