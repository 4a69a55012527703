/*
 * Opens the Room database on first use and serves it as both DatabaseProvider and DAOProvider.
 * Every DAO and every transaction goes through that one instance.
 */
package com.bravorio.markotravel.data.db

import android.content.Context
import java.util.concurrent.Callable

import androidx.room.Room

import com.bravorio.markotravel.data.dao.CategoriesDao
import com.bravorio.markotravel.data.dao.CountriesDao
import com.bravorio.markotravel.data.dao.DAOProvider
import com.bravorio.markotravel.data.dao.WorldsDao
import com.bravorio.markotravel.domain.provider.DatabaseProvider

class RoomDatabaseProvider(private val context: Context) : DatabaseProvider, DAOProvider {
    /**
     * Built once under Kotlin's synchronized lazy in a file named db; Room refuses queries on the
     * main thread here.
     */
    private val db by lazy {
        Room.databaseBuilder(context, DB::class.java, "db").build()
    }

    // The operation is passed to Room as a Callable
    override fun runInTransaction(operation: () -> Any) {
        // Room commits if the operation returns, and rolls back and rethrows if it throws; the
        // operation's return value is dropped.
        db.runInTransaction(Callable(operation))
    }

    override fun countriesDao(): CountriesDao = db.countriesDao()

    override fun worldsDao(): WorldsDao = db.worldsDao()

    override fun categoriesDao(): CategoriesDao = db.categoriesDao()

    override fun clearAllTables() {
        db.clearAllTables()
    }
}
