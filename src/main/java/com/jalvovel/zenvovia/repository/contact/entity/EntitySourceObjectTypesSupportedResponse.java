/*
 * Response envelope whose payload lists supported object types grouped by source type.
 */
package com.jalvovel.zenvovia.repository.contact.entity;

import java.util.ArrayList;
import java.util.List;

public class EntitySourceObjectTypesSupportedResponse extends EntityContactBase<EntitySourceObjectTypesSupported> {

  /**
   * Returns a fresh empty list when data or its list is null, and otherwise the payload's own
   * list.
   */
  public List<EntitySourceObjectTypes> getSources() {
    List<EntitySourceObjectTypes> supportedTypes = new ArrayList<>();
    if (data != null && data.getSourceObjectTypesSupported() != null) {
      supportedTypes = data.getSourceObjectTypesSupported();
    }
    return supportedTypes;
  }

}
