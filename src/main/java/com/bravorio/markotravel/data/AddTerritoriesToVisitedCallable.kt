/*
 * Turns a list of territory titles into visited territories, skipping any already visited, and
 * reports the result as a localized string built from the added or no-added resource.
 */
package com.bravorio.markotravel.data

import com.bravorio.markotravel.R
import com.bravorio.markotravel.domain.entity.VisitedTerritories
import kotlinx.coroutines.runBlocking
import java.util.concurrent.Callable

internal class AddTerritoriesToVisitedCallable(
    private val adapter: DataAdapter, private val titles: List<String>
) : Callable<String> {
    override fun call(): String {
        if (titles.isEmpty()) return adapter.context.getString(R.string.no_added)

        // Each repository call runs under runBlocking, so call() blocks its thread until the
        // suspend functions finish.
        val visitedTerritories = runBlocking { adapter.categoriesRepository.getVisitedTerritories() }

        val addedTerritories = runBlocking { adapter.worldsRepository.getTerritories(titles) }
            .toMutableList()

        // removeAll compares by equals, so a title already visited in any category drops out here.
        visitedTerritories.forEach {
            addedTerritories.removeAll(it.territories)
        }

        if (addedTerritories.isEmpty())
            return adapter.context.getString(R.string.no_added)

        // The new ones go into the visited category.
        val visitedCategory = runBlocking { adapter.categoriesRepository.getVisitedCategory() }
        addedTerritories.forEach {
            runBlocking { adapter.categoriesRepository.makeTerritoryVisited(it.id, visitedCategory.id) }
        }

        return adapter.context.getString(R.string.added) +
            addedTerritories.joinToString(postfix = ".") { it.localizedTitle }
    }

}
