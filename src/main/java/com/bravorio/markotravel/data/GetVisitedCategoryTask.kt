/*
 * Runs the repository's suspend lookup of the visited category on a blocked thread, returning the
 * Category through Callable.
 */
package com.bravorio.markotravel.data

import com.bravorio.markotravel.domain.entity.Category
import java.util.concurrent.Callable
import kotlinx.coroutines.runBlocking

class GetVisitedCategoryTask(private val adapter: DataAdapter) : Callable<Category> {

    @Throws(InterruptedException::class)
    override fun call(): Category = runBlocking {
        adapter.categoriesRepository.getVisitedCategory()
    }
}
