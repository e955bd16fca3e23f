package com.zenvovia.common.features.workflow.widget.submitapproval;

import io.reactivex.functions.BiFunction;

import java.util.HashSet;

/**
 * A {@link BiFunction} implementation that calculates mathematical union of two {@code Set},
 * adding the second set into the first one.
 */
public final class SetUnionReducer implements BiFunction<HashSet<String>, HashSet<String>, HashSet<String>> {

  public static final SetUnionReducer INSTANCE = new SetUnionReducer();

  private SetUnionReducer() {
    // singleton
  }

  /**
   * Adds the second set into the first and returns the first, so the first argument is changed and
   * must be mutable.
   */
  @Override
  public final HashSet<String> apply(
    HashSet<String> hashSet1, HashSet<String> hashSet2) throws Exception {
    hashSet1.addAll(hashSet2);
    return hashSet1;
  }
}
