/*
 * Finds the registered ServiceAvailable and wraps its answer in an Observable.
 */
package com.jalvovel.zenvovia.repository.base.request;

import com.xiaojinzi.component.impl.service.ServiceManager;

import io.reactivex.Observable;

public final class ServiceAvailableHelper {

    public static ServiceAvailable getServiceAvailable() {
        // Looks up the ServiceAvailable implementation through ServiceManager.get.
        return ServiceManager.get(ServiceAvailable.class);
    }

    public static Observable<Boolean> observeAvailability() {
        // result() runs once, when the Observable is built, not on each subscription.
        return Observable.just(getServiceAvailable().result());
    }
}
