/*
 * Database-wide operations: wiping every table and running work in one transaction.
 */
package com.bravorio.markotravel.domain.provider

interface DatabaseProvider {
    fun clearAllTables()
    fun runInTransaction(operation: () -> Any)
}
