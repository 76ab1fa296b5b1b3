/*
 * Stores People and Company contacts in two tables that have the same six columns, and reads them
 * back. Every operation goes through CoroutinesRoom.execute, so callers suspend until the database
 * work is done. Writes use four adapters built once in the constructor. Each adapter binds the
 * columns in the same order, stores booleans as 1 or 0, and turns the address list into text
 * through the shared converter. Reads rebuild entities column by column and undo those
 * conversions: a nonzero integer becomes true and the address text is parsed back into a list.
 * Each write runs in its own transaction, and each read releases its pooled query in a finally
 * block.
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

import com.dradavia.wallet.model.util.contact.Company;
import com.dradavia.wallet.model.util.contact.ContactAddress;
import com.dradavia.wallet.model.util.contact.People;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room DAO for contacts, people and companies; contact addresses are stored as one JSON text column.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ContactDbDao_Impl implements ContactDbDao {
  // Database that every adapter and query in this DAO runs against; the write methods begin and
  // end their transactions on it directly.
  private final RoomDatabase __db;

  // Insert adapter for People. INSERT OR IGNORE means a row that conflicts with an existing one is
  // skipped without an error, so saving an entity whose row is already stored leaves that stored
  // row unchanged.
  private final EntityInsertionAdapter<People> __insertionAdapterOfPeople;

  // The one converter that all four write adapters and all four read paths use. Writes call
  // contactAddressToString and reads call stringToContactAddress, so the two must round-trip: text
  // written for a list must parse back to a non-null list, or the reads below throw.
  private final ContactAddressConverter __contactAddressConverter = new ContactAddressConverter();

  // Insert adapter for Company. It has the same six columns, bind order and ignore-on-conflict
  // rule as the People adapter.
  private final EntityInsertionAdapter<Company> __insertionAdapterOfCompany;

  // Update adapter for People. It finds the stored row by the entity's name and rewrites every
  // column of that row.
  private final EntityDeletionOrUpdateAdapter<People> __updateAdapterOfPeople;

  // Update adapter for Company. It finds the row by name in the same way as the People update
  // adapter.
  private final EntityDeletionOrUpdateAdapter<Company> __updateAdapterOfCompany;

  // Builds all four adapters once, so each write method reuses the same statement SQL and binding
  // logic instead of building them on every call.
  public ContactDbDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPeople = new EntityInsertionAdapter<People>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // The order of this column list sets the bind indexes 1 to 6 in bind below. Adding or
        // reordering a column means changing both places the same way.
        return "INSERT OR IGNORE INTO `People` (`name`,`contactUri`,`isInAddressBook`,`isSelectInList`,`addresses`,`isCompany`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final People entity) {
        // name goes through bindString, which needs a non-null value. contactUri is the only
        // column with a branch that binds SQL NULL.
        statement.bindString(1, entity.getName());
        if (entity.getContactUri() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getContactUri());
        }
        // SQLite has no boolean type, so true is stored as 1 and false as 0. The readers below
        // treat any nonzero value as true.
        final int _tmp = entity.isInAddressBook() ? 1 : 0;
        statement.bindLong(3, _tmp);
        final int _tmp_1 = entity.isSelectInList() ? 1 : 0;
        statement.bindLong(4, _tmp_1);
        // The whole address list is stored as one text value. bindString needs the converter to
        // return a non-null string here.
        final String _tmp_2 = __contactAddressConverter.contactAddressToString(entity.getAddresses());
        statement.bindString(5, _tmp_2);
        final int _tmp_3 = entity.isCompany() ? 1 : 0;
        statement.bindLong(6, _tmp_3);
      }
    };
    this.__insertionAdapterOfCompany = new EntityInsertionAdapter<Company>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR IGNORE INTO `Company` (`name`,`contactUri`,`isInAddressBook`,`isSelectInList`,`addresses`,`isCompany`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final Company entity) {
        statement.bindString(1, entity.getName());
        if (entity.getContactUri() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getContactUri());
        }
        final int _tmp = entity.isInAddressBook() ? 1 : 0;
        statement.bindLong(3, _tmp);
        final int _tmp_1 = entity.isSelectInList() ? 1 : 0;
        statement.bindLong(4, _tmp_1);
        final String _tmp_2 = __contactAddressConverter.contactAddressToString(entity.getAddresses());
        statement.bindString(5, _tmp_2);
        final int _tmp_3 = entity.isCompany() ? 1 : 0;
        statement.bindLong(6, _tmp_3);
      }
    };
    this.__updateAdapterOfPeople = new EntityDeletionOrUpdateAdapter<People>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Index 7 gets the same name as index 1, so the WHERE clause finds the row to change and
        // keeps its name. An entity whose name is not stored yet matches no row, so nothing is
        // written and no row is created. OR REPLACE only matters when the new values break a
        // constraint.
        return "UPDATE OR REPLACE `People` SET `name` = ?,`contactUri` = ?,`isInAddressBook` = ?,`isSelectInList` = ?,`addresses` = ?,`isCompany` = ? WHERE `name` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final People entity) {
        statement.bindString(1, entity.getName());
        if (entity.getContactUri() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getContactUri());
        }
        final int _tmp = entity.isInAddressBook() ? 1 : 0;
        statement.bindLong(3, _tmp);
        final int _tmp_1 = entity.isSelectInList() ? 1 : 0;
        statement.bindLong(4, _tmp_1);
        final String _tmp_2 = __contactAddressConverter.contactAddressToString(entity.getAddresses());
        statement.bindString(5, _tmp_2);
        final int _tmp_3 = entity.isCompany() ? 1 : 0;
        statement.bindLong(6, _tmp_3);
        // This binds the WHERE parameter. It must be the same key that identifies the stored row;
        // here it is the entity's own name.
        statement.bindString(7, entity.getName());
      }
    };
    this.__updateAdapterOfCompany = new EntityDeletionOrUpdateAdapter<Company>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Same statement for Company: rows are matched by name and a constraint conflict is
        // settled with REPLACE.
        return "UPDATE OR REPLACE `Company` SET `name` = ?,`contactUri` = ?,`isInAddressBook` = ?,`isSelectInList` = ?,`addresses` = ?,`isCompany` = ? WHERE `name` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final Company entity) {
        statement.bindString(1, entity.getName());
        if (entity.getContactUri() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getContactUri());
        }
        final int _tmp = entity.isInAddressBook() ? 1 : 0;
        statement.bindLong(3, _tmp);
        final int _tmp_1 = entity.isSelectInList() ? 1 : 0;
        statement.bindLong(4, _tmp_1);
        final String _tmp_2 = __contactAddressConverter.contactAddressToString(entity.getAddresses());
        statement.bindString(5, _tmp_2);
        final int _tmp_3 = entity.isCompany() ? 1 : 0;
        statement.bindLong(6, _tmp_3);
        statement.bindString(7, entity.getName());
      }
    };
  }

  // Inserts one People row inside its own transaction. The true flag tells CoroutinesRoom.execute
  // that this is a write transaction. The Object return with a Continuation is the Kotlin
  // suspend-function calling form, and the value on completion is Unit.
  @Override
  public Object savePeople(final People people, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // If insert throws, setTransactionSuccessful is skipped and endTransaction in finally
        // rolls the transaction back, so a failed insert leaves nothing half-written.
        __db.beginTransaction();
        try {
          __insertionAdapterOfPeople.insert(people);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Inserts one Company row in its own transaction. It uses the same ignore-on-conflict rule and
  // commit or roll-back steps as savePeople.
  @Override
  public Object saveCompany(final Company people, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfCompany.insert(people);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Rewrites the stored People row whose name equals the entity's name. handle returns how many
  // rows changed, but that count is dropped, so a caller cannot tell an update that matched no row
  // from one that did.
  @Override
  public Object updatePeople(final People people, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __updateAdapterOfPeople.handle(people);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Rewrites the Company row that matches by name, with the same transaction and dropped row count
  // as updatePeople.
  @Override
  public Object updateCompany(final Company people, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __updateAdapterOfCompany.handle(people);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Reads every People row. The query has no ORDER BY, so the list order is whatever order SQLite
  // returns.
  @Override
  public Object getPeoples(final Continuation<? super List<People>> $completion) {
    final String _sql = "SELECT * FROM People";
    // Takes a pooled statement with zero bind arguments. It has to be released after use, which
    // the finally block below does whether mapping succeeds or throws.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The cancellation signal lets a cancelled calling coroutine stop the query while it is still
    // running.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<People>>() {
      @Override
      @NonNull
      public List<People> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are looked up once, before the loop. getColumnIndexOrThrow throws if a
          // column is missing, so a schema mismatch fails at once instead of reading the wrong
          // column.
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfContactUri = CursorUtil.getColumnIndexOrThrow(_cursor, "contactUri");
          final int _cursorIndexOfIsInAddressBook = CursorUtil.getColumnIndexOrThrow(_cursor, "isInAddressBook");
          final int _cursorIndexOfIsSelectInList = CursorUtil.getColumnIndexOrThrow(_cursor, "isSelectInList");
          final int _cursorIndexOfAddresses = CursorUtil.getColumnIndexOrThrow(_cursor, "addresses");
          final int _cursorIndexOfIsCompany = CursorUtil.getColumnIndexOrThrow(_cursor, "isCompany");
          // The list is sized from the row count. An empty table gives an empty list, never null.
          final List<People> _result = new ArrayList<People>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final People _item;
            _item = new People();
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            _item.setName(_tmpName);
            final String _tmpContactUri;
            // contactUri is the only nullable column here, so SQL NULL is checked first and
            // becomes a null field.
            if (_cursor.isNull(_cursorIndexOfContactUri)) {
              _tmpContactUri = null;
            } else {
              _tmpContactUri = _cursor.getString(_cursorIndexOfContactUri);
            }
            _item.setContactUri(_tmpContactUri);
            final boolean _tmpIsInAddressBook;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsInAddressBook);
            // Any nonzero value reads as true. A stored 1 gives true and a stored 0 gives false.
            _tmpIsInAddressBook = _tmp != 0;
            _item.setInAddressBook(_tmpIsInAddressBook);
            final boolean _tmpIsSelectInList;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsSelectInList);
            _tmpIsSelectInList = _tmp_1 != 0;
            _item.setSelectInList(_tmpIsSelectInList);
            final ArrayList<ContactAddress> _tmpAddresses;
            final String _tmp_2;
            _tmp_2 = _cursor.getString(_cursorIndexOfAddresses);
            // Parses the address text back into a list. A null result throws IllegalStateException
            // and ends the whole read, so one row with bad address text makes the entire list call
            // fail instead of skipping that row.
            final ArrayList<ContactAddress> _tmp_3 = __contactAddressConverter.stringToContactAddress(_tmp_2);
            if (_tmp_3 == null) {
              throw new IllegalStateException("Expected NON-NULL 'java.util.ArrayList<com.dradavia.wallet.model.util.contact.ContactAddress>', but it was NULL.");
            } else {
              _tmpAddresses = _tmp_3;
            }
            _item.setAddresses(_tmpAddresses);
            final boolean _tmpIsCompany;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsCompany);
            _tmpIsCompany = _tmp_4 != 0;
            _item.setCompany(_tmpIsCompany);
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

  // Loads the People row whose name equals the argument, or null if there is none. The name is
  // bound before the coroutine starts, so the callable only runs the query.
  @Override
  public Object getPeople(final String name, final Continuation<? super People> $completion) {
    final String _sql = "SELECT * FROM People WHERE name=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, name);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<People>() {
      @Override
      @Nullable
      public People call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfContactUri = CursorUtil.getColumnIndexOrThrow(_cursor, "contactUri");
          final int _cursorIndexOfIsInAddressBook = CursorUtil.getColumnIndexOrThrow(_cursor, "isInAddressBook");
          final int _cursorIndexOfIsSelectInList = CursorUtil.getColumnIndexOrThrow(_cursor, "isSelectInList");
          final int _cursorIndexOfAddresses = CursorUtil.getColumnIndexOrThrow(_cursor, "addresses");
          final int _cursorIndexOfIsCompany = CursorUtil.getColumnIndexOrThrow(_cursor, "isCompany");
          final People _result;
          // moveToFirst is false when no row matched, and the method then returns null. If more
          // than one row matched, only the first is mapped.
          if (_cursor.moveToFirst()) {
            _result = new People();
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            _result.setName(_tmpName);
            final String _tmpContactUri;
            if (_cursor.isNull(_cursorIndexOfContactUri)) {
              _tmpContactUri = null;
            } else {
              _tmpContactUri = _cursor.getString(_cursorIndexOfContactUri);
            }
            _result.setContactUri(_tmpContactUri);
            final boolean _tmpIsInAddressBook;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsInAddressBook);
            _tmpIsInAddressBook = _tmp != 0;
            _result.setInAddressBook(_tmpIsInAddressBook);
            final boolean _tmpIsSelectInList;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsSelectInList);
            _tmpIsSelectInList = _tmp_1 != 0;
            _result.setSelectInList(_tmpIsSelectInList);
            final ArrayList<ContactAddress> _tmpAddresses;
            final String _tmp_2;
            _tmp_2 = _cursor.getString(_cursorIndexOfAddresses);
            final ArrayList<ContactAddress> _tmp_3 = __contactAddressConverter.stringToContactAddress(_tmp_2);
            if (_tmp_3 == null) {
              throw new IllegalStateException("Expected NON-NULL 'java.util.ArrayList<com.dradavia.wallet.model.util.contact.ContactAddress>', but it was NULL.");
            } else {
              _tmpAddresses = _tmp_3;
            }
            _result.setAddresses(_tmpAddresses);
            final boolean _tmpIsCompany;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsCompany);
            _tmpIsCompany = _tmp_4 != 0;
            _result.setCompany(_tmpIsCompany);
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

  // Loads the Company row with the given name, or null if there is none. The row is mapped exactly
  // as getPeople maps People rows.
  @Override
  public Object getCompany(final String name, final Continuation<? super Company> $completion) {
    final String _sql = "SELECT * FROM Company WHERE name=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, name);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Company>() {
      @Override
      @Nullable
      public Company call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfContactUri = CursorUtil.getColumnIndexOrThrow(_cursor, "contactUri");
          final int _cursorIndexOfIsInAddressBook = CursorUtil.getColumnIndexOrThrow(_cursor, "isInAddressBook");
          final int _cursorIndexOfIsSelectInList = CursorUtil.getColumnIndexOrThrow(_cursor, "isSelectInList");
          final int _cursorIndexOfAddresses = CursorUtil.getColumnIndexOrThrow(_cursor, "addresses");
          final int _cursorIndexOfIsCompany = CursorUtil.getColumnIndexOrThrow(_cursor, "isCompany");
          final Company _result;
          // Only the first matching row is read. An empty cursor takes the else branch and returns
          // null.
          if (_cursor.moveToFirst()) {
            _result = new Company();
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            _result.setName(_tmpName);
            final String _tmpContactUri;
            if (_cursor.isNull(_cursorIndexOfContactUri)) {
              _tmpContactUri = null;
            } else {
              _tmpContactUri = _cursor.getString(_cursorIndexOfContactUri);
            }
            _result.setContactUri(_tmpContactUri);
            final boolean _tmpIsInAddressBook;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsInAddressBook);
            _tmpIsInAddressBook = _tmp != 0;
            _result.setInAddressBook(_tmpIsInAddressBook);
            final boolean _tmpIsSelectInList;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsSelectInList);
            _tmpIsSelectInList = _tmp_1 != 0;
            _result.setSelectInList(_tmpIsSelectInList);
            final ArrayList<ContactAddress> _tmpAddresses;
            final String _tmp_2;
            _tmp_2 = _cursor.getString(_cursorIndexOfAddresses);
            final ArrayList<ContactAddress> _tmp_3 = __contactAddressConverter.stringToContactAddress(_tmp_2);
            if (_tmp_3 == null) {
              throw new IllegalStateException("Expected NON-NULL 'java.util.ArrayList<com.dradavia.wallet.model.util.contact.ContactAddress>', but it was NULL.");
            } else {
              _tmpAddresses = _tmp_3;
            }
            _result.setAddresses(_tmpAddresses);
            final boolean _tmpIsCompany;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsCompany);
            _tmpIsCompany = _tmp_4 != 0;
            _result.setCompany(_tmpIsCompany);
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

  // Reads every Company row with no ORDER BY. An empty table gives an empty list.
  @Override
  public Object getCompanies(final Continuation<? super List<Company>> $completion) {
    final String _sql = "SELECT * FROM Company";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<Company>>() {
      @Override
      @NonNull
      public List<Company> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfContactUri = CursorUtil.getColumnIndexOrThrow(_cursor, "contactUri");
          final int _cursorIndexOfIsInAddressBook = CursorUtil.getColumnIndexOrThrow(_cursor, "isInAddressBook");
          final int _cursorIndexOfIsSelectInList = CursorUtil.getColumnIndexOrThrow(_cursor, "isSelectInList");
          final int _cursorIndexOfAddresses = CursorUtil.getColumnIndexOrThrow(_cursor, "addresses");
          final int _cursorIndexOfIsCompany = CursorUtil.getColumnIndexOrThrow(_cursor, "isCompany");
          final List<Company> _result = new ArrayList<Company>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Company _item;
            _item = new Company();
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            _item.setName(_tmpName);
            final String _tmpContactUri;
            if (_cursor.isNull(_cursorIndexOfContactUri)) {
              _tmpContactUri = null;
            } else {
              _tmpContactUri = _cursor.getString(_cursorIndexOfContactUri);
            }
            _item.setContactUri(_tmpContactUri);
            final boolean _tmpIsInAddressBook;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsInAddressBook);
            _tmpIsInAddressBook = _tmp != 0;
            _item.setInAddressBook(_tmpIsInAddressBook);
            final boolean _tmpIsSelectInList;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsSelectInList);
            _tmpIsSelectInList = _tmp_1 != 0;
            _item.setSelectInList(_tmpIsSelectInList);
            final ArrayList<ContactAddress> _tmpAddresses;
            final String _tmp_2;
            _tmp_2 = _cursor.getString(_cursorIndexOfAddresses);
            final ArrayList<ContactAddress> _tmp_3 = __contactAddressConverter.stringToContactAddress(_tmp_2);
            if (_tmp_3 == null) {
              throw new IllegalStateException("Expected NON-NULL 'java.util.ArrayList<com.dradavia.wallet.model.util.contact.ContactAddress>', but it was NULL.");
            } else {
              _tmpAddresses = _tmp_3;
            }
            _item.setAddresses(_tmpAddresses);
            final boolean _tmpIsCompany;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsCompany);
            _tmpIsCompany = _tmp_4 != 0;
            _item.setCompany(_tmpIsCompany);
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

  // An empty list means the database builder does not have to supply any converter for this DAO.
  // ContactAddressConverter is instead created directly in the field above.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
