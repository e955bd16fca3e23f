/*
 * Generic response envelope: data holds the typed payload, extensions a raw JSON object and errors
 * a list of EntityContactError. Response subclasses fix T and read the protected data field
 * directly in their null-guarded helpers.
 */
package com.jalvovel.zenvovia.repository.contact.entity;

import com.google.gson.JsonObject;

import java.util.List;

public class EntityContactBase<T> {

  protected T data;
  protected JsonObject extensions;
  protected List<EntityContactError> errors;

  public T getData() {
    return data;
  }

  public List<EntityContactError> getErrors() {
    return errors;
  }

  public JsonObject getExtensions() {
    return extensions;
  }

  public void setData(T data) {
    this.data = data;
  }

  public void setErrors(List<EntityContactError> errors) {
    this.errors = errors;
  }

  public void setExtensions(JsonObject extensions) {
    this.extensions = extensions;
  }

}
