package com.bravorio.markotravel.data.usecase

import android.content.Context

import com.bravorio.markotravel.data.local.DbOpenHelper
import com.bravorio.markotravel.domain.usecase.MigrateOldDataUseCase

/**
 * Its only effect is the helper's open or upgrade; the helper is closed again afterwards.
 */
internal class MigrateOldDataUseCaseDefault(private val context: Context) : MigrateOldDataUseCase {
    override fun execute() {
        try {
            // Opening a writable database lets the helper upgrade the old schema
            DbOpenHelper(context).use { it.writableDatabase }
        } catch (e: Exception) {
        }
    }
}
