package com.bravorio.markotravel.util;

import rx.Subscription;

public class RxUtil {

    /**
     * Accepts null, as the presenters pass subscriptions that may not have started.
     */
    public static void unsubscribe(Subscription subscription) {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }
}
