/*
 * An RxJava map step that stores each ArrayList it receives as search facets under contentKey,
 * then passes the same list downstream.
 */
package com.jalvovel.zenvovia.repository.contentdiscovery;

import io.reactivex.functions.Function;

import java.util.ArrayList;

public final class ListCacheMapper implements Function {
  public final RepoContentDiscovery repository;

  public final String contentKey;

  public ListCacheMapper(RepoContentDiscovery repository, String contentKey) {
    this.repository = repository;
    this.contentKey = contentKey;
  }

  @Override
  public final Object apply(Object results) {
    // Input that is not an ArrayList throws ClassCastException.
    ArrayList list = (ArrayList) results;
    repository.storeSearchFacets(contentKey, list);
    return list;
  }
}
