/*
 * An RxJava map step that stores each List it receives as recent contents under contentKey, then
 * returns the same list so the stream continues.
 */
package com.jalvovel.zenvovia.repository.contentdiscovery;

import io.reactivex.functions.Function;

import java.util.List;

public final class ListStoreMapper implements Function {
  public final RepoContentDiscovery repository;

  public final String contentKey;

  public ListStoreMapper(RepoContentDiscovery repository, String contentKey) {
    this.repository = repository;
    this.contentKey = contentKey;
  }

  @Override
  public final Object apply(Object contents) {
    List list = (List) contents;
    repository.storeRecentContents(contentKey, list);
    return list;
  }
}
