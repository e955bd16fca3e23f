/*
 * RxJava map function that stores a fetched blob container name on its DocUploadManager and passes
 * that name downstream.
 */
package com.jalvovel.offline;

import io.reactivex.functions.Function;

public final class ContainerSetter
        implements Function<String, String> {

    private final DocUploadManager manager;


    public ContainerSetter(DocUploadManager manager) {
        this.manager = manager;
    }

    @Override
    public final String apply(String container) {
        return manager.setContainer(container);
    }

}
