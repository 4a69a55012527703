/*
 * A loading result: Success holds data and map applies f to it, while Done and Error hold null
 * data and map returns them unchanged without calling f.
 */
package com.bravorio.markotravel.domain.base

sealed class LCE<out T> {
    open val data: T? = null

    abstract fun <R> map(f: (T) -> R): LCE<R>

    data class Success<T>(override val data: T) : LCE<T>() {
        override fun <R> map(f: (T) -> R): LCE<R> {
            return Success(f(this.data))
        }
    }

    object Done : LCE<Nothing>() {
        override fun <R> map(f: (Nothing) -> R): LCE<R> = this
    }

    data class Error(val message: String) : LCE<Nothing>() {
        override fun <R> map(f: (Nothing) -> R): LCE<R> = this
    }
}
