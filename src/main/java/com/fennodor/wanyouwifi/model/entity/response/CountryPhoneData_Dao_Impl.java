/*
 * Room data access for the countryCode table, which holds country and phone-code rows. Two
 * adapters are built once in the constructor and reused: one writes INSERT OR ABORT statements and
 * one writes UPDATE OR ABORT statements. Each write method wraps its adapter call in a database
 * transaction. getAllCountryCode reads every row in userOrder order and maps each cursor row back
 * into a CountryPhoneData through its eight-argument constructor.
 */
package com.fennodor.wanyouwifi.model.entity.response;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Every method here runs synchronously on the calling thread and shares the single RoomDatabase
 * passed to the constructor.
 */
public final class CountryPhoneData_Dao_Impl implements CountryPhoneData.Dao {
  private final RoomDatabase __db;

  /**
   * Shared by createCode and createCodes; its compiled statement is reused for each entity in a
   * batch.
   */
  private final EntityInsertionAdapter<CountryPhoneData> __insertionAdapterOfCountryPhoneData;

  /**
   * Used only by upDataCodes.
   */
  private final EntityDeletionOrUpdateAdapter<CountryPhoneData> __updateAdapterOfCountryPhoneData;

  public CountryPhoneData_Dao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCountryPhoneData = new EntityInsertionAdapter<CountryPhoneData>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL. For an INTEGER PRIMARY KEY column, SQLite then
        // assigns a new rowid. With OR ABORT, a duplicate id throws a constraint exception instead
        // of replacing the existing row.
        return "INSERT OR ABORT INTO `countryCode` (`id`,`userOrder`,`chinese_name`,`chinese_traditional_name`,`country_code`,`english_name`,`phone_code`,`emoji`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final CountryPhoneData value) {
        // Parameters are bound in the same order as the column list above. Index 1 is id, 2 is
        // userOrder, and so on up to 8 for emoji.
        statement.bindLong(1, value.getId());
        statement.bindLong(2, value.getUserOrder());
        // The five name and code fields are bound with no null check, so they must be non-null.
        // Only emoji may be stored as NULL.
        statement.bindString(3, value.getChinese_name());
        statement.bindString(4, value.getChinese_traditional_name());
        statement.bindString(5, value.getCountry_code());
        statement.bindString(6, value.getEnglish_name());
        statement.bindString(7, value.getPhone_code());
        if (value.getEmoji() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, value.getEmoji());
        }
      }
    };
    this.__updateAdapterOfCountryPhoneData = new EntityDeletionOrUpdateAdapter<CountryPhoneData>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // The ninth parameter is the WHERE id. Because id is also written back from the same
        // value, an update cannot change a row's key. An entity whose id matches no row updates
        // nothing.
        return "UPDATE OR ABORT `countryCode` SET `id` = ?,`userOrder` = ?,`chinese_name` = ?,`chinese_traditional_name` = ?,`country_code` = ?,`english_name` = ?,`phone_code` = ?,`emoji` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final CountryPhoneData value) {
        statement.bindLong(1, value.getId());
        statement.bindLong(2, value.getUserOrder());
        statement.bindString(3, value.getChinese_name());
        statement.bindString(4, value.getChinese_traditional_name());
        statement.bindString(5, value.getCountry_code());
        statement.bindString(6, value.getEnglish_name());
        statement.bindString(7, value.getPhone_code());
        if (value.getEmoji() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, value.getEmoji());
        }
        // The entity's id is bound a second time to select the row to overwrite.
        statement.bindLong(9, value.getId());
      }
    };
  }

  @Override
  public void createCode(final CountryPhoneData userInfo) {
    __db.assertNotSuspendingTransaction();
    // The write runs inside a transaction. setTransactionSuccessful is reached only if the insert
    // returns normally, and endTransaction in finally then commits. On an exception it rolls the
    // write back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfCountryPhoneData.insert(userInfo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void createCodes(final List<CountryPhoneData> userInfo) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list is inserted in one transaction. For example, if the third of five rows hits
      // a duplicate id, the exception skips setTransactionSuccessful and the first two inserts are
      // rolled back too.
      __insertionAdapterOfCountryPhoneData.insert(userInfo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<CountryPhoneData> getAllCountryCode() {
    // Rows with equal userOrder come back in no guaranteed order relative to each other.
    final String _sql = "SELECT * from countryCode ORDER BY userOrder";
    // The query has zero bind arguments. The statement comes from Room's pool and must be
    // released, which the finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up once before the loop. A column missing from the table makes
      // this throw instead of reading the wrong field.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUserOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "userOrder");
      final int _cursorIndexOfChineseName = CursorUtil.getColumnIndexOrThrow(_cursor, "chinese_name");
      final int _cursorIndexOfChineseTraditionalName = CursorUtil.getColumnIndexOrThrow(_cursor, "chinese_traditional_name");
      final int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "country_code");
      final int _cursorIndexOfEnglishName = CursorUtil.getColumnIndexOrThrow(_cursor, "english_name");
      final int _cursorIndexOfPhoneCode = CursorUtil.getColumnIndexOrThrow(_cursor, "phone_code");
      final int _cursorIndexOfEmoji = CursorUtil.getColumnIndexOrThrow(_cursor, "emoji");
      // The list is presized to the cursor's row count. An empty table yields an empty list, never
      // null.
      final List<CountryPhoneData> _result = new ArrayList<CountryPhoneData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CountryPhoneData _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final long _tmpUserOrder;
        _tmpUserOrder = _cursor.getLong(_cursorIndexOfUserOrder);
        final String _tmpChinese_name;
        _tmpChinese_name = _cursor.getString(_cursorIndexOfChineseName);
        final String _tmpChinese_traditional_name;
        _tmpChinese_traditional_name = _cursor.getString(_cursorIndexOfChineseTraditionalName);
        final String _tmpCountry_code;
        _tmpCountry_code = _cursor.getString(_cursorIndexOfCountryCode);
        final String _tmpEnglish_name;
        _tmpEnglish_name = _cursor.getString(_cursorIndexOfEnglishName);
        final String _tmpPhone_code;
        _tmpPhone_code = _cursor.getString(_cursorIndexOfPhoneCode);
        final String _tmpEmoji;
        // Emoji is the only column read with a null check, matching how it is bound on insert.
        if (_cursor.isNull(_cursorIndexOfEmoji)) {
          _tmpEmoji = null;
        } else {
          _tmpEmoji = _cursor.getString(_cursorIndexOfEmoji);
        }
        // The arguments must stay in the constructor's parameter order. Swapping two String
        // columns would compile but store names under the wrong fields.
        _item = new CountryPhoneData(_tmpId,_tmpUserOrder,_tmpChinese_name,_tmpChinese_traditional_name,_tmpCountry_code,_tmpEnglish_name,_tmpPhone_code,_tmpEmoji);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the statement is returned to the pool, and both happen even
      // when mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void upDataCodes(final List<CountryPhoneData> userInfo) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple runs the update once per list element inside this transaction. A constraint
      // failure on any element rolls back every earlier update in the list, and the affected-row
      // count is discarded.
      __updateAdapterOfCountryPhoneData.handleMultiple(userInfo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
