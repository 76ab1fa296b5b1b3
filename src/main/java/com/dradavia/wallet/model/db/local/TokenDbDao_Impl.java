/*
 * Stores and reads wallet token rows and per-platform token-list settings in a Room SQLite
 * database, exposing them as suspend calls and Kotlin Flows. Writes go through insertion and
 * update adapters or shared prepared statements, and each one runs inside a database transaction
 * that rolls back if the statement throws. Reads acquire a pooled RoomSQLiteQuery, bind their
 * arguments, map cursor rows column by column into Token or TokensEntity objects, and release the
 * query afterwards. Flow reads keep their query until the callable is finalized, and they rerun it
 * whenever one of their listed tables changes. TokenPlatform values are stored as their names
 * through two private converters, and the two composite writes delegate to the interface's default
 * implementations inside withTransaction.
 */
package com.dradavia.wallet.model.db.local;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dradavia.wallet.model.util.TokensEntity;
import com.dradavia.wallet.model.util.token.Token;
import com.dradavia.wallet.model.util.token.TokenPlatform;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.flow.Flow;

/**
 * Implements TokenDbDao over two tables, `Token` and `TokensEntity`, plus read-only joins against
 * walletentity. The constructor builds every adapter and prepared statement once, and the public
 * methods reuse them. The warnings are suppressed because the anonymous Callable and adapter
 * classes use raw generic and deprecated framework calls that would otherwise warn at each site.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class TokenDbDao_Impl implements TokenDbDao {
    // Database handle shared by every adapter, statement and query in this class. Transactions are
    // begun and ended on it, and queries run against it, so all work here sees one consistent
    // connection pool and invalidation tracker.
    private final RoomDatabase __db;

    // Writes a whole Token row with INSERT OR REPLACE. insertToken and insertTokensList use it,
    // and a conflicting row is removed and replaced rather than raising an error.
    private final EntityInsertionAdapter<Token> __insertionAdapterOfToken;

    // Writes a TokensEntity row with INSERT OR REPLACE. saveTokens uses it, so saving an entity
    // whose id already exists replaces the stored row.
    private final EntityInsertionAdapter<TokensEntity> __insertionAdapterOfTokensEntity;

    // Updates one Token row matched by its contract, using UPDATE OR IGNORE. Only updateToken uses
    // it, so a constraint conflict skips the row silently instead of failing the call.
    private final EntityDeletionOrUpdateAdapter<Token> __updateAdapterOfToken;

    // Same column mapping as the adapter above, but it uses UPDATE OR REPLACE and serves
    // updateTokensList. A conflict there removes the clashing row so that the update can go
    // through.
    private final EntityDeletionOrUpdateAdapter<Token> __secondUpdateAdapterOfToken;

    // Reusable compiled statement for deleteAllTokens. SharedSQLiteStatement hands out one
    // statement at a time through acquire and release, so callers must release it in a finally
    // block or later callers will compile a fresh copy.
    private final SharedSQLiteStatement __preparedStmtOfDeleteAllTokens;

    // Reusable statement behind deleteTokenWithContract. It takes a single contract argument and
    // is bound on each acquire, because release does not preserve bindings for the next caller.
    private final SharedSQLiteStatement __preparedStmtOfDeleteTokenWithContract;

    // Reusable statement behind updateTokenBalance. Argument 1 is the new balance and argument 2
    // is the contract, which matches the order of SET before WHERE in its SQL.
    private final SharedSQLiteStatement __preparedStmtOfUpdateTokenBalance;

    // Builds every adapter and prepared statement eagerly against the given database. SQL
    // compilation itself happens lazily when each one is first acquired or used, so constructing
    // this object does not touch the database.
    public TokenDbDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        // Binding indexes 1 to 15 in bind must follow the column order in createQuery exactly.
        // Reordering either one without the other would write values into the wrong columns, and
        // because most columns are text, SQLite would not catch the mismatch.
        this.__insertionAdapterOfToken = new EntityInsertionAdapter<Token>(__db) {
            @Override
            public String createQuery() {
                // INSERT OR REPLACE resolves a primary-key or unique conflict by deleting the old
                // row and inserting this one. For example, inserting a token whose contract
                // already exists overwrites that row's balance, order and icons in one statement.
                return "INSERT OR REPLACE INTO `Token` (`contract`,`title`,`fullName`,`decimalPlaces`,`currency`,`balance`,`fiatBalance`,`fiatCurrency`,`iconColor`,`coinGeckoId`,`order`,`iconThumb`,`iconSmall`,`iconLarge`,`platform`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Token value) {
                // Nullable String properties are bound as SQL NULL explicitly, because
                // SupportSQLiteStatement.bindString rejects a null value. The same pattern repeats
                // for every reference-typed column below.
                if (value.getContract() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getContract());
                }
                if (value.getTitle() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getTitle());
                }
                if (value.getFullName() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getFullName());
                }
                // decimalPlaces is a primitive int, so it is bound directly with no null branch.
                // An int widens to long without loss, so a value of 18 is stored as 18.
                stmt.bindLong(4, value.getDecimalPlaces());
                if (value.getCurrency() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getCurrency());
                }
                if (value.getBalance() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getBalance());
                }
                if (value.getFiatBalance() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getFiatBalance());
                }
                if (value.getFiatCurrency() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getFiatCurrency());
                }
                // iconColor is a boxed Integer and may be absent. A null is stored as NULL, and
                // any other value is widened to long, so 0xFF00FF00 read as an int stays negative
                // in storage and round-trips through getInt unchanged.
                if (value.getIconColor() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindLong(9, value.getIconColor());
                }
                if (value.getCoinGeckoId() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getCoinGeckoId());
                }
                // order is a primitive int used by the ORDER BY clauses in the read queries. Two
                // tokens with equal order come back in whatever order SQLite scans them, since no
                // tie-breaker column is given.
                stmt.bindLong(11, value.getOrder());
                if (value.getIconThumb() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.getIconThumb());
                }
                if (value.getIconSmall() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.getIconSmall());
                }
                if (value.getIconLarge() == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, value.getIconLarge());
                }
                // The platform enum is stored as its name via __TokenPlatform_enumToString. A null
                // platform becomes NULL, and a constant the converter does not list throws
                // IllegalArgumentException, which aborts the insert and the surrounding
                // transaction.
                if (value.getPlatform() == null) {
                    stmt.bindNull(15);
                } else {
                    final String _tmp = __TokenPlatform_enumToString(value.getPlatform());
                    stmt.bindString(15, _tmp);
                }
            }
        };
        // Maps a TokensEntity onto five columns. The first placeholder is wrapped in nullif, so
        // the id bound here is not necessarily the id stored.
        this.__insertionAdapterOfTokensEntity = new EntityInsertionAdapter<TokensEntity>(__db) {
            @Override
            public String createQuery() {
                // nullif(?, 0) turns a bound id of 0 into NULL, letting the column's own key rules
                // pick the id. A nonzero id is kept as given. For example, id 0 is inserted as
                // NULL, while id 7 targets row 7 and replaces it if present.
                return "INSERT OR REPLACE INTO `TokensEntity` (`id`,`order`,`isSelect`,`activeTokensCount`,`platform`) VALUES (nullif(?, 0),?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, TokensEntity value) {
                // The id is bound even when it is 0, because the SQL, not this code, decides to
                // discard a zero through nullif.
                stmt.bindLong(1, value.getId());
                stmt.bindLong(2, value.getOrder());
                // SQLite has no boolean type, so isSelect is stored as 1 for true and 0 for false.
                // The read side treats any nonzero value as true.
                final int _tmp = value.isSelect() ? 1 : 0;
                stmt.bindLong(3, _tmp);
                stmt.bindLong(4, value.getActiveTokensCount());
                // TokensEntity platform goes through the same enum-name converter as Token, so
                // both tables hold identical strings and the platform lookups can compare them
                // directly.
                if (value.getPlatform() == null) {
                    stmt.bindNull(5);
                } else {
                    final String _tmp_1 = __TokenPlatform_enumToString(value.getPlatform());
                    stmt.bindString(5, _tmp_1);
                }
            }
        };
        // Update adapter keyed by contract. handle runs the statement for one object and matches
        // on the contract read from that same object.
        this.__updateAdapterOfToken = new EntityDeletionOrUpdateAdapter<Token>(__db) {
            @Override
            public String createQuery() {
                // UPDATE OR IGNORE: if the new values would break a unique or other constraint,
                // SQLite abandons this row's update without raising an error. A token whose
                // contract matches no row is also a silent no-op.
                return "UPDATE OR IGNORE `Token` SET `contract` = ?,`title` = ?,`fullName` = ?,`decimalPlaces` = ?,`currency` = ?,`balance` = ?,`fiatBalance` = ?,`fiatCurrency` = ?,`iconColor` = ?,`coinGeckoId` = ?,`order` = ?,`iconThumb` = ?,`iconSmall` = ?,`iconLarge` = ?,`platform` = ? WHERE `contract` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Token value) {
                // Parameters 1 to 15 repeat the insert adapter's mapping, since the SET list names
                // the columns in the same order as the INSERT column list.
                if (value.getContract() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getContract());
                }
                if (value.getTitle() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getTitle());
                }
                if (value.getFullName() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getFullName());
                }
                stmt.bindLong(4, value.getDecimalPlaces());
                if (value.getCurrency() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getCurrency());
                }
                if (value.getBalance() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getBalance());
                }
                if (value.getFiatBalance() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getFiatBalance());
                }
                if (value.getFiatCurrency() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getFiatCurrency());
                }
                if (value.getIconColor() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindLong(9, value.getIconColor());
                }
                if (value.getCoinGeckoId() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getCoinGeckoId());
                }
                stmt.bindLong(11, value.getOrder());
                if (value.getIconThumb() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.getIconThumb());
                }
                if (value.getIconSmall() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.getIconSmall());
                }
                if (value.getIconLarge() == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, value.getIconLarge());
                }
                if (value.getPlatform() == null) {
                    stmt.bindNull(15);
                } else {
                    final String _tmp = __TokenPlatform_enumToString(value.getPlatform());
                    stmt.bindString(15, _tmp);
                }
                // Parameter 16 feeds the WHERE clause. The same contract is used in SET and WHERE,
                // so the key column keeps its value and only the other fields change. A null
                // contract binds NULL, and `contract = NULL` matches no row.
                if (value.getContract() == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, value.getContract());
                }
            }
        };
        // Adapter for updateTokensList. It is identical in binding to __updateAdapterOfToken; only
        // the conflict clause in its SQL differs.
        this.__secondUpdateAdapterOfToken = new EntityDeletionOrUpdateAdapter<Token>(__db) {
            @Override
            public String createQuery() {
                // UPDATE OR REPLACE deletes any other row whose unique constraint would clash with
                // the updated values, then applies the update. A batch update therefore succeeds
                // where the OR IGNORE variant would skip rows.
                return "UPDATE OR REPLACE `Token` SET `contract` = ?,`title` = ?,`fullName` = ?,`decimalPlaces` = ?,`currency` = ?,`balance` = ?,`fiatBalance` = ?,`fiatCurrency` = ?,`iconColor` = ?,`coinGeckoId` = ?,`order` = ?,`iconThumb` = ?,`iconSmall` = ?,`iconLarge` = ?,`platform` = ? WHERE `contract` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Token value) {
                if (value.getContract() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getContract());
                }
                if (value.getTitle() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getTitle());
                }
                if (value.getFullName() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getFullName());
                }
                stmt.bindLong(4, value.getDecimalPlaces());
                if (value.getCurrency() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getCurrency());
                }
                if (value.getBalance() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getBalance());
                }
                if (value.getFiatBalance() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getFiatBalance());
                }
                if (value.getFiatCurrency() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getFiatCurrency());
                }
                if (value.getIconColor() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindLong(9, value.getIconColor());
                }
                if (value.getCoinGeckoId() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getCoinGeckoId());
                }
                stmt.bindLong(11, value.getOrder());
                if (value.getIconThumb() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.getIconThumb());
                }
                if (value.getIconSmall() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.getIconSmall());
                }
                if (value.getIconLarge() == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, value.getIconLarge());
                }
                if (value.getPlatform() == null) {
                    stmt.bindNull(15);
                } else {
                    final String _tmp = __TokenPlatform_enumToString(value.getPlatform());
                    stmt.bindString(15, _tmp);
                }
                // The sixteenth parameter is the WHERE key, bound from the same getContract value
                // as parameter 1, so the row is located by its current contract.
                if (value.getContract() == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, value.getContract());
                }
            }
        };
        // Removes every row from the token table. SQLite table names are case-insensitive, so
        // `token` here and `Token` in the adapters name the same table.
        this.__preparedStmtOfDeleteAllTokens = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM token";
                return _query;
            }
        };
        // Deletes the rows whose contract equals the bound value. The contract argument is bound
        // per call inside deleteTokenWithContract.
        this.__preparedStmtOfDeleteTokenWithContract = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM token WHERE contract=?";
                return _query;
            }
        };
        // Sets balance for the rows matching a contract. Other columns, including fiatBalance, are
        // left untouched, so callers that need both values refreshed must update them separately.
        this.__preparedStmtOfUpdateTokenBalance = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "UPDATE token SET balance=? WHERE contract=?";
                return _query;
            }
        };
    }

    // Runs the shared DELETE on Room's transaction executor. The suspend function resumes with
    // Unit after the transaction commits, or it throws if the delete failed and was rolled back.
    @Override
    public Object deleteAllTokens(final Continuation<? super Unit> continuation) {
        // The second argument, true, makes CoroutinesRoom run the callable on the transaction
        // dispatcher, so it does not interleave with other writes on the same database.
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // Acquired before the transaction begins, and released last in the finally block,
                // so the shared statement returns to the pool even when the delete throws.
                final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllTokens.acquire();
                // Explicit transaction: setTransactionSuccessful runs only if executeUpdateDelete
                // returns, so an exception skips it and endTransaction rolls the delete back.
                __db.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    // Marks the transaction for commit. The commit itself happens in
                    // endTransaction, inside the finally block below.
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    // Ends the transaction before the statement is released, so the delete is
                    // committed or rolled back while the statement is still owned by this call.
                    __db.endTransaction();
                    // Returns the compiled statement to SharedSQLiteStatement for reuse. Without
                    // this, the next deleteAllTokens would compile its own statement instead of
                    // sharing this one.
                    __preparedStmtOfDeleteAllTokens.release(_stmt);
                }
            }
        }, continuation);
    }

    // One-shot read of the tokens linked to a wallet row of walletType 1, sorted by order. It
    // resumes with a list, which is empty when nothing matches.
    @Override
    public Object getAllBoundTokensList(final Continuation<? super List<Token>> continuation) {
        // The subquery collects tokenContract values from walletentity rows with walletType 1, and
        // IN keeps token rows whose contract is among them. A contract listed by several such
        // wallet rows still yields one token row, because IN does not duplicate the outer rows.
        final String _sql = "SELECT * FROM token WHERE contract\n            IN (SELECT tokenContract FROM walletentity WHERE walletType=1) \n            ORDER BY `order`";
        // Takes a query object from Room's pool with zero bound arguments. It must be released
        // after the single execution, which the finally block below does.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Created outside the callable so that CoroutinesRoom can cancel the running SQLite query
        // if the calling coroutine is cancelled.
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<Token>>() {
            @Override
            public List<Token> call() throws Exception {
                // The third argument, false, asks DBUtil not to copy the cursor into memory first,
                // and the null means no extra cancellation signal is passed at this level.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Column positions are looked up by name once, before the loop. SELECT *
                    // column order then does not matter, and a missing column throws
                    // IllegalArgumentException before any row is read.
                    final int _cursorIndexOfContract = CursorUtil.getColumnIndexOrThrow(_cursor, "contract");
                    final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                    final int _cursorIndexOfFullName = CursorUtil.getColumnIndexOrThrow(_cursor, "fullName");
                    final int _cursorIndexOfDecimalPlaces = CursorUtil.getColumnIndexOrThrow(_cursor, "decimalPlaces");
                    final int _cursorIndexOfCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "currency");
                    final int _cursorIndexOfBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "balance");
                    final int _cursorIndexOfFiatBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "fiatBalance");
                    final int _cursorIndexOfFiatCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "fiatCurrency");
                    final int _cursorIndexOfIconColor = CursorUtil.getColumnIndexOrThrow(_cursor, "iconColor");
                    final int _cursorIndexOfCoinGeckoId = CursorUtil.getColumnIndexOrThrow(_cursor, "coinGeckoId");
                    final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
                    final int _cursorIndexOfIconThumb = CursorUtil.getColumnIndexOrThrow(_cursor, "iconThumb");
                    final int _cursorIndexOfIconSmall = CursorUtil.getColumnIndexOrThrow(_cursor, "iconSmall");
                    final int _cursorIndexOfIconLarge = CursorUtil.getColumnIndexOrThrow(_cursor, "iconLarge");
                    final int _cursorIndexOfPlatform = CursorUtil.getColumnIndexOrThrow(_cursor, "platform");
                    // getCount sizes the list up front. With zero matching rows the list is
                    // created empty and returned as is, never null.
                    final List<Token> _result = new ArrayList<Token>(_cursor.getCount());
                    // moveToNext starts before the first row, so the loop visits every row once in
                    // ORDER BY `order` sequence and stops when the cursor is exhausted.
                    while(_cursor.moveToNext()) {
                        final Token _item;
                        final String _tmpContract;
                        // A NULL contract is turned into a Java null instead of relying on what
                        // getString returns for NULL, keeping nullable Token fields explicit.
                        if (_cursor.isNull(_cursorIndexOfContract)) {
                            _tmpContract = null;
                        } else {
                            _tmpContract = _cursor.getString(_cursorIndexOfContract);
                        }
                        final String _tmpTitle;
                        if (_cursor.isNull(_cursorIndexOfTitle)) {
                            _tmpTitle = null;
                        } else {
                            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                        }
                        final String _tmpFullName;
                        if (_cursor.isNull(_cursorIndexOfFullName)) {
                            _tmpFullName = null;
                        } else {
                            _tmpFullName = _cursor.getString(_cursorIndexOfFullName);
                        }
                        final int _tmpDecimalPlaces;
                        // decimalPlaces is read with getInt and no isNull check, because the Token
                        // field it feeds is a primitive int.
                        _tmpDecimalPlaces = _cursor.getInt(_cursorIndexOfDecimalPlaces);
                        final String _tmpCurrency;
                        if (_cursor.isNull(_cursorIndexOfCurrency)) {
                            _tmpCurrency = null;
                        } else {
                            _tmpCurrency = _cursor.getString(_cursorIndexOfCurrency);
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
                        // iconColor is the one numeric column read into a boxed Integer, so it
                        // needs the isNull branch; getInt alone could not express a missing value.
                        final Integer _tmpIconColor;
                        if (_cursor.isNull(_cursorIndexOfIconColor)) {
                            _tmpIconColor = null;
                        } else {
                            _tmpIconColor = _cursor.getInt(_cursorIndexOfIconColor);
                        }
                        final String _tmpCoinGeckoId;
                        if (_cursor.isNull(_cursorIndexOfCoinGeckoId)) {
                            _tmpCoinGeckoId = null;
                        } else {
                            _tmpCoinGeckoId = _cursor.getString(_cursorIndexOfCoinGeckoId);
                        }
                        final int _tmpOrder;
                        _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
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
                        // The platform text is read without an isNull check and passed to the
                        // converter. A null string maps to a null platform, while an unrecognized
                        // name throws and fails the whole read.
                        final TokenPlatform _tmpPlatform;
                        final String _tmp;
                        _tmp = _cursor.getString(_cursorIndexOfPlatform);
                        _tmpPlatform = __TokenPlatform_stringToEnum(_tmp);
                        // Constructor arguments follow the table's column order: contract, title,
                        // fullName, decimalPlaces, currency, balance, fiatBalance, fiatCurrency,
                        // iconColor, coinGeckoId, order, the three icon sizes, and platform.
                        _item = new Token(_tmpContract,_tmpTitle,_tmpFullName,_tmpDecimalPlaces,_tmpCurrency,_tmpBalance,_tmpFiatBalance,_tmpFiatCurrency,_tmpIconColor,_tmpCoinGeckoId,_tmpOrder,_tmpIconThumb,_tmpIconSmall,_tmpIconLarge,_tmpPlatform);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Closing the cursor in finally frees the underlying window even if mapping a
                    // row throws, for example on an unknown platform name.
                    _cursor.close();
                    // A one-shot query is released right after its single use. The Flow variants
                    // instead release theirs in finalize, because they re-run the same query.
                    _statement.release();
                }
            }
        }, continuation);
    }

    // Observable version of getAllBoundTokensList. Collectors get a fresh sorted list after each
    // change to the token or walletentity table.
    @Override
    public Flow<List<Token>> getAllBoundTokensListFlow() {
        // Same bound-token filter as the suspend variant. The SQL text differs only in whitespace,
        // which SQLite ignores.
        final String _sql = "SELECT * FROM token WHERE contract\n            IN (SELECT tokenContract FROM walletentity WHERE walletType=1)\n            ORDER BY `order`";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Both token and walletentity are observed, because the IN subquery reads walletentity.
        // Binding or unbinding a wallet therefore re-emits the list even though no token row
        // changed.
        return CoroutinesRoom.createFlow(__db, false, new String[] {"token","walletentity"}, new Callable<List<Token>>() {
            @Override
            protected void finalize() {
                _statement.release();
            }

            @Override
            public List<Token> call() throws Exception {
                // Runs on each emission. The statement has no bound arguments, so re-executing it
                // needs no re-binding.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfContract = CursorUtil.getColumnIndexOrThrow(_cursor, "contract");
                    final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                    final int _cursorIndexOfFullName = CursorUtil.getColumnIndexOrThrow(_cursor, "fullName");
                    final int _cursorIndexOfDecimalPlaces = CursorUtil.getColumnIndexOrThrow(_cursor, "decimalPlaces");
                    final int _cursorIndexOfCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "currency");
                    final int _cursorIndexOfBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "balance");
                    final int _cursorIndexOfFiatBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "fiatBalance");
                    final int _cursorIndexOfFiatCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "fiatCurrency");
                    final int _cursorIndexOfIconColor = CursorUtil.getColumnIndexOrThrow(_cursor, "iconColor");
                    final int _cursorIndexOfCoinGeckoId = CursorUtil.getColumnIndexOrThrow(_cursor, "coinGeckoId");
                    final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
                    final int _cursorIndexOfIconThumb = CursorUtil.getColumnIndexOrThrow(_cursor, "iconThumb");
                    final int _cursorIndexOfIconSmall = CursorUtil.getColumnIndexOrThrow(_cursor, "iconSmall");
                    final int _cursorIndexOfIconLarge = CursorUtil.getColumnIndexOrThrow(_cursor, "iconLarge");
                    final int _cursorIndexOfPlatform = CursorUtil.getColumnIndexOrThrow(_cursor, "platform");
                    // Each emission builds a new list sized to the current row count, so earlier
                    // emissions are not modified by later ones.
                    final List<Token> _result = new ArrayList<Token>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final Token _item;
                        final String _tmpContract;
                        if (_cursor.isNull(_cursorIndexOfContract)) {
                            _tmpContract = null;
                        } else {
                            _tmpContract = _cursor.getString(_cursorIndexOfContract);
                        }
                        final String _tmpTitle;
                        if (_cursor.isNull(_cursorIndexOfTitle)) {
                            _tmpTitle = null;
                        } else {
                            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                        }
                        final String _tmpFullName;
                        if (_cursor.isNull(_cursorIndexOfFullName)) {
                            _tmpFullName = null;
                        } else {
                            _tmpFullName = _cursor.getString(_cursorIndexOfFullName);
                        }
                        final int _tmpDecimalPlaces;
                        _tmpDecimalPlaces = _cursor.getInt(_cursorIndexOfDecimalPlaces);
                        final String _tmpCurrency;
                        if (_cursor.isNull(_cursorIndexOfCurrency)) {
                            _tmpCurrency = null;
                        } else {
                            _tmpCurrency = _cursor.getString(_cursorIndexOfCurrency);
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
                        final Integer _tmpIconColor;
                        if (_cursor.isNull(_cursorIndexOfIconColor)) {
                            _tmpIconColor = null;
                        } else {
                            _tmpIconColor = _cursor.getInt(_cursorIndexOfIconColor);
                        }
                        final String _tmpCoinGeckoId;
                        if (_cursor.isNull(_cursorIndexOfCoinGeckoId)) {
                            _tmpCoinGeckoId = null;
                        } else {
                            _tmpCoinGeckoId = _cursor.getString(_cursorIndexOfCoinGeckoId);
                        }
                        final int _tmpOrder;
                        _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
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
                        final TokenPlatform _tmpPlatform;
                        final String _tmp;
                        _tmp = _cursor.getString(_cursorIndexOfPlatform);
                        _tmpPlatform = __TokenPlatform_stringToEnum(_tmp);
                        _item = new Token(_tmpContract,_tmpTitle,_tmpFullName,_tmpDecimalPlaces,_tmpCurrency,_tmpBalance,_tmpFiatBalance,_tmpFiatCurrency,_tmpIconColor,_tmpCoinGeckoId,_tmpOrder,_tmpIconThumb,_tmpIconSmall,_tmpIconLarge,_tmpPlatform);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Only the cursor is closed per run; the statement stays acquired for later
                    // emissions of this Flow.
                    _cursor.close();
                }
            }
        });
    }

    // Observes the whole token table sorted by order, without the wallet filter. It re-emits only
    // on changes to token.
    @Override
    public Flow<List<Token>> getAllTokensFlow() {
        // ORDER BY `order` needs backticks, because ORDER is an SQL keyword and would otherwise be
        // parsed as the start of an ORDER BY clause.
        final String _sql = "SELECT * FROM token ORDER BY `order`";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Only token is listed, so changes to walletentity or tokensEntity do not trigger a
        // re-query here.
        return CoroutinesRoom.createFlow(__db, false, new String[] {"token"}, new Callable<List<Token>>() {
            @Override
            protected void finalize() {
                _statement.release();
            }

            @Override
            public List<Token> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfContract = CursorUtil.getColumnIndexOrThrow(_cursor, "contract");
                    final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                    final int _cursorIndexOfFullName = CursorUtil.getColumnIndexOrThrow(_cursor, "fullName");
                    final int _cursorIndexOfDecimalPlaces = CursorUtil.getColumnIndexOrThrow(_cursor, "decimalPlaces");
                    final int _cursorIndexOfCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "currency");
                    final int _cursorIndexOfBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "balance");
                    final int _cursorIndexOfFiatBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "fiatBalance");
                    final int _cursorIndexOfFiatCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "fiatCurrency");
                    final int _cursorIndexOfIconColor = CursorUtil.getColumnIndexOrThrow(_cursor, "iconColor");
                    final int _cursorIndexOfCoinGeckoId = CursorUtil.getColumnIndexOrThrow(_cursor, "coinGeckoId");
                    final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
                    final int _cursorIndexOfIconThumb = CursorUtil.getColumnIndexOrThrow(_cursor, "iconThumb");
                    final int _cursorIndexOfIconSmall = CursorUtil.getColumnIndexOrThrow(_cursor, "iconSmall");
                    final int _cursorIndexOfIconLarge = CursorUtil.getColumnIndexOrThrow(_cursor, "iconLarge");
                    final int _cursorIndexOfPlatform = CursorUtil.getColumnIndexOrThrow(_cursor, "platform");
                    // The list is rebuilt from scratch on every run, so a deleted token simply
                    // drops out of the next emission.
                    final List<Token> _result = new ArrayList<Token>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final Token _item;
                        final String _tmpContract;
                        if (_cursor.isNull(_cursorIndexOfContract)) {
                            _tmpContract = null;
                        } else {
                            _tmpContract = _cursor.getString(_cursorIndexOfContract);
                        }
                        final String _tmpTitle;
                        if (_cursor.isNull(_cursorIndexOfTitle)) {
                            _tmpTitle = null;
                        } else {
                            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                        }
                        final String _tmpFullName;
                        if (_cursor.isNull(_cursorIndexOfFullName)) {
                            _tmpFullName = null;
                        } else {
                            _tmpFullName = _cursor.getString(_cursorIndexOfFullName);
                        }
                        final int _tmpDecimalPlaces;
                        _tmpDecimalPlaces = _cursor.getInt(_cursorIndexOfDecimalPlaces);
                        final String _tmpCurrency;
                        if (_cursor.isNull(_cursorIndexOfCurrency)) {
                            _tmpCurrency = null;
                        } else {
                            _tmpCurrency = _cursor.getString(_cursorIndexOfCurrency);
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
                        final Integer _tmpIconColor;
                        if (_cursor.isNull(_cursorIndexOfIconColor)) {
                            _tmpIconColor = null;
                        } else {
                            _tmpIconColor = _cursor.getInt(_cursorIndexOfIconColor);
                        }
                        final String _tmpCoinGeckoId;
                        if (_cursor.isNull(_cursorIndexOfCoinGeckoId)) {
                            _tmpCoinGeckoId = null;
                        } else {
                            _tmpCoinGeckoId = _cursor.getString(_cursorIndexOfCoinGeckoId);
                        }
                        final int _tmpOrder;
                        _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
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
                        final TokenPlatform _tmpPlatform;
                        final String _tmp;
                        _tmp = _cursor.getString(_cursorIndexOfPlatform);
                        _tmpPlatform = __TokenPlatform_stringToEnum(_tmp);
                        _item = new Token(_tmpContract,_tmpTitle,_tmpFullName,_tmpDecimalPlaces,_tmpCurrency,_tmpBalance,_tmpFiatBalance,_tmpFiatCurrency,_tmpIconColor,_tmpCoinGeckoId,_tmpOrder,_tmpIconThumb,_tmpIconSmall,_tmpIconLarge,_tmpPlatform);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }
        });
    }

    // Suspend, one-shot counterpart of getAllTokensFlow. It returns every token row ordered by
    // order, or an empty list.
    @Override
    public Object getAllTokensList(final Continuation<? super List<Token>> continuation) {
        // Same query text as the Flow variant. Sorting happens in SQLite, so the list arrives
        // already ordered.
        final String _sql = "SELECT * FROM token ORDER BY `order`";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<Token>>() {
            @Override
            public List<Token> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfContract = CursorUtil.getColumnIndexOrThrow(_cursor, "contract");
                    final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                    final int _cursorIndexOfFullName = CursorUtil.getColumnIndexOrThrow(_cursor, "fullName");
                    final int _cursorIndexOfDecimalPlaces = CursorUtil.getColumnIndexOrThrow(_cursor, "decimalPlaces");
                    final int _cursorIndexOfCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "currency");
                    final int _cursorIndexOfBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "balance");
                    final int _cursorIndexOfFiatBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "fiatBalance");
                    final int _cursorIndexOfFiatCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "fiatCurrency");
                    final int _cursorIndexOfIconColor = CursorUtil.getColumnIndexOrThrow(_cursor, "iconColor");
                    final int _cursorIndexOfCoinGeckoId = CursorUtil.getColumnIndexOrThrow(_cursor, "coinGeckoId");
                    final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
                    final int _cursorIndexOfIconThumb = CursorUtil.getColumnIndexOrThrow(_cursor, "iconThumb");
                    final int _cursorIndexOfIconSmall = CursorUtil.getColumnIndexOrThrow(_cursor, "iconSmall");
                    final int _cursorIndexOfIconLarge = CursorUtil.getColumnIndexOrThrow(_cursor, "iconLarge");
                    final int _cursorIndexOfPlatform = CursorUtil.getColumnIndexOrThrow(_cursor, "platform");
                    // Capacity equals the row count. For example, 12 tokens allocate a 12-slot
                    // list that the loop fills exactly.
                    final List<Token> _result = new ArrayList<Token>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final Token _item;
                        final String _tmpContract;
                        if (_cursor.isNull(_cursorIndexOfContract)) {
                            _tmpContract = null;
                        } else {
                            _tmpContract = _cursor.getString(_cursorIndexOfContract);
                        }
                        final String _tmpTitle;
                        if (_cursor.isNull(_cursorIndexOfTitle)) {
                            _tmpTitle = null;
                        } else {
                            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                        }
                        final String _tmpFullName;
                        if (_cursor.isNull(_cursorIndexOfFullName)) {
                            _tmpFullName = null;
                        } else {
                            _tmpFullName = _cursor.getString(_cursorIndexOfFullName);
                        }
                        final int _tmpDecimalPlaces;
                        _tmpDecimalPlaces = _cursor.getInt(_cursorIndexOfDecimalPlaces);
                        final String _tmpCurrency;
                        if (_cursor.isNull(_cursorIndexOfCurrency)) {
                            _tmpCurrency = null;
                        } else {
                            _tmpCurrency = _cursor.getString(_cursorIndexOfCurrency);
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
                        final Integer _tmpIconColor;
                        if (_cursor.isNull(_cursorIndexOfIconColor)) {
                            _tmpIconColor = null;
                        } else {
                            _tmpIconColor = _cursor.getInt(_cursorIndexOfIconColor);
                        }
                        final String _tmpCoinGeckoId;
                        if (_cursor.isNull(_cursorIndexOfCoinGeckoId)) {
                            _tmpCoinGeckoId = null;
                        } else {
                            _tmpCoinGeckoId = _cursor.getString(_cursorIndexOfCoinGeckoId);
                        }
                        final int _tmpOrder;
                        _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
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
                        final TokenPlatform _tmpPlatform;
                        final String _tmp;
                        _tmp = _cursor.getString(_cursorIndexOfPlatform);
                        _tmpPlatform = __TokenPlatform_stringToEnum(_tmp);
                        _item = new Token(_tmpContract,_tmpTitle,_tmpFullName,_tmpDecimalPlaces,_tmpCurrency,_tmpBalance,_tmpFiatBalance,_tmpFiatCurrency,_tmpIconColor,_tmpCoinGeckoId,_tmpOrder,_tmpIconThumb,_tmpIconSmall,_tmpIconLarge,_tmpPlatform);
                        _result.add(_item);
                    }
                    // The caller receives a fresh ArrayList it may modify without affecting the
                    // database or other callers.
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }

    // Looks up one bound token by title and platform. It resumes with null when no such token
    // exists or none is linked to a walletType 1 wallet row.
    @Override
    public Object getBoundTokenByTitle(final String title, final TokenPlatform platform,
            final Continuation<? super Token> continuation) {
        // Uses platform=?, so under SQL rules a NULL platform argument matches no row. Compare
        // getTokenByTitle, which uses IS ? and can match rows whose platform is NULL.
        final String _sql = "SELECT * FROM token WHERE contract\n            IN (SELECT tokenContract FROM walletentity WHERE walletType=1) \n            AND title=? AND platform=? LIMIT 1";
        // Two placeholders, so the pooled query is acquired with room for two bound arguments;
        // indexes 1 and 2 below must stay in this order.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        // A null title is bound as NULL, and `title = NULL` is never true in SQL, so a null title
        // yields a null result.
        if (title == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, title);
        }
        _argIndex = 2;
        if (platform == null) {
            _statement.bindNull(_argIndex);
        } else {
            // The enum is converted to the same name the adapters store, for example BEP20 becomes
            // "BEP20", so the comparison is against matching text.
            final String _tmp = __TokenPlatform_enumToString(platform);
            _statement.bindString(_argIndex, _tmp);
        }
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Token>() {
            @Override
            public Token call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfContract = CursorUtil.getColumnIndexOrThrow(_cursor, "contract");
                    final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                    final int _cursorIndexOfFullName = CursorUtil.getColumnIndexOrThrow(_cursor, "fullName");
                    final int _cursorIndexOfDecimalPlaces = CursorUtil.getColumnIndexOrThrow(_cursor, "decimalPlaces");
                    final int _cursorIndexOfCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "currency");
                    final int _cursorIndexOfBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "balance");
                    final int _cursorIndexOfFiatBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "fiatBalance");
                    final int _cursorIndexOfFiatCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "fiatCurrency");
                    final int _cursorIndexOfIconColor = CursorUtil.getColumnIndexOrThrow(_cursor, "iconColor");
                    final int _cursorIndexOfCoinGeckoId = CursorUtil.getColumnIndexOrThrow(_cursor, "coinGeckoId");
                    final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
                    final int _cursorIndexOfIconThumb = CursorUtil.getColumnIndexOrThrow(_cursor, "iconThumb");
                    final int _cursorIndexOfIconSmall = CursorUtil.getColumnIndexOrThrow(_cursor, "iconSmall");
                    final int _cursorIndexOfIconLarge = CursorUtil.getColumnIndexOrThrow(_cursor, "iconLarge");
                    final int _cursorIndexOfPlatform = CursorUtil.getColumnIndexOrThrow(_cursor, "platform");
                    final Token _result;
                    // With LIMIT 1, at most one row exists. moveToFirst returns false on an empty
                    // result, which leads to the null branch below instead of a thrown exception.
                    if(_cursor.moveToFirst()) {
                        final String _tmpContract;
                        if (_cursor.isNull(_cursorIndexOfContract)) {
                            _tmpContract = null;
                        } else {
                            _tmpContract = _cursor.getString(_cursorIndexOfContract);
                        }
                        final String _tmpTitle;
                        if (_cursor.isNull(_cursorIndexOfTitle)) {
                            _tmpTitle = null;
                        } else {
                            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                        }
                        final String _tmpFullName;
                        if (_cursor.isNull(_cursorIndexOfFullName)) {
                            _tmpFullName = null;
                        } else {
                            _tmpFullName = _cursor.getString(_cursorIndexOfFullName);
                        }
                        final int _tmpDecimalPlaces;
                        _tmpDecimalPlaces = _cursor.getInt(_cursorIndexOfDecimalPlaces);
                        final String _tmpCurrency;
                        if (_cursor.isNull(_cursorIndexOfCurrency)) {
                            _tmpCurrency = null;
                        } else {
                            _tmpCurrency = _cursor.getString(_cursorIndexOfCurrency);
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
                        final Integer _tmpIconColor;
                        if (_cursor.isNull(_cursorIndexOfIconColor)) {
                            _tmpIconColor = null;
                        } else {
                            _tmpIconColor = _cursor.getInt(_cursorIndexOfIconColor);
                        }
                        final String _tmpCoinGeckoId;
                        if (_cursor.isNull(_cursorIndexOfCoinGeckoId)) {
                            _tmpCoinGeckoId = null;
                        } else {
                            _tmpCoinGeckoId = _cursor.getString(_cursorIndexOfCoinGeckoId);
                        }
                        final int _tmpOrder;
                        _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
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
                        final TokenPlatform _tmpPlatform;
                        final String _tmp_1;
                        _tmp_1 = _cursor.getString(_cursorIndexOfPlatform);
                        _tmpPlatform = __TokenPlatform_stringToEnum(_tmp_1);
                        _result = new Token(_tmpContract,_tmpTitle,_tmpFullName,_tmpDecimalPlaces,_tmpCurrency,_tmpBalance,_tmpFiatBalance,_tmpFiatCurrency,_tmpIconColor,_tmpCoinGeckoId,_tmpOrder,_tmpIconThumb,_tmpIconSmall,_tmpIconLarge,_tmpPlatform);
                    } else {
                        // No match is reported as null rather than an exception, so callers must
                        // handle a missing token.
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    // Released in finally even when the result is null or mapping throws, so the
                    // pooled query is not leaked.
                    _statement.release();
                }
            }
        }, continuation);
    }

    // Observes one bound token by title alone, across every platform. If several platforms hold a
    // bound token with that title, LIMIT 1 picks whichever row SQLite reaches first.
    @Override
    public Flow<Token> getBoundTokenByTitleFlow(final String title) {
        // No ORDER BY accompanies LIMIT 1, so which of several matching rows is returned is not
        // fixed by this query.
        final String _sql = "SELECT * FROM token WHERE contract\n            IN (SELECT tokenContract FROM walletentity WHERE walletType=1) \n            AND title=? LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        // The title is bound once, when the Flow is created; later emissions reuse this binding,
        // so a different title needs a new Flow.
        int _argIndex = 1;
        if (title == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, title);
        }
        // Emissions are nullable Tokens. The Flow emits null while no match exists and a Token
        // once a bound token with the title appears.
        return CoroutinesRoom.createFlow(__db, false, new String[] {"token","walletentity"}, new Callable<Token>() {
            @Override
            protected void finalize() {
                _statement.release();
            }

            @Override
            public Token call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfContract = CursorUtil.getColumnIndexOrThrow(_cursor, "contract");
                    final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                    final int _cursorIndexOfFullName = CursorUtil.getColumnIndexOrThrow(_cursor, "fullName");
                    final int _cursorIndexOfDecimalPlaces = CursorUtil.getColumnIndexOrThrow(_cursor, "decimalPlaces");
                    final int _cursorIndexOfCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "currency");
                    final int _cursorIndexOfBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "balance");
                    final int _cursorIndexOfFiatBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "fiatBalance");
                    final int _cursorIndexOfFiatCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "fiatCurrency");
                    final int _cursorIndexOfIconColor = CursorUtil.getColumnIndexOrThrow(_cursor, "iconColor");
                    final int _cursorIndexOfCoinGeckoId = CursorUtil.getColumnIndexOrThrow(_cursor, "coinGeckoId");
                    final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
                    final int _cursorIndexOfIconThumb = CursorUtil.getColumnIndexOrThrow(_cursor, "iconThumb");
                    final int _cursorIndexOfIconSmall = CursorUtil.getColumnIndexOrThrow(_cursor, "iconSmall");
                    final int _cursorIndexOfIconLarge = CursorUtil.getColumnIndexOrThrow(_cursor, "iconLarge");
                    final int _cursorIndexOfPlatform = CursorUtil.getColumnIndexOrThrow(_cursor, "platform");
                    final Token _result;
                    // A single row is expected, so moveToFirst replaces the loop used by the list
                    // queries.
                    if(_cursor.moveToFirst()) {
                        final String _tmpContract;
                        if (_cursor.isNull(_cursorIndexOfContract)) {
                            _tmpContract = null;
                        } else {
                            _tmpContract = _cursor.getString(_cursorIndexOfContract);
                        }
                        final String _tmpTitle;
                        if (_cursor.isNull(_cursorIndexOfTitle)) {
                            _tmpTitle = null;
                        } else {
                            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                        }
                        final String _tmpFullName;
                        if (_cursor.isNull(_cursorIndexOfFullName)) {
                            _tmpFullName = null;
                        } else {
                            _tmpFullName = _cursor.getString(_cursorIndexOfFullName);
                        }
                        final int _tmpDecimalPlaces;
                        _tmpDecimalPlaces = _cursor.getInt(_cursorIndexOfDecimalPlaces);
                        final String _tmpCurrency;
                        if (_cursor.isNull(_cursorIndexOfCurrency)) {
                            _tmpCurrency = null;
                        } else {
                            _tmpCurrency = _cursor.getString(_cursorIndexOfCurrency);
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
                        final Integer _tmpIconColor;
                        if (_cursor.isNull(_cursorIndexOfIconColor)) {
                            _tmpIconColor = null;
                        } else {
                            _tmpIconColor = _cursor.getInt(_cursorIndexOfIconColor);
                        }
                        final String _tmpCoinGeckoId;
                        if (_cursor.isNull(_cursorIndexOfCoinGeckoId)) {
                            _tmpCoinGeckoId = null;
                        } else {
                            _tmpCoinGeckoId = _cursor.getString(_cursorIndexOfCoinGeckoId);
                        }
                        final int _tmpOrder;
                        _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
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
                        final TokenPlatform _tmpPlatform;
                        final String _tmp;
                        _tmp = _cursor.getString(_cursorIndexOfPlatform);
                        _tmpPlatform = __TokenPlatform_stringToEnum(_tmp);
                        _result = new Token(_tmpContract,_tmpTitle,_tmpFullName,_tmpDecimalPlaces,_tmpCurrency,_tmpBalance,_tmpFiatBalance,_tmpFiatCurrency,_tmpIconColor,_tmpCoinGeckoId,_tmpOrder,_tmpIconThumb,_tmpIconSmall,_tmpIconLarge,_tmpPlatform);
                    } else {
                        // null is a normal emission here, meaning that no bound token currently
                        // has this title.
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }
        });
    }

    // Returns the smallest order value in the token table, or null when the table is empty.
    @Override
    public Object getOrderOfFirstToken(final Continuation<? super Integer> continuation) {
        // Sorting ascending and taking one row yields the minimum. For example, orders 3, 1 and 5
        // return 1.
        final String _sql = "SELECT `order` FROM token ORDER BY `order` LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final Integer _result;
                    // An empty table yields no row, so moveToFirst is false and the result is
                    // null.
                    if(_cursor.moveToFirst()) {
                        final Integer _tmp;
                        // Index 0 is the only selected column. A NULL order would also produce
                        // null here, though the insert adapter binds order as a non-null long.
                        if (_cursor.isNull(0)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getInt(0);
                        }
                        _result = _tmp;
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

    // Fetches the TokensEntity row flagged as selected, or null when no row is.
    @Override
    public Object getSelectedToken(final Continuation<? super TokensEntity> continuation) {
        // Compares isSelect with exactly 1, the value the insertion adapter writes for true. If
        // several rows were flagged, LIMIT 1 returns one of them with no defined preference.
        final String _sql = "SELECT * FROM tokensEntity WHERE isSelect=1 LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<TokensEntity>() {
            @Override
            public TokensEntity call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
                    final int _cursorIndexOfIsSelect = CursorUtil.getColumnIndexOrThrow(_cursor, "isSelect");
                    final int _cursorIndexOfActiveTokensCount = CursorUtil.getColumnIndexOrThrow(_cursor, "activeTokensCount");
                    final int _cursorIndexOfPlatform = CursorUtil.getColumnIndexOrThrow(_cursor, "platform");
                    final TokensEntity _result;
                    if(_cursor.moveToFirst()) {
                        final int _tmpId;
                        // id is read as an int. Values that do not fit in 32 bits would be cut
                        // down by getInt, so ids are expected to stay in int range.
                        _tmpId = _cursor.getInt(_cursorIndexOfId);
                        final int _tmpOrder;
                        _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
                        final boolean _tmpIsSelect;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfIsSelect);
                        // Any nonzero stored value reads as true; for example 1 gives true and 0
                        // gives false.
                        _tmpIsSelect = _tmp != 0;
                        final int _tmpActiveTokensCount;
                        _tmpActiveTokensCount = _cursor.getInt(_cursorIndexOfActiveTokensCount);
                        final TokenPlatform _tmpPlatform;
                        final String _tmp_1;
                        _tmp_1 = _cursor.getString(_cursorIndexOfPlatform);
                        // The platform name goes back through the shared converter, so
                        // "ERC20_MATIC" becomes TokenPlatform.ERC20_MATIC, and an unknown name
                        // throws.
                        _tmpPlatform = __TokenPlatform_stringToEnum(_tmp_1);
                        // TokensEntity arguments follow the table order: id, order, isSelect,
                        // activeTokensCount, platform.
                        _result = new TokensEntity(_tmpId,_tmpOrder,_tmpIsSelect,_tmpActiveTokensCount,_tmpPlatform);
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

    // Observes the selected TokensEntity, re-emitting whenever tokensEntity changes, including
    // when selection moves to another row.
    @Override
    public Flow<TokensEntity> getSelectedTokenFlow() {
        final String _sql = "SELECT * FROM tokensEntity WHERE isSelect=1 LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Only tokensEntity is observed. Token table changes, such as new balances, do not re-emit
        // this Flow.
        return CoroutinesRoom.createFlow(__db, false, new String[] {"tokensEntity"}, new Callable<TokensEntity>() {
            @Override
            protected void finalize() {
                // The statement is held for the life of the Flow, so repeated emissions need not
                // re-acquire it.
                _statement.release();
            }

            @Override
            public TokensEntity call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
                    final int _cursorIndexOfIsSelect = CursorUtil.getColumnIndexOrThrow(_cursor, "isSelect");
                    final int _cursorIndexOfActiveTokensCount = CursorUtil.getColumnIndexOrThrow(_cursor, "activeTokensCount");
                    final int _cursorIndexOfPlatform = CursorUtil.getColumnIndexOrThrow(_cursor, "platform");
                    final TokensEntity _result;
                    if(_cursor.moveToFirst()) {
                        final int _tmpId;
                        _tmpId = _cursor.getInt(_cursorIndexOfId);
                        final int _tmpOrder;
                        _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
                        final boolean _tmpIsSelect;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfIsSelect);
                        _tmpIsSelect = _tmp != 0;
                        final int _tmpActiveTokensCount;
                        _tmpActiveTokensCount = _cursor.getInt(_cursorIndexOfActiveTokensCount);
                        final TokenPlatform _tmpPlatform;
                        final String _tmp_1;
                        _tmp_1 = _cursor.getString(_cursorIndexOfPlatform);
                        _tmpPlatform = __TokenPlatform_stringToEnum(_tmp_1);
                        _result = new TokensEntity(_tmpId,_tmpOrder,_tmpIsSelect,_tmpActiveTokensCount,_tmpPlatform);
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

    // Fetches the token with an exact contract match, or null. No wallet filter applies, so
    // unbound tokens are found too.
    @Override
    public Object getTokenByContract(final String contract, final Continuation<? super Token> continuation) {
        // LIMIT 1 stops the scan after the first hit, and contract is also the WHERE key used by
        // the update adapters.
        final String _sql = "SELECT * FROM token WHERE contract=? LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null contract binds NULL, which `contract=?` cannot match, so the call resumes with
        // null.
        if (contract == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, contract);
        }
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Token>() {
            @Override
            public Token call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfContract = CursorUtil.getColumnIndexOrThrow(_cursor, "contract");
                    final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                    final int _cursorIndexOfFullName = CursorUtil.getColumnIndexOrThrow(_cursor, "fullName");
                    final int _cursorIndexOfDecimalPlaces = CursorUtil.getColumnIndexOrThrow(_cursor, "decimalPlaces");
                    final int _cursorIndexOfCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "currency");
                    final int _cursorIndexOfBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "balance");
                    final int _cursorIndexOfFiatBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "fiatBalance");
                    final int _cursorIndexOfFiatCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "fiatCurrency");
                    final int _cursorIndexOfIconColor = CursorUtil.getColumnIndexOrThrow(_cursor, "iconColor");
                    final int _cursorIndexOfCoinGeckoId = CursorUtil.getColumnIndexOrThrow(_cursor, "coinGeckoId");
                    final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
                    final int _cursorIndexOfIconThumb = CursorUtil.getColumnIndexOrThrow(_cursor, "iconThumb");
                    final int _cursorIndexOfIconSmall = CursorUtil.getColumnIndexOrThrow(_cursor, "iconSmall");
                    final int _cursorIndexOfIconLarge = CursorUtil.getColumnIndexOrThrow(_cursor, "iconLarge");
                    final int _cursorIndexOfPlatform = CursorUtil.getColumnIndexOrThrow(_cursor, "platform");
                    final Token _result;
                    // Only the first row matters; a miss produces null through the else branch
                    // below.
                    if(_cursor.moveToFirst()) {
                        final String _tmpContract;
                        if (_cursor.isNull(_cursorIndexOfContract)) {
                            _tmpContract = null;
                        } else {
                            _tmpContract = _cursor.getString(_cursorIndexOfContract);
                        }
                        final String _tmpTitle;
                        if (_cursor.isNull(_cursorIndexOfTitle)) {
                            _tmpTitle = null;
                        } else {
                            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                        }
                        final String _tmpFullName;
                        if (_cursor.isNull(_cursorIndexOfFullName)) {
                            _tmpFullName = null;
                        } else {
                            _tmpFullName = _cursor.getString(_cursorIndexOfFullName);
                        }
                        final int _tmpDecimalPlaces;
                        _tmpDecimalPlaces = _cursor.getInt(_cursorIndexOfDecimalPlaces);
                        final String _tmpCurrency;
                        if (_cursor.isNull(_cursorIndexOfCurrency)) {
                            _tmpCurrency = null;
                        } else {
                            _tmpCurrency = _cursor.getString(_cursorIndexOfCurrency);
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
                        final Integer _tmpIconColor;
                        if (_cursor.isNull(_cursorIndexOfIconColor)) {
                            _tmpIconColor = null;
                        } else {
                            _tmpIconColor = _cursor.getInt(_cursorIndexOfIconColor);
                        }
                        final String _tmpCoinGeckoId;
                        if (_cursor.isNull(_cursorIndexOfCoinGeckoId)) {
                            _tmpCoinGeckoId = null;
                        } else {
                            _tmpCoinGeckoId = _cursor.getString(_cursorIndexOfCoinGeckoId);
                        }
                        final int _tmpOrder;
                        _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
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
                        final TokenPlatform _tmpPlatform;
                        final String _tmp;
                        _tmp = _cursor.getString(_cursorIndexOfPlatform);
                        _tmpPlatform = __TokenPlatform_stringToEnum(_tmp);
                        _result = new Token(_tmpContract,_tmpTitle,_tmpFullName,_tmpDecimalPlaces,_tmpCurrency,_tmpBalance,_tmpFiatBalance,_tmpFiatCurrency,_tmpIconColor,_tmpCoinGeckoId,_tmpOrder,_tmpIconThumb,_tmpIconSmall,_tmpIconLarge,_tmpPlatform);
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

    // Finds any token, bound or not, by title and platform. It resumes with null when nothing
    // matches.
    @Override
    public Object getTokenByTitle(final String title, final TokenPlatform platform,
            final Continuation<? super Token> continuation) {
        // IS ? compares with NULL-aware equality. Passing a null platform therefore finds a token
        // whose platform column is NULL, whereas `platform = NULL` would match nothing.
        final String _sql = "SELECT * FROM token WHERE title=? AND platform IS ? LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if (title == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, title);
        }
        _argIndex = 2;
        // A null platform is bound as SQL NULL on purpose, since the IS comparison gives NULL a
        // defined meaning here.
        if (platform == null) {
            _statement.bindNull(_argIndex);
        } else {
            // Stored and bound values share the converter, so ERC20 compares as "ERC20" on both
            // sides.
            final String _tmp = __TokenPlatform_enumToString(platform);
            _statement.bindString(_argIndex, _tmp);
        }
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Token>() {
            @Override
            public Token call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfContract = CursorUtil.getColumnIndexOrThrow(_cursor, "contract");
                    final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                    final int _cursorIndexOfFullName = CursorUtil.getColumnIndexOrThrow(_cursor, "fullName");
                    final int _cursorIndexOfDecimalPlaces = CursorUtil.getColumnIndexOrThrow(_cursor, "decimalPlaces");
                    final int _cursorIndexOfCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "currency");
                    final int _cursorIndexOfBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "balance");
                    final int _cursorIndexOfFiatBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "fiatBalance");
                    final int _cursorIndexOfFiatCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "fiatCurrency");
                    final int _cursorIndexOfIconColor = CursorUtil.getColumnIndexOrThrow(_cursor, "iconColor");
                    final int _cursorIndexOfCoinGeckoId = CursorUtil.getColumnIndexOrThrow(_cursor, "coinGeckoId");
                    final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
                    final int _cursorIndexOfIconThumb = CursorUtil.getColumnIndexOrThrow(_cursor, "iconThumb");
                    final int _cursorIndexOfIconSmall = CursorUtil.getColumnIndexOrThrow(_cursor, "iconSmall");
                    final int _cursorIndexOfIconLarge = CursorUtil.getColumnIndexOrThrow(_cursor, "iconLarge");
                    final int _cursorIndexOfPlatform = CursorUtil.getColumnIndexOrThrow(_cursor, "platform");
                    final Token _result;
                    if(_cursor.moveToFirst()) {
                        final String _tmpContract;
                        if (_cursor.isNull(_cursorIndexOfContract)) {
                            _tmpContract = null;
                        } else {
                            _tmpContract = _cursor.getString(_cursorIndexOfContract);
                        }
                        final String _tmpTitle;
                        if (_cursor.isNull(_cursorIndexOfTitle)) {
                            _tmpTitle = null;
                        } else {
                            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                        }
                        final String _tmpFullName;
                        if (_cursor.isNull(_cursorIndexOfFullName)) {
                            _tmpFullName = null;
                        } else {
                            _tmpFullName = _cursor.getString(_cursorIndexOfFullName);
                        }
                        final int _tmpDecimalPlaces;
                        _tmpDecimalPlaces = _cursor.getInt(_cursorIndexOfDecimalPlaces);
                        final String _tmpCurrency;
                        if (_cursor.isNull(_cursorIndexOfCurrency)) {
                            _tmpCurrency = null;
                        } else {
                            _tmpCurrency = _cursor.getString(_cursorIndexOfCurrency);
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
                        final Integer _tmpIconColor;
                        if (_cursor.isNull(_cursorIndexOfIconColor)) {
                            _tmpIconColor = null;
                        } else {
                            _tmpIconColor = _cursor.getInt(_cursorIndexOfIconColor);
                        }
                        final String _tmpCoinGeckoId;
                        if (_cursor.isNull(_cursorIndexOfCoinGeckoId)) {
                            _tmpCoinGeckoId = null;
                        } else {
                            _tmpCoinGeckoId = _cursor.getString(_cursorIndexOfCoinGeckoId);
                        }
                        final int _tmpOrder;
                        _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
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
                        final TokenPlatform _tmpPlatform;
                        final String _tmp_1;
                        _tmp_1 = _cursor.getString(_cursorIndexOfPlatform);
                        _tmpPlatform = __TokenPlatform_stringToEnum(_tmp_1);
                        _result = new Token(_tmpContract,_tmpTitle,_tmpFullName,_tmpDecimalPlaces,_tmpCurrency,_tmpBalance,_tmpFiatBalance,_tmpFiatCurrency,_tmpIconColor,_tmpCoinGeckoId,_tmpOrder,_tmpIconThumb,_tmpIconSmall,_tmpIconLarge,_tmpPlatform);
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

    // Lists every TokensEntity row with no ordering clause, so the result order is whatever SQLite
    // scans first.
    @Override
    public Object getTokens(final Continuation<? super List<TokensEntity>> continuation) {
        // No WHERE clause and no ORDER BY: callers needing a stable order must sort the result
        // themselves.
        final String _sql = "SELECT * FROM tokensEntity";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<TokensEntity>>() {
            @Override
            public List<TokensEntity> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
                    final int _cursorIndexOfIsSelect = CursorUtil.getColumnIndexOrThrow(_cursor, "isSelect");
                    final int _cursorIndexOfActiveTokensCount = CursorUtil.getColumnIndexOrThrow(_cursor, "activeTokensCount");
                    final int _cursorIndexOfPlatform = CursorUtil.getColumnIndexOrThrow(_cursor, "platform");
                    // An empty tokensEntity table yields an empty list instead of null.
                    final List<TokensEntity> _result = new ArrayList<TokensEntity>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final TokensEntity _item;
                        final int _tmpId;
                        _tmpId = _cursor.getInt(_cursorIndexOfId);
                        final int _tmpOrder;
                        _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
                        final boolean _tmpIsSelect;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfIsSelect);
                        // Same nonzero-is-true rule as the other TokensEntity readers.
                        _tmpIsSelect = _tmp != 0;
                        final int _tmpActiveTokensCount;
                        _tmpActiveTokensCount = _cursor.getInt(_cursorIndexOfActiveTokensCount);
                        final TokenPlatform _tmpPlatform;
                        final String _tmp_1;
                        _tmp_1 = _cursor.getString(_cursorIndexOfPlatform);
                        _tmpPlatform = __TokenPlatform_stringToEnum(_tmp_1);
                        _item = new TokensEntity(_tmpId,_tmpOrder,_tmpIsSelect,_tmpActiveTokensCount,_tmpPlatform);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }

    // Returns the single TokensEntity for a platform, or null. The overload is selected by the
    // extra TokenPlatform parameter.
    @Override
    public Object getTokens(final TokenPlatform platform, final Continuation<? super TokensEntity> continuation) {
        // Uses IS ?, so a null platform looks for a row whose platform is NULL; LIMIT 1 takes the
        // first such row.
        final String _sql = "SELECT * FROM tokensEntity WHERE platform IS ? LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (platform == null) {
            _statement.bindNull(_argIndex);
        } else {
            // Converted before binding so that the stored name and the bound name agree.
            final String _tmp = __TokenPlatform_enumToString(platform);
            _statement.bindString(_argIndex, _tmp);
        }
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<TokensEntity>() {
            @Override
            public TokensEntity call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
                    final int _cursorIndexOfIsSelect = CursorUtil.getColumnIndexOrThrow(_cursor, "isSelect");
                    final int _cursorIndexOfActiveTokensCount = CursorUtil.getColumnIndexOrThrow(_cursor, "activeTokensCount");
                    final int _cursorIndexOfPlatform = CursorUtil.getColumnIndexOrThrow(_cursor, "platform");
                    final TokensEntity _result;
                    if(_cursor.moveToFirst()) {
                        final int _tmpId;
                        _tmpId = _cursor.getInt(_cursorIndexOfId);
                        final int _tmpOrder;
                        _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
                        final boolean _tmpIsSelect;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfIsSelect);
                        _tmpIsSelect = _tmp != 0;
                        final int _tmpActiveTokensCount;
                        _tmpActiveTokensCount = _cursor.getInt(_cursorIndexOfActiveTokensCount);
                        final TokenPlatform _tmpPlatform;
                        final String _tmp_1;
                        _tmp_1 = _cursor.getString(_cursorIndexOfPlatform);
                        _tmpPlatform = __TokenPlatform_stringToEnum(_tmp_1);
                        _result = new TokensEntity(_tmpId,_tmpOrder,_tmpIsSelect,_tmpActiveTokensCount,_tmpPlatform);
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

    // Counts token rows. COUNT(*) produces exactly one non-null row, so an empty table resumes
    // with 0, not null.
    @Override
    public Object getTokensCount(final Continuation<? super Integer> continuation) {
        // Counts every row regardless of wallet binding or platform.
        final String _sql = "SELECT COUNT(*) FROM token";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final Integer _result;
                    // The null branches here never fire for COUNT(*), but they let the same
                    // row-to-Integer mapping handle the nullable return type.
                    if(_cursor.moveToFirst()) {
                        final Integer _tmp;
                        if (_cursor.isNull(0)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getInt(0);
                        }
                        _result = _tmp;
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

    // Observes every TokensEntity row, emitting a new list after each change to tokensEntity.
    @Override
    public Flow<List<TokensEntity>> getTokensFlow() {
        final String _sql = "SELECT * FROM tokensEntity";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Listed tables decide invalidation; only tokensEntity is watched, which matches the
        // single table this query reads.
        return CoroutinesRoom.createFlow(__db, false, new String[] {"tokensEntity"}, new Callable<List<TokensEntity>>() {
            @Override
            protected void finalize() {
                _statement.release();
            }

            @Override
            public List<TokensEntity> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
                    final int _cursorIndexOfIsSelect = CursorUtil.getColumnIndexOrThrow(_cursor, "isSelect");
                    final int _cursorIndexOfActiveTokensCount = CursorUtil.getColumnIndexOrThrow(_cursor, "activeTokensCount");
                    final int _cursorIndexOfPlatform = CursorUtil.getColumnIndexOrThrow(_cursor, "platform");
                    final List<TokensEntity> _result = new ArrayList<TokensEntity>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final TokensEntity _item;
                        final int _tmpId;
                        _tmpId = _cursor.getInt(_cursorIndexOfId);
                        final int _tmpOrder;
                        _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
                        final boolean _tmpIsSelect;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfIsSelect);
                        _tmpIsSelect = _tmp != 0;
                        final int _tmpActiveTokensCount;
                        _tmpActiveTokensCount = _cursor.getInt(_cursorIndexOfActiveTokensCount);
                        final TokenPlatform _tmpPlatform;
                        final String _tmp_1;
                        _tmp_1 = _cursor.getString(_cursorIndexOfPlatform);
                        _tmpPlatform = __TokenPlatform_stringToEnum(_tmp_1);
                        _item = new TokensEntity(_tmpId,_tmpOrder,_tmpIsSelect,_tmpActiveTokensCount,_tmpPlatform);
                        _result.add(_item);
                    }
                    // A new list per emission, so collectors can keep previous lists without them
                    // changing.
                    return _result;
                } finally {
                    _cursor.close();
                }
            }
        });
    }

    // Inserts or replaces a single Token inside its own transaction, resuming with Unit once
    // committed.
    @Override
    public Object insertToken(final Token token, final Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // Transaction boundaries follow the same pattern as deleteAllTokens: commit only
                // when insert returns, and roll back in endTransaction otherwise.
                __db.beginTransaction();
                try {
                    // The adapter binds the token through its bind method and executes the INSERT
                    // OR REPLACE on the shared compiled statement.
                    __insertionAdapterOfToken.insert(token);
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, continuation);
    }

    // Inserts or replaces a list of tokens as one unit of work.
    @Override
    public Object insertTokensList(final List<Token> tokens, final Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                __db.beginTransaction();
                try {
                    // The whole list runs in one transaction, so a failure on any token, such as
                    // an unknown platform, rolls back every token already inserted in this call.
                    // An empty list commits without writing.
                    __insertionAdapterOfToken.insert(tokens);
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, continuation);
    }

    // Delegates to the interface's default implementation, passing this DAO so that its inner
    // calls reach the methods above.
    @Override
    public Object insertTokensListWithPersistOrder(final List<Token> tokens,
            final Continuation<? super Unit> continuation) {
        // withTransaction suspends until it holds a transaction and runs the block inside it, so
        // the several DAO calls the default implementation makes commit or roll back together.
        return RoomDatabaseKt.withTransaction(__db, new Function1<Continuation<? super Unit>, Object>() {
            @Override
            public Object invoke(final Continuation<? super Unit> transactionContinuation) {
                // transactionContinuation belongs to the transaction scope; passing it on keeps
                // the delegated calls on the transaction's thread and connection.
                return TokenDbDao.DefaultImpls.insertTokensListWithPersistOrder(TokenDbDao_Impl.this, tokens,
                        transactionContinuation);
            }
        }, continuation);
    }

    // Same delegation pattern as insertTokensListWithPersistOrder, wrapping the default
    // replaceTokensList in one transaction so that a partial replacement cannot be committed.
    @Override
    public Object replaceTokensList(final List<Token> tokens, final Continuation<? super Unit> continuation) {
        return RoomDatabaseKt.withTransaction(__db, new Function1<Continuation<? super Unit>, Object>() {
            @Override
            public Object invoke(final Continuation<? super Unit> transactionContinuation) {
                // TokenDbDao_Impl.this is passed explicitly, because the anonymous Function1 would
                // otherwise shadow `this`.
                return TokenDbDao.DefaultImpls.replaceTokensList(TokenDbDao_Impl.this, tokens,
                        transactionContinuation);
            }
        }, continuation);
    }

    // Inserts or replaces one TokensEntity. With id 0 the row gets a key chosen by the table,
    // because of the nullif in the adapter's SQL.
    @Override
    public Object saveTokens(final TokensEntity tokensEntity, final Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                __db.beginTransaction();
                try {
                    // INSERT OR REPLACE: saving an entity whose id matches an existing row
                    // overwrites that row's order, selection, count and platform.
                    __insertionAdapterOfTokensEntity.insert(tokensEntity);
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, continuation);
    }

    // Updates one token located by contract. A token with no stored row changes nothing and still
    // resumes normally.
    @Override
    public Object updateToken(final Token token, final Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                __db.beginTransaction();
                try {
                    // handle returns the number of rows changed, which is not used here, so
                    // callers cannot tell whether a row matched.
                    __updateAdapterOfToken.handle(token);
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, continuation);
    }

    // Updates several tokens in one transaction, using the OR REPLACE adapter.
    @Override
    public Object updateTokensList(final List<Token> tokens, final Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                __db.beginTransaction();
                try {
                    // handleMultiple binds and executes the update once per element; a throw on
                    // any element skips setTransactionSuccessful and rolls back the batch.
                    __secondUpdateAdapterOfToken.handleMultiple(tokens);
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, continuation);
    }

    // Observes the tokens of one platform, sorted by order, re-emitting on token table changes.
    @Override
    public Flow<List<Token>> getAllTokensFlow(final TokenPlatform platform) {
        // Uses platform=?, so a null platform yields an empty list on every emission rather than
        // NULL-platform rows.
        final String _sql = "SELECT * FROM token WHERE platform=? ORDER BY `order`";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // The platform is bound once, when the Flow is built, and stays fixed for its lifetime.
        if (platform == null) {
            _statement.bindNull(_argIndex);
        } else {
            final String _tmp = __TokenPlatform_enumToString(platform);
            _statement.bindString(_argIndex, _tmp);
        }
        // Only token is watched, matching the single table read.
        return CoroutinesRoom.createFlow(__db, false, new String[] {"token"}, new Callable<List<Token>>() {
            @Override
            protected void finalize() {
                _statement.release();
            }

            @Override
            public List<Token> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfContract = CursorUtil.getColumnIndexOrThrow(_cursor, "contract");
                    final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                    final int _cursorIndexOfFullName = CursorUtil.getColumnIndexOrThrow(_cursor, "fullName");
                    final int _cursorIndexOfDecimalPlaces = CursorUtil.getColumnIndexOrThrow(_cursor, "decimalPlaces");
                    final int _cursorIndexOfCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "currency");
                    final int _cursorIndexOfBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "balance");
                    final int _cursorIndexOfFiatBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "fiatBalance");
                    final int _cursorIndexOfFiatCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "fiatCurrency");
                    final int _cursorIndexOfIconColor = CursorUtil.getColumnIndexOrThrow(_cursor, "iconColor");
                    final int _cursorIndexOfCoinGeckoId = CursorUtil.getColumnIndexOrThrow(_cursor, "coinGeckoId");
                    final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
                    final int _cursorIndexOfIconThumb = CursorUtil.getColumnIndexOrThrow(_cursor, "iconThumb");
                    final int _cursorIndexOfIconSmall = CursorUtil.getColumnIndexOrThrow(_cursor, "iconSmall");
                    final int _cursorIndexOfIconLarge = CursorUtil.getColumnIndexOrThrow(_cursor, "iconLarge");
                    final int _cursorIndexOfPlatform = CursorUtil.getColumnIndexOrThrow(_cursor, "platform");
                    // The list is sized from the filtered row count; for example, three BEP20
                    // tokens give a three-element list.
                    final List<Token> _result = new ArrayList<Token>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final Token _item;
                        final String _tmpContract;
                        if (_cursor.isNull(_cursorIndexOfContract)) {
                            _tmpContract = null;
                        } else {
                            _tmpContract = _cursor.getString(_cursorIndexOfContract);
                        }
                        final String _tmpTitle;
                        if (_cursor.isNull(_cursorIndexOfTitle)) {
                            _tmpTitle = null;
                        } else {
                            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                        }
                        final String _tmpFullName;
                        if (_cursor.isNull(_cursorIndexOfFullName)) {
                            _tmpFullName = null;
                        } else {
                            _tmpFullName = _cursor.getString(_cursorIndexOfFullName);
                        }
                        final int _tmpDecimalPlaces;
                        _tmpDecimalPlaces = _cursor.getInt(_cursorIndexOfDecimalPlaces);
                        final String _tmpCurrency;
                        if (_cursor.isNull(_cursorIndexOfCurrency)) {
                            _tmpCurrency = null;
                        } else {
                            _tmpCurrency = _cursor.getString(_cursorIndexOfCurrency);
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
                        final Integer _tmpIconColor;
                        if (_cursor.isNull(_cursorIndexOfIconColor)) {
                            _tmpIconColor = null;
                        } else {
                            _tmpIconColor = _cursor.getInt(_cursorIndexOfIconColor);
                        }
                        final String _tmpCoinGeckoId;
                        if (_cursor.isNull(_cursorIndexOfCoinGeckoId)) {
                            _tmpCoinGeckoId = null;
                        } else {
                            _tmpCoinGeckoId = _cursor.getString(_cursorIndexOfCoinGeckoId);
                        }
                        final int _tmpOrder;
                        _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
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
                        final TokenPlatform _tmpPlatform;
                        final String _tmp_1;
                        _tmp_1 = _cursor.getString(_cursorIndexOfPlatform);
                        _tmpPlatform = __TokenPlatform_stringToEnum(_tmp_1);
                        _item = new Token(_tmpContract,_tmpTitle,_tmpFullName,_tmpDecimalPlaces,_tmpCurrency,_tmpBalance,_tmpFiatBalance,_tmpFiatCurrency,_tmpIconColor,_tmpCoinGeckoId,_tmpOrder,_tmpIconThumb,_tmpIconSmall,_tmpIconLarge,_tmpPlatform);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }
        });
    }

    // Observes the TokensEntity for one platform, or null while none exists.
    @Override
    public Flow<TokensEntity> getTokensFlow(final TokenPlatform platform) {
        // Uses IS ?, so this Flow can observe a row with a NULL platform when given null.
        final String _sql = "SELECT * FROM tokensEntity WHERE platform IS ? LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (platform == null) {
            _statement.bindNull(_argIndex);
        } else {
            final String _tmp = __TokenPlatform_enumToString(platform);
            _statement.bindString(_argIndex, _tmp);
        }
        // Re-emits after any tokensEntity change, even one to another platform's row, because
        // invalidation tracks whole tables.
        return CoroutinesRoom.createFlow(__db, false, new String[] {"tokensEntity"}, new Callable<TokensEntity>() {
            @Override
            protected void finalize() {
                _statement.release();
            }

            @Override
            public TokensEntity call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
                    final int _cursorIndexOfIsSelect = CursorUtil.getColumnIndexOrThrow(_cursor, "isSelect");
                    final int _cursorIndexOfActiveTokensCount = CursorUtil.getColumnIndexOrThrow(_cursor, "activeTokensCount");
                    final int _cursorIndexOfPlatform = CursorUtil.getColumnIndexOrThrow(_cursor, "platform");
                    final TokensEntity _result;
                    if(_cursor.moveToFirst()) {
                        final int _tmpId;
                        _tmpId = _cursor.getInt(_cursorIndexOfId);
                        final int _tmpOrder;
                        _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
                        final boolean _tmpIsSelect;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfIsSelect);
                        // Nonzero-is-true conversion, as in the other TokensEntity mappings; the
                        // temporaries are only renamed here.
                        _tmpIsSelect = _tmp_1 != 0;
                        final int _tmpActiveTokensCount;
                        _tmpActiveTokensCount = _cursor.getInt(_cursorIndexOfActiveTokensCount);
                        final TokenPlatform _tmpPlatform;
                        final String _tmp_2;
                        _tmp_2 = _cursor.getString(_cursorIndexOfPlatform);
                        _tmpPlatform = __TokenPlatform_stringToEnum(_tmp_2);
                        _result = new TokensEntity(_tmpId,_tmpOrder,_tmpIsSelect,_tmpActiveTokensCount,_tmpPlatform);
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

    // One-shot read of the bound tokens on a single platform, sorted by order.
    @Override
    public Object getAllBoundTokensList(final TokenPlatform platform,
            final Continuation<? super List<Token>> continuation) {
        // Combines the walletType 1 subquery with platform=?. Both conditions must hold, and a
        // null platform matches nothing.
        final String _sql = "SELECT * FROM token WHERE contract \n        IN (SELECT tokenContract FROM walletentity WHERE walletType=1)\n        AND platform=? ORDER BY `order`";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        // A single placeholder, which is the platform; the subquery itself has no parameters.
        int _argIndex = 1;
        if (platform == null) {
            _statement.bindNull(_argIndex);
        } else {
            final String _tmp = __TokenPlatform_enumToString(platform);
            _statement.bindString(_argIndex, _tmp);
        }
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<Token>>() {
            @Override
            public List<Token> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfContract = CursorUtil.getColumnIndexOrThrow(_cursor, "contract");
                    final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                    final int _cursorIndexOfFullName = CursorUtil.getColumnIndexOrThrow(_cursor, "fullName");
                    final int _cursorIndexOfDecimalPlaces = CursorUtil.getColumnIndexOrThrow(_cursor, "decimalPlaces");
                    final int _cursorIndexOfCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "currency");
                    final int _cursorIndexOfBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "balance");
                    final int _cursorIndexOfFiatBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "fiatBalance");
                    final int _cursorIndexOfFiatCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "fiatCurrency");
                    final int _cursorIndexOfIconColor = CursorUtil.getColumnIndexOrThrow(_cursor, "iconColor");
                    final int _cursorIndexOfCoinGeckoId = CursorUtil.getColumnIndexOrThrow(_cursor, "coinGeckoId");
                    final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
                    final int _cursorIndexOfIconThumb = CursorUtil.getColumnIndexOrThrow(_cursor, "iconThumb");
                    final int _cursorIndexOfIconSmall = CursorUtil.getColumnIndexOrThrow(_cursor, "iconSmall");
                    final int _cursorIndexOfIconLarge = CursorUtil.getColumnIndexOrThrow(_cursor, "iconLarge");
                    final int _cursorIndexOfPlatform = CursorUtil.getColumnIndexOrThrow(_cursor, "platform");
                    // Empty when no bound token exists on the platform, never null.
                    final List<Token> _result = new ArrayList<Token>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final Token _item;
                        final String _tmpContract;
                        if (_cursor.isNull(_cursorIndexOfContract)) {
                            _tmpContract = null;
                        } else {
                            _tmpContract = _cursor.getString(_cursorIndexOfContract);
                        }
                        final String _tmpTitle;
                        if (_cursor.isNull(_cursorIndexOfTitle)) {
                            _tmpTitle = null;
                        } else {
                            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                        }
                        final String _tmpFullName;
                        if (_cursor.isNull(_cursorIndexOfFullName)) {
                            _tmpFullName = null;
                        } else {
                            _tmpFullName = _cursor.getString(_cursorIndexOfFullName);
                        }
                        final int _tmpDecimalPlaces;
                        _tmpDecimalPlaces = _cursor.getInt(_cursorIndexOfDecimalPlaces);
                        final String _tmpCurrency;
                        if (_cursor.isNull(_cursorIndexOfCurrency)) {
                            _tmpCurrency = null;
                        } else {
                            _tmpCurrency = _cursor.getString(_cursorIndexOfCurrency);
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
                        final Integer _tmpIconColor;
                        if (_cursor.isNull(_cursorIndexOfIconColor)) {
                            _tmpIconColor = null;
                        } else {
                            _tmpIconColor = _cursor.getInt(_cursorIndexOfIconColor);
                        }
                        final String _tmpCoinGeckoId;
                        if (_cursor.isNull(_cursorIndexOfCoinGeckoId)) {
                            _tmpCoinGeckoId = null;
                        } else {
                            _tmpCoinGeckoId = _cursor.getString(_cursorIndexOfCoinGeckoId);
                        }
                        final int _tmpOrder;
                        _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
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
                        final TokenPlatform _tmpPlatform;
                        final String _tmp_1;
                        _tmp_1 = _cursor.getString(_cursorIndexOfPlatform);
                        _tmpPlatform = __TokenPlatform_stringToEnum(_tmp_1);
                        _item = new Token(_tmpContract,_tmpTitle,_tmpFullName,_tmpDecimalPlaces,_tmpCurrency,_tmpBalance,_tmpFiatBalance,_tmpFiatCurrency,_tmpIconColor,_tmpCoinGeckoId,_tmpOrder,_tmpIconThumb,_tmpIconSmall,_tmpIconLarge,_tmpPlatform);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }

    // Observes one bound token by title and platform, emitting null when none matches.
    @Override
    public Flow<Token> getBoundTokenByTitleFlow(final String title, final TokenPlatform platform) {
        // Same SQL as getBoundTokenByTitle, so the Flow and the one-shot lookup agree on what
        // counts as a match.
        final String _sql = "SELECT * FROM token WHERE contract\n            IN (SELECT tokenContract FROM walletentity WHERE walletType=1) \n            AND title=? AND platform=? LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if (title == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, title);
        }
        // Index 2 follows title, matching the order of title=? and platform=? in the SQL.
        _argIndex = 2;
        if (platform == null) {
            _statement.bindNull(_argIndex);
        } else {
            final String _tmp = __TokenPlatform_enumToString(platform);
            _statement.bindString(_argIndex, _tmp);
        }
        // Both tables are observed, because wallet linking in walletentity changes whether the
        // token qualifies.
        return CoroutinesRoom.createFlow(__db, false, new String[] {"token","walletentity"}, new Callable<Token>() {
            @Override
            protected void finalize() {
                _statement.release();
            }

            @Override
            public Token call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfContract = CursorUtil.getColumnIndexOrThrow(_cursor, "contract");
                    final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                    final int _cursorIndexOfFullName = CursorUtil.getColumnIndexOrThrow(_cursor, "fullName");
                    final int _cursorIndexOfDecimalPlaces = CursorUtil.getColumnIndexOrThrow(_cursor, "decimalPlaces");
                    final int _cursorIndexOfCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "currency");
                    final int _cursorIndexOfBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "balance");
                    final int _cursorIndexOfFiatBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "fiatBalance");
                    final int _cursorIndexOfFiatCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "fiatCurrency");
                    final int _cursorIndexOfIconColor = CursorUtil.getColumnIndexOrThrow(_cursor, "iconColor");
                    final int _cursorIndexOfCoinGeckoId = CursorUtil.getColumnIndexOrThrow(_cursor, "coinGeckoId");
                    final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
                    final int _cursorIndexOfIconThumb = CursorUtil.getColumnIndexOrThrow(_cursor, "iconThumb");
                    final int _cursorIndexOfIconSmall = CursorUtil.getColumnIndexOrThrow(_cursor, "iconSmall");
                    final int _cursorIndexOfIconLarge = CursorUtil.getColumnIndexOrThrow(_cursor, "iconLarge");
                    final int _cursorIndexOfPlatform = CursorUtil.getColumnIndexOrThrow(_cursor, "platform");
                    final Token _result;
                    // Single-row mapping; a miss sets the result to null below.
                    if(_cursor.moveToFirst()) {
                        final String _tmpContract;
                        if (_cursor.isNull(_cursorIndexOfContract)) {
                            _tmpContract = null;
                        } else {
                            _tmpContract = _cursor.getString(_cursorIndexOfContract);
                        }
                        final String _tmpTitle;
                        if (_cursor.isNull(_cursorIndexOfTitle)) {
                            _tmpTitle = null;
                        } else {
                            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                        }
                        final String _tmpFullName;
                        if (_cursor.isNull(_cursorIndexOfFullName)) {
                            _tmpFullName = null;
                        } else {
                            _tmpFullName = _cursor.getString(_cursorIndexOfFullName);
                        }
                        final int _tmpDecimalPlaces;
                        _tmpDecimalPlaces = _cursor.getInt(_cursorIndexOfDecimalPlaces);
                        final String _tmpCurrency;
                        if (_cursor.isNull(_cursorIndexOfCurrency)) {
                            _tmpCurrency = null;
                        } else {
                            _tmpCurrency = _cursor.getString(_cursorIndexOfCurrency);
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
                        final Integer _tmpIconColor;
                        if (_cursor.isNull(_cursorIndexOfIconColor)) {
                            _tmpIconColor = null;
                        } else {
                            _tmpIconColor = _cursor.getInt(_cursorIndexOfIconColor);
                        }
                        final String _tmpCoinGeckoId;
                        if (_cursor.isNull(_cursorIndexOfCoinGeckoId)) {
                            _tmpCoinGeckoId = null;
                        } else {
                            _tmpCoinGeckoId = _cursor.getString(_cursorIndexOfCoinGeckoId);
                        }
                        final int _tmpOrder;
                        _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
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
                        final TokenPlatform _tmpPlatform;
                        final String _tmp_1;
                        _tmp_1 = _cursor.getString(_cursorIndexOfPlatform);
                        _tmpPlatform = __TokenPlatform_stringToEnum(_tmp_1);
                        _result = new Token(_tmpContract,_tmpTitle,_tmpFullName,_tmpDecimalPlaces,_tmpCurrency,_tmpBalance,_tmpFiatBalance,_tmpFiatCurrency,_tmpIconColor,_tmpCoinGeckoId,_tmpOrder,_tmpIconThumb,_tmpIconSmall,_tmpIconLarge,_tmpPlatform);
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

    // Returns an empty list, which tells Room that this DAO needs no TypeConverter classes; enum
    // conversion is done by the private methods below.
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    // Maps a TokenPlatform to the text stored in platform columns. null gives null, and each of
    // the three listed constants gives its own name.
    private String __TokenPlatform_enumToString(final TokenPlatform _value) {
        if (_value == null) {
            return null;
        } else {
            // The switch spells out each constant, so a constant added to TokenPlatform without a
            // case here reaches the default branch.
            switch (_value) {
                case ERC20: return "ERC20";
                case BEP20: return "BEP20";
                case ERC20_MATIC: return "ERC20_MATIC";
                // Throws for a constant with no case. During a write this aborts the insert or
                // update and its transaction.
                default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
            }
        }
    }

    // Inverse of the method above: text from the platform columns is turned back into
    // TokenPlatform.
    private TokenPlatform __TokenPlatform_stringToEnum(final String _value) {
        if (_value == null) {
            return null;
        } else {
            // Matching is exact and case-sensitive, so "erc20" does not match "ERC20".
            switch (_value) {
                case "ERC20": return TokenPlatform.ERC20;
                case "BEP20": return TokenPlatform.BEP20;
                case "ERC20_MATIC": return TokenPlatform.ERC20_MATIC;
                // An unknown string throws IllegalArgumentException from inside the query
                // callable, failing a suspend read or terminating a Flow with that exception.
                default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
            }
        }
    }
    // Lists the tokens of a platform given by name instead of by enum, sorted by order. It resumes
    // with an empty list when nothing matches.
    @Override
    public Object getAllTokensListForPlatform(final String platform,
            final Continuation<? super List<Token>> $completion) {
        // The filter compares the raw string with stored names. For example, passing "BEP20"
        // matches rows written from TokenPlatform.BEP20.
        final String _sql = "SELECT * FROM token WHERE platform=? ORDER BY `order`";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // The string is bound as given, with no converter, so it must be spelled exactly like a
        // stored enum name to match.
        _statement.bindString(_argIndex, platform);
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<Token>>() {
            @Override
            public List<Token> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfContract = CursorUtil.getColumnIndexOrThrow(_cursor, "contract");
                    final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                    final int _cursorIndexOfFullName = CursorUtil.getColumnIndexOrThrow(_cursor, "fullName");
                    final int _cursorIndexOfDecimalPlaces = CursorUtil.getColumnIndexOrThrow(_cursor, "decimalPlaces");
                    final int _cursorIndexOfCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "currency");
                    final int _cursorIndexOfBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "balance");
                    final int _cursorIndexOfFiatBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "fiatBalance");
                    final int _cursorIndexOfFiatCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "fiatCurrency");
                    final int _cursorIndexOfIconColor = CursorUtil.getColumnIndexOrThrow(_cursor, "iconColor");
                    final int _cursorIndexOfCoinGeckoId = CursorUtil.getColumnIndexOrThrow(_cursor, "coinGeckoId");
                    final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
                    final int _cursorIndexOfIconThumb = CursorUtil.getColumnIndexOrThrow(_cursor, "iconThumb");
                    final int _cursorIndexOfIconSmall = CursorUtil.getColumnIndexOrThrow(_cursor, "iconSmall");
                    final int _cursorIndexOfIconLarge = CursorUtil.getColumnIndexOrThrow(_cursor, "iconLarge");
                    final int _cursorIndexOfPlatform = CursorUtil.getColumnIndexOrThrow(_cursor, "platform");
                    final List<Token> _result = new ArrayList<Token>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final Token _item;
                        final String _tmpContract;
                        // Text columns here are read with getString directly, without the isNull
                        // branch used in the other readers, and the value is passed to Token as
                        // returned.
                        _tmpContract = _cursor.getString(_cursorIndexOfContract);
                        final String _tmpTitle;
                        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                        final String _tmpFullName;
                        _tmpFullName = _cursor.getString(_cursorIndexOfFullName);
                        final int _tmpDecimalPlaces;
                        _tmpDecimalPlaces = _cursor.getInt(_cursorIndexOfDecimalPlaces);
                        final String _tmpCurrency;
                        _tmpCurrency = _cursor.getString(_cursorIndexOfCurrency);
                        final String _tmpBalance;
                        _tmpBalance = _cursor.getString(_cursorIndexOfBalance);
                        final String _tmpFiatBalance;
                        _tmpFiatBalance = _cursor.getString(_cursorIndexOfFiatBalance);
                        final String _tmpFiatCurrency;
                        _tmpFiatCurrency = _cursor.getString(_cursorIndexOfFiatCurrency);
                        final Integer _tmpIconColor;
                        // iconColor keeps its isNull check, because getInt cannot represent a
                        // missing value in the boxed field.
                        if (_cursor.isNull(_cursorIndexOfIconColor)) {
                            _tmpIconColor = null;
                        } else {
                            _tmpIconColor = _cursor.getInt(_cursorIndexOfIconColor);
                        }
                        final String _tmpCoinGeckoId;
                        _tmpCoinGeckoId = _cursor.getString(_cursorIndexOfCoinGeckoId);
                        final int _tmpOrder;
                        _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
                        final String _tmpIconThumb;
                        // The three icon URL columns keep explicit isNull checks, unlike the other
                        // text columns in this method.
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
                        final TokenPlatform _tmpPlatform;
                        // Reads and converts the platform in one step; the converter returns null
                        // for null text and throws for an unknown name.
                        _tmpPlatform = __TokenPlatform_stringToEnum(_cursor.getString(_cursorIndexOfPlatform));
                        _item = new Token(_tmpContract,_tmpTitle,_tmpFullName,_tmpDecimalPlaces,_tmpCurrency,_tmpBalance,_tmpFiatBalance,_tmpFiatCurrency,_tmpIconColor,_tmpCoinGeckoId,_tmpOrder,_tmpIconThumb,_tmpIconSmall,_tmpIconLarge,_tmpPlatform);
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

    // Deletes the token rows whose contract equals the argument, in a transaction on the write
    // dispatcher.
    @Override
    public Object deleteTokenWithContract(final String contract,
            final Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // The statement is acquired and bound before the outer try, and the outer finally
                // releases it after the transaction has ended.
                final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteTokenWithContract.acquire();
                int _argIndex = 1;
                // Bound on every call, because a shared statement may still carry an earlier
                // caller's contract.
                _stmt.bindString(_argIndex, contract);
                // Nested try blocks: the inner one always ends the transaction, and the outer one
                // always returns the statement, even when endTransaction itself throws.
                try {
                    __db.beginTransaction();
                    try {
                        // executeUpdateDelete reports affected rows; deleting an absent contract
                        // removes nothing and still commits.
                        _stmt.executeUpdateDelete();
                        __db.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        __db.endTransaction();
                    }
                } finally {
                    __preparedStmtOfDeleteTokenWithContract.release(_stmt);
                }
            }
        }, $completion);
    }

    // Overwrites the stored balance of the rows whose contract matches, as one committed
    // statement.
    @Override
    public Object updateTokenBalance(final String contract, final String balance,
            final Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateTokenBalance.acquire();
                int _argIndex = 1;
                // Index 1 is balance, because the SET placeholder comes before the WHERE
                // placeholder in the SQL.
                _stmt.bindString(_argIndex, balance);
                _argIndex = 2;
                // Index 2 is the contract used in the WHERE clause; an unmatched contract updates
                // nothing and still commits.
                _stmt.bindString(_argIndex, contract);
                try {
                    __db.beginTransaction();
                    try {
                        // Only balance changes; order, fiat fields and icons keep their stored
                        // values.
                        _stmt.executeUpdateDelete();
                        __db.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        __db.endTransaction();
                    }
                } finally {
                    // Released in the outer finally so that the shared statement is available to
                    // the next balance update even after a failure.
                    __preparedStmtOfUpdateTokenBalance.release(_stmt);
                }
            }
        }, $completion);
    }
}
