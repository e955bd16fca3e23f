/*
 * Writes each YourFrequentlyUsedContents value that passes through an RxJava map step to the
 * repository under the fixed contentKey, then emits that same object downstream unchanged.
 */
package com.jalvovel.zenvovia.repository.contentdiscovery;

import io.reactivex.functions.Function;

public final class ContentCacheMapper implements Function {
  public final RepoContentDiscovery repository;

  public final String contentKey;

  public ContentCacheMapper(RepoContentDiscovery repository, String contentKey) {
    this.repository = repository;
    this.contentKey = contentKey;
  }

  @Override
  public final Object apply(Object yourFrequentlyUsedContents) {
    // Input of any other type throws ClassCastException.
    YourFrequentlyUsedContents contents = (YourFrequentlyUsedContents) yourFrequentlyUsedContents;
    repository.storeYourFrequentlyUsed(contentKey, contents);
    return contents;
  }
}
