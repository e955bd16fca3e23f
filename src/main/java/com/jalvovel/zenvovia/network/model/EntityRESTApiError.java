/*
 * Holds the four string fields of a REST error body: type, application, message and status. All
 * are set once in the constructor. toString prints them with a RESTApiError prefix, and
 * RESTFulAPIError uses the message as its own.
 */
package com.jalvovel.zenvovia.network.model;

public class EntityRESTApiError {

  private String Type;
  private String Application;
  private String Message;
  private String Status;


  public EntityRESTApiError(String type, String application, String message, String status) {
    Type = type;
    Application = application;
    Message = message;
    Status = status;
  }

  public String getApplication() {
    return Application;
  }

  public String getMessage() {
    return Message;
  }

  public String getStatus() {
    return Status;
  }

  public String getType() {
    return Type;
  }

  @Override
  public String toString() {
    return "RESTApiError{" + "Type='" + Type + '\'' +
        ", Application='" + Application + '\'' +
        ", Message='" + Message + '\'' +
        ", Status='" + Status + '\'' +
        '}';
  }
}
