/*
 * Adapts LiveSendsService.deleteItemUnchecked to an RxJava Function, so each delivery id passing
 * through a map step is deleted from the repository and emitted unchanged.
 */
package com.jalvovel.zenvovia.delivery.offlinequeue.livesends.service;

import io.reactivex.functions.Function;

public final class DeleteItemMapper implements Function {

    public final /* synthetic */ LiveSendsService service;

    public DeleteItemMapper(LiveSendsService service) {
        this.service = service;
    }

    @Override
    public final Object apply(Object obj) {
        return this.service.deleteItemUnchecked((String) obj);
    }
}
