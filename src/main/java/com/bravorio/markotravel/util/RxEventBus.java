/*
 * An app-wide event bus built on an RxJava PublishSubject. post pushes any object to the
 * subscribers present at that moment, and filteredObservable narrows the stream to one class.
 * Events posted before a subscription are not replayed to that subscriber.
 */
package com.bravorio.markotravel.util;

import javax.inject.Inject;
import javax.inject.Singleton;

import rx.Observable;
import rx.subjects.PublishSubject;

@Singleton
public class RxEventBus {

    /**
     * Created once per instance; with singleton injection, every injected user posts to and reads
     * from this one subject.
     */
    private final PublishSubject<Object> mBusSubject;

    @Inject
    public RxEventBus() {
        mBusSubject = PublishSubject.create();
    }

    public void post(Object event) {
        mBusSubject.onNext(event);
    }

    public Observable<Object> observable() {
        return mBusSubject;
    }

    /**
     * The cast only sees objects that passed isInstance, so instances of subclasses of eventClass
     * are delivered as well.
     */
    public <T> Observable<T> filteredObservable(Class<T> eventClass) {
        return mBusSubject.filter(eventClass::isInstance)
                .map(o -> (T) o);
    }

}
