/*
 * Holds the connected accounts of a user source context, reached via EntityUserSourceContextData
 * and returned by EntityUserSourceContextResponse.getAccounts.
 */
package com.jalvovel.zenvovia.repository.contact.entity;

import java.util.List;

public class EntityUserSourceContext {

  private List<EntityConnectedAccount> connectedAccounts;

  public List<EntityConnectedAccount> getConnectedAccounts() {
    return connectedAccounts;
  }

  public void setConnectedAccounts(List<EntityConnectedAccount> connectedAccounts) {
    this.connectedAccounts = connectedAccounts;
  }

}
