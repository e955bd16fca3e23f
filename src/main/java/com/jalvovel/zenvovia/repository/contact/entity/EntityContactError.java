/*
 * One error entry of a response envelope, pairing a text message with a raw JSON extensions
 * object; EntityContactBase keeps a list of these.
 */
package com.jalvovel.zenvovia.repository.contact.entity;

import com.google.gson.JsonObject;

public class EntityContactError {

  private JsonObject extensions;
  private String message;

  public JsonObject getExtensions() {
    return extensions;
  }

  public String getMessage() {
    return message;
  }

  public void setExtensions(JsonObject extensions) {
    this.extensions = extensions;
  }

  public void setMessage(String message) {
    this.message = message;
  }
}
