/*
 * Backs a Room DAO with hand-written SQL over the categories table and the categoriesTerritories
 * and categoriesLands link tables. Writes go through DaoStatements, which binds the arguments and
 * wraps each statement in a transaction. Reads acquire a RoomSQLiteQuery, read a Cursor, and close
 * and release both in finally. The helpers __queryCategories, __queryCategory and __queryInt
 * reduce most reads to one line. The two getAllCategoriesWith methods run a category read and one
 * IN-list join inside a single transaction. WorldsDao_Impl supplies the territory row mapper.
 */
package com.bravorio.markotravel.data.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.collection.LongSparseArray;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.bravorio.markotravel.data.entity.category.CategoryEntity;
import com.bravorio.markotravel.data.entity.category.CategoryLandCrossRef;
import com.bravorio.markotravel.data.entity.category.CategoryTerritoryCrossRef;
import com.bravorio.markotravel.data.entity.category.CategoryWithLandsEntity;
import com.bravorio.markotravel.data.entity.category.CategoryWithTerritoriesEntity;
import com.bravorio.markotravel.data.entity.country.LandEntity;
import com.bravorio.markotravel.data.entity.world.TerritoryEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Data access for categories and for the links categoriesTerritories and categoriesLands, which
 * put a territory or a land into a category. Every write runs in its own transaction.
 */
public final class CategoriesDao_Impl implements CategoriesDao {
  private final RoomDatabase __db;

  /**
   * INSERT OR ABORT: adding a category that breaks a constraint, such as an existing categoryId,
   * throws, and the transaction rolls back.
   */
  private final EntityInsertionAdapter<CategoryEntity> __insertionAdapterOfCategoryEntity;

  /**
   * Used only by insertAll.
   */
  private final EntityInsertionAdapter<CategoryEntity> __insertionAdapterOfCategoryEntity_1;

  /**
   * Link inserts also abort: a row that breaks a constraint of the link table throws.
   */
  private final EntityInsertionAdapter<CategoryTerritoryCrossRef> __insertionAdapterOfCategoryTerritoryCrossRef;

  private final EntityInsertionAdapter<CategoryLandCrossRef> __insertionAdapterOfCategoryLandCrossRef;

  /**
   * Shared statements are compiled on first acquire and then reused; DaoStatements.execute binds
   * one and hands it back on each call.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteCategory;

  private final SharedSQLiteStatement __preparedStmtOfUpdateLocalizedTitle;

  private final SharedSQLiteStatement __preparedStmtOfUpdateCategory;

  private final SharedSQLiteStatement __preparedStmtOfUpdateCategoryColor;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByTerritoryId;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByLandId;

  private final SharedSQLiteStatement __preparedStmtOfClear;

  public CategoriesDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The shared builder below differs between the two category adapters only in the conflict
    // clause.
    this.__insertionAdapterOfCategoryEntity = __categoryAdapter("INSERT OR ABORT");
    // insertAll rewrites existing rows, so saving a reordered list keeps the ids.
    this.__insertionAdapterOfCategoryEntity_1 = __categoryAdapter("INSERT OR REPLACE");
    // categoryId and territoryId are bound as longs in column order.
    this.__insertionAdapterOfCategoryTerritoryCrossRef = new EntityInsertionAdapter<CategoryTerritoryCrossRef>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `categoriesTerritories` (`categoryId`,`territoryId`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CategoryTerritoryCrossRef value) {
        stmt.bindLong(1, value.getCategoryId());
        stmt.bindLong(2, value.getTerritoryId());
      }
    };
    this.__insertionAdapterOfCategoryLandCrossRef = new EntityInsertionAdapter<CategoryLandCrossRef>(__db) {
      @Override
      public String createQuery() {
        // countryId is stored with each land link next to landId.
        return "INSERT OR ABORT INTO `categoriesLands` (`categoryId`,`landId`,`countryId`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CategoryLandCrossRef value) {
        stmt.bindLong(1, value.getCategoryId());
        stmt.bindLong(2, value.getLandId());
        stmt.bindLong(3, value.getCountryId());
      }
    };
    // Argument order at each call site must follow the ? order in these SQL strings; for example
    // updateCategory passes title, color, then categoryId.
    this.__preparedStmtOfDeleteCategory = DaoStatements.statement(__db, "DELETE FROM categories WHERE categoryId = ?");
    // Matches by code, not id, so every row with that code is updated.
    this.__preparedStmtOfUpdateLocalizedTitle = DaoStatements.statement(__db, "UPDATE categories SET localizedTitle = ? WHERE code = ?");
    this.__preparedStmtOfUpdateCategory = DaoStatements.statement(__db, "UPDATE categories SET localizedTitle = ?, color = ? WHERE categoryId = ?");
    this.__preparedStmtOfUpdateCategoryColor = DaoStatements.statement(__db, "UPDATE categories SET color = ? WHERE categoryId = ?");
    this.__preparedStmtOfDeleteByTerritoryId = DaoStatements.statement(__db, "DELETE FROM categoriesTerritories WHERE territoryId = ?");
    this.__preparedStmtOfDeleteByLandId = DaoStatements.statement(__db, "DELETE FROM categoriesLands WHERE landId = ?");
    // clear empties only the categories table; this statement does not touch the link tables.
    this.__preparedStmtOfClear = DaoStatements.statement(__db, "DELETE FROM categories");
  }

  /**
   * Builds a category adapter with the given conflict clause as the prefix, so "INSERT OR REPLACE"
   * gives "INSERT OR REPLACE INTO `categories` (...) VALUES (?,?,?,?,?,?)".
   */
  private EntityInsertionAdapter<CategoryEntity> __categoryAdapter(final String _insert) {
    return new EntityInsertionAdapter<CategoryEntity>(__db) {
      @Override
      public String createQuery() {
        return _insert + " INTO `categories` (`categoryId`,`code`,`localizedTitle`,`color`,`ord`,`modified`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CategoryEntity value) {
        stmt.bindLong(1, value.getCategoryId());
        // code and localizedTitle go through bindString, so they must not be null here.
        stmt.bindString(2, value.getCode());
        stmt.bindString(3, value.getLocalizedTitle());
        stmt.bindLong(4, value.getColor());
        stmt.bindLong(5, value.getOrd());
        // The boolean is stored as 1 or 0, and __entityCategory reads any non-zero value back as
        // true.
        stmt.bindLong(6, value.getModified() ? 1 : 0);
      }
    };
  }




  @Override
  public void insert(final CategoryEntity categoryEntity) {
    DaoStatements.insert(__db, __insertionAdapterOfCategoryEntity, categoryEntity);
  }

  @Override
  public void insertAll(final List<CategoryEntity> categories) {
    DaoStatements.insert(__db, __insertionAdapterOfCategoryEntity_1, categories);
  }

  @Override
  public void insert(final CategoryTerritoryCrossRef categoryTerritory) {
    DaoStatements.insert(__db, __insertionAdapterOfCategoryTerritoryCrossRef, categoryTerritory);
  }

  @Override
  public void insert(final CategoryLandCrossRef categoryLand) {
    DaoStatements.insert(__db, __insertionAdapterOfCategoryLandCrossRef, categoryLand);
  }

  @Override
  public void deleteCategory(final int categoryId) {
    DaoStatements.execute(__db, __preparedStmtOfDeleteCategory, categoryId);
  }

  @Override
  public void updateLocalizedTitle(final String code, final String localized) {
    // The arguments are swapped to match the SQL: the localized value first, the code second.
    DaoStatements.execute(__db, __preparedStmtOfUpdateLocalizedTitle, localized, code);
  }

  @Override
  public void updateCategory(final int categoryId, final String title, final int color) {
    DaoStatements.execute(__db, __preparedStmtOfUpdateCategory, title, color, categoryId);
  }

  @Override
  public void updateCategoryColor(final int categoryId, final int color) {
    DaoStatements.execute(__db, __preparedStmtOfUpdateCategoryColor, color, categoryId);
  }

  @Override
  public void deleteByTerritoryId(final int territoryId) {
    DaoStatements.execute(__db, __preparedStmtOfDeleteByTerritoryId, territoryId);
  }

  @Override
  public void deleteByLandId(final int landId) {
    DaoStatements.execute(__db, __preparedStmtOfDeleteByLandId, landId);
  }

  @Override
  public void clear() {
    DaoStatements.execute(__db, __preparedStmtOfClear);
  }

  @Override
  public CategoryEntity getCategoryByCode(final String categoryCode) {
    // Only the first matching row is returned, or null when none matches.
    return __queryCategory("SELECT * FROM categories WHERE code = ?", categoryCode);
  }

  @Override
  public CategoryEntity getAnyCategoryNotWithCode(final String categoryCode) {
    // There is no ORDER BY, so which non-matching category comes back is not fixed; the result is
    // null when every row has this code or the table is empty.
    return __queryCategory("SELECT * FROM categories WHERE code != ?", categoryCode);
  }

  @Override
  public CategoryEntity getCategoryById(final int categoryId) {
    // The int argument is boxed to Integer, so DaoStatements.bind binds it as a long.
    return __queryCategory("SELECT * FROM categories WHERE categoryId = ?", categoryId);
  }

  @Override
  public CategoryEntity getCategoryByTitle(final String categoryTitle) {
    return __queryCategory("SELECT * FROM categories WHERE localizedTitle = ?", categoryTitle);
  }

  /**
   * The first matching category, or null.
   */
  private CategoryEntity __queryCategory(final String _sql, final Object _arg) {
    // Every match is read into the list, then all but the first are dropped.
    final List<CategoryEntity> _result = __queryCategories(_sql, _arg);
    return _result.isEmpty() ? null : _result.get(0);
  }

  /**
   * With no arguments nothing is bound, as in getAllCategories.
   */
  private List<CategoryEntity> __queryCategories(final String _sql, final Object... _args) {
    final RoomSQLiteQuery _statement = __acquire(_sql, _args);
    // A Room check: it throws if called from inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The cursor count sizes the list up front.
      final List<CategoryEntity> _result = new ArrayList<CategoryEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(__entityCategory(_cursor));
      }
      return _result;
    } finally {
      // The cursor is closed and the query goes back to Room's pool even when mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  private static RoomSQLiteQuery __acquire(final String _sql, final Object... _args) {
    // The placeholder count given to acquire must equal the number of ? in _sql, and
    // DaoStatements.bind fills them in argument order.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _args.length);
    DaoStatements.bind(_statement, _args);
    return _statement;
  }

  @Override
  public List<CategoryEntity> getAllCategories() {
    // Sorted by ord; rows with equal ord come back in no fixed order.
    return __queryCategories("SELECT * FROM categories ORDER BY ord");
  }

  @Override
  public int territoriesCountByCategoryId(final int categoryId) {
    // count() always returns one row, so this never falls back to 0 for a missing row.
    return __queryInt("SELECT count() FROM categoriesTerritories WHERE categoryId = ?", categoryId);
  }

  @Override
  public int landsCountByCategoryId(final int categoryId) {
    return __queryInt("SELECT count() FROM categoriesLands WHERE categoryId = ?", categoryId);
  }

  @Override
  public int categoriesCountBy(final String title) {
    return __queryInt("SELECT count() FROM categories WHERE localizedTitle = ?", title);
  }

  /**
   * SQL NULL, as max() gives on an empty table, reads as 0.
   */
  @Override
  public int getMaxCategoryOrder() {
    return __queryInt("SELECT max(ord) FROM categories");
  }

  @Override
  public int getMaxCategoryId() {
    // Same rule as getMaxCategoryOrder: an empty table reads as 0, just like a table whose largest
    // id is 0.
    return __queryInt("SELECT max(categoryId) FROM categories");
  }

  private int __queryInt(final String _sql, final Object... _args) {
    final RoomSQLiteQuery _statement = __acquire(_sql, _args);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // A query with no row also gives 0.
      return _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public CategoryTerritoryCrossRef getByTerritoryId(final int territoryId) {
    // Takes the first link for the territory; if the territory is in several categories, only one
    // link comes back.
    final RoomSQLiteQuery _statement = __acquire("SELECT * FROM categoriesTerritories WHERE territoryId = ?", territoryId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      return _cursor.moveToFirst()
          ? new CategoryTerritoryCrossRef(
              _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId")),
              _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "territoryId")))
          : null;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public CategoryLandCrossRef getByLandId(final int landId) {
    // Same first-row rule as getByTerritoryId, applied to land links.
    final RoomSQLiteQuery _statement = __acquire("SELECT * FROM categoriesLands WHERE landId = ?", landId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      return _cursor.moveToFirst()
          ? new CategoryLandCrossRef(
              _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId")),
              _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "landId")),
              _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "countryId")))
          : null;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<CategoryWithTerritoriesEntity> getAllCategoriesWithTerritories() {
    // The category read and the junction join share one transaction, so the related lists belong
    // to the categories returned.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final List<CategoryEntity> _categories = getAllCategories();
      // One empty list is seeded per category, so a category with no territories gets an empty
      // list, not null.
      final LongSparseArray<ArrayList<TerritoryEntity>> _collectionTerritories = new LongSparseArray<ArrayList<TerritoryEntity>>();
      for (CategoryEntity _category : _categories) {
        _collectionTerritories.put(_category.getCategoryId(), new ArrayList<TerritoryEntity>());
      }
      // The true flag picks the territory mapper over the land mapper.
      __fetchRelationship("SELECT `territories`.*,_junction.`categoryId` AS `_junctionCategoryId` FROM `categoriesTerritories` AS _junction INNER JOIN `territories` ON (_junction.`territoryId` = `territories`.`territoryId`) WHERE _junction.`categoryId` IN (",
          _collectionTerritories, true);
      final List<CategoryWithTerritoriesEntity> _result = new ArrayList<CategoryWithTerritoriesEntity>(_categories.size());
      for (CategoryEntity _category : _categories) {
        // The result follows getAllCategories order, which is ord.
        _result.add(new CategoryWithTerritoriesEntity(_category, _collectionTerritories.get(_category.getCategoryId())));
      }
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<CategoryWithLandsEntity> getAllCategoriesWithLands() {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final List<CategoryEntity> _categories = getAllCategories();
      final LongSparseArray<ArrayList<LandEntity>> _collectionLands = new LongSparseArray<ArrayList<LandEntity>>();
      for (CategoryEntity _category : _categories) {
        _collectionLands.put(_category.getCategoryId(), new ArrayList<LandEntity>());
      }
      // The false flag makes __fetchRelationship build LandEntity rows.
      __fetchRelationship("SELECT `lands`.*,_junction.`categoryId` AS `_junctionCategoryId` FROM `categoriesLands` AS _junction INNER JOIN `lands` ON (_junction.`landId` = `lands`.`landId`) WHERE _junction.`categoryId` IN (",
          _collectionLands, false);
      final List<CategoryWithLandsEntity> _result = new ArrayList<CategoryWithLandsEntity>(_categories.size());
      for (CategoryEntity _category : _categories) {
        _result.add(new CategoryWithLandsEntity(_category, _collectionLands.get(_category.getCategoryId())));
      }
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Appends each linked territory (or land) to its category's list, keyed by category id.
   */
  @SuppressWarnings("unchecked")
  private <T> void __fetchRelationship(final String _select,
      @NonNull final LongSparseArray<ArrayList<T>> _map, final boolean _territories) {
    // With no categories there is nothing to fill, so no query runs.
    if (_map.isEmpty()) {
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append(_select);
    // One ? per map key: three categories give IN (?,?,?).
    StringUtil.appendPlaceholders(_stringBuilder, _map.size());
    _stringBuilder.append(")");
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_stringBuilder.toString(), _map.size());
    for (int i = 0; i < _map.size(); i++) {
      // LongSparseArray returns its keys in ascending order, and the binds are 1-based.
      _stmt.bindLong(i + 1, _map.keyAt(i));
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // The aliased junction categoryId tells each row which category's list it belongs to.
      final int _itemKeyIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "_junctionCategoryId");
      while (_cursor.moveToNext()) {
        final ArrayList<T> _tmpRelation = _map.get(_cursor.getLong(_itemKeyIndex));
        // A row for a category outside the map is skipped.
        if (_tmpRelation == null) {
          continue;
        }
        final Object _item;
        if (_territories) {
          // Reuses WorldsDao_Impl's mapper, which reads columns by name, so the extra alias column
          // is ignored.
          _item = WorldsDao_Impl.__entityTerritory(_cursor);
        } else {
          _item = new LandEntity(
              _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "landId")),
              _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "countryId")),
              _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "code")),
              _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "title")),
              _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "localizedTitle")));
        }
        // Unchecked cast: the _territories flag must match T, or the list receives elements of the
        // wrong type.
        _tmpRelation.add((T) _item);
      }
    } finally {
      _cursor.close();
      _stmt.release();
    }
  }

  /**
   * Maps one row by column name; getColumnIndexOrThrow throws if the SELECT lacks one of these
   * columns.
   */
  private static CategoryEntity __entityCategory(final Cursor _cursor) {
    return new CategoryEntity(
        _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId")),
        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "code")),
        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "localizedTitle")),
        _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "color")),
        _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "ord")),
        _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "modified")) != 0);
  }
}
