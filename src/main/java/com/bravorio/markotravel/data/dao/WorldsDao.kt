/*
 * Room data-access interface for worlds, segments and territories, plus the worldssegments and
 * segmentsterritories link tables. A world is read whole with its segments and territories, while
 * single segments and territories are looked up by id, code or title. Each write touches one
 * table. Removing a segment fully therefore takes deleteAllSegmentTerritoryCrossRefs,
 * deleteWorldSegmentCrossRef and deleteSegment as separate calls.
 */
package com.bravorio.markotravel.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction

import com.bravorio.markotravel.data.entity.world.SegmentEntity
import com.bravorio.markotravel.data.entity.world.SegmentTerritoryCrossRef
import com.bravorio.markotravel.data.entity.world.TerritoryEntity
import com.bravorio.markotravel.data.entity.world.WorldEntity
import com.bravorio.markotravel.data.entity.world.WorldSegmentCrossRef
import com.bravorio.markotravel.data.entity.world.WorldWithSegmentsAndTerritoriesEntity

@Dao
interface WorldsDao {
    /**
     * The world with this code must be stored.
     */
    @Query("select * from worlds where code = :code")
    fun getWorld(code: String): WorldWithSegmentsAndTerritoriesEntity

    @Query("select * from worlds where worldId = :worldId")
    fun getWorld(worldId: Int): WorldWithSegmentsAndTerritoriesEntity

    @Query("select * from segments where segmentId = :id limit 1")
    fun getSegment(id: Int): SegmentEntity

    @Query("select * from territories where territoryId = :id limit 1")
    fun getTerritory(id: Int): TerritoryEntity

    /**
     * The one argument is compared with both code and title, so passing a title also finds the
     * territory; with several matches the first row is returned.
     */
    @Query("select * from territories where code = :code or title = :code")
    fun getTerritoryByCode(code: String): TerritoryEntity?

    @Query("select exists(select * from worlds where code = :code)")
    fun worldExists(code: String): Boolean

    @Query("select * from territories where title = :title")
    fun getTerritoryByTitle(title: String): TerritoryEntity?

    @Transaction
    @Query("select * from territories where title = :title and code = :code limit 1")
    fun getTerritoryBy(title: String, code: String): TerritoryEntity?

    @Query("delete from segmentsterritories where segmentId = :segmentId")
    fun deleteAllSegmentTerritoryCrossRefs(segmentId: Int)

    @Query("delete from worldssegments where worldId = :worldId and segmentId = :segmentId")
    fun deleteWorldSegmentCrossRef(worldId: Int, segmentId: Int)

    @Insert
    fun insertWorldSegmentCrossRef(entity: WorldSegmentCrossRef)

    @Query("delete from segmentsterritories where segmentId = :segmentId and territoryId = :territoryId")
    fun deleteSegmentTerritoryCrossRef(segmentId: Int, territoryId: Int)

    /**
     * Removes only the segments row; its links in worldssegments and segmentsterritories stay
     * until they are deleted separately.
     */
    @Query("delete from segments where SegmentId = :segmentId")
    fun deleteSegment(segmentId: Int)

    @Insert
    fun insertSegment(entity: SegmentEntity)

    @Insert
    fun insertSegmentTerritoryCrossRef(entity: SegmentTerritoryCrossRef)

    @Insert
    fun insertTerritory(entity: TerritoryEntity)

    @Query("select title from segments")
    fun getSegmentsTitles(): List<String>

    @Query("select title from territories")
    fun getTerritoriesTitles(): List<String>

    /**
     * Plain inserts abort on a clashing primary key; for a list, Room's transaction rolls back
     * every row of that call.
     */
    @Insert
    fun insertAllWorlds(entities: List<WorldEntity>)

    @Insert
    fun insertAllSegments(entities: List<SegmentEntity>)

    /**
     * Keyed by the stored title, so every segment with that title gets the same localized text.
     */
    @Query("update segments set localizedTitle = :localized where title = :title")
    fun updateSegmentsLocalizedTitle(title: String, localized: String)

    @Query("update territories set localizedTitle = :localized where title = :title")
    fun updateTerritoriesLocalizedTitle(title: String, localized: String)

    @Query("update worlds set localizedTitle = :localized where title = :title")
    fun updateWorldsLocalizedTitle(title: String, localized: String)

    /**
     * Room expands the list into one placeholder per title. Titles with no row are simply missing
     * from the result, and an empty list returns no rows.
     */
    @Query("select * from territories where title in (:titles)")
    fun getTerritories(titles: List<String>): List<TerritoryEntity>

    @Insert
    fun insertAllSegmentTerritoryCrossRefs(entities: List<SegmentTerritoryCrossRef>)

    @Insert
    fun insertAllWorldSegmentCrossRefs(entities: List<WorldSegmentCrossRef>)

    /**
     * Takes any Collection, so a Set of territories can be passed directly.
     */
    @Insert
    fun insertAllTerritories(entities: Collection<TerritoryEntity>)

    @Query("select title from worlds")
    fun getWorldsTitles(): List<String>
}
