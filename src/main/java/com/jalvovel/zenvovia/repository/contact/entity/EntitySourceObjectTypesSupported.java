/*
 * Payload of the supported-types response: a list of per-source-type groups, read through
 * EntitySourceObjectTypesSupportedResponse.getSources.
 */
package com.jalvovel.zenvovia.repository.contact.entity;

import java.util.List;

public class EntitySourceObjectTypesSupported {

  private List<EntitySourceObjectTypes> sourceObjectTypesSupported;

  public List<EntitySourceObjectTypes> getSourceObjectTypesSupported() {
    return sourceObjectTypesSupported;
  }

  public void setSourceObjectTypesSupported(List<EntitySourceObjectTypes> sourceObjectTypesSupported) {
    this.sourceObjectTypesSupported = sourceObjectTypesSupported;
  }
}
