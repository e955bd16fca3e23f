/*
 * One per-source entry of a contact search: the source, its external system id, a record count and
 * whether it hit its limit. EntityContactResponse.hasMore reports more results when the limitHit
 * of any entry is true.
 */
package com.jalvovel.zenvovia.repository.contact.entity;

public class EntityContactSource {

  private String externalSystemId;
  private boolean limitHit;
  private int numRecords;
  private String source;

  public String getExternalSystemId() {
    return externalSystemId;
  }

  public int getNumRecords() {
    return numRecords;
  }

  public String getSource() {
    return source;
  }

  public boolean isLimitHit() {
    return limitHit;
  }

  public void setExternalSystemId(String externalSystemId) {
    this.externalSystemId = externalSystemId;
  }

  public void setLimitHit(boolean limitHit) {
    this.limitHit = limitHit;
  }

  public void setNumRecords(int numRecords) {
    this.numRecords = numRecords;
  }

  public void setSource(String source) {
    this.source = source;
  }
}
