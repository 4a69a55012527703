/*
 * Builds and keeps current a local database of worlds, their segments and the territories in each
 * segment, read from one plist resource per WorldType. On first setup, prepareWorlds parses each
 * resource into entity lists and a territory map keyed by title and code, then inserts everything
 * in one transaction. On later runs, mergeDataWithResourceFiles compares each stored world with
 * its resource: it adds new segments and territories, links existing territories to segments that
 * now list them, and removes links or segments that no longer appear. New ids come from counters
 * kept in preferences, and localized titles are looked up in an l10n map keyed by the untranslated
 * title.
 */
package com.bravorio.markotravel.data.repository

import com.dd.plist.NSArray
import com.dd.plist.NSDictionary
import com.bravorio.markotravel.data.dao.WorldsDao
import com.bravorio.markotravel.data.entity.world.SegmentEntity
import com.bravorio.markotravel.data.entity.world.SegmentTerritoryCrossRef
import com.bravorio.markotravel.data.entity.world.SegmentWithTerritories
import com.bravorio.markotravel.data.entity.world.TerritoryEntity
import com.bravorio.markotravel.data.entity.world.WorldEntity
import com.bravorio.markotravel.data.entity.world.WorldSegmentCrossRef
import com.bravorio.markotravel.data.entity.world.WorldWithSegmentsAndTerritoriesEntity
import com.bravorio.markotravel.data.entity.world.toDomain
import com.bravorio.markotravel.data.entity.world.toHeader
import com.bravorio.markotravel.data.util.PlistParser
import com.bravorio.markotravel.domain.entity.world.SegmentHeader
import com.bravorio.markotravel.domain.entity.world.Territory
import com.bravorio.markotravel.domain.entity.world.World
import com.bravorio.markotravel.domain.entity.world.WorldType
import com.bravorio.markotravel.domain.provider.ApplicationProvider
import com.bravorio.markotravel.domain.provider.DatabaseProvider
import com.bravorio.markotravel.domain.provider.PreferencesProvider
import com.bravorio.markotravel.domain.repository.WorldsRepository
import com.bravorio.markotravel.util.ColorUtil

/**
 * worldsDao serves every read and write, plistParser reads resources by id, applicationProvider
 * maps a WorldType to its resource id, preferencesProvider holds the id counters and
 * databaseProvider groups writes into transactions.
 */
class WorldsRepositoryDefault(
    private val worldsDao: WorldsDao,
    private val plistParser: PlistParser,
    private val applicationProvider: ApplicationProvider,
    private val preferencesProvider: PreferencesProvider,
    private val databaseProvider: DatabaseProvider,
) : WorldsRepository {

    /**
     * Builds every world from its resource without checking what is already stored;
     * mergeDataWithResourceFiles is the variant that first checks each world by code.
     */
    override fun prepareDataBase(l10n: Map<String, String>) {
        prepareWorlds(WorldType.values().map {
            applicationProvider.getDataFileResourceIdForWorld(it)
        }, l10n)
    }

    /**
     * Each WorldType already stored under its code is merged in place, keeping its ids. The others
     * are collected and built together by one prepareWorlds call. Example: if type A is stored and
     * type B is not, A is merged and B's resource id goes into the list.
     */
    override fun mergeDataWithResourceFiles(l10n: Map<String, String>) {
        val worldsToPrepare = mutableListOf<Int>()
        WorldType.values().forEach {
            val resId = applicationProvider.getDataFileResourceIdForWorld(it)
            if (worldsDao.worldExists(it.code)) {
                mergeData(it, resId, l10n)
            } else {
                worldsToPrepare += resId
            }
        }
        if (worldsToPrepare.isNotEmpty()) prepareWorlds(worldsToPrepare, l10n)
    }

    override suspend fun getWorld(worldType: WorldType) = worldsDao.getWorld(worldType.code).toDomain()

    override suspend fun getWorld(worldId: Int) = worldsDao.getWorld(worldId).toDomain()

    override suspend fun getTerritory(id: Int) = worldsDao.getTerritory(id).toDomain()

    /**
     * The safe call gives null when no territory has this code; the title lookup below behaves the
     * same way.
     */
    override suspend fun getTerritoryByCode(code: String) = worldsDao.getTerritoryByCode(code)?.toDomain()

    override suspend fun getTerritoryByTitle(title: String) = worldsDao.getTerritoryByTitle(title)?.toDomain()

    override suspend fun getTerritories(titles: List<String>) = worldsDao.getTerritories(titles)
            .map { it.toDomain() }

    /**
     * Each stored title is used as a key into l10n. A title with no entry keeps its current
     * localized title, so a partial map updates only what it covers. Worlds, segments and
     * territories are handled separately, so the same title string in two tables gets the same
     * translation.
     */
    override fun updateLocalizedData(l10n: Map<String, String>) {
        worldsDao.getWorldsTitles().forEach {
            val titleLocalized = l10n[it]
            if (titleLocalized != null) worldsDao.updateWorldsLocalizedTitle(it, titleLocalized)
        }
        worldsDao.getSegmentsTitles().forEach {
            val titleLocalized = l10n[it]
            if (titleLocalized != null) worldsDao.updateSegmentsLocalizedTitle(it, titleLocalized)
        }
        worldsDao.getTerritoriesTitles().forEach {
            val titleLocalized = l10n[it]
            if (titleLocalized != null) worldsDao.updateTerritoriesLocalizedTitle(it, titleLocalized)
        }
    }

    override fun getTerritoryBy(title: String, code: String) = worldsDao.getTerritoryBy(title, code)?.toDomain()

    override suspend fun getSegmentById(id: Int) = worldsDao.getSegment(id).toHeader()

    /**
     * Resources that parse to null are skipped. Each parsed resource must hold a "groups" array of
     * dictionaries, and each group a "subjects" array of dictionaries, because these are cast
     * directly and a missing or wrong value throws.
     */
    private fun prepareWorlds(
        plistResources: List<Int>,
        l10n: Map<String, String>,
    ) {
        val worlds = mutableListOf<WorldEntity>()
        val segments = mutableListOf<SegmentEntity>()
        val worldSegmentCrossRefs = mutableListOf<WorldSegmentCrossRef>()
        val segmentTerritoryCrossRefs = mutableListOf<SegmentTerritoryCrossRef>()
        // The map is keyed by (title, code), so a territory listed in several segments or worlds
        // becomes one entity that several cross refs share.
        val territories = mutableMapOf<Pair<String, String>, TerritoryEntity>()

        plistResources.forEach {
            plistParser.toNSDictionary(it)?.also { dict ->

                val world = makeWorldEntity(dict, l10n)

                worlds += world
                (dict.objectForKey("groups") as NSArray).array.forEach { segment ->
                    val groupDict = segment as NSDictionary
                    val segmentEntity = makeSegmentEntity(groupDict, world.worldId, l10n)
                    segments += segmentEntity
                    worldSegmentCrossRefs += WorldSegmentCrossRef(world.worldId, segmentEntity.segmentId)
                    (groupDict.objectForKey("subjects") as NSArray).array.forEach { territory ->
                        val territoryEntity = getStoredOrMake(territory as NSDictionary, territories, l10n)
                        segmentTerritoryCrossRefs += SegmentTerritoryCrossRef(segmentEntity.segmentId, territoryEntity.territoryId)
                    }
                }
            }
        }
        // Ids are assigned while the lists are built, before this point; the inserts then run in
        // one transaction, so they are applied together.
        databaseProvider.runInTransaction {
            worldsDao.insertAllWorlds(worlds)
            worldsDao.insertAllSegments(segments)
            worldsDao.insertAllWorldSegmentCrossRefs(worldSegmentCrossRefs)
            worldsDao.insertAllSegmentTerritoryCrossRefs(segmentTerritoryCrossRefs)
            worldsDao.insertAllTerritories(territories.values)
        }
    }

    private fun makeWorldEntity(
        dict: NSDictionary,
        l10n: Map<String, String>,
    ): WorldEntity {
        // A missing title or code becomes "unknown", and the localized title falls back to the raw
        // title when l10n has no entry.
        val title = dict.objectForKey("title")?.toString() ?: "unknown"
        return WorldEntity(
            worldId = makeUniqueWorldId(),
            code = dict.objectForKey("code")?.toString() ?: "unknown",
            title = title,
            localizedTitle = l10n[title] ?: title
        )
    }

    private fun makeSegmentEntity(
        dict: NSDictionary,
        worldId: Int,
        l10n: Map<String, String>,
    ): SegmentEntity {
        val colorString = dict.objectForKey("colorString")?.toString()
        val title = dict.objectForKey("title")?.toString() ?: "unknown"

        return SegmentEntity(
            segmentId = makeUniqueSegmentId(),
            worldId = worldId,
            title = title,
            localizedTitle = l10n[title] ?: title,
            color = if (colorString != null) ColorUtil.parseColorString(colorString) else -1
        )
    }

    /**
     * Returns, in this order, a territory already in the database with the same title and code,
     * one already made during this preparation, or a new entity that is added to the map. Example:
     * if ("A", "X") is listed in two segments, the first call makes it with id n and the second
     * returns the same entity, so both cross refs point to n.
     */
    private fun getStoredOrMake(
        dict: NSDictionary,
        territories: MutableMap<Pair<String, String>, TerritoryEntity>,
        l10n: Map<String, String>,
    ): TerritoryEntity {
        val title = dict.objectForKey("title")?.toString() ?: "unknown"
        val code = dict.objectForKey("code")?.toString() ?: "unknown"
        val pair = title to code

        // A territory found in the database is not added to the map, so it is not inserted again
        // at the end of prepareWorlds and cannot be found as a parent by the lookup below.
        worldsDao.getTerritoryBy(pair.first, pair.second)?.let { return it }
        territories[pair]?.let { return it }
        val parent = dict.objectForKey("parent")?.toString()
        // A parent is found only if its entry was collected earlier in resource order; a parent
        // listed later, or not found by title, leaves parentId at 0.
        val parentId = if (parent == null) {
            0
        } else {
            // The parent is looked up by title among the territories collected so far
            territories.keys.firstOrNull { it.first == parent }
                ?.let { territories[it] }
                ?.let { return@let it.territoryId } ?: 0
        }

        return TerritoryEntity(
            territoryId = makeUniqueTerritoryId(),
            code = pair.second,
            title = pair.first,
            localizedTitle = l10n[pair.first] ?: pair.first,
            type = dict.objectForKey("type")?.toString()?.toInt() ?: 0,
            parentId = parentId
        ).also { territories[pair] = it }
    }

    /**
     * Each kind of id has its own counter key, so world, segment and territory ids each start at 1
     * on their own.
     */
    private fun makeUniqueWorldId(): Int = makeUniqueId(UNIQUE_WORLD_ID)

    private fun makeUniqueSegmentId(): Int = makeUniqueId(UNIQUE_SEGMENT_ID)

    private fun makeUniqueTerritoryId(): Int = makeUniqueId(UNIQUE_TERRITORY_ID)

    /**
     * Reads the stored counter (0 when absent), adds one and writes it back, so the first id is 1
     * and ids never repeat across runs. Example: stored 41 gives 42 and stores 42. Id 0 is never
     * issued, which lets 0 mean "no parent" in parentId.
     */
    private fun makeUniqueId(key: String): Int = (preferencesProvider.getInt(key, 0).inc())
            .also { preferencesProvider.putInt(key, it) }

    /**
     * Segments are matched by title only. A resource segment whose title is not stored is saved as
     * a new segment with a fresh id, and the second pass deletes any stored segment whose title is
     * gone, so renaming a segment in the resource replaces it. local is read once, before any
     * change, so segments saved by the first loop are not checked by the second.
     */
    private fun mergeData(
        worldType: WorldType,
        plistResource: Int,
        l10n: Map<String, String>,
    ) {
        val local = worldsDao.getWorld(worldType.code)

        // Check if there are new values and add them if any.
        val remote = plistParser.toNSDictionary(plistResource)?.objectForKey("groups") as NSArray
        remote.array.forEach { group ->
            val remoteDict = group as NSDictionary
            val segmentTitle = remoteDict.objectForKey("title")?.toString() ?: "unknown"
            val localSegment = local.segments.firstOrNull { it.segment.title == segmentTitle }
            if (localSegment == null) {
                saveNewSegment(local, remoteDict, l10n)
            } else {
                mergeSegments(remoteDict, localSegment, l10n)
            }
        }

        // Delete segments that are not found in the remote resource (check another way around).
        local.segments.forEach { localSegmentWithTerritories ->
            var needToDelete = true
            remote.array.forEach { segment ->
                val remoteDict = segment as NSDictionary
                val localSegmentTitle = localSegmentWithTerritories.segment.title
                // Elvis binds tighter than ==, so a missing remote title is compared as "unknown".
                if (remoteDict.objectForKey("title")?.toString() ?: "unknown" == localSegmentTitle) {
                    needToDelete = false
                }
            }
            if (needToDelete) removeSegment(local.world.worldId, localSegmentWithTerritories)
        }
    }

    /**
     * Territories are matched by title and code together. One not in the database is created and
     * linked, and one stored but not linked to this segment gets a new link. One linked but no
     * longer listed loses only its link, and its row stays because other segments may still use
     * it.
     */
    private fun mergeSegments(
        segmentDict: NSDictionary,
        segment: SegmentWithTerritories,
        l10n: Map<String, String>,
    ) {
        // Check if there are new values and add them if any.
        val remote = segmentDict.objectForKey("subjects") as NSArray
        remote.array.forEach { territory ->
            val territoryDict = territory as NSDictionary
            val title = territoryDict.objectForKey("title")?.toString() ?: "unknown"
            val code = territoryDict.objectForKey("code")?.toString() ?: "unknown"
            val localTerritory = worldsDao.getTerritoryBy(title, code)
            if (localTerritory == null) {
                saveNewTerritory(segment, territoryDict, l10n)
            } else {
                // The check uses this segment's own list, since the territory may exist only
                // through another segment.
                if (segment.territories.none { it.title == title && it.code == code }) {
                    addExistedTerritoryToSegment(segment, localTerritory)
                }
            }
        }

        // Delete territories that are not found in the remote resource (check another way around).
        segment.territories.forEach { localTerritory ->
            var needToDelete = true
            remote.array.forEach { territory ->
                val territoryDict = territory as NSDictionary
                val code = territoryDict.objectForKey("code")?.toString() ?: "unknown"
                if (territoryDict.objectForKey("title")?.toString() ?: "unknown" == localTerritory.title
                    && code == localTerritory.code) {
                    needToDelete = false
                }
            }
            if (needToDelete) removeTerritoryFromThisSegment(segment, localTerritory)
        }
    }

    /**
     * The id is taken from the counter before the transaction starts; the insert and the new link
     * are then written together.
     */
    private fun saveNewTerritory(
        segment: SegmentWithTerritories,
        territoryDict: NSDictionary,
        l10n: Map<String, String>,
    ) {
        val territory = makeNewTerritoryEntity(
            dict = territoryDict,
            l10n = l10n
        )
        databaseProvider.runInTransaction {
            worldsDao.insertTerritory(territory)
            addExistedTerritoryToSegment(segment, territory)
        }

    }

    private fun makeNewTerritoryEntity(
        dict: NSDictionary,
        l10n: Map<String, String>,
    ): TerritoryEntity {
        val parent = dict.objectForKey("parent")?.toString()
        // The parent must already be in the database, found by title; otherwise parentId
        // is 0.
        val masterId = parent?.let { worldsDao.getTerritoryByTitle(it)?.territoryId } ?: 0
        val title = dict.objectForKey("title")?.toString() ?: "unknown"
        val code = dict.objectForKey("code")?.toString() ?: "unknown"
        return TerritoryEntity(
            territoryId = makeUniqueTerritoryId(),
            code = code,
            title = title,
            localizedTitle = l10n[title] ?: title,
            type = dict.objectForKey("type")?.toString()?.toInt() ?: 0,
            parentId = masterId
        )
    }

    /**
     * Writes one cross ref and is used both for territories inserted just before and for ones that
     * already existed.
     */
    private fun addExistedTerritoryToSegment(
        segment: SegmentWithTerritories,
        territory: TerritoryEntity,
    ) {
        worldsDao.insertSegmentTerritoryCrossRef(
            SegmentTerritoryCrossRef(
                segmentId = segment.segment.segmentId,
                territoryId = territory.territoryId
            )
        )
    }

    /**
     * Deletes only the link between this segment and the territory; the territory row and its
     * other links stay.
     */
    private fun removeTerritoryFromThisSegment(
        segment: SegmentWithTerritories,
        territory: TerritoryEntity
    ) {
        worldsDao.deleteSegmentTerritoryCrossRef(
            segmentId = segment.segment.segmentId,
            territoryId = territory.territoryId
        )
    }

    /**
     * Removes the world link, every territory link of the segment and then the segment row, all in
     * one transaction. Territory rows are kept.
     */
    private fun removeSegment(
        worldId: Int,
        segment: SegmentWithTerritories,
    ) {
        databaseProvider.runInTransaction {
            worldsDao.deleteWorldSegmentCrossRef(worldId = worldId, segmentId = segment.segment.segmentId)
            worldsDao.deleteAllSegmentTerritoryCrossRefs(segmentId = segment.segment.segmentId)
            worldsDao.deleteSegment(segment.segment.segmentId)
        }
    }

    /**
     * Territories not yet stored are inserted one at a time as the loop runs, outside the
     * transaction at the end. Only the segment row, its world link and the collected cross refs
     * are written together. A territory listed twice in subjects is inserted on its first
     * occurrence and found by the lookup on the second.
     */
    private fun saveNewSegment(
        world: WorldWithSegmentsAndTerritoriesEntity,
        dict: NSDictionary,
        l10n: Map<String, String>,
    ) {
        val segment = makeSegmentEntity(
            dict = dict,
            worldId = world.world.worldId,
            l10n = l10n
        )

        val crossRef = WorldSegmentCrossRef(worldId = world.world.worldId, segmentId = segment.segmentId)
        val segmentCrossRefs = mutableListOf<SegmentTerritoryCrossRef>()
        (dict.objectForKey("subjects") as NSArray).array.forEach { territory ->
            val territoryDict = territory as NSDictionary
            val title = territoryDict.objectForKey("title")?.toString() ?: "unknown"
            val code = territoryDict.objectForKey("code")?.toString() ?: "unknown"
            val localTerritory = worldsDao.getTerritoryBy(title, code)
            if (localTerritory == null) {
                val territoryEntity = makeNewTerritoryEntity(territoryDict, l10n)
                worldsDao.insertTerritory(territoryEntity)
                segmentCrossRefs += SegmentTerritoryCrossRef(
                    segmentId = segment.segmentId,
                    territoryId = territoryEntity.territoryId
                )
            } else {
                segmentCrossRefs += SegmentTerritoryCrossRef(
                    segmentId = segment.segmentId,
                    territoryId = localTerritory.territoryId
                )
            }
        }

        databaseProvider.runInTransaction {
            worldsDao.insertSegment(segment)
            worldsDao.insertWorldSegmentCrossRef(crossRef)
            worldsDao.insertAllSegmentTerritoryCrossRefs(segmentCrossRefs)
        }
    }
    
    /**
     * The keys name the preference counters; renaming one restarts its ids at 1 while stored rows
     * keep their old ids.
     */
    companion object {

        private const val UNIQUE_WORLD_ID = "unique_world_id"
        private const val UNIQUE_SEGMENT_ID = "unique_segment_id"
        private const val UNIQUE_TERRITORY_ID = "unique_territory_id"

    }
}
