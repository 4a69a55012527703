/*
 * Maps Room operations onto hand-written SQL. Inserts go through one EntityInsertionAdapter per
 * table, and updates and deletes go through SharedSQLiteStatements, with DaoStatements running
 * each in its own transaction. getWorld builds its object graph from three queries: the world row,
 * a join over worldssegments for its segments, and one join over segmentsterritories for all those
 * segments. The results are stitched together through LongSparseArrays keyed by id. Single-row
 * reads return null when nothing matches. Cursors and query objects are closed and released in
 * finally blocks.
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

import com.bravorio.markotravel.data.entity.world.SegmentEntity;
import com.bravorio.markotravel.data.entity.world.SegmentTerritoryCrossRef;
import com.bravorio.markotravel.data.entity.world.SegmentWithTerritories;
import com.bravorio.markotravel.data.entity.world.TerritoryEntity;
import com.bravorio.markotravel.data.entity.world.WorldEntity;
import com.bravorio.markotravel.data.entity.world.WorldSegmentCrossRef;
import com.bravorio.markotravel.data.entity.world.WorldWithSegmentsAndTerritoriesEntity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Data access for worlds, segments and territories, and for the link tables worldssegments and
 * segmentsterritories. Every write runs in its own transaction. A world is read with its segments
 * (through worldssegments) and each segment with its territories (through segmentsterritories).
 */
public final class WorldsDao_Impl implements WorldsDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<WorldEntity> __insertionAdapterOfWorldEntity;

  private final EntityInsertionAdapter<SegmentEntity> __insertionAdapterOfSegmentEntity;

  private final EntityInsertionAdapter<TerritoryEntity> __insertionAdapterOfTerritoryEntity;

  private final EntityInsertionAdapter<WorldSegmentCrossRef> __insertionAdapterOfWorldSegmentCrossRef;

  private final EntityInsertionAdapter<SegmentTerritoryCrossRef> __insertionAdapterOfSegmentTerritoryCrossRef;

  /**
   * Removes every territory link of one segment, unlike the two-key delete below.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllSegmentTerritoryCrossRefs;

  private final SharedSQLiteStatement __preparedStmtOfDeleteWorldSegmentCrossRef;

  private final SharedSQLiteStatement __preparedStmtOfDeleteSegmentTerritoryCrossRef;

  private final SharedSQLiteStatement __preparedStmtOfDeleteSegment;

  /**
   * The three localized-title updates match on title, so every row sharing that title changes.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateSegmentsLocalizedTitle;

  private final SharedSQLiteStatement __preparedStmtOfUpdateTerritoriesLocalizedTitle;

  private final SharedSQLiteStatement __preparedStmtOfUpdateWorldsLocalizedTitle;

  public WorldsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // All insert adapters use INSERT OR ABORT: an existing key throws.
    this.__insertionAdapterOfWorldEntity = new EntityInsertionAdapter<WorldEntity>(__db) {
      @Override
      public String createQuery() {
        // Columns are bound in the order listed: worldId, code, title, localizedTitle.
        return "INSERT OR ABORT INTO `worlds` (`worldId`,`code`,`title`,`localizedTitle`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WorldEntity value) {
        stmt.bindLong(1, value.getWorldId());
        // code, title and localizedTitle go through bindString, so they must not be null.
        stmt.bindString(2, value.getCode());
        stmt.bindString(3, value.getTitle());
        stmt.bindString(4, value.getLocalizedTitle());
      }
    };
    this.__insertionAdapterOfSegmentEntity = new EntityInsertionAdapter<SegmentEntity>(__db) {
      @Override
      public String createQuery() {
        // A segment row carries worldId as its own column, separate from its link in
        // worldssegments.
        return "INSERT OR ABORT INTO `segments` (`segmentId`,`worldId`,`title`,`localizedTitle`,`color`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SegmentEntity value) {
        stmt.bindLong(1, value.getSegmentId());
        stmt.bindLong(2, value.getWorldId());
        stmt.bindString(3, value.getTitle());
        stmt.bindString(4, value.getLocalizedTitle());
        stmt.bindLong(5, value.getColor());
      }
    };
    this.__insertionAdapterOfTerritoryEntity = new EntityInsertionAdapter<TerritoryEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `territories` (`territoryId`,`code`,`title`,`localizedTitle`,`type`,`parentId`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TerritoryEntity value) {
        stmt.bindLong(1, value.getTerritoryId());
        stmt.bindString(2, value.getCode());
        stmt.bindString(3, value.getTitle());
        stmt.bindString(4, value.getLocalizedTitle());
        stmt.bindLong(5, value.getType());
        stmt.bindLong(6, value.getParentId());
      }
    };
    this.__insertionAdapterOfWorldSegmentCrossRef = new EntityInsertionAdapter<WorldSegmentCrossRef>(__db) {
      @Override
      public String createQuery() {
        // Link rows hold only the two ids.
        return "INSERT OR ABORT INTO `worldssegments` (`worldId`,`segmentId`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WorldSegmentCrossRef value) {
        stmt.bindLong(1, value.getWorldId());
        stmt.bindLong(2, value.getSegmentId());
      }
    };
    this.__insertionAdapterOfSegmentTerritoryCrossRef = new EntityInsertionAdapter<SegmentTerritoryCrossRef>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `segmentsterritories` (`segmentId`,`territoryId`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SegmentTerritoryCrossRef value) {
        stmt.bindLong(1, value.getSegmentId());
        stmt.bindLong(2, value.getTerritoryId());
      }
    };
    // Compiled on first acquire and reused; the ? order in each string fixes the argument order at
    // its call site.
    this.__preparedStmtOfDeleteAllSegmentTerritoryCrossRefs = DaoStatements.statement(__db, "DELETE FROM segmentsterritories WHERE segmentId = ?");
    this.__preparedStmtOfDeleteWorldSegmentCrossRef = DaoStatements.statement(__db, "DELETE FROM worldssegments WHERE worldId = ? AND segmentId = ?");
    this.__preparedStmtOfDeleteSegmentTerritoryCrossRef = DaoStatements.statement(__db, "DELETE FROM segmentsterritories WHERE segmentId = ? AND territoryId = ?");
    // SQLite column names are case-insensitive, so SegmentId here matches the segmentId column.
    this.__preparedStmtOfDeleteSegment = DaoStatements.statement(__db, "DELETE FROM segments WHERE SegmentId = ?");
    // The updates bind localized first and title second, so the update methods pass their
    // arguments in that swapped order.
    this.__preparedStmtOfUpdateSegmentsLocalizedTitle = DaoStatements.statement(__db, "UPDATE segments SET localizedTitle = ? WHERE title = ?");
    this.__preparedStmtOfUpdateTerritoriesLocalizedTitle = DaoStatements.statement(__db, "UPDATE territories SET localizedTitle = ? WHERE title = ?");
    this.__preparedStmtOfUpdateWorldsLocalizedTitle = DaoStatements.statement(__db, "UPDATE worlds SET localizedTitle = ? WHERE title = ?");
  }





  @Override
  public void deleteAllSegmentTerritoryCrossRefs(final int segmentId) {
    DaoStatements.execute(__db, __preparedStmtOfDeleteAllSegmentTerritoryCrossRefs, segmentId);
  }

  @Override
  public void deleteWorldSegmentCrossRef(final int worldId, final int segmentId) {
    // Removes a single world–segment link; the segment row itself stays.
    DaoStatements.execute(__db, __preparedStmtOfDeleteWorldSegmentCrossRef, worldId, segmentId);
  }

  @Override
  public void insertWorldSegmentCrossRef(final WorldSegmentCrossRef entity) {
    DaoStatements.insert(__db, __insertionAdapterOfWorldSegmentCrossRef, entity);
  }

  @Override
  public void deleteSegmentTerritoryCrossRef(final int segmentId, final int territoryId) {
    DaoStatements.execute(__db, __preparedStmtOfDeleteSegmentTerritoryCrossRef, segmentId, territoryId);
  }

  @Override
  public void deleteSegment(final int segmentId) {
    // Deletes only the segments row; its link rows are removed by their own methods.
    DaoStatements.execute(__db, __preparedStmtOfDeleteSegment, segmentId);
  }

  @Override
  public void insertSegment(final SegmentEntity entity) {
    DaoStatements.insert(__db, __insertionAdapterOfSegmentEntity, entity);
  }

  @Override
  public void insertSegmentTerritoryCrossRef(final SegmentTerritoryCrossRef entity) {
    DaoStatements.insert(__db, __insertionAdapterOfSegmentTerritoryCrossRef, entity);
  }

  @Override
  public void insertTerritory(final TerritoryEntity entity) {
    DaoStatements.insert(__db, __insertionAdapterOfTerritoryEntity, entity);
  }

  @Override
  public void insertAllWorlds(final List<WorldEntity> entities) {
    // The whole list is inserted in one transaction, so if any row aborts, none of the list is
    // kept.
    DaoStatements.insert(__db, __insertionAdapterOfWorldEntity, entities);
  }

  @Override
  public void insertAllSegments(final List<SegmentEntity> entities) {
    DaoStatements.insert(__db, __insertionAdapterOfSegmentEntity, entities);
  }

  @Override
  public void insertAllSegmentTerritoryCrossRefs(final List<SegmentTerritoryCrossRef> entities) {
    DaoStatements.insert(__db, __insertionAdapterOfSegmentTerritoryCrossRef, entities);
  }

  @Override
  public void insertAllWorldSegmentCrossRefs(final List<WorldSegmentCrossRef> entities) {
    DaoStatements.insert(__db, __insertionAdapterOfWorldSegmentCrossRef, entities);
  }

  @Override
  public void insertAllTerritories(final Collection<TerritoryEntity> entities) {
    // Accepts any Collection because DaoStatements.insert only needs an Iterable.
    DaoStatements.insert(__db, __insertionAdapterOfTerritoryEntity, entities);
  }

  @Override
  public void updateSegmentsLocalizedTitle(final String title, final String localized) {
    // The arguments are swapped to match the SQL: localized first, then title.
    DaoStatements.execute(__db, __preparedStmtOfUpdateSegmentsLocalizedTitle, localized, title);
  }

  @Override
  public void updateTerritoriesLocalizedTitle(final String title, final String localized) {
    DaoStatements.execute(__db, __preparedStmtOfUpdateTerritoriesLocalizedTitle, localized, title);
  }

  @Override
  public void updateWorldsLocalizedTitle(final String title, final String localized) {
    DaoStatements.execute(__db, __preparedStmtOfUpdateWorldsLocalizedTitle, localized, title);
  }

  @Override
  public WorldWithSegmentsAndTerritoriesEntity getWorld(final String code) {
    // When several worlds share the code, __queryWorld keeps the first row SQLite returns.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM worlds WHERE code = ?", 1);
    _statement.bindString(1, code);
    return __queryWorld(_statement);
  }

  @Override
  public WorldWithSegmentsAndTerritoriesEntity getWorld(final int worldId) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM worlds WHERE worldId = ?", 1);
    _statement.bindLong(1, worldId);
    return __queryWorld(_statement);
  }

  /**
   * Reads the first world row, then its segments and their territories, in one transaction so the
   * three reads see the same data. Null when no world matches.
   */
  private WorldWithSegmentsAndTerritoriesEntity __queryWorld(final RoomSQLiteQuery _statement) {
    // Room rejects this read from inside a suspending transaction, so the check runs before the
    // transaction begins.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        final WorldWithSegmentsAndTerritoriesEntity _result;
        if (_cursor.moveToFirst()) {
          final WorldEntity _tmpWorld = new WorldEntity(
              _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "worldId")),
              _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "code")),
              _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "title")),
              _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "localizedTitle")));
          // A one-entry map keyed by the world id feeds the batch fetcher, and the seeded list
          // means a world with no segments gets an empty list, not null.
          final LongSparseArray<ArrayList<SegmentWithTerritories>> _collectionSegments = new LongSparseArray<ArrayList<SegmentWithTerritories>>();
          _collectionSegments.put(_tmpWorld.getWorldId(), new ArrayList<SegmentWithTerritories>());
          // Fills the list with segments that already carry their territories.
          __fetchRelationshipsegmentsAscomBravorioMarkotravelDataEntityWorldSegmentWithTerritories(_collectionSegments);
          _result = new WorldWithSegmentsAndTerritoriesEntity(_tmpWorld, _collectionSegments.get(_tmpWorld.getWorldId()));
        } else {
          _result = null;
        }
        // Marked successful in both branches, so endTransaction commits this read-only transaction
        // instead of rolling it back.
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        // The inner finally runs first, so the cursor and statement are released before the
        // transaction ends.
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public SegmentEntity getSegment(final int id) {
    // LIMIT 1 lets SQLite stop at the first match.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM segments WHERE segmentId = ? LIMIT 1", 1);
    _statement.bindLong(1, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      return _cursor.moveToFirst() ? __entitySegment(_cursor) : null;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public TerritoryEntity getTerritory(final int id) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM territories WHERE territoryId = ? LIMIT 1", 1);
    _statement.bindLong(1, id);
    return __queryTerritory(_statement);
  }

  @Override
  public TerritoryEntity getTerritoryByCode(final String code) {
    // The one code value is bound twice, so a territory matches by code or by title; when both
    // match different rows, the first row SQLite returns wins.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM territories WHERE code = ? OR title = ?", 2);
    _statement.bindString(1, code);
    _statement.bindString(2, code);
    return __queryTerritory(_statement);
  }

  @Override
  public TerritoryEntity getTerritoryByTitle(final String title) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM territories WHERE title = ?", 1);
    _statement.bindString(1, title);
    return __queryTerritory(_statement);
  }

  @Override
  public TerritoryEntity getTerritoryBy(final String title, final String code) {
    // Both title and code must match.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM territories WHERE title = ? AND code = ? LIMIT 1", 2);
    _statement.bindString(1, title);
    _statement.bindString(2, code);
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final TerritoryEntity _result = __queryTerritory(_statement);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * The first matching territory, or null.
   */
  private TerritoryEntity __queryTerritory(final RoomSQLiteQuery _statement) {
    // Takes a statement that is already acquired and bound, and releases it here.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      return _cursor.moveToFirst() ? __entityTerritory(_cursor) : null;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public boolean worldExists(final String code) {
    // EXISTS yields one row holding 0 or 1, which is read as a boolean.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT EXISTS(SELECT * FROM worlds WHERE code = ?)", 1);
    _statement.bindString(1, code);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      return _cursor.moveToFirst() && _cursor.getInt(0) != 0;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<String> getSegmentsTitles() {
    // Titles come back in SQLite's order, with duplicates kept.
    return __queryTitles("SELECT title FROM segments");
  }

  @Override
  public List<String> getTerritoriesTitles() {
    return __queryTitles("SELECT title FROM territories");
  }

  @Override
  public List<String> getWorldsTitles() {
    return __queryTitles("SELECT title FROM worlds");
  }

  private List<String> __queryTitles(final String _sql) {
    // Zero arguments, since these SQL strings have no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(_cursor.getString(0));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<TerritoryEntity> getTerritories(final List<String> titles) {
    // One ? per title: two titles give IN (?,?). An empty list gives IN (), which SQLite accepts
    // and which matches no row.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM territories WHERE title IN (");
    StringUtil.appendPlaceholders(_stringBuilder, titles.size());
    _stringBuilder.append(")");
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_stringBuilder.toString(), titles.size());
    int _argIndex = 1;
    // Binds are 1-based and follow list order; a repeated title is simply bound twice.
    for (String _item : titles) {
      _statement.bindString(_argIndex, _item);
      _argIndex++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Rows come back in SQLite's order, not in the order of titles.
      final List<TerritoryEntity> _result = new ArrayList<TerritoryEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(__entityTerritory(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Reads columns by name; a SELECT missing one of them throws.
   */
  private static SegmentEntity __entitySegment(final Cursor _cursor) {
    return new SegmentEntity(
        _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "segmentId")),
        _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "worldId")),
        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "title")),
        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "localizedTitle")),
        _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "color")));
  }

  /**
   * Package-visible so that CategoriesDao_Impl maps joined territory rows the same way; lookups by
   * name leave junction alias columns unread.
   */
  static TerritoryEntity __entityTerritory(final Cursor _cursor) {
    return new TerritoryEntity(
        _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "territoryId")),
        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "code")),
        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "title")),
        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "localizedTitle")),
        _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "type")),
        _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "parentId")));
  }

  /**
   * Appends each world's segments, in link order, through the worldssegments junction, and fills
   * each segment's territories before it is added.
   */
  private void __fetchRelationshipsegmentsAscomBravorioMarkotravelDataEntityWorldSegmentWithTerritories(
      @NonNull final LongSparseArray<ArrayList<SegmentWithTerritories>> _map) {
    // With no worlds there is nothing to fetch, so no query runs.
    if (_map.isEmpty()) {
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The aliased junction worldId tells each segment row which world it belongs to.
    _stringBuilder.append("SELECT `segments`.*,_junction.`worldId` AS `_junctionWorldId` FROM `worldssegments` AS _junction INNER JOIN `segments` ON (_junction.`segmentId` = `segments`.`segmentId`) WHERE _junction.`worldId` IN (");
    StringUtil.appendPlaceholders(_stringBuilder, _map.size());
    _stringBuilder.append(")");
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_stringBuilder.toString(), _map.size());
    // Keys come out of the LongSparseArray in ascending order and are bound 1-based.
    for (int i = 0; i < _map.size(); i++) {
      _stmt.bindLong(i + 1, _map.keyAt(i));
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "_junctionWorldId");
      // Segments and their world keys are kept in parallel lists, so the territories for all
      // segments can be fetched in one query before any SegmentWithTerritories is built.
      final List<SegmentEntity> _segments = new ArrayList<SegmentEntity>();
      final List<Long> _keys = new ArrayList<Long>();
      final LongSparseArray<ArrayList<TerritoryEntity>> _collectionTerritories = new LongSparseArray<ArrayList<TerritoryEntity>>();
      while (_cursor.moveToNext()) {
        final SegmentEntity _segment = __entitySegment(_cursor);
        _segments.add(_segment);
        _keys.add(_cursor.getLong(_itemKeyIndex));
        // Each segment gets an empty territory list up front, so a segment with no territories
        // ends with an empty list; a repeated segment id only replaces a still-empty list.
        _collectionTerritories.put(_segment.getSegmentId(), new ArrayList<TerritoryEntity>());
      }
      // One query fetches the territories for every segment found above.
      __fetchRelationshipterritoriesAscomBravorioMarkotravelDataEntityWorldTerritoryEntity(_collectionTerritories);
      for (int i = 0; i < _segments.size(); i++) {
        final SegmentEntity _segment = _segments.get(i);
        // Rows whose world key is not in the map are skipped.
        final ArrayList<SegmentWithTerritories> _tmpRelation = _map.get(_keys.get(i));
        if (_tmpRelation != null) {
          // Segments are added in cursor order, so each world's list follows the join's row order.
          _tmpRelation.add(new SegmentWithTerritories(_segment, _collectionTerritories.get(_segment.getSegmentId())));
        }
      }
    } finally {
      _cursor.close();
      _stmt.release();
    }
  }

  /**
   * Appends territories to each segment's list through the segmentsterritories junction. A
   * territory linked to several segments comes back once per segment.
   */
  private void __fetchRelationshipterritoriesAscomBravorioMarkotravelDataEntityWorldTerritoryEntity(
      @NonNull final LongSparseArray<ArrayList<TerritoryEntity>> _map) {
    // With no segments there is nothing to fetch, so no query runs.
    if (_map.isEmpty()) {
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `territories`.*,_junction.`segmentId` AS `_junctionSegmentId` FROM `segmentsterritories` AS _junction INNER JOIN `territories` ON (_junction.`territoryId` = `territories`.`territoryId`) WHERE _junction.`segmentId` IN (");
    StringUtil.appendPlaceholders(_stringBuilder, _map.size());
    _stringBuilder.append(")");
    // One placeholder per segment id, bound in ascending key order below.
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_stringBuilder.toString(), _map.size());
    for (int i = 0; i < _map.size(); i++) {
      _stmt.bindLong(i + 1, _map.keyAt(i));
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // The aliased junction segmentId sends each territory row to its segment's list.
      final int _itemKeyIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "_junctionSegmentId");
      while (_cursor.moveToNext()) {
        final ArrayList<TerritoryEntity> _tmpRelation = _map.get(_cursor.getLong(_itemKeyIndex));
        if (_tmpRelation != null) {
          _tmpRelation.add(__entityTerritory(_cursor));
        }
      }
    } finally {
      _cursor.close();
      _stmt.release();
    }
  }
}
