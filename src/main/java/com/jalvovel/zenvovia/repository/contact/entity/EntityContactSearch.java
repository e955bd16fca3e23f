/*
 * Search section of a contact response: the query, its result contacts, a record count, limit
 * flags and a per-source breakdown in sources.
 */
package com.jalvovel.zenvovia.repository.contact.entity;

import java.util.List;

public class EntityContactSearch {

  /**
   * Named with an "is" prefix; setApiLimitExceeded and isApiLimitExceeded both read and write this
   * field.
   */
  private boolean isApiLimitExceeded;
  /**
   * Search-wide flag; EntityContactResponse.hasMore reads the limitHit of each entry in sources
   * instead of this one.
   */
  private boolean limitHit;
  private int numRecords;
  private String query;
  private List<EntityContact> results;
  private List<EntityContactSource> sources;

  public int getNumRecords() {
    return numRecords;
  }

  public String getQuery() {
    return query;
  }

  public List<EntityContact> getResults() {
    return results;
  }

  public List<EntityContactSource> getSources() {
    return sources;
  }

  public boolean isApiLimitExceeded() {
    return isApiLimitExceeded;
  }

  public boolean isLimitHit() {
    return limitHit;
  }

  public void setApiLimitExceeded(boolean apiLimitExceeded) {
    isApiLimitExceeded = apiLimitExceeded;
  }

  public void setLimitHit(boolean limitHit) {
    this.limitHit = limitHit;
  }

  public void setNumRecords(int numRecords) {
    this.numRecords = numRecords;
  }

  public void setQuery(String query) {
    this.query = query;
  }

  public void setResults(List<EntityContact> results) {
    this.results = results;
  }

  public void setSources(List<EntityContactSource> sources) {
    this.sources = sources;
  }
}
