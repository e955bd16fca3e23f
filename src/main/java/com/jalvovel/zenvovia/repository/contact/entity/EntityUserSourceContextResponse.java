/*
 * Response envelope for a user's source context.
 */
package com.jalvovel.zenvovia.repository.contact.entity;

import java.util.ArrayList;
import java.util.List;

public class EntityUserSourceContextResponse extends EntityContactBase<EntityUserSourceContextData> {

  /**
   * Keeps a fresh empty list when data or the context is null; otherwise returns the context's own
   * connectedAccounts list.
   */
  public List<EntityConnectedAccount> getAccounts() {
    List<EntityConnectedAccount> accounts = new ArrayList<>();
    if (data != null && data.getUserSourceContext() != null) {
      accounts = data.getUserSourceContext().getConnectedAccounts();
    }
    return accounts;
  }

}
