/*
 * Stores, reads and removes wallet transaction rows in the TransactionDtoEntity SQLite table
 * through the Room library, turning each row into a TransactionDtoEntity and back. Writes go
 * through three helpers built in the constructor. An insert helper skips rows that hit a
 * constraint conflict. An update helper matches rows on walletId plus transactionId. A shared
 * delete statement matches on transactionId alone. Reads come in three shapes: suspend one-shot
 * queries run on Room's executors, Flows that re-run whenever the table changes, and PagingSources
 * that load pages with LIMIT and OFFSET. Every read maps all fourteen columns the same way, with
 * the token platform stored as its constant name and the two flags as 1, 0 or NULL. The two upsert
 * methods run the interface's own bodies inside one database transaction.
 */
package com.dradavia.wallet.model.db.local;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.paging.DataSource;
import androidx.paging.PagingSource;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.paging.LimitOffsetDataSource;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dradavia.wallet.model.util.token.TokenPlatform;
import com.dradavia.wallet.model.util.web.currency.TransactionDtoEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.flow.Flow;

/**
 * Implements TransactionDbDao on top of one RoomDatabase. Each method either builds a bound
 * RoomSQLiteQuery and maps its cursor into TransactionDtoEntity objects, or hands an entity to one
 * of the write helpers. Apart from the shared delete statement, which is acquired and released
 * around each use, instances hold no state that changes between calls.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class TransactionDbDao_Impl implements TransactionDbDao {
  // Database that every statement, transaction and table-change notification in this class goes
  // through. The Flow and paging methods also rely on it to learn when the TransactionDtoEntity
  // table has changed.
  private final RoomDatabase __db;

  // Writes one entity with the INSERT OR IGNORE statement below. Only insert uses it, and it asks
  // this helper for the new row id.
  private final EntityInsertionAdapter<TransactionDtoEntity> __insertionAdapterOfTransactionDtoEntity;

  // Rewrites every column of the row matched by the entity's own walletId and transactionId. Only
  // update uses it.
  private final EntityDeletionOrUpdateAdapter<TransactionDtoEntity> __updateAdapterOfTransactionDtoEntity;

  // Cached delete statement reused across calls to deleteTransaction. Each use pairs acquire with
  // release; a missing release would leave it locked, so every later acquire would compile a fresh
  // statement instead of reusing this one.
  private final SharedSQLiteStatement __preparedStmtOfDeleteTransaction;

  // Only builds the three write helpers. Their SQL is compiled on first use, not here, so
  // constructing the DAO does not touch the database.
  public TransactionDbDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Insert helper: createQuery supplies the SQL, and bind fills its fourteen placeholders from
    // one entity per insert.
    this.__insertionAdapterOfTransactionDtoEntity = new EntityInsertionAdapter<TransactionDtoEntity>(__db) {
      @Override
      public String createQuery() {
        // Column order here fixes the bind positions below: transactionId is 1 and
        // isGasTankFeeTransaction is 14, so adding or moving a column means renumbering every bind
        // call. OR IGNORE makes an insert that hits a constraint conflict, such as an existing
        // key, leave the stored row untouched instead of failing.
        return "INSERT OR IGNORE INTO `TransactionDtoEntity` (`transactionId`,`walletId`,`currencyTitle`,`tokenPlatform`,`transactionExternalId`,`transactionJson`,`timeInFullPattern`,`timeShort`,`timeMillis`,`lastUpdatedTime`,`destinationLabel`,`amountLabel`,`isTokenTransaction`,`isGasTankFeeTransaction`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Each field is bound at the position of its column in the INSERT list. A null field is
      // bound as SQL NULL, so nothing here throws on nulls; only the platform conversion can
      // throw, and only for a constant it does not know.
      @Override
      public void bind(SupportSQLiteStatement stmt, TransactionDtoEntity value) {
        // A null id is stored as NULL rather than rejected here. Any NOT NULL or key rule on the
        // column is left to SQLite, where OR IGNORE turns a violation into a silent skip.
        if (value.getTransactionId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getTransactionId());
        }
        // walletId sits at position 2 and is the other column the update and the keyed lookups
        // match on. Like transactionId, a null value goes to SQLite as NULL.
        if (value.getWalletId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getWalletId());
        }
        // currencyTitle is what getTransactionsForCurrency compares with =, so a row stored with
        // NULL here is never found by that query.
        if (value.getCurrencyTitle() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCurrencyTitle());
        }
        // The platform enum is stored as its constant name, so BEP20 becomes the text BEP20. A
        // null platform stays NULL, and a constant with no case in the converter throws
        // IllegalArgumentException, which aborts the insert before it runs.
        final String _tmp = __TokenPlatform_enumToString(value.getTokenPlatform());
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp);
        }
        if (value.getTransactionExternalId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getTransactionExternalId());
        }
        // transactionJson is stored as raw text; nothing in this class parses or checks it.
        if (value.getTransactionJson() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getTransactionJson());
        }
        // timeInFullPattern is the text that every ordered query sorts on, so its format decides
        // the order those queries return.
        if (value.getTimeInFullPattern() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getTimeInFullPattern());
        }
        if (value.getTimeShort() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getTimeShort());
        }
        // timeMillis is a boxed Long, so the null test must come first: unboxing a null value for
        // bindLong would throw NullPointerException.
        if (value.getTimeMillis() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getTimeMillis());
        }
        // lastUpdatedTime follows the same boxed-Long rule as timeMillis and is bound as an
        // integer.
        if (value.getLastUpdatedTime() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getLastUpdatedTime());
        }
        if (value.getDestinationLabel() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getDestinationLabel());
        }
        if (value.getAmountLabel() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getAmountLabel());
        }
        // The nullable Boolean is stored as an integer in three states: true becomes 1, false
        // becomes 0 and null becomes NULL. Readers can therefore tell an unset flag from false.
        final Integer _tmp_1;
        if (value.isTokenTransaction() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = value.isTokenTransaction() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, _tmp_1);
        }
        // Same three-state encoding for the gas tank fee flag. getTransactionsForGas compares this
        // column with 1 or 0, so a row stored with NULL here is never returned by it.
        final Integer _tmp_2;
        if (value.isGasTankFeeTransaction() == null) {
          _tmp_2 = null;
        } else {
          _tmp_2 = value.isGasTankFeeTransaction() ? 1 : 0;
        }
        if (_tmp_2 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, _tmp_2);
        }
      }
    };
    // Update helper: fills sixteen placeholders, the fourteen new column values followed by the
    // two key values that pick the row.
    this.__updateAdapterOfTransactionDtoEntity = new EntityDeletionOrUpdateAdapter<TransactionDtoEntity>(__db) {
      @Override
      public String createQuery() {
        // The WHERE clause takes its key from the same entity whose values are written. An update
        // therefore rewrites the non-key columns of the matching row and writes the key back
        // unchanged. An entity whose key matches no row changes nothing. OR REPLACE means a
        // constraint conflict caused by the new values deletes the conflicting row rather than
        // failing the statement.
        return "UPDATE OR REPLACE `TransactionDtoEntity` SET `transactionId` = ?,`walletId` = ?,`currencyTitle` = ?,`tokenPlatform` = ?,`transactionExternalId` = ?,`transactionJson` = ?,`timeInFullPattern` = ?,`timeShort` = ?,`timeMillis` = ?,`lastUpdatedTime` = ?,`destinationLabel` = ?,`amountLabel` = ?,`isTokenTransaction` = ?,`isGasTankFeeTransaction` = ? WHERE `walletId` = ? AND `transactionId` = ?";
      }

      // Positions 1 to 14 mirror the insert binding exactly; positions 15 and 16 add the key for
      // the WHERE clause.
      @Override
      public void bind(SupportSQLiteStatement stmt, TransactionDtoEntity value) {
        if (value.getTransactionId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getTransactionId());
        }
        if (value.getWalletId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getWalletId());
        }
        if (value.getCurrencyTitle() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCurrencyTitle());
        }
        // Same enum-name conversion as the insert, so a platform value without a case throws
        // before the UPDATE runs.
        final String _tmp = __TokenPlatform_enumToString(value.getTokenPlatform());
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp);
        }
        if (value.getTransactionExternalId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getTransactionExternalId());
        }
        if (value.getTransactionJson() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getTransactionJson());
        }
        if (value.getTimeInFullPattern() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getTimeInFullPattern());
        }
        if (value.getTimeShort() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getTimeShort());
        }
        if (value.getTimeMillis() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getTimeMillis());
        }
        if (value.getLastUpdatedTime() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getLastUpdatedTime());
        }
        if (value.getDestinationLabel() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getDestinationLabel());
        }
        if (value.getAmountLabel() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getAmountLabel());
        }
        final Integer _tmp_1;
        if (value.isTokenTransaction() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = value.isTokenTransaction() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, _tmp_1);
        }
        final Integer _tmp_2;
        if (value.isGasTankFeeTransaction() == null) {
          _tmp_2 = null;
        } else {
          _tmp_2 = value.isGasTankFeeTransaction() ? 1 : 0;
        }
        if (_tmp_2 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, _tmp_2);
        }
        // Position 15 is the WHERE walletId value. A null walletId binds NULL, and because
        // walletId = NULL is never true in SQL, such an entity updates no row.
        if (value.getWalletId() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getWalletId());
        }
        // Position 16 is the WHERE transactionId value, the second half of the key. Both halves
        // must equal the stored row's values for the update to apply.
        if (value.getTransactionId() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getTransactionId());
        }
      }
    };
    // Delete statement shared across calls. It is compiled once and rebound with a new
    // transactionId on each acquire.
    this.__preparedStmtOfDeleteTransaction = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Filters on transactionId alone, so one call removes every row with that id in any
        // wallet. This differs from the keyed reads and the update, which also match walletId.
        final String _query = "DELETE FROM TransactionDtoEntity WHERE transactionId=?";
        return _query;
      }
    };
  }

  // Maps each TokenPlatform constant to its exact name for storage. Only ERC20, BEP20 and
  // ERC20_MATIC have cases, and the names must stay in step with __TokenPlatform_stringToEnum or
  // stored rows can no longer be read back.
  private String __TokenPlatform_enumToString(TokenPlatform _value) {
    if (_value == null) {
      return null;
    } else {switch (_value) {
      case ERC20: return "ERC20";
      case BEP20: return "BEP20";
      case ERC20_MATIC: return "ERC20_MATIC";
      // A TokenPlatform constant without a case here reaches this branch. Any write or
      // platform-filtered query carrying it then throws IllegalArgumentException.
      default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
    }}
  }

  // Inverse of __TokenPlatform_enumToString, used when rows are read back. Matching is exact and
  // case-sensitive: the text ERC20 gives TokenPlatform.ERC20, while erc20 or any other spelling
  // throws.
  private TokenPlatform __TokenPlatform_stringToEnum(String _value) {
    if (_value == null) {
      return null;
    } else {switch (_value) {
      case "ERC20": return TokenPlatform.ERC20;
      case "BEP20": return TokenPlatform.BEP20;
      case "ERC20_MATIC": return TokenPlatform.ERC20_MATIC;
      // An unrecognised stored value fails the whole read that meets it, not just one row. The
      // exception leaves the mapping loop, so a list query returns nothing for that call.
      default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
    }}
  }

  // Reports that this DAO needs no TypeConverter classes from the database; the platform enum is
  // converted by the two private helpers above instead.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Suspends until the delete has run on Room's transaction executor, then resumes with Unit
  // whether or not any row matched.
  @Override
  public Object deleteTransaction(final String transactionId,
      Continuation<? super Unit> continuation) {
    // Passing true runs the callable on Room's transaction dispatcher, so this delete is
    // serialised with the other transactional writes on the same database.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Takes the shared statement; the finally block below gives it back so the next call can
        // reuse the compiled SQL.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteTransaction.acquire();
        int _argIndex = 1;
        // A null transactionId binds NULL, and transactionId=NULL is never true in SQL, so the
        // call deletes nothing rather than failing.
        if (transactionId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, transactionId);
        }
        // Binding happens before the transaction starts; the transaction only wraps the execution.
        // A failure therefore rolls back the delete and still reaches the finally block.
        __db.beginTransaction();
        try {
          // Returns the number of deleted rows; that count is not passed back to the caller.
          _stmt.executeUpdateDelete();
          // Marks the transaction for commit; without this call endTransaction would roll the
          // delete back.
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          // Ends the transaction before releasing the statement. Both steps run even when the
          // delete throws, so the shared statement is not left locked.
          __db.endTransaction();
          __preparedStmtOfDeleteTransaction.release(_stmt);
        }
      }
    }, continuation);
  }

  // Emits the newest rows, at most length of them, and emits again whenever the
  // TransactionDtoEntity table changes. Collecting the Flow starts the first query.
  @Override
  public Flow<List<TransactionDtoEntity>> getAllRecentTransactionsWithLimitFlow(final int length) {
    // Rows are ordered by comparing the text in timeInFullPattern as strings, so newest-first
    // holds only as far as that text sorts in time order. LIMIT follows SQLite rules: a length of
    // 0 yields an empty list, and a negative length such as -1 removes the cap.
    final String _sql = "SELECT * FROM TransactionDtoEntity ORDER BY timeInFullPattern DESC LIMIT ?";
    // The statement is bound once here and reused by every re-run of the Flow, so its limit stays
    // fixed for the Flow's whole life. A different length needs a new call.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, length);
    // Room re-runs call after each invalidation of the named table and emits the result. Passing
    // true makes each run happen inside a transaction on the transaction dispatcher.
    return CoroutinesRoom.createFlow(__db, true, new String[]{"TransactionDtoEntity"}, new Callable<List<TransactionDtoEntity>>() {
      // The statement must outlive every emission, so it is released only when this callable is
      // garbage-collected, not after each query.
      @Override
      protected void finalize() {
        _statement.release();
      }

      @Override
      public List<TransactionDtoEntity> call() throws Exception {
        // The transaction gives the cursor read one consistent snapshot while the rows are mapped.
        __db.beginTransaction();
        try {
          // Opens the cursor on the bound statement. The inner finally closes it before the outer
          // finally ends the transaction.
          final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
          try {
            // Column positions are looked up by name once per query instead of once per row. A
            // renamed or missing column throws IllegalArgumentException here, before any row is
            // mapped.
            final int _cursorIndexOfTransactionId = CursorUtil.getColumnIndexOrThrow(_cursor, "transactionId");
            final int _cursorIndexOfWalletId = CursorUtil.getColumnIndexOrThrow(_cursor, "walletId");
            final int _cursorIndexOfCurrencyTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "currencyTitle");
            final int _cursorIndexOfTokenPlatform = CursorUtil.getColumnIndexOrThrow(_cursor, "tokenPlatform");
            final int _cursorIndexOfTransactionExternalId = CursorUtil.getColumnIndexOrThrow(_cursor, "transactionExternalId");
            final int _cursorIndexOfTransactionJson = CursorUtil.getColumnIndexOrThrow(_cursor, "transactionJson");
            final int _cursorIndexOfTimeInFullPattern = CursorUtil.getColumnIndexOrThrow(_cursor, "timeInFullPattern");
            final int _cursorIndexOfTimeShort = CursorUtil.getColumnIndexOrThrow(_cursor, "timeShort");
            final int _cursorIndexOfTimeMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "timeMillis");
            final int _cursorIndexOfLastUpdatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdatedTime");
            final int _cursorIndexOfDestinationLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "destinationLabel");
            final int _cursorIndexOfAmountLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "amountLabel");
            final int _cursorIndexOfIsTokenTransaction = CursorUtil.getColumnIndexOrThrow(_cursor, "isTokenTransaction");
            final int _cursorIndexOfIsGasTankFeeTransaction = CursorUtil.getColumnIndexOrThrow(_cursor, "isGasTankFeeTransaction");
            // Capacity is set to the cursor's row count so the list does not grow while filling.
            // For example, a limit of 20 on a table of 500 rows sizes it to 20.
            final List<TransactionDtoEntity> _result = new ArrayList<TransactionDtoEntity>(_cursor.getCount());
            // moveToNext starts before the first row, so an empty result skips the loop and the
            // Flow emits an empty list, never null.
            while(_cursor.moveToNext()) {
              final TransactionDtoEntity _item;
              _item = new TransactionDtoEntity();
              final String _tmpTransactionId;
              // Every text column is checked with isNull before getString, so a stored NULL
              // reliably becomes a null field.
              if (_cursor.isNull(_cursorIndexOfTransactionId)) {
                _tmpTransactionId = null;
              } else {
                _tmpTransactionId = _cursor.getString(_cursorIndexOfTransactionId);
              }
              _item.setTransactionId(_tmpTransactionId);
              final String _tmpWalletId;
              if (_cursor.isNull(_cursorIndexOfWalletId)) {
                _tmpWalletId = null;
              } else {
                _tmpWalletId = _cursor.getString(_cursorIndexOfWalletId);
              }
              _item.setWalletId(_tmpWalletId);
              final String _tmpCurrencyTitle;
              if (_cursor.isNull(_cursorIndexOfCurrencyTitle)) {
                _tmpCurrencyTitle = null;
              } else {
                _tmpCurrencyTitle = _cursor.getString(_cursorIndexOfCurrencyTitle);
              }
              _item.setCurrencyTitle(_tmpCurrencyTitle);
              final TokenPlatform _tmpTokenPlatform;
              // The platform column skips the isNull check and goes straight to the converter,
              // which returns null for a null string and throws for any text it does not know.
              _tmpTokenPlatform = __TokenPlatform_stringToEnum(_cursor.getString(_cursorIndexOfTokenPlatform));
              _item.setTokenPlatform(_tmpTokenPlatform);
              final String _tmpTransactionExternalId;
              if (_cursor.isNull(_cursorIndexOfTransactionExternalId)) {
                _tmpTransactionExternalId = null;
              } else {
                _tmpTransactionExternalId = _cursor.getString(_cursorIndexOfTransactionExternalId);
              }
              _item.setTransactionExternalId(_tmpTransactionExternalId);
              final String _tmpTransactionJson;
              if (_cursor.isNull(_cursorIndexOfTransactionJson)) {
                _tmpTransactionJson = null;
              } else {
                _tmpTransactionJson = _cursor.getString(_cursorIndexOfTransactionJson);
              }
              _item.setTransactionJson(_tmpTransactionJson);
              final String _tmpTimeInFullPattern;
              if (_cursor.isNull(_cursorIndexOfTimeInFullPattern)) {
                _tmpTimeInFullPattern = null;
              } else {
                _tmpTimeInFullPattern = _cursor.getString(_cursorIndexOfTimeInFullPattern);
              }
              _item.setTimeInFullPattern(_tmpTimeInFullPattern);
              final String _tmpTimeShort;
              if (_cursor.isNull(_cursorIndexOfTimeShort)) {
                _tmpTimeShort = null;
              } else {
                _tmpTimeShort = _cursor.getString(_cursorIndexOfTimeShort);
              }
              _item.setTimeShort(_tmpTimeShort);
              // The isNull check keeps a stored NULL as a null Long instead of reading it as a
              // number.
              final Long _tmpTimeMillis;
              if (_cursor.isNull(_cursorIndexOfTimeMillis)) {
                _tmpTimeMillis = null;
              } else {
                _tmpTimeMillis = _cursor.getLong(_cursorIndexOfTimeMillis);
              }
              _item.setTimeMillis(_tmpTimeMillis);
              final Long _tmpLastUpdatedTime;
              if (_cursor.isNull(_cursorIndexOfLastUpdatedTime)) {
                _tmpLastUpdatedTime = null;
              } else {
                _tmpLastUpdatedTime = _cursor.getLong(_cursorIndexOfLastUpdatedTime);
              }
              _item.setLastUpdatedTime(_tmpLastUpdatedTime);
              final String _tmpDestinationLabel;
              if (_cursor.isNull(_cursorIndexOfDestinationLabel)) {
                _tmpDestinationLabel = null;
              } else {
                _tmpDestinationLabel = _cursor.getString(_cursorIndexOfDestinationLabel);
              }
              _item.setDestinationLabel(_tmpDestinationLabel);
              final String _tmpAmountLabel;
              if (_cursor.isNull(_cursorIndexOfAmountLabel)) {
                _tmpAmountLabel = null;
              } else {
                _tmpAmountLabel = _cursor.getString(_cursorIndexOfAmountLabel);
              }
              _item.setAmountLabel(_tmpAmountLabel);
              // Flags come back through a nullable Integer: NULL stays null and any non-zero value
              // is true. A stored 2 therefore reads as true, and only 0 reads as false.
              final Boolean _tmpIsTokenTransaction;
              final Integer _tmp;
              if (_cursor.isNull(_cursorIndexOfIsTokenTransaction)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getInt(_cursorIndexOfIsTokenTransaction);
              }
              if (_tmp == null) {
                _tmpIsTokenTransaction = null;
              } else {
                _tmpIsTokenTransaction = _tmp != 0;
              }
              _item.setTokenTransaction(_tmpIsTokenTransaction);
              final Boolean _tmpIsGasTankFeeTransaction;
              final Integer _tmp_1;
              if (_cursor.isNull(_cursorIndexOfIsGasTankFeeTransaction)) {
                _tmp_1 = null;
              } else {
                _tmp_1 = _cursor.getInt(_cursorIndexOfIsGasTankFeeTransaction);
              }
              if (_tmp_1 == null) {
                _tmpIsGasTankFeeTransaction = null;
              } else {
                _tmpIsGasTankFeeTransaction = _tmp_1 != 0;
              }
              _item.setGasTankFeeTransaction(_tmpIsGasTankFeeTransaction);
              // Each mapped row is appended in cursor order, so the list keeps the DESC ordering
              // of the query.
              _result.add(_item);
            }
            // The transaction is marked successful only after every row has been mapped. If the
            // platform converter throws midway, the transaction ends without this call and the
            // Flow's collector receives the exception.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            // Only the cursor is closed here; the statement stays bound for the next re-run and is
            // freed by finalize.
            _cursor.close();
          }
        } finally {
          // Ends the read transaction whether mapping finished or threw.
          __db.endTransaction();
        }
      }
    });
  }

  // Pages through every stored transaction, newest text timestamp first. Returns a single
  // PagingSource. Once a table change invalidates it, a new source must come from another call,
  // because the Paging library does not reuse an invalidated PagingSource.
  @Override
  public PagingSource<Integer, TransactionDtoEntity> getAllTransactionsDataSource() {
    final String _sql = "SELECT * FROM TransactionDtoEntity ORDER BY timeInFullPattern DESC";
    // Takes no arguments, so the statement carries only the SQL; the paging layer wraps it with
    // its own count and page queries.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // A DataSource.Factory adapted to the Paging PagingSource type by asPagingSourceFactory. The
    // invoke() at the end creates the one source that is returned.
    return new DataSource.Factory<Integer, TransactionDtoEntity>() {
      @Override
      public LimitOffsetDataSource<TransactionDtoEntity> create() {
        // Passing true runs the count and page queries in a transaction, and false delays
        // registering the table observer until the first load. The table name is what invalidates
        // the source when rows change. Pages are read as LIMIT size OFFSET start over this query,
        // so a page of 20 at position 40 reads rows 41 to 60.
        return new LimitOffsetDataSource<TransactionDtoEntity>(__db, _statement, true, false, "TransactionDtoEntity") {
          @Override
          protected List<TransactionDtoEntity> convertRows(Cursor cursor) {
            // Positions are looked up again on every page because each page opens a new cursor.
            final int _cursorIndexOfTransactionId = CursorUtil.getColumnIndexOrThrow(cursor, "transactionId");
            final int _cursorIndexOfWalletId = CursorUtil.getColumnIndexOrThrow(cursor, "walletId");
            final int _cursorIndexOfCurrencyTitle = CursorUtil.getColumnIndexOrThrow(cursor, "currencyTitle");
            final int _cursorIndexOfTokenPlatform = CursorUtil.getColumnIndexOrThrow(cursor, "tokenPlatform");
            final int _cursorIndexOfTransactionExternalId = CursorUtil.getColumnIndexOrThrow(cursor, "transactionExternalId");
            final int _cursorIndexOfTransactionJson = CursorUtil.getColumnIndexOrThrow(cursor, "transactionJson");
            final int _cursorIndexOfTimeInFullPattern = CursorUtil.getColumnIndexOrThrow(cursor, "timeInFullPattern");
            final int _cursorIndexOfTimeShort = CursorUtil.getColumnIndexOrThrow(cursor, "timeShort");
            final int _cursorIndexOfTimeMillis = CursorUtil.getColumnIndexOrThrow(cursor, "timeMillis");
            final int _cursorIndexOfLastUpdatedTime = CursorUtil.getColumnIndexOrThrow(cursor, "lastUpdatedTime");
            final int _cursorIndexOfDestinationLabel = CursorUtil.getColumnIndexOrThrow(cursor, "destinationLabel");
            final int _cursorIndexOfAmountLabel = CursorUtil.getColumnIndexOrThrow(cursor, "amountLabel");
            final int _cursorIndexOfIsTokenTransaction = CursorUtil.getColumnIndexOrThrow(cursor, "isTokenTransaction");
            final int _cursorIndexOfIsGasTankFeeTransaction = CursorUtil.getColumnIndexOrThrow(cursor, "isGasTankFeeTransaction");
            // The list is sized to the page, not to the table.
            final List<TransactionDtoEntity> _result = new ArrayList<TransactionDtoEntity>(cursor.getCount());
            while(cursor.moveToNext()) {
              final TransactionDtoEntity _item;
              _item = new TransactionDtoEntity();
              final String _tmpTransactionId;
              if (cursor.isNull(_cursorIndexOfTransactionId)) {
                _tmpTransactionId = null;
              } else {
                _tmpTransactionId = cursor.getString(_cursorIndexOfTransactionId);
              }
              _item.setTransactionId(_tmpTransactionId);
              final String _tmpWalletId;
              if (cursor.isNull(_cursorIndexOfWalletId)) {
                _tmpWalletId = null;
              } else {
                _tmpWalletId = cursor.getString(_cursorIndexOfWalletId);
              }
              _item.setWalletId(_tmpWalletId);
              final String _tmpCurrencyTitle;
              if (cursor.isNull(_cursorIndexOfCurrencyTitle)) {
                _tmpCurrencyTitle = null;
              } else {
                _tmpCurrencyTitle = cursor.getString(_cursorIndexOfCurrencyTitle);
              }
              _item.setCurrencyTitle(_tmpCurrencyTitle);
              final TokenPlatform _tmpTokenPlatform;
              // Unknown platform text throws here and aborts loading that page.
              _tmpTokenPlatform = __TokenPlatform_stringToEnum(cursor.getString(_cursorIndexOfTokenPlatform));
              _item.setTokenPlatform(_tmpTokenPlatform);
              final String _tmpTransactionExternalId;
              if (cursor.isNull(_cursorIndexOfTransactionExternalId)) {
                _tmpTransactionExternalId = null;
              } else {
                _tmpTransactionExternalId = cursor.getString(_cursorIndexOfTransactionExternalId);
              }
              _item.setTransactionExternalId(_tmpTransactionExternalId);
              final String _tmpTransactionJson;
              if (cursor.isNull(_cursorIndexOfTransactionJson)) {
                _tmpTransactionJson = null;
              } else {
                _tmpTransactionJson = cursor.getString(_cursorIndexOfTransactionJson);
              }
              _item.setTransactionJson(_tmpTransactionJson);
              final String _tmpTimeInFullPattern;
              if (cursor.isNull(_cursorIndexOfTimeInFullPattern)) {
                _tmpTimeInFullPattern = null;
              } else {
                _tmpTimeInFullPattern = cursor.getString(_cursorIndexOfTimeInFullPattern);
              }
              _item.setTimeInFullPattern(_tmpTimeInFullPattern);
              final String _tmpTimeShort;
              if (cursor.isNull(_cursorIndexOfTimeShort)) {
                _tmpTimeShort = null;
              } else {
                _tmpTimeShort = cursor.getString(_cursorIndexOfTimeShort);
              }
              _item.setTimeShort(_tmpTimeShort);
              final Long _tmpTimeMillis;
              if (cursor.isNull(_cursorIndexOfTimeMillis)) {
                _tmpTimeMillis = null;
              } else {
                _tmpTimeMillis = cursor.getLong(_cursorIndexOfTimeMillis);
              }
              _item.setTimeMillis(_tmpTimeMillis);
              final Long _tmpLastUpdatedTime;
              if (cursor.isNull(_cursorIndexOfLastUpdatedTime)) {
                _tmpLastUpdatedTime = null;
              } else {
                _tmpLastUpdatedTime = cursor.getLong(_cursorIndexOfLastUpdatedTime);
              }
              _item.setLastUpdatedTime(_tmpLastUpdatedTime);
              final String _tmpDestinationLabel;
              if (cursor.isNull(_cursorIndexOfDestinationLabel)) {
                _tmpDestinationLabel = null;
              } else {
                _tmpDestinationLabel = cursor.getString(_cursorIndexOfDestinationLabel);
              }
              _item.setDestinationLabel(_tmpDestinationLabel);
              final String _tmpAmountLabel;
              if (cursor.isNull(_cursorIndexOfAmountLabel)) {
                _tmpAmountLabel = null;
              } else {
                _tmpAmountLabel = cursor.getString(_cursorIndexOfAmountLabel);
              }
              _item.setAmountLabel(_tmpAmountLabel);
              final Boolean _tmpIsTokenTransaction;
              final Integer _tmp;
              if (cursor.isNull(_cursorIndexOfIsTokenTransaction)) {
                _tmp = null;
              } else {
                _tmp = cursor.getInt(_cursorIndexOfIsTokenTransaction);
              }
              if (_tmp == null) {
                _tmpIsTokenTransaction = null;
              } else {
                _tmpIsTokenTransaction = _tmp != 0;
              }
              _item.setTokenTransaction(_tmpIsTokenTransaction);
              final Boolean _tmpIsGasTankFeeTransaction;
              final Integer _tmp_1;
              if (cursor.isNull(_cursorIndexOfIsGasTankFeeTransaction)) {
                _tmp_1 = null;
              } else {
                _tmp_1 = cursor.getInt(_cursorIndexOfIsGasTankFeeTransaction);
              }
              if (_tmp_1 == null) {
                _tmpIsGasTankFeeTransaction = null;
              } else {
                _tmpIsGasTankFeeTransaction = _tmp_1 != 0;
              }
              _item.setGasTankFeeTransaction(_tmpIsGasTankFeeTransaction);
              _result.add(_item);
            }
            // Returns the page in query order; a page past the last row yields an empty list.
            return _result;
          }
        };
      }
    }.asPagingSourceFactory().invoke();
  }

  // Looks up one row by its full key. The parameter order matters: walletId comes first here but
  // is bound second, after transactionId, to match the SQL, so a call with the two ids swapped
  // returns null.
  @Override
  public Object getTransactionById(final String walletId, final String transactionId,
      Continuation<? super TransactionDtoEntity> continuation) {
    // LIMIT 1 keeps the cursor to at most one row.
    final String _sql = "SELECT * FROM TransactionDtoEntity WHERE transactionId=? AND walletId=? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    // Binding follows the placeholder order in the SQL, not the parameter order, so transactionId
    // fills position 1.
    int _argIndex = 1;
    if (transactionId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, transactionId);
    }
    // walletId fills position 2. A null here binds NULL, which matches no row, so the result is
    // null.
    _argIndex = 2;
    if (walletId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, walletId);
    }
    // The signal is handed to Room along with the callable, so that Room can cancel it when the
    // calling coroutine is cancelled.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // Passing false runs the read on the query executor without opening a transaction.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<TransactionDtoEntity>() {
      @Override
      public TransactionDtoEntity call() throws Exception {
        // Opens the cursor. The finally below closes it and releases the statement, so each call
        // uses its statement exactly once.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfTransactionId = CursorUtil.getColumnIndexOrThrow(_cursor, "transactionId");
          final int _cursorIndexOfWalletId = CursorUtil.getColumnIndexOrThrow(_cursor, "walletId");
          final int _cursorIndexOfCurrencyTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "currencyTitle");
          final int _cursorIndexOfTokenPlatform = CursorUtil.getColumnIndexOrThrow(_cursor, "tokenPlatform");
          final int _cursorIndexOfTransactionExternalId = CursorUtil.getColumnIndexOrThrow(_cursor, "transactionExternalId");
          final int _cursorIndexOfTransactionJson = CursorUtil.getColumnIndexOrThrow(_cursor, "transactionJson");
          final int _cursorIndexOfTimeInFullPattern = CursorUtil.getColumnIndexOrThrow(_cursor, "timeInFullPattern");
          final int _cursorIndexOfTimeShort = CursorUtil.getColumnIndexOrThrow(_cursor, "timeShort");
          final int _cursorIndexOfTimeMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "timeMillis");
          final int _cursorIndexOfLastUpdatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdatedTime");
          final int _cursorIndexOfDestinationLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "destinationLabel");
          final int _cursorIndexOfAmountLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "amountLabel");
          final int _cursorIndexOfIsTokenTransaction = CursorUtil.getColumnIndexOrThrow(_cursor, "isTokenTransaction");
          final int _cursorIndexOfIsGasTankFeeTransaction = CursorUtil.getColumnIndexOrThrow(_cursor, "isGasTankFeeTransaction");
          final TransactionDtoEntity _result;
          // moveToFirst returns false on an empty cursor, which is how a missing row turns into a
          // null result.
          if(_cursor.moveToFirst()) {
            _result = new TransactionDtoEntity();
            final String _tmpTransactionId;
            if (_cursor.isNull(_cursorIndexOfTransactionId)) {
              _tmpTransactionId = null;
            } else {
              _tmpTransactionId = _cursor.getString(_cursorIndexOfTransactionId);
            }
            _result.setTransactionId(_tmpTransactionId);
            final String _tmpWalletId;
            if (_cursor.isNull(_cursorIndexOfWalletId)) {
              _tmpWalletId = null;
            } else {
              _tmpWalletId = _cursor.getString(_cursorIndexOfWalletId);
            }
            _result.setWalletId(_tmpWalletId);
            final String _tmpCurrencyTitle;
            if (_cursor.isNull(_cursorIndexOfCurrencyTitle)) {
              _tmpCurrencyTitle = null;
            } else {
              _tmpCurrencyTitle = _cursor.getString(_cursorIndexOfCurrencyTitle);
            }
            _result.setCurrencyTitle(_tmpCurrencyTitle);
            final TokenPlatform _tmpTokenPlatform;
            // Platform decoding throws for text outside the three known names, which fails this
            // lookup instead of returning null.
            _tmpTokenPlatform = __TokenPlatform_stringToEnum(_cursor.getString(_cursorIndexOfTokenPlatform));
            _result.setTokenPlatform(_tmpTokenPlatform);
            final String _tmpTransactionExternalId;
            if (_cursor.isNull(_cursorIndexOfTransactionExternalId)) {
              _tmpTransactionExternalId = null;
            } else {
              _tmpTransactionExternalId = _cursor.getString(_cursorIndexOfTransactionExternalId);
            }
            _result.setTransactionExternalId(_tmpTransactionExternalId);
            final String _tmpTransactionJson;
            if (_cursor.isNull(_cursorIndexOfTransactionJson)) {
              _tmpTransactionJson = null;
            } else {
              _tmpTransactionJson = _cursor.getString(_cursorIndexOfTransactionJson);
            }
            _result.setTransactionJson(_tmpTransactionJson);
            final String _tmpTimeInFullPattern;
            if (_cursor.isNull(_cursorIndexOfTimeInFullPattern)) {
              _tmpTimeInFullPattern = null;
            } else {
              _tmpTimeInFullPattern = _cursor.getString(_cursorIndexOfTimeInFullPattern);
            }
            _result.setTimeInFullPattern(_tmpTimeInFullPattern);
            final String _tmpTimeShort;
            if (_cursor.isNull(_cursorIndexOfTimeShort)) {
              _tmpTimeShort = null;
            } else {
              _tmpTimeShort = _cursor.getString(_cursorIndexOfTimeShort);
            }
            _result.setTimeShort(_tmpTimeShort);
            final Long _tmpTimeMillis;
            if (_cursor.isNull(_cursorIndexOfTimeMillis)) {
              _tmpTimeMillis = null;
            } else {
              _tmpTimeMillis = _cursor.getLong(_cursorIndexOfTimeMillis);
            }
            _result.setTimeMillis(_tmpTimeMillis);
            final Long _tmpLastUpdatedTime;
            if (_cursor.isNull(_cursorIndexOfLastUpdatedTime)) {
              _tmpLastUpdatedTime = null;
            } else {
              _tmpLastUpdatedTime = _cursor.getLong(_cursorIndexOfLastUpdatedTime);
            }
            _result.setLastUpdatedTime(_tmpLastUpdatedTime);
            final String _tmpDestinationLabel;
            if (_cursor.isNull(_cursorIndexOfDestinationLabel)) {
              _tmpDestinationLabel = null;
            } else {
              _tmpDestinationLabel = _cursor.getString(_cursorIndexOfDestinationLabel);
            }
            _result.setDestinationLabel(_tmpDestinationLabel);
            final String _tmpAmountLabel;
            if (_cursor.isNull(_cursorIndexOfAmountLabel)) {
              _tmpAmountLabel = null;
            } else {
              _tmpAmountLabel = _cursor.getString(_cursorIndexOfAmountLabel);
            }
            _result.setAmountLabel(_tmpAmountLabel);
            final Boolean _tmpIsTokenTransaction;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfIsTokenTransaction)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfIsTokenTransaction);
            }
            if (_tmp == null) {
              _tmpIsTokenTransaction = null;
            } else {
              _tmpIsTokenTransaction = _tmp != 0;
            }
            _result.setTokenTransaction(_tmpIsTokenTransaction);
            final Boolean _tmpIsGasTankFeeTransaction;
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfIsGasTankFeeTransaction)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfIsGasTankFeeTransaction);
            }
            if (_tmp_1 == null) {
              _tmpIsGasTankFeeTransaction = null;
            } else {
              _tmpIsGasTankFeeTransaction = _tmp_1 != 0;
            }
            _result.setGasTankFeeTransaction(_tmpIsGasTankFeeTransaction);
          } else {
            // With no matching row, the suspend call resumes with null rather than throwing.
            _result = null;
          }
          return _result;
        } finally {
          // Closing the cursor and releasing the statement both happen even when mapping throws;
          // release returns the statement to Room's shared query pool.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // Finds the first stored row with this transactionId in any wallet. If the same id is stored
  // under several wallets, the query has no ORDER BY, so it does not fix which of them comes back.
  @Override
  public Object getTransactionByTxId(final String transactionId,
      Continuation<? super TransactionDtoEntity> continuation) {
    // Same shape as getTransactionById without the walletId filter, so there is only one
    // placeholder.
    final String _sql = "SELECT * FROM TransactionDtoEntity WHERE transactionId=? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (transactionId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, transactionId);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<TransactionDtoEntity>() {
      @Override
      public TransactionDtoEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfTransactionId = CursorUtil.getColumnIndexOrThrow(_cursor, "transactionId");
          final int _cursorIndexOfWalletId = CursorUtil.getColumnIndexOrThrow(_cursor, "walletId");
          final int _cursorIndexOfCurrencyTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "currencyTitle");
          final int _cursorIndexOfTokenPlatform = CursorUtil.getColumnIndexOrThrow(_cursor, "tokenPlatform");
          final int _cursorIndexOfTransactionExternalId = CursorUtil.getColumnIndexOrThrow(_cursor, "transactionExternalId");
          final int _cursorIndexOfTransactionJson = CursorUtil.getColumnIndexOrThrow(_cursor, "transactionJson");
          final int _cursorIndexOfTimeInFullPattern = CursorUtil.getColumnIndexOrThrow(_cursor, "timeInFullPattern");
          final int _cursorIndexOfTimeShort = CursorUtil.getColumnIndexOrThrow(_cursor, "timeShort");
          final int _cursorIndexOfTimeMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "timeMillis");
          final int _cursorIndexOfLastUpdatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdatedTime");
          final int _cursorIndexOfDestinationLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "destinationLabel");
          final int _cursorIndexOfAmountLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "amountLabel");
          final int _cursorIndexOfIsTokenTransaction = CursorUtil.getColumnIndexOrThrow(_cursor, "isTokenTransaction");
          final int _cursorIndexOfIsGasTankFeeTransaction = CursorUtil.getColumnIndexOrThrow(_cursor, "isGasTankFeeTransaction");
          final TransactionDtoEntity _result;
          // An empty cursor again means null; otherwise exactly one row is mapped.
          if(_cursor.moveToFirst()) {
            _result = new TransactionDtoEntity();
            final String _tmpTransactionId;
            if (_cursor.isNull(_cursorIndexOfTransactionId)) {
              _tmpTransactionId = null;
            } else {
              _tmpTransactionId = _cursor.getString(_cursorIndexOfTransactionId);
            }
            _result.setTransactionId(_tmpTransactionId);
            final String _tmpWalletId;
            if (_cursor.isNull(_cursorIndexOfWalletId)) {
              _tmpWalletId = null;
            } else {
              _tmpWalletId = _cursor.getString(_cursorIndexOfWalletId);
            }
            _result.setWalletId(_tmpWalletId);
            final String _tmpCurrencyTitle;
            if (_cursor.isNull(_cursorIndexOfCurrencyTitle)) {
              _tmpCurrencyTitle = null;
            } else {
              _tmpCurrencyTitle = _cursor.getString(_cursorIndexOfCurrencyTitle);
            }
            _result.setCurrencyTitle(_tmpCurrencyTitle);
            final TokenPlatform _tmpTokenPlatform;
            _tmpTokenPlatform = __TokenPlatform_stringToEnum(_cursor.getString(_cursorIndexOfTokenPlatform));
            _result.setTokenPlatform(_tmpTokenPlatform);
            final String _tmpTransactionExternalId;
            if (_cursor.isNull(_cursorIndexOfTransactionExternalId)) {
              _tmpTransactionExternalId = null;
            } else {
              _tmpTransactionExternalId = _cursor.getString(_cursorIndexOfTransactionExternalId);
            }
            _result.setTransactionExternalId(_tmpTransactionExternalId);
            final String _tmpTransactionJson;
            if (_cursor.isNull(_cursorIndexOfTransactionJson)) {
              _tmpTransactionJson = null;
            } else {
              _tmpTransactionJson = _cursor.getString(_cursorIndexOfTransactionJson);
            }
            _result.setTransactionJson(_tmpTransactionJson);
            final String _tmpTimeInFullPattern;
            if (_cursor.isNull(_cursorIndexOfTimeInFullPattern)) {
              _tmpTimeInFullPattern = null;
            } else {
              _tmpTimeInFullPattern = _cursor.getString(_cursorIndexOfTimeInFullPattern);
            }
            _result.setTimeInFullPattern(_tmpTimeInFullPattern);
            final String _tmpTimeShort;
            if (_cursor.isNull(_cursorIndexOfTimeShort)) {
              _tmpTimeShort = null;
            } else {
              _tmpTimeShort = _cursor.getString(_cursorIndexOfTimeShort);
            }
            _result.setTimeShort(_tmpTimeShort);
            final Long _tmpTimeMillis;
            if (_cursor.isNull(_cursorIndexOfTimeMillis)) {
              _tmpTimeMillis = null;
            } else {
              _tmpTimeMillis = _cursor.getLong(_cursorIndexOfTimeMillis);
            }
            _result.setTimeMillis(_tmpTimeMillis);
            final Long _tmpLastUpdatedTime;
            if (_cursor.isNull(_cursorIndexOfLastUpdatedTime)) {
              _tmpLastUpdatedTime = null;
            } else {
              _tmpLastUpdatedTime = _cursor.getLong(_cursorIndexOfLastUpdatedTime);
            }
            _result.setLastUpdatedTime(_tmpLastUpdatedTime);
            final String _tmpDestinationLabel;
            if (_cursor.isNull(_cursorIndexOfDestinationLabel)) {
              _tmpDestinationLabel = null;
            } else {
              _tmpDestinationLabel = _cursor.getString(_cursorIndexOfDestinationLabel);
            }
            _result.setDestinationLabel(_tmpDestinationLabel);
            final String _tmpAmountLabel;
            if (_cursor.isNull(_cursorIndexOfAmountLabel)) {
              _tmpAmountLabel = null;
            } else {
              _tmpAmountLabel = _cursor.getString(_cursorIndexOfAmountLabel);
            }
            _result.setAmountLabel(_tmpAmountLabel);
            final Boolean _tmpIsTokenTransaction;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfIsTokenTransaction)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfIsTokenTransaction);
            }
            if (_tmp == null) {
              _tmpIsTokenTransaction = null;
            } else {
              _tmpIsTokenTransaction = _tmp != 0;
            }
            _result.setTokenTransaction(_tmpIsTokenTransaction);
            final Boolean _tmpIsGasTankFeeTransaction;
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfIsGasTankFeeTransaction)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfIsGasTankFeeTransaction);
            }
            if (_tmp_1 == null) {
              _tmpIsGasTankFeeTransaction = null;
            } else {
              _tmpIsGasTankFeeTransaction = _tmp_1 != 0;
            }
            _result.setGasTankFeeTransaction(_tmpIsGasTankFeeTransaction);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // Once released, the statement belongs to the pool again, and each call acquires its
          // own.
          _statement.release();
        }
      }
    }, continuation);
  }

  // Returns all rows for one currency title, token flag and platform, newest text timestamp first,
  // read inside a transaction.
  @Override
  public Object getTransactionsForCurrency(final String currencyTitle, final TokenPlatform platform,
      final boolean isTokenTransaction, Continuation<? super List<TransactionDtoEntity>> continuation) {
    // tokenPlatform is compared with IS, which treats NULL as a value, while currencyTitle and
    // isTokenTransaction use =, which never matches NULL. So a null platform finds rows stored
    // without a platform, but a null currencyTitle finds nothing.
    final String _sql = "SELECT * FROM TransactionDtoEntity WHERE currencyTitle=? AND isTokenTransaction=? AND tokenPlatform IS ? ORDER BY timeInFullPattern DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (currencyTitle == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, currencyTitle);
    }
    _argIndex = 2;
    // The primitive boolean is sent as 1 or 0, so true filters for isTokenTransaction=1. Rows
    // whose flag was stored as NULL match neither value.
    final int _tmp = isTokenTransaction ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    _argIndex = 3;
    // Uses the same name mapping as the writes, so the filter text matches the stored text
    // exactly. A null platform binds NULL and selects the rows stored without one.
    final String _tmp_1 = __TokenPlatform_enumToString(platform);
    if (_tmp_1 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp_1);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // Passing true puts this read on the transaction dispatcher, and the callable opens its own
    // transaction around the cursor.
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, new Callable<List<TransactionDtoEntity>>() {
      @Override
      public List<TransactionDtoEntity> call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
          try {
            final int _cursorIndexOfTransactionId = CursorUtil.getColumnIndexOrThrow(_cursor, "transactionId");
            final int _cursorIndexOfWalletId = CursorUtil.getColumnIndexOrThrow(_cursor, "walletId");
            final int _cursorIndexOfCurrencyTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "currencyTitle");
            final int _cursorIndexOfTokenPlatform = CursorUtil.getColumnIndexOrThrow(_cursor, "tokenPlatform");
            final int _cursorIndexOfTransactionExternalId = CursorUtil.getColumnIndexOrThrow(_cursor, "transactionExternalId");
            final int _cursorIndexOfTransactionJson = CursorUtil.getColumnIndexOrThrow(_cursor, "transactionJson");
            final int _cursorIndexOfTimeInFullPattern = CursorUtil.getColumnIndexOrThrow(_cursor, "timeInFullPattern");
            final int _cursorIndexOfTimeShort = CursorUtil.getColumnIndexOrThrow(_cursor, "timeShort");
            final int _cursorIndexOfTimeMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "timeMillis");
            final int _cursorIndexOfLastUpdatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdatedTime");
            final int _cursorIndexOfDestinationLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "destinationLabel");
            final int _cursorIndexOfAmountLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "amountLabel");
            final int _cursorIndexOfIsTokenTransaction = CursorUtil.getColumnIndexOrThrow(_cursor, "isTokenTransaction");
            final int _cursorIndexOfIsGasTankFeeTransaction = CursorUtil.getColumnIndexOrThrow(_cursor, "isGasTankFeeTransaction");
            final List<TransactionDtoEntity> _result = new ArrayList<TransactionDtoEntity>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              final TransactionDtoEntity _item;
              _item = new TransactionDtoEntity();
              final String _tmpTransactionId;
              if (_cursor.isNull(_cursorIndexOfTransactionId)) {
                _tmpTransactionId = null;
              } else {
                _tmpTransactionId = _cursor.getString(_cursorIndexOfTransactionId);
              }
              _item.setTransactionId(_tmpTransactionId);
              final String _tmpWalletId;
              if (_cursor.isNull(_cursorIndexOfWalletId)) {
                _tmpWalletId = null;
              } else {
                _tmpWalletId = _cursor.getString(_cursorIndexOfWalletId);
              }
              _item.setWalletId(_tmpWalletId);
              final String _tmpCurrencyTitle;
              if (_cursor.isNull(_cursorIndexOfCurrencyTitle)) {
                _tmpCurrencyTitle = null;
              } else {
                _tmpCurrencyTitle = _cursor.getString(_cursorIndexOfCurrencyTitle);
              }
              _item.setCurrencyTitle(_tmpCurrencyTitle);
              final TokenPlatform _tmpTokenPlatform;
              _tmpTokenPlatform = __TokenPlatform_stringToEnum(_cursor.getString(_cursorIndexOfTokenPlatform));
              _item.setTokenPlatform(_tmpTokenPlatform);
              final String _tmpTransactionExternalId;
              if (_cursor.isNull(_cursorIndexOfTransactionExternalId)) {
                _tmpTransactionExternalId = null;
              } else {
                _tmpTransactionExternalId = _cursor.getString(_cursorIndexOfTransactionExternalId);
              }
              _item.setTransactionExternalId(_tmpTransactionExternalId);
              final String _tmpTransactionJson;
              if (_cursor.isNull(_cursorIndexOfTransactionJson)) {
                _tmpTransactionJson = null;
              } else {
                _tmpTransactionJson = _cursor.getString(_cursorIndexOfTransactionJson);
              }
              _item.setTransactionJson(_tmpTransactionJson);
              final String _tmpTimeInFullPattern;
              if (_cursor.isNull(_cursorIndexOfTimeInFullPattern)) {
                _tmpTimeInFullPattern = null;
              } else {
                _tmpTimeInFullPattern = _cursor.getString(_cursorIndexOfTimeInFullPattern);
              }
              _item.setTimeInFullPattern(_tmpTimeInFullPattern);
              final String _tmpTimeShort;
              if (_cursor.isNull(_cursorIndexOfTimeShort)) {
                _tmpTimeShort = null;
              } else {
                _tmpTimeShort = _cursor.getString(_cursorIndexOfTimeShort);
              }
              _item.setTimeShort(_tmpTimeShort);
              final Long _tmpTimeMillis;
              if (_cursor.isNull(_cursorIndexOfTimeMillis)) {
                _tmpTimeMillis = null;
              } else {
                _tmpTimeMillis = _cursor.getLong(_cursorIndexOfTimeMillis);
              }
              _item.setTimeMillis(_tmpTimeMillis);
              final Long _tmpLastUpdatedTime;
              if (_cursor.isNull(_cursorIndexOfLastUpdatedTime)) {
                _tmpLastUpdatedTime = null;
              } else {
                _tmpLastUpdatedTime = _cursor.getLong(_cursorIndexOfLastUpdatedTime);
              }
              _item.setLastUpdatedTime(_tmpLastUpdatedTime);
              final String _tmpDestinationLabel;
              if (_cursor.isNull(_cursorIndexOfDestinationLabel)) {
                _tmpDestinationLabel = null;
              } else {
                _tmpDestinationLabel = _cursor.getString(_cursorIndexOfDestinationLabel);
              }
              _item.setDestinationLabel(_tmpDestinationLabel);
              final String _tmpAmountLabel;
              if (_cursor.isNull(_cursorIndexOfAmountLabel)) {
                _tmpAmountLabel = null;
              } else {
                _tmpAmountLabel = _cursor.getString(_cursorIndexOfAmountLabel);
              }
              _item.setAmountLabel(_tmpAmountLabel);
              final Boolean _tmpIsTokenTransaction;
              final Integer _tmp;
              if (_cursor.isNull(_cursorIndexOfIsTokenTransaction)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getInt(_cursorIndexOfIsTokenTransaction);
              }
              if (_tmp == null) {
                _tmpIsTokenTransaction = null;
              } else {
                _tmpIsTokenTransaction = _tmp != 0;
              }
              _item.setTokenTransaction(_tmpIsTokenTransaction);
              final Boolean _tmpIsGasTankFeeTransaction;
              final Integer _tmp_1;
              if (_cursor.isNull(_cursorIndexOfIsGasTankFeeTransaction)) {
                _tmp_1 = null;
              } else {
                _tmp_1 = _cursor.getInt(_cursorIndexOfIsGasTankFeeTransaction);
              }
              if (_tmp_1 == null) {
                _tmpIsGasTankFeeTransaction = null;
              } else {
                _tmpIsGasTankFeeTransaction = _tmp_1 != 0;
              }
              _item.setGasTankFeeTransaction(_tmpIsGasTankFeeTransaction);
              _result.add(_item);
            }
            // Marks the read transaction successful; nothing was written, so this only lets the
            // snapshot end normally.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
            // The statement is released in the inner finally, before the outer finally ends the
            // transaction.
            _statement.release();
          }
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Paged form of getTransactionsForCurrency with the same filter and order. The arguments are
  // bound once, so the source stays tied to these three values.
  @Override
  public PagingSource<Integer, TransactionDtoEntity> getTransactionsForCurrencyDataSource(
      final String currencyTitle, final TokenPlatform platform, final boolean isTokenTransaction) {
    // Same IS and = rules as the suspend form, so a null platform pages through rows stored
    // without one.
    final String _sql = "SELECT * FROM TransactionDtoEntity WHERE currencyTitle=? AND isTokenTransaction=? AND tokenPlatform IS ? ORDER BY timeInFullPattern DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (currencyTitle == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, currencyTitle);
    }
    _argIndex = 2;
    // Bound as 1 or 0, as in the suspend form.
    final int _tmp = isTokenTransaction ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    _argIndex = 3;
    final String _tmp_1 = __TokenPlatform_enumToString(platform);
    if (_tmp_1 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp_1);
    }
    // The bound statement is captured by the factory and used by the one data source it creates.
    return new DataSource.Factory<Integer, TransactionDtoEntity>() {
      @Override
      public LimitOffsetDataSource<TransactionDtoEntity> create() {
        // The count and page queries wrap the filtered SELECT, so the total count covers only rows
        // matching this currency, flag and platform.
        return new LimitOffsetDataSource<TransactionDtoEntity>(__db, _statement, true, false, "TransactionDtoEntity") {
          @Override
          protected List<TransactionDtoEntity> convertRows(Cursor cursor) {
            final int _cursorIndexOfTransactionId = CursorUtil.getColumnIndexOrThrow(cursor, "transactionId");
            final int _cursorIndexOfWalletId = CursorUtil.getColumnIndexOrThrow(cursor, "walletId");
            final int _cursorIndexOfCurrencyTitle = CursorUtil.getColumnIndexOrThrow(cursor, "currencyTitle");
            final int _cursorIndexOfTokenPlatform = CursorUtil.getColumnIndexOrThrow(cursor, "tokenPlatform");
            final int _cursorIndexOfTransactionExternalId = CursorUtil.getColumnIndexOrThrow(cursor, "transactionExternalId");
            final int _cursorIndexOfTransactionJson = CursorUtil.getColumnIndexOrThrow(cursor, "transactionJson");
            final int _cursorIndexOfTimeInFullPattern = CursorUtil.getColumnIndexOrThrow(cursor, "timeInFullPattern");
            final int _cursorIndexOfTimeShort = CursorUtil.getColumnIndexOrThrow(cursor, "timeShort");
            final int _cursorIndexOfTimeMillis = CursorUtil.getColumnIndexOrThrow(cursor, "timeMillis");
            final int _cursorIndexOfLastUpdatedTime = CursorUtil.getColumnIndexOrThrow(cursor, "lastUpdatedTime");
            final int _cursorIndexOfDestinationLabel = CursorUtil.getColumnIndexOrThrow(cursor, "destinationLabel");
            final int _cursorIndexOfAmountLabel = CursorUtil.getColumnIndexOrThrow(cursor, "amountLabel");
            final int _cursorIndexOfIsTokenTransaction = CursorUtil.getColumnIndexOrThrow(cursor, "isTokenTransaction");
            final int _cursorIndexOfIsGasTankFeeTransaction = CursorUtil.getColumnIndexOrThrow(cursor, "isGasTankFeeTransaction");
            // Capacity matches the page's row count.
            final List<TransactionDtoEntity> _result = new ArrayList<TransactionDtoEntity>(cursor.getCount());
            while(cursor.moveToNext()) {
              final TransactionDtoEntity _item;
              _item = new TransactionDtoEntity();
              final String _tmpTransactionId;
              if (cursor.isNull(_cursorIndexOfTransactionId)) {
                _tmpTransactionId = null;
              } else {
                _tmpTransactionId = cursor.getString(_cursorIndexOfTransactionId);
              }
              _item.setTransactionId(_tmpTransactionId);
              final String _tmpWalletId;
              if (cursor.isNull(_cursorIndexOfWalletId)) {
                _tmpWalletId = null;
              } else {
                _tmpWalletId = cursor.getString(_cursorIndexOfWalletId);
              }
              _item.setWalletId(_tmpWalletId);
              final String _tmpCurrencyTitle;
              if (cursor.isNull(_cursorIndexOfCurrencyTitle)) {
                _tmpCurrencyTitle = null;
              } else {
                _tmpCurrencyTitle = cursor.getString(_cursorIndexOfCurrencyTitle);
              }
              _item.setCurrencyTitle(_tmpCurrencyTitle);
              final TokenPlatform _tmpTokenPlatform;
              _tmpTokenPlatform = __TokenPlatform_stringToEnum(cursor.getString(_cursorIndexOfTokenPlatform));
              _item.setTokenPlatform(_tmpTokenPlatform);
              final String _tmpTransactionExternalId;
              if (cursor.isNull(_cursorIndexOfTransactionExternalId)) {
                _tmpTransactionExternalId = null;
              } else {
                _tmpTransactionExternalId = cursor.getString(_cursorIndexOfTransactionExternalId);
              }
              _item.setTransactionExternalId(_tmpTransactionExternalId);
              final String _tmpTransactionJson;
              if (cursor.isNull(_cursorIndexOfTransactionJson)) {
                _tmpTransactionJson = null;
              } else {
                _tmpTransactionJson = cursor.getString(_cursorIndexOfTransactionJson);
              }
              _item.setTransactionJson(_tmpTransactionJson);
              final String _tmpTimeInFullPattern;
              if (cursor.isNull(_cursorIndexOfTimeInFullPattern)) {
                _tmpTimeInFullPattern = null;
              } else {
                _tmpTimeInFullPattern = cursor.getString(_cursorIndexOfTimeInFullPattern);
              }
              _item.setTimeInFullPattern(_tmpTimeInFullPattern);
              final String _tmpTimeShort;
              if (cursor.isNull(_cursorIndexOfTimeShort)) {
                _tmpTimeShort = null;
              } else {
                _tmpTimeShort = cursor.getString(_cursorIndexOfTimeShort);
              }
              _item.setTimeShort(_tmpTimeShort);
              final Long _tmpTimeMillis;
              if (cursor.isNull(_cursorIndexOfTimeMillis)) {
                _tmpTimeMillis = null;
              } else {
                _tmpTimeMillis = cursor.getLong(_cursorIndexOfTimeMillis);
              }
              _item.setTimeMillis(_tmpTimeMillis);
              final Long _tmpLastUpdatedTime;
              if (cursor.isNull(_cursorIndexOfLastUpdatedTime)) {
                _tmpLastUpdatedTime = null;
              } else {
                _tmpLastUpdatedTime = cursor.getLong(_cursorIndexOfLastUpdatedTime);
              }
              _item.setLastUpdatedTime(_tmpLastUpdatedTime);
              final String _tmpDestinationLabel;
              if (cursor.isNull(_cursorIndexOfDestinationLabel)) {
                _tmpDestinationLabel = null;
              } else {
                _tmpDestinationLabel = cursor.getString(_cursorIndexOfDestinationLabel);
              }
              _item.setDestinationLabel(_tmpDestinationLabel);
              final String _tmpAmountLabel;
              if (cursor.isNull(_cursorIndexOfAmountLabel)) {
                _tmpAmountLabel = null;
              } else {
                _tmpAmountLabel = cursor.getString(_cursorIndexOfAmountLabel);
              }
              _item.setAmountLabel(_tmpAmountLabel);
              final Boolean _tmpIsTokenTransaction;
              final Integer _tmp;
              if (cursor.isNull(_cursorIndexOfIsTokenTransaction)) {
                _tmp = null;
              } else {
                _tmp = cursor.getInt(_cursorIndexOfIsTokenTransaction);
              }
              if (_tmp == null) {
                _tmpIsTokenTransaction = null;
              } else {
                _tmpIsTokenTransaction = _tmp != 0;
              }
              _item.setTokenTransaction(_tmpIsTokenTransaction);
              final Boolean _tmpIsGasTankFeeTransaction;
              final Integer _tmp_1;
              if (cursor.isNull(_cursorIndexOfIsGasTankFeeTransaction)) {
                _tmp_1 = null;
              } else {
                _tmp_1 = cursor.getInt(_cursorIndexOfIsGasTankFeeTransaction);
              }
              if (_tmp_1 == null) {
                _tmpIsGasTankFeeTransaction = null;
              } else {
                _tmpIsGasTankFeeTransaction = _tmp_1 != 0;
              }
              _item.setGasTankFeeTransaction(_tmpIsGasTankFeeTransaction);
              _result.add(_item);
            }
            // Hands back this page's rows in the query's descending order.
            return _result;
          }
        };
      }
    }.asPagingSourceFactory().invoke();
  }

  // Returns every row of one wallet whose gas tank fee flag equals the argument, read without a
  // transaction.
  @Override
  public Object getTransactionsForGas(final String walletId,
      final boolean isGasTankFeeTransaction, Continuation<? super List<TransactionDtoEntity>> continuation) {
    // There is no ORDER BY here, unlike the paged form, so the list comes back in whatever order
    // SQLite produces, which may differ from getTransactionsForGasDataSource.
    final String _sql = "SELECT * FROM TransactionDtoEntity WHERE walletId=? AND isGasTankFeeTransaction=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (walletId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, walletId);
    }
    _argIndex = 2;
    // true selects rows stored with 1 and false selects rows stored with 0; rows stored with NULL
    // appear for neither.
    final int _tmp = isGasTankFeeTransaction ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // Runs on the query executor; the cancellation signal is passed to Room together with the
    // callable.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<TransactionDtoEntity>>() {
      @Override
      public List<TransactionDtoEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfTransactionId = CursorUtil.getColumnIndexOrThrow(_cursor, "transactionId");
          final int _cursorIndexOfWalletId = CursorUtil.getColumnIndexOrThrow(_cursor, "walletId");
          final int _cursorIndexOfCurrencyTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "currencyTitle");
          final int _cursorIndexOfTokenPlatform = CursorUtil.getColumnIndexOrThrow(_cursor, "tokenPlatform");
          final int _cursorIndexOfTransactionExternalId = CursorUtil.getColumnIndexOrThrow(_cursor, "transactionExternalId");
          final int _cursorIndexOfTransactionJson = CursorUtil.getColumnIndexOrThrow(_cursor, "transactionJson");
          final int _cursorIndexOfTimeInFullPattern = CursorUtil.getColumnIndexOrThrow(_cursor, "timeInFullPattern");
          final int _cursorIndexOfTimeShort = CursorUtil.getColumnIndexOrThrow(_cursor, "timeShort");
          final int _cursorIndexOfTimeMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "timeMillis");
          final int _cursorIndexOfLastUpdatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdatedTime");
          final int _cursorIndexOfDestinationLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "destinationLabel");
          final int _cursorIndexOfAmountLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "amountLabel");
          final int _cursorIndexOfIsTokenTransaction = CursorUtil.getColumnIndexOrThrow(_cursor, "isTokenTransaction");
          final int _cursorIndexOfIsGasTankFeeTransaction = CursorUtil.getColumnIndexOrThrow(_cursor, "isGasTankFeeTransaction");
          // Sized to the wallet's matching row count before mapping starts.
          final List<TransactionDtoEntity> _result = new ArrayList<TransactionDtoEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final TransactionDtoEntity _item;
            _item = new TransactionDtoEntity();
            final String _tmpTransactionId;
            if (_cursor.isNull(_cursorIndexOfTransactionId)) {
              _tmpTransactionId = null;
            } else {
              _tmpTransactionId = _cursor.getString(_cursorIndexOfTransactionId);
            }
            _item.setTransactionId(_tmpTransactionId);
            final String _tmpWalletId;
            if (_cursor.isNull(_cursorIndexOfWalletId)) {
              _tmpWalletId = null;
            } else {
              _tmpWalletId = _cursor.getString(_cursorIndexOfWalletId);
            }
            _item.setWalletId(_tmpWalletId);
            final String _tmpCurrencyTitle;
            if (_cursor.isNull(_cursorIndexOfCurrencyTitle)) {
              _tmpCurrencyTitle = null;
            } else {
              _tmpCurrencyTitle = _cursor.getString(_cursorIndexOfCurrencyTitle);
            }
            _item.setCurrencyTitle(_tmpCurrencyTitle);
            final TokenPlatform _tmpTokenPlatform;
            _tmpTokenPlatform = __TokenPlatform_stringToEnum(_cursor.getString(_cursorIndexOfTokenPlatform));
            _item.setTokenPlatform(_tmpTokenPlatform);
            final String _tmpTransactionExternalId;
            if (_cursor.isNull(_cursorIndexOfTransactionExternalId)) {
              _tmpTransactionExternalId = null;
            } else {
              _tmpTransactionExternalId = _cursor.getString(_cursorIndexOfTransactionExternalId);
            }
            _item.setTransactionExternalId(_tmpTransactionExternalId);
            final String _tmpTransactionJson;
            if (_cursor.isNull(_cursorIndexOfTransactionJson)) {
              _tmpTransactionJson = null;
            } else {
              _tmpTransactionJson = _cursor.getString(_cursorIndexOfTransactionJson);
            }
            _item.setTransactionJson(_tmpTransactionJson);
            final String _tmpTimeInFullPattern;
            if (_cursor.isNull(_cursorIndexOfTimeInFullPattern)) {
              _tmpTimeInFullPattern = null;
            } else {
              _tmpTimeInFullPattern = _cursor.getString(_cursorIndexOfTimeInFullPattern);
            }
            _item.setTimeInFullPattern(_tmpTimeInFullPattern);
            final String _tmpTimeShort;
            if (_cursor.isNull(_cursorIndexOfTimeShort)) {
              _tmpTimeShort = null;
            } else {
              _tmpTimeShort = _cursor.getString(_cursorIndexOfTimeShort);
            }
            _item.setTimeShort(_tmpTimeShort);
            final Long _tmpTimeMillis;
            if (_cursor.isNull(_cursorIndexOfTimeMillis)) {
              _tmpTimeMillis = null;
            } else {
              _tmpTimeMillis = _cursor.getLong(_cursorIndexOfTimeMillis);
            }
            _item.setTimeMillis(_tmpTimeMillis);
            final Long _tmpLastUpdatedTime;
            if (_cursor.isNull(_cursorIndexOfLastUpdatedTime)) {
              _tmpLastUpdatedTime = null;
            } else {
              _tmpLastUpdatedTime = _cursor.getLong(_cursorIndexOfLastUpdatedTime);
            }
            _item.setLastUpdatedTime(_tmpLastUpdatedTime);
            final String _tmpDestinationLabel;
            if (_cursor.isNull(_cursorIndexOfDestinationLabel)) {
              _tmpDestinationLabel = null;
            } else {
              _tmpDestinationLabel = _cursor.getString(_cursorIndexOfDestinationLabel);
            }
            _item.setDestinationLabel(_tmpDestinationLabel);
            final String _tmpAmountLabel;
            if (_cursor.isNull(_cursorIndexOfAmountLabel)) {
              _tmpAmountLabel = null;
            } else {
              _tmpAmountLabel = _cursor.getString(_cursorIndexOfAmountLabel);
            }
            _item.setAmountLabel(_tmpAmountLabel);
            final Boolean _tmpIsTokenTransaction;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfIsTokenTransaction)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfIsTokenTransaction);
            }
            if (_tmp == null) {
              _tmpIsTokenTransaction = null;
            } else {
              _tmpIsTokenTransaction = _tmp != 0;
            }
            _item.setTokenTransaction(_tmpIsTokenTransaction);
            final Boolean _tmpIsGasTankFeeTransaction;
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfIsGasTankFeeTransaction)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfIsGasTankFeeTransaction);
            }
            if (_tmp_1 == null) {
              _tmpIsGasTankFeeTransaction = null;
            } else {
              _tmpIsGasTankFeeTransaction = _tmp_1 != 0;
            }
            _item.setGasTankFeeTransaction(_tmpIsGasTankFeeTransaction);
            _result.add(_item);
          }
          // A wallet with no matching rows gives an empty list, never null.
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // Paged form of getTransactionsForGas. It adds ORDER BY so that the LIMIT and OFFSET pages
  // follow a fixed sequence.
  @Override
  public PagingSource<Integer, TransactionDtoEntity> getTransactionsForGasDataSource(
      final String walletId, final boolean isGasTankFeeTransaction) {
    // Same filter as the suspend form, plus newest-first ordering by the timeInFullPattern text.
    final String _sql = "SELECT * FROM TransactionDtoEntity WHERE walletId=? AND isGasTankFeeTransaction=? ORDER BY timeInFullPattern DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (walletId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, walletId);
    }
    _argIndex = 2;
    // The flag is fixed at 1 or 0 for the life of the returned source.
    final int _tmp = isGasTankFeeTransaction ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    return new DataSource.Factory<Integer, TransactionDtoEntity>() {
      @Override
      public LimitOffsetDataSource<TransactionDtoEntity> create() {
        // Invalidated by any change to the TransactionDtoEntity table, not only by changes to this
        // wallet's rows.
        return new LimitOffsetDataSource<TransactionDtoEntity>(__db, _statement, true, false, "TransactionDtoEntity") {
          @Override
          protected List<TransactionDtoEntity> convertRows(Cursor cursor) {
            final int _cursorIndexOfTransactionId = CursorUtil.getColumnIndexOrThrow(cursor, "transactionId");
            final int _cursorIndexOfWalletId = CursorUtil.getColumnIndexOrThrow(cursor, "walletId");
            final int _cursorIndexOfCurrencyTitle = CursorUtil.getColumnIndexOrThrow(cursor, "currencyTitle");
            final int _cursorIndexOfTokenPlatform = CursorUtil.getColumnIndexOrThrow(cursor, "tokenPlatform");
            final int _cursorIndexOfTransactionExternalId = CursorUtil.getColumnIndexOrThrow(cursor, "transactionExternalId");
            final int _cursorIndexOfTransactionJson = CursorUtil.getColumnIndexOrThrow(cursor, "transactionJson");
            final int _cursorIndexOfTimeInFullPattern = CursorUtil.getColumnIndexOrThrow(cursor, "timeInFullPattern");
            final int _cursorIndexOfTimeShort = CursorUtil.getColumnIndexOrThrow(cursor, "timeShort");
            final int _cursorIndexOfTimeMillis = CursorUtil.getColumnIndexOrThrow(cursor, "timeMillis");
            final int _cursorIndexOfLastUpdatedTime = CursorUtil.getColumnIndexOrThrow(cursor, "lastUpdatedTime");
            final int _cursorIndexOfDestinationLabel = CursorUtil.getColumnIndexOrThrow(cursor, "destinationLabel");
            final int _cursorIndexOfAmountLabel = CursorUtil.getColumnIndexOrThrow(cursor, "amountLabel");
            final int _cursorIndexOfIsTokenTransaction = CursorUtil.getColumnIndexOrThrow(cursor, "isTokenTransaction");
            final int _cursorIndexOfIsGasTankFeeTransaction = CursorUtil.getColumnIndexOrThrow(cursor, "isGasTankFeeTransaction");
            final List<TransactionDtoEntity> _result = new ArrayList<TransactionDtoEntity>(cursor.getCount());
            while(cursor.moveToNext()) {
              final TransactionDtoEntity _item;
              _item = new TransactionDtoEntity();
              final String _tmpTransactionId;
              if (cursor.isNull(_cursorIndexOfTransactionId)) {
                _tmpTransactionId = null;
              } else {
                _tmpTransactionId = cursor.getString(_cursorIndexOfTransactionId);
              }
              _item.setTransactionId(_tmpTransactionId);
              final String _tmpWalletId;
              if (cursor.isNull(_cursorIndexOfWalletId)) {
                _tmpWalletId = null;
              } else {
                _tmpWalletId = cursor.getString(_cursorIndexOfWalletId);
              }
              _item.setWalletId(_tmpWalletId);
              final String _tmpCurrencyTitle;
              if (cursor.isNull(_cursorIndexOfCurrencyTitle)) {
                _tmpCurrencyTitle = null;
              } else {
                _tmpCurrencyTitle = cursor.getString(_cursorIndexOfCurrencyTitle);
              }
              _item.setCurrencyTitle(_tmpCurrencyTitle);
              final TokenPlatform _tmpTokenPlatform;
              _tmpTokenPlatform = __TokenPlatform_stringToEnum(cursor.getString(_cursorIndexOfTokenPlatform));
              _item.setTokenPlatform(_tmpTokenPlatform);
              final String _tmpTransactionExternalId;
              if (cursor.isNull(_cursorIndexOfTransactionExternalId)) {
                _tmpTransactionExternalId = null;
              } else {
                _tmpTransactionExternalId = cursor.getString(_cursorIndexOfTransactionExternalId);
              }
              _item.setTransactionExternalId(_tmpTransactionExternalId);
              final String _tmpTransactionJson;
              if (cursor.isNull(_cursorIndexOfTransactionJson)) {
                _tmpTransactionJson = null;
              } else {
                _tmpTransactionJson = cursor.getString(_cursorIndexOfTransactionJson);
              }
              _item.setTransactionJson(_tmpTransactionJson);
              final String _tmpTimeInFullPattern;
              if (cursor.isNull(_cursorIndexOfTimeInFullPattern)) {
                _tmpTimeInFullPattern = null;
              } else {
                _tmpTimeInFullPattern = cursor.getString(_cursorIndexOfTimeInFullPattern);
              }
              _item.setTimeInFullPattern(_tmpTimeInFullPattern);
              final String _tmpTimeShort;
              if (cursor.isNull(_cursorIndexOfTimeShort)) {
                _tmpTimeShort = null;
              } else {
                _tmpTimeShort = cursor.getString(_cursorIndexOfTimeShort);
              }
              _item.setTimeShort(_tmpTimeShort);
              final Long _tmpTimeMillis;
              if (cursor.isNull(_cursorIndexOfTimeMillis)) {
                _tmpTimeMillis = null;
              } else {
                _tmpTimeMillis = cursor.getLong(_cursorIndexOfTimeMillis);
              }
              _item.setTimeMillis(_tmpTimeMillis);
              final Long _tmpLastUpdatedTime;
              if (cursor.isNull(_cursorIndexOfLastUpdatedTime)) {
                _tmpLastUpdatedTime = null;
              } else {
                _tmpLastUpdatedTime = cursor.getLong(_cursorIndexOfLastUpdatedTime);
              }
              _item.setLastUpdatedTime(_tmpLastUpdatedTime);
              final String _tmpDestinationLabel;
              if (cursor.isNull(_cursorIndexOfDestinationLabel)) {
                _tmpDestinationLabel = null;
              } else {
                _tmpDestinationLabel = cursor.getString(_cursorIndexOfDestinationLabel);
              }
              _item.setDestinationLabel(_tmpDestinationLabel);
              final String _tmpAmountLabel;
              if (cursor.isNull(_cursorIndexOfAmountLabel)) {
                _tmpAmountLabel = null;
              } else {
                _tmpAmountLabel = cursor.getString(_cursorIndexOfAmountLabel);
              }
              _item.setAmountLabel(_tmpAmountLabel);
              final Boolean _tmpIsTokenTransaction;
              final Integer _tmp;
              if (cursor.isNull(_cursorIndexOfIsTokenTransaction)) {
                _tmp = null;
              } else {
                _tmp = cursor.getInt(_cursorIndexOfIsTokenTransaction);
              }
              if (_tmp == null) {
                _tmpIsTokenTransaction = null;
              } else {
                _tmpIsTokenTransaction = _tmp != 0;
              }
              _item.setTokenTransaction(_tmpIsTokenTransaction);
              final Boolean _tmpIsGasTankFeeTransaction;
              final Integer _tmp_1;
              if (cursor.isNull(_cursorIndexOfIsGasTankFeeTransaction)) {
                _tmp_1 = null;
              } else {
                _tmp_1 = cursor.getInt(_cursorIndexOfIsGasTankFeeTransaction);
              }
              if (_tmp_1 == null) {
                _tmpIsGasTankFeeTransaction = null;
              } else {
                _tmpIsGasTankFeeTransaction = _tmp_1 != 0;
              }
              _item.setGasTankFeeTransaction(_tmpIsGasTankFeeTransaction);
              _result.add(_item);
            }
            // Returns the page; its size is at most the page size the paging layer asked for.
            return _result;
          }
        };
      }
    }.asPagingSourceFactory().invoke();
  }

  // Returns all rows for a wallet, unordered, read outside a transaction.
  @Override
  public Object getTransactionsForWallet(final String walletId,
      Continuation<? super List<TransactionDtoEntity>> continuation) {
    // walletId is the only filter, so rows of every currency, platform and flag value come back.
    final String _sql = "SELECT * FROM TransactionDtoEntity WHERE walletId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null walletId binds NULL and returns an empty list, since walletId=NULL matches nothing.
    if (walletId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, walletId);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<TransactionDtoEntity>>() {
      @Override
      public List<TransactionDtoEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfTransactionId = CursorUtil.getColumnIndexOrThrow(_cursor, "transactionId");
          final int _cursorIndexOfWalletId = CursorUtil.getColumnIndexOrThrow(_cursor, "walletId");
          final int _cursorIndexOfCurrencyTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "currencyTitle");
          final int _cursorIndexOfTokenPlatform = CursorUtil.getColumnIndexOrThrow(_cursor, "tokenPlatform");
          final int _cursorIndexOfTransactionExternalId = CursorUtil.getColumnIndexOrThrow(_cursor, "transactionExternalId");
          final int _cursorIndexOfTransactionJson = CursorUtil.getColumnIndexOrThrow(_cursor, "transactionJson");
          final int _cursorIndexOfTimeInFullPattern = CursorUtil.getColumnIndexOrThrow(_cursor, "timeInFullPattern");
          final int _cursorIndexOfTimeShort = CursorUtil.getColumnIndexOrThrow(_cursor, "timeShort");
          final int _cursorIndexOfTimeMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "timeMillis");
          final int _cursorIndexOfLastUpdatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdatedTime");
          final int _cursorIndexOfDestinationLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "destinationLabel");
          final int _cursorIndexOfAmountLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "amountLabel");
          final int _cursorIndexOfIsTokenTransaction = CursorUtil.getColumnIndexOrThrow(_cursor, "isTokenTransaction");
          final int _cursorIndexOfIsGasTankFeeTransaction = CursorUtil.getColumnIndexOrThrow(_cursor, "isGasTankFeeTransaction");
          final List<TransactionDtoEntity> _result = new ArrayList<TransactionDtoEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final TransactionDtoEntity _item;
            _item = new TransactionDtoEntity();
            final String _tmpTransactionId;
            if (_cursor.isNull(_cursorIndexOfTransactionId)) {
              _tmpTransactionId = null;
            } else {
              _tmpTransactionId = _cursor.getString(_cursorIndexOfTransactionId);
            }
            _item.setTransactionId(_tmpTransactionId);
            final String _tmpWalletId;
            if (_cursor.isNull(_cursorIndexOfWalletId)) {
              _tmpWalletId = null;
            } else {
              _tmpWalletId = _cursor.getString(_cursorIndexOfWalletId);
            }
            _item.setWalletId(_tmpWalletId);
            final String _tmpCurrencyTitle;
            if (_cursor.isNull(_cursorIndexOfCurrencyTitle)) {
              _tmpCurrencyTitle = null;
            } else {
              _tmpCurrencyTitle = _cursor.getString(_cursorIndexOfCurrencyTitle);
            }
            _item.setCurrencyTitle(_tmpCurrencyTitle);
            final TokenPlatform _tmpTokenPlatform;
            _tmpTokenPlatform = __TokenPlatform_stringToEnum(_cursor.getString(_cursorIndexOfTokenPlatform));
            _item.setTokenPlatform(_tmpTokenPlatform);
            final String _tmpTransactionExternalId;
            if (_cursor.isNull(_cursorIndexOfTransactionExternalId)) {
              _tmpTransactionExternalId = null;
            } else {
              _tmpTransactionExternalId = _cursor.getString(_cursorIndexOfTransactionExternalId);
            }
            _item.setTransactionExternalId(_tmpTransactionExternalId);
            final String _tmpTransactionJson;
            if (_cursor.isNull(_cursorIndexOfTransactionJson)) {
              _tmpTransactionJson = null;
            } else {
              _tmpTransactionJson = _cursor.getString(_cursorIndexOfTransactionJson);
            }
            _item.setTransactionJson(_tmpTransactionJson);
            final String _tmpTimeInFullPattern;
            if (_cursor.isNull(_cursorIndexOfTimeInFullPattern)) {
              _tmpTimeInFullPattern = null;
            } else {
              _tmpTimeInFullPattern = _cursor.getString(_cursorIndexOfTimeInFullPattern);
            }
            _item.setTimeInFullPattern(_tmpTimeInFullPattern);
            final String _tmpTimeShort;
            if (_cursor.isNull(_cursorIndexOfTimeShort)) {
              _tmpTimeShort = null;
            } else {
              _tmpTimeShort = _cursor.getString(_cursorIndexOfTimeShort);
            }
            _item.setTimeShort(_tmpTimeShort);
            final Long _tmpTimeMillis;
            if (_cursor.isNull(_cursorIndexOfTimeMillis)) {
              _tmpTimeMillis = null;
            } else {
              _tmpTimeMillis = _cursor.getLong(_cursorIndexOfTimeMillis);
            }
            _item.setTimeMillis(_tmpTimeMillis);
            final Long _tmpLastUpdatedTime;
            if (_cursor.isNull(_cursorIndexOfLastUpdatedTime)) {
              _tmpLastUpdatedTime = null;
            } else {
              _tmpLastUpdatedTime = _cursor.getLong(_cursorIndexOfLastUpdatedTime);
            }
            _item.setLastUpdatedTime(_tmpLastUpdatedTime);
            final String _tmpDestinationLabel;
            if (_cursor.isNull(_cursorIndexOfDestinationLabel)) {
              _tmpDestinationLabel = null;
            } else {
              _tmpDestinationLabel = _cursor.getString(_cursorIndexOfDestinationLabel);
            }
            _item.setDestinationLabel(_tmpDestinationLabel);
            final String _tmpAmountLabel;
            if (_cursor.isNull(_cursorIndexOfAmountLabel)) {
              _tmpAmountLabel = null;
            } else {
              _tmpAmountLabel = _cursor.getString(_cursorIndexOfAmountLabel);
            }
            _item.setAmountLabel(_tmpAmountLabel);
            final Boolean _tmpIsTokenTransaction;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfIsTokenTransaction)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfIsTokenTransaction);
            }
            if (_tmp == null) {
              _tmpIsTokenTransaction = null;
            } else {
              _tmpIsTokenTransaction = _tmp != 0;
            }
            _item.setTokenTransaction(_tmpIsTokenTransaction);
            final Boolean _tmpIsGasTankFeeTransaction;
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfIsGasTankFeeTransaction)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfIsGasTankFeeTransaction);
            }
            if (_tmp_1 == null) {
              _tmpIsGasTankFeeTransaction = null;
            } else {
              _tmpIsGasTankFeeTransaction = _tmp_1 != 0;
            }
            _item.setGasTankFeeTransaction(_tmpIsGasTankFeeTransaction);
            _result.add(_item);
          }
          // The list is fully built before the cursor closes, so callers hold no database
          // resources once it is returned.
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // Paged, newest-first view of one wallet's rows.
  @Override
  public PagingSource<Integer, TransactionDtoEntity> getTransactionsForWalletDataSource(
      final String walletId) {
    // ORDER BY gives the page offsets a fixed sequence, which the unpaged getTransactionsForWallet
    // lacks.
    final String _sql = "SELECT * FROM TransactionDtoEntity WHERE walletId=? ORDER BY timeInFullPattern DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (walletId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, walletId);
    }
    // The factory and its source share the one bound statement, so the wallet cannot change for
    // this source.
    return new DataSource.Factory<Integer, TransactionDtoEntity>() {
      @Override
      public LimitOffsetDataSource<TransactionDtoEntity> create() {
        return new LimitOffsetDataSource<TransactionDtoEntity>(__db, _statement, true, false, "TransactionDtoEntity") {
          @Override
          protected List<TransactionDtoEntity> convertRows(Cursor cursor) {
            final int _cursorIndexOfTransactionId = CursorUtil.getColumnIndexOrThrow(cursor, "transactionId");
            final int _cursorIndexOfWalletId = CursorUtil.getColumnIndexOrThrow(cursor, "walletId");
            final int _cursorIndexOfCurrencyTitle = CursorUtil.getColumnIndexOrThrow(cursor, "currencyTitle");
            final int _cursorIndexOfTokenPlatform = CursorUtil.getColumnIndexOrThrow(cursor, "tokenPlatform");
            final int _cursorIndexOfTransactionExternalId = CursorUtil.getColumnIndexOrThrow(cursor, "transactionExternalId");
            final int _cursorIndexOfTransactionJson = CursorUtil.getColumnIndexOrThrow(cursor, "transactionJson");
            final int _cursorIndexOfTimeInFullPattern = CursorUtil.getColumnIndexOrThrow(cursor, "timeInFullPattern");
            final int _cursorIndexOfTimeShort = CursorUtil.getColumnIndexOrThrow(cursor, "timeShort");
            final int _cursorIndexOfTimeMillis = CursorUtil.getColumnIndexOrThrow(cursor, "timeMillis");
            final int _cursorIndexOfLastUpdatedTime = CursorUtil.getColumnIndexOrThrow(cursor, "lastUpdatedTime");
            final int _cursorIndexOfDestinationLabel = CursorUtil.getColumnIndexOrThrow(cursor, "destinationLabel");
            final int _cursorIndexOfAmountLabel = CursorUtil.getColumnIndexOrThrow(cursor, "amountLabel");
            final int _cursorIndexOfIsTokenTransaction = CursorUtil.getColumnIndexOrThrow(cursor, "isTokenTransaction");
            final int _cursorIndexOfIsGasTankFeeTransaction = CursorUtil.getColumnIndexOrThrow(cursor, "isGasTankFeeTransaction");
            final List<TransactionDtoEntity> _result = new ArrayList<TransactionDtoEntity>(cursor.getCount());
            while(cursor.moveToNext()) {
              final TransactionDtoEntity _item;
              _item = new TransactionDtoEntity();
              final String _tmpTransactionId;
              if (cursor.isNull(_cursorIndexOfTransactionId)) {
                _tmpTransactionId = null;
              } else {
                _tmpTransactionId = cursor.getString(_cursorIndexOfTransactionId);
              }
              _item.setTransactionId(_tmpTransactionId);
              final String _tmpWalletId;
              if (cursor.isNull(_cursorIndexOfWalletId)) {
                _tmpWalletId = null;
              } else {
                _tmpWalletId = cursor.getString(_cursorIndexOfWalletId);
              }
              _item.setWalletId(_tmpWalletId);
              final String _tmpCurrencyTitle;
              if (cursor.isNull(_cursorIndexOfCurrencyTitle)) {
                _tmpCurrencyTitle = null;
              } else {
                _tmpCurrencyTitle = cursor.getString(_cursorIndexOfCurrencyTitle);
              }
              _item.setCurrencyTitle(_tmpCurrencyTitle);
              final TokenPlatform _tmpTokenPlatform;
              _tmpTokenPlatform = __TokenPlatform_stringToEnum(cursor.getString(_cursorIndexOfTokenPlatform));
              _item.setTokenPlatform(_tmpTokenPlatform);
              final String _tmpTransactionExternalId;
              if (cursor.isNull(_cursorIndexOfTransactionExternalId)) {
                _tmpTransactionExternalId = null;
              } else {
                _tmpTransactionExternalId = cursor.getString(_cursorIndexOfTransactionExternalId);
              }
              _item.setTransactionExternalId(_tmpTransactionExternalId);
              final String _tmpTransactionJson;
              if (cursor.isNull(_cursorIndexOfTransactionJson)) {
                _tmpTransactionJson = null;
              } else {
                _tmpTransactionJson = cursor.getString(_cursorIndexOfTransactionJson);
              }
              _item.setTransactionJson(_tmpTransactionJson);
              final String _tmpTimeInFullPattern;
              if (cursor.isNull(_cursorIndexOfTimeInFullPattern)) {
                _tmpTimeInFullPattern = null;
              } else {
                _tmpTimeInFullPattern = cursor.getString(_cursorIndexOfTimeInFullPattern);
              }
              _item.setTimeInFullPattern(_tmpTimeInFullPattern);
              final String _tmpTimeShort;
              if (cursor.isNull(_cursorIndexOfTimeShort)) {
                _tmpTimeShort = null;
              } else {
                _tmpTimeShort = cursor.getString(_cursorIndexOfTimeShort);
              }
              _item.setTimeShort(_tmpTimeShort);
              final Long _tmpTimeMillis;
              if (cursor.isNull(_cursorIndexOfTimeMillis)) {
                _tmpTimeMillis = null;
              } else {
                _tmpTimeMillis = cursor.getLong(_cursorIndexOfTimeMillis);
              }
              _item.setTimeMillis(_tmpTimeMillis);
              final Long _tmpLastUpdatedTime;
              if (cursor.isNull(_cursorIndexOfLastUpdatedTime)) {
                _tmpLastUpdatedTime = null;
              } else {
                _tmpLastUpdatedTime = cursor.getLong(_cursorIndexOfLastUpdatedTime);
              }
              _item.setLastUpdatedTime(_tmpLastUpdatedTime);
              final String _tmpDestinationLabel;
              if (cursor.isNull(_cursorIndexOfDestinationLabel)) {
                _tmpDestinationLabel = null;
              } else {
                _tmpDestinationLabel = cursor.getString(_cursorIndexOfDestinationLabel);
              }
              _item.setDestinationLabel(_tmpDestinationLabel);
              final String _tmpAmountLabel;
              if (cursor.isNull(_cursorIndexOfAmountLabel)) {
                _tmpAmountLabel = null;
              } else {
                _tmpAmountLabel = cursor.getString(_cursorIndexOfAmountLabel);
              }
              _item.setAmountLabel(_tmpAmountLabel);
              final Boolean _tmpIsTokenTransaction;
              final Integer _tmp;
              if (cursor.isNull(_cursorIndexOfIsTokenTransaction)) {
                _tmp = null;
              } else {
                _tmp = cursor.getInt(_cursorIndexOfIsTokenTransaction);
              }
              if (_tmp == null) {
                _tmpIsTokenTransaction = null;
              } else {
                _tmpIsTokenTransaction = _tmp != 0;
              }
              _item.setTokenTransaction(_tmpIsTokenTransaction);
              final Boolean _tmpIsGasTankFeeTransaction;
              final Integer _tmp_1;
              if (cursor.isNull(_cursorIndexOfIsGasTankFeeTransaction)) {
                _tmp_1 = null;
              } else {
                _tmp_1 = cursor.getInt(_cursorIndexOfIsGasTankFeeTransaction);
              }
              if (_tmp_1 == null) {
                _tmpIsGasTankFeeTransaction = null;
              } else {
                _tmpIsGasTankFeeTransaction = _tmp_1 != 0;
              }
              _item.setGasTankFeeTransaction(_tmpIsGasTankFeeTransaction);
              _result.add(_item);
            }
            // Rows keep the order the page query returned.
            return _result;
          }
        };
      }
    }.asPagingSourceFactory().invoke();
  }

  // Suspends until the row is written, then resumes with its SQLite row id. When OR IGNORE skips
  // the row because of a conflict, the id is -1.
  @Override
  public Object insert(final TransactionDtoEntity transactionDto,
      Continuation<? super Long> continuation) {
    // Inserts run on the transaction dispatcher, like the other writes.
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        // A single insert inside an explicit transaction. If binding throws, for example on an
        // unknown platform, endTransaction rolls back and the exception reaches the caller.
        __db.beginTransaction();
        try {
          // insertAndReturnId acquires the insert statement, binds this entity, executes it and
          // releases it. A skipped row gives -1 rather than an exception.
          final Long _result = __insertionAdapterOfTransactionDtoEntity.insertAndReturnId(transactionDto);
          // Marks the transaction for commit only after the insert has returned.
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Watches one row by its full key. The parameters come here as transactionId then walletId, the
  // reverse of getTransactionById, although both bind transactionId first.
  @Override
  public Flow<TransactionDtoEntity> observeTransaction(final String transactionId,
      final String walletId) {
    final String _sql = "SELECT * FROM TransactionDtoEntity WHERE transactionId=? AND walletId=? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (transactionId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, transactionId);
    }
    _argIndex = 2;
    if (walletId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, walletId);
    }
    // Passing false makes each re-run read outside a transaction on the query executor. Any change
    // to the table triggers a re-run, even a change to other rows, so the same row may be emitted
    // again.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"TransactionDtoEntity"}, new Callable<TransactionDtoEntity>() {
      // The statement lives as long as the callable and is freed on garbage collection, because
      // re-runs keep reusing it.
      @Override
      protected void finalize() {
        _statement.release();
      }

      @Override
      public TransactionDtoEntity call() throws Exception {
        // Each re-run opens a new cursor over the same bound statement.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfTransactionId = CursorUtil.getColumnIndexOrThrow(_cursor, "transactionId");
          final int _cursorIndexOfWalletId = CursorUtil.getColumnIndexOrThrow(_cursor, "walletId");
          final int _cursorIndexOfCurrencyTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "currencyTitle");
          final int _cursorIndexOfTokenPlatform = CursorUtil.getColumnIndexOrThrow(_cursor, "tokenPlatform");
          final int _cursorIndexOfTransactionExternalId = CursorUtil.getColumnIndexOrThrow(_cursor, "transactionExternalId");
          final int _cursorIndexOfTransactionJson = CursorUtil.getColumnIndexOrThrow(_cursor, "transactionJson");
          final int _cursorIndexOfTimeInFullPattern = CursorUtil.getColumnIndexOrThrow(_cursor, "timeInFullPattern");
          final int _cursorIndexOfTimeShort = CursorUtil.getColumnIndexOrThrow(_cursor, "timeShort");
          final int _cursorIndexOfTimeMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "timeMillis");
          final int _cursorIndexOfLastUpdatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdatedTime");
          final int _cursorIndexOfDestinationLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "destinationLabel");
          final int _cursorIndexOfAmountLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "amountLabel");
          final int _cursorIndexOfIsTokenTransaction = CursorUtil.getColumnIndexOrThrow(_cursor, "isTokenTransaction");
          final int _cursorIndexOfIsGasTankFeeTransaction = CursorUtil.getColumnIndexOrThrow(_cursor, "isGasTankFeeTransaction");
          final TransactionDtoEntity _result;
          // If the row is missing or later deleted, the Flow emits null instead of completing.
          if(_cursor.moveToFirst()) {
            _result = new TransactionDtoEntity();
            final String _tmpTransactionId;
            if (_cursor.isNull(_cursorIndexOfTransactionId)) {
              _tmpTransactionId = null;
            } else {
              _tmpTransactionId = _cursor.getString(_cursorIndexOfTransactionId);
            }
            _result.setTransactionId(_tmpTransactionId);
            final String _tmpWalletId;
            if (_cursor.isNull(_cursorIndexOfWalletId)) {
              _tmpWalletId = null;
            } else {
              _tmpWalletId = _cursor.getString(_cursorIndexOfWalletId);
            }
            _result.setWalletId(_tmpWalletId);
            final String _tmpCurrencyTitle;
            if (_cursor.isNull(_cursorIndexOfCurrencyTitle)) {
              _tmpCurrencyTitle = null;
            } else {
              _tmpCurrencyTitle = _cursor.getString(_cursorIndexOfCurrencyTitle);
            }
            _result.setCurrencyTitle(_tmpCurrencyTitle);
            final TokenPlatform _tmpTokenPlatform;
            // Same decoding as the other reads; an unknown name throws inside the Flow and ends
            // collection with that exception.
            _tmpTokenPlatform = __TokenPlatform_stringToEnum(_cursor.getString(_cursorIndexOfTokenPlatform));
            _result.setTokenPlatform(_tmpTokenPlatform);
            final String _tmpTransactionExternalId;
            if (_cursor.isNull(_cursorIndexOfTransactionExternalId)) {
              _tmpTransactionExternalId = null;
            } else {
              _tmpTransactionExternalId = _cursor.getString(_cursorIndexOfTransactionExternalId);
            }
            _result.setTransactionExternalId(_tmpTransactionExternalId);
            final String _tmpTransactionJson;
            if (_cursor.isNull(_cursorIndexOfTransactionJson)) {
              _tmpTransactionJson = null;
            } else {
              _tmpTransactionJson = _cursor.getString(_cursorIndexOfTransactionJson);
            }
            _result.setTransactionJson(_tmpTransactionJson);
            final String _tmpTimeInFullPattern;
            if (_cursor.isNull(_cursorIndexOfTimeInFullPattern)) {
              _tmpTimeInFullPattern = null;
            } else {
              _tmpTimeInFullPattern = _cursor.getString(_cursorIndexOfTimeInFullPattern);
            }
            _result.setTimeInFullPattern(_tmpTimeInFullPattern);
            final String _tmpTimeShort;
            if (_cursor.isNull(_cursorIndexOfTimeShort)) {
              _tmpTimeShort = null;
            } else {
              _tmpTimeShort = _cursor.getString(_cursorIndexOfTimeShort);
            }
            _result.setTimeShort(_tmpTimeShort);
            final Long _tmpTimeMillis;
            if (_cursor.isNull(_cursorIndexOfTimeMillis)) {
              _tmpTimeMillis = null;
            } else {
              _tmpTimeMillis = _cursor.getLong(_cursorIndexOfTimeMillis);
            }
            _result.setTimeMillis(_tmpTimeMillis);
            final Long _tmpLastUpdatedTime;
            if (_cursor.isNull(_cursorIndexOfLastUpdatedTime)) {
              _tmpLastUpdatedTime = null;
            } else {
              _tmpLastUpdatedTime = _cursor.getLong(_cursorIndexOfLastUpdatedTime);
            }
            _result.setLastUpdatedTime(_tmpLastUpdatedTime);
            final String _tmpDestinationLabel;
            if (_cursor.isNull(_cursorIndexOfDestinationLabel)) {
              _tmpDestinationLabel = null;
            } else {
              _tmpDestinationLabel = _cursor.getString(_cursorIndexOfDestinationLabel);
            }
            _result.setDestinationLabel(_tmpDestinationLabel);
            final String _tmpAmountLabel;
            if (_cursor.isNull(_cursorIndexOfAmountLabel)) {
              _tmpAmountLabel = null;
            } else {
              _tmpAmountLabel = _cursor.getString(_cursorIndexOfAmountLabel);
            }
            _result.setAmountLabel(_tmpAmountLabel);
            final Boolean _tmpIsTokenTransaction;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfIsTokenTransaction)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfIsTokenTransaction);
            }
            if (_tmp == null) {
              _tmpIsTokenTransaction = null;
            } else {
              _tmpIsTokenTransaction = _tmp != 0;
            }
            _result.setTokenTransaction(_tmpIsTokenTransaction);
            final Boolean _tmpIsGasTankFeeTransaction;
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfIsGasTankFeeTransaction)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfIsGasTankFeeTransaction);
            }
            if (_tmp_1 == null) {
              _tmpIsGasTankFeeTransaction = null;
            } else {
              _tmpIsGasTankFeeTransaction = _tmp_1 != 0;
            }
            _result.setGasTankFeeTransaction(_tmpIsGasTankFeeTransaction);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Closes the cursor but keeps the statement for the next re-run.
          _cursor.close();
        }
      }
    });
  }

  // Rewrites the stored row that has this entity's walletId and transactionId. Resumes with Unit
  // even when no row matched.
  @Override
  public Object update(final TransactionDtoEntity transactionDto,
      Continuation<? super Unit> continuation) {
    // Runs on the transaction dispatcher, serialised with the other writes.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The explicit transaction rolls back the update if binding or execution throws.
        __db.beginTransaction();
        try {
          // handle binds the entity, runs the UPDATE and returns the number of affected rows,
          // which is dropped; 0 would mean the key was not found.
          __updateAdapterOfTransactionDtoEntity.handle(transactionDto);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          // Runs whether or not the update threw, committing only if setTransactionSuccessful was
          // reached.
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Runs the interface's own upsert body inside withTransaction, so every DAO call that body makes
  // joins one transaction and commits or rolls back together.
  @Override
  public Object upsert(final TransactionDtoEntity transactionDtoEntity,
      Continuation<? super Unit> continuation) {
    // withTransaction suspends for the block, and the DAO calls made inside it run within this one
    // transaction instead of each opening its own.
    return RoomDatabaseKt.withTransaction(__db, new Function1<Continuation<? super Unit>, Object>() {
      @Override
      public Object invoke(Continuation<? super Unit> __cont) {
        // DefaultImpls holds the body declared in the TransactionDbDao interface. Passing this
        // instance routes its DAO calls back to the methods in this class.
        return TransactionDbDao.DefaultImpls.upsert(TransactionDbDao_Impl.this, transactionDtoEntity, __cont);
      }
    }, continuation);
  }

  // Same pattern for a list: one transaction around the interface's upsertList body, so a failure
  // partway through rolls back every entity written before it.
  @Override
  public Object upsertList(final List<TransactionDtoEntity> transactionDtoEntityList,
      Continuation<? super Unit> continuation) {
    return RoomDatabaseKt.withTransaction(__db, new Function1<Continuation<? super Unit>, Object>() {
      @Override
      public Object invoke(Continuation<? super Unit> __cont) {
        // Hands the list over as given; how an empty list is treated is decided by the interface
        // body.
        return TransactionDbDao.DefaultImpls.upsertList(TransactionDbDao_Impl.this, transactionDtoEntityList, __cont);
      }
    }, continuation);
  }
}
