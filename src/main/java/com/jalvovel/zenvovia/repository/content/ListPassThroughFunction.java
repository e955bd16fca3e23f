/*
 * Returns the given folder list itself as an Iterable, so flatMapIterable can emit its folders one
 * by one. A single shared instance is used because the function holds no state.
 */
package com.jalvovel.zenvovia.repository.content;

import com.jalvovel.zenvovia.repository.content.ws.entity.contextual.EntityWSContextualFolder;

import io.reactivex.functions.Function;

import java.util.List;

public final class ListPassThroughFunction implements Function<List<EntityWSContextualFolder>, Iterable<EntityWSContextualFolder>> {

    public static final ListPassThroughFunction instance = new ListPassThroughFunction();

    private ListPassThroughFunction() {
    }

    @Override
    public final Iterable<EntityWSContextualFolder> apply(List<EntityWSContextualFolder> folders) throws Exception {
        return folders;
    }
}
