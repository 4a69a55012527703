/*
 * Bridges the suspend-based worlds, countries and categories repositories to RxJava 1 observables
 * for the map screens, and builds the map colours and list rows those screens show. Most public
 * methods wrap a repository call or a private builder in Observable.fromCallable with runBlocking
 * inside, so nothing runs until subscription and the work then blocks the subscribing thread.
 * Reads branch on MainUIState: world state works with territories grouped into segments, and
 * country state works with lands grouped into regions. Each is then split by MapGrouping into
 * category or region grouping. Writes funnel into the internal updateCategoryFor, which marks an
 * item visited or removes it from visited, based on zoom level, the checked flag and the
 * not-visited category.
 */
package com.bravorio.markotravel.data

import android.content.Context
import android.graphics.Color
import com.bravorio.markotravel.data.model.land.LandAllInfo
import com.bravorio.markotravel.data.model.land.LandForChange
import com.bravorio.markotravel.data.model.land.LandForDetail
import com.bravorio.markotravel.data.model.land.LandForMap
import com.bravorio.markotravel.data.model.land.LandForSelect
import com.bravorio.markotravel.domain.base.LCE
import com.bravorio.markotravel.domain.entity.Category
import com.bravorio.markotravel.domain.entity.ListOfCountries
import com.bravorio.markotravel.domain.entity.VisitedLands
import com.bravorio.markotravel.domain.entity.VisitedTerritories
import com.bravorio.markotravel.domain.entity.country.Country
import com.bravorio.markotravel.domain.entity.country.Land
import com.bravorio.markotravel.domain.entity.country.Region
import com.bravorio.markotravel.domain.entity.world.Segment
import com.bravorio.markotravel.domain.entity.world.Territory
import com.bravorio.markotravel.domain.entity.world.World
import com.bravorio.markotravel.domain.main.MainUIState
import com.bravorio.markotravel.domain.main.MapGrouping
import com.bravorio.markotravel.domain.main.MapZoomLevel
import com.bravorio.markotravel.domain.provider.DatabaseProvider
import com.bravorio.markotravel.domain.provider.L10NProvider
import com.bravorio.markotravel.domain.provider.PreferencesProvider
import com.bravorio.markotravel.domain.repository.CategoriesRepository
import com.bravorio.markotravel.domain.repository.CountriesRepository
import com.bravorio.markotravel.domain.repository.WorldsRepository
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.koin.core.KoinComponent
import org.koin.core.inject
import rx.Observable

@Deprecated("Need migrate to kotlin with coroutines")
@Singleton
class DataAdapter @Inject constructor() : KoinComponent {

    /**
     * These comparators order the keys of the grouped maps through toSortedMap. toSortedMap keeps
     * one entry for keys the comparator calls equal, so the grouping keys are expected to differ
     * under them.
     */
    companion object {
        /**
         * Segments are compared by localized title, ignoring case, so "asia" sorts before
         * "Europe".
         */
        val SEGMENTS_COMPARATOR: Comparator<Segment> = Comparator { first, second ->
            first.header.localizedTitle.compareTo(second.header.localizedTitle, ignoreCase = true)
        }
        /**
         * Categories are ordered by their stored order value ascending, which is the value
         * changeCategoryOrder writes.
         */
        val CATEGORIES_COMPARATOR: Comparator<Category> = Comparator { first, second ->
            first.order.compareTo(second.order)
        }
        val REGIONS_COMPARATOR: Comparator<Region> = Comparator { first, second ->
            first.header.localizedTitle.compareTo(second.header.localizedTitle, ignoreCase = true)
        }
    }
    internal val worldsRepository: WorldsRepository by inject()
    internal val countriesRepository: CountriesRepository by inject()
    internal val categoriesRepository: CategoriesRepository by inject()
    private val preferencesProvider: PreferencesProvider by inject()
    internal val databaseProvider: DatabaseProvider by inject()
    internal val l10NProvider: L10NProvider by inject()

    internal val context: Context by inject()

    /**
     * Produces one code-and-colour pair per visited item that passes the state's filters, for
     * painting the map. Nothing is read until a subscriber arrives, and the result is an empty
     * list when nothing is visited.
     */
    fun getLandsForMap(uiState: MainUIState): Observable<List<LandForMap>> {
        return Observable.fromCallable {
            when (uiState) {
                is MainUIState.WorldUIState -> getLandsForMapFromWorld(uiState)
                is MainUIState.CountryUIState -> getLandsForMapForCountry(uiState)
            }
        }
    }

    /**
     * Produces list rows for the current state, grouped and sorted by the state's MapGrouping; see
     * the four grouping builders below.
     */
    fun getLandsWithAllInfo(uiState: MainUIState): Observable<List<LandAllInfo>> {
        return Observable.fromCallable {
            when (uiState) {
                is MainUIState.WorldUIState -> getLandsWithAllInfoForWorld(uiState)
                is MainUIState.CountryUIState -> getLandsWithAllInfoForCountry(uiState)
            }
        }
    }

    /**
     * Blocks the subscribing thread until the repository returns, and emits that single territory.
     */
    fun getTerritoryById(id: Int): Observable<Territory> {
        return Observable.fromCallable {
            runBlocking { worldsRepository.getTerritory(id) }
        }
    }

    fun getCategories(): Observable<List<Category>> {
        return Observable.fromCallable {
            runBlocking { categoriesRepository.getCategories() }
        }
    }

    /**
     * `categories` is the list as shown after the category moved from `from` to `to`: each
     * category takes its index there as its order. Example: [A,B,C,D] with B moved from 1 to 3
     * comes as [A,C,D,B] and stores B→3, C→1, D→2.
     */
    fun changeCategoryOrder(from: Int, to: Int, categories: List<Category>) {
        // Nothing is written when the item was dropped back in place.
        if (from == to) return
        // Later moves change the shown list, so this one is copied now.
        val moved = categories.mapIndexed { index, category -> category.copy(order = index) }
        // Fire-and-forget: this method returns before the write happens, and the caller gets no
        // completion or error signal from the launched coroutine.
        GlobalScope.launch {
            categoriesRepository.updateCategories(moved)
        }
    }

    /**
     * What this emits, and when, is decided by LocalizedDataOnSubscribe, which receives this
     * adapter.
     */
    fun updateLocalizedData(): Observable<Boolean> =
        Observable.create(LocalizedDataOnSubscribe(this))

    /**
     * The when is used as an expression with no else, so WORLD and COUNTRY cover MapZoomLevel.
     * World detail reads a territory and segment; country detail reads a land and region.
     */
    fun getLandForDetail(landId: Int, regionId: Int, areaId: Int, zoomLevel: MapZoomLevel): Observable<LandForDetail> {
        return Observable.fromCallable {
            when (zoomLevel) {
                MapZoomLevel.WORLD -> runBlocking { getTerritoryForDetail(landId, regionId, areaId) }
                // With three arguments this resolves to the internal suspend overload below, not
                // to this four-argument method.
                MapZoomLevel.COUNTRY -> runBlocking { getLandForDetail(landId, regionId, areaId) }
            }
        }
    }

    /**
     * Builds world-level detail, treating regionId as a segment id. The category comes from
     * getCategoryFor, given the not-visited category to use for the lookup. The final flag tells
     * whether country data exists under the territory's title, which lets the screen offer a
     * country map.
     */
    internal suspend fun getTerritoryForDetail(landId: Int, regionId: Int, areaId: Int): LandForDetail {
        val territory = worldsRepository.getTerritory(landId)
        val notVisitedCategory = categoriesRepository.getNotVisitedCategory()
        val category = categoriesRepository.getCategoryFor(territory, notVisitedCategory)
        val segmentHeader = worldsRepository.getSegmentById(regionId)
        val exists = countriesRepository.countryDataExists(territory.title)
        return LandForDetail.create(
            territory.id,
            territory.code,
            territory.title,
            territory.localizedTitle,
            category.id,
            segmentHeader.color,
            segmentHeader.localizedTitle,
            category.localizedTitle,
            category.color,
            exists
        )
    }

    /**
     * Builds country-level detail from a land and its region. The final flag is always false here,
     * since a land has no nested country map.
     */
    internal suspend fun getLandForDetail(landId: Int, regionId: Int, areaId: Int): LandForDetail {
        val land = countriesRepository.getLand(landId)
        val notVisitedCategory = categoriesRepository.getNotVisitedCategory()
        val category = categoriesRepository.getCategoryFor(land, notVisitedCategory)
        val region = countriesRepository.getRegionById(regionId)
        return LandForDetail.create(
            land.id,
            land.code,
            land.title,
            land.localizedTitle,
            category.id,
            region.color,
            region.localizedTitle,
            category.localizedTitle,
            category.color,
            false
        )
    }

    /**
     * The visited data is read fresh on each call. Each territory must pass the type filter when
     * types is non-null, must not be excluded by code, and must have a segment in the current
     * world.
     */
    private fun getLandsForMapFromWorld(uiState: MainUIState.WorldUIState): List<LandForMap> {
        val visitedTerritories = runBlocking { categoriesRepository.getVisitedTerritories() }
        // Returns early so no filtering work is done when the user has visited nothing.
        if (visitedTerritories.isEmpty()) return emptyList()

        val types = uiState.listOfCountries.types
        val excluded = uiState.listOfCountries.excluded

        val landsForMap = ArrayList<LandForMap>()
        visitedTerritories.forEach { visitedTerritory ->
            visitedTerritory.territories.forEach { territory ->
                val segment = uiState.world.segmentFor(territory)
                // The excluded list applies whether or not a type filter is set, as in the grouped
                // lists below.
                if ((types == null
                    || types.contains(territory.type))
                    && !excluded.contains(territory.code)
                    && segment != null
                ) {
                    // Category grouping paints by the visited category's colour; region grouping
                    // paints by the territory's segment colour.
                    val color = if (uiState.grouping == MapGrouping.CATEGORY) {
                        visitedTerritory.category.color
                    } else {
                        segment.header.color
                    }
                    landsForMap.add(LandForMap.create(territory.code, color))
                }
            }
        }
        return landsForMap
    }

    /**
     * Visited lands span all countries, so only those whose countryId matches the shown country
     * are kept.
     */
    private fun getLandsForMapForCountry(viewState: MainUIState.CountryUIState): List<LandForMap> {
        val visitedLands = runBlocking { categoriesRepository.getVisitedLands() }
        if (visitedLands.isEmpty()) return emptyList()
        val landsForMap = ArrayList<LandForMap>()
        visitedLands.forEach { visitedLand ->
            visitedLand.lands.forEach { land ->
                if (land.countryId == viewState.country.header.id) {
                    val color = if (viewState.grouping == MapGrouping.CATEGORY) {
                        visitedLand.category.color
                    } else {
                        val region = viewState.country.regionFor(land)
                        // A land with no region in this country falls back to plain red rather
                        // than being dropped, unlike the list builders, which skip it.
                        region?.header?.color ?: Color.RED
                    }
                    landsForMap.add(LandForMap.create(land.code, color))
                }
            }
        }
        return landsForMap
    }

    /**
     * Dispatches on grouping; the two builders share filtering but differ in map key and in the
     * counts passed to each row.
     */
    private fun getLandsWithAllInfoForWorld(uiState: MainUIState.WorldUIState): List<LandAllInfo> {
        return when (uiState.grouping) {
            MapGrouping.CATEGORY -> getLandsWithAllInfoForWorldCategoryGrouping(uiState)
            MapGrouping.REGION -> getLandsWithAllInfoForWorldRegionGrouping(uiState)
        }
    }

    /**
     * Groups visited, filtered territories by category, then emits rows sorted by category order
     * and, within a category, by localized title. Counts are computed after filtering. Example:
     * categories holding 3 and 2 territories give a visited total of 5, and each row of the first
     * gets group size 3. The world territory count is passed as both the overall total and the
     * group total, since a category has no territory total of its own.
     */
    private fun getLandsWithAllInfoForWorldCategoryGrouping(uiState: MainUIState.WorldUIState): List<LandAllInfo> {
        val visitedTerritories = runBlocking { categoriesRepository.getVisitedTerritories() }
        if (visitedTerritories.isEmpty()) return emptyList()
        val worldTerritoriesNumber = uiState.territoriesCount

        val map = hashMapOf<Category, MutableList<Pair<Segment, Territory>>>()
        val landsWithAllInfo = ArrayList<LandAllInfo>()
        visitedTerritories.forEach { visitedTerritory ->

            // filter territories
            val types = uiState.listOfCountries.types
            val excluded = uiState.listOfCountries.excluded
            // Both branches apply the excluded codes. When types is null and nothing is excluded,
            // the list is used as is, without copying.
            val territories = if (types != null) {
                visitedTerritory.territories.filter { types.contains(it.type) && !excluded.contains(it.code) }
            } else {
                if (excluded.isNotEmpty()) {
                    visitedTerritory.territories.filter { !excluded.contains(it.code) }
                } else {
                    visitedTerritory.territories
                }
            }

            // add territories by categories
            territories.forEach {
                val segment = uiState.world.segmentFor(it)
                // Territories with no segment in the current world are dropped here and so are
                // left out of every count.
                if (segment != null) {
                    map.getOrPut(visitedTerritory.category) {
                        ArrayList()
                    }.add(Pair(segment, it))
                }
            }
        }

        // The total counts only territories that survived filtering and had a segment, not
        // everything in the repository.
        val visitedTerritoriesTotal = map.values.sumOf { it.size }

        // The inner sortedBy uses plain String order, which is case-sensitive, so "Zambia" sorts
        // before "aland". The group comparators, by contrast, ignore case.
        map.toSortedMap(CATEGORIES_COMPARATOR).forEach { (category, list) ->
            list.sortedBy { it.second.localizedTitle }.forEach {
                val segment = it.first
                val territory = it.second
                // In category grouping the group id and colour come from the category, and the
                // segment colour is passed in the later colour slot. The region-grouping builder
                // swaps these.
                landsWithAllInfo.add(
                    LandAllInfo.create(
                        territory.id,
                        territory.code,
                        territory.title,
                        territory.localizedTitle,
                        uiState.world.id,
                        uiState.world.localizedTitle,
                        category.id,
                        category.color,
                        segment.header.localizedTitle,
                        category.localizedTitle,
                        territory.parentId,
                        segment.header.color,
                        worldTerritoriesNumber,
                        visitedTerritoriesTotal,
                        worldTerritoriesNumber,
                        list.size
                    )
                )
            }
        }
        return landsWithAllInfo
    }

    /**
     * Same filtering as category grouping, but keyed by Segment. The hash map therefore relies on
     * segmentFor returning equal segments for territories in the same segment.
     */
    private fun getLandsWithAllInfoForWorldRegionGrouping(uiState: MainUIState.WorldUIState): List<LandAllInfo> {
        val visitedTerritories = runBlocking { categoriesRepository.getVisitedTerritories() }
        if (visitedTerritories.isEmpty()) return emptyList()
        val worldTerritoriesNumber = uiState.territoriesCount

        val map = hashMapOf<Segment, MutableList<Pair<Category, Territory>>>()
        val landsWithAllInfo = ArrayList<LandAllInfo>()
        visitedTerritories.forEach { visitedTerritory ->

            // filter territories
            val types = uiState.listOfCountries.types
            val excluded = uiState.listOfCountries.excluded
            val territories = if (types != null) {
                visitedTerritory.territories.filter { types.contains(it.type) && !excluded.contains(it.code) }
            } else {
                if (excluded.isNotEmpty()) {
                    visitedTerritory.territories.filter { !excluded.contains(it.code) }
                } else {
                    visitedTerritory.territories
                }
            }

            // add territories by segments
            territories.forEach {
                val segment = uiState.world.segmentFor(it)
                if (segment != null) {
                    map.getOrPut(segment) {
                        ArrayList()
                    }.add(Pair(visitedTerritory.category, it))
                }
            }
        }

        val visitedTerritoriesTotal = map.values.sumOf { it.size }

        map.toSortedMap(SEGMENTS_COMPARATOR).forEach { (segment, list) ->
            val segmentTerritoriesNumber = uiState.getTerritoriesCountIn(segment)
            list.sortedBy { it.second.localizedTitle }.forEach {
                val category = it.first
                val territory = it.second
                // Here the group id and colour are the segment's, and the category colour goes in
                // the later colour slot, mirroring the category-grouping builder.
                landsWithAllInfo.add(
                    LandAllInfo.create(
                        territory.id,
                        territory.code,
                        territory.title,
                        territory.localizedTitle,
                        uiState.world.id,
                        uiState.world.localizedTitle,
                        segment.header.id,
                        segment.header.color,
                        segment.header.localizedTitle,
                        category.localizedTitle,
                        territory.parentId,
                        category.color,
                        worldTerritoriesNumber,
                        visitedTerritoriesTotal,
                        segmentTerritoriesNumber,
                        list.size
                    )
                )
            }
        }
        return landsWithAllInfo
    }

    /**
     * Country counterpart of the world dispatch; lands are matched to the shown country by
     * countryId before grouping.
     */
    private fun getLandsWithAllInfoForCountry(uiState: MainUIState.CountryUIState): List<LandAllInfo> {
        return when (uiState.grouping) {
            MapGrouping.CATEGORY -> getLandsWithAllInfoForCountryCategoryGrouping(uiState)
            MapGrouping.REGION -> getLandsWithAllInfoForCountryRegionGrouping(uiState)
        }
    }

    /**
     * Lands are grouped by category and need a region in the shown country; a land without one is
     * skipped and not counted. Lands have no parent territory, so 0 is passed for the parent id.
     */
    private fun getLandsWithAllInfoForCountryCategoryGrouping(uiState: MainUIState.CountryUIState): List<LandAllInfo> {
        val visitedLands = runBlocking { categoriesRepository.getVisitedLands() }
        if (visitedLands.isEmpty()) return emptyList()
        val totalCountryLandsCount = uiState.country.landsCount
        val map = hashMapOf<Category, MutableList<Pair<Region, Land>>>()
        val landsAllInfo = ArrayList<LandAllInfo>()
        visitedLands.forEach { visitedLand ->
            visitedLand.lands.filter { it.countryId == uiState.country.header.id }
                .forEach {
                    val region = uiState.country.regionFor(it)
                    if (region != null) {
                        map.getOrPut(visitedLand.category) {
                            ArrayList()
                        }.add(Pair(region, it))
                    }
                }
        }
        // This total is taken after the country and region filters, so lands of other countries
        // never inflate it.
        val visitedLandsCount = map.values.sumOf { it.size }
        // Categories are ordered by their stored order value, and lands within a category by
        // case-sensitive localized title.
        map.toSortedMap(CATEGORIES_COMPARATOR).forEach { (category, list) ->
            list.sortedBy { it.second.localizedTitle }.forEach {
                val region = it.first
                val land = it.second
                landsAllInfo.add(
                    LandAllInfo.create(
                        land.id,
                        land.code,
                        land.title,
                        land.localizedTitle,
                        uiState.country.header.id,
                        uiState.country.header.localizedTitle,
                        category.id,
                        category.color,
                        region.header.localizedTitle,
                        category.localizedTitle,
                        0,
                        region.header.color,
                        totalCountryLandsCount,
                        visitedLandsCount,
                        totalCountryLandsCount,
                        list.size
                    )
                )
            }
        }
        return landsAllInfo
    }

    /**
     * Keyed by Region, with sections sorted by case-insensitive region title. Each row carries the
     * region's own land count as its group total, instead of the country total used in category
     * grouping.
     */
    private fun getLandsWithAllInfoForCountryRegionGrouping(uiState: MainUIState.CountryUIState): List<LandAllInfo> {
        val visitedLands = runBlocking { categoriesRepository.getVisitedLands() }
        if (visitedLands.isEmpty()) return emptyList()
        val totalCountryLandsCount = uiState.country.landsCount
        val map = hashMapOf<Region, MutableList<Pair<Category, Land>>>()
        val landsAllInfo = ArrayList<LandAllInfo>()
        visitedLands.forEach { visitedLand ->
            visitedLand.lands.filter { it.countryId == uiState.country.header.id }
                .forEach {
                    val region = uiState.country.regionFor(it)
                    if (region != null) {
                        map.getOrPut(region) {
                            ArrayList()
                        }.add(Pair(visitedLand.category, it))
                    }
                }
        }
        val visitedLandsCount = map.values.sumOf { it.size }
        map.toSortedMap(REGIONS_COMPARATOR).forEach { (region, list) ->
            list.sortedBy { it.second.localizedTitle }.forEach {
                val category = it.first
                val land = it.second
                landsAllInfo.add(
                    LandAllInfo.create(
                        land.id,
                        land.code,
                        land.title,
                        land.localizedTitle,
                        uiState.country.header.id,
                        uiState.country.header.localizedTitle,
                        region.header.id,
                        region.header.color,
                        region.header.localizedTitle,
                        category.localizedTitle,
                        0,
                        category.color,
                        totalCountryLandsCount,
                        visitedLandsCount,
                        uiState.country.getLandsCountIn(region),
                        list.size
                    )
                )
            }
        }
        return landsAllInfo
    }

    /**
     * When no territory qualifies, the inner call returns null, and that null is what the
     * observable emits.
     */
    fun getTerritoryUserCanMarkVisited(title: String): Observable<LandForChange> {
        return Observable.fromCallable {
            runBlocking { getTerritoryUserCanMarkVisitedAsLandForChange(title) }
        }
    }

    /**
     * Returns null for an unknown title, or for a territory already in some category other than
     * not-visited. Otherwise it returns a checked change to the visited category. Example: an
     * unvisited "Peru" yields a change to the visited category's id, while a Peru already marked
     * visited yields null.
     */
    internal suspend fun getTerritoryUserCanMarkVisitedAsLandForChange(title: String): LandForChange? {
        val territory: Territory = worldsRepository.getTerritoryByTitle(title) ?: return null
        val notVisitedCategory = categoriesRepository.getNotVisitedCategory()
        val category = categoriesRepository.getCategoryFor(territory, notVisitedCategory)
        if (category != notVisitedCategory) return null
        val visitedCategory = categoriesRepository.getVisitedCategory()
        return LandForChange.create(
            territory.id,
            territory.localizedTitle,
            visitedCategory.id,
            true
        )
    }

    /**
     * Emits true once the write completes. A repository failure surfaces as onError through
     * fromCallable. The area id passed is the world id or the country id, depending on the state.
     */
    fun updateCategoryForAsObservable(uiState: MainUIState, landForChange: LandForChange, categoryId: Int): Observable<Boolean> {
        return Observable.fromCallable {
            when (uiState) {
                is MainUIState.WorldUIState -> {
                    updateCategoryFor(uiState.zoomLevel, landForChange, categoryId, uiState.world.id)
                }
                is MainUIState.CountryUIState -> {
                    updateCategoryFor(uiState.zoomLevel, landForChange, categoryId, uiState.country.header.id)
                }
            }
            true
        }
    }

    /**
     * Applies add before remove, each with its own category id. Either one may be null and is then
     * skipped.
     */
    fun updateCategories(zoomLevel: MapZoomLevel, add: LandForChange?, remove: LandForChange?, areaId: Int): Observable<Any> =
        Observable.fromCallable {
            add?.let {
                updateCategoryFor(zoomLevel, it, it.categoryId(), areaId = areaId)
            }
            remove?.let {
                updateCategoryFor(zoomLevel, it, it.categoryId(), areaId = areaId)
            }
        }

    /**
     * Turns a detail into a checked change so the shared write path treats it as a request to set
     * categoryId.
     */
    fun updateCategoryFor(zoomLevel: MapZoomLevel, landForDetail: LandForDetail, categoryId: Int, areaId: Int): Observable<Any> {
        return Observable.fromCallable {
            val landForChange = LandForChange.create(landForDetail.id(), landForDetail.localizedTitle(), categoryId, true)
            updateCategoryFor(zoomLevel, landForChange, categoryId, areaId)
        }
    }

    /**
     * The rule is the same at both levels. A checked change to any category other than not-visited
     * marks the item visited in that category; anything else removes it from visited. Example:
     * unchecking, or choosing the not-visited category, removes the item. areaId is used only for
     * country lands.
     */
    internal fun updateCategoryFor(zoomLevel: MapZoomLevel, landForChange: LandForChange, categoryId: Int, areaId: Int) {
        val notVisitedCategory = runBlocking { categoriesRepository.getNotVisitedCategory() }
        when (zoomLevel) {
            MapZoomLevel.WORLD -> updateCategoryForTerritory(landForChange, categoryId, notVisitedCategory)
            MapZoomLevel.COUNTRY -> {
                if (landForChange.isChecked() && categoryId != notVisitedCategory.id) {
                    runBlocking { categoriesRepository.makeLandVisited(landForChange.id(), categoryId, areaId) }
                } else {
                    runBlocking { categoriesRepository.removeLandFromVisited(landForChange.id()) }
                }
            }
            else -> Unit
        }
    }

    /**
     * Territories are stored without an area id, unlike lands, which are recorded with their
     * country.
     */
    internal fun updateCategoryForTerritory(landForChange: LandForChange, categoryId: Int, notVisitedCategory: Category) {
        if (landForChange.isChecked() && categoryId != notVisitedCategory.id) {
            runBlocking { categoriesRepository.makeTerritoryVisited(landForChange.id(), categoryId) }
        } else {
            runBlocking { categoriesRepository.removeTerritoryFromVisited(landForChange.id()) }
        }
    }

    fun getCountryByTitle(title: String): Observable<Country> {
        return Observable.fromCallable {
            runBlocking { countriesRepository.getExistedCountry(title) }
        }
    }

    /**
     * Unlike its neighbours, this blocks the calling thread directly and returns the country, not
     * an observable.
     */
    fun getCountryById(countryId: Int): Country = runBlocking {
        countriesRepository.getCountry(countryId)
    }

    /**
     * Each level is sorted by group title and then by item title, which keeps the list in section
     * order.
     */
    fun getLandsForSelect(zoomLevel: MapZoomLevel, areaId: Int, query: String?): Observable<List<LandForSelect>> {
        return Observable.fromCallable {
            when (zoomLevel) {
                MapZoomLevel.WORLD -> runBlocking { getWorldTerritoriesForSelect(areaId, query) }
                MapZoomLevel.COUNTRY -> runBlocking { getCountryLandsForSelect(areaId, query) }
            }
        }
    }

    /**
     * The type and excluded filters come from saved preferences rather than from a UI state.
     * Segments are sorted by localized title, and territories within each segment likewise. The
     * category is looked up once per territory, so the cost grows with the number of rows.
     */
    internal suspend fun getWorldTerritoriesForSelect(
        worldId: Int,
        query: String?
    ): List<LandForSelect> {
        val listOfCountries: ListOfCountries = preferencesProvider.getListOfCountries()
        val world: World = worldsRepository.getWorld(worldId)
        val landsForSelect: MutableList<LandForSelect> = ArrayList()
        val notVisitedCategory = categoriesRepository.getNotVisitedCategory()
        // This sort is case-sensitive, unlike SEGMENTS_COMPARATOR.
        val segments = world.segments.sortedBy { it.header.localizedTitle }
        segments.forEach { segment ->
            val types = listOfCountries.types
            val excluded: List<String> = listOfCountries.excluded
            val filteredTerritories = if (types != null) {
                segment.territories.filter {
                    types.contains(it.type) &&
                            !excluded.contains(it.code) &&
                            matchesQuery(it, query)
                }
            } else {
                if (excluded.isNotEmpty()) {
                    segment.territories.filter {
                        !excluded.contains(it.code) &&
                                matchesQuery(it, query)
                    }
                } else {
                    segment.territories.filter {
                        matchesQuery(it, query)
                    }
                }
            }
            filteredTerritories.sortedBy { it.localizedTitle }.forEach { territory ->
                val category = categoriesRepository.getCategoryFor(territory, notVisitedCategory)
                landsForSelect.add(
                    LandForSelect.create(
                        territory.id,
                        territory.code,
                        territory.title,
                        territory.localizedTitle,
                        segment.header.id,
                        segment.header.localizedTitle,
                        segment.header.color,
                        territory.parentId,
                        category.localizedTitle,
                        category.id
                    )
                )
            }
        }
        return landsForSelect
    }

    /**
     * A null query matches everything. Otherwise both the title and the localized title are
     * checked, ignoring case, so "fra" matches "France".
     */
    private fun matchesQuery(territory: Territory, query: String?) =
        if (query != null) {
            (territory.title.contains(query, ignoreCase = true)
                || territory.localizedTitle.contains(query, ignoreCase = true))
        } else {
            true
        }

    /**
     * Country lands get no type or exclusion filter, only the query. Regions and lands are each
     * sorted by localized title, and the parent id is always 0.
     */
    internal suspend fun getCountryLandsForSelect(
        countryId: Int,
        query: String?
    ): List<LandForSelect> {
        val country = countriesRepository.getCountry(countryId)
        val landsForSelect: MutableList<LandForSelect> = ArrayList()
        val notVisitedCategory = categoriesRepository.getNotVisitedCategory()
        country.regions.sortedBy { it.header.localizedTitle }.forEach { region ->
            region.lands.filter {
                matchesQuery(it, query)
            }.sortedBy { it.localizedTitle }.forEach { land ->
                val category = categoriesRepository.getCategoryFor(land, notVisitedCategory)
                landsForSelect.add(
                    LandForSelect.create(
                        land.id,
                        land.code,
                        land.title,
                        land.localizedTitle,
                        region.header.id,
                        region.header.localizedTitle,
                        region.header.color,
                        0,
                        category.localizedTitle,
                        category.id
                    )
                )
            }
        }
        return landsForSelect
    }

    /**
     * Land overload of the same rule, so land search behaves like territory search.
     */
    private fun matchesQuery(land: Land, query: String?) =
        if (query != null) {
            (land.title.contains(query, ignoreCase = true)
                    || land.localizedTitle.contains(query, ignoreCase = true))
        } else {
            true
        }

    /**
     * Emits the category that marks items as visited; it is used as the target when a territory is
     * marked by title.
     */
    fun getVisitedCategory(): Observable<Category> {
        return Observable.fromCallable {
            runBlocking { categoriesRepository.getVisitedCategory() }
        }
    }

    fun getNotVisitedCategory(): Observable<Category> {
        return Observable.fromCallable {
            runBlocking { categoriesRepository.getNotVisitedCategory() }
        }
    }

    fun getCategoryById(categoryId: Int): Observable<Category> {
        return Observable.fromCallable {
            runBlocking { categoriesRepository.getCategoryById(categoryId) }
        }
    }

    fun getCategoryByTitle(categoryTitle: String): Observable<Category> {
        return Observable.fromCallable {
            runBlocking { categoriesRepository.getCategoryByTitle(categoryTitle) }
        }
    }

    fun categoryExists(title: String): Observable<Boolean> {
        return Observable.fromCallable {
            runBlocking { categoriesRepository.categoryExists(title) }
        }
    }

    /**
     * Emits true once the repository returns. A failure surfaces as onError, never as false.
     */
    fun updateCategory(categoryId: Int, title: String, color: Int): Observable<Boolean> = Observable.fromCallable {
        runBlocking { categoriesRepository.updateCategory(categoryId, title, color) }
        true
    }

    fun updateCategoryColor(categoryId: Int, color: Int): Observable<Boolean> = Observable.fromCallable {
        runBlocking { categoriesRepository.updateCategoryColor(categoryId, color) }
        true
    }

    fun createCategory(title: String, color: Int): Observable<Boolean> = Observable.fromCallable {
        runBlocking { categoriesRepository.createCategory(title, color) }
        true
    }

    /**
     * Like the other writes, this reports only completion. Whether lands in the category must be
     * checked first with landExistInCategory is up to the caller.
     */
    fun removeCategory(categoryId: Int): Observable<Boolean> = Observable.fromCallable {
        runBlocking { categoriesRepository.removeCategory(categoryId) }
        true
    }

    /**
     * Answers whether any land is stored under the category, by blocking on the repository when
     * subscribed.
     */
    fun landExistInCategory(categoryId: Int): Observable<Boolean> {
        return Observable.fromCallable {
            runBlocking { categoriesRepository.landExistInCategory(categoryId) }
        }
    }

    /**
     * The work lives in GetMapsCountTask, which receives this adapter to reach its repositories.
     */
    fun getMapsCount(): Observable<Int> =
        Observable.fromCallable(GetMapsCountTask(this))

    /**
     * Each emitted String comes from AddTerritoriesToVisitedCallable's result for the given
     * titles.
     */
    fun addTerritoriesToVisited(titles: List<String>): Observable<String> =
        Observable.fromCallable(AddTerritoriesToVisitedCallable(this, titles))

    fun getMaps(): Observable<List<com.bravorio.markotravel.data.model.Map>> =
        Observable.fromCallable(GetMapsTask(this))

    /**
     * Returns a count per ListOfCountries, computed by CountsCallable.
     */
    fun getCounts(): Observable<HashMap<ListOfCountries, Int>> =
        Observable.fromCallable(CountsCallable(this))

    /**
     * A description starting with "World" marks a world territory found by code. Otherwise the
     * country name is the description with name removed from its end. Example: description
     * "SpainMadrid" with name "Madrid" gives "Spain". If the description does not end with name,
     * it is used unchanged.
     */
    fun updateCategoryFor(code: String, name: String, description: String, categoryId: Int) {
        if (description.startsWith("World")) {
            runBlocking { worldsRepository.getTerritoryByCode(code) }?.let { territory ->
                runBlocking { categoriesRepository.makeTerritoryVisited(territory.id, categoryId) }
            }
        } else {
            val countryName = description.removeSuffix(name)
            // Only an LCE.Success proceeds; any other outcome, or a code not found in the country,
            // writes nothing and reports nothing.
            when (val country = runBlocking { countriesRepository.getCountry(countryName) }) {
                is LCE.Success -> {
                    country.data.getLandByCode(code)?.let { land ->
                        runBlocking {
                            categoriesRepository.makeLandVisited(land.id, categoryId, country.data.header.id)
                        }
                    }
                }
                else -> Unit
            }
        }
    }

    @Deprecated(message = "used in old Json import")
    fun updateCategoryFor(code: String, categoryId: Int) {
        runBlocking { worldsRepository.getTerritoryByCode(code) }?.let { territory ->
            runBlocking { categoriesRepository.makeTerritoryVisited(territory.id, categoryId) }
        }
        val countries = runBlocking { countriesRepository.getAllCountriesHeaders() }
        // Loads each country in full, one blocking repository call per country, before looking up
        // the code.
        countries.forEach { countryHeader ->
            runBlocking { countriesRepository.getExistedCountry(countryHeader.title) }
                .getLandByCode(code)?.let { land ->
                    runBlocking { categoriesRepository.makeLandVisited(land.id, categoryId, countryHeader.id) }
                }
        }
    }

    /**
     * Blocks the caller; the list builders above make the same read through their own runBlocking.
     */
    fun getVisitedTerritories(): List<VisitedTerritories> =
        runBlocking { categoriesRepository.getVisitedTerritories() }

    /**
     * Returns all visited lands across every country, with no filter by country.
     */
    fun getVisitedLands(): List<VisitedLands> =
        runBlocking { categoriesRepository.getVisitedLands() }
}
