/*
 * Hands out the world, country and category DAOs.
 */
package com.bravorio.markotravel.data.dao

interface DAOProvider {
    fun countriesDao(): CountriesDao
    fun worldsDao(): WorldsDao
    fun categoriesDao(): CategoriesDao
}
