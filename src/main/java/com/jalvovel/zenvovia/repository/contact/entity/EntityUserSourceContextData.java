/*
 * Payload of the user source context response, wrapping the one EntityUserSourceContext that
 * getAccounts in the response class reads.
 */
package com.jalvovel.zenvovia.repository.contact.entity;

public class EntityUserSourceContextData {

  private EntityUserSourceContext userSourceContext;

  public EntityUserSourceContext getUserSourceContext() {
    return userSourceContext;
  }

  public void setUserSourceContext(EntityUserSourceContext userSourceContext) {
    this.userSourceContext = userSourceContext;
  }

}
