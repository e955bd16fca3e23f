/*
 * One supported object type entry: a label together with an objectType and a sourceObjectType,
 * listed inside EntitySourceObjectTypes under one source type.
 */
package com.jalvovel.zenvovia.repository.contact.entity;

public class EntitySourceObjectType {

  private String label;
  private String objectType;
  private String sourceObjectType;

  public String getLabel() {
    return label;
  }

  public String getObjectType() {
    return objectType;
  }

  public String getSourceObjectType() {
    return sourceObjectType;
  }

  public void setLabel(String label) {
    this.label = label;
  }

  public void setObjectType(String objectType) {
    this.objectType = objectType;
  }

  public void setSourceObjectType(String sourceObjectType) {
    this.sourceObjectType = sourceObjectType;
  }
}
