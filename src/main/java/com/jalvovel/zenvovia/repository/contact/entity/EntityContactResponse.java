/*
 * Contact search response whose results and per-source flags are reached through data.getSearch().
 */
package com.jalvovel.zenvovia.repository.contact.entity;

import java.util.ArrayList;
import java.util.List;

public class EntityContactResponse extends EntityContactBase<EntityContactData> {

  /**
   * Gives a fresh empty list when data, search or results is null, and otherwise the search's own
   * list itself.
   */
  public List<EntityContact> getResults() {
    List<EntityContact> contacts = new ArrayList<>();
    if (data != null && data.getSearch() != null && data.getSearch().getResults() != null) {
      contacts = data.getSearch().getResults();
    }
    return contacts;
  }

  /**
   * True as soon as any source reports isLimitHit; false when data, search or sources is null, or
   * when the list is empty.
   */
  public boolean hasMore() {
    boolean hasMore = false;
    if (data != null && data.getSearch() != null && data.getSearch().getSources() != null) {
      for (EntityContactSource source : data.getSearch().getSources()) {
        if (source.isLimitHit()) {
          hasMore = true;
          break;
        }
      }
    }
    return hasMore;
  }

}
