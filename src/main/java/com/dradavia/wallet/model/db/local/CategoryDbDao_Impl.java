/*
 * Stores and reads Category rows. Inserts and updates run as transactional suspend calls. Two
 * title searches return either a one-shot list or a Flow that re-queries whenever the Category
 * table changes, and a lookup by categoryCode returns a single row or null. Both write adapters
 * bind the same eight columns, converting categoryCodeType to a string and writing the three icons
 * as blobs. Every read turns each row back into a Category by column name, using the same
 * converter in reverse.
 */
package com.dradavia.wallet.model.db.local;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dradavia.wallet.model.util.category.Category;
import com.dradavia.wallet.model.util.category.CategoryCodeType;
import com.dradavia.wallet.model.util.category.CategoryCodeTypeConverter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * Room DAO for transaction categories.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class CategoryDbDao_Impl implements CategoryDbDao {
  // Shared by both adapters and every query, so all writes and reads go through this one database.
  private final RoomDatabase __db;

  // Writes all eight columns; on a conflict the existing row is replaced instead of the insert
  // failing.
  private final EntityInsertionAdapter<Category> __insertionAdapterOfCategory;

  // Maps CategoryCodeType to and from its stored string, for both writes and all reads.
  private final CategoryCodeTypeConverter __categoryCodeTypeConverter = new CategoryCodeTypeConverter();

  // Matches rows on id, so it can change every other column but cannot move a row to a new id.
  private final EntityDeletionOrUpdateAdapter<Category> __updateAdapterOfCategory;

  public CategoryDbDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCategory = new EntityInsertionAdapter<Category>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // INSERT OR REPLACE means that inserting a Category whose id already exists deletes the
        // old row and writes the new one, so insertCategory also works as an upsert.
        return "INSERT OR REPLACE INTO `Category` (`id`,`categoryCode`,`categoryCodeType`,`title`,`iconLargeColor`,`iconThumbnailColor`,`iconThumbnailGray`,`countOfTransaction`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final Category entity) {
        // Bound as a long but read back with getInt below, so ids come back as ints.
        statement.bindLong(1, entity.getId());
        statement.bindString(2, entity.getCategoryCode());
        // The enum goes through the converter's string form, so the column holds whatever text the
        // converter produces.
        final String _tmp = __categoryCodeTypeConverter.categoryCodeTypeToString(entity.getCategoryCodeType());
        statement.bindString(3, _tmp);
        statement.bindString(4, entity.getTitle());
        statement.bindBlob(5, entity.getIconLargeColor());
        statement.bindBlob(6, entity.getIconThumbnailColor());
        statement.bindBlob(7, entity.getIconThumbnailGray());
        statement.bindLong(8, entity.getCountOfTransaction());
      }
    };
    this.__updateAdapterOfCategory = new EntityDeletionOrUpdateAdapter<Category>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Nine placeholders: eight for SET and the ninth for the WHERE id, bound in that order
        // below.
        return "UPDATE OR REPLACE `Category` SET `id` = ?,`categoryCode` = ?,`categoryCodeType` = ?,`title` = ?,`iconLargeColor` = ?,`iconThumbnailColor` = ?,`iconThumbnailGray` = ?,`countOfTransaction` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final Category entity) {
        statement.bindLong(1, entity.getId());
        statement.bindString(2, entity.getCategoryCode());
        final String _tmp = __categoryCodeTypeConverter.categoryCodeTypeToString(entity.getCategoryCodeType());
        statement.bindString(3, _tmp);
        statement.bindString(4, entity.getTitle());
        statement.bindBlob(5, entity.getIconLargeColor());
        statement.bindBlob(6, entity.getIconThumbnailColor());
        statement.bindBlob(7, entity.getIconThumbnailGray());
        statement.bindLong(8, entity.getCountOfTransaction());
        // The WHERE value is the entity's own id, so only the row with this id changes; if there
        // is no such row, nothing changes.
        statement.bindLong(9, entity.getId());
      }
    };
  }

  @Override
  public Object insertCategory(final Category category,
      final Continuation<? super Unit> $completion) {
    // The true flag makes this a write inside a transaction; endTransaction in finally rolls back
    // if insert throws before setTransactionSuccessful.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfCategory.insert(category);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object updateCategory(final Category category,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // handle returns the number of changed rows, which is dropped here, so callers cannot
          // tell whether a row matched.
          __updateAdapterOfCategory.handle(category);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object loadAllCategoryList(final String query,
      final Continuation<? super List<? extends Category>> $completion) {
    // Substring search on title: query foo becomes the pattern %foo%, which matches a title such
    // as Food because SQLite LIKE ignores ASCII case. An empty query matches every non-null title,
    // while a null query makes the whole pattern NULL and matches nothing. Results are sorted by
    // title ascending.
    final String _sql = "SELECT * FROM Category WHERE title LIKE '%' || ? || '%' ORDER BY title ASC";
    // Acquires a pooled statement with one argument slot; the finally below releases it after this
    // single run.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (query == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, query);
    }
    // Lets the cancelling of the calling coroutine cancel the running query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<Category>>() {
      @Override
      @NonNull
      public List<Category> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up once by name before the loop; a missing column throws
          // at once.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCategoryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryCode");
          final int _cursorIndexOfCategoryCodeType = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryCodeType");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfIconLargeColor = CursorUtil.getColumnIndexOrThrow(_cursor, "iconLargeColor");
          final int _cursorIndexOfIconThumbnailColor = CursorUtil.getColumnIndexOrThrow(_cursor, "iconThumbnailColor");
          final int _cursorIndexOfIconThumbnailGray = CursorUtil.getColumnIndexOrThrow(_cursor, "iconThumbnailGray");
          final int _cursorIndexOfCountOfTransaction = CursorUtil.getColumnIndexOrThrow(_cursor, "countOfTransaction");
          // Sized to the row count, so the list does not have to grow while it fills.
          final List<Category> _result = new ArrayList<Category>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Category _item;
            _item = new Category();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            final String _tmpCategoryCode;
            _tmpCategoryCode = _cursor.getString(_cursorIndexOfCategoryCode);
            _item.setCategoryCode(_tmpCategoryCode);
            final CategoryCodeType _tmpCategoryCodeType;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfCategoryCodeType);
            // The stored string is turned back into the enum by the same converter used on write.
            _tmpCategoryCodeType = __categoryCodeTypeConverter.stringToCategoryCodeType(_tmp);
            _item.setCategoryCodeType(_tmpCategoryCodeType);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            _item.setTitle(_tmpTitle);
            final byte[] _tmpIconLargeColor;
            // Blobs come back as the byte arrays that were stored.
            _tmpIconLargeColor = _cursor.getBlob(_cursorIndexOfIconLargeColor);
            _item.setIconLargeColor(_tmpIconLargeColor);
            final byte[] _tmpIconThumbnailColor;
            _tmpIconThumbnailColor = _cursor.getBlob(_cursorIndexOfIconThumbnailColor);
            _item.setIconThumbnailColor(_tmpIconThumbnailColor);
            final byte[] _tmpIconThumbnailGray;
            _tmpIconThumbnailGray = _cursor.getBlob(_cursorIndexOfIconThumbnailGray);
            _item.setIconThumbnailGray(_tmpIconThumbnailGray);
            final int _tmpCountOfTransaction;
            _tmpCountOfTransaction = _cursor.getInt(_cursorIndexOfCountOfTransaction);
            _item.setCountOfTransaction(_tmpCountOfTransaction);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          // Releasing returns the statement to the pool, after the cursor has been read; the
          // finally makes this happen even on error.
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Flow<List<Category>> allCategoryListFlow(final String query) {
    final String _sql = "SELECT * FROM Category WHERE title LIKE '%' || ? || '%' ORDER BY title ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (query == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, query);
    }
    // Re-runs the callable whenever the Category table changes and emits a fresh list each time
    // while the flow is collected. The false flag means no run is wrapped in a transaction.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"Category"}, new Callable<List<Category>>() {
      @Override
      @NonNull
      public List<Category> call() throws Exception {
        // Uses the same row mapping as loadAllCategoryList.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCategoryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryCode");
          final int _cursorIndexOfCategoryCodeType = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryCodeType");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfIconLargeColor = CursorUtil.getColumnIndexOrThrow(_cursor, "iconLargeColor");
          final int _cursorIndexOfIconThumbnailColor = CursorUtil.getColumnIndexOrThrow(_cursor, "iconThumbnailColor");
          final int _cursorIndexOfIconThumbnailGray = CursorUtil.getColumnIndexOrThrow(_cursor, "iconThumbnailGray");
          final int _cursorIndexOfCountOfTransaction = CursorUtil.getColumnIndexOrThrow(_cursor, "countOfTransaction");
          final List<Category> _result = new ArrayList<Category>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Category _item;
            _item = new Category();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            final String _tmpCategoryCode;
            _tmpCategoryCode = _cursor.getString(_cursorIndexOfCategoryCode);
            _item.setCategoryCode(_tmpCategoryCode);
            final CategoryCodeType _tmpCategoryCodeType;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfCategoryCodeType);
            _tmpCategoryCodeType = __categoryCodeTypeConverter.stringToCategoryCodeType(_tmp);
            _item.setCategoryCodeType(_tmpCategoryCodeType);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            _item.setTitle(_tmpTitle);
            final byte[] _tmpIconLargeColor;
            _tmpIconLargeColor = _cursor.getBlob(_cursorIndexOfIconLargeColor);
            _item.setIconLargeColor(_tmpIconLargeColor);
            final byte[] _tmpIconThumbnailColor;
            _tmpIconThumbnailColor = _cursor.getBlob(_cursorIndexOfIconThumbnailColor);
            _item.setIconThumbnailColor(_tmpIconThumbnailColor);
            final byte[] _tmpIconThumbnailGray;
            _tmpIconThumbnailGray = _cursor.getBlob(_cursorIndexOfIconThumbnailGray);
            _item.setIconThumbnailGray(_tmpIconThumbnailGray);
            final int _tmpCountOfTransaction;
            _tmpCountOfTransaction = _cursor.getInt(_cursorIndexOfCountOfTransaction);
            _item.setCountOfTransaction(_tmpCountOfTransaction);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed per run, because the statement is reused for every re-query.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The statement lives as long as the callable, since each emission runs the same bound
        // query again.
        _statement.release();
      }
    });
  }

  @Override
  public Object getCategoryByCode(final String code,
      final Continuation<? super Category> $completion) {
    // Exact match on categoryCode with no ORDER BY, so if several rows share a code, which one is
    // first is not fixed.
    final String _sql = "SELECT * FROM Category WHERE categoryCode =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Unlike the title searches there is no null branch here; code is bound straight as a string.
    _statement.bindString(_argIndex, code);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Category>() {
      @Override
      @NonNull
      public Category call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCategoryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryCode");
          final int _cursorIndexOfCategoryCodeType = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryCodeType");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfIconLargeColor = CursorUtil.getColumnIndexOrThrow(_cursor, "iconLargeColor");
          final int _cursorIndexOfIconThumbnailColor = CursorUtil.getColumnIndexOrThrow(_cursor, "iconThumbnailColor");
          final int _cursorIndexOfIconThumbnailGray = CursorUtil.getColumnIndexOrThrow(_cursor, "iconThumbnailGray");
          final int _cursorIndexOfCountOfTransaction = CursorUtil.getColumnIndexOrThrow(_cursor, "countOfTransaction");
          final Category _result;
          // Only the first row is read; with no row at all, the result is null.
          if (_cursor.moveToFirst()) {
            _result = new Category();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _result.setId(_tmpId);
            final String _tmpCategoryCode;
            _tmpCategoryCode = _cursor.getString(_cursorIndexOfCategoryCode);
            _result.setCategoryCode(_tmpCategoryCode);
            final CategoryCodeType _tmpCategoryCodeType;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfCategoryCodeType);
            _tmpCategoryCodeType = __categoryCodeTypeConverter.stringToCategoryCodeType(_tmp);
            _result.setCategoryCodeType(_tmpCategoryCodeType);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            _result.setTitle(_tmpTitle);
            final byte[] _tmpIconLargeColor;
            _tmpIconLargeColor = _cursor.getBlob(_cursorIndexOfIconLargeColor);
            _result.setIconLargeColor(_tmpIconLargeColor);
            final byte[] _tmpIconThumbnailColor;
            _tmpIconThumbnailColor = _cursor.getBlob(_cursorIndexOfIconThumbnailColor);
            _result.setIconThumbnailColor(_tmpIconThumbnailColor);
            final byte[] _tmpIconThumbnailGray;
            _tmpIconThumbnailGray = _cursor.getBlob(_cursorIndexOfIconThumbnailGray);
            _result.setIconThumbnailGray(_tmpIconThumbnailGray);
            final int _tmpCountOfTransaction;
            _tmpCountOfTransaction = _cursor.getInt(_cursorIndexOfCountOfTransaction);
            _result.setCountOfTransaction(_tmpCountOfTransaction);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // Released after the single run, as in loadAllCategoryList.
          _statement.release();
        }
      }
    }, $completion);
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // No converter has to be supplied from outside; CategoryCodeTypeConverter is created in the
    // field above.
    return Collections.emptyList();
  }
}
