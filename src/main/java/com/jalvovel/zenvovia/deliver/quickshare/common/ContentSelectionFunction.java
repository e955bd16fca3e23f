/*
 * An RxJava mapping step that passes each emitted flag to the content fragment's
 * onRequestOptionsUpdated and then returns the same value downstream unchanged.
 */
package com.jalvovel.zenvovia.deliver.quickshare.common;

import io.reactivex.functions.Function;

public final class ContentSelectionFunction implements Function<Boolean, Boolean> {
    public final LiveSendContentFragment contentFragment;

    public ContentSelectionFunction(LiveSendContentFragment contentFragment) {
        this.contentFragment = contentFragment;
    }

    @Override
    public final Boolean apply(Boolean it) {
        this.contentFragment.onRequestOptionsUpdated(it);
        return it;
    }
}
