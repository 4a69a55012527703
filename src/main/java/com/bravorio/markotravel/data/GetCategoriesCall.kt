/*
 * Exposes the suspending category list lookup as a Callable, blocking the calling thread with
 * runBlocking until the repository returns.
 */
package com.bravorio.markotravel.data

import com.bravorio.markotravel.domain.entity.Category

import java.util.concurrent.Callable

import kotlinx.coroutines.runBlocking

class GetCategoriesCall(private val adapter: DataAdapter) : Callable<List<Category>> {
    override fun call() = runBlocking { adapter.categoriesRepository.getCategories() }
}
