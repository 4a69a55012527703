/*
 * Rebuilds all localized data on subscribe: one localization from the adapter updates categories,
 * worlds and countries in a single database transaction, then true is emitted and the stream
 * completes.
 */
package com.bravorio.markotravel.data

import rx.Observable
import rx.Subscriber

class LocalizedDataOnSubscribe(private val adapter: DataAdapter) : Observable.OnSubscribe<Boolean> {

    override fun call(subscriber: Subscriber<in Boolean>) {
        // An already-unsubscribed subscriber gets no work and no events.
        if (subscriber.isUnsubscribed) {
            return
        }
        val localization = adapter.l10NProvider.makeLocalization()
        adapter.databaseProvider.runInTransaction({
            adapter.categoriesRepository.updateLocalizedData(localization)
            adapter.worldsRepository.updateLocalizedData(localization)
            adapter.countriesRepository.updateLocalizedData(localization)
        })
        subscriber.onNext(true)
        subscriber.onCompleted()
    }

}
