/*
 * Builds and keeps a local database of countries, their regions and lands from plist resource
 * files, and returns them as domain objects. A country is parsed and stored on demand the first
 * time it is asked for. The plist root gives the country, its groups array gives the regions, and
 * each group's subjects array gives the lands, which are linked by cross-reference rows. For
 * countries already stored, the merge path compares the plist with the stored rows: regions match
 * by title, and lands match by title and code. It adds regions and lands that are new and unlinks
 * those the plist no longer lists. New row ids come from counters kept in preferences, and the
 * list of all possible countries is cached in memory per language.
 */
package com.bravorio.markotravel.data.repository

import androidx.collection.SimpleArrayMap
import com.dd.plist.NSArray
import com.dd.plist.NSDictionary
import com.bravorio.markotravel.data.dao.CountriesDao
import com.bravorio.markotravel.data.entity.country.CountryEntity
import com.bravorio.markotravel.data.entity.country.CountryRegionCrossRef
import com.bravorio.markotravel.data.entity.country.CountryWithRegionsAndLands
import com.bravorio.markotravel.data.entity.country.LandEntity
import com.bravorio.markotravel.data.entity.country.RegionEntity
import com.bravorio.markotravel.data.entity.country.RegionLandCrossRef
import com.bravorio.markotravel.data.entity.country.RegionWithLands
import com.bravorio.markotravel.data.entity.country.toDomain
import com.bravorio.markotravel.data.entity.country.toHeader
import com.bravorio.markotravel.data.util.PlistParser
import com.bravorio.markotravel.domain.base.LCE
import com.bravorio.markotravel.domain.entity.country.Country
import com.bravorio.markotravel.domain.entity.country.CountryHeader
import com.bravorio.markotravel.domain.entity.country.Land
import com.bravorio.markotravel.domain.entity.country.RegionHeader
import com.bravorio.markotravel.domain.provider.ApplicationProvider
import com.bravorio.markotravel.domain.provider.DatabaseProvider
import com.bravorio.markotravel.domain.provider.L10NProvider
import com.bravorio.markotravel.domain.provider.PreferencesProvider
import com.bravorio.markotravel.domain.repository.CountriesRepository
import com.bravorio.markotravel.util.ColorUtil

internal class CountriesRepositoryDefault(
  private val countriesDao: CountriesDao,
  private val plistParser: PlistParser,
  private val preferencesProvider: PreferencesProvider,
  private val l10NProvider: L10NProvider,
  private val applicationProvider: ApplicationProvider,
  private val databaseProvider: DatabaseProvider
) : CountriesRepository {

  /**
   * Cache keyed by the language string, with initial capacity 3. Only makePossibleCountriesList
   * fills it and nothing here clears it, so a language's list is rebuilt only while its entry is
   * empty.
   */
  private val possibleCountries = SimpleArrayMap<String, List<Triple<String, String, String>>>(3)

  /**
   * Parses and stores the country only when the title maps to a resource id other than 0; for 0 it
   * does nothing. It does not check the database itself, so getCountry tests for an existing row
   * before calling it.
   */
  override fun prepareCountryIfMissed(title: String) {
    val localization = l10NProvider.makeLocalization()
    applicationProvider.getDataFileResourceIdForCountry(title).takeIf { it != NO_POINTED_RESOURCE_ID }?.let {
      prepareCountry(it, localization)
    }
  }

  /**
   * For every stored country that has a resource file, brings the stored regions and lands in line
   * with the file. Countries whose resource id is 0 are left as they are.
   */
  override fun mergeDataWithResourceFiles(l10n: Map<String, String>) {
    countriesDao.getAllCountries().forEach { country ->
      applicationProvider.getDataFileResourceIdForCountry(country.title).takeIf { it != NO_POINTED_RESOURCE_ID }?.let { resourceId ->
        mergeData(countriesDao.getExistedCountry(country.title), resourceId, l10n)
      }
    }
  }

  /**
   * Overwrites localized titles only for base titles that are keys in l10n; titles missing from
   * the map keep their current localized value.
   */
  override fun updateLocalizedData(l10n: Map<String, String>) {
    countriesDao.getCountriesTitles().forEach { title ->
      l10n[title]?.let { localized -> countriesDao.updateCountriesLocalizedTitle(title, localized) }
    }
    countriesDao.getRegionsTitles().forEach { title ->
      l10n[title]?.let { localized -> countriesDao.updateRegionsLocalizedTitle(title, localized) }
    }
    countriesDao.getLandsTitles().forEach { title ->
      l10n[title]?.let { localized -> countriesDao.updateLandsLocalizedTitle(title, localized) }
    }
  }

  /**
   * Looks a land up by title and code together and returns null when no row matches.
   */
  override fun getLandBy(title: String, code: String): Land? =
      countriesDao.getLand(title, code)?.toDomain()

  /**
   * The second read returns null if no resource exists for the title or the plist root did not
   * parse, and that null becomes LCE.Error.
   */
  override suspend fun getCountry(title: String): LCE<Country> {
    if (countriesDao.getCountry(title) == null)
      prepareCountryIfMissed(title)

    val country = countriesDao.getCountry(title)?.toDomain()
    return if (country != null) LCE.Success(country) else LCE.Error("No data for $title")
  }

  /**
   * Unlike getCountry(title), this reads only the database and never builds a country from its
   * resource.
   */
  override suspend fun getExistedCountry(title: String): Country =
      countriesDao.getExistedCountry(title).toDomain()

  override suspend fun getCountry(countryId: Int): Country =
      countriesDao.getCountry(countryId).toDomain()

  override suspend fun countryExists(title: String): Boolean =
      countriesDao.countriesCountBy(title) > 0

  /**
   * Checks the resource side, while countryExists counts stored rows, so a country can have data
   * but no row until it is prepared.
   */
  override suspend fun countryDataExists(title: String): Boolean =
      applicationProvider.countryDataExists(title)

  override suspend fun getLand(landId: Int): Land =
      countriesDao.getLand(landId).toDomain()

  override suspend fun getRegionById(regionId: Int): RegionHeader =
      countriesDao.getRegion(regionId).toHeader()

  override suspend fun getAllCountriesCount(): Int = countriesDao.allCountriesCount()

  override suspend fun getAllCountriesHeaders(): List<CountryHeader> =
      countriesDao.getAllCountries().map { it.toHeader() }

  // Each entry is (title, localized title, code), cached per language
  override suspend fun getAllPossibleCountries(): List<Triple<String, String, String>> =
      preferencesProvider.getLanguage().let { language ->
        if (possibleCountries.containsKey(language) && !possibleCountries[language].isNullOrEmpty()) {
          // A cached list is reused only when it is non-empty. An empty entry, for example when
          // every resource failed to parse, causes a rebuild on each call.
          possibleCountries[language]!!
        } else {
          makePossibleCountriesList(language)
        }
      }

  /**
   * Reads only the title and code of every country resource and never touches the database. A
   * missing key becomes "unknown", and the localized title falls back to the base title. A
   * resource whose root is null or that throws is skipped silently, so the list can be shorter
   * than the number of resources.
   */
  private fun makePossibleCountriesList(language: String): ArrayList<Triple<String, String, String>> {
    val localization = l10NProvider.makeLocalization()
    val resourcesIds = applicationProvider.getAllDataFileResourceIdsForCountries()
    val countries = ArrayList<Triple<String, String, String>>(resourcesIds.size)
    resourcesIds.forEach { resourceId ->
      try {
        val root = plistParser.toNSDictionary(resourceId) ?: throw Exception("Root not parsed for $resourceId")
        val title = root.objectForKey(JSON_KEY_TITLE)?.toString() ?: "unknown"
        val localizedTitle = localization[title] ?: title
        val code = root.objectForKey(JSON_KEY_CODE)?.toString() ?: "unknown"
        countries.add(Triple(title, localizedTitle, code))
      } catch (e: Exception) {
      }
    }
    // Stores even an empty list; getAllPossibleCountries treats an empty entry as not cached.
    possibleCountries.put(language, countries)
    return countries
  }

  /**
   * Builds every entity in memory first, taking each id from the preferences counters, then
   * inserts them all together. A null root returns before any id is drawn. The root must hold a
   * groups array and each group a subjects array, otherwise the cast throws.
   */
  private fun prepareCountry(plistResource: Int, l10n: Map<String, String>) {
    val regions = ArrayList<RegionEntity>()
    val countryRegions = ArrayList<CountryRegionCrossRef>()
    val regionLands = ArrayList<RegionLandCrossRef>()
    val lands = ArrayList<LandEntity>()

    val root = plistParser.toNSDictionary(plistResource) ?: return
    val country = makeCountryEntity(root, l10n)
    val dataList = root.objectForKey(JSON_KEY_GROUPS) as NSArray
    dataList.array.forEach { node ->
      val regionNode = node as NSDictionary
      val region = makeRegionEntity(regionNode, country.countryId, l10n)
      regions.add(region)
      // Every land here becomes a new row, even if a land with the same title and code is already
      // stored. saveNewRegion is different and reuses such rows.
      countryRegions.add(CountryRegionCrossRef(country.countryId, region.regionId))

      val landsList = regionNode.objectForKey(JSON_KEY_SUBJECTS) as NSArray
      landsList.array.forEach { landNode ->
        val land = makeLandEntity(landNode as NSDictionary, country.countryId, l10n)
        lands.add(land)
        regionLands.add(RegionLandCrossRef(region.regionId, land.landId))
      }

    }
    // Runs in one transaction, so the country, regions, lands and both kinds of cross-reference
    // are stored together or not at all.
    databaseProvider.runInTransaction {
      countriesDao.insert(country)
      countriesDao.insertAllRegions(regions)
      countriesDao.insertAllCountryRegionCrossRefs(countryRegions)
      countriesDao.insertAllRegionLandCrossRefs(regionLands)
      countriesDao.insertAllLands(lands)
    }
  }

  /**
   * Takes a fresh country id; a missing title or code becomes "unknown".
   */
  private fun makeCountryEntity(dict: NSDictionary, l10n: Map<String, String>): CountryEntity {
    val title = dict.objectForKey(JSON_KEY_TITLE)?.toString() ?: "unknown"
    return CountryEntity(
        makeUniqueCountryId(),
        title,
        l10n[title] ?: title,
        dict.objectForKey(JSON_KEY_CODE)?.toString() ?: "unknown"
    )
  }

  /**
   * A region without a colorString gets -1 as its color; otherwise ColorUtil parses the string.
   */
  private fun makeRegionEntity(dict: NSDictionary, countryId: Int, l10n: Map<String, String>): RegionEntity {
    val color = dict.objectForKey(JSON_KEY_COLOR)?.toString()
    val title = dict.objectForKey(JSON_KEY_TITLE)?.toString() ?: "unknown"
    return RegionEntity(
        makeUniqueRegionId(),
        countryId,
        title,
        l10n[title] ?: title,
        if (color != null) ColorUtil.parseColorString(color) else -1
    )
  }

  /**
   * Takes a fresh land id and keeps the country id, but this entity does not link the land to its
   * region; callers add a RegionLandCrossRef for that.
   */
  private fun makeLandEntity(dict: NSDictionary, countryId: Int, l10n: Map<String, String>): LandEntity {
    val title = dict.objectForKey(JSON_KEY_TITLE)?.toString() ?: "unknown"
    return LandEntity(
        makeUniqueLandId(),
        countryId,
        dict.objectForKey(JSON_KEY_CODE)?.toString() ?: "unknown",
        title,
        l10n[title] ?: title
    )
  }

  private fun makeUniqueCountryId() = makeUniqueId(PREFS_ID_FOR_GENERATE_COUNTRY)
  private fun makeUniqueRegionId() = makeUniqueId(PREFS_ID_FOR_GENERATE_REGION)
  private fun makeUniqueLandId() = makeUniqueId(PREFS_ID_FOR_GENERATE_LAND)

  // Ids come from a counter kept in preferences, incremented on every call
  private fun makeUniqueId(key: String): Int =
      (preferencesProvider.getInt(key, 0) + 1).also {
        // Reads the stored value (0 if absent), adds 1 and writes it back, so the first id for a
        // key is 1, then 2, and so on. Each entity type has its own counter, so a region and a
        // land can share the same number.
        preferencesProvider.putInt(key, it)
      }

  /**
   * Makes two passes over the plist. First, each group is matched to a stored region by title:
   * matches merge their lands and the rest are saved as new regions. Second, stored regions whose
   * title no longer appears are removed. Example: stored A and B with plist groups A and C merges
   * A, adds C and removes B. The country snapshot is loaded before the merge, so regions saved in
   * the first pass are not revisited in the second.
   */
  private fun mergeData(country: CountryWithRegionsAndLands, plistResource: Int, l10n: Map<String, String>) {
    val root = plistParser.toNSDictionary(plistResource)
    // If the root is null the value here is null and the cast throws, so merging needs a resource
    // that parses.
    val dataList = root?.objectForKey(JSON_KEY_GROUPS) as NSArray
    val listForCheck = dataList.array
    listForCheck.forEach { node ->
      val regionNode = node as NSDictionary
      val regionTitle = regionNode.objectForKey(JSON_KEY_TITLE)?.toString() ?: "unknown"
      country.regions.firstOrNull { it.region.title == regionTitle }?.let { existedRegion ->
        mergeRegions(regionNode, existedRegion, l10n)
      } ?: this@CountriesRepositoryDefault.saveNewRegion(country, regionNode, l10n)
    }
    country.regions.forEach { existedRegion ->
      val mustBeRemoved = listForCheck.none {
        val node = it as NSDictionary
        val title = node.objectForKey(JSON_KEY_TITLE)?.toString() ?: "unknown"
        title == existedRegion.region.title
      }
      if (mustBeRemoved)
        this@CountriesRepositoryDefault.removeRegion(country.country.countryId, existedRegion)
    }
  }

  /**
   * Looks up each plist land across all stored lands, not only this region's. A stored land
   * missing from the region is linked, and an unknown land is created and linked. Afterwards,
   * links to lands the plist no longer lists are deleted, but the land rows themselves stay.
   */
  private fun mergeRegions(dict: NSDictionary, regionWithLands: RegionWithLands, l10n: Map<String, String>) {
    val landsList = dict.objectForKey(JSON_KEY_SUBJECTS) as NSArray
    val listForCheck = landsList.array
    listForCheck.forEach { node ->
      val landNode = node as NSDictionary
      val title = landNode.objectForKey(JSON_KEY_TITLE)?.toString() ?: "unknown"
      val code = landNode.objectForKey(JSON_KEY_CODE)?.toString() ?: "unknown"

      countriesDao.getLand(title, code)?.let { land ->
        val isRegionHasThisLand = regionWithLands.lands.any { it.title == title && it.code == code }
        if (!isRegionHasThisLand) {
          addExistedLandToRegion(regionWithLands, land)
        }
      } ?: this@CountriesRepositoryDefault.saveNewLand(regionWithLands, landNode, l10n)
    }
    regionWithLands.lands.forEach { existedLand ->
      val mustBeRemoved = listForCheck.none {
        val node = it as NSDictionary
        val title = node.objectForKey(JSON_KEY_TITLE)?.toString() ?: "unknown"
        val code = node.objectForKey(JSON_KEY_CODE)?.toString() ?: "unknown"
        title == existedLand.title && code == existedLand.code
      }
      if (mustBeRemoved)
        this@CountriesRepositoryDefault.removeLandFromThisRegion(regionWithLands, existedLand)
    }
  }

  /**
   * Inserts the land and its link to the region in one transaction, so neither is stored without
   * the other.
   */
  private fun saveNewLand(region: RegionWithLands, dict: NSDictionary, l10n: Map<String, String>) {
    val land = makeNewLandEntity(region.region.countryId, dict, l10n)
    databaseProvider.runInTransaction {
      countriesDao.insertLand(land)
      addExistedLandToRegion(region, land)
    }
  }

  private fun makeNewLandEntity(countryId: Int, dict: NSDictionary, l10n: Map<String, String>): LandEntity {
    with(dict) {
      val title = objectForKey(JSON_KEY_TITLE)?.toString() ?: "unknown"
      val code = objectForKey(JSON_KEY_CODE)?.toString() ?: "unknown"
      return LandEntity(
          makeUniqueLandId(),
          countryId,
          code,
          title,
          l10n[title] ?: title
      )
    }
  }

  /**
   * Writes only the cross-reference row; what happens when the same pair is inserted again is left
   * to the DAO.
   */
  private fun addExistedLandToRegion(region: RegionWithLands, land: LandEntity) {
    countriesDao.insertRegionLandCrossRef(RegionLandCrossRef(region.region.regionId, land.landId))
  }

  private fun removeLandFromThisRegion(region: RegionWithLands, land: LandEntity) {
    countriesDao.deleteRegionLandCrossRef(region.region.regionId, land.landId)
  }

  /**
   * Deletes the country link, all of the region's land links and then the region row in one
   * transaction. Land rows are kept and getLand can still find them.
   */
  private fun removeRegion(countryId: Int, region: RegionWithLands) {
    databaseProvider.runInTransaction {
      countriesDao.deleteCountryRegionCrossRef(countryId, region.region.regionId)
      countriesDao.deleteAllRegionLandCrossRefs(region.region.regionId)
      countriesDao.deleteRegion(region.region.regionId)
    }
  }

  /**
   * Draws the region id before any land id. Lands are resolved by title and code: stored rows are
   * reused and missing ones are inserted at once, outside the later transaction that adds the
   * region and its links.
   */
  private fun saveNewRegion(country: CountryWithRegionsAndLands, dict: NSDictionary, l10n: Map<String, String>) {
    val region = makeRegionEntity(dict, country.country.countryId, l10n)
    val countryRegion = CountryRegionCrossRef(country.country.countryId, region.regionId)

    val regionLands = ArrayList<RegionLandCrossRef>()
    val landsList = dict.objectForKey(JSON_KEY_SUBJECTS) as NSArray
    landsList.array.forEach { node ->
      val landNode = node as NSDictionary
      val title = landNode.objectForKey(JSON_KEY_TITLE)?.toString() ?: "unknown"
      val code = landNode.objectForKey(JSON_KEY_CODE)?.toString() ?: "unknown"

      val land = countriesDao.getLand(title, code)
      if (land == null) {
        val newLand = makeNewLandEntity(country.country.countryId, landNode, l10n)
        countriesDao.insertLand(newLand)
        regionLands.add(RegionLandCrossRef(region.regionId, newLand.landId))
      } else {
        regionLands.add(RegionLandCrossRef(region.regionId, land.landId))
      }
    }
    databaseProvider.runInTransaction {
      countriesDao.insertRegion(region)
      countriesDao.insertCountryRegionCrossRef(countryRegion)
      countriesDao.insertAllRegionLandCrossRefs(regionLands)
    }
  }

  /**
   * Resource id 0 means no resource file exists for a title. The three preference keys hold the
   * last id issued for countries, regions and lands.
   */
  companion object {
    private const val NO_POINTED_RESOURCE_ID = 0
    private const val JSON_KEY_TITLE = "title"
    private const val JSON_KEY_CODE = "code"
    private const val JSON_KEY_COLOR = "colorString"
    private const val JSON_KEY_GROUPS = "groups"
    private const val JSON_KEY_SUBJECTS = "subjects"
    private const val PREFS_ID_FOR_GENERATE_COUNTRY = "unique_country_id"
    private const val PREFS_ID_FOR_GENERATE_REGION = "unique_region_id"
    private const val PREFS_ID_FOR_GENERATE_LAND = "unique_land_id"
  }
}
