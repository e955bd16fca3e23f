/*
 * Holds the search section of a contact response, which EntityContactResponse reads through
 * getSearch.
 */
package com.jalvovel.zenvovia.repository.contact.entity;

public class EntityContactData {

  private EntityContactSearch search;

  public EntityContactSearch getSearch() {
    return search;
  }

  public void setSearch(EntityContactSearch search) {
    this.search = search;
  }
}
