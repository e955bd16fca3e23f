/*
 * Groups the supported object types of one source type: sourceType names the group and
 * sourceObjectTypesBySourceType lists its EntitySourceObjectType entries. Lists of these groups
 * sit in EntitySourceObjectTypesSupported.
 */
package com.jalvovel.zenvovia.repository.contact.entity;

import java.util.List;

public class EntitySourceObjectTypes {

  private List<EntitySourceObjectType> sourceObjectTypesBySourceType;
  private String sourceType;

  public List<EntitySourceObjectType> getSourceObjectTypesBySourceType() {
    return sourceObjectTypesBySourceType;
  }

  public String getSourceType() {
    return sourceType;
  }

  public void setSourceObjectTypesBySourceType(List<EntitySourceObjectType> sourceObjectTypesBySourceType) {
    this.sourceObjectTypesBySourceType = sourceObjectTypesBySourceType;
  }

  public void setSourceType(String sourceType) {
    this.sourceType = sourceType;
  }
}
