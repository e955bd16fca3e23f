/*
 * Adapts DocService to an RxJava Function: apply hands each DocNode, with the stored path as first
 * argument, to the service's auto-offline step and returns what the service returns.
 */
package com.jalvovel.offline.service;

import com.jalvovel.zenvovia.gateway.datamodel.DocNode;

import io.reactivex.functions.Function;

public final class AutoOfflineMapper implements Function<DocNode, DocNode> {
    public final DocService service;
    public final String filePath;


    public AutoOfflineMapper(DocService service, String filePath) {
        this.service = service;
        this.filePath = filePath;
    }


    @Override
    public final DocNode apply(DocNode node) {
        return service.autoMakeOfflineAndReturn(filePath, node);
    }
}
