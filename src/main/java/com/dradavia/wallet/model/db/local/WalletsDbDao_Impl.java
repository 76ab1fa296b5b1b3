/*
 * Stores and reads wallet rows, their address rows and the Token rows linked to them by contract,
 * all through one RoomDatabase. Writes use insert, delete and update statements prepared in the
 * constructor. Six of the write methods run on the database's transaction executor, each in its
 * own transaction, and the composite operations run interface default bodies inside one suspending
 * transaction. Most reads open a transaction and walk the wallet cursor once to collect wallet ids
 * and token contracts. They then batch-load the matching address and Token rows into maps and walk
 * the cursor again to build WalletWithAddressesEntity objects. Suspend reads release their query
 * when they finish; Flow reads keep it for every re-run and release it on finalization.
 */
package com.dradavia.wallet.model.db.local;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.RelationUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dradavia.wallet.model.util.token.Token;
import com.dradavia.wallet.model.util.token.TokenPlatform;
import com.dradavia.wallet.model.util.web.wallet.ClientTransactionReferenceDto;
import com.dradavia.wallet.model.util.web.wallet.WalletAddressEntity;
import com.dradavia.wallet.model.util.web.wallet.WalletCountEntity;
import com.dradavia.wallet.model.util.web.wallet.WalletEntity;
import com.dradavia.wallet.model.util.web.wallet.WalletType;
import com.dradavia.wallet.model.util.web.wallet.WalletWithAddressesEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * Room DAO for the wallet and wallet-address tables; a wallet's address and bound token are loaded through their relations.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class WalletsDbDao_Impl implements WalletsDbDao {
  // Every adapter, shared statement and transaction in this class runs against this database. The
  // constructor hands the same instance to each adapter, so all their statements are prepared on
  // it.
  private final RoomDatabase __db;

  // Writes one WalletEntity per element with INSERT OR REPLACE, so a row that conflicts with an
  // existing one overwrites it instead of failing the batch. In this class only saveWallets uses
  // it.
  private final EntityInsertionAdapter<WalletEntity> __insertionAdapterOfWalletEntity;

  // Converts WalletType to the integer stored in the walletType column and back again. The raw
  // queries below compare that column with literal integers, so they depend on the numbers this
  // mapping produces.
  private final WalletTypeConverter __walletTypeConverter = new WalletTypeConverter();

  // Turns the lastClientTransaction object into the text kept in its column, and parses that text
  // on read. The reads check for NULL before they call the parse side.
  private final TransactionInWalletConverter __transactionInWalletConverter = new TransactionInWalletConverter();

  // Inserts WalletAddressEntity rows with INSERT OR REPLACE. In this class only
  // saveWalletAddresses uses it.
  private final EntityInsertionAdapter<WalletAddressEntity> __insertionAdapterOfWalletAddressEntity;

  // Deletes WalletEntity rows by matching on walletId alone. Every other field of the entity
  // passed in is ignored.
  private final EntityDeletionOrUpdateAdapter<WalletEntity> __deletionAdapterOfWalletEntity;

  // Reusable delete for wallet rows with walletType 1 and a given tokenContract. Every use pairs
  // acquire with release, so only one caller at a time binds arguments on the cached statement.
  private final SharedSQLiteStatement __preparedStmtOfDeleteBoundTokenWithContract;

  // Reusable update that writes one balance to every wallet row with a given tokenContract. Each
  // use pairs acquire with release.
  private final SharedSQLiteStatement __preparedStmtOfUpdateBalanceByContract;

  // Reusable delete that removes all address rows of a single walletId. Each use pairs acquire
  // with release.
  private final SharedSQLiteStatement __preparedStmtOfDeleteWalletAddresses;

  // Only builds the adapters and statements against the given database. No SQL runs here; each
  // statement is prepared the first time it is acquired.
  public WalletsDbDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // The bind order below must follow the column list in createQuery, because each placeholder
    // index means one column.
    this.__insertionAdapterOfWalletEntity = new EntityInsertionAdapter<WalletEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // This column order sets the placeholder indexes used in bind: walletId is 1, walletType
        // is 8 and lastUpdatedTime is 13. Adding or reordering a column means changing both lists
        // together.
        return "INSERT OR REPLACE INTO `WalletEntity` (`walletId`,`currency`,`name`,`balance`,`fiatBalance`,`fiatCurrency`,`order`,`walletType`,`isBuySupport`,`tokenContract`,`lastClientTransaction`,`isDefaultWallet`,`lastUpdatedTime`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final WalletEntity entity) {
        // walletId is bound with no null check, so every saved wallet must carry an id. The text
        // columns that follow accept null and store NULL.
        statement.bindString(1, entity.getWalletId());
        if (entity.getCurrency() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getCurrency());
        }
        if (entity.getName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getName());
        }
        // balance is kept as text, not as a number, so no rounding or parsing happens on the way
        // into the column.
        if (entity.getBalance() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getBalance());
        }
        if (entity.getFiatBalance() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getFiatBalance());
        }
        if (entity.getFiatCurrency() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getFiatCurrency());
        }
        // order is a nullable Integer. It is stored as NULL when unset and unboxed into a long
        // bind otherwise. Reads turn NULL back into null, not 0.
        if (entity.getOrder() == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, entity.getOrder());
        }
        // The enum is stored as the converter's integer and bound with no null branch. On read, a
        // stored value that the converter maps back to null stops the read with an exception.
        final int _tmp = __walletTypeConverter.walletTypeToInt(entity.getWalletType());
        statement.bindLong(8, _tmp);
        // Booleans become 1 or 0. For example, isBuySupport true and isDefaultWallet false bind 1
        // at index 9 and 0 at index 12. Reads treat any nonzero value as true.
        final int _tmp_1 = entity.isBuySupport() ? 1 : 0;
        statement.bindLong(9, _tmp_1);
        if (entity.getTokenContract() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getTokenContract());
        }
        // The nested transaction object goes into one text column. A null result from the
        // converter is written as NULL, and reads skip parsing when the column is NULL.
        final String _tmp_2 = __transactionInWalletConverter.transactionToWallet(entity.getLastClientTransaction());
        if (_tmp_2 == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, _tmp_2);
        }
        final int _tmp_3 = entity.isDefaultWallet() ? 1 : 0;
        statement.bindLong(12, _tmp_3);
        // lastUpdatedTime is a primitive long, so it is always bound. It is not a WalletEntity
        // constructor argument, which is why the reads set it through a setter afterwards.
        statement.bindLong(13, entity.getLastUpdatedTime());
      }
    };
    this.__insertionAdapterOfWalletAddressEntity = new EntityInsertionAdapter<WalletAddressEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // nullif(?, 0) stores NULL instead of 0 in id, so 0 stands for "no id yet". Any other id
        // is written as given, and under OR REPLACE a conflict on it replaces the existing row.
        return "INSERT OR REPLACE INTO `WalletAddressEntity` (`id`,`address`,`derivationPath`,`balance`,`walletId`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final WalletAddressEntity entity) {
        // The raw id is bound here, and the nullif in the SQL changes 0 to NULL. walletId at index
        // 5 has no null check, so every address must name its wallet.
        statement.bindLong(1, entity.getId());
        if (entity.getAddress() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getAddress());
        }
        if (entity.getDerivationPath() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getDerivationPath());
        }
        if (entity.getBalance() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getBalance());
        }
        // This is the link column that the address relation query later matches against the
        // wallet's walletId.
        statement.bindString(5, entity.getWalletId());
      }
    };
    this.__deletionAdapterOfWalletEntity = new EntityDeletionOrUpdateAdapter<WalletEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Only the key column is used. Deleting a WalletEntity whose walletId is not stored
        // affects no rows and raises no error.
        return "DELETE FROM `WalletEntity` WHERE `walletId` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final WalletEntity entity) {
        statement.bindString(1, entity.getWalletId());
      }
    };
    this.__preparedStmtOfDeleteBoundTokenWithContract = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Removes only rows with walletType 1 whose tokenContract equals the argument. Rows of
        // other types with the same contract stay in the table.
        final String _query = "DELETE FROM walletentity WHERE walletType=1 AND tokenContract=?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateBalanceByContract = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // There is no walletType filter, so every wallet row with this tokenContract gets the new
        // balance. Rows with a NULL tokenContract never match, because NULL compared with = is
        // never true.
        final String _query = "UPDATE walletentity SET balance=? WHERE tokenContract=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteWalletAddresses = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Removes every address row of one wallet. The WalletEntity row itself stays.
        final String _query = "DELETE FROM walletaddressentity WHERE walletId=?";
        return _query;
      }
    };
  }

  // Inserts or replaces the whole list in one transaction on the transaction executor. The
  // coroutine suspends until the commit or the first failure. An empty list commits an empty
  // transaction.
  @Override
  public Object saveWallets(final List<WalletEntity> wallets,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // The explicit transaction means a failure partway through the list also rolls back the
        // rows this call already wrote. Without it, a partial batch could remain.
        __db.beginTransaction();
        try {
          __insertionAdapterOfWalletEntity.insert(wallets);
          // Marked successful only after every row is inserted. If insert throws, this step is
          // skipped, endTransaction in finally rolls back, and the exception reaches the caller.
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          // Always runs, even after a failure, so the connection is never left inside an open
          // transaction.
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Same all-or-nothing batch as saveWallets, for address rows. Ids of 0 are stored as NULL by the
  // insert SQL, and any other id can replace an existing row.
  @Override
  public Object saveWalletAddresses(final List<WalletAddressEntity> walletAddresses,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Each element must have walletId set, because the adapter binds it with no null check.
          // The first failure rolls back the whole list.
          __insertionAdapterOfWalletAddressEntity.insert(walletAddresses);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Deletes each listed wallet by walletId inside one transaction and skips ids that have no row.
  // This statement does not touch address rows; deleteWalletAddresses removes those.
  @Override
  public Object deleteWallets(final List<WalletEntity> wallets,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // handleMultiple binds and runs the delete once per element, reusing the adapter's
          // prepared statement.
          __deletionAdapterOfWalletEntity.handleMultiple(wallets);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // The body is the interface's default deleteWalletWithAddresses. It receives this instance, so
  // its DAO calls reach the methods here. withTransaction puts every call it makes into one
  // transaction, so a failure rolls all of them back.
  @Override
  public Object deleteWalletWithAddresses(final WalletEntity walletEntity,
      final Continuation<? super Unit> $completion) {
    // The lambda gets the continuation that withTransaction supplies, so the default body suspends
    // inside the open transaction.
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> WalletsDbDao.DefaultImpls.deleteWalletWithAddresses(WalletsDbDao_Impl.this, walletEntity, __cont), $completion);
  }

  // Runs the interface's default deleteAll for walletId inside withTransaction, so all of its
  // steps commit together or roll back together.
  @Override
  public Object deleteAll(final String walletId, final Continuation<? super Unit> $completion) {
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> WalletsDbDao.DefaultImpls.deleteAll(WalletsDbDao_Impl.this, walletId, __cont), $completion);
  }

  // Runs the default replaceCoinWalletsWithAddresses with the new list and currency inside one
  // suspending transaction. Any deletes and inserts it issues commit as a single unit.
  @Override
  public Object replaceCoinWalletsWithAddresses(
      final List<WalletWithAddressesEntity> newWalletsWithAddressesList, final String currency,
      final Continuation<? super Unit> $completion) {
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> WalletsDbDao.DefaultImpls.replaceCoinWalletsWithAddresses(WalletsDbDao_Impl.this, newWalletsWithAddressesList, currency, __cont), $completion);
  }

  // Runs the default replaceTokenWalletsWithAddresses inside one transaction. If a step throws,
  // the table keeps the contents it had before the call.
  @Override
  public Object replaceTokenWalletsWithAddresses(
      final List<WalletWithAddressesEntity> newWalletsWithAddressesList,
      final Continuation<? super Unit> $completion) {
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> WalletsDbDao.DefaultImpls.replaceTokenWalletsWithAddresses(WalletsDbDao_Impl.this, newWalletsWithAddressesList, __cont), $completion);
  }

  // Passes saveExistingOrder through unchanged to the default updateWalletWithAddresses. That body
  // and every DAO call it makes share one transaction.
  @Override
  public Object updateWalletWithAddresses(final WalletWithAddressesEntity walletWithAddresses,
      final boolean saveExistingOrder, final Continuation<? super Unit> $completion) {
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> WalletsDbDao.DefaultImpls.updateWalletWithAddresses(WalletsDbDao_Impl.this, walletWithAddresses, saveExistingOrder, __cont), $completion);
  }

  // List version of the update above. The whole list is handled inside one transaction, so one
  // failing element undoes the changes for all of them.
  @Override
  public Object updateWalletWithAddressesList(
      final List<WalletWithAddressesEntity> walletWithAddressesList,
      final boolean saveExistingOrder, final Continuation<? super Unit> $completion) {
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> WalletsDbDao.DefaultImpls.updateWalletWithAddressesList(WalletsDbDao_Impl.this, walletWithAddressesList, saveExistingOrder, __cont), $completion);
  }

  // Runs the default saveWalletWithAddresses inside withTransaction, so the wallet row and its
  // address rows are written together or not at all.
  @Override
  public Object saveWalletWithAddresses(final WalletWithAddressesEntity walletWithAddresses,
      final Continuation<? super Unit> $completion) {
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> WalletsDbDao.DefaultImpls.saveWalletWithAddresses(WalletsDbDao_Impl.this, walletWithAddresses, __cont), $completion);
  }

  // Deletes the matching rows in their own transaction on the transaction executor. contract is
  // bound with bindString, so the caller must pass a non-null value.
  @Override
  public Object deleteBoundTokenWithContract(final String contract,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // acquire returns the cached prepared statement, or a fresh one if another caller holds
        // it. The outer finally gives it back.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteBoundTokenWithContract.acquire();
        int _argIndex = 1;
        // Binding only sets the argument and touches no table, so it can happen before the
        // transaction starts.
        _stmt.bindString(_argIndex, contract);
        try {
          __db.beginTransaction();
          try {
            // The returned count of affected rows is discarded. Matching nothing is not an error.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          // Released in its own outer finally, so the statement returns to the cache even if
          // beginTransaction or the delete throws.
          __preparedStmtOfDeleteBoundTokenWithContract.release(_stmt);
        }
      }
    }, $completion);
  }

  // Writes one balance string to every wallet row with this contract, in a single transaction.
  // Both arguments are bound with bindString and must be non-null.
  @Override
  public Object updateBalanceByContract(final String contract, final String balance,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateBalanceByContract.acquire();
        int _argIndex = 1;
        // Argument order follows the SQL: balance fills the SET placeholder at 1 and contract
        // fills the WHERE placeholder at 2. Swapping them would write the contract into balance
        // and match rows on the balance text.
        _stmt.bindString(_argIndex, balance);
        _argIndex = 2;
        _stmt.bindString(_argIndex, contract);
        try {
          __db.beginTransaction();
          try {
            // One statement updates every matching row, so no loop over wallets is needed.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          // Return the statement even on failure, so later callers reuse the prepared one instead
          // of preparing new ones.
          __preparedStmtOfUpdateBalanceByContract.release(_stmt);
        }
      }
    }, $completion);
  }

  // Removes every address row of one wallet in its own transaction. A walletId with no addresses
  // commits without any change.
  @Override
  public Object deleteWalletAddresses(final String walletId,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteWalletAddresses.acquire();
        int _argIndex = 1;
        // walletId is bound with bindString, so a null id is not accepted here.
        _stmt.bindString(_argIndex, walletId);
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
          __preparedStmtOfDeleteWalletAddresses.release(_stmt);
        }
      }
    }, $completion);
  }

  // Loads one wallet by id together with its address row and, when it has a tokenContract, its
  // Token, all in one transaction. Resolves to null when no wallet has that id.
  @Override
  public Object getWalletById(final String walletId,
      final Continuation<? super WalletWithAddressesEntity> $completion) {
    // The filter uses walletId, so at most the first matching row is turned into a result.
    final String _sql = "SELECT * FROM walletentity WHERE walletId=?";
    // Takes a pooled query object with room for one argument. The Callable releases it when it
    // finishes.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, walletId);
    // Cancelling the calling coroutine fires this signal, which can stop the running query early.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The true flag runs the Callable on the transaction executor, the same one the writes above
    // use.
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, new Callable<WalletWithAddressesEntity>() {
      @Override
      @Nullable
      public WalletWithAddressesEntity call() throws Exception {
        // The transaction around this read makes the wallet query and both relation queries see
        // the same data, with no write landing between them.
        __db.beginTransaction();
        try {
          // Every method here that walks the cursor twice passes true. The single-pass reads
          // further down pass false.
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            // Column indexes are looked up by name, because SELECT * does not fix their positions
            // in the SQL text. A missing column throws at once.
            final int _cursorIndexOfWalletId = CursorUtil.getColumnIndexOrThrow(_cursor, "walletId");
            final int _cursorIndexOfCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "currency");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "balance");
            final int _cursorIndexOfFiatBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "fiatBalance");
            final int _cursorIndexOfFiatCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "fiatCurrency");
            final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
            final int _cursorIndexOfWalletType = CursorUtil.getColumnIndexOrThrow(_cursor, "walletType");
            final int _cursorIndexOfIsBuySupport = CursorUtil.getColumnIndexOrThrow(_cursor, "isBuySupport");
            final int _cursorIndexOfTokenContract = CursorUtil.getColumnIndexOrThrow(_cursor, "tokenContract");
            final int _cursorIndexOfLastClientTransaction = CursorUtil.getColumnIndexOrThrow(_cursor, "lastClientTransaction");
            final int _cursorIndexOfIsDefaultWallet = CursorUtil.getColumnIndexOrThrow(_cursor, "isDefaultWallet");
            final int _cursorIndexOfLastUpdatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdatedTime");
            // Starts with keys only: each value is null until the fetch helpers fill it. ArrayMap
            // keeps one entry per key, so repeated ids or shared contracts are looked up once.
            final ArrayMap<String, WalletAddressEntity> _collectionAddressEntity = new ArrayMap<String, WalletAddressEntity>();
            final ArrayMap<String, Token> _collectionToken = new ArrayMap<String, Token>();
            // First pass: collect keys only, without building any objects yet.
            while (_cursor.moveToNext()) {
              final String _tmpKey;
              _tmpKey = _cursor.getString(_cursorIndexOfWalletId);
              _collectionAddressEntity.put(_tmpKey, null);
              final String _tmpKey_1;
              // A wallet without a tokenContract adds no Token key, so it costs no lookup and
              // later gets a null token.
              if (_cursor.isNull(_cursorIndexOfTokenContract)) {
                _tmpKey_1 = null;
              } else {
                _tmpKey_1 = _cursor.getString(_cursorIndexOfTokenContract);
              }
              if (_tmpKey_1 != null) {
                _collectionToken.put(_tmpKey_1, null);
              }
            }
            // Resets the cursor to before the first row after the key pass. moveToFirst below
            // would move it anyway.
            _cursor.moveToPosition(-1);
            // Runs one IN query for all collected wallet ids and stores each row found under its
            // walletId.
            __fetchRelationshipWalletAddressEntityAscomDradaviaWalletModelUtilWebWalletWalletAddressEntity(_collectionAddressEntity);
            // Same for contracts. A contract with no stored Token row keeps a null value.
            __fetchRelationshipTokenAscomDradaviaWalletModelUtilTokenToken(_collectionToken);
            final WalletWithAddressesEntity _result;
            // Only the first row becomes a result. No rows gives null.
            if (_cursor.moveToFirst()) {
              final WalletEntity _tmpWallet;
              final String _tmpWalletId;
              _tmpWalletId = _cursor.getString(_cursorIndexOfWalletId);
              final String _tmpCurrency;
              if (_cursor.isNull(_cursorIndexOfCurrency)) {
                _tmpCurrency = null;
              } else {
                _tmpCurrency = _cursor.getString(_cursorIndexOfCurrency);
              }
              final String _tmpName;
              if (_cursor.isNull(_cursorIndexOfName)) {
                _tmpName = null;
              } else {
                _tmpName = _cursor.getString(_cursorIndexOfName);
              }
              final String _tmpBalance;
              if (_cursor.isNull(_cursorIndexOfBalance)) {
                _tmpBalance = null;
              } else {
                _tmpBalance = _cursor.getString(_cursorIndexOfBalance);
              }
              final String _tmpFiatBalance;
              if (_cursor.isNull(_cursorIndexOfFiatBalance)) {
                _tmpFiatBalance = null;
              } else {
                _tmpFiatBalance = _cursor.getString(_cursorIndexOfFiatBalance);
              }
              final String _tmpFiatCurrency;
              if (_cursor.isNull(_cursorIndexOfFiatCurrency)) {
                _tmpFiatCurrency = null;
              } else {
                _tmpFiatCurrency = _cursor.getString(_cursorIndexOfFiatCurrency);
              }
              // A NULL order becomes null, not 0, so callers can tell an unset order from position
              // 0.
              final Integer _tmpOrder;
              if (_cursor.isNull(_cursorIndexOfOrder)) {
                _tmpOrder = null;
              } else {
                _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
              }
              final WalletType _tmpWalletType;
              final int _tmp;
              _tmp = _cursor.getInt(_cursorIndexOfWalletType);
              // A stored walletType that the converter maps to null stops the whole read with
              // IllegalStateException. The transaction then ends without being marked successful.
              final WalletType _tmp_1 = __walletTypeConverter.intToWalletType(_tmp);
              if (_tmp_1 == null) {
                throw new IllegalStateException("Expected NON-NULL 'com.dradavia.wallet.model.util.web.wallet.WalletType', but it was NULL.");
              } else {
                _tmpWalletType = _tmp_1;
              }
              // Booleans are stored as integers: 1 reads as true, 0 as false, and any other
              // nonzero value also as true.
              final boolean _tmpIsBuySupport;
              final int _tmp_2;
              _tmp_2 = _cursor.getInt(_cursorIndexOfIsBuySupport);
              _tmpIsBuySupport = _tmp_2 != 0;
              final String _tmpTokenContract;
              if (_cursor.isNull(_cursorIndexOfTokenContract)) {
                _tmpTokenContract = null;
              } else {
                _tmpTokenContract = _cursor.getString(_cursorIndexOfTokenContract);
              }
              final ClientTransactionReferenceDto _tmpLastClientTransaction;
              final String _tmp_3;
              // The converter parses only non-NULL text. A NULL column gives a null reference
              // without calling it.
              if (_cursor.isNull(_cursorIndexOfLastClientTransaction)) {
                _tmp_3 = null;
              } else {
                _tmp_3 = _cursor.getString(_cursorIndexOfLastClientTransaction);
              }
              if (_tmp_3 == null) {
                _tmpLastClientTransaction = null;
              } else {
                _tmpLastClientTransaction = __transactionInWalletConverter.transactionFromWallet(_tmp_3);
              }
              final boolean _tmpIsDefaultWallet;
              final int _tmp_4;
              _tmp_4 = _cursor.getInt(_cursorIndexOfIsDefaultWallet);
              _tmpIsDefaultWallet = _tmp_4 != 0;
              // The constructor takes twelve columns, from walletId through isDefaultWallet.
              // lastUpdatedTime is applied on the next lines.
              _tmpWallet = new WalletEntity(_tmpWalletId,_tmpCurrency,_tmpName,_tmpBalance,_tmpFiatBalance,_tmpFiatCurrency,_tmpOrder,_tmpWalletType,_tmpIsBuySupport,_tmpTokenContract,_tmpLastClientTransaction,_tmpIsDefaultWallet);
              final long _tmpLastUpdatedTime;
              _tmpLastUpdatedTime = _cursor.getLong(_cursorIndexOfLastUpdatedTime);
              // Without this setter the wallet would keep whatever default lastUpdatedTime its
              // constructor sets, not the stored value.
              _tmpWallet.setLastUpdatedTime(_tmpLastUpdatedTime);
              final WalletAddressEntity _tmpAddressEntity;
              final String _tmpKey_2;
              _tmpKey_2 = _cursor.getString(_cursorIndexOfWalletId);
              // Looks up by the same walletId used as the key in the first pass. A wallet with no
              // address row gets null.
              _tmpAddressEntity = _collectionAddressEntity.get(_tmpKey_2);
              final Token _tmpToken;
              final String _tmpKey_3;
              if (_cursor.isNull(_cursorIndexOfTokenContract)) {
                _tmpKey_3 = null;
              } else {
                _tmpKey_3 = _cursor.getString(_cursorIndexOfTokenContract);
              }
              // The token comes from the contract-keyed map. A contract without a Token row gives
              // null, the same as a wallet without a contract.
              if (_tmpKey_3 != null) {
                _tmpToken = _collectionToken.get(_tmpKey_3);
              } else {
                _tmpToken = null;
              }
              // wallet and addressEntity are assigned as fields; the token goes through its
              // setter.
              _result = new WalletWithAddressesEntity();
              _result.wallet = _tmpWallet;
              _result.addressEntity = _tmpAddressEntity;
              _result.setToken(_tmpToken);
            } else {
              _result = null;
            }
            // Committing a read-only transaction changes no data; it ends the transaction normally
            // instead of rolling it back.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            // The cursor and the pooled query are released whether the build succeeded or threw. A
            // suspend read uses its query only once.
            _cursor.close();
            _statement.release();
          }
        } finally {
          // Runs after the cursor is closed, so the transaction outlives every read made under it.
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Same read as getWalletById, as a Flow. The Callable runs when collection starts and again
  // after any write invalidates one of the listed tables, emitting the rebuilt result. With no
  // matching wallet the Callable returns null.
  @Override
  public Flow<WalletWithAddressesEntity> getWalletByIdFlow(final String walletId) {
    // The same SQL as the suspend version. The statement is bound once here and reused by every
    // re-run.
    final String _sql = "SELECT * FROM walletentity WHERE walletId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, walletId);
    // These three table names are the invalidation set. A write to any of them reruns the query,
    // so changing a Token row also re-emits the wallet that references it.
    return CoroutinesRoom.createFlow(__db, true, new String[] {"WalletAddressEntity", "Token",
        "walletentity"}, new Callable<WalletWithAddressesEntity>() {
      @Override
      @NonNull
      public WalletWithAddressesEntity call() throws Exception {
        // Each re-run opens its own transaction, so the wallet row and its relations come from one
        // consistent state.
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfWalletId = CursorUtil.getColumnIndexOrThrow(_cursor, "walletId");
            final int _cursorIndexOfCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "currency");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "balance");
            final int _cursorIndexOfFiatBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "fiatBalance");
            final int _cursorIndexOfFiatCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "fiatCurrency");
            final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
            final int _cursorIndexOfWalletType = CursorUtil.getColumnIndexOrThrow(_cursor, "walletType");
            final int _cursorIndexOfIsBuySupport = CursorUtil.getColumnIndexOrThrow(_cursor, "isBuySupport");
            final int _cursorIndexOfTokenContract = CursorUtil.getColumnIndexOrThrow(_cursor, "tokenContract");
            final int _cursorIndexOfLastClientTransaction = CursorUtil.getColumnIndexOrThrow(_cursor, "lastClientTransaction");
            final int _cursorIndexOfIsDefaultWallet = CursorUtil.getColumnIndexOrThrow(_cursor, "isDefaultWallet");
            final int _cursorIndexOfLastUpdatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdatedTime");
            final ArrayMap<String, WalletAddressEntity> _collectionAddressEntity = new ArrayMap<String, WalletAddressEntity>();
            final ArrayMap<String, Token> _collectionToken = new ArrayMap<String, Token>();
            // The key pass is repeated on every re-run, so newly added addresses or tokens are
            // picked up.
            while (_cursor.moveToNext()) {
              final String _tmpKey;
              _tmpKey = _cursor.getString(_cursorIndexOfWalletId);
              _collectionAddressEntity.put(_tmpKey, null);
              final String _tmpKey_1;
              if (_cursor.isNull(_cursorIndexOfTokenContract)) {
                _tmpKey_1 = null;
              } else {
                _tmpKey_1 = _cursor.getString(_cursorIndexOfTokenContract);
              }
              if (_tmpKey_1 != null) {
                _collectionToken.put(_tmpKey_1, null);
              }
            }
            // Rewinds after the key pass so the first row can be read again.
            _cursor.moveToPosition(-1);
            __fetchRelationshipWalletAddressEntityAscomDradaviaWalletModelUtilWebWalletWalletAddressEntity(_collectionAddressEntity);
            __fetchRelationshipTokenAscomDradaviaWalletModelUtilTokenToken(_collectionToken);
            final WalletWithAddressesEntity _result;
            // A second row, if any, is ignored; each emission holds a single wallet or null.
            if (_cursor.moveToFirst()) {
              final WalletEntity _tmpWallet;
              final String _tmpWalletId;
              _tmpWalletId = _cursor.getString(_cursorIndexOfWalletId);
              final String _tmpCurrency;
              if (_cursor.isNull(_cursorIndexOfCurrency)) {
                _tmpCurrency = null;
              } else {
                _tmpCurrency = _cursor.getString(_cursorIndexOfCurrency);
              }
              final String _tmpName;
              if (_cursor.isNull(_cursorIndexOfName)) {
                _tmpName = null;
              } else {
                _tmpName = _cursor.getString(_cursorIndexOfName);
              }
              final String _tmpBalance;
              if (_cursor.isNull(_cursorIndexOfBalance)) {
                _tmpBalance = null;
              } else {
                _tmpBalance = _cursor.getString(_cursorIndexOfBalance);
              }
              final String _tmpFiatBalance;
              if (_cursor.isNull(_cursorIndexOfFiatBalance)) {
                _tmpFiatBalance = null;
              } else {
                _tmpFiatBalance = _cursor.getString(_cursorIndexOfFiatBalance);
              }
              final String _tmpFiatCurrency;
              if (_cursor.isNull(_cursorIndexOfFiatCurrency)) {
                _tmpFiatCurrency = null;
              } else {
                _tmpFiatCurrency = _cursor.getString(_cursorIndexOfFiatCurrency);
              }
              final Integer _tmpOrder;
              if (_cursor.isNull(_cursorIndexOfOrder)) {
                _tmpOrder = null;
              } else {
                _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
              }
              final WalletType _tmpWalletType;
              final int _tmp;
              _tmp = _cursor.getInt(_cursorIndexOfWalletType);
              // An unmapped walletType throws inside the Flow, which ends it with that exception
              // instead of emitting.
              final WalletType _tmp_1 = __walletTypeConverter.intToWalletType(_tmp);
              if (_tmp_1 == null) {
                throw new IllegalStateException("Expected NON-NULL 'com.dradavia.wallet.model.util.web.wallet.WalletType', but it was NULL.");
              } else {
                _tmpWalletType = _tmp_1;
              }
              final boolean _tmpIsBuySupport;
              final int _tmp_2;
              _tmp_2 = _cursor.getInt(_cursorIndexOfIsBuySupport);
              _tmpIsBuySupport = _tmp_2 != 0;
              final String _tmpTokenContract;
              if (_cursor.isNull(_cursorIndexOfTokenContract)) {
                _tmpTokenContract = null;
              } else {
                _tmpTokenContract = _cursor.getString(_cursorIndexOfTokenContract);
              }
              final ClientTransactionReferenceDto _tmpLastClientTransaction;
              final String _tmp_3;
              if (_cursor.isNull(_cursorIndexOfLastClientTransaction)) {
                _tmp_3 = null;
              } else {
                _tmp_3 = _cursor.getString(_cursorIndexOfLastClientTransaction);
              }
              if (_tmp_3 == null) {
                _tmpLastClientTransaction = null;
              } else {
                _tmpLastClientTransaction = __transactionInWalletConverter.transactionFromWallet(_tmp_3);
              }
              final boolean _tmpIsDefaultWallet;
              final int _tmp_4;
              _tmp_4 = _cursor.getInt(_cursorIndexOfIsDefaultWallet);
              _tmpIsDefaultWallet = _tmp_4 != 0;
              // Every re-run creates a fresh WalletEntity, so objects already emitted are not
              // changed by later emissions.
              _tmpWallet = new WalletEntity(_tmpWalletId,_tmpCurrency,_tmpName,_tmpBalance,_tmpFiatBalance,_tmpFiatCurrency,_tmpOrder,_tmpWalletType,_tmpIsBuySupport,_tmpTokenContract,_tmpLastClientTransaction,_tmpIsDefaultWallet);
              final long _tmpLastUpdatedTime;
              _tmpLastUpdatedTime = _cursor.getLong(_cursorIndexOfLastUpdatedTime);
              _tmpWallet.setLastUpdatedTime(_tmpLastUpdatedTime);
              final WalletAddressEntity _tmpAddressEntity;
              final String _tmpKey_2;
              _tmpKey_2 = _cursor.getString(_cursorIndexOfWalletId);
              // The address comes from this run's map; an address deleted since the last run gives
              // null here.
              _tmpAddressEntity = _collectionAddressEntity.get(_tmpKey_2);
              final Token _tmpToken;
              final String _tmpKey_3;
              if (_cursor.isNull(_cursorIndexOfTokenContract)) {
                _tmpKey_3 = null;
              } else {
                _tmpKey_3 = _cursor.getString(_cursorIndexOfTokenContract);
              }
              if (_tmpKey_3 != null) {
                _tmpToken = _collectionToken.get(_tmpKey_3);
              } else {
                _tmpToken = null;
              }
              _result = new WalletWithAddressesEntity();
              _result.wallet = _tmpWallet;
              _result.addressEntity = _tmpAddressEntity;
              _result.setToken(_tmpToken);
            } else {
              _result = null;
            }
            // The transaction is marked successful only after the result is fully built.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            // Only the cursor is closed per run. The bound query stays open because later re-runs
            // reuse it.
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      // The query is released only when this Callable is garbage-collected, because the Flow may
      // rerun it at any moment until then.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Every wallet row with its address and token, read in one transaction. There is no ORDER BY, so
  // the list order is whatever SQLite returns. An empty table gives an empty list.
  @Override
  public Object getAllWalletsWithAddresses(
      final Continuation<? super List<WalletWithAddressesEntity>> $completion) {
    // There is no WHERE clause, so the relation maps receive one key per stored wallet.
    final String _sql = "SELECT * FROM walletentity";
    // Zero arguments, because the SQL has no placeholder.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Lets a cancelled coroutine stop the running query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, new Callable<List<WalletWithAddressesEntity>>() {
      @Override
      @NonNull
      public List<WalletWithAddressesEntity> call() throws Exception {
        // One transaction covers the main query and both relation queries.
        __db.beginTransaction();
        try {
          // true matches the two passes made over this cursor.
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfWalletId = CursorUtil.getColumnIndexOrThrow(_cursor, "walletId");
            final int _cursorIndexOfCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "currency");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "balance");
            final int _cursorIndexOfFiatBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "fiatBalance");
            final int _cursorIndexOfFiatCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "fiatCurrency");
            final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
            final int _cursorIndexOfWalletType = CursorUtil.getColumnIndexOrThrow(_cursor, "walletType");
            final int _cursorIndexOfIsBuySupport = CursorUtil.getColumnIndexOrThrow(_cursor, "isBuySupport");
            final int _cursorIndexOfTokenContract = CursorUtil.getColumnIndexOrThrow(_cursor, "tokenContract");
            final int _cursorIndexOfLastClientTransaction = CursorUtil.getColumnIndexOrThrow(_cursor, "lastClientTransaction");
            final int _cursorIndexOfIsDefaultWallet = CursorUtil.getColumnIndexOrThrow(_cursor, "isDefaultWallet");
            final int _cursorIndexOfLastUpdatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdatedTime");
            // Example: rows W1 with contract C, W2 with contract C and W3 with no contract give
            // address keys W1, W2, W3 and the token key C alone.
            final ArrayMap<String, WalletAddressEntity> _collectionAddressEntity = new ArrayMap<String, WalletAddressEntity>();
            final ArrayMap<String, Token> _collectionToken = new ArrayMap<String, Token>();
            // The key pass visits every row before any object is built, so each relation needs
            // only one query.
            while (_cursor.moveToNext()) {
              final String _tmpKey;
              _tmpKey = _cursor.getString(_cursorIndexOfWalletId);
              _collectionAddressEntity.put(_tmpKey, null);
              final String _tmpKey_1;
              if (_cursor.isNull(_cursorIndexOfTokenContract)) {
                _tmpKey_1 = null;
              } else {
                _tmpKey_1 = _cursor.getString(_cursorIndexOfTokenContract);
              }
              if (_tmpKey_1 != null) {
                _collectionToken.put(_tmpKey_1, null);
              }
            }
            // Required here: the first pass left the cursor after the last row, and the loop below
            // starts with moveToNext.
            _cursor.moveToPosition(-1);
            // With many wallets the helper may split the keys into several queries, but the map
            // ends up with the same contents.
            __fetchRelationshipWalletAddressEntityAscomDradaviaWalletModelUtilWebWalletWalletAddressEntity(_collectionAddressEntity);
            __fetchRelationshipTokenAscomDradaviaWalletModelUtilTokenToken(_collectionToken);
            // Presized to the row count, because exactly one element is added per wallet row, in
            // cursor order.
            final List<WalletWithAddressesEntity> _result = new ArrayList<WalletWithAddressesEntity>(_cursor.getCount());
            // Second pass. In the example, W1 and W2 both receive the Token stored under C, the
            // same instance, and W3 receives null.
            while (_cursor.moveToNext()) {
              final WalletWithAddressesEntity _item;
              final WalletEntity _tmpWallet;
              final String _tmpWalletId;
              _tmpWalletId = _cursor.getString(_cursorIndexOfWalletId);
              final String _tmpCurrency;
              if (_cursor.isNull(_cursorIndexOfCurrency)) {
                _tmpCurrency = null;
              } else {
                _tmpCurrency = _cursor.getString(_cursorIndexOfCurrency);
              }
              final String _tmpName;
              if (_cursor.isNull(_cursorIndexOfName)) {
                _tmpName = null;
              } else {
                _tmpName = _cursor.getString(_cursorIndexOfName);
              }
              final String _tmpBalance;
              if (_cursor.isNull(_cursorIndexOfBalance)) {
                _tmpBalance = null;
              } else {
                _tmpBalance = _cursor.getString(_cursorIndexOfBalance);
              }
              final String _tmpFiatBalance;
              if (_cursor.isNull(_cursorIndexOfFiatBalance)) {
                _tmpFiatBalance = null;
              } else {
                _tmpFiatBalance = _cursor.getString(_cursorIndexOfFiatBalance);
              }
              final String _tmpFiatCurrency;
              if (_cursor.isNull(_cursorIndexOfFiatCurrency)) {
                _tmpFiatCurrency = null;
              } else {
                _tmpFiatCurrency = _cursor.getString(_cursorIndexOfFiatCurrency);
              }
              final Integer _tmpOrder;
              if (_cursor.isNull(_cursorIndexOfOrder)) {
                _tmpOrder = null;
              } else {
                _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
              }
              final WalletType _tmpWalletType;
              final int _tmp;
              _tmp = _cursor.getInt(_cursorIndexOfWalletType);
              // One unmapped walletType in any row fails the whole list, not just that row.
              final WalletType _tmp_1 = __walletTypeConverter.intToWalletType(_tmp);
              if (_tmp_1 == null) {
                throw new IllegalStateException("Expected NON-NULL 'com.dradavia.wallet.model.util.web.wallet.WalletType', but it was NULL.");
              } else {
                _tmpWalletType = _tmp_1;
              }
              final boolean _tmpIsBuySupport;
              final int _tmp_2;
              _tmp_2 = _cursor.getInt(_cursorIndexOfIsBuySupport);
              _tmpIsBuySupport = _tmp_2 != 0;
              final String _tmpTokenContract;
              if (_cursor.isNull(_cursorIndexOfTokenContract)) {
                _tmpTokenContract = null;
              } else {
                _tmpTokenContract = _cursor.getString(_cursorIndexOfTokenContract);
              }
              final ClientTransactionReferenceDto _tmpLastClientTransaction;
              final String _tmp_3;
              if (_cursor.isNull(_cursorIndexOfLastClientTransaction)) {
                _tmp_3 = null;
              } else {
                _tmp_3 = _cursor.getString(_cursorIndexOfLastClientTransaction);
              }
              if (_tmp_3 == null) {
                _tmpLastClientTransaction = null;
              } else {
                _tmpLastClientTransaction = __transactionInWalletConverter.transactionFromWallet(_tmp_3);
              }
              final boolean _tmpIsDefaultWallet;
              final int _tmp_4;
              _tmp_4 = _cursor.getInt(_cursorIndexOfIsDefaultWallet);
              _tmpIsDefaultWallet = _tmp_4 != 0;
              // Each wallet is built from its own row; the relation maps are only read here, never
              // changed.
              _tmpWallet = new WalletEntity(_tmpWalletId,_tmpCurrency,_tmpName,_tmpBalance,_tmpFiatBalance,_tmpFiatCurrency,_tmpOrder,_tmpWalletType,_tmpIsBuySupport,_tmpTokenContract,_tmpLastClientTransaction,_tmpIsDefaultWallet);
              final long _tmpLastUpdatedTime;
              _tmpLastUpdatedTime = _cursor.getLong(_cursorIndexOfLastUpdatedTime);
              _tmpWallet.setLastUpdatedTime(_tmpLastUpdatedTime);
              final WalletAddressEntity _tmpAddressEntity;
              final String _tmpKey_2;
              _tmpKey_2 = _cursor.getString(_cursorIndexOfWalletId);
              // Several elements can never share an address, because each walletId has one map
              // entry.
              _tmpAddressEntity = _collectionAddressEntity.get(_tmpKey_2);
              final Token _tmpToken;
              final String _tmpKey_3;
              if (_cursor.isNull(_cursorIndexOfTokenContract)) {
                _tmpKey_3 = null;
              } else {
                _tmpKey_3 = _cursor.getString(_cursorIndexOfTokenContract);
              }
              // Only wallets with a non-null contract reach the map; the rest skip the lookup.
              if (_tmpKey_3 != null) {
                _tmpToken = _collectionToken.get(_tmpKey_3);
              } else {
                _tmpToken = null;
              }
              _item = new WalletWithAddressesEntity();
              _item.wallet = _tmpWallet;
              _item.addressEntity = _tmpAddressEntity;
              _item.setToken(_tmpToken);
              // Appended in cursor order, so the list follows the order the rows came back in.
              _result.add(_item);
            }
            // Reached only after every row has been built; an earlier exception skips it and rolls
            // back.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            // Both the cursor and the one-shot query are released here, even on failure.
            _cursor.close();
            _statement.release();
          }
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Wallets of one currency with walletType 0, ordered by the order column ascending. SQLite sorts
  // NULL before any number, so orders 2, NULL, 0 come back as NULL, 0, 2.
  @Override
  public Object getCoinWalletsWithAddressesByCode(final String currency,
      final Continuation<? super List<WalletWithAddressesEntity>> $completion) {
    // order is quoted because it is an SQL keyword; unquoted, the statement would not parse.
    final String _sql = "SELECT * FROM walletentity WHERE currency=? AND walletType=0 ORDER BY `order`";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // currency is bound with bindString, so the caller must pass a non-null code.
    _statement.bindString(_argIndex, currency);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // Runs on the transaction executor with a cancellation signal, like the other suspend reads.
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, new Callable<List<WalletWithAddressesEntity>>() {
      @Override
      @NonNull
      public List<WalletWithAddressesEntity> call() throws Exception {
        __db.beginTransaction();
        try {
          // The relations are loaded after the filter, so only wallets of this currency and type
          // are looked up.
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfWalletId = CursorUtil.getColumnIndexOrThrow(_cursor, "walletId");
            final int _cursorIndexOfCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "currency");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "balance");
            final int _cursorIndexOfFiatBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "fiatBalance");
            final int _cursorIndexOfFiatCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "fiatCurrency");
            final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
            final int _cursorIndexOfWalletType = CursorUtil.getColumnIndexOrThrow(_cursor, "walletType");
            final int _cursorIndexOfIsBuySupport = CursorUtil.getColumnIndexOrThrow(_cursor, "isBuySupport");
            final int _cursorIndexOfTokenContract = CursorUtil.getColumnIndexOrThrow(_cursor, "tokenContract");
            final int _cursorIndexOfLastClientTransaction = CursorUtil.getColumnIndexOrThrow(_cursor, "lastClientTransaction");
            final int _cursorIndexOfIsDefaultWallet = CursorUtil.getColumnIndexOrThrow(_cursor, "isDefaultWallet");
            final int _cursorIndexOfLastUpdatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdatedTime");
            // Both maps hold only keys of the filtered rows.
            final ArrayMap<String, WalletAddressEntity> _collectionAddressEntity = new ArrayMap<String, WalletAddressEntity>();
            final ArrayMap<String, Token> _collectionToken = new ArrayMap<String, Token>();
            // Reading walletId needs no null check; the write side never stores it as NULL.
            while (_cursor.moveToNext()) {
              final String _tmpKey;
              _tmpKey = _cursor.getString(_cursorIndexOfWalletId);
              _collectionAddressEntity.put(_tmpKey, null);
              final String _tmpKey_1;
              if (_cursor.isNull(_cursorIndexOfTokenContract)) {
                _tmpKey_1 = null;
              } else {
                _tmpKey_1 = _cursor.getString(_cursorIndexOfTokenContract);
              }
              if (_tmpKey_1 != null) {
                _collectionToken.put(_tmpKey_1, null);
              }
            }
            // Rewinds so the building loop sees the rows in the sorted order again.
            _cursor.moveToPosition(-1);
            // Addresses are loaded for the filtered walletIds only.
            __fetchRelationshipWalletAddressEntityAscomDradaviaWalletModelUtilWebWalletWalletAddressEntity(_collectionAddressEntity);
            __fetchRelationshipTokenAscomDradaviaWalletModelUtilTokenToken(_collectionToken);
            // One element per filtered row, keeping the sort on order.
            final List<WalletWithAddressesEntity> _result = new ArrayList<WalletWithAddressesEntity>(_cursor.getCount());
            // Rows come in order-column order, so the list needs no sorting in memory.
            while (_cursor.moveToNext()) {
              final WalletWithAddressesEntity _item;
              final WalletEntity _tmpWallet;
              final String _tmpWalletId;
              _tmpWalletId = _cursor.getString(_cursorIndexOfWalletId);
              final String _tmpCurrency;
              if (_cursor.isNull(_cursorIndexOfCurrency)) {
                _tmpCurrency = null;
              } else {
                _tmpCurrency = _cursor.getString(_cursorIndexOfCurrency);
              }
              final String _tmpName;
              if (_cursor.isNull(_cursorIndexOfName)) {
                _tmpName = null;
              } else {
                _tmpName = _cursor.getString(_cursorIndexOfName);
              }
              final String _tmpBalance;
              if (_cursor.isNull(_cursorIndexOfBalance)) {
                _tmpBalance = null;
              } else {
                _tmpBalance = _cursor.getString(_cursorIndexOfBalance);
              }
              final String _tmpFiatBalance;
              if (_cursor.isNull(_cursorIndexOfFiatBalance)) {
                _tmpFiatBalance = null;
              } else {
                _tmpFiatBalance = _cursor.getString(_cursorIndexOfFiatBalance);
              }
              final String _tmpFiatCurrency;
              if (_cursor.isNull(_cursorIndexOfFiatCurrency)) {
                _tmpFiatCurrency = null;
              } else {
                _tmpFiatCurrency = _cursor.getString(_cursorIndexOfFiatCurrency);
              }
              final Integer _tmpOrder;
              if (_cursor.isNull(_cursorIndexOfOrder)) {
                _tmpOrder = null;
              } else {
                _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
              }
              final WalletType _tmpWalletType;
              final int _tmp;
              _tmp = _cursor.getInt(_cursorIndexOfWalletType);
              // Every row here passed the walletType=0 filter, but the converter still runs, and a
              // null mapping still throws.
              final WalletType _tmp_1 = __walletTypeConverter.intToWalletType(_tmp);
              if (_tmp_1 == null) {
                throw new IllegalStateException("Expected NON-NULL 'com.dradavia.wallet.model.util.web.wallet.WalletType', but it was NULL.");
              } else {
                _tmpWalletType = _tmp_1;
              }
              final boolean _tmpIsBuySupport;
              final int _tmp_2;
              _tmp_2 = _cursor.getInt(_cursorIndexOfIsBuySupport);
              _tmpIsBuySupport = _tmp_2 != 0;
              final String _tmpTokenContract;
              if (_cursor.isNull(_cursorIndexOfTokenContract)) {
                _tmpTokenContract = null;
              } else {
                _tmpTokenContract = _cursor.getString(_cursorIndexOfTokenContract);
              }
              final ClientTransactionReferenceDto _tmpLastClientTransaction;
              final String _tmp_3;
              if (_cursor.isNull(_cursorIndexOfLastClientTransaction)) {
                _tmp_3 = null;
              } else {
                _tmp_3 = _cursor.getString(_cursorIndexOfLastClientTransaction);
              }
              if (_tmp_3 == null) {
                _tmpLastClientTransaction = null;
              } else {
                _tmpLastClientTransaction = __transactionInWalletConverter.transactionFromWallet(_tmp_3);
              }
              final boolean _tmpIsDefaultWallet;
              final int _tmp_4;
              _tmp_4 = _cursor.getInt(_cursorIndexOfIsDefaultWallet);
              _tmpIsDefaultWallet = _tmp_4 != 0;
              // Apart from the relations, each element mirrors the stored wallet row exactly.
              _tmpWallet = new WalletEntity(_tmpWalletId,_tmpCurrency,_tmpName,_tmpBalance,_tmpFiatBalance,_tmpFiatCurrency,_tmpOrder,_tmpWalletType,_tmpIsBuySupport,_tmpTokenContract,_tmpLastClientTransaction,_tmpIsDefaultWallet);
              final long _tmpLastUpdatedTime;
              _tmpLastUpdatedTime = _cursor.getLong(_cursorIndexOfLastUpdatedTime);
              _tmpWallet.setLastUpdatedTime(_tmpLastUpdatedTime);
              final WalletAddressEntity _tmpAddressEntity;
              final String _tmpKey_2;
              _tmpKey_2 = _cursor.getString(_cursorIndexOfWalletId);
              // With no address row, the element's addressEntity stays null, and the list still
              // includes the wallet.
              _tmpAddressEntity = _collectionAddressEntity.get(_tmpKey_2);
              final Token _tmpToken;
              final String _tmpKey_3;
              if (_cursor.isNull(_cursorIndexOfTokenContract)) {
                _tmpKey_3 = null;
              } else {
                _tmpKey_3 = _cursor.getString(_cursorIndexOfTokenContract);
              }
              // Token lookup by contract, skipped when the wallet has none.
              if (_tmpKey_3 != null) {
                _tmpToken = _collectionToken.get(_tmpKey_3);
              } else {
                _tmpToken = null;
              }
              _item = new WalletWithAddressesEntity();
              _item.wallet = _tmpWallet;
              _item.addressEntity = _tmpAddressEntity;
              _item.setToken(_tmpToken);
              _result.add(_item);
            }
            // Marked successful only after every element is built.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            // The query is released because this suspend read never reruns it.
            _cursor.close();
            _statement.release();
          }
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Flow of the same filtered, ordered list, re-emitted after any write to the wallet, address or
  // Token table. Writes to wallets of other currencies also trigger a re-run.
  @Override
  public Flow<List<WalletWithAddressesEntity>> getCoinWalletsWithAddressesByCodeFlow(
      final String currency) {
    // Same filter and ORDER BY as the suspend version, so each emission has the same order the
    // one-shot read would give.
    final String _sql = "SELECT * FROM walletentity WHERE currency=? AND walletType=0 ORDER BY `order`";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, currency);
    // Invalidation is per table, not per row, so any change in the three tables reruns this query.
    return CoroutinesRoom.createFlow(__db, true, new String[] {"WalletAddressEntity", "Token",
        "walletentity"}, new Callable<List<WalletWithAddressesEntity>>() {
      @Override
      @NonNull
      public List<WalletWithAddressesEntity> call() throws Exception {
        // Each emission is built inside its own transaction.
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfWalletId = CursorUtil.getColumnIndexOrThrow(_cursor, "walletId");
            final int _cursorIndexOfCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "currency");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "balance");
            final int _cursorIndexOfFiatBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "fiatBalance");
            final int _cursorIndexOfFiatCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "fiatCurrency");
            final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
            final int _cursorIndexOfWalletType = CursorUtil.getColumnIndexOrThrow(_cursor, "walletType");
            final int _cursorIndexOfIsBuySupport = CursorUtil.getColumnIndexOrThrow(_cursor, "isBuySupport");
            final int _cursorIndexOfTokenContract = CursorUtil.getColumnIndexOrThrow(_cursor, "tokenContract");
            final int _cursorIndexOfLastClientTransaction = CursorUtil.getColumnIndexOrThrow(_cursor, "lastClientTransaction");
            final int _cursorIndexOfIsDefaultWallet = CursorUtil.getColumnIndexOrThrow(_cursor, "isDefaultWallet");
            final int _cursorIndexOfLastUpdatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdatedTime");
            final ArrayMap<String, WalletAddressEntity> _collectionAddressEntity = new ArrayMap<String, WalletAddressEntity>();
            final ArrayMap<String, Token> _collectionToken = new ArrayMap<String, Token>();
            // The key pass runs again on every emission, because addresses or tokens may have
            // changed.
            while (_cursor.moveToNext()) {
              final String _tmpKey;
              _tmpKey = _cursor.getString(_cursorIndexOfWalletId);
              _collectionAddressEntity.put(_tmpKey, null);
              final String _tmpKey_1;
              if (_cursor.isNull(_cursorIndexOfTokenContract)) {
                _tmpKey_1 = null;
              } else {
                _tmpKey_1 = _cursor.getString(_cursorIndexOfTokenContract);
              }
              if (_tmpKey_1 != null) {
                _collectionToken.put(_tmpKey_1, null);
              }
            }
            // Rewind before the building loop.
            _cursor.moveToPosition(-1);
            __fetchRelationshipWalletAddressEntityAscomDradaviaWalletModelUtilWebWalletWalletAddressEntity(_collectionAddressEntity);
            __fetchRelationshipTokenAscomDradaviaWalletModelUtilTokenToken(_collectionToken);
            // A new list on every run; earlier emissions are not changed.
            final List<WalletWithAddressesEntity> _result = new ArrayList<WalletWithAddressesEntity>(_cursor.getCount());
            // The second pass keeps the order-column sort.
            while (_cursor.moveToNext()) {
              final WalletWithAddressesEntity _item;
              final WalletEntity _tmpWallet;
              final String _tmpWalletId;
              _tmpWalletId = _cursor.getString(_cursorIndexOfWalletId);
              final String _tmpCurrency;
              if (_cursor.isNull(_cursorIndexOfCurrency)) {
                _tmpCurrency = null;
              } else {
                _tmpCurrency = _cursor.getString(_cursorIndexOfCurrency);
              }
              final String _tmpName;
              if (_cursor.isNull(_cursorIndexOfName)) {
                _tmpName = null;
              } else {
                _tmpName = _cursor.getString(_cursorIndexOfName);
              }
              final String _tmpBalance;
              if (_cursor.isNull(_cursorIndexOfBalance)) {
                _tmpBalance = null;
              } else {
                _tmpBalance = _cursor.getString(_cursorIndexOfBalance);
              }
              final String _tmpFiatBalance;
              if (_cursor.isNull(_cursorIndexOfFiatBalance)) {
                _tmpFiatBalance = null;
              } else {
                _tmpFiatBalance = _cursor.getString(_cursorIndexOfFiatBalance);
              }
              final String _tmpFiatCurrency;
              if (_cursor.isNull(_cursorIndexOfFiatCurrency)) {
                _tmpFiatCurrency = null;
              } else {
                _tmpFiatCurrency = _cursor.getString(_cursorIndexOfFiatCurrency);
              }
              final Integer _tmpOrder;
              if (_cursor.isNull(_cursorIndexOfOrder)) {
                _tmpOrder = null;
              } else {
                _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
              }
              final WalletType _tmpWalletType;
              final int _tmp;
              _tmp = _cursor.getInt(_cursorIndexOfWalletType);
              // A bad walletType value ends the Flow with IllegalStateException.
              final WalletType _tmp_1 = __walletTypeConverter.intToWalletType(_tmp);
              if (_tmp_1 == null) {
                throw new IllegalStateException("Expected NON-NULL 'com.dradavia.wallet.model.util.web.wallet.WalletType', but it was NULL.");
              } else {
                _tmpWalletType = _tmp_1;
              }
              final boolean _tmpIsBuySupport;
              final int _tmp_2;
              _tmp_2 = _cursor.getInt(_cursorIndexOfIsBuySupport);
              _tmpIsBuySupport = _tmp_2 != 0;
              final String _tmpTokenContract;
              if (_cursor.isNull(_cursorIndexOfTokenContract)) {
                _tmpTokenContract = null;
              } else {
                _tmpTokenContract = _cursor.getString(_cursorIndexOfTokenContract);
              }
              final ClientTransactionReferenceDto _tmpLastClientTransaction;
              final String _tmp_3;
              if (_cursor.isNull(_cursorIndexOfLastClientTransaction)) {
                _tmp_3 = null;
              } else {
                _tmp_3 = _cursor.getString(_cursorIndexOfLastClientTransaction);
              }
              if (_tmp_3 == null) {
                _tmpLastClientTransaction = null;
              } else {
                _tmpLastClientTransaction = __transactionInWalletConverter.transactionFromWallet(_tmp_3);
              }
              final boolean _tmpIsDefaultWallet;
              final int _tmp_4;
              _tmp_4 = _cursor.getInt(_cursorIndexOfIsDefaultWallet);
              _tmpIsDefaultWallet = _tmp_4 != 0;
              _tmpWallet = new WalletEntity(_tmpWalletId,_tmpCurrency,_tmpName,_tmpBalance,_tmpFiatBalance,_tmpFiatCurrency,_tmpOrder,_tmpWalletType,_tmpIsBuySupport,_tmpTokenContract,_tmpLastClientTransaction,_tmpIsDefaultWallet);
              final long _tmpLastUpdatedTime;
              _tmpLastUpdatedTime = _cursor.getLong(_cursorIndexOfLastUpdatedTime);
              _tmpWallet.setLastUpdatedTime(_tmpLastUpdatedTime);
              final WalletAddressEntity _tmpAddressEntity;
              final String _tmpKey_2;
              _tmpKey_2 = _cursor.getString(_cursorIndexOfWalletId);
              // Reads the address map filled for this run only.
              _tmpAddressEntity = _collectionAddressEntity.get(_tmpKey_2);
              final Token _tmpToken;
              final String _tmpKey_3;
              if (_cursor.isNull(_cursorIndexOfTokenContract)) {
                _tmpKey_3 = null;
              } else {
                _tmpKey_3 = _cursor.getString(_cursorIndexOfTokenContract);
              }
              if (_tmpKey_3 != null) {
                _tmpToken = _collectionToken.get(_tmpKey_3);
              } else {
                _tmpToken = null;
              }
              // Each emission holds new WalletWithAddressesEntity objects.
              _item = new WalletWithAddressesEntity();
              _item.wallet = _tmpWallet;
              _item.addressEntity = _tmpAddressEntity;
              _item.setToken(_tmpToken);
              _result.add(_item);
            }
            // The transaction is committed after a successful build.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            // The query stays bound for the next re-run; only the cursor closes.
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      // The bound query is released only once this Callable is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Wallets of one currency with walletType 0 or 2 in a single list ordered by order, so rows of
  // both types are interleaved by their order values.
  @Override
  public Object getCoinWalletsWithAddressesIncludeGasTankByCode(final String currency,
      final Continuation<? super List<WalletWithAddressesEntity>> $completion) {
    // The parentheses matter: without them, AND would bind tighter and return every walletType 2
    // row of any currency.
    final String _sql = "SELECT * FROM walletentity WHERE currency=? AND (walletType=0 OR walletType=2) ORDER BY `order`";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, currency);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, new Callable<List<WalletWithAddressesEntity>>() {
      @Override
      @Nullable
      public List<WalletWithAddressesEntity> call() throws Exception {
        // The read runs inside a transaction, so the wallet list matches the address and Token
        // rows loaded with it.
        __db.beginTransaction();
        try {
          // Two passes, so true is passed as in the other relation reads.
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfWalletId = CursorUtil.getColumnIndexOrThrow(_cursor, "walletId");
            final int _cursorIndexOfCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "currency");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "balance");
            final int _cursorIndexOfFiatBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "fiatBalance");
            final int _cursorIndexOfFiatCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "fiatCurrency");
            final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
            final int _cursorIndexOfWalletType = CursorUtil.getColumnIndexOrThrow(_cursor, "walletType");
            final int _cursorIndexOfIsBuySupport = CursorUtil.getColumnIndexOrThrow(_cursor, "isBuySupport");
            final int _cursorIndexOfTokenContract = CursorUtil.getColumnIndexOrThrow(_cursor, "tokenContract");
            final int _cursorIndexOfLastClientTransaction = CursorUtil.getColumnIndexOrThrow(_cursor, "lastClientTransaction");
            final int _cursorIndexOfIsDefaultWallet = CursorUtil.getColumnIndexOrThrow(_cursor, "isDefaultWallet");
            final int _cursorIndexOfLastUpdatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdatedTime");
            // Keys are collected for rows of both allowed types.
            final ArrayMap<String, WalletAddressEntity> _collectionAddressEntity = new ArrayMap<String, WalletAddressEntity>();
            final ArrayMap<String, Token> _collectionToken = new ArrayMap<String, Token>();
            while (_cursor.moveToNext()) {
              final String _tmpKey;
              _tmpKey = _cursor.getString(_cursorIndexOfWalletId);
              _collectionAddressEntity.put(_tmpKey, null);
              final String _tmpKey_1;
              if (_cursor.isNull(_cursorIndexOfTokenContract)) {
                _tmpKey_1 = null;
              } else {
                _tmpKey_1 = _cursor.getString(_cursorIndexOfTokenContract);
              }
              if (_tmpKey_1 != null) {
                _collectionToken.put(_tmpKey_1, null);
              }
            }
            // Resets the cursor before the second pass.
            _cursor.moveToPosition(-1);
            // The same address helper serves both types, because it matches on walletId only.
            __fetchRelationshipWalletAddressEntityAscomDradaviaWalletModelUtilWebWalletWalletAddressEntity(_collectionAddressEntity);
            __fetchRelationshipTokenAscomDradaviaWalletModelUtilTokenToken(_collectionToken);
            // The list size equals the number of matching rows.
            final List<WalletWithAddressesEntity> _result = new ArrayList<WalletWithAddressesEntity>(_cursor.getCount());
            // Builds the elements in the order the rows are sorted.
            while (_cursor.moveToNext()) {
              final WalletWithAddressesEntity _item;
              final WalletEntity _tmpWallet;
              final String _tmpWalletId;
              _tmpWalletId = _cursor.getString(_cursorIndexOfWalletId);
              final String _tmpCurrency;
              if (_cursor.isNull(_cursorIndexOfCurrency)) {
                _tmpCurrency = null;
              } else {
                _tmpCurrency = _cursor.getString(_cursorIndexOfCurrency);
              }
              final String _tmpName;
              if (_cursor.isNull(_cursorIndexOfName)) {
                _tmpName = null;
              } else {
                _tmpName = _cursor.getString(_cursorIndexOfName);
              }
              final String _tmpBalance;
              if (_cursor.isNull(_cursorIndexOfBalance)) {
                _tmpBalance = null;
              } else {
                _tmpBalance = _cursor.getString(_cursorIndexOfBalance);
              }
              final String _tmpFiatBalance;
              if (_cursor.isNull(_cursorIndexOfFiatBalance)) {
                _tmpFiatBalance = null;
              } else {
                _tmpFiatBalance = _cursor.getString(_cursorIndexOfFiatBalance);
              }
              final String _tmpFiatCurrency;
              if (_cursor.isNull(_cursorIndexOfFiatCurrency)) {
                _tmpFiatCurrency = null;
              } else {
                _tmpFiatCurrency = _cursor.getString(_cursorIndexOfFiatCurrency);
              }
              final Integer _tmpOrder;
              if (_cursor.isNull(_cursorIndexOfOrder)) {
                _tmpOrder = null;
              } else {
                _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
              }
              final WalletType _tmpWalletType;
              final int _tmp;
              _tmp = _cursor.getInt(_cursorIndexOfWalletType);
              // A walletType value outside the converter's mapping fails the whole read.
              final WalletType _tmp_1 = __walletTypeConverter.intToWalletType(_tmp);
              if (_tmp_1 == null) {
                throw new IllegalStateException("Expected NON-NULL 'com.dradavia.wallet.model.util.web.wallet.WalletType', but it was NULL.");
              } else {
                _tmpWalletType = _tmp_1;
              }
              final boolean _tmpIsBuySupport;
              final int _tmp_2;
              _tmp_2 = _cursor.getInt(_cursorIndexOfIsBuySupport);
              _tmpIsBuySupport = _tmp_2 != 0;
              final String _tmpTokenContract;
              if (_cursor.isNull(_cursorIndexOfTokenContract)) {
                _tmpTokenContract = null;
              } else {
                _tmpTokenContract = _cursor.getString(_cursorIndexOfTokenContract);
              }
              final ClientTransactionReferenceDto _tmpLastClientTransaction;
              final String _tmp_3;
              if (_cursor.isNull(_cursorIndexOfLastClientTransaction)) {
                _tmp_3 = null;
              } else {
                _tmp_3 = _cursor.getString(_cursorIndexOfLastClientTransaction);
              }
              if (_tmp_3 == null) {
                _tmpLastClientTransaction = null;
              } else {
                _tmpLastClientTransaction = __transactionInWalletConverter.transactionFromWallet(_tmp_3);
              }
              final boolean _tmpIsDefaultWallet;
              final int _tmp_4;
              _tmp_4 = _cursor.getInt(_cursorIndexOfIsDefaultWallet);
              _tmpIsDefaultWallet = _tmp_4 != 0;
              // Every element carries its own walletType, so callers can tell the two allowed
              // types apart.
              _tmpWallet = new WalletEntity(_tmpWalletId,_tmpCurrency,_tmpName,_tmpBalance,_tmpFiatBalance,_tmpFiatCurrency,_tmpOrder,_tmpWalletType,_tmpIsBuySupport,_tmpTokenContract,_tmpLastClientTransaction,_tmpIsDefaultWallet);
              final long _tmpLastUpdatedTime;
              _tmpLastUpdatedTime = _cursor.getLong(_cursorIndexOfLastUpdatedTime);
              _tmpWallet.setLastUpdatedTime(_tmpLastUpdatedTime);
              final WalletAddressEntity _tmpAddressEntity;
              final String _tmpKey_2;
              _tmpKey_2 = _cursor.getString(_cursorIndexOfWalletId);
              _tmpAddressEntity = _collectionAddressEntity.get(_tmpKey_2);
              final Token _tmpToken;
              final String _tmpKey_3;
              if (_cursor.isNull(_cursorIndexOfTokenContract)) {
                _tmpKey_3 = null;
              } else {
                _tmpKey_3 = _cursor.getString(_cursorIndexOfTokenContract);
              }
              // Rows with no contract get a null token.
              if (_tmpKey_3 != null) {
                _tmpToken = _collectionToken.get(_tmpKey_3);
              } else {
                _tmpToken = null;
              }
              _item = new WalletWithAddressesEntity();
              _item.wallet = _tmpWallet;
              _item.addressEntity = _tmpAddressEntity;
              _item.setToken(_tmpToken);
              _result.add(_item);
            }
            // Committed after the full list is built.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            // The one-shot query is released with the cursor.
            _cursor.close();
            _statement.release();
          }
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Flow form of the read for walletType 0 and 2, re-emitted after writes to any of the three
  // watched tables.
  @Override
  public Flow<List<WalletWithAddressesEntity>> getCoinWalletsWithAddressesIncludeGasTankByCodeFlow(
      final String currency) {
    // Same SQL as the suspend form; the parentheses keep the currency filter on both types.
    final String _sql = "SELECT * FROM walletentity WHERE currency=? AND (walletType=0 OR walletType=2) ORDER BY `order`";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, currency);
    // Token changes re-emit this list too, because Token is in the watched set.
    return CoroutinesRoom.createFlow(__db, true, new String[] {"WalletAddressEntity", "Token",
        "walletentity"}, new Callable<List<WalletWithAddressesEntity>>() {
      @Override
      @NonNull
      public List<WalletWithAddressesEntity> call() throws Exception {
        // One transaction per emission.
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfWalletId = CursorUtil.getColumnIndexOrThrow(_cursor, "walletId");
            final int _cursorIndexOfCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "currency");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "balance");
            final int _cursorIndexOfFiatBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "fiatBalance");
            final int _cursorIndexOfFiatCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "fiatCurrency");
            final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
            final int _cursorIndexOfWalletType = CursorUtil.getColumnIndexOrThrow(_cursor, "walletType");
            final int _cursorIndexOfIsBuySupport = CursorUtil.getColumnIndexOrThrow(_cursor, "isBuySupport");
            final int _cursorIndexOfTokenContract = CursorUtil.getColumnIndexOrThrow(_cursor, "tokenContract");
            final int _cursorIndexOfLastClientTransaction = CursorUtil.getColumnIndexOrThrow(_cursor, "lastClientTransaction");
            final int _cursorIndexOfIsDefaultWallet = CursorUtil.getColumnIndexOrThrow(_cursor, "isDefaultWallet");
            final int _cursorIndexOfLastUpdatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdatedTime");
            final ArrayMap<String, WalletAddressEntity> _collectionAddressEntity = new ArrayMap<String, WalletAddressEntity>();
            final ArrayMap<String, Token> _collectionToken = new ArrayMap<String, Token>();
            while (_cursor.moveToNext()) {
              final String _tmpKey;
              _tmpKey = _cursor.getString(_cursorIndexOfWalletId);
              _collectionAddressEntity.put(_tmpKey, null);
              final String _tmpKey_1;
              if (_cursor.isNull(_cursorIndexOfTokenContract)) {
                _tmpKey_1 = null;
              } else {
                _tmpKey_1 = _cursor.getString(_cursorIndexOfTokenContract);
              }
              if (_tmpKey_1 != null) {
                _collectionToken.put(_tmpKey_1, null);
              }
            }
            // Rewind before the building loop.
            _cursor.moveToPosition(-1);
            __fetchRelationshipWalletAddressEntityAscomDradaviaWalletModelUtilWebWalletWalletAddressEntity(_collectionAddressEntity);
            __fetchRelationshipTokenAscomDradaviaWalletModelUtilTokenToken(_collectionToken);
            // A fresh list on each re-run.
            final List<WalletWithAddressesEntity> _result = new ArrayList<WalletWithAddressesEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final WalletWithAddressesEntity _item;
              final WalletEntity _tmpWallet;
              final String _tmpWalletId;
              _tmpWalletId = _cursor.getString(_cursorIndexOfWalletId);
              final String _tmpCurrency;
              if (_cursor.isNull(_cursorIndexOfCurrency)) {
                _tmpCurrency = null;
              } else {
                _tmpCurrency = _cursor.getString(_cursorIndexOfCurrency);
              }
              final String _tmpName;
              if (_cursor.isNull(_cursorIndexOfName)) {
                _tmpName = null;
              } else {
                _tmpName = _cursor.getString(_cursorIndexOfName);
              }
              final String _tmpBalance;
              if (_cursor.isNull(_cursorIndexOfBalance)) {
                _tmpBalance = null;
              } else {
                _tmpBalance = _cursor.getString(_cursorIndexOfBalance);
              }
              final String _tmpFiatBalance;
              if (_cursor.isNull(_cursorIndexOfFiatBalance)) {
                _tmpFiatBalance = null;
              } else {
                _tmpFiatBalance = _cursor.getString(_cursorIndexOfFiatBalance);
              }
              final String _tmpFiatCurrency;
              if (_cursor.isNull(_cursorIndexOfFiatCurrency)) {
                _tmpFiatCurrency = null;
              } else {
                _tmpFiatCurrency = _cursor.getString(_cursorIndexOfFiatCurrency);
              }
              final Integer _tmpOrder;
              if (_cursor.isNull(_cursorIndexOfOrder)) {
                _tmpOrder = null;
              } else {
                _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
              }
              final WalletType _tmpWalletType;
              final int _tmp;
              _tmp = _cursor.getInt(_cursorIndexOfWalletType);
              // Throws for an unmapped walletType and ends the Flow.
              final WalletType _tmp_1 = __walletTypeConverter.intToWalletType(_tmp);
              if (_tmp_1 == null) {
                throw new IllegalStateException("Expected NON-NULL 'com.dradavia.wallet.model.util.web.wallet.WalletType', but it was NULL.");
              } else {
                _tmpWalletType = _tmp_1;
              }
              final boolean _tmpIsBuySupport;
              final int _tmp_2;
              _tmp_2 = _cursor.getInt(_cursorIndexOfIsBuySupport);
              _tmpIsBuySupport = _tmp_2 != 0;
              final String _tmpTokenContract;
              if (_cursor.isNull(_cursorIndexOfTokenContract)) {
                _tmpTokenContract = null;
              } else {
                _tmpTokenContract = _cursor.getString(_cursorIndexOfTokenContract);
              }
              final ClientTransactionReferenceDto _tmpLastClientTransaction;
              final String _tmp_3;
              if (_cursor.isNull(_cursorIndexOfLastClientTransaction)) {
                _tmp_3 = null;
              } else {
                _tmp_3 = _cursor.getString(_cursorIndexOfLastClientTransaction);
              }
              if (_tmp_3 == null) {
                _tmpLastClientTransaction = null;
              } else {
                _tmpLastClientTransaction = __transactionInWalletConverter.transactionFromWallet(_tmp_3);
              }
              final boolean _tmpIsDefaultWallet;
              final int _tmp_4;
              _tmp_4 = _cursor.getInt(_cursorIndexOfIsDefaultWallet);
              _tmpIsDefaultWallet = _tmp_4 != 0;
              _tmpWallet = new WalletEntity(_tmpWalletId,_tmpCurrency,_tmpName,_tmpBalance,_tmpFiatBalance,_tmpFiatCurrency,_tmpOrder,_tmpWalletType,_tmpIsBuySupport,_tmpTokenContract,_tmpLastClientTransaction,_tmpIsDefaultWallet);
              final long _tmpLastUpdatedTime;
              _tmpLastUpdatedTime = _cursor.getLong(_cursorIndexOfLastUpdatedTime);
              _tmpWallet.setLastUpdatedTime(_tmpLastUpdatedTime);
              final WalletAddressEntity _tmpAddressEntity;
              final String _tmpKey_2;
              _tmpKey_2 = _cursor.getString(_cursorIndexOfWalletId);
              // The address comes from the current run's map.
              _tmpAddressEntity = _collectionAddressEntity.get(_tmpKey_2);
              final Token _tmpToken;
              final String _tmpKey_3;
              if (_cursor.isNull(_cursorIndexOfTokenContract)) {
                _tmpKey_3 = null;
              } else {
                _tmpKey_3 = _cursor.getString(_cursorIndexOfTokenContract);
              }
              if (_tmpKey_3 != null) {
                _tmpToken = _collectionToken.get(_tmpKey_3);
              } else {
                _tmpToken = null;
              }
              _item = new WalletWithAddressesEntity();
              _item.wallet = _tmpWallet;
              _item.addressEntity = _tmpAddressEntity;
              _item.setToken(_tmpToken);
              _result.add(_item);
            }
            // Successful only once every element is built.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            // The query is kept for later re-runs.
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      // Releases the query only when the Callable is garbage-collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Wallets of one currency with walletType 0, in order-column order, as a Flow. The SQL matches
  // getCoinWalletsWithAddressesByCodeFlow, so both emit the same lists.
  @Override
  public Flow<List<WalletWithAddressesEntity>> getCoinWalletsWithAddressesExcludeGasTankByCodeFlow(
      final String currency) {
    // The parentheses around the single condition do not change the result.
    final String _sql = "SELECT * FROM walletentity WHERE currency=? AND (walletType=0) ORDER BY `order`";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, currency);
    // The watched tables are the same as in the other wallet Flows.
    return CoroutinesRoom.createFlow(__db, true, new String[] {"WalletAddressEntity", "Token",
        "walletentity"}, new Callable<List<WalletWithAddressesEntity>>() {
      @Override
      @NonNull
      public List<WalletWithAddressesEntity> call() throws Exception {
        // Each re-run reads inside its own transaction.
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfWalletId = CursorUtil.getColumnIndexOrThrow(_cursor, "walletId");
            final int _cursorIndexOfCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "currency");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "balance");
            final int _cursorIndexOfFiatBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "fiatBalance");
            final int _cursorIndexOfFiatCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "fiatCurrency");
            final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
            final int _cursorIndexOfWalletType = CursorUtil.getColumnIndexOrThrow(_cursor, "walletType");
            final int _cursorIndexOfIsBuySupport = CursorUtil.getColumnIndexOrThrow(_cursor, "isBuySupport");
            final int _cursorIndexOfTokenContract = CursorUtil.getColumnIndexOrThrow(_cursor, "tokenContract");
            final int _cursorIndexOfLastClientTransaction = CursorUtil.getColumnIndexOrThrow(_cursor, "lastClientTransaction");
            final int _cursorIndexOfIsDefaultWallet = CursorUtil.getColumnIndexOrThrow(_cursor, "isDefaultWallet");
            final int _cursorIndexOfLastUpdatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdatedTime");
            final ArrayMap<String, WalletAddressEntity> _collectionAddressEntity = new ArrayMap<String, WalletAddressEntity>();
            final ArrayMap<String, Token> _collectionToken = new ArrayMap<String, Token>();
            // Collects wallet ids and contracts for the relation fetches.
            while (_cursor.moveToNext()) {
              final String _tmpKey;
              _tmpKey = _cursor.getString(_cursorIndexOfWalletId);
              _collectionAddressEntity.put(_tmpKey, null);
              final String _tmpKey_1;
              if (_cursor.isNull(_cursorIndexOfTokenContract)) {
                _tmpKey_1 = null;
              } else {
                _tmpKey_1 = _cursor.getString(_cursorIndexOfTokenContract);
              }
              if (_tmpKey_1 != null) {
                _collectionToken.put(_tmpKey_1, null);
              }
            }
            // Rewinds the cursor for the second pass.
            _cursor.moveToPosition(-1);
            __fetchRelationshipWalletAddressEntityAscomDradaviaWalletModelUtilWebWalletWalletAddressEntity(_collectionAddressEntity);
            __fetchRelationshipTokenAscomDradaviaWalletModelUtilTokenToken(_collectionToken);
            // One element per row, in sorted order.
            final List<WalletWithAddressesEntity> _result = new ArrayList<WalletWithAddressesEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final WalletWithAddressesEntity _item;
              final WalletEntity _tmpWallet;
              final String _tmpWalletId;
              _tmpWalletId = _cursor.getString(_cursorIndexOfWalletId);
              final String _tmpCurrency;
              if (_cursor.isNull(_cursorIndexOfCurrency)) {
                _tmpCurrency = null;
              } else {
                _tmpCurrency = _cursor.getString(_cursorIndexOfCurrency);
              }
              final String _tmpName;
              if (_cursor.isNull(_cursorIndexOfName)) {
                _tmpName = null;
              } else {
                _tmpName = _cursor.getString(_cursorIndexOfName);
              }
              final String _tmpBalance;
              if (_cursor.isNull(_cursorIndexOfBalance)) {
                _tmpBalance = null;
              } else {
                _tmpBalance = _cursor.getString(_cursorIndexOfBalance);
              }
              final String _tmpFiatBalance;
              if (_cursor.isNull(_cursorIndexOfFiatBalance)) {
                _tmpFiatBalance = null;
              } else {
                _tmpFiatBalance = _cursor.getString(_cursorIndexOfFiatBalance);
              }
              final String _tmpFiatCurrency;
              if (_cursor.isNull(_cursorIndexOfFiatCurrency)) {
                _tmpFiatCurrency = null;
              } else {
                _tmpFiatCurrency = _cursor.getString(_cursorIndexOfFiatCurrency);
              }
              final Integer _tmpOrder;
              if (_cursor.isNull(_cursorIndexOfOrder)) {
                _tmpOrder = null;
              } else {
                _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
              }
              final WalletType _tmpWalletType;
              final int _tmp;
              _tmp = _cursor.getInt(_cursorIndexOfWalletType);
              // The read aborts on a walletType the converter cannot map.
              final WalletType _tmp_1 = __walletTypeConverter.intToWalletType(_tmp);
              if (_tmp_1 == null) {
                throw new IllegalStateException("Expected NON-NULL 'com.dradavia.wallet.model.util.web.wallet.WalletType', but it was NULL.");
              } else {
                _tmpWalletType = _tmp_1;
              }
              final boolean _tmpIsBuySupport;
              final int _tmp_2;
              _tmp_2 = _cursor.getInt(_cursorIndexOfIsBuySupport);
              _tmpIsBuySupport = _tmp_2 != 0;
              final String _tmpTokenContract;
              if (_cursor.isNull(_cursorIndexOfTokenContract)) {
                _tmpTokenContract = null;
              } else {
                _tmpTokenContract = _cursor.getString(_cursorIndexOfTokenContract);
              }
              final ClientTransactionReferenceDto _tmpLastClientTransaction;
              final String _tmp_3;
              if (_cursor.isNull(_cursorIndexOfLastClientTransaction)) {
                _tmp_3 = null;
              } else {
                _tmp_3 = _cursor.getString(_cursorIndexOfLastClientTransaction);
              }
              if (_tmp_3 == null) {
                _tmpLastClientTransaction = null;
              } else {
                _tmpLastClientTransaction = __transactionInWalletConverter.transactionFromWallet(_tmp_3);
              }
              final boolean _tmpIsDefaultWallet;
              final int _tmp_4;
              _tmp_4 = _cursor.getInt(_cursorIndexOfIsDefaultWallet);
              _tmpIsDefaultWallet = _tmp_4 != 0;
              // lastUpdatedTime is applied after construction, on the lines that follow.
              _tmpWallet = new WalletEntity(_tmpWalletId,_tmpCurrency,_tmpName,_tmpBalance,_tmpFiatBalance,_tmpFiatCurrency,_tmpOrder,_tmpWalletType,_tmpIsBuySupport,_tmpTokenContract,_tmpLastClientTransaction,_tmpIsDefaultWallet);
              final long _tmpLastUpdatedTime;
              _tmpLastUpdatedTime = _cursor.getLong(_cursorIndexOfLastUpdatedTime);
              _tmpWallet.setLastUpdatedTime(_tmpLastUpdatedTime);
              final WalletAddressEntity _tmpAddressEntity;
              final String _tmpKey_2;
              _tmpKey_2 = _cursor.getString(_cursorIndexOfWalletId);
              _tmpAddressEntity = _collectionAddressEntity.get(_tmpKey_2);
              final Token _tmpToken;
              final String _tmpKey_3;
              if (_cursor.isNull(_cursorIndexOfTokenContract)) {
                _tmpKey_3 = null;
              } else {
                _tmpKey_3 = _cursor.getString(_cursorIndexOfTokenContract);
              }
              // A null contract skips the Token lookup.
              if (_tmpKey_3 != null) {
                _tmpToken = _collectionToken.get(_tmpKey_3);
              } else {
                _tmpToken = null;
              }
              _item = new WalletWithAddressesEntity();
              _item.wallet = _tmpWallet;
              _item.addressEntity = _tmpAddressEntity;
              _item.setToken(_tmpToken);
              _result.add(_item);
            }
            // Commits the read transaction.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      // Releases the statement when this Callable is finalized.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Every wallet of the currency, of any walletType, as a Flow. There is no ORDER BY, so emissions
  // follow whatever order SQLite returns.
  @Override
  public Flow<List<WalletWithAddressesEntity>> getCoinWalletsByCurrencyCodeFlow(
      final String currency) {
    // Filters on currency only, unlike the variants that also filter on walletType.
    final String _sql = "SELECT * FROM walletentity WHERE currency=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, currency);
    // Re-runs after writes to the wallet, address or Token table.
    return CoroutinesRoom.createFlow(__db, true, new String[] {"WalletAddressEntity", "Token",
        "walletentity"}, new Callable<List<WalletWithAddressesEntity>>() {
      @Override
      @NonNull
      public List<WalletWithAddressesEntity> call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfWalletId = CursorUtil.getColumnIndexOrThrow(_cursor, "walletId");
            final int _cursorIndexOfCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "currency");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "balance");
            final int _cursorIndexOfFiatBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "fiatBalance");
            final int _cursorIndexOfFiatCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "fiatCurrency");
            final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
            final int _cursorIndexOfWalletType = CursorUtil.getColumnIndexOrThrow(_cursor, "walletType");
            final int _cursorIndexOfIsBuySupport = CursorUtil.getColumnIndexOrThrow(_cursor, "isBuySupport");
            final int _cursorIndexOfTokenContract = CursorUtil.getColumnIndexOrThrow(_cursor, "tokenContract");
            final int _cursorIndexOfLastClientTransaction = CursorUtil.getColumnIndexOrThrow(_cursor, "lastClientTransaction");
            final int _cursorIndexOfIsDefaultWallet = CursorUtil.getColumnIndexOrThrow(_cursor, "isDefaultWallet");
            final int _cursorIndexOfLastUpdatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdatedTime");
            final ArrayMap<String, WalletAddressEntity> _collectionAddressEntity = new ArrayMap<String, WalletAddressEntity>();
            final ArrayMap<String, Token> _collectionToken = new ArrayMap<String, Token>();
            // Keys are gathered from all types of this currency.
            while (_cursor.moveToNext()) {
              final String _tmpKey;
              _tmpKey = _cursor.getString(_cursorIndexOfWalletId);
              _collectionAddressEntity.put(_tmpKey, null);
              final String _tmpKey_1;
              if (_cursor.isNull(_cursorIndexOfTokenContract)) {
                _tmpKey_1 = null;
              } else {
                _tmpKey_1 = _cursor.getString(_cursorIndexOfTokenContract);
              }
              if (_tmpKey_1 != null) {
                _collectionToken.put(_tmpKey_1, null);
              }
            }
            // Resets the cursor for the building loop.
            _cursor.moveToPosition(-1);
            __fetchRelationshipWalletAddressEntityAscomDradaviaWalletModelUtilWebWalletWalletAddressEntity(_collectionAddressEntity);
            __fetchRelationshipTokenAscomDradaviaWalletModelUtilTokenToken(_collectionToken);
            // Sized to the matched row count.
            final List<WalletWithAddressesEntity> _result = new ArrayList<WalletWithAddressesEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final WalletWithAddressesEntity _item;
              final WalletEntity _tmpWallet;
              final String _tmpWalletId;
              _tmpWalletId = _cursor.getString(_cursorIndexOfWalletId);
              final String _tmpCurrency;
              if (_cursor.isNull(_cursorIndexOfCurrency)) {
                _tmpCurrency = null;
              } else {
                _tmpCurrency = _cursor.getString(_cursorIndexOfCurrency);
              }
              final String _tmpName;
              if (_cursor.isNull(_cursorIndexOfName)) {
                _tmpName = null;
              } else {
                _tmpName = _cursor.getString(_cursorIndexOfName);
              }
              final String _tmpBalance;
              if (_cursor.isNull(_cursorIndexOfBalance)) {
                _tmpBalance = null;
              } else {
                _tmpBalance = _cursor.getString(_cursorIndexOfBalance);
              }
              final String _tmpFiatBalance;
              if (_cursor.isNull(_cursorIndexOfFiatBalance)) {
                _tmpFiatBalance = null;
              } else {
                _tmpFiatBalance = _cursor.getString(_cursorIndexOfFiatBalance);
              }
              final String _tmpFiatCurrency;
              if (_cursor.isNull(_cursorIndexOfFiatCurrency)) {
                _tmpFiatCurrency = null;
              } else {
                _tmpFiatCurrency = _cursor.getString(_cursorIndexOfFiatCurrency);
              }
              final Integer _tmpOrder;
              if (_cursor.isNull(_cursorIndexOfOrder)) {
                _tmpOrder = null;
              } else {
                _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
              }
              final WalletType _tmpWalletType;
              final int _tmp;
              _tmp = _cursor.getInt(_cursorIndexOfWalletType);
              // An unmapped type in any row ends the Flow with an exception.
              final WalletType _tmp_1 = __walletTypeConverter.intToWalletType(_tmp);
              if (_tmp_1 == null) {
                throw new IllegalStateException("Expected NON-NULL 'com.dradavia.wallet.model.util.web.wallet.WalletType', but it was NULL.");
              } else {
                _tmpWalletType = _tmp_1;
              }
              final boolean _tmpIsBuySupport;
              final int _tmp_2;
              _tmp_2 = _cursor.getInt(_cursorIndexOfIsBuySupport);
              _tmpIsBuySupport = _tmp_2 != 0;
              final String _tmpTokenContract;
              if (_cursor.isNull(_cursorIndexOfTokenContract)) {
                _tmpTokenContract = null;
              } else {
                _tmpTokenContract = _cursor.getString(_cursorIndexOfTokenContract);
              }
              final ClientTransactionReferenceDto _tmpLastClientTransaction;
              final String _tmp_3;
              if (_cursor.isNull(_cursorIndexOfLastClientTransaction)) {
                _tmp_3 = null;
              } else {
                _tmp_3 = _cursor.getString(_cursorIndexOfLastClientTransaction);
              }
              if (_tmp_3 == null) {
                _tmpLastClientTransaction = null;
              } else {
                _tmpLastClientTransaction = __transactionInWalletConverter.transactionFromWallet(_tmp_3);
              }
              final boolean _tmpIsDefaultWallet;
              final int _tmp_4;
              _tmp_4 = _cursor.getInt(_cursorIndexOfIsDefaultWallet);
              _tmpIsDefaultWallet = _tmp_4 != 0;
              _tmpWallet = new WalletEntity(_tmpWalletId,_tmpCurrency,_tmpName,_tmpBalance,_tmpFiatBalance,_tmpFiatCurrency,_tmpOrder,_tmpWalletType,_tmpIsBuySupport,_tmpTokenContract,_tmpLastClientTransaction,_tmpIsDefaultWallet);
              final long _tmpLastUpdatedTime;
              _tmpLastUpdatedTime = _cursor.getLong(_cursorIndexOfLastUpdatedTime);
              _tmpWallet.setLastUpdatedTime(_tmpLastUpdatedTime);
              final WalletAddressEntity _tmpAddressEntity;
              final String _tmpKey_2;
              _tmpKey_2 = _cursor.getString(_cursorIndexOfWalletId);
              // The address lookup is by walletId, as in every relation read here.
              _tmpAddressEntity = _collectionAddressEntity.get(_tmpKey_2);
              final Token _tmpToken;
              final String _tmpKey_3;
              if (_cursor.isNull(_cursorIndexOfTokenContract)) {
                _tmpKey_3 = null;
              } else {
                _tmpKey_3 = _cursor.getString(_cursorIndexOfTokenContract);
              }
              // Only wallets with a contract can get a Token.
              if (_tmpKey_3 != null) {
                _tmpToken = _collectionToken.get(_tmpKey_3);
              } else {
                _tmpToken = null;
              }
              _item = new WalletWithAddressesEntity();
              _item.wallet = _tmpWallet;
              _item.addressEntity = _tmpAddressEntity;
              _item.setToken(_tmpToken);
              _result.add(_item);
            }
            // Successful after the whole list is built.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      // Releases the bound query once the Callable is finalized.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // One-shot version of the currency-only read: every wallet of the currency, of any type,
  // unordered, with relations.
  @Override
  public Object getWalletsByCurrencyCode(final String currency,
      final Continuation<? super List<WalletWithAddressesEntity>> $completion) {
    // No walletType filter and no ORDER BY.
    final String _sql = "SELECT * FROM walletentity WHERE currency=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, currency);
    // Cancelling the coroutine can stop the running query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, new Callable<List<WalletWithAddressesEntity>>() {
      @Override
      @Nullable
      public List<WalletWithAddressesEntity> call() throws Exception {
        // The transaction keeps the main and relation reads consistent.
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfWalletId = CursorUtil.getColumnIndexOrThrow(_cursor, "walletId");
            final int _cursorIndexOfCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "currency");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "balance");
            final int _cursorIndexOfFiatBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "fiatBalance");
            final int _cursorIndexOfFiatCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "fiatCurrency");
            final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
            final int _cursorIndexOfWalletType = CursorUtil.getColumnIndexOrThrow(_cursor, "walletType");
            final int _cursorIndexOfIsBuySupport = CursorUtil.getColumnIndexOrThrow(_cursor, "isBuySupport");
            final int _cursorIndexOfTokenContract = CursorUtil.getColumnIndexOrThrow(_cursor, "tokenContract");
            final int _cursorIndexOfLastClientTransaction = CursorUtil.getColumnIndexOrThrow(_cursor, "lastClientTransaction");
            final int _cursorIndexOfIsDefaultWallet = CursorUtil.getColumnIndexOrThrow(_cursor, "isDefaultWallet");
            final int _cursorIndexOfLastUpdatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdatedTime");
            final ArrayMap<String, WalletAddressEntity> _collectionAddressEntity = new ArrayMap<String, WalletAddressEntity>();
            final ArrayMap<String, Token> _collectionToken = new ArrayMap<String, Token>();
            // Key pass over all rows of the currency.
            while (_cursor.moveToNext()) {
              final String _tmpKey;
              _tmpKey = _cursor.getString(_cursorIndexOfWalletId);
              _collectionAddressEntity.put(_tmpKey, null);
              final String _tmpKey_1;
              if (_cursor.isNull(_cursorIndexOfTokenContract)) {
                _tmpKey_1 = null;
              } else {
                _tmpKey_1 = _cursor.getString(_cursorIndexOfTokenContract);
              }
              if (_tmpKey_1 != null) {
                _collectionToken.put(_tmpKey_1, null);
              }
            }
            // Rewinds before the second pass.
            _cursor.moveToPosition(-1);
            __fetchRelationshipWalletAddressEntityAscomDradaviaWalletModelUtilWebWalletWalletAddressEntity(_collectionAddressEntity);
            __fetchRelationshipTokenAscomDradaviaWalletModelUtilTokenToken(_collectionToken);
            // The list holds one element per wallet row.
            final List<WalletWithAddressesEntity> _result = new ArrayList<WalletWithAddressesEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final WalletWithAddressesEntity _item;
              final WalletEntity _tmpWallet;
              final String _tmpWalletId;
              _tmpWalletId = _cursor.getString(_cursorIndexOfWalletId);
              final String _tmpCurrency;
              if (_cursor.isNull(_cursorIndexOfCurrency)) {
                _tmpCurrency = null;
              } else {
                _tmpCurrency = _cursor.getString(_cursorIndexOfCurrency);
              }
              final String _tmpName;
              if (_cursor.isNull(_cursorIndexOfName)) {
                _tmpName = null;
              } else {
                _tmpName = _cursor.getString(_cursorIndexOfName);
              }
              final String _tmpBalance;
              if (_cursor.isNull(_cursorIndexOfBalance)) {
                _tmpBalance = null;
              } else {
                _tmpBalance = _cursor.getString(_cursorIndexOfBalance);
              }
              final String _tmpFiatBalance;
              if (_cursor.isNull(_cursorIndexOfFiatBalance)) {
                _tmpFiatBalance = null;
              } else {
                _tmpFiatBalance = _cursor.getString(_cursorIndexOfFiatBalance);
              }
              final String _tmpFiatCurrency;
              if (_cursor.isNull(_cursorIndexOfFiatCurrency)) {
                _tmpFiatCurrency = null;
              } else {
                _tmpFiatCurrency = _cursor.getString(_cursorIndexOfFiatCurrency);
              }
              final Integer _tmpOrder;
              if (_cursor.isNull(_cursorIndexOfOrder)) {
                _tmpOrder = null;
              } else {
                _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
              }
              final WalletType _tmpWalletType;
              final int _tmp;
              _tmp = _cursor.getInt(_cursorIndexOfWalletType);
              // An unmapped stored walletType stops the read.
              final WalletType _tmp_1 = __walletTypeConverter.intToWalletType(_tmp);
              if (_tmp_1 == null) {
                throw new IllegalStateException("Expected NON-NULL 'com.dradavia.wallet.model.util.web.wallet.WalletType', but it was NULL.");
              } else {
                _tmpWalletType = _tmp_1;
              }
              final boolean _tmpIsBuySupport;
              final int _tmp_2;
              _tmp_2 = _cursor.getInt(_cursorIndexOfIsBuySupport);
              _tmpIsBuySupport = _tmp_2 != 0;
              final String _tmpTokenContract;
              if (_cursor.isNull(_cursorIndexOfTokenContract)) {
                _tmpTokenContract = null;
              } else {
                _tmpTokenContract = _cursor.getString(_cursorIndexOfTokenContract);
              }
              final ClientTransactionReferenceDto _tmpLastClientTransaction;
              final String _tmp_3;
              if (_cursor.isNull(_cursorIndexOfLastClientTransaction)) {
                _tmp_3 = null;
              } else {
                _tmp_3 = _cursor.getString(_cursorIndexOfLastClientTransaction);
              }
              if (_tmp_3 == null) {
                _tmpLastClientTransaction = null;
              } else {
                _tmpLastClientTransaction = __transactionInWalletConverter.transactionFromWallet(_tmp_3);
              }
              final boolean _tmpIsDefaultWallet;
              final int _tmp_4;
              _tmp_4 = _cursor.getInt(_cursorIndexOfIsDefaultWallet);
              _tmpIsDefaultWallet = _tmp_4 != 0;
              // The wallet is rebuilt from every column of its row.
              _tmpWallet = new WalletEntity(_tmpWalletId,_tmpCurrency,_tmpName,_tmpBalance,_tmpFiatBalance,_tmpFiatCurrency,_tmpOrder,_tmpWalletType,_tmpIsBuySupport,_tmpTokenContract,_tmpLastClientTransaction,_tmpIsDefaultWallet);
              final long _tmpLastUpdatedTime;
              _tmpLastUpdatedTime = _cursor.getLong(_cursorIndexOfLastUpdatedTime);
              _tmpWallet.setLastUpdatedTime(_tmpLastUpdatedTime);
              final WalletAddressEntity _tmpAddressEntity;
              final String _tmpKey_2;
              _tmpKey_2 = _cursor.getString(_cursorIndexOfWalletId);
              // Null when the wallet has no stored address.
              _tmpAddressEntity = _collectionAddressEntity.get(_tmpKey_2);
              final Token _tmpToken;
              final String _tmpKey_3;
              if (_cursor.isNull(_cursorIndexOfTokenContract)) {
                _tmpKey_3 = null;
              } else {
                _tmpKey_3 = _cursor.getString(_cursorIndexOfTokenContract);
              }
              if (_tmpKey_3 != null) {
                _tmpToken = _collectionToken.get(_tmpKey_3);
              } else {
                _tmpToken = null;
              }
              _item = new WalletWithAddressesEntity();
              _item.wallet = _tmpWallet;
              _item.addressEntity = _tmpAddressEntity;
              _item.setToken(_tmpToken);
              _result.add(_item);
            }
            // Commits once the list is complete.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            // The cursor and the query are both released, because this query never runs again.
            _cursor.close();
            _statement.release();
          }
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Returns one bare WalletEntity of the currency, with no address or token loaded. LIMIT 1
  // without ORDER BY means the SQL does not decide which row comes back when there are several.
  // Resolves to null when none match.
  @Override
  public Object getFirstWalletByCurrency(final String currency,
      final Continuation<? super WalletEntity> $completion) {
    // Filters on currency only, so the row may be of any walletType.
    final String _sql = "SELECT * FROM walletentity WHERE currency=? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, currency);
    // Allows the query to be cancelled with the coroutine.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, new Callable<WalletEntity>() {
      @Override
      @Nullable
      public WalletEntity call() throws Exception {
        // Read in a transaction like the other queries, even though only one table is read.
        __db.beginTransaction();
        try {
          // false, because the single row is read once and no relation pass follows.
          final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
          try {
            // Looked up by name, because SELECT * does not state the column positions.
            final int _cursorIndexOfWalletId = CursorUtil.getColumnIndexOrThrow(_cursor, "walletId");
            final int _cursorIndexOfCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "currency");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "balance");
            final int _cursorIndexOfFiatBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "fiatBalance");
            final int _cursorIndexOfFiatCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "fiatCurrency");
            final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
            final int _cursorIndexOfWalletType = CursorUtil.getColumnIndexOrThrow(_cursor, "walletType");
            final int _cursorIndexOfIsBuySupport = CursorUtil.getColumnIndexOrThrow(_cursor, "isBuySupport");
            final int _cursorIndexOfTokenContract = CursorUtil.getColumnIndexOrThrow(_cursor, "tokenContract");
            final int _cursorIndexOfLastClientTransaction = CursorUtil.getColumnIndexOrThrow(_cursor, "lastClientTransaction");
            final int _cursorIndexOfIsDefaultWallet = CursorUtil.getColumnIndexOrThrow(_cursor, "isDefaultWallet");
            final int _cursorIndexOfLastUpdatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdatedTime");
            final WalletEntity _result;
            // Reads only the first row, if any.
            if (_cursor.moveToFirst()) {
              final String _tmpWalletId;
              _tmpWalletId = _cursor.getString(_cursorIndexOfWalletId);
              final String _tmpCurrency;
              if (_cursor.isNull(_cursorIndexOfCurrency)) {
                _tmpCurrency = null;
              } else {
                _tmpCurrency = _cursor.getString(_cursorIndexOfCurrency);
              }
              final String _tmpName;
              if (_cursor.isNull(_cursorIndexOfName)) {
                _tmpName = null;
              } else {
                _tmpName = _cursor.getString(_cursorIndexOfName);
              }
              final String _tmpBalance;
              if (_cursor.isNull(_cursorIndexOfBalance)) {
                _tmpBalance = null;
              } else {
                _tmpBalance = _cursor.getString(_cursorIndexOfBalance);
              }
              final String _tmpFiatBalance;
              if (_cursor.isNull(_cursorIndexOfFiatBalance)) {
                _tmpFiatBalance = null;
              } else {
                _tmpFiatBalance = _cursor.getString(_cursorIndexOfFiatBalance);
              }
              final String _tmpFiatCurrency;
              if (_cursor.isNull(_cursorIndexOfFiatCurrency)) {
                _tmpFiatCurrency = null;
              } else {
                _tmpFiatCurrency = _cursor.getString(_cursorIndexOfFiatCurrency);
              }
              // A NULL order stays null.
              final Integer _tmpOrder;
              if (_cursor.isNull(_cursorIndexOfOrder)) {
                _tmpOrder = null;
              } else {
                _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
              }
              final WalletType _tmpWalletType;
              final int _tmp;
              _tmp = _cursor.getInt(_cursorIndexOfWalletType);
              // An unmapped walletType throws, so the caller gets an exception instead of null.
              final WalletType _tmp_1 = __walletTypeConverter.intToWalletType(_tmp);
              if (_tmp_1 == null) {
                throw new IllegalStateException("Expected NON-NULL 'com.dradavia.wallet.model.util.web.wallet.WalletType', but it was NULL.");
              } else {
                _tmpWalletType = _tmp_1;
              }
              final boolean _tmpIsBuySupport;
              final int _tmp_2;
              _tmp_2 = _cursor.getInt(_cursorIndexOfIsBuySupport);
              _tmpIsBuySupport = _tmp_2 != 0;
              final String _tmpTokenContract;
              if (_cursor.isNull(_cursorIndexOfTokenContract)) {
                _tmpTokenContract = null;
              } else {
                _tmpTokenContract = _cursor.getString(_cursorIndexOfTokenContract);
              }
              final ClientTransactionReferenceDto _tmpLastClientTransaction;
              final String _tmp_3;
              if (_cursor.isNull(_cursorIndexOfLastClientTransaction)) {
                _tmp_3 = null;
              } else {
                _tmp_3 = _cursor.getString(_cursorIndexOfLastClientTransaction);
              }
              // Parses the last transaction only when the column holds text.
              if (_tmp_3 == null) {
                _tmpLastClientTransaction = null;
              } else {
                _tmpLastClientTransaction = __transactionInWalletConverter.transactionFromWallet(_tmp_3);
              }
              final boolean _tmpIsDefaultWallet;
              final int _tmp_4;
              _tmp_4 = _cursor.getInt(_cursorIndexOfIsDefaultWallet);
              _tmpIsDefaultWallet = _tmp_4 != 0;
              // The wallet is built directly as the result; no relation maps are involved.
              _result = new WalletEntity(_tmpWalletId,_tmpCurrency,_tmpName,_tmpBalance,_tmpFiatBalance,_tmpFiatCurrency,_tmpOrder,_tmpWalletType,_tmpIsBuySupport,_tmpTokenContract,_tmpLastClientTransaction,_tmpIsDefaultWallet);
              final long _tmpLastUpdatedTime;
              _tmpLastUpdatedTime = _cursor.getLong(_cursorIndexOfLastUpdatedTime);
              // Applies lastUpdatedTime, which the constructor does not take.
              _result.setLastUpdatedTime(_tmpLastUpdatedTime);
            } else {
              // No matching row resolves to null.
              _result = null;
            }
            // The transaction ends normally after the read.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            // Releases the cursor and the pooled query.
            _cursor.close();
            _statement.release();
          }
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Finds one address row with the given address among the wallets of a currency whose walletType
  // is not 1. It returns the address entity itself, not its wallet, or null when nothing matches.
  @Override
  public Object getWallet(final String address, final String currency,
      final Continuation<? super WalletAddressEntity> $completion) {
    // The subquery narrows the search to walletIds of the currency, and the outer query then
    // matches the address text exactly.
    final String _sql = "SELECT * FROM walletaddressentity \n"
            + "            WHERE walletId IN (\n"
            + "                SELECT walletId FROM walletentity \n"
            + "                WHERE currency=? AND walletType<>1\n"
            + "            ) AND address=?";
    // Two arguments: currency at 1 inside the subquery and address at 2 in the outer WHERE.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null currency is bound as NULL. Because currency=NULL is never true in SQL, the subquery
    // then matches no wallet and the result is null.
    if (currency == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, currency);
    }
    // address has no null branch, so it must be non-null.
    _argIndex = 2;
    _statement.bindString(_argIndex, address);
    // The query can be cancelled with the coroutine.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, new Callable<WalletAddressEntity>() {
      @Override
      @Nullable
      public WalletAddressEntity call() throws Exception {
        // A transaction covers the read, as in the other lookups.
        __db.beginTransaction();
        try {
          // false, because there is a single pass and no relations.
          final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
          try {
            // These names are columns of the address table, not the wallet table.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
            final int _cursorIndexOfDerivationPath = CursorUtil.getColumnIndexOrThrow(_cursor, "derivationPath");
            final int _cursorIndexOfBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "balance");
            final int _cursorIndexOfWalletId = CursorUtil.getColumnIndexOrThrow(_cursor, "walletId");
            final WalletAddressEntity _result;
            // If several wallets hold the same address, only the first row returned is used.
            if (_cursor.moveToFirst()) {
              final int _tmpId;
              // id is read as an int, the type the entity constructor takes.
              _tmpId = _cursor.getInt(_cursorIndexOfId);
              final String _tmpAddress;
              if (_cursor.isNull(_cursorIndexOfAddress)) {
                _tmpAddress = null;
              } else {
                _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
              }
              final String _tmpDerivationPath;
              if (_cursor.isNull(_cursorIndexOfDerivationPath)) {
                _tmpDerivationPath = null;
              } else {
                _tmpDerivationPath = _cursor.getString(_cursorIndexOfDerivationPath);
              }
              final String _tmpBalance;
              if (_cursor.isNull(_cursorIndexOfBalance)) {
                _tmpBalance = null;
              } else {
                _tmpBalance = _cursor.getString(_cursorIndexOfBalance);
              }
              // walletId is read without a null check, matching the unchecked bind on write.
              final String _tmpWalletId;
              _tmpWalletId = _cursor.getString(_cursorIndexOfWalletId);
              // The address entity is built from all five columns in constructor order.
              _result = new WalletAddressEntity(_tmpId,_tmpAddress,_tmpDerivationPath,_tmpBalance,_tmpWalletId);
            } else {
              // No match resolves to null.
              _result = null;
            }
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            // Releases the cursor and the query.
            _cursor.close();
            _statement.release();
          }
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Every wallet with walletType 2, with address and token, as a one-shot list in whatever order
  // SQLite returns.
  @Override
  public Object getGasTanksList(
      final Continuation<? super List<WalletWithAddressesEntity>> $completion) {
    // No currency filter, so rows of every currency with this type are included.
    final String _sql = "SELECT * FROM walletentity WHERE walletType=2";
    // Takes a pooled query with no arguments.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, new Callable<List<WalletWithAddressesEntity>>() {
      @Override
      @Nullable
      public List<WalletWithAddressesEntity> call() throws Exception {
        // The transaction covers the wallet query and both relation queries.
        __db.beginTransaction();
        try {
          // true, because this cursor is walked twice.
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfWalletId = CursorUtil.getColumnIndexOrThrow(_cursor, "walletId");
            final int _cursorIndexOfCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "currency");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "balance");
            final int _cursorIndexOfFiatBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "fiatBalance");
            final int _cursorIndexOfFiatCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "fiatCurrency");
            final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
            final int _cursorIndexOfWalletType = CursorUtil.getColumnIndexOrThrow(_cursor, "walletType");
            final int _cursorIndexOfIsBuySupport = CursorUtil.getColumnIndexOrThrow(_cursor, "isBuySupport");
            final int _cursorIndexOfTokenContract = CursorUtil.getColumnIndexOrThrow(_cursor, "tokenContract");
            final int _cursorIndexOfLastClientTransaction = CursorUtil.getColumnIndexOrThrow(_cursor, "lastClientTransaction");
            final int _cursorIndexOfIsDefaultWallet = CursorUtil.getColumnIndexOrThrow(_cursor, "isDefaultWallet");
            final int _cursorIndexOfLastUpdatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdatedTime");
            // Key maps for this type's rows only.
            final ArrayMap<String, WalletAddressEntity> _collectionAddressEntity = new ArrayMap<String, WalletAddressEntity>();
            final ArrayMap<String, Token> _collectionToken = new ArrayMap<String, Token>();
            // First pass: only keys are collected.
            while (_cursor.moveToNext()) {
              final String _tmpKey;
              _tmpKey = _cursor.getString(_cursorIndexOfWalletId);
              _collectionAddressEntity.put(_tmpKey, null);
              final String _tmpKey_1;
              if (_cursor.isNull(_cursorIndexOfTokenContract)) {
                _tmpKey_1 = null;
              } else {
                _tmpKey_1 = _cursor.getString(_cursorIndexOfTokenContract);
              }
              if (_tmpKey_1 != null) {
                _collectionToken.put(_tmpKey_1, null);
              }
            }
            // Rewinds the cursor before building.
            _cursor.moveToPosition(-1);
            __fetchRelationshipWalletAddressEntityAscomDradaviaWalletModelUtilWebWalletWalletAddressEntity(_collectionAddressEntity);
            __fetchRelationshipTokenAscomDradaviaWalletModelUtilTokenToken(_collectionToken);
            // The list holds one element per walletType 2 row.
            final List<WalletWithAddressesEntity> _result = new ArrayList<WalletWithAddressesEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final WalletWithAddressesEntity _item;
              final WalletEntity _tmpWallet;
              final String _tmpWalletId;
              _tmpWalletId = _cursor.getString(_cursorIndexOfWalletId);
              final String _tmpCurrency;
              if (_cursor.isNull(_cursorIndexOfCurrency)) {
                _tmpCurrency = null;
              } else {
                _tmpCurrency = _cursor.getString(_cursorIndexOfCurrency);
              }
              final String _tmpName;
              if (_cursor.isNull(_cursorIndexOfName)) {
                _tmpName = null;
              } else {
                _tmpName = _cursor.getString(_cursorIndexOfName);
              }
              final String _tmpBalance;
              if (_cursor.isNull(_cursorIndexOfBalance)) {
                _tmpBalance = null;
              } else {
                _tmpBalance = _cursor.getString(_cursorIndexOfBalance);
              }
              final String _tmpFiatBalance;
              if (_cursor.isNull(_cursorIndexOfFiatBalance)) {
                _tmpFiatBalance = null;
              } else {
                _tmpFiatBalance = _cursor.getString(_cursorIndexOfFiatBalance);
              }
              final String _tmpFiatCurrency;
              if (_cursor.isNull(_cursorIndexOfFiatCurrency)) {
                _tmpFiatCurrency = null;
              } else {
                _tmpFiatCurrency = _cursor.getString(_cursorIndexOfFiatCurrency);
              }
              final Integer _tmpOrder;
              if (_cursor.isNull(_cursorIndexOfOrder)) {
                _tmpOrder = null;
              } else {
                _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
              }
              final WalletType _tmpWalletType;
              final int _tmp;
              _tmp = _cursor.getInt(_cursorIndexOfWalletType);
              // The converter still validates the stored type.
              final WalletType _tmp_1 = __walletTypeConverter.intToWalletType(_tmp);
              if (_tmp_1 == null) {
                throw new IllegalStateException("Expected NON-NULL 'com.dradavia.wallet.model.util.web.wallet.WalletType', but it was NULL.");
              } else {
                _tmpWalletType = _tmp_1;
              }
              final boolean _tmpIsBuySupport;
              final int _tmp_2;
              _tmp_2 = _cursor.getInt(_cursorIndexOfIsBuySupport);
              _tmpIsBuySupport = _tmp_2 != 0;
              final String _tmpTokenContract;
              if (_cursor.isNull(_cursorIndexOfTokenContract)) {
                _tmpTokenContract = null;
              } else {
                _tmpTokenContract = _cursor.getString(_cursorIndexOfTokenContract);
              }
              final ClientTransactionReferenceDto _tmpLastClientTransaction;
              final String _tmp_3;
              if (_cursor.isNull(_cursorIndexOfLastClientTransaction)) {
                _tmp_3 = null;
              } else {
                _tmp_3 = _cursor.getString(_cursorIndexOfLastClientTransaction);
              }
              if (_tmp_3 == null) {
                _tmpLastClientTransaction = null;
              } else {
                _tmpLastClientTransaction = __transactionInWalletConverter.transactionFromWallet(_tmp_3);
              }
              final boolean _tmpIsDefaultWallet;
              final int _tmp_4;
              _tmp_4 = _cursor.getInt(_cursorIndexOfIsDefaultWallet);
              _tmpIsDefaultWallet = _tmp_4 != 0;
              // The wallet is rebuilt from its row.
              _tmpWallet = new WalletEntity(_tmpWalletId,_tmpCurrency,_tmpName,_tmpBalance,_tmpFiatBalance,_tmpFiatCurrency,_tmpOrder,_tmpWalletType,_tmpIsBuySupport,_tmpTokenContract,_tmpLastClientTransaction,_tmpIsDefaultWallet);
              final long _tmpLastUpdatedTime;
              _tmpLastUpdatedTime = _cursor.getLong(_cursorIndexOfLastUpdatedTime);
              _tmpWallet.setLastUpdatedTime(_tmpLastUpdatedTime);
              final WalletAddressEntity _tmpAddressEntity;
              final String _tmpKey_2;
              _tmpKey_2 = _cursor.getString(_cursorIndexOfWalletId);
              // The address comes from the walletId-keyed map.
              _tmpAddressEntity = _collectionAddressEntity.get(_tmpKey_2);
              final Token _tmpToken;
              final String _tmpKey_3;
              if (_cursor.isNull(_cursorIndexOfTokenContract)) {
                _tmpKey_3 = null;
              } else {
                _tmpKey_3 = _cursor.getString(_cursorIndexOfTokenContract);
              }
              // A Token is attached only when the row has a contract stored.
              if (_tmpKey_3 != null) {
                _tmpToken = _collectionToken.get(_tmpKey_3);
              } else {
                _tmpToken = null;
              }
              _item = new WalletWithAddressesEntity();
              _item.wallet = _tmpWallet;
              _item.addressEntity = _tmpAddressEntity;
              _item.setToken(_tmpToken);
              _result.add(_item);
            }
            // Committed after the whole list is built.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            // Releases the one-shot query.
            _cursor.close();
            _statement.release();
          }
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Flow of a single walletType 2 wallet of any currency. LIMIT 1 without ORDER BY leaves the
  // choice between several such rows to SQLite. With none, the Callable returns null.
  @Override
  public Flow<WalletWithAddressesEntity> getGasTankFlow() {
    // LIMIT 1 means the relation maps hold at most one key each.
    final String _sql = "SELECT * FROM walletentity WHERE walletType=2 LIMIT 1";
    // No arguments to bind.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Re-emits after writes to the wallet, address or Token table.
    return CoroutinesRoom.createFlow(__db, true, new String[] {"WalletAddressEntity", "Token",
        "walletentity"}, new Callable<WalletWithAddressesEntity>() {
      @Override
      @Nullable
      public WalletWithAddressesEntity call() throws Exception {
        // A new transaction on every re-run.
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfWalletId = CursorUtil.getColumnIndexOrThrow(_cursor, "walletId");
            final int _cursorIndexOfCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "currency");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "balance");
            final int _cursorIndexOfFiatBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "fiatBalance");
            final int _cursorIndexOfFiatCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "fiatCurrency");
            final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
            final int _cursorIndexOfWalletType = CursorUtil.getColumnIndexOrThrow(_cursor, "walletType");
            final int _cursorIndexOfIsBuySupport = CursorUtil.getColumnIndexOrThrow(_cursor, "isBuySupport");
            final int _cursorIndexOfTokenContract = CursorUtil.getColumnIndexOrThrow(_cursor, "tokenContract");
            final int _cursorIndexOfLastClientTransaction = CursorUtil.getColumnIndexOrThrow(_cursor, "lastClientTransaction");
            final int _cursorIndexOfIsDefaultWallet = CursorUtil.getColumnIndexOrThrow(_cursor, "isDefaultWallet");
            final int _cursorIndexOfLastUpdatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdatedTime");
            final ArrayMap<String, WalletAddressEntity> _collectionAddressEntity = new ArrayMap<String, WalletAddressEntity>();
            final ArrayMap<String, Token> _collectionToken = new ArrayMap<String, Token>();
            // At most one row, so at most one walletId key and one contract key.
            while (_cursor.moveToNext()) {
              final String _tmpKey;
              _tmpKey = _cursor.getString(_cursorIndexOfWalletId);
              _collectionAddressEntity.put(_tmpKey, null);
              final String _tmpKey_1;
              if (_cursor.isNull(_cursorIndexOfTokenContract)) {
                _tmpKey_1 = null;
              } else {
                _tmpKey_1 = _cursor.getString(_cursorIndexOfTokenContract);
              }
              if (_tmpKey_1 != null) {
                _collectionToken.put(_tmpKey_1, null);
              }
            }
            // Rewinds so moveToFirst reads the same row.
            _cursor.moveToPosition(-1);
            __fetchRelationshipWalletAddressEntityAscomDradaviaWalletModelUtilWebWalletWalletAddressEntity(_collectionAddressEntity);
            __fetchRelationshipTokenAscomDradaviaWalletModelUtilTokenToken(_collectionToken);
            final WalletWithAddressesEntity _result;
            // A missing row gives null for this emission.
            if (_cursor.moveToFirst()) {
              final WalletEntity _tmpWallet;
              final String _tmpWalletId;
              _tmpWalletId = _cursor.getString(_cursorIndexOfWalletId);
              final String _tmpCurrency;
              if (_cursor.isNull(_cursorIndexOfCurrency)) {
                _tmpCurrency = null;
              } else {
                _tmpCurrency = _cursor.getString(_cursorIndexOfCurrency);
              }
              final String _tmpName;
              if (_cursor.isNull(_cursorIndexOfName)) {
                _tmpName = null;
              } else {
                _tmpName = _cursor.getString(_cursorIndexOfName);
              }
              final String _tmpBalance;
              if (_cursor.isNull(_cursorIndexOfBalance)) {
                _tmpBalance = null;
              } else {
                _tmpBalance = _cursor.getString(_cursorIndexOfBalance);
              }
              final String _tmpFiatBalance;
              if (_cursor.isNull(_cursorIndexOfFiatBalance)) {
                _tmpFiatBalance = null;
              } else {
                _tmpFiatBalance = _cursor.getString(_cursorIndexOfFiatBalance);
              }
              final String _tmpFiatCurrency;
              if (_cursor.isNull(_cursorIndexOfFiatCurrency)) {
                _tmpFiatCurrency = null;
              } else {
                _tmpFiatCurrency = _cursor.getString(_cursorIndexOfFiatCurrency);
              }
              final Integer _tmpOrder;
              if (_cursor.isNull(_cursorIndexOfOrder)) {
                _tmpOrder = null;
              } else {
                _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
              }
              final WalletType _tmpWalletType;
              final int _tmp;
              _tmp = _cursor.getInt(_cursorIndexOfWalletType);
              // A bad type value ends the Flow with an exception.
              final WalletType _tmp_1 = __walletTypeConverter.intToWalletType(_tmp);
              if (_tmp_1 == null) {
                throw new IllegalStateException("Expected NON-NULL 'com.dradavia.wallet.model.util.web.wallet.WalletType', but it was NULL.");
              } else {
                _tmpWalletType = _tmp_1;
              }
              final boolean _tmpIsBuySupport;
              final int _tmp_2;
              _tmp_2 = _cursor.getInt(_cursorIndexOfIsBuySupport);
              _tmpIsBuySupport = _tmp_2 != 0;
              final String _tmpTokenContract;
              if (_cursor.isNull(_cursorIndexOfTokenContract)) {
                _tmpTokenContract = null;
              } else {
                _tmpTokenContract = _cursor.getString(_cursorIndexOfTokenContract);
              }
              final ClientTransactionReferenceDto _tmpLastClientTransaction;
              final String _tmp_3;
              if (_cursor.isNull(_cursorIndexOfLastClientTransaction)) {
                _tmp_3 = null;
              } else {
                _tmp_3 = _cursor.getString(_cursorIndexOfLastClientTransaction);
              }
              if (_tmp_3 == null) {
                _tmpLastClientTransaction = null;
              } else {
                _tmpLastClientTransaction = __transactionInWalletConverter.transactionFromWallet(_tmp_3);
              }
              final boolean _tmpIsDefaultWallet;
              final int _tmp_4;
              _tmp_4 = _cursor.getInt(_cursorIndexOfIsDefaultWallet);
              _tmpIsDefaultWallet = _tmp_4 != 0;
              // Builds the wallet from the single row.
              _tmpWallet = new WalletEntity(_tmpWalletId,_tmpCurrency,_tmpName,_tmpBalance,_tmpFiatBalance,_tmpFiatCurrency,_tmpOrder,_tmpWalletType,_tmpIsBuySupport,_tmpTokenContract,_tmpLastClientTransaction,_tmpIsDefaultWallet);
              final long _tmpLastUpdatedTime;
              _tmpLastUpdatedTime = _cursor.getLong(_cursorIndexOfLastUpdatedTime);
              _tmpWallet.setLastUpdatedTime(_tmpLastUpdatedTime);
              final WalletAddressEntity _tmpAddressEntity;
              final String _tmpKey_2;
              _tmpKey_2 = _cursor.getString(_cursorIndexOfWalletId);
              // Its address, or null.
              _tmpAddressEntity = _collectionAddressEntity.get(_tmpKey_2);
              final Token _tmpToken;
              final String _tmpKey_3;
              if (_cursor.isNull(_cursorIndexOfTokenContract)) {
                _tmpKey_3 = null;
              } else {
                _tmpKey_3 = _cursor.getString(_cursorIndexOfTokenContract);
              }
              if (_tmpKey_3 != null) {
                _tmpToken = _collectionToken.get(_tmpKey_3);
              } else {
                _tmpToken = null;
              }
              _result = new WalletWithAddressesEntity();
              _result.wallet = _tmpWallet;
              _result.addressEntity = _tmpAddressEntity;
              _result.setToken(_tmpToken);
            } else {
              // No walletType 2 row resolves to null.
              _result = null;
            }
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            // Only the cursor closes; the query is kept for re-runs.
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      // Releases the query when the Callable is garbage-collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Overload that also filters on currency: a Flow of the first walletType 2 wallet for
  // platformCurrency, with its relations, or null when there is none.
  @Override
  public Flow<WalletWithAddressesEntity> getGasTankFlow(final String platformCurrency) {
    // The extra space before LIMIT does not change the statement.
    final String _sql = "SELECT * FROM walletentity WHERE walletType=2 AND currency=?  LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // platformCurrency is bound with bindString and must be non-null.
    _statement.bindString(_argIndex, platformCurrency);
    // Watches the same three tables as the other wallet Flows.
    return CoroutinesRoom.createFlow(__db, true, new String[] {"WalletAddressEntity", "Token",
        "walletentity"}, new Callable<WalletWithAddressesEntity>() {
      @Override
      @Nullable
      public WalletWithAddressesEntity call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfWalletId = CursorUtil.getColumnIndexOrThrow(_cursor, "walletId");
            final int _cursorIndexOfCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "currency");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "balance");
            final int _cursorIndexOfFiatBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "fiatBalance");
            final int _cursorIndexOfFiatCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "fiatCurrency");
            final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
            final int _cursorIndexOfWalletType = CursorUtil.getColumnIndexOrThrow(_cursor, "walletType");
            final int _cursorIndexOfIsBuySupport = CursorUtil.getColumnIndexOrThrow(_cursor, "isBuySupport");
            final int _cursorIndexOfTokenContract = CursorUtil.getColumnIndexOrThrow(_cursor, "tokenContract");
            final int _cursorIndexOfLastClientTransaction = CursorUtil.getColumnIndexOrThrow(_cursor, "lastClientTransaction");
            final int _cursorIndexOfIsDefaultWallet = CursorUtil.getColumnIndexOrThrow(_cursor, "isDefaultWallet");
            final int _cursorIndexOfLastUpdatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdatedTime");
            final ArrayMap<String, WalletAddressEntity> _collectionAddressEntity = new ArrayMap<String, WalletAddressEntity>();
            final ArrayMap<String, Token> _collectionToken = new ArrayMap<String, Token>();
            // At most one key each, because of LIMIT 1.
            while (_cursor.moveToNext()) {
              final String _tmpKey;
              _tmpKey = _cursor.getString(_cursorIndexOfWalletId);
              _collectionAddressEntity.put(_tmpKey, null);
              final String _tmpKey_1;
              if (_cursor.isNull(_cursorIndexOfTokenContract)) {
                _tmpKey_1 = null;
              } else {
                _tmpKey_1 = _cursor.getString(_cursorIndexOfTokenContract);
              }
              if (_tmpKey_1 != null) {
                _collectionToken.put(_tmpKey_1, null);
              }
            }
            // Rewinds before reading the row again.
            _cursor.moveToPosition(-1);
            __fetchRelationshipWalletAddressEntityAscomDradaviaWalletModelUtilWebWalletWalletAddressEntity(_collectionAddressEntity);
            __fetchRelationshipTokenAscomDradaviaWalletModelUtilTokenToken(_collectionToken);
            final WalletWithAddressesEntity _result;
            // Builds a result only when a row exists.
            if (_cursor.moveToFirst()) {
              final WalletEntity _tmpWallet;
              final String _tmpWalletId;
              _tmpWalletId = _cursor.getString(_cursorIndexOfWalletId);
              final String _tmpCurrency;
              if (_cursor.isNull(_cursorIndexOfCurrency)) {
                _tmpCurrency = null;
              } else {
                _tmpCurrency = _cursor.getString(_cursorIndexOfCurrency);
              }
              final String _tmpName;
              if (_cursor.isNull(_cursorIndexOfName)) {
                _tmpName = null;
              } else {
                _tmpName = _cursor.getString(_cursorIndexOfName);
              }
              final String _tmpBalance;
              if (_cursor.isNull(_cursorIndexOfBalance)) {
                _tmpBalance = null;
              } else {
                _tmpBalance = _cursor.getString(_cursorIndexOfBalance);
              }
              final String _tmpFiatBalance;
              if (_cursor.isNull(_cursorIndexOfFiatBalance)) {
                _tmpFiatBalance = null;
              } else {
                _tmpFiatBalance = _cursor.getString(_cursorIndexOfFiatBalance);
              }
              final String _tmpFiatCurrency;
              if (_cursor.isNull(_cursorIndexOfFiatCurrency)) {
                _tmpFiatCurrency = null;
              } else {
                _tmpFiatCurrency = _cursor.getString(_cursorIndexOfFiatCurrency);
              }
              final Integer _tmpOrder;
              if (_cursor.isNull(_cursorIndexOfOrder)) {
                _tmpOrder = null;
              } else {
                _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
              }
              final WalletType _tmpWalletType;
              final int _tmp;
              _tmp = _cursor.getInt(_cursorIndexOfWalletType);
              // The converter rejects unmapped values with an exception.
              final WalletType _tmp_1 = __walletTypeConverter.intToWalletType(_tmp);
              if (_tmp_1 == null) {
                throw new IllegalStateException("Expected NON-NULL 'com.dradavia.wallet.model.util.web.wallet.WalletType', but it was NULL.");
              } else {
                _tmpWalletType = _tmp_1;
              }
              final boolean _tmpIsBuySupport;
              final int _tmp_2;
              _tmp_2 = _cursor.getInt(_cursorIndexOfIsBuySupport);
              _tmpIsBuySupport = _tmp_2 != 0;
              final String _tmpTokenContract;
              if (_cursor.isNull(_cursorIndexOfTokenContract)) {
                _tmpTokenContract = null;
              } else {
                _tmpTokenContract = _cursor.getString(_cursorIndexOfTokenContract);
              }
              final ClientTransactionReferenceDto _tmpLastClientTransaction;
              final String _tmp_3;
              if (_cursor.isNull(_cursorIndexOfLastClientTransaction)) {
                _tmp_3 = null;
              } else {
                _tmp_3 = _cursor.getString(_cursorIndexOfLastClientTransaction);
              }
              if (_tmp_3 == null) {
                _tmpLastClientTransaction = null;
              } else {
                _tmpLastClientTransaction = __transactionInWalletConverter.transactionFromWallet(_tmp_3);
              }
              final boolean _tmpIsDefaultWallet;
              final int _tmp_4;
              _tmp_4 = _cursor.getInt(_cursorIndexOfIsDefaultWallet);
              _tmpIsDefaultWallet = _tmp_4 != 0;
              _tmpWallet = new WalletEntity(_tmpWalletId,_tmpCurrency,_tmpName,_tmpBalance,_tmpFiatBalance,_tmpFiatCurrency,_tmpOrder,_tmpWalletType,_tmpIsBuySupport,_tmpTokenContract,_tmpLastClientTransaction,_tmpIsDefaultWallet);
              final long _tmpLastUpdatedTime;
              _tmpLastUpdatedTime = _cursor.getLong(_cursorIndexOfLastUpdatedTime);
              _tmpWallet.setLastUpdatedTime(_tmpLastUpdatedTime);
              final WalletAddressEntity _tmpAddressEntity;
              final String _tmpKey_2;
              _tmpKey_2 = _cursor.getString(_cursorIndexOfWalletId);
              // Looks up the address loaded for this run.
              _tmpAddressEntity = _collectionAddressEntity.get(_tmpKey_2);
              final Token _tmpToken;
              final String _tmpKey_3;
              if (_cursor.isNull(_cursorIndexOfTokenContract)) {
                _tmpKey_3 = null;
              } else {
                _tmpKey_3 = _cursor.getString(_cursorIndexOfTokenContract);
              }
              if (_tmpKey_3 != null) {
                _tmpToken = _collectionToken.get(_tmpKey_3);
              } else {
                _tmpToken = null;
              }
              _result = new WalletWithAddressesEntity();
              _result.wallet = _tmpWallet;
              _result.addressEntity = _tmpAddressEntity;
              _result.setToken(_tmpToken);
            } else {
              // No match for this currency gives null.
              _result = null;
            }
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            // Only the cursor closes; the query is kept.
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      // Released when the Callable is finalized.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // One-shot form of the currency-specific read for walletType 2: it resolves to the first
  // matching wallet with relations, or null.
  @Override
  public Object getGasTank(final String platformCurrency,
      final Continuation<? super WalletWithAddressesEntity> $completion) {
    // Same SQL as the Flow overload, without the doubled space.
    final String _sql = "SELECT * FROM walletentity WHERE walletType=2 AND currency=? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, platformCurrency);
    // Lets the coroutine cancel the running query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, new Callable<WalletWithAddressesEntity>() {
      @Override
      @Nullable
      public WalletWithAddressesEntity call() throws Exception {
        // Transaction around the main and relation reads.
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfWalletId = CursorUtil.getColumnIndexOrThrow(_cursor, "walletId");
            final int _cursorIndexOfCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "currency");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "balance");
            final int _cursorIndexOfFiatBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "fiatBalance");
            final int _cursorIndexOfFiatCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "fiatCurrency");
            final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
            final int _cursorIndexOfWalletType = CursorUtil.getColumnIndexOrThrow(_cursor, "walletType");
            final int _cursorIndexOfIsBuySupport = CursorUtil.getColumnIndexOrThrow(_cursor, "isBuySupport");
            final int _cursorIndexOfTokenContract = CursorUtil.getColumnIndexOrThrow(_cursor, "tokenContract");
            final int _cursorIndexOfLastClientTransaction = CursorUtil.getColumnIndexOrThrow(_cursor, "lastClientTransaction");
            final int _cursorIndexOfIsDefaultWallet = CursorUtil.getColumnIndexOrThrow(_cursor, "isDefaultWallet");
            final int _cursorIndexOfLastUpdatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdatedTime");
            final ArrayMap<String, WalletAddressEntity> _collectionAddressEntity = new ArrayMap<String, WalletAddressEntity>();
            final ArrayMap<String, Token> _collectionToken = new ArrayMap<String, Token>();
            // Key pass over at most one row.
            while (_cursor.moveToNext()) {
              final String _tmpKey;
              _tmpKey = _cursor.getString(_cursorIndexOfWalletId);
              _collectionAddressEntity.put(_tmpKey, null);
              final String _tmpKey_1;
              if (_cursor.isNull(_cursorIndexOfTokenContract)) {
                _tmpKey_1 = null;
              } else {
                _tmpKey_1 = _cursor.getString(_cursorIndexOfTokenContract);
              }
              if (_tmpKey_1 != null) {
                _collectionToken.put(_tmpKey_1, null);
              }
            }
            // Rewinds before moveToFirst.
            _cursor.moveToPosition(-1);
            __fetchRelationshipWalletAddressEntityAscomDradaviaWalletModelUtilWebWalletWalletAddressEntity(_collectionAddressEntity);
            __fetchRelationshipTokenAscomDradaviaWalletModelUtilTokenToken(_collectionToken);
            final WalletWithAddressesEntity _result;
            // Only the first row becomes the result.
            if (_cursor.moveToFirst()) {
              final WalletEntity _tmpWallet;
              final String _tmpWalletId;
              _tmpWalletId = _cursor.getString(_cursorIndexOfWalletId);
              final String _tmpCurrency;
              if (_cursor.isNull(_cursorIndexOfCurrency)) {
                _tmpCurrency = null;
              } else {
                _tmpCurrency = _cursor.getString(_cursorIndexOfCurrency);
              }
              final String _tmpName;
              if (_cursor.isNull(_cursorIndexOfName)) {
                _tmpName = null;
              } else {
                _tmpName = _cursor.getString(_cursorIndexOfName);
              }
              final String _tmpBalance;
              if (_cursor.isNull(_cursorIndexOfBalance)) {
                _tmpBalance = null;
              } else {
                _tmpBalance = _cursor.getString(_cursorIndexOfBalance);
              }
              final String _tmpFiatBalance;
              if (_cursor.isNull(_cursorIndexOfFiatBalance)) {
                _tmpFiatBalance = null;
              } else {
                _tmpFiatBalance = _cursor.getString(_cursorIndexOfFiatBalance);
              }
              final String _tmpFiatCurrency;
              if (_cursor.isNull(_cursorIndexOfFiatCurrency)) {
                _tmpFiatCurrency = null;
              } else {
                _tmpFiatCurrency = _cursor.getString(_cursorIndexOfFiatCurrency);
              }
              final Integer _tmpOrder;
              if (_cursor.isNull(_cursorIndexOfOrder)) {
                _tmpOrder = null;
              } else {
                _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
              }
              final WalletType _tmpWalletType;
              final int _tmp;
              _tmp = _cursor.getInt(_cursorIndexOfWalletType);
              // An unmapped walletType stops the read.
              final WalletType _tmp_1 = __walletTypeConverter.intToWalletType(_tmp);
              if (_tmp_1 == null) {
                throw new IllegalStateException("Expected NON-NULL 'com.dradavia.wallet.model.util.web.wallet.WalletType', but it was NULL.");
              } else {
                _tmpWalletType = _tmp_1;
              }
              final boolean _tmpIsBuySupport;
              final int _tmp_2;
              _tmp_2 = _cursor.getInt(_cursorIndexOfIsBuySupport);
              _tmpIsBuySupport = _tmp_2 != 0;
              final String _tmpTokenContract;
              if (_cursor.isNull(_cursorIndexOfTokenContract)) {
                _tmpTokenContract = null;
              } else {
                _tmpTokenContract = _cursor.getString(_cursorIndexOfTokenContract);
              }
              final ClientTransactionReferenceDto _tmpLastClientTransaction;
              final String _tmp_3;
              if (_cursor.isNull(_cursorIndexOfLastClientTransaction)) {
                _tmp_3 = null;
              } else {
                _tmp_3 = _cursor.getString(_cursorIndexOfLastClientTransaction);
              }
              if (_tmp_3 == null) {
                _tmpLastClientTransaction = null;
              } else {
                _tmpLastClientTransaction = __transactionInWalletConverter.transactionFromWallet(_tmp_3);
              }
              final boolean _tmpIsDefaultWallet;
              final int _tmp_4;
              _tmp_4 = _cursor.getInt(_cursorIndexOfIsDefaultWallet);
              _tmpIsDefaultWallet = _tmp_4 != 0;
              // Builds the wallet, then applies lastUpdatedTime.
              _tmpWallet = new WalletEntity(_tmpWalletId,_tmpCurrency,_tmpName,_tmpBalance,_tmpFiatBalance,_tmpFiatCurrency,_tmpOrder,_tmpWalletType,_tmpIsBuySupport,_tmpTokenContract,_tmpLastClientTransaction,_tmpIsDefaultWallet);
              final long _tmpLastUpdatedTime;
              _tmpLastUpdatedTime = _cursor.getLong(_cursorIndexOfLastUpdatedTime);
              _tmpWallet.setLastUpdatedTime(_tmpLastUpdatedTime);
              final WalletAddressEntity _tmpAddressEntity;
              final String _tmpKey_2;
              _tmpKey_2 = _cursor.getString(_cursorIndexOfWalletId);
              _tmpAddressEntity = _collectionAddressEntity.get(_tmpKey_2);
              final Token _tmpToken;
              final String _tmpKey_3;
              if (_cursor.isNull(_cursorIndexOfTokenContract)) {
                _tmpKey_3 = null;
              } else {
                _tmpKey_3 = _cursor.getString(_cursorIndexOfTokenContract);
              }
              if (_tmpKey_3 != null) {
                // A Token only when the contract is non-null and stored.
                _tmpToken = _collectionToken.get(_tmpKey_3);
              } else {
                _tmpToken = null;
              }
              _result = new WalletWithAddressesEntity();
              _result.wallet = _tmpWallet;
              _result.addressEntity = _tmpAddressEntity;
              _result.setToken(_tmpToken);
            } else {
              // No matching row resolves to null.
              _result = null;
            }
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            // Releases the cursor and the one-shot query.
            _cursor.close();
            _statement.release();
          }
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Returns one bare WalletEntity of the currency with walletType 0, or null. Despite the
  // relations elsewhere, no address or token is loaded here, and without ORDER BY the SQL does not
  // decide which matching row is picked.
  @Override
  public Object getFirstWalletWithAddressByCurrency(final String currency,
      final Continuation<? super WalletEntity> $completion) {
    // Adds walletType=0 to the currency filter used by getFirstWalletByCurrency.
    final String _sql = "SELECT * FROM walletentity WHERE currency=? AND walletType=0 LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, currency);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // Runs on the transaction executor and can be cancelled.
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, new Callable<WalletEntity>() {
      @Override
      @Nullable
      public WalletEntity call() throws Exception {
        __db.beginTransaction();
        try {
          // false, because a single pass over at most one row needs no second walk.
          final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
          try {
            final int _cursorIndexOfWalletId = CursorUtil.getColumnIndexOrThrow(_cursor, "walletId");
            final int _cursorIndexOfCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "currency");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "balance");
            final int _cursorIndexOfFiatBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "fiatBalance");
            final int _cursorIndexOfFiatCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "fiatCurrency");
            final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
            final int _cursorIndexOfWalletType = CursorUtil.getColumnIndexOrThrow(_cursor, "walletType");
            final int _cursorIndexOfIsBuySupport = CursorUtil.getColumnIndexOrThrow(_cursor, "isBuySupport");
            final int _cursorIndexOfTokenContract = CursorUtil.getColumnIndexOrThrow(_cursor, "tokenContract");
            final int _cursorIndexOfLastClientTransaction = CursorUtil.getColumnIndexOrThrow(_cursor, "lastClientTransaction");
            final int _cursorIndexOfIsDefaultWallet = CursorUtil.getColumnIndexOrThrow(_cursor, "isDefaultWallet");
            final int _cursorIndexOfLastUpdatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdatedTime");
            final WalletEntity _result;
            // Reads the first row only.
            if (_cursor.moveToFirst()) {
              final String _tmpWalletId;
              _tmpWalletId = _cursor.getString(_cursorIndexOfWalletId);
              final String _tmpCurrency;
              if (_cursor.isNull(_cursorIndexOfCurrency)) {
                _tmpCurrency = null;
              } else {
                _tmpCurrency = _cursor.getString(_cursorIndexOfCurrency);
              }
              final String _tmpName;
              if (_cursor.isNull(_cursorIndexOfName)) {
                _tmpName = null;
              } else {
                _tmpName = _cursor.getString(_cursorIndexOfName);
              }
              final String _tmpBalance;
              if (_cursor.isNull(_cursorIndexOfBalance)) {
                _tmpBalance = null;
              } else {
                _tmpBalance = _cursor.getString(_cursorIndexOfBalance);
              }
              final String _tmpFiatBalance;
              if (_cursor.isNull(_cursorIndexOfFiatBalance)) {
                _tmpFiatBalance = null;
              } else {
                _tmpFiatBalance = _cursor.getString(_cursorIndexOfFiatBalance);
              }
              final String _tmpFiatCurrency;
              if (_cursor.isNull(_cursorIndexOfFiatCurrency)) {
                _tmpFiatCurrency = null;
              } else {
                _tmpFiatCurrency = _cursor.getString(_cursorIndexOfFiatCurrency);
              }
              final Integer _tmpOrder;
              if (_cursor.isNull(_cursorIndexOfOrder)) {
                _tmpOrder = null;
              } else {
                _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
              }
              final WalletType _tmpWalletType;
              final int _tmp;
              _tmp = _cursor.getInt(_cursorIndexOfWalletType);
              // An unmapped type throws rather than returning null.
              final WalletType _tmp_1 = __walletTypeConverter.intToWalletType(_tmp);
              if (_tmp_1 == null) {
                throw new IllegalStateException("Expected NON-NULL 'com.dradavia.wallet.model.util.web.wallet.WalletType', but it was NULL.");
              } else {
                _tmpWalletType = _tmp_1;
              }
              final boolean _tmpIsBuySupport;
              final int _tmp_2;
              _tmp_2 = _cursor.getInt(_cursorIndexOfIsBuySupport);
              _tmpIsBuySupport = _tmp_2 != 0;
              final String _tmpTokenContract;
              if (_cursor.isNull(_cursorIndexOfTokenContract)) {
                _tmpTokenContract = null;
              } else {
                _tmpTokenContract = _cursor.getString(_cursorIndexOfTokenContract);
              }
              final ClientTransactionReferenceDto _tmpLastClientTransaction;
              final String _tmp_3;
              if (_cursor.isNull(_cursorIndexOfLastClientTransaction)) {
                _tmp_3 = null;
              } else {
                _tmp_3 = _cursor.getString(_cursorIndexOfLastClientTransaction);
              }
              if (_tmp_3 == null) {
                _tmpLastClientTransaction = null;
              } else {
                _tmpLastClientTransaction = __transactionInWalletConverter.transactionFromWallet(_tmp_3);
              }
              final boolean _tmpIsDefaultWallet;
              final int _tmp_4;
              _tmp_4 = _cursor.getInt(_cursorIndexOfIsDefaultWallet);
              _tmpIsDefaultWallet = _tmp_4 != 0;
              // Built straight from the columns, with no relation lookup.
              _result = new WalletEntity(_tmpWalletId,_tmpCurrency,_tmpName,_tmpBalance,_tmpFiatBalance,_tmpFiatCurrency,_tmpOrder,_tmpWalletType,_tmpIsBuySupport,_tmpTokenContract,_tmpLastClientTransaction,_tmpIsDefaultWallet);
              final long _tmpLastUpdatedTime;
              _tmpLastUpdatedTime = _cursor.getLong(_cursorIndexOfLastUpdatedTime);
              // Applies lastUpdatedTime, which the constructor leaves out.
              _result.setLastUpdatedTime(_tmpLastUpdatedTime);
            } else {
              // Null when no matching row exists.
              _result = null;
            }
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            // Releases the cursor and the query.
            _cursor.close();
            _statement.release();
          }
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Every wallet with walletType 1, ordered by the order column, each with its address and the
  // Token its contract points to.
  @Override
  public Object getTokenWalletsWithAddresses(
      final Continuation<? super List<WalletWithAddressesEntity>> $completion) {
    // Ordered ascending, with NULL order values first, as SQLite sorts them.
    final String _sql = "SELECT * FROM walletentity WHERE walletType=1 ORDER BY `order`";
    // No arguments to bind.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, new Callable<List<WalletWithAddressesEntity>>() {
      @Override
      @NonNull
      public List<WalletWithAddressesEntity> call() throws Exception {
        // One transaction for the wallet query and both relation queries.
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfWalletId = CursorUtil.getColumnIndexOrThrow(_cursor, "walletId");
            final int _cursorIndexOfCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "currency");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "balance");
            final int _cursorIndexOfFiatBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "fiatBalance");
            final int _cursorIndexOfFiatCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "fiatCurrency");
            final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
            final int _cursorIndexOfWalletType = CursorUtil.getColumnIndexOrThrow(_cursor, "walletType");
            final int _cursorIndexOfIsBuySupport = CursorUtil.getColumnIndexOrThrow(_cursor, "isBuySupport");
            final int _cursorIndexOfTokenContract = CursorUtil.getColumnIndexOrThrow(_cursor, "tokenContract");
            final int _cursorIndexOfLastClientTransaction = CursorUtil.getColumnIndexOrThrow(_cursor, "lastClientTransaction");
            final int _cursorIndexOfIsDefaultWallet = CursorUtil.getColumnIndexOrThrow(_cursor, "isDefaultWallet");
            final int _cursorIndexOfLastUpdatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdatedTime");
            final ArrayMap<String, WalletAddressEntity> _collectionAddressEntity = new ArrayMap<String, WalletAddressEntity>();
            final ArrayMap<String, Token> _collectionToken = new ArrayMap<String, Token>();
            // Rows of this type usually carry a contract, but a NULL one still skips the Token
            // key.
            while (_cursor.moveToNext()) {
              final String _tmpKey;
              _tmpKey = _cursor.getString(_cursorIndexOfWalletId);
              _collectionAddressEntity.put(_tmpKey, null);
              final String _tmpKey_1;
              if (_cursor.isNull(_cursorIndexOfTokenContract)) {
                _tmpKey_1 = null;
              } else {
                _tmpKey_1 = _cursor.getString(_cursorIndexOfTokenContract);
              }
              if (_tmpKey_1 != null) {
                _collectionToken.put(_tmpKey_1, null);
              }
            }
            // Rewinds before the second pass.
            _cursor.moveToPosition(-1);
            __fetchRelationshipWalletAddressEntityAscomDradaviaWalletModelUtilWebWalletWalletAddressEntity(_collectionAddressEntity);
            __fetchRelationshipTokenAscomDradaviaWalletModelUtilTokenToken(_collectionToken);
            // One element per row, in order-column order.
            final List<WalletWithAddressesEntity> _result = new ArrayList<WalletWithAddressesEntity>(_cursor.getCount());
            // Builds the elements from the sorted rows.
            while (_cursor.moveToNext()) {
              final WalletWithAddressesEntity _item;
              final WalletEntity _tmpWallet;
              final String _tmpWalletId;
              _tmpWalletId = _cursor.getString(_cursorIndexOfWalletId);
              final String _tmpCurrency;
              if (_cursor.isNull(_cursorIndexOfCurrency)) {
                _tmpCurrency = null;
              } else {
                _tmpCurrency = _cursor.getString(_cursorIndexOfCurrency);
              }
              final String _tmpName;
              if (_cursor.isNull(_cursorIndexOfName)) {
                _tmpName = null;
              } else {
                _tmpName = _cursor.getString(_cursorIndexOfName);
              }
              final String _tmpBalance;
              if (_cursor.isNull(_cursorIndexOfBalance)) {
                _tmpBalance = null;
              } else {
                _tmpBalance = _cursor.getString(_cursorIndexOfBalance);
              }
              final String _tmpFiatBalance;
              if (_cursor.isNull(_cursorIndexOfFiatBalance)) {
                _tmpFiatBalance = null;
              } else {
                _tmpFiatBalance = _cursor.getString(_cursorIndexOfFiatBalance);
              }
              final String _tmpFiatCurrency;
              if (_cursor.isNull(_cursorIndexOfFiatCurrency)) {
                _tmpFiatCurrency = null;
              } else {
                _tmpFiatCurrency = _cursor.getString(_cursorIndexOfFiatCurrency);
              }
              final Integer _tmpOrder;
              if (_cursor.isNull(_cursorIndexOfOrder)) {
                _tmpOrder = null;
              } else {
                _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
              }
              final WalletType _tmpWalletType;
              final int _tmp;
              _tmp = _cursor.getInt(_cursorIndexOfWalletType);
              // Validates the stored walletType through the converter.
              final WalletType _tmp_1 = __walletTypeConverter.intToWalletType(_tmp);
              if (_tmp_1 == null) {
                throw new IllegalStateException("Expected NON-NULL 'com.dradavia.wallet.model.util.web.wallet.WalletType', but it was NULL.");
              } else {
                _tmpWalletType = _tmp_1;
              }
              final boolean _tmpIsBuySupport;
              final int _tmp_2;
              _tmp_2 = _cursor.getInt(_cursorIndexOfIsBuySupport);
              _tmpIsBuySupport = _tmp_2 != 0;
              final String _tmpTokenContract;
              if (_cursor.isNull(_cursorIndexOfTokenContract)) {
                _tmpTokenContract = null;
              } else {
                _tmpTokenContract = _cursor.getString(_cursorIndexOfTokenContract);
              }
              final ClientTransactionReferenceDto _tmpLastClientTransaction;
              final String _tmp_3;
              if (_cursor.isNull(_cursorIndexOfLastClientTransaction)) {
                _tmp_3 = null;
              } else {
                _tmp_3 = _cursor.getString(_cursorIndexOfLastClientTransaction);
              }
              if (_tmp_3 == null) {
                _tmpLastClientTransaction = null;
              } else {
                _tmpLastClientTransaction = __transactionInWalletConverter.transactionFromWallet(_tmp_3);
              }
              final boolean _tmpIsDefaultWallet;
              final int _tmp_4;
              _tmp_4 = _cursor.getInt(_cursorIndexOfIsDefaultWallet);
              _tmpIsDefaultWallet = _tmp_4 != 0;
              _tmpWallet = new WalletEntity(_tmpWalletId,_tmpCurrency,_tmpName,_tmpBalance,_tmpFiatBalance,_tmpFiatCurrency,_tmpOrder,_tmpWalletType,_tmpIsBuySupport,_tmpTokenContract,_tmpLastClientTransaction,_tmpIsDefaultWallet);
              final long _tmpLastUpdatedTime;
              _tmpLastUpdatedTime = _cursor.getLong(_cursorIndexOfLastUpdatedTime);
              _tmpWallet.setLastUpdatedTime(_tmpLastUpdatedTime);
              final WalletAddressEntity _tmpAddressEntity;
              final String _tmpKey_2;
              _tmpKey_2 = _cursor.getString(_cursorIndexOfWalletId);
              // The address is keyed by walletId.
              _tmpAddressEntity = _collectionAddressEntity.get(_tmpKey_2);
              final Token _tmpToken;
              final String _tmpKey_3;
              if (_cursor.isNull(_cursorIndexOfTokenContract)) {
                _tmpKey_3 = null;
              } else {
                _tmpKey_3 = _cursor.getString(_cursorIndexOfTokenContract);
              }
              // The Token stored under this wallet's contract, or null if none is stored.
              if (_tmpKey_3 != null) {
                _tmpToken = _collectionToken.get(_tmpKey_3);
              } else {
                _tmpToken = null;
              }
              _item = new WalletWithAddressesEntity();
              _item.wallet = _tmpWallet;
              _item.addressEntity = _tmpAddressEntity;
              _item.setToken(_tmpToken);
              _result.add(_item);
            }
            // Committed once the list is complete.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            // Releases the one-shot query.
            _cursor.close();
            _statement.release();
          }
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Flow of all walletType 1 wallets in order-column order, re-emitted after writes to the wallet,
  // address or Token table.
  @Override
  public Flow<List<WalletWithAddressesEntity>> getTokenWalletsWithAddressesFlow() {
    // Same SQL as the suspend version.
    final String _sql = "SELECT * FROM walletentity WHERE walletType=1 ORDER BY `order`";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // A change to any Token row reruns this list, even for contracts no wallet uses.
    return CoroutinesRoom.createFlow(__db, true, new String[] {"WalletAddressEntity", "Token",
        "walletentity"}, new Callable<List<WalletWithAddressesEntity>>() {
      @Override
      @NonNull
      public List<WalletWithAddressesEntity> call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfWalletId = CursorUtil.getColumnIndexOrThrow(_cursor, "walletId");
            final int _cursorIndexOfCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "currency");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "balance");
            final int _cursorIndexOfFiatBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "fiatBalance");
            final int _cursorIndexOfFiatCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "fiatCurrency");
            final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
            final int _cursorIndexOfWalletType = CursorUtil.getColumnIndexOrThrow(_cursor, "walletType");
            final int _cursorIndexOfIsBuySupport = CursorUtil.getColumnIndexOrThrow(_cursor, "isBuySupport");
            final int _cursorIndexOfTokenContract = CursorUtil.getColumnIndexOrThrow(_cursor, "tokenContract");
            final int _cursorIndexOfLastClientTransaction = CursorUtil.getColumnIndexOrThrow(_cursor, "lastClientTransaction");
            final int _cursorIndexOfIsDefaultWallet = CursorUtil.getColumnIndexOrThrow(_cursor, "isDefaultWallet");
            final int _cursorIndexOfLastUpdatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdatedTime");
            final ArrayMap<String, WalletAddressEntity> _collectionAddressEntity = new ArrayMap<String, WalletAddressEntity>();
            final ArrayMap<String, Token> _collectionToken = new ArrayMap<String, Token>();
            // The key pass repeats on each re-run.
            while (_cursor.moveToNext()) {
              final String _tmpKey;
              _tmpKey = _cursor.getString(_cursorIndexOfWalletId);
              _collectionAddressEntity.put(_tmpKey, null);
              final String _tmpKey_1;
              if (_cursor.isNull(_cursorIndexOfTokenContract)) {
                _tmpKey_1 = null;
              } else {
                _tmpKey_1 = _cursor.getString(_cursorIndexOfTokenContract);
              }
              if (_tmpKey_1 != null) {
                _collectionToken.put(_tmpKey_1, null);
              }
            }
            // Rewinds the cursor before building.
            _cursor.moveToPosition(-1);
            __fetchRelationshipWalletAddressEntityAscomDradaviaWalletModelUtilWebWalletWalletAddressEntity(_collectionAddressEntity);
            __fetchRelationshipTokenAscomDradaviaWalletModelUtilTokenToken(_collectionToken);
            // A fresh list per emission.
            final List<WalletWithAddressesEntity> _result = new ArrayList<WalletWithAddressesEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final WalletWithAddressesEntity _item;
              final WalletEntity _tmpWallet;
              final String _tmpWalletId;
              _tmpWalletId = _cursor.getString(_cursorIndexOfWalletId);
              final String _tmpCurrency;
              if (_cursor.isNull(_cursorIndexOfCurrency)) {
                _tmpCurrency = null;
              } else {
                _tmpCurrency = _cursor.getString(_cursorIndexOfCurrency);
              }
              final String _tmpName;
              if (_cursor.isNull(_cursorIndexOfName)) {
                _tmpName = null;
              } else {
                _tmpName = _cursor.getString(_cursorIndexOfName);
              }
              final String _tmpBalance;
              if (_cursor.isNull(_cursorIndexOfBalance)) {
                _tmpBalance = null;
              } else {
                _tmpBalance = _cursor.getString(_cursorIndexOfBalance);
              }
              final String _tmpFiatBalance;
              if (_cursor.isNull(_cursorIndexOfFiatBalance)) {
                _tmpFiatBalance = null;
              } else {
                _tmpFiatBalance = _cursor.getString(_cursorIndexOfFiatBalance);
              }
              final String _tmpFiatCurrency;
              if (_cursor.isNull(_cursorIndexOfFiatCurrency)) {
                _tmpFiatCurrency = null;
              } else {
                _tmpFiatCurrency = _cursor.getString(_cursorIndexOfFiatCurrency);
              }
              final Integer _tmpOrder;
              if (_cursor.isNull(_cursorIndexOfOrder)) {
                _tmpOrder = null;
              } else {
                _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
              }
              final WalletType _tmpWalletType;
              final int _tmp;
              _tmp = _cursor.getInt(_cursorIndexOfWalletType);
              // Ends the Flow on an unmapped walletType.
              final WalletType _tmp_1 = __walletTypeConverter.intToWalletType(_tmp);
              if (_tmp_1 == null) {
                throw new IllegalStateException("Expected NON-NULL 'com.dradavia.wallet.model.util.web.wallet.WalletType', but it was NULL.");
              } else {
                _tmpWalletType = _tmp_1;
              }
              final boolean _tmpIsBuySupport;
              final int _tmp_2;
              _tmp_2 = _cursor.getInt(_cursorIndexOfIsBuySupport);
              _tmpIsBuySupport = _tmp_2 != 0;
              final String _tmpTokenContract;
              if (_cursor.isNull(_cursorIndexOfTokenContract)) {
                _tmpTokenContract = null;
              } else {
                _tmpTokenContract = _cursor.getString(_cursorIndexOfTokenContract);
              }
              final ClientTransactionReferenceDto _tmpLastClientTransaction;
              final String _tmp_3;
              if (_cursor.isNull(_cursorIndexOfLastClientTransaction)) {
                _tmp_3 = null;
              } else {
                _tmp_3 = _cursor.getString(_cursorIndexOfLastClientTransaction);
              }
              if (_tmp_3 == null) {
                _tmpLastClientTransaction = null;
              } else {
                _tmpLastClientTransaction = __transactionInWalletConverter.transactionFromWallet(_tmp_3);
              }
              final boolean _tmpIsDefaultWallet;
              final int _tmp_4;
              _tmp_4 = _cursor.getInt(_cursorIndexOfIsDefaultWallet);
              _tmpIsDefaultWallet = _tmp_4 != 0;
              _tmpWallet = new WalletEntity(_tmpWalletId,_tmpCurrency,_tmpName,_tmpBalance,_tmpFiatBalance,_tmpFiatCurrency,_tmpOrder,_tmpWalletType,_tmpIsBuySupport,_tmpTokenContract,_tmpLastClientTransaction,_tmpIsDefaultWallet);
              final long _tmpLastUpdatedTime;
              _tmpLastUpdatedTime = _cursor.getLong(_cursorIndexOfLastUpdatedTime);
              _tmpWallet.setLastUpdatedTime(_tmpLastUpdatedTime);
              final WalletAddressEntity _tmpAddressEntity;
              final String _tmpKey_2;
              _tmpKey_2 = _cursor.getString(_cursorIndexOfWalletId);
              // Uses this run's address map.
              _tmpAddressEntity = _collectionAddressEntity.get(_tmpKey_2);
              final Token _tmpToken;
              final String _tmpKey_3;
              if (_cursor.isNull(_cursorIndexOfTokenContract)) {
                _tmpKey_3 = null;
              } else {
                _tmpKey_3 = _cursor.getString(_cursorIndexOfTokenContract);
              }
              // Uses this run's Token map.
              if (_tmpKey_3 != null) {
                _tmpToken = _collectionToken.get(_tmpKey_3);
              } else {
                _tmpToken = null;
              }
              _item = new WalletWithAddressesEntity();
              _item.wallet = _tmpWallet;
              _item.addressEntity = _tmpAddressEntity;
              _item.setToken(_tmpToken);
              _result.add(_item);
            }
            // Commits the read transaction.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            // The query stays bound for later runs.
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      // Released only on finalization of the Callable.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Wallets with walletType 1 whose currency equals the argument, with relations, in no fixed
  // order because there is no ORDER BY.
  @Override
  public Object getTokenWalletWithAddressesByTitle(final String currency,
      final Continuation<? super List<WalletWithAddressesEntity>> $completion) {
    // The match is on the currency column, not on a Token field.
    final String _sql = "SELECT * FROM walletentity WHERE walletType=1 AND currency=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // currency must be non-null, because it is bound with bindString.
    _statement.bindString(_argIndex, currency);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, new Callable<List<WalletWithAddressesEntity>>() {
      @Override
      @Nullable
      public List<WalletWithAddressesEntity> call() throws Exception {
        // A transaction covers the main and relation reads.
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfWalletId = CursorUtil.getColumnIndexOrThrow(_cursor, "walletId");
            final int _cursorIndexOfCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "currency");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "balance");
            final int _cursorIndexOfFiatBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "fiatBalance");
            final int _cursorIndexOfFiatCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "fiatCurrency");
            final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
            final int _cursorIndexOfWalletType = CursorUtil.getColumnIndexOrThrow(_cursor, "walletType");
            final int _cursorIndexOfIsBuySupport = CursorUtil.getColumnIndexOrThrow(_cursor, "isBuySupport");
            final int _cursorIndexOfTokenContract = CursorUtil.getColumnIndexOrThrow(_cursor, "tokenContract");
            final int _cursorIndexOfLastClientTransaction = CursorUtil.getColumnIndexOrThrow(_cursor, "lastClientTransaction");
            final int _cursorIndexOfIsDefaultWallet = CursorUtil.getColumnIndexOrThrow(_cursor, "isDefaultWallet");
            final int _cursorIndexOfLastUpdatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdatedTime");
            final ArrayMap<String, WalletAddressEntity> _collectionAddressEntity = new ArrayMap<String, WalletAddressEntity>();
            final ArrayMap<String, Token> _collectionToken = new ArrayMap<String, Token>();
            // Key pass over the matched rows.
            while (_cursor.moveToNext()) {
              final String _tmpKey;
              _tmpKey = _cursor.getString(_cursorIndexOfWalletId);
              _collectionAddressEntity.put(_tmpKey, null);
              final String _tmpKey_1;
              if (_cursor.isNull(_cursorIndexOfTokenContract)) {
                _tmpKey_1 = null;
              } else {
                _tmpKey_1 = _cursor.getString(_cursorIndexOfTokenContract);
              }
              if (_tmpKey_1 != null) {
                _collectionToken.put(_tmpKey_1, null);
              }
            }
            // Rewinds before the second pass.
            _cursor.moveToPosition(-1);
            __fetchRelationshipWalletAddressEntityAscomDradaviaWalletModelUtilWebWalletWalletAddressEntity(_collectionAddressEntity);
            __fetchRelationshipTokenAscomDradaviaWalletModelUtilTokenToken(_collectionToken);
            // Sized to the matched row count.
            final List<WalletWithAddressesEntity> _result = new ArrayList<WalletWithAddressesEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final WalletWithAddressesEntity _item;
              final WalletEntity _tmpWallet;
              final String _tmpWalletId;
              _tmpWalletId = _cursor.getString(_cursorIndexOfWalletId);
              final String _tmpCurrency;
              if (_cursor.isNull(_cursorIndexOfCurrency)) {
                _tmpCurrency = null;
              } else {
                _tmpCurrency = _cursor.getString(_cursorIndexOfCurrency);
              }
              final String _tmpName;
              if (_cursor.isNull(_cursorIndexOfName)) {
                _tmpName = null;
              } else {
                _tmpName = _cursor.getString(_cursorIndexOfName);
              }
              final String _tmpBalance;
              if (_cursor.isNull(_cursorIndexOfBalance)) {
                _tmpBalance = null;
              } else {
                _tmpBalance = _cursor.getString(_cursorIndexOfBalance);
              }
              final String _tmpFiatBalance;
              if (_cursor.isNull(_cursorIndexOfFiatBalance)) {
                _tmpFiatBalance = null;
              } else {
                _tmpFiatBalance = _cursor.getString(_cursorIndexOfFiatBalance);
              }
              final String _tmpFiatCurrency;
              if (_cursor.isNull(_cursorIndexOfFiatCurrency)) {
                _tmpFiatCurrency = null;
              } else {
                _tmpFiatCurrency = _cursor.getString(_cursorIndexOfFiatCurrency);
              }
              final Integer _tmpOrder;
              if (_cursor.isNull(_cursorIndexOfOrder)) {
                _tmpOrder = null;
              } else {
                _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
              }
              final WalletType _tmpWalletType;
              final int _tmp;
              _tmp = _cursor.getInt(_cursorIndexOfWalletType);
              // An unmapped type fails the read.
              final WalletType _tmp_1 = __walletTypeConverter.intToWalletType(_tmp);
              if (_tmp_1 == null) {
                throw new IllegalStateException("Expected NON-NULL 'com.dradavia.wallet.model.util.web.wallet.WalletType', but it was NULL.");
              } else {
                _tmpWalletType = _tmp_1;
              }
              final boolean _tmpIsBuySupport;
              final int _tmp_2;
              _tmp_2 = _cursor.getInt(_cursorIndexOfIsBuySupport);
              _tmpIsBuySupport = _tmp_2 != 0;
              final String _tmpTokenContract;
              if (_cursor.isNull(_cursorIndexOfTokenContract)) {
                _tmpTokenContract = null;
              } else {
                _tmpTokenContract = _cursor.getString(_cursorIndexOfTokenContract);
              }
              final ClientTransactionReferenceDto _tmpLastClientTransaction;
              final String _tmp_3;
              if (_cursor.isNull(_cursorIndexOfLastClientTransaction)) {
                _tmp_3 = null;
              } else {
                _tmp_3 = _cursor.getString(_cursorIndexOfLastClientTransaction);
              }
              if (_tmp_3 == null) {
                _tmpLastClientTransaction = null;
              } else {
                _tmpLastClientTransaction = __transactionInWalletConverter.transactionFromWallet(_tmp_3);
              }
              final boolean _tmpIsDefaultWallet;
              final int _tmp_4;
              _tmp_4 = _cursor.getInt(_cursorIndexOfIsDefaultWallet);
              _tmpIsDefaultWallet = _tmp_4 != 0;
              // The wallet is rebuilt from its row.
              _tmpWallet = new WalletEntity(_tmpWalletId,_tmpCurrency,_tmpName,_tmpBalance,_tmpFiatBalance,_tmpFiatCurrency,_tmpOrder,_tmpWalletType,_tmpIsBuySupport,_tmpTokenContract,_tmpLastClientTransaction,_tmpIsDefaultWallet);
              final long _tmpLastUpdatedTime;
              _tmpLastUpdatedTime = _cursor.getLong(_cursorIndexOfLastUpdatedTime);
              _tmpWallet.setLastUpdatedTime(_tmpLastUpdatedTime);
              final WalletAddressEntity _tmpAddressEntity;
              final String _tmpKey_2;
              _tmpKey_2 = _cursor.getString(_cursorIndexOfWalletId);
              _tmpAddressEntity = _collectionAddressEntity.get(_tmpKey_2);
              final Token _tmpToken;
              final String _tmpKey_3;
              if (_cursor.isNull(_cursorIndexOfTokenContract)) {
                _tmpKey_3 = null;
              } else {
                _tmpKey_3 = _cursor.getString(_cursorIndexOfTokenContract);
              }
              // A Token is attached only when a contract is present.
              if (_tmpKey_3 != null) {
                _tmpToken = _collectionToken.get(_tmpKey_3);
              } else {
                _tmpToken = null;
              }
              _item = new WalletWithAddressesEntity();
              _item.wallet = _tmpWallet;
              _item.addressEntity = _tmpAddressEntity;
              _item.setToken(_tmpToken);
              _result.add(_item);
            }
            // Committed after the whole list is built.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            // Releases the cursor and the query.
            _cursor.close();
            _statement.release();
          }
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // The first walletType 1 wallet whose tokenContract equals the argument, with its address and
  // Token, or null when none exists.
  @Override
  public Object getTokenWalletWithAddressesByContract(final String contract,
      final Continuation<? super WalletWithAddressesEntity> $completion) {
    // LIMIT 1, so if several rows share the contract, SQLite decides which one comes back.
    final String _sql = "SELECT * FROM walletentity WHERE walletType=1 AND tokenContract=? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // contract is bound with bindString and must be non-null.
    _statement.bindString(_argIndex, contract);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, new Callable<WalletWithAddressesEntity>() {
      @Override
      @Nullable
      public WalletWithAddressesEntity call() throws Exception {
        // Transaction around the wallet read and its relation reads.
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfWalletId = CursorUtil.getColumnIndexOrThrow(_cursor, "walletId");
            final int _cursorIndexOfCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "currency");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "balance");
            final int _cursorIndexOfFiatBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "fiatBalance");
            final int _cursorIndexOfFiatCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "fiatCurrency");
            final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
            final int _cursorIndexOfWalletType = CursorUtil.getColumnIndexOrThrow(_cursor, "walletType");
            final int _cursorIndexOfIsBuySupport = CursorUtil.getColumnIndexOrThrow(_cursor, "isBuySupport");
            final int _cursorIndexOfTokenContract = CursorUtil.getColumnIndexOrThrow(_cursor, "tokenContract");
            final int _cursorIndexOfLastClientTransaction = CursorUtil.getColumnIndexOrThrow(_cursor, "lastClientTransaction");
            final int _cursorIndexOfIsDefaultWallet = CursorUtil.getColumnIndexOrThrow(_cursor, "isDefaultWallet");
            final int _cursorIndexOfLastUpdatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdatedTime");
            final ArrayMap<String, WalletAddressEntity> _collectionAddressEntity = new ArrayMap<String, WalletAddressEntity>();
            final ArrayMap<String, Token> _collectionToken = new ArrayMap<String, Token>();
            // At most one wallet, so at most one key in each map.
            while (_cursor.moveToNext()) {
              final String _tmpKey;
              _tmpKey = _cursor.getString(_cursorIndexOfWalletId);
              _collectionAddressEntity.put(_tmpKey, null);
              final String _tmpKey_1;
              if (_cursor.isNull(_cursorIndexOfTokenContract)) {
                _tmpKey_1 = null;
              } else {
                _tmpKey_1 = _cursor.getString(_cursorIndexOfTokenContract);
              }
              if (_tmpKey_1 != null) {
                _collectionToken.put(_tmpKey_1, null);
              }
            }
            // Rewinds so moveToFirst rereads the row.
            _cursor.moveToPosition(-1);
            __fetchRelationshipWalletAddressEntityAscomDradaviaWalletModelUtilWebWalletWalletAddressEntity(_collectionAddressEntity);
            __fetchRelationshipTokenAscomDradaviaWalletModelUtilTokenToken(_collectionToken);
            final WalletWithAddressesEntity _result;
            // Builds the result only when a row matched.
            if (_cursor.moveToFirst()) {
              final WalletEntity _tmpWallet;
              final String _tmpWalletId;
              _tmpWalletId = _cursor.getString(_cursorIndexOfWalletId);
              final String _tmpCurrency;
              if (_cursor.isNull(_cursorIndexOfCurrency)) {
                _tmpCurrency = null;
              } else {
                _tmpCurrency = _cursor.getString(_cursorIndexOfCurrency);
              }
              final String _tmpName;
              if (_cursor.isNull(_cursorIndexOfName)) {
                _tmpName = null;
              } else {
                _tmpName = _cursor.getString(_cursorIndexOfName);
              }
              final String _tmpBalance;
              if (_cursor.isNull(_cursorIndexOfBalance)) {
                _tmpBalance = null;
              } else {
                _tmpBalance = _cursor.getString(_cursorIndexOfBalance);
              }
              final String _tmpFiatBalance;
              if (_cursor.isNull(_cursorIndexOfFiatBalance)) {
                _tmpFiatBalance = null;
              } else {
                _tmpFiatBalance = _cursor.getString(_cursorIndexOfFiatBalance);
              }
              final String _tmpFiatCurrency;
              if (_cursor.isNull(_cursorIndexOfFiatCurrency)) {
                _tmpFiatCurrency = null;
              } else {
                _tmpFiatCurrency = _cursor.getString(_cursorIndexOfFiatCurrency);
              }
              final Integer _tmpOrder;
              if (_cursor.isNull(_cursorIndexOfOrder)) {
                _tmpOrder = null;
              } else {
                _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
              }
              final WalletType _tmpWalletType;
              final int _tmp;
              _tmp = _cursor.getInt(_cursorIndexOfWalletType);
              // The converter rejects unmapped stored values.
              final WalletType _tmp_1 = __walletTypeConverter.intToWalletType(_tmp);
              if (_tmp_1 == null) {
                throw new IllegalStateException("Expected NON-NULL 'com.dradavia.wallet.model.util.web.wallet.WalletType', but it was NULL.");
              } else {
                _tmpWalletType = _tmp_1;
              }
              final boolean _tmpIsBuySupport;
              final int _tmp_2;
              _tmp_2 = _cursor.getInt(_cursorIndexOfIsBuySupport);
              _tmpIsBuySupport = _tmp_2 != 0;
              final String _tmpTokenContract;
              if (_cursor.isNull(_cursorIndexOfTokenContract)) {
                _tmpTokenContract = null;
              } else {
                _tmpTokenContract = _cursor.getString(_cursorIndexOfTokenContract);
              }
              final ClientTransactionReferenceDto _tmpLastClientTransaction;
              final String _tmp_3;
              if (_cursor.isNull(_cursorIndexOfLastClientTransaction)) {
                _tmp_3 = null;
              } else {
                _tmp_3 = _cursor.getString(_cursorIndexOfLastClientTransaction);
              }
              if (_tmp_3 == null) {
                _tmpLastClientTransaction = null;
              } else {
                _tmpLastClientTransaction = __transactionInWalletConverter.transactionFromWallet(_tmp_3);
              }
              final boolean _tmpIsDefaultWallet;
              final int _tmp_4;
              _tmp_4 = _cursor.getInt(_cursorIndexOfIsDefaultWallet);
              _tmpIsDefaultWallet = _tmp_4 != 0;
              // The constructor, then the lastUpdatedTime setter.
              _tmpWallet = new WalletEntity(_tmpWalletId,_tmpCurrency,_tmpName,_tmpBalance,_tmpFiatBalance,_tmpFiatCurrency,_tmpOrder,_tmpWalletType,_tmpIsBuySupport,_tmpTokenContract,_tmpLastClientTransaction,_tmpIsDefaultWallet);
              final long _tmpLastUpdatedTime;
              _tmpLastUpdatedTime = _cursor.getLong(_cursorIndexOfLastUpdatedTime);
              _tmpWallet.setLastUpdatedTime(_tmpLastUpdatedTime);
              final WalletAddressEntity _tmpAddressEntity;
              final String _tmpKey_2;
              _tmpKey_2 = _cursor.getString(_cursorIndexOfWalletId);
              _tmpAddressEntity = _collectionAddressEntity.get(_tmpKey_2);
              final Token _tmpToken;
              final String _tmpKey_3;
              if (_cursor.isNull(_cursorIndexOfTokenContract)) {
                _tmpKey_3 = null;
              } else {
                _tmpKey_3 = _cursor.getString(_cursorIndexOfTokenContract);
              }
              // This wallet's contract equals the argument, so its Token lookup uses that same
              // contract.
              if (_tmpKey_3 != null) {
                _tmpToken = _collectionToken.get(_tmpKey_3);
              } else {
                _tmpToken = null;
              }
              _result = new WalletWithAddressesEntity();
              _result.wallet = _tmpWallet;
              _result.addressEntity = _tmpAddressEntity;
              _result.setToken(_tmpToken);
            } else {
              // Null when no wallet has the contract.
              _result = null;
            }
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            // Releases the cursor and the one-shot query.
            _cursor.close();
            _statement.release();
          }
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Counts stored wallets per pair of currency and tokenContract, with no relations. For example,
  // two wallets of currency AAA without a contract and one with contract C give (AAA, null, 2) and
  // (AAA, C, 1).
  @Override
  public Object getWalletsCount(final Continuation<? super List<WalletCountEntity>> $completion) {
    // GROUP BY puts NULL tokenContract values into one group, so all wallets of a currency without
    // a contract are counted together.
    final String _sql = "SELECT currency, tokenContract, count(walletId) as walletCount FROM walletentity GROUP BY currency, tokenContract";
    // No arguments to bind.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, new Callable<List<WalletCountEntity>>() {
      @Override
      @NonNull
      public List<WalletCountEntity> call() throws Exception {
        __db.beginTransaction();
        try {
          // false, because the grouped rows are read once.
          final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
          try {
            // Constant indexes are valid because the SELECT lists its three columns in this order.
            // Reordering that list means changing these numbers too.
            final int _cursorIndexOfCurrency = 0;
            final int _cursorIndexOfTokenContract = 1;
            final int _cursorIndexOfWalletCount = 2;
            // One element per group that has at least one row; an empty table gives an empty list.
            final List<WalletCountEntity> _result = new ArrayList<WalletCountEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final WalletCountEntity _item;
              final String _tmpCurrency;
              // currency can be NULL for a group when wallets were stored without one.
              if (_cursor.isNull(_cursorIndexOfCurrency)) {
                _tmpCurrency = null;
              } else {
                _tmpCurrency = _cursor.getString(_cursorIndexOfCurrency);
              }
              final String _tmpTokenContract;
              // A null tokenContract marks the group of wallets that have no contract.
              if (_cursor.isNull(_cursorIndexOfTokenContract)) {
                _tmpTokenContract = null;
              } else {
                _tmpTokenContract = _cursor.getString(_cursorIndexOfTokenContract);
              }
              final int _tmpWalletCount;
              // count(walletId) counts the non-null ids in the group.
              _tmpWalletCount = _cursor.getInt(_cursorIndexOfWalletCount);
              // Built from the three grouped columns in SELECT order.
              _item = new WalletCountEntity(_tmpCurrency,_tmpTokenContract,_tmpWalletCount);
              _result.add(_item);
            }
            // Committed after every group is read.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            // Releases the cursor and the query.
            _cursor.close();
            _statement.release();
          }
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Empty, because both converters are created by this class's own field initializers, so none has
  // to be supplied from outside.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Fills each walletId key in _map with its address row. It begins no transaction of its own, so
  // it runs inside the caller's open one and sees the same data as the wallet query.
  private void __fetchRelationshipWalletAddressEntityAscomDradaviaWalletModelUtilWebWalletWalletAddressEntity(
      @NonNull final ArrayMap<String, WalletAddressEntity> _map) {
    // The key set is iterated below to bind the arguments, in the same order as the placeholders.
    final Set<String> __mapKeySet = _map.keySet();
    // With no keys nothing is queried and every value stays as it was.
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // Above the bind-parameter limit one IN list cannot hold every key. recursiveFetchArrayMap
    // splits the map into smaller ones, calls this method for each, and copies the values found
    // back into _map.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      RelationUtil.recursiveFetchArrayMap(_map, false, (map) -> {
        __fetchRelationshipWalletAddressEntityAscomDradaviaWalletModelUtilWebWalletWalletAddressEntity(map);
        return Unit.INSTANCE;
      });
      return;
    }
    // Builds the IN query. For three wallet ids the SQL ends in IN (?,?,?).
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `id`,`address`,`derivationPath`,`balance`,`walletId` FROM `WalletAddressEntity` WHERE `walletId` IN (");
    // One placeholder per key.
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // Zero fixed arguments come before the key list, so the count equals the number of keys.
    final int _argCount = 0 + _inputSize;
    // Pooled query sized for exactly the bound keys.
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Binds the ids at indexes 1 to n in key-set order, matching the placeholders.
    for (String _item : __mapKeySet) {
      _stmt.bindString(_argIndex, _item);
      _argIndex++;
    }
    // false, because this cursor is walked once.
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // Finds the column used to match rows back to map keys.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "walletId");
      // Without a walletId column nothing can be matched, so every value stays null.
      if (_itemKeyIndex == -1) {
        return;
      }
      // Constant indexes hold because the SELECT names the five columns explicitly in this order.
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfAddress = 1;
      final int _cursorIndexOfDerivationPath = 2;
      final int _cursorIndexOfBalance = 3;
      final int _cursorIndexOfWalletId = 4;
      // A wallet with several address rows passes through this loop once per row.
      while (_cursor.moveToNext()) {
        final String _tmpKey;
        _tmpKey = _cursor.getString(_itemKeyIndex);
        // Only requested keys get a value. put replaces any earlier value, so with several address
        // rows per wallet, the last one read is the one callers see.
        if (_map.containsKey(_tmpKey)) {
          final WalletAddressEntity _item_1;
          final int _tmpId;
          // id is read as an int, as the entity constructor expects.
          _tmpId = _cursor.getInt(_cursorIndexOfId);
          final String _tmpAddress;
          if (_cursor.isNull(_cursorIndexOfAddress)) {
            _tmpAddress = null;
          } else {
            _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
          }
          final String _tmpDerivationPath;
          if (_cursor.isNull(_cursorIndexOfDerivationPath)) {
            _tmpDerivationPath = null;
          } else {
            _tmpDerivationPath = _cursor.getString(_cursorIndexOfDerivationPath);
          }
          final String _tmpBalance;
          if (_cursor.isNull(_cursorIndexOfBalance)) {
            _tmpBalance = null;
          } else {
            _tmpBalance = _cursor.getString(_cursorIndexOfBalance);
          }
          final String _tmpWalletId;
          // Read without a null check, like the key column.
          _tmpWalletId = _cursor.getString(_cursorIndexOfWalletId);
          _item_1 = new WalletAddressEntity(_tmpId,_tmpAddress,_tmpDerivationPath,_tmpBalance,_tmpWalletId);
          // Stores the address under its walletId so the parent read can attach it.
          _map.put(_tmpKey, _item_1);
        }
      }
    } finally {
      // Closes the cursor even if building an entity throws.
      _cursor.close();
    }
  }

  // Maps the platform text stored in a Token row to TokenPlatform by exact, case-sensitive match.
  private TokenPlatform __TokenPlatform_stringToEnum(@NonNull final String _value) {
    switch (_value) {
      // Each case returns at once, so no fall-through happens between cases.
      case "ERC20": return TokenPlatform.ERC20;
      case "BEP20": return TokenPlatform.BEP20;
      case "ERC20_MATIC": return TokenPlatform.ERC20_MATIC;
      // Any other text throws IllegalArgumentException, which stops the whole read that is loading
      // the token.
      default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
    }
  }

  // Fills each contract key in _map with its Token row, batched and run inside the caller's
  // transaction like the address helper. Contracts with no row keep a null value.
  private void __fetchRelationshipTokenAscomDradaviaWalletModelUtilTokenToken(
      @NonNull final ArrayMap<String, Token> _map) {
    // Keys are the contracts collected from the wallet rows, with no repeats.
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // Splits oversized key sets into batches under the bind limit and merges the results back into
    // _map.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      RelationUtil.recursiveFetchArrayMap(_map, false, (map) -> {
        __fetchRelationshipTokenAscomDradaviaWalletModelUtilTokenToken(map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Selects the fifteen Token columns in the order the constant indexes below expect, filtered
    // by contract.
    _stringBuilder.append("SELECT `contract`,`title`,`fullName`,`decimalPlaces`,`currency`,`balance`,`fiatBalance`,`fiatCurrency`,`iconColor`,`coinGeckoId`,`order`,`iconThumb`,`iconSmall`,`iconLarge`,`platform` FROM `Token` WHERE `contract` IN (");
    final int _inputSize = __mapKeySet.size();
    // Appends one placeholder per contract.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Binds each contract at the next index.
    for (String _item : __mapKeySet) {
      _stmt.bindString(_argIndex, _item);
      _argIndex++;
    }
    // Read once, so false.
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // The contract column links each Token row back to its map key.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "contract");
      if (_itemKeyIndex == -1) {
        return;
      }
      // These indexes follow the SELECT column list; changing either list means changing the
      // other.
      final int _cursorIndexOfContract = 0;
      final int _cursorIndexOfTitle = 1;
      final int _cursorIndexOfFullName = 2;
      final int _cursorIndexOfDecimalPlaces = 3;
      final int _cursorIndexOfCurrency = 4;
      final int _cursorIndexOfBalance = 5;
      final int _cursorIndexOfFiatBalance = 6;
      final int _cursorIndexOfFiatCurrency = 7;
      final int _cursorIndexOfIconColor = 8;
      final int _cursorIndexOfCoinGeckoId = 9;
      final int _cursorIndexOfOrder = 10;
      final int _cursorIndexOfIconThumb = 11;
      final int _cursorIndexOfIconSmall = 12;
      final int _cursorIndexOfIconLarge = 13;
      final int _cursorIndexOfPlatform = 14;
      // Rows arrive in the order SQLite returns them; each is matched back by contract.
      while (_cursor.moveToNext()) {
        final String _tmpKey;
        _tmpKey = _cursor.getString(_itemKeyIndex);
        // Skips rows whose contract was not requested.
        if (_map.containsKey(_tmpKey)) {
          final Token _item_1;
          final String _tmpContract;
          // contract, title, fullName, currency, balance, fiatBalance, fiatCurrency and
          // coinGeckoId are read with no NULL check.
          _tmpContract = _cursor.getString(_cursorIndexOfContract);
          final String _tmpTitle;
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
          final String _tmpFullName;
          _tmpFullName = _cursor.getString(_cursorIndexOfFullName);
          final int _tmpDecimalPlaces;
          // decimalPlaces is a primitive int.
          _tmpDecimalPlaces = _cursor.getInt(_cursorIndexOfDecimalPlaces);
          final String _tmpCurrency;
          _tmpCurrency = _cursor.getString(_cursorIndexOfCurrency);
          final String _tmpBalance;
          _tmpBalance = _cursor.getString(_cursorIndexOfBalance);
          final String _tmpFiatBalance;
          _tmpFiatBalance = _cursor.getString(_cursorIndexOfFiatBalance);
          final String _tmpFiatCurrency;
          _tmpFiatCurrency = _cursor.getString(_cursorIndexOfFiatCurrency);
          // iconColor is nullable, so a NULL column stays null instead of becoming a number.
          final Integer _tmpIconColor;
          if (_cursor.isNull(_cursorIndexOfIconColor)) {
            _tmpIconColor = null;
          } else {
            _tmpIconColor = _cursor.getInt(_cursorIndexOfIconColor);
          }
          final String _tmpCoinGeckoId;
          _tmpCoinGeckoId = _cursor.getString(_cursorIndexOfCoinGeckoId);
          // Unlike the wallet's nullable order, a Token's order is a primitive int.
          final int _tmpOrder;
          _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
          // Each of the three icon fields is nullable and checked for NULL.
          final String _tmpIconThumb;
          if (_cursor.isNull(_cursorIndexOfIconThumb)) {
            _tmpIconThumb = null;
          } else {
            _tmpIconThumb = _cursor.getString(_cursorIndexOfIconThumb);
          }
          final String _tmpIconSmall;
          if (_cursor.isNull(_cursorIndexOfIconSmall)) {
            _tmpIconSmall = null;
          } else {
            _tmpIconSmall = _cursor.getString(_cursorIndexOfIconSmall);
          }
          final String _tmpIconLarge;
          if (_cursor.isNull(_cursorIndexOfIconLarge)) {
            _tmpIconLarge = null;
          } else {
            _tmpIconLarge = _cursor.getString(_cursorIndexOfIconLarge);
          }
          // The stored platform text goes through the string switch above, which throws on any
          // unlisted value.
          final TokenPlatform _tmpPlatform;
          _tmpPlatform = __TokenPlatform_stringToEnum(_cursor.getString(_cursorIndexOfPlatform));
          // Built with all fifteen values in constructor order.
          _item_1 = new Token(_tmpContract,_tmpTitle,_tmpFullName,_tmpDecimalPlaces,_tmpCurrency,_tmpBalance,_tmpFiatBalance,_tmpFiatCurrency,_tmpIconColor,_tmpCoinGeckoId,_tmpOrder,_tmpIconThumb,_tmpIconSmall,_tmpIconLarge,_tmpPlatform);
          // Stored under its contract, so every wallet with that contract receives this same Token
          // instance.
          _map.put(_tmpKey, _item_1);
        }
      }
    } finally {
      // Closes the cursor even if the platform mapping throws.
      _cursor.close();
    }
  }
}
